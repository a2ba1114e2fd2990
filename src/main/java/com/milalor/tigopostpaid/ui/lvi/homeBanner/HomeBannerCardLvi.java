package com.milalor.tigopostpaid.ui.lvi.homeBanner;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigo.payment.ui.bannerNotification.BannerNotification;
import com.milalor.tigo.payment.ui.bannerNotification.BannerViewModel;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.ui.lvi.addservice.CardDismissListener;

import hn.com.tigo.tigoapp.R;

/**
 * Card that puts a shared BannerNotification view model on a list row and reports when the banner
 * is dismissed. On bind it wires the model's dismiss callback to this item, attaches the model to
 * the holder's view and shows it. The dismissal reaches the CardDismissListener together with this
 * item, so the owner knows which card to remove. The setters replace the model or listener for
 * later binds.
 */
public class HomeBannerCardLvi implements LviItem<HomeBannerCardLvi.ViewHolder> {

    private BannerViewModel bannerViewModel;
    private CardDismissListener listener;

    public HomeBannerCardLvi(BannerViewModel bannerViewModel, CardDismissListener listener) {
        this.bannerViewModel = bannerViewModel;
        this.listener = listener;
    }

    public void setBannerViewModel(BannerViewModel bannerViewModel) {
        this.bannerViewModel = bannerViewModel;
    }

    public void setListener(CardDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int i) {
        // The callback is registered again on every bind, and the lambda captures this item, so
        // the dismissal reports this card whichever holder is showing it.
        bannerViewModel.setDismissListener(() -> notifyDismissed());
        holder.bannerNotification.setViewModel(bannerViewModel);
        // A recycled holder may come from a dismissed banner, whose content is hidden.
        holder.bannerNotification.show();
    }

    @Override
    public int getType() {
        return 0;
    }

    private void notifyDismissed() {
        // With no listener the dismissal is dropped without error.
        if (listener != null) {
            listener.onCardDismissed(this);
        }
    }

    /**
     * Its field is filled by the generated binding class when ButterKnife.bind runs in the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_notification_card)
        BannerNotification bannerNotification;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static ViewHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.banner_notification_card, parent, false);
            return new ViewHolder(view);
        }
    }
}
