/*
 * Butter Knife binding that sets the four ErrorActivity view fields from views found under the
 * given root and clears them again on unbind.
 */
package com.milalor.tigopostpaid.ui.error;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hn.com.tigo.tigoapp.R;

public class ErrorActivity_ViewBinding implements Unbinder {
  private ErrorActivity target;

  public ErrorActivity_ViewBinding(ErrorActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails at bind time.
    target.mErrorImage = Utils.findRequiredViewAsType(source, R.id.error_image, "field 'mErrorImage'", ImageView.class);
    target.mErrorTitle = Utils.findRequiredViewAsType(source, R.id.error_title, "field 'mErrorTitle'", TextView.class);
    target.mErrorDesc = Utils.findRequiredViewAsType(source, R.id.error_desc, "field 'mErrorDesc'", TextView.class);
    target.mErrorButton = Utils.findRequiredViewAsType(source, R.id.error_button, "field 'mErrorButton'", TextView.class);
  }

  @Override
  public void unbind() {
    ErrorActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorImage = null;
    target.mErrorTitle = null;
    target.mErrorDesc = null;
    target.mErrorButton = null;
  }
}
