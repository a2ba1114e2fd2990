/*
 * Defines the presenter and view sides of the data consumption screen; start and stop come from
 * DialogCallback as onAccept and onDecline.
 */
package com.milalor.tigopostpaid.ui.data;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.ui.DialogCallback;

import java.util.List;

public class DataConsumptionContract {

    interface Presenter extends DialogCallback{
        /**
         * Dates are passed as preformatted strings, and limit caps how many records come back.
         */
        void fetchConsumption(String startDate, String endDate, int limit);
    }

    /**
     * Exactly one of these two methods is called back for each fetch.
     */
    interface View2 extends BaseView<Presenter> {
        void showRecords(List<PostpaidModels.DataConsumptionRecord> records);
        void showError2();
    }

}
