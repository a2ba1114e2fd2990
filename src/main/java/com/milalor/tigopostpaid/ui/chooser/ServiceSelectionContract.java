/*
 * Defines the presenter and view sides of the service selection screen. Start and stop come from
 * DialogCallback as onAccept and onDecline.
 */
package com.milalor.tigopostpaid.ui.chooser;

import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.ui.DialogCallback;

import java.util.List;

public interface ServiceSelectionContract {

    /**
     * Implementations must have had onAccept run before loadServices, since background fetches are
     * attached to the group it creates.
     */
    interface Presenter extends DialogCallback {
        void loadServices();
    }

    /**
     * showSubscriptions may be called many times with fresh lists; showLoadingItem may be called
     * on every start.
     */
    interface View2 extends BaseView<Presenter> {
        void showSubscriptions(List<JuvoModels.ServiceSubscription> services);
        void showLoadingItem();
        void onServiceSelected(JuvoModels.ServiceSubscription service);
    }

}
