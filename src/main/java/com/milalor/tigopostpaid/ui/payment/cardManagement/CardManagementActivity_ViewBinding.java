/*
 * Connects CardManagementActivity's @BindView fields and its toolbar back icon to views in the
 * given layout, following the ButterKnife binding pattern. The constructor looks up each view by
 * id and stores it on the target, and throws if a required view is absent or of another type.
 * unbind reverses the work, clearing each field and the click listener, and may run only once.
 */
package com.milalor.tigopostpaid.ui.payment.cardManagement;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalor.tigo.payment.ui.bannerNotification.BannerNotification;
import com.milalor.tigo.payment.ui.cardmanagement.CardManagementView;

import hn.com.tigo.tigoapp.R;

public class CardManagementActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private CardManagementActivity target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View toolbarBackView;

    public CardManagementActivity_ViewBinding(final CardManagementActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mPlanErrorBanner = Utils.findRequiredViewAsType(source, R.id.fetch_saved_cards_error, "field 'mPlanErrorBanner'", BannerNotification.class);
        target.mBannerNotificationView = Utils.findRequiredViewAsType(source, R.id.banner_notification_view, "field 'mBannerNotificationView'", BannerNotification.class);
        target.mEmailLoginLayoutContainer = Utils.findRequiredViewAsType(source, R.id.email_login_container, "field 'mEmailLoginLayoutContainer'", LinearLayout.class);
        target.mEmailLoginTitle = Utils.findRequiredViewAsType(source, R.id.email_login_title, "field 'mEmailLoginTitle'", TextView.class);
        target.mEmailLoginButton = Utils.findRequiredViewAsType(source, R.id.email_login_button, "field 'mEmailLoginButton'", TextView.class);
        target.mCardManagementContainer = Utils.findRequiredViewAsType(source, R.id.card_management_container, "field 'mCardManagementContainer'", LinearLayout.class);
        target.mCardManagementView = Utils.findRequiredViewAsType(source, R.id.card_management_view, "field 'mCardManagementView'", CardManagementView.class);
        view = Utils.findRequiredView(source, R.id.tbar_back_icon, "method 'onToolBarBackPressed'");
        toolbarBackView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
        // handled, so a double tap does not run onToolBarBackPressed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onToolBarBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        CardManagementActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mPlanErrorBanner = null;
        target.mBannerNotificationView = null;
        target.mEmailLoginLayoutContainer = null;
        target.mEmailLoginTitle = null;
        target.mEmailLoginButton = null;
        target.mCardManagementContainer = null;
        target.mCardManagementView = null;

        // Removing the listener stops a later tap from reaching the target after unbinding.
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
    }
}
