/*
 * Serializable description of one banner, which BannerNotification.setViewModel reads. Style,
 * title and action text are fixed by the constructor. Description, the two listeners and the
 * dismiss flag can be set afterwards.
 */
package com.milalor.tigo.payment.ui.bannerNotification;

import com.milalor.tigo.payment.R2;

import java.io.Serializable;

public class BannerViewModel implements Serializable {

    /**
     * Each style pairs a color resource with an icon resource. MESSAGE reuses the ALERT icon and
     * differs only in color.
     */
    public enum BannerStyle {
        SUCCESS("SUCCESS", R2.color.green_success, R2.drawable.ic_notification_success_wrapper),
        ERROR("ERROR", R2.color.red_error, R2.drawable.ic_notification_error_wrapper),
        ALERT("ALERT", R2.color.orange_attention, R2.drawable.ic_notification_alert_wrapper),
        MESSAGE("MESSAGE", R2.color.message_blue, R2.drawable.ic_notification_alert_wrapper);

        private final String label;
        private final int colorRes;
        private final int iconRes;

        BannerStyle(String id, int colorRes, int iconRes) {
            label = id;
            this.colorRes = colorRes;
            this.iconRes = iconRes;
        }

        public int getColorRes() {
            return colorRes;
        }

        public int getIconRes() {
            return iconRes;
        }
    }

    public interface ActionClickListener {
        void onActionClick();
    }

    public interface DismissListener {
        void onDismiss();
    }

    private BannerStyle style;

    private String title;
    private String description;
    private String actionText;
    /**
     * Both listeners stay null until set. BannerNotification checks for null before calling either
     * one, so a missing listener makes the tap do nothing.
     */
    private ActionClickListener actionListener;
    private DismissListener dismissListener;
    /**
     * This defaults to false, so the dismiss button is hidden unless setDismissVisible(true) is
     * called.
     */
    private boolean dismissVisible;

    public BannerViewModel(BannerStyle style, String title, String description, String actionText) {
        this.style = style;
        this.title = title;
        this.description = description;
        this.actionText = actionText;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getActionText() {
        return actionText;
    }

    public BannerStyle getStyle() {
        return style;
    }

    public ActionClickListener getActionListener() {
        return actionListener;
    }

    public DismissListener getDismissListener() {
        return dismissListener;
    }

    public boolean isDismissVisible() {
        return dismissVisible;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActionListener(ActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setDismissVisible(boolean dismissVisible) {
        this.dismissVisible = dismissVisible;
    }
}
