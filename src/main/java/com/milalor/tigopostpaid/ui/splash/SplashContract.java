/*
 * Defines the splash screen interfaces: the presenter adds nothing to DialogCallback's accept and
 * decline pair, and the view receives the loaded config.
 */
package com.milalor.tigopostpaid.ui.splash;

import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.ui.DialogCallback;

public class SplashContract {
    /**
     * Presenter
     */
    interface SplashPresenter extends DialogCallback {

    }

    /**
     * View
     */
    interface SplashView extends BaseView<SplashPresenter> {

        void showConfig(JuvoModels.Config config);
    }
}
