/*
 * Dialog base that records the screen size of its host activity at construction, for subclasses to
 * size their windows against; the constructor without a theme applies the library's dialog style.
 */
package ll.lib.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;

import androidx.annotation.NonNull;

import ll.lib.R;

/**
 * 基础类Dialog
 */
@SuppressWarnings("All")
public class BaseDialog extends Dialog {
    private Activity activity;
    private Point point;
    protected BaseDialog(@NonNull Activity activity) {
        super(activity, R.style.dialog);
        this.activity=activity;
        initWindowManager();
    }

    public BaseDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity=activity;
        initWindowManager();
    }
    /**
     * The size is read only once here, so getWidth and getHeight keep returning the values from
     * construction even if the display changes later.
     */
    private void initWindowManager(){
        point=new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
    }
    protected Activity requireActivity(){
        return activity;
    }
    protected int getWidth(){
        return point.x;
    }
    protected int getHeight(){
        return point.y;
    }
}
