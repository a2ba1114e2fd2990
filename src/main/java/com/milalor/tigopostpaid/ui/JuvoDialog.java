/*
 * Builds the app's dialogs in two ways. show resolves string resources and, through makeDialog,
 * shows a platform AlertDialog with one OK button whose message links are clickable.
 * ConfirmDialogBuilder collects texts, colors and a listener, and build turns the
 * confirm_action_dialog layout, filled in by buildView, into a styled Dialog with confirm and
 * cancel buttons; the caller shows the returned dialog. Both buttons dismiss the dialog, and
 * confirm then calls the listener.
 */
package com.milalor.tigopostpaid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalor.tigopostpaid.util.StringUtil;

import hn.com.tigo.tigoapp.R;

public class JuvoDialog {

    /**
     * Builds and shows an {@link AlertDialog} with a message and an OK button
     *
     * @param context       Context used to build the view
     * @param title         Resource id for the dialog's title, pass 0 if should not show a title
     * @param message       Resource id for the dialog's message
     * @param listener      Listener for the OK button
     * @param isCancellable true if dialog can be cancelled by pressing outside of it
     */
    public static void show(Context context,
                            @StringRes int title,
                            @StringRes int message,
                            DialogInterface.OnClickListener listener,
                            boolean isCancellable) {

        // A resource id of 0 becomes null, so that part is left off the dialog.
        String dialogTitle = getStringOrNull(context, title);
        String dialogMessage = getStringOrNull(context, message);
        makeDialog(context, dialogTitle, dialogMessage, listener, isCancellable);
    }

    private static void makeDialog(Context context,
                                   CharSequence title,
                                   CharSequence message,
                                   DialogInterface.OnClickListener listener,
                                   boolean isCancellable) {

        // The builder needs an Activity context; any other context is logged through f.a.a_2.c and
        // nothing is shown.
        if (!(context instanceof Activity)) {
            f.a.a_2.c("JuvoDialog.makeDialog dialog builder requires activity context");
            return;
        }

        // A finishing Activity gets no dialog, since its window is going away.
        if (((Activity) context).isFinishing()) {
            f.a.a_2.c("JuvoDialog.makeDialog activity is finishing");
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Empty or null texts are skipped, so passing 0 for both ids gives a dialog with only the
        // OK button.
        if (!StringUtil.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!StringUtil.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(android.R.string.ok, listener);
        builder.setCancelable(isCancellable);

        // show creates and displays the dialog in one step; its message view can only be looked up
        // after that.
        final AlertDialog dialog = builder.show();

        View v = dialog.findViewById(android.R.id.message);
        // Guards the case where no message was set and the view is absent or not a TextView;
        // otherwise links in the message become tappable.
        if (v instanceof TextView) {
            ((TextView) v).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static String getStringOrNull(Context context, @StringRes int id) {
        return id == 0 ? null : context.getString(id);
    }

    /**
     * Collects the options for a confirm/cancel dialog; setters return this so calls chain, and
     * build must come last.
     */
    public static class ConfirmDialogBuilder {
        Context             context;
        CharSequence        title;
        CharSequence        message;
        CharSequence        confirmText;
        CharSequence        cancelText;
        /**
         * headerColor, iconRes and textColor use 0 to mean keep the layout's default.
         */
        int                 headerColor;
        @DrawableRes int iconRes;
        int                 textColor     = 0;
        /**
         * Header stays hidden unless setHeaderVisible(true) is called; cancelable defaults to
         * false, so back presses and outside taps do nothing.
         */
        boolean             showHeader    = false;
        boolean             boldTitle;
        boolean             cancelable;
        OnConfirmListener   listener;

        public ConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        public ConfirmDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ConfirmDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ConfirmDialogBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public ConfirmDialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public ConfirmDialogBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public ConfirmDialogBuilder setHeaderVisible(boolean show) {
            showHeader = show;
            return this;
        }

        public ConfirmDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ConfirmDialogBuilder setListener(OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * requestWindowFeature must run before setContentView, or the platform throws; the
         * returned dialog is not shown yet.
         */
        public Dialog build() {
            Dialog dialog = new Dialog(context, R.style.JuvoDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialogView = buildView(this, dialog);
            dialog.setContentView(dialogView);
            dialog.setOnCancelListener(DialogInterface::dismiss);
            dialog.setOnDismissListener(DialogInterface::dismiss);
            // The same flag governs back-press cancel and touch-outside cancel.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }

    public interface OnConfirmListener {

        void onConfirm();

    }

    /**
     * Inflates the layout and applies each builder option, leaving the layout default in place
     * whenever the option is 0 or empty; the dialog is captured so both buttons can dismiss it.
     */
    private static View buildView(final ConfirmDialogBuilder builder, final Dialog dialog) {
        View view = View.inflate(builder.context, R.layout.confirm_action_dialog, null);
        View header = view.findViewById(R.id.colored_header_view);
        header.setVisibility(builder.showHeader ? View.VISIBLE : View.GONE);
        if (builder.headerColor != 0) {
            header.setBackgroundColor(builder.headerColor);
        }

        ImageView dialogIcon = (ImageView) view.findViewById(R.id.dialog_icon);
        if (builder.iconRes != 0) {
            dialogIcon.setImageResource(builder.iconRes);
            dialogIcon.setVisibility(View.VISIBLE);
        }

        TextView title = (TextView) view.findViewById(R.id.confirm_action_dialog_title);
        // An empty title hides its view instead of leaving blank space; boldTitle applies either
        // way.
        if (StringUtil.isEmpty(builder.title)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(builder.title);
        }

        if (builder.boldTitle) {
            title.setTypeface(Typeface.DEFAULT_BOLD);
        }

        TextView message = (TextView) view.findViewById(R.id.confirm_action_dialog_message);
        // The message is always set, even when null, and its links are made tappable.
        message.setText(builder.message);
        message.setMovementMethod(LinkMovementMethod.getInstance());

        TextView confirmButton = (TextView) view.findViewById(R.id.confirm_action_dialog_confirm_Button);
        if (!StringUtil.isEmpty(builder.confirmText)) {
            confirmButton.setText(builder.confirmText);
        }
        if (builder.textColor != 0) {
            confirmButton.setTextColor(builder.textColor);
        }
        confirmButton.setOnClickListener(v -> onConfirmClicked(dialog, builder, v));

        TextView cancelButton = (TextView) view.findViewById(R.id.confirm_action_dialog_cancel_button);
        if (!StringUtil.isEmpty(builder.cancelText)) {
            cancelButton.setText(builder.cancelText);
        }
        cancelButton.setOnClickListener(v -> onCancelClicked(dialog, v));

        return view;
    }

    /**
     * Dismisses before calling the listener, which must have been set with setListener or this
     * throws a NullPointerException.
     */
    private static void onConfirmClicked(Dialog dialog, ConfirmDialogBuilder builder, View view) {
        dialog.dismiss();
        builder.listener.onConfirm();
    }

    private static void onCancelClicked(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
