/*
 * Feeds an array of DateOption entries to a Spinner and renders each one as a text row. The hint
 * entry is drawn in grey and reported as disabled, so it cannot be picked from the dropdown.
 */
package com.milalor.tigo.payment.ui.components.expirationdatepicker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalor.tigo.payment.R;

public class DateOptionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private DateOption[] options;

    DateOptionAdapter(Context context, DateOption[] options) {
        this.options = options;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return options.length;
    }

    public Object getItem(int i) {
        return options[i];
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * Cached on each inflated row through setTag so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView label;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder attached. Otherwise the holder stored earlier is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.expiration_date_item, null);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.custom_date_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The colour is set on every call, not only on inflation, because a recycled row may still
        // carry the colour of the entry it showed before.
        if (options[position].isHint()) {
            holder.label.setTextColor(Color.GRAY);
        } else {
            holder.label.setTextColor(Color.BLACK);
        }

        holder.label.setText(options[position].getText());

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Hint entries report disabled so the dropdown does not let users choose them; all other
        // positions defer to BaseAdapter.
        if (options[position].isHint()) {
            return false;
        }

        return super.isEnabled(position);
    }
}
