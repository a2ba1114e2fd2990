/*
 * Wires AppUpdateActivity's views to its fields and click handlers. The constructor looks up both
 * buttons in the given source view, stores the cancel button in the activity, and routes clicks to
 * onCancelClicked and updateButtonClicked. It keeps the views so that unbind can remove the
 * listeners and clear every reference. unbind may run only once.
 */
package com.milalor.tigopostpaid.ui.appUpdate;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hn.com.tigo.tigoapp.R;

public class AppUpdateActivity_ViewBinding implements Unbinder {
    private AppUpdateActivity target;

    private View cancelButtonView;
    private View updateButtonView;

    public AppUpdateActivity_ViewBinding(final AppUpdateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time if the layout lacks the id; the message names the
        // field and method that need it.
        view = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton' and method 'onCancelClicked'");
        target.mCancelButton = Utils.castView(view, R.id.cancel_button, "field 'mCancelButton'", Button.class);
        cancelButtonView = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a double tap runs the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.update_button, "method 'updateButtonClicked'");
        updateButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AppUpdateActivity target = this.target;
        // A null target means unbind already ran, so a second call throws rather than clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCancelButton = null;

        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        updateButtonView.setOnClickListener(null);
        updateButtonView = null;
    }
}
