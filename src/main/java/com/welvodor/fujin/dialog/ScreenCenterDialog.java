/*
 * A centred dialog whose content the caller supplies through initView. It is sized to the full
 * display width, and it can carry an arbitrary tag object for the caller.
 */
package com.welvodor.fujin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.welvodor.fujin.R;

public class ScreenCenterDialog extends Dialog {

    private Context context;
    private Object tag;
    private View innerView;


    public ScreenCenterDialog(Context context) {
        // The public constructor always uses the BaseDialog theme.
        this(context, R.style.BaseDialog);
        this.context = context;
    }

    private ScreenCenterDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public View getInnerView() {
        return innerView;
    }

    /**
     * Must run before show(), or the dialog has no content. It inflates without a parent, sets the
     * result as content, and widens the window to the display width, e.g. 1080 px.
     */
    public void initView(int resId) {
        innerView = LayoutInflater.from(context).inflate(resId, null);
        setContentView(innerView);
        int windownWidth = getWinWidth(context);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = windownWidth;
            getWindow().setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
    }

    public Object getTag() {
        return this.tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Reads the default display of the given context in pixels, without the dialog's own window.
     */
    public int getWinWidth(Context context) {
        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wManager.getDefaultDisplay().getWidth();
    }

    public int getWinHeight(Context context) {
        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wManager.getDefaultDisplay().getHeight();
    }
}
