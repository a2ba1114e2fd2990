/*
 * Connects ProfileActivity's close button so each debounced click calls closeActivity; unbind
 * detaches the listener and drops both references.
 */
package com.milalor.tigopostpaid.ui.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hn.com.tigo.tigoapp.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View closeButton;

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when profile_close_btn is missing from source, and its message names
    // closeActivity.
    view = Utils.findRequiredView(source, R.id.profile_close_btn, "method 'closeActivity'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeActivity();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
