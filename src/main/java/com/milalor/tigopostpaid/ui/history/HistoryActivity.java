/*
 * Screen that lists voice or SMS history records for a date range the user picks, split into
 * incoming and outgoing. The record type comes from an intent extra set by openSmsHistory or
 * openVoiceHistory, and it drives the title, analytics, columns and empty-state wording. Each
 * onStart calls requestHistory, and so does an accepted pick in either date dialog; the presenter
 * answers through showRecords or showError3. showRecords keeps the full list in records, and the
 * radio group filters it by event type into the adapter without another request.
 */
package com.milalor.tigopostpaid.ui.history;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.HistoryRecord;
import com.milalor.tigopostpaid.ui.BaseActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.FeatureRules;

import logging.core.Logger;

import hn.com.tigo.tigoapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HistoryActivity extends BaseActivity implements HistoryContract.HistoryView {
    /**
     * Intent extra key; its value is a RecordType enum, so getHistoryType casts it back directly.
     */
    private static String EXTRA_HISTORY_TYPE = "historyType";
    /**
     * Upper limit on the number of records passed to the presenter with each request.
     */
    private final int maxRecords = 1000;
    /**
     * Number of days back from today for the initial start date; it also sets the earliest day the
     * pickers allow.
     */
    private final int defaultDaysRange = 14;
    /**
     * Used for the two date fields; it is formatted with the Spanish locale, so month names come
     * out in Spanish.
     */
    private final String displayDateFormat = "MMM dd, yyyy";
    /**
     * Format of the date strings sent to the presenter; it drops the time of day, so only the
     * calendar day of each bound reaches the request.
     */
    private final String apiDateFormat = "yyyy-MM-dd";
    private final boolean loadOnStart = false;
    private final boolean autoRefresh = true;

    @BindView(R.id.history_title) TextView mHistoryTitle;

    @BindView(R.id.history_from_date_picker) EditText mFromDate;
    @BindView(R.id.history_to_date_picker) EditText mToDate;

    @BindView(R.id.history_empty_message) TextView mHistoryEmptyMessage;
    @BindView(R.id.history_error_message) TextView mHistoryErrorMessage;

    @BindView(R.id.history_list) ListView mHistoryListView;
    @BindView(R.id.duration_header) TextView mDurationHeader;
    @BindView(R.id.history_loading) ProgressBar mLoadingView;
    @BindView(R.id.outgoing_title) TextView mOutgoingTitle;

    @BindView(R.id.history_type_switcher) RadioGroup mHistoryTypeSwitcher;
    @BindView(R.id.radio_incoming) RadioButton mIncomingRadioButton;

    private HistoryAdapter adapter;

    private HistoryContract.HistoryPresenter presenter;

    /**
     * Start of the initial range in epoch millis, copied into minDateMillis.
     */
    private long fromMillis;
    /**
     * Earliest selectable day in both pickers: midnight fourteen days before the screen opened.
     */
    private long minDateMillis;
    private Calendar fromDate;
    private Calendar toDate;

    private DatePickerDialog.OnDateSetListener fromDateListener;
    private DatePickerDialog.OnDateSetListener toDateListener;
    private Locale locale;

    /**
     * Full unfiltered list from the last load; it is null until the first showRecords, and
     * filterByEventType treats null as empty.
     */
    private List<HistoryRecord> records;

    @OnClick(R.id.history_from_date_picker)
    public void onFromDatePickerClick() {
        showDatePicker(fromDate, fromDateListener, minDateMillis);
    }

    @OnClick(R.id.history_to_date_picker)
    public void onToDatePickerClick() {
        showDatePicker(toDate, toDateListener, minDateMillis);
    }

    /**
     * showRecords also calls this, so every new load is filtered by whichever radio button is
     * checked, even when the switcher is hidden.
     */
    @OnClick({ R.id.radio_incoming, R.id.radio_outgoing })
    public void onRadioButtonClicked() {
        if (mIncomingRadioButton.isChecked()) {
            presentRecords(filterByEventType("incoming"), "incoming");
        } else {
            presentRecords(filterByEventType("outgoing"), "outgoing");
        }
    }

    private List<HistoryRecord> filterByEventType(String eventType) {
        List<HistoryRecord> filteredRecords = new ArrayList<>();
        if (records != null) {
            for (HistoryRecord record : records) {
                // The match is exact and case-sensitive, so a record with any other event type
                // appears under neither button.
                if (record.eventType().equals(eventType)) {
                    filteredRecords.add(record);
                }
            }
        }
        return filteredRecords;
    }

    private void showDatePicker(Calendar date,
            DatePickerDialog.OnDateSetListener listener, long minMilis) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                R.style.DatePickerTheme, listener, date.get(Calendar.YEAR),
                date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

        // Picks are limited to the range from the initial start date to today. Both pickers share
        // these limits, so the end date cannot go before that start either.
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(minMilis);

        // DatePickerDialog is itself the click listener, so OK delivers the date to the given
        // listener and Cancel closes the dialog without calling it.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
                datePickerDialog);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                datePickerDialog);
        datePickerDialog.show();
    }

    private String formatDate(String dateFormat, Calendar date) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, locale);
        return sdf.format(date.getTime());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the default locale is already Spanish when the layout is
        // inflated and dates are formatted.
        locale = new Locale("es");
        Locale.setDefault(locale);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        ButterKnife.bind(this);

        // Throws if the activity was started without the type extra, so it must be opened only
        // through the static helpers.
        if (getHistoryType().equals(HistoryContract.RecordType.SMS)) {
            mDurationHeader.setVisibility(View.GONE);
        }

        // The constructor hands the presenter back through setPresenter, which has to happen
        // before onStart uses it.
        new HistoryPresenterImpl(this, AccountProvider.getPostpaidAccount());

        setTitleForType();

        // The dates must exist before the listeners compare against them and before onStart
        // requests history.
        initDates();
        initDateListeners();

        adapter = new HistoryAdapter(this);
        mHistoryListView.setAdapter(adapter);

        if (!FeatureRules.isColombiaRegionalAccess()) {
            mHistoryTypeSwitcher.setVisibility(View.GONE);
            mOutgoingTitle.setVisibility(View.VISIBLE);
        }
    }

    private void initDates() {
        // The start is fourteen days before now, truncated to 00:00:00.000, so the range covers
        // fifteen calendar days including today.
        fromDate = Calendar.getInstance();
        fromDate.add(Calendar.DAY_OF_MONTH, -defaultDaysRange);
        fromDate.set(Calendar.HOUR_OF_DAY, 0);
        fromDate.set(Calendar.MINUTE, 0);
        fromDate.set(Calendar.SECOND, 0);
        fromDate.set(Calendar.MILLISECOND, 0);
        mFromDate.setText(formatDate(displayDateFormat, fromDate));

        // The end is 23:59:59.999 today, so records from the rest of the day fall inside the
        // range.
        toDate = Calendar.getInstance();
        toDate.set(Calendar.HOUR_OF_DAY, 23);
        toDate.set(Calendar.MINUTE, 59);
        toDate.set(Calendar.SECOND, 59);
        toDate.set(Calendar.MILLISECOND, 999);
        mToDate.setText(formatDate(displayDateFormat, toDate));

        fromMillis = fromDate.getTimeInMillis();

        Calendar minCal = Calendar.getInstance();
        minCal.setTimeInMillis(fromMillis);
        minDateMillis = minCal.getTimeInMillis();
    }

    private void initDateListeners() {
        fromDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth, 0, 0, 0);

                // Picking the same day again does nothing. A new start date is kept only if it is
                // not after the end date; a later one shows the error dialog and leaves the range
                // and the list unchanged.
                if (isDateChanged(newDate, fromDate)) {
                    if (newDate.compareTo(toDate) <= 0) {
                        fromDate = (Calendar) newDate.clone();
                        mFromDate.setText(formatDate(displayDateFormat, fromDate));
                        requestHistory();
                    } else {
                        showDateError();
                    }
                }
            }
        };

        toDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // The end time is set to 23:59:59 so that a range starting and ending on the same
                // day passes the fromDate check.
                newDate.set(year, monthOfYear, dayOfMonth, 23, 59, 59);

                if (isDateChanged(newDate, toDate)) {
                    // A new end date is accepted only if it is not before the start date;
                    // otherwise the error dialog shows and no request is made.
                    if (newDate.compareTo(fromDate) >= 0) {
                        toDate = (Calendar) newDate.clone();
                        mToDate.setText(formatDate(displayDateFormat, toDate));
                        requestHistory();
                    } else {
                        showDateError();
                    }
                }
            }
        };
    }

    /**
     * Compares only year, month and day, so two times on the same day count as unchanged.
     */
    private boolean isDateChanged(Calendar date1, Calendar date2) {
        boolean yearEquals = date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR);
        boolean monthEquals = date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH);
        boolean dayEquals = date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH);

        boolean dateEquals = yearEquals && monthEquals && dayEquals;

        if (dateEquals) {
            Logger.log("Date is the same, not going to create a new request");
        }

        return !dateEquals;
    }

    private void showDateError() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.history_activity_date_error_title))
                .setMessage(getString(R.string.history_activity_date_error_body))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Sets the title and tracks the screen view for VOICE and SMS; no other case is handled.
     */
    private void setTitleForType() {
        switch (getHistoryType()) {
        case VOICE:
            AnalyticsTracker.trackScreen("Call History");
            mHistoryTitle.setText(
                    getString(R.string.history_activity_title, getString(R.string.history_activity_voice)));
            break;
        case SMS:
            AnalyticsTracker.trackScreen("SMS History");
            mHistoryTitle.setText(
                    getString(R.string.history_activity_title, getString(R.string.history_activity_sms)));
            break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reopens the presenter's subscription group before the request, pairing with onDecline in
        // onStop; history reloads every time the screen becomes visible.
        presenter.onAccept();
        requestHistory();
    }

    private void requestHistory() {
        // Hides the list, the empty message and the error message until the presenter answers.
        showLoading(true);

        String fromDateStr;
        if (getHistoryType().equals(HistoryContract.RecordType.VOICE)) {
            // Voice history starts one second before the selected start date.
            Calendar fromCal = Calendar.getInstance();
            fromCal.setTimeInMillis(fromDate.getTimeInMillis());
            fromCal.add(Calendar.SECOND, -1);
            // Example: a start at 00:00:00 becomes 23:59:59 of the day before, so the string sent
            // names the previous day.
            fromDateStr = formatDate(apiDateFormat, fromCal);
        } else {
            fromDateStr = formatDate(apiDateFormat, fromDate);
        }

        // The end is formatted the same way, so only its day reaches the request.
        presenter.loadHistory(fromDateStr, formatDate(apiDateFormat, toDate), maxRecords,
                getHistoryType());
    }

    private HistoryContract.RecordType getHistoryType() {
        return (HistoryContract.RecordType) getIntent().getExtras().get(EXTRA_HISTORY_TYPE);
    }

    @Override
    public void onStop() {
        super.onStop();

        presenter.onDecline();
    }

    @Override
    public void setPresenter(HistoryContract.HistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRecords(List<HistoryRecord> records) {
        Logger.log("Presenting " + getHistoryType().toString() + " history");
        // The copy keeps later changes to the presenter's list from affecting the filtering here.
        this.records = new ArrayList<>(records);
        onRadioButtonClicked();
    }

    private void presentRecords(List<HistoryRecord> records, String eventType) {
        if (getHistoryType().equals(HistoryContract.RecordType.VOICE)) {
            AnalyticsTracker.trackCallHistoryLoaded(eventType);
        } else {
            AnalyticsTracker.trackSmsHistoryLoaded(eventType);
        }

        // The type is set before the records so the adapter renders them for the right kind;
        // notifyDataSetChanged then redraws the list.
        adapter.setRecordType(getHistoryType());
        adapter.setRecords(records);
        updateEmptyMessage(records);
        adapter.notifyDataSetChanged();
        showLoading(false);
    }

    @Override
    public void showError3() {
        Logger.log("Error fetching " + getHistoryType().toString() + " history");
        mLoadingView.setVisibility(View.GONE);
        mHistoryEmptyMessage.setVisibility(View.GONE);
        mHistoryListView.setVisibility(View.GONE);
        mHistoryErrorMessage.setVisibility(View.VISIBLE);
    }

    @OnClick(2131296618)
    public void closeActivity() {
        super.onBackPressed();
        finish();
    }

    /**
     * Hiding the loading view only reveals the list; updateEmptyMessage handles the empty message
     * separately.
     */
    private void showLoading(boolean show) {
        if (show) {
            mLoadingView.setVisibility(View.VISIBLE);
            mHistoryListView.setVisibility(View.GONE);
            mHistoryEmptyMessage.setVisibility(View.GONE);
            mHistoryErrorMessage.setVisibility(View.GONE);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mHistoryListView.setVisibility(View.VISIBLE);
        }
    }

    private void updateEmptyMessage(List<HistoryRecord> records) {
        if (records.size() > 0) {
            mHistoryEmptyMessage.setVisibility(View.GONE);
        } else {
            // The message fills in an agreement word, the record type and the direction, all
            // singular. For example, voice records with incoming checked give the feminine word,
            // the voice noun and the incoming word.
            mHistoryEmptyMessage.setText(
                    getString(R.string.history_activity_table_empty_list, getAnyWord(), getTypeSingular(),
                            getDirectionSingular()));
            mHistoryErrorMessage.setVisibility(View.GONE);
            mHistoryEmptyMessage.setVisibility(View.VISIBLE);
        }
    }

    private String getDirectionSingular() {
        if (mIncomingRadioButton.isChecked()) {
            return getString(R.string.history_activity_incoming_singular);
        } else {
            return getString(R.string.history_activity_outgoing_singular);
        }
    }

    private String getTypeSingular() {
        if (getHistoryType().equals(HistoryContract.RecordType.VOICE)) {
            return getString(R.string.history_activity_voice_singular);
        } else {
            return getString(R.string.history_activity_sms_singular);
        }
    }

    /**
     * Voice uses the feminine form and SMS the masculine, so the word agrees with the gender of
     * each type's noun in the message.
     */
    private String getAnyWord() {
        if (getHistoryType().equals(HistoryContract.RecordType.VOICE)) {
            return getString(R.string.history_activity_any_feminine);
        } else {
            return getString(R.string.history_activity_any_masculine);
        }
    }

    /**
     * Both helpers put the RecordType enum in the extra that getHistoryType reads, so the activity
     * must be started through one of them.
     */
    public static void openSmsHistory(Context context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra(EXTRA_HISTORY_TYPE, HistoryContract.RecordType.SMS);
        context.startActivity(intent);
    }

    public static void openVoiceHistory(Context context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra(EXTRA_HISTORY_TYPE, HistoryContract.RecordType.VOICE);
        context.startActivity(intent);
    }
}
