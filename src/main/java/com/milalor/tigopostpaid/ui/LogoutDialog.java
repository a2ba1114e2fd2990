/*
 * Asks the user to confirm logging out, using the confirm_action_dialog layout in a support
 * AlertDialog. Constructing a subclass instance shows the dialog at once; the subclass supplies
 * onLogoutConfirmed, which runs only after the confirm tap.
 */
package com.milalor.tigopostpaid.ui;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.milalor.tigopostpaid.util.AnalyticsTracker;

import hn.com.tigo.tigoapp.R;

public abstract class LogoutDialog {

    public abstract void onLogoutConfirmed();

    public LogoutDialog(Context context) {
        View view = View.inflate(context, R.layout.confirm_action_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        TextView title = (TextView) view.findViewById(R.id.confirm_action_dialog_title);
        TextView message = (TextView) view.findViewById(R.id.confirm_action_dialog_message);
        // Both buttons are cast to Button, so the layout must use Button at these ids.
        Button cancelButton = (Button) view.findViewById(R.id.confirm_action_dialog_cancel_button);
        Button confirmButton = (Button) view.findViewById(R.id.confirm_action_dialog_confirm_Button);

        title.setText(context.getString(R.string.logout_dialog_title));
        message.setText(context.getString(R.string.logout_dialog_message));
        // Cancel only records the event and closes the dialog.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackLogoutCancel();
                dialog.dismiss();
            }
        });
        // The tap is tracked and the dialog dismissed before onLogoutConfirmed runs.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackLogoutConfirm();
                dialog.dismiss();

                onLogoutConfirmed();
            }
        });

        dialog.show();
    }
}
