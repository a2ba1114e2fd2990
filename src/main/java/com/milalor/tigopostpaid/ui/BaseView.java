package com.milalor.tigopostpaid.ui;

/**
 * View side of a load that shows progress, a result or an error.
 */
public interface BaseView<T> {

    void showLoading();

    void setPresenter(T presenter);

    void hideLoading();

    void showError();

    void onRetry();

    void onComplete();

}
