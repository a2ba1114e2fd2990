/*
 * Callback that receives the service subscription a user chose to delete.
 */
package com.milalor.tigopostpaid.ui.home;

import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;

public interface SubscriptionDeleteListener {
    void onDelete(JuvoModels.ServiceSubscription subscription);
}
