/*
 * Callback through which a list item such as AddServiceCardLvi reports itself as dismissed.
 */
package com.milalor.tigopostpaid.ui.lvi.addservice;

import com.milalor.tigopostpaid.ui.lvi.LviItem;

public interface CardDismissListener {
    public void onCardDismissed(LviItem item);
}
