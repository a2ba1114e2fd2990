package com.milalor.tigopostpaid.ui;

/**
 * Presenter side of a screen: started and stopped with its view.
 */
public interface BasePresenter {

    void start();

    void stop();

}
