/*
 * GridView meant to sit inside a scrolling parent. It measures itself at full content height
 * instead of scrolling internally, and it swallows move gestures while passing every other touch
 * event through.
 */
package ll.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * description：自定义GridView
 */

public class GridViewInScrollView extends GridView {

    public GridViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewInScrollView(Context context) {
        super(context);
    }

    public GridViewInScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 下面是设置将GridView的最大尺寸设置成可以测量的尺寸中可取的最大值
        int newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        //然后再调用父类的onMeasure方法
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    /**
     * description：重写dispatchTouchEvent 分发touch事件
     * return true : move事件直接消费
     * 其他事件 : 交给父类分发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean value;
        // 触摸move事件不分发给GridView，直接拦截
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning true marks the move as handled without passing it to child views or the
            // grid's own scrolling.
            value = true;
        } else {
            value = super.dispatchTouchEvent(event);
        }
        return value;
    }
}
