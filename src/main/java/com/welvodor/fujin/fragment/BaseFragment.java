package com.welvodor.fujin.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welvodor.fujin.activity.BaseActivity;
import com.welvodor.fujin.dialog.LoadingDialog;

/**
 * Base of the app's fragments: a loading dialog and the status bar space of the host screen.
 */
public abstract class BaseFragment extends Fragment {

    private LoadingDialog loadingDialog;

    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireActivity());
        }
        loadingDialog.show();
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void setViewTopSpace(View view) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setViewTopSpace(view);
        }
    }
}
