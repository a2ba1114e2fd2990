/*
 * Shows how much mobile data the account used over the last seven days. On start the activity
 * computes a date window ending today, asks the presenter for the records and shows a spinner. The
 * presenter calls back with either showRecords or showError2. showRecords writes a summary with
 * the total, marks the largest daily value for the adapter, and fills the list, and onStop cancels
 * any request still in flight.
 */
package com.milalor.tigopostpaid.ui.data;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.BaseActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.DataFormatUtil;
import logging.core.Logger;

import hn.com.tigo.tigoapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DataConsumptionActivity extends BaseActivity implements DataConsumptionContract.View2 {

    @BindView(R.id.data_consumption_loading)          ProgressBar mLoadingView;
    @BindView(R.id.data_consumption_empty_message)    TextView    mHistoryEmptyMessage;
    @BindView(R.id.data_consumption_error_message)    TextView    mHistoryErrorMessage;
    @BindView(R.id.data_consumption_list)             ListView    mHistoryListView;
    @BindView(R.id.data_consumption_description)      TextView    mDataConsumptionDescription;

    private DataConsumptionContract.Presenter presenter;
    private DataConsumptionAdapter adapter;

    private Locale locale;
    /**
     * Date pattern sent to the server for both ends of the window.
     */
    private final String dateFormat = "yyyy-MM-dd";
    /**
     * Maximum number of records requested in one call.
     */
    private final int    recordLimit = 1000;
    /**
     * The start date is this many days before today, so the window covers seven days including
     * today.
     */
    private final int daysBack = 6;
    /**
     * Largest single record in the last result; reset on each load and set while computing the
     * total.
     */
    private double maxDailyConsumption = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Spanish locale is set before the activity is created
        locale = new Locale("es");
        // Set before super.onCreate so that text built from here on, such as formatted dates, uses
        // Spanish by default.
        Locale.setDefault(locale);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_consumption);
        ButterKnife.bind(this);

        AnalyticsTracker.trackScreen("Data History");

        // The presenter registers itself through setPresenter, so presenter is set once this
        // returns.
        new DataConsumptionPresenter(this, AccountProvider.getPostpaidAccount());

        adapter = new DataConsumptionAdapter(this);
        mHistoryListView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onAccept has to come first because fetchConsumption adds its request to the group
        // onAccept creates.
        presenter.onAccept();
        loadHistory();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onDecline();
    }

    @Override
    public void setPresenter(DataConsumptionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void loadHistory() {
        showLoadingState(true);

        // Cleared so a reload does not keep the highlight value from the previous result.
        maxDailyConsumption = 0;
        mLoadingView.setVisibility(View.VISIBLE);

        Calendar end = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        // Example: run on a Sunday, start falls on the Monday before, six days back.
        start.add(Calendar.DAY_OF_MONTH, -daysBack);

        String startDate = formatDate(dateFormat, start);
        String endDate   = formatDate(dateFormat, end);

        presenter.fetchConsumption(startDate, endDate, recordLimit);
    }

    private String formatDate(String format, Calendar calendar) {
        // A new formatter per call, using the Spanish locale chosen in onCreate.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, locale);

        return dateFormat.format(calendar.getTime());
    }

    private void showLoadingState(boolean shouldShow) {
        if (shouldShow) {
            mLoadingView.setVisibility(View.VISIBLE);
            mHistoryListView.setVisibility(View.GONE);
            mHistoryEmptyMessage.setVisibility(View.GONE);
            mHistoryErrorMessage.setVisibility(View.GONE);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mHistoryListView.setVisibility(View.VISIBLE);
        }
    }

    @Override public void showRecords(List<PostpaidModels.DataConsumptionRecord> records) {
        // Makes the list visible in both branches; with no records it stays empty and only the
        // empty message shows.
        showLoadingState(false);

        AnalyticsTracker.trackDataHistoryLoaded();

        if (records.size() > 0 ) {
            mHistoryEmptyMessage.setVisibility(View.GONE);
            mDataConsumptionDescription.setVisibility(View.VISIBLE);
            // totalConsumption runs while building this text and also sets maxDailyConsumption, so
            // it must run before the highlight value goes to the adapter below. The first argument
            // is 7, the day count of the window.
            mDataConsumptionDescription.setText(fromHtmlCompat(getString(R.string.data_consumption_activity_description, String.valueOf(daysBack + 1), totalConsumption(records))));

            adapter.setRecords(records);
            adapter.setHighlightedConsumption(maxDailyConsumption);
            adapter.notifyDataSetChanged();

        } else {
            mDataConsumptionDescription.setVisibility(View.GONE);
            mHistoryEmptyMessage.setVisibility(View.VISIBLE);
            mHistoryEmptyMessage.setText(getString(R.string.data_consumption_activity_table_empty_list));
        }
    }

    public static Spanned fromHtmlCompat(String source) {
        // From Android N the mode flag is required; older versions only have the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
        else {
            return Html.fromHtml(source);
        }
    }

    // Sums the records and remembers the highest single value for highlighting
    private String totalConsumption(List<PostpaidModels.DataConsumptionRecord> records) {
        // Example: records of 1.5, 3.0 and 2.0 give a total of 6.5 and leave 3.0 as the highlight
        // value. Since the maximum starts at 0, it stays 0 when no value is above zero.
        double total = 0;
        for (PostpaidModels.DataConsumptionRecord record : records) {
            total += record.eventDataConsumed();
            if (maxDailyConsumption < record.eventDataConsumed()) {
                maxDailyConsumption = record.eventDataConsumed();
            }
        }

        return DataFormatUtil.formatData(total);
    }

    @Override
    public void showError2() {
        Logger.log("Error fetching data consumption");
        // Hides the spinner, list and empty message so only the error text shows.
        mLoadingView.setVisibility(View.GONE);
        mHistoryEmptyMessage.setVisibility(View.GONE);
        mHistoryListView.setVisibility(View.GONE);
        mHistoryErrorMessage.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.data_consumption_close_btn)
    public void closeActivity() {
        // Calls the base back handling directly, closing the screen the same way as the back key.
        super.onBackPressed();
    }
}
