/*
 * Connects HistoryActivity to the views of its layout. The constructor finds each required view,
 * stores it in the activity's fields and attaches click handlers. unbind must be called once,
 * after which the activity's fields are cleared and the views no longer hold the click handlers.
 */
package com.milalor.tigopostpaid.ui.history;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hn.com.tigo.tigoapp.R;

/**
 * Implements ButterKnife's Unbinder. One instance belongs to one activity, from binding until
 * unbind.
 */
public class HistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so that a second unbind can be detected.
   */
  private HistoryActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View fromDateView;

  private View toDateView;

  private View incomingView;

  private View outgoingView;

  private View closeView;

  /**
   * findRequiredView throws if the layout lacks an id. The message strings name the field or
   * method that needed the view, so a layout that does not match fails here instead of later with
   * a null field.
   */
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mHistoryTitle = Utils.findRequiredViewAsType(source, R.id.history_title, "field 'mHistoryTitle'", TextView.class);
    // A single lookup serves both the mFromDate field and its click handler. castView checks that
    // the view really is an EditText.
    view = Utils.findRequiredView(source, R.id.history_from_date_picker, "field 'mFromDate' and method 'onFromDatePickerClick'");
    target.mFromDate = Utils.castView(view, R.id.history_from_date_picker, "field 'mFromDate'", EditText.class);
    fromDateView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so one tap opens only
    // one date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFromDatePickerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_to_date_picker, "field 'mToDate' and method 'onToDatePickerClick'");
    target.mToDate = Utils.castView(view, R.id.history_to_date_picker, "field 'mToDate'", EditText.class);
    toDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToDatePickerClick();
      }
    });
    target.mHistoryEmptyMessage = Utils.findRequiredViewAsType(source, R.id.history_empty_message, "field 'mHistoryEmptyMessage'", TextView.class);
    target.mHistoryErrorMessage = Utils.findRequiredViewAsType(source, R.id.history_error_message, "field 'mHistoryErrorMessage'", TextView.class);
    target.mHistoryListView = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'mHistoryListView'", ListView.class);
    target.mDurationHeader = Utils.findRequiredViewAsType(source, R.id.duration_header, "field 'mDurationHeader'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.history_loading, "field 'mLoadingView'", ProgressBar.class);
    target.mOutgoingTitle = Utils.findRequiredViewAsType(source, R.id.outgoing_title, "field 'mOutgoingTitle'", TextView.class);
    target.mHistoryTypeSwitcher = Utils.findRequiredViewAsType(source, R.id.history_type_switcher, "field 'mHistoryTypeSwitcher'", RadioGroup.class);
    // Both radio buttons call the same onRadioButtonClicked method, which takes no argument, so
    // the activity must check the buttons' state to learn which one was chosen.
    view = Utils.findRequiredView(source, R.id.radio_incoming, "field 'mIncomingRadioButton' and method 'onRadioButtonClicked'");
    target.mIncomingRadioButton = Utils.castView(view, R.id.radio_incoming, "field 'mIncomingRadioButton'", RadioButton.class);
    incomingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked();
      }
    });
    // The outgoing button gets a click handler but is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.radio_outgoing, "method 'onRadioButtonClicked'");
    outgoingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked();
      }
    });
    // This view is found by a numeric resource id instead of an R.id name; it is bound only to the
    // closeActivity handler.
    view = Utils.findRequiredView(source, 2131296618, "method 'closeActivity'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
  }

  /**
   * Calling unbind twice throws IllegalStateException, because target is cleared on the first
   * call.
   */
  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from touching views of a layout that is gone.
    target.mHistoryTitle = null;
    target.mFromDate = null;
    target.mToDate = null;
    target.mHistoryEmptyMessage = null;
    target.mHistoryErrorMessage = null;
    target.mHistoryListView = null;
    target.mDurationHeader = null;
    target.mLoadingView = null;
    target.mOutgoingTitle = null;
    target.mHistoryTypeSwitcher = null;
    target.mIncomingRadioButton = null;

    // Removing each listener drops the view's reference to the activity through the handler, and
    // nulling the fields releases the views.
    fromDateView.setOnClickListener(null);
    fromDateView = null;
    toDateView.setOnClickListener(null);
    toDateView = null;
    incomingView.setOnClickListener(null);
    incomingView = null;
    outgoingView.setOnClickListener(null);
    outgoingView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
