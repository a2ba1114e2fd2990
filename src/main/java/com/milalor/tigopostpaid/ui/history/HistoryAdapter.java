package com.milalor.tigopostpaid.ui.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;

import hn.com.tigo.tigoapp.R;

import java.util.List;

/**
 * One row per record: date, number and, for calls, the duration. SMS rows have no duration.
 */
public class HistoryAdapter extends BaseAdapter {

    List<PostpaidModels.HistoryRecord> records;
    HistoryContract.RecordType recordType;
    LayoutInflater inflater;

    HistoryAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setRecordType(HistoryContract.RecordType recordType) {
        this.recordType = recordType;
    }

    public void setRecords(List<PostpaidModels.HistoryRecord> records) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView != null ? convertView : inflater.inflate(R.layout.history_record, parent, false);

        TextView dateTextView     = (TextView) rowView.findViewById(R.id.row_date);
        TextView numberTextView   = (TextView) rowView.findViewById(R.id.row_number);
        TextView durationTextView = (TextView) rowView.findViewById(R.id.row_duration);

        PostpaidModels.HistoryRecord record = records.get(position);
        dateTextView.setText(record.formattedEventDatetime());
        numberTextView.setText(record.targetNumber());

        if (recordType == HistoryContract.RecordType.SMS) {
            durationTextView.setVisibility(View.GONE);
        } else {
            durationTextView.setVisibility(View.VISIBLE);
            durationTextView.setText(record.formattedEventDuration());
        }

        return rowView;
    }
}
