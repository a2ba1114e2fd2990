/*
 * Connects a ToolbarFrag to its inflated views. The constructor looks up each view by id in
 * source, stores it in a field of the fragment, and attaches two click handlers. unbind undoes
 * this and may run only once, after construction.
 */
package com.milalor.tigopostpaid.ui.toolbar;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hn.com.tigo.tigoapp.R;

public class ToolbarFrag_ViewBinding implements Unbinder {
  private ToolbarFrag target;

  /**
   * Kept so unbind can still detach this view's click listener after the fragment's field has been
   * set to null.
   */
  private View msisdnView;

  private View helpView;

  public ToolbarFrag_ViewBinding(final ToolbarFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in its message. The optional lookups below return null instead, so those fragment fields may
    // stay null.
    view = Utils.findRequiredView(source, R.id.tbar_msisdn, "field 'mToolBarMsisdnTextView' and method 'onMsisdnClicked'");
    target.mToolBarMsisdnTextView = Utils.castView(view, R.id.tbar_msisdn, "field 'mToolBarMsisdnTextView'", TextView.class);
    msisdnView = view;
    // The debouncing listener drops a click that comes before it re-enables after the previous
    // one, so a quick double tap calls onMsisdnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMsisdnClicked();
      }
    });
    target.mToolBarPlanNameTextView = Utils.findRequiredViewAsType(source, R.id.tbar_plan_name, "field 'mToolBarPlanNameTextView'", TextView.class);
    target.mToolBarEmailAddress = Utils.findOptionalViewAsType(source, R.id.tbar_email_address, "field 'mToolBarEmailAddress'", TextView.class);
    target.mTbarAppLogo = Utils.findRequiredViewAsType(source, R.id.tbar_app_logo, "field 'mTbarAppLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tbar_help, "field 'mToolBarHelp' and method 'onHelpIconClicked'");
    target.mToolBarHelp = Utils.castView(view, R.id.tbar_help, "field 'mToolBarHelp'", TextView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpIconClicked();
      }
    });
    target.mToolBarAccountIcon = Utils.findOptionalViewAsType(source, R.id.tbar_account_icon, "field 'mToolBarAccountIcon'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, com.pushwoosh.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ToolbarFrag target = this.target;
    // A second call finds target already null and throws rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBarMsisdnTextView = null;
    target.mToolBarPlanNameTextView = null;
    target.mToolBarEmailAddress = null;
    target.mTbarAppLogo = null;
    target.mToolBarHelp = null;
    target.mToolBarAccountIcon = null;
    target.mToolbar = null;

    // Removing the listeners stops the views from keeping the anonymous handlers, which hold the
    // fragment.
    msisdnView.setOnClickListener(null);
    msisdnView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
