/*
 * Connects AddCardActivity's annotated fields and click handlers to views in the given source
 * hierarchy. The constructor looks up each required view by id, stores it in the target's field,
 * and attaches debounced click listeners that call the confirm, cancel and toolbar back handlers.
 * It also keeps the clickable views so that unbind can later detach their listeners and clear
 * every field.
 */
package com.milalor.tigopostpaid.ui.payment.addcard;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalor.tigo.payment.ui.addCard.CardDetailsEditView;

import hn.com.tigo.tigoapp.R;

public class AddCardActivity_ViewBinding implements Unbinder {
    private AddCardActivity target;

    private View cancelView;
    private View confirmView;
    private View backIconView;

    public AddCardActivity_ViewBinding(final AddCardActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail when the id is missing or the view has the wrong type, and the
        // quoted text names the field in that failure.
        target.cardDetailsEditView = Utils.findRequiredViewAsType(source, R.id.card_edit_view, "field 'cardDetailsEditView'", CardDetailsEditView.class);
        target.saveCardCheckbox = Utils.findRequiredViewAsType(source, R.id.save_card_selection, "field 'saveCardCheckbox'", CheckBox.class);
        // The confirm view serves both as a field and as a click target, so it is cast separately
        // after being found.
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmButtonClicked'");
        target.confirmButton = Utils.castView(view, R.id.confirm, "field 'confirmButton'", TextView.class);
        confirmView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, which
        // limits duplicate confirm submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onConfirmButtonClicked();
            }
        });
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.add_card_layout_title, "field 'layoutTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelButtonClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancelButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tbar_back_icon, "method 'onToolBarBackPressed'");
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onToolBarBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        AddCardActivity target = this.target;
        // A second unbind throws because the target reference was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardDetailsEditView = null;
        target.saveCardCheckbox = null;
        target.confirmButton = null;
        target.layoutTitle = null;

        // Detaching the listeners stops the clickable views from holding references to the target.
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        backIconView.setOnClickListener(null);
        backIconView = null;
    }
}
