/*
 * Feeds data consumption records into a list view, one row per record. The activity sets the
 * records and the highlight value, then calls notifyDataSetChanged. Each row shows the date,
 * weekday and formatted amount, turns orange when its amount equals the highlight value, and gets
 * a gray background on Saturdays and Sundays.
 */
package com.milalor.tigopostpaid.ui.data;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;

import hn.com.tigo.tigoapp.R;

import java.util.Calendar;
import java.util.List;

public class DataConsumptionAdapter extends BaseAdapter {

    /**
     * Null until setRecords runs; count and item lookups then report an empty list.
     */
    List<PostpaidModels.DataConsumptionRecord> records;
    LayoutInflater inflater;
    /**
     * Rows whose amount equals this exactly are drawn in orange.
     */
    double highlightedConsumption;
    Context context;

    DataConsumptionAdapter(Context context) {
        this.context = context;
        // Taken from the context once and reused for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setRecords(List<PostpaidModels.DataConsumptionRecord> records) {
        // Keeps the list given; it takes effect only after notifyDataSetChanged.
        this.records = records;
    }

    @Override
    public int getCount() {
        if (records != null) {
            return records.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (records != null) {
            return records.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (records == null) {
            return null;
        }

        // Inflates a new row for every position; the recycled view passed in is not used.
        View rowView = inflater.inflate(R.layout.data_consumption_record, null);

        TextView dateTextView = (TextView) rowView.findViewById(R.id.row_date);
        TextView dayTextView  = (TextView) rowView.findViewById(R.id.row_day);
        TextView dataTextView = (TextView) rowView.findViewById(R.id.row_data);
        LinearLayout rowBackground = (LinearLayout) rowView.findViewById(R.id.data_consumption_row);

        dateTextView.setText(records.get(position).formattedEventDate());
        dayTextView.setText(records.get(position).formattedEventDayOfWeek());
        dataTextView.setText(records.get(position).formattedEventDataConsumed());

        // Exact equality, so every record that ties the maximum is highlighted; when all amounts
        // are 0 and the highlight is 0, every row turns orange.
        if (highlightedConsumption == records.get(position).eventDataConsumed()) {
            dateTextView.setTextColor(ContextCompat.getColor(context, R.color.orange));
            dayTextView.setTextColor(ContextCompat.getColor(context, R.color.orange));
            dataTextView.setTextColor(ContextCompat.getColor(context, R.color.orange));
        }

        Calendar calendar = Calendar.getInstance();
        // Weekend check uses the default time zone of the device.
        calendar.setTime(records.get(position).eventDatetime());
        if (isWeekend(calendar)) {
            rowBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray));
        }

        return rowView;
    }

    /**
     * Saturday and Sunday count as weekend regardless of locale.
     */
    private boolean isWeekend(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    public void setHighlightedConsumption(double maxConsumption) {
        highlightedConsumption = maxConsumption;
    }
}
