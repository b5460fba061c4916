package com.welvodor.fujin.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvodor.fujin.AppManager;
import com.welvodor.fujin.R;
import com.welvodor.fujin.dialog.LoadingDialog;
import com.welvodor.fujin.utils.StatusBarHelper;

import ll.lib.im.IMSdkManager;
import ll.lib.util.ToastUtil;

/**
 * Base of the app's screens: the title_white bar (back, title, right text), a loading dialog,
 * a transparent status bar for screens that allow it, and a place in AppManager's stack.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected String TAG = getClass().getSimpleName();

    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (canHideTitleBar() && StatusBarHelper.isHideTitleBar()) {
            StatusBarHelper.hideTitleBar(this, true);
        }
        loadingDialog = new LoadingDialog(this);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * The title bar's back finishes the screen; a screen that sets its own listener replaces this.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View back = findViewById(R.id.title_back_layout);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back_layout || v.getId() == R.id.title_back) {
            finish();
        }
    }

    /**
     * True lets the content run under a transparent status bar with dark icons.
     */
    protected boolean canHideTitleBar() {
        return false;
    }

    /**
     * Moves view down by the status bar height when the content runs under the status bar.
     */
    public void setViewTopSpace(View view) {
        int height = StatusBarHelper.getStatueBarHeight(this);
        if (view == null || height <= 0 || !canHideTitleBar() || !StatusBarHelper.isHideTitleBar()) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += height;
            view.setLayoutParams(params);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView titleText = findViewById(R.id.title_center_title);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    protected void setTitle(String title, int color) {
        setTitle(title);
        TextView titleText = findViewById(R.id.title_center_title);
        if (titleText != null) {
            titleText.setTextColor(color);
        }
    }

    protected void setTitleRight(String text, View.OnClickListener listener) {
        TextView right = findViewById(R.id.title_right);
        right.setText(text);
        right.setOnClickListener(listener);
        right.setVisibility(View.VISIBLE);
    }

    protected void showToast(String msg) {
        ToastUtil.ShowMsg(this, msg);
    }

    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected String getLogTag() {
        return TAG;
    }

    protected void logD(String msg) {
        IMSdkManager.Companion.getInstance().logD(getLogTag(), msg);
    }
}
