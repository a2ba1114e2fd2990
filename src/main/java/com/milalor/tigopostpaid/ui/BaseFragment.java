package com.milalor.tigopostpaid.ui;

import android.app.Fragment;
import android.content.DialogInterface;

import hn.com.tigo.tigoapp.R;

/**
 * Base of the home tabs and drawer: the view hooks that {@link BaseView} callers reach. Each
 * fragment overrides the ones its screen shows.
 */
public class BaseFragment extends Fragment {

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void showError() {
        JuvoDialog.show(getActivity(), R.string.empty_error_dialog_title, R.string.error_please_try_again,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }, true);
    }

    public void onRetry() {
    }

    public void onComplete() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).onComplete();
        }
    }
}
