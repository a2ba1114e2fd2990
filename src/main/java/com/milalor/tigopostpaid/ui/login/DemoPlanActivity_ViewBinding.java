/*
 * Links DemoPlanActivity's button wrapper to its view. The constructor finds the required view by
 * id and stores it in the activity field, while unbind clears that field and the held target, so a
 * second unbind throws.
 */
package com.milalor.tigopostpaid.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hn.com.tigo.tigoapp.R;

public class DemoPlanActivity_ViewBinding implements Unbinder {
    private DemoPlanActivity target;

    @UiThread
    public DemoPlanActivity_ViewBinding(DemoPlanActivity target, View source) {
        this.target = target;

        target.mButtonsWrapper = Utils.findRequiredViewAsType(source, R.id.plan_buttons_wrapper, "field 'mButtonsWrapper'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DemoPlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButtonsWrapper = null;
    }
}
