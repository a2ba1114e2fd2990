/*
 * Butter Knife binder that fills the holder's bannerNotification with the view carrying the banner
 * id and fails at once if that view is missing or has another type. unbind clears both the field
 * and the stored target. A second call throws, so each binding can be released only once.
 */
package com.milalor.tigopostpaid.ui.lvi.homeBanner;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigo.payment.ui.bannerNotification.BannerNotification;

import hn.com.tigo.tigoapp.R;

public class HomeBannerCardLvi$ViewHolder_ViewBinding implements Unbinder {
  private HomeBannerCardLvi.ViewHolder target;

  public HomeBannerCardLvi$ViewHolder_ViewBinding(HomeBannerCardLvi.ViewHolder target, View source) {
    this.target = target;

    target.bannerNotification = Utils.findRequiredViewAsType(source, R.id.banner_notification_card, "field 'bannerNotification'", BannerNotification.class);
  }

  @Override
  public void unbind() {
    HomeBannerCardLvi.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerNotification = null;
  }
}
