package com.milalor.tigopostpaid.ui;

/**
 * View side of a presenter's load: it is handed its presenter (T) and shows progress or an error.
 */
public interface BaseView<T> {

    void showLoading();

    void setPresenter(T presenter);

    void hideLoading();

    void showError();

    void onRetry();

    void onComplete();

}
