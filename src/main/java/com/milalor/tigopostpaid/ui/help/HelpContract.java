/*
 * Declares the help screen's view and its presenter, which adds only the dialog accept and decline
 * callbacks.
 */
package com.milalor.tigopostpaid.ui.help;

import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.ui.DialogCallback;

public class HelpContract {
    interface HelpPresenter extends DialogCallback {

    }

    public interface HelpView extends BaseView<HelpPresenter> {

    }
}
