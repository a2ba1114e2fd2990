/*
 * Binds the fragment's user name and login text views from the given root by id;
 * findRequiredViewAsType fails when a view is missing or of another type. unbind clears both
 * fields and throws if it is called a second time.
 */
package com.milalor.tigopostpaid.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hn.com.tigo.tigoapp.R;

public class NavigationDrawerFragment_ViewBinding implements Unbinder {
  private NavigationDrawerFragment target;

  public NavigationDrawerFragment_ViewBinding(NavigationDrawerFragment target, View source) {
    this.target = target;

    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", TextView.class);
    target.mUserLoginView = Utils.findRequiredViewAsType(source, R.id.user_login, "field 'mUserLoginView'", TextView.class);
  }

  @Override
  public void unbind() {
    NavigationDrawerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameView = null;
    target.mUserLoginView = null;
  }
}
