package com.milalor.tigopostpaid.ui.history;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.ui.DialogCallback;

import java.util.List;

/**
 * loadHistory takes yyyy-MM-dd start and end dates, a record cap and the record type. The view then
 * gets either records or an error.
 */
public class HistoryContract {

    public enum RecordType {
        VOICE,
        SMS
    }

    interface HistoryPresenter extends DialogCallback {
        void loadHistory(String startDate, String endDate, int limit, RecordType type);
    }

    interface HistoryView extends BaseView<HistoryPresenter> {
        void showRecords(List<PostpaidModels.HistoryRecord> records);
        void showError3();
    }

}
