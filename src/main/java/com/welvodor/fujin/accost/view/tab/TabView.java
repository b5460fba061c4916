/*
 * A horizontal bar that builds one TabItemView per comma-separated label, taken from the
 * tabStrings XML attribute or from setTabStrings. Styling attributes are read from XML with
 * defaults and copied into each item, and the setters change only the stored values until
 * refreshUI pushes them out. Each item's selection change is forwarded as an index to the
 * OnTabChangedListener, and every rebuild selects the first tab.
 */
package com.welvodor.fujin.accost.view.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welvodor.fujin.R;

import ll.lib.util.MeasureHelper;

public class TabView extends LinearLayout {
    private Context context;
    private String[] tabStrings;

    private int tabSelectedTextColor;
    private int tabSelectedTextSize;
    private int tabSelectedBottomLineColor;
    private int tabBottomLineWidth;
    private int tabUnselectedTextColor;
    private int tabUnSelectedTextSize;

    public interface OnTabChangedListener {
        void onChanged(int index);
    }
    private OnTabChangedListener onTabChangedListener;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setOrientation(LinearLayout.HORIZONTAL);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.TabView);
        parseTabStrings(typedArray.getString(R.styleable.TabView_tabStrings));
        tabSelectedTextColor = typedArray.getColor(R.styleable.TabView_tabSelectedTextColor, Color.WHITE);
        tabUnselectedTextColor = typedArray.getColor(R.styleable.TabView_tabUnselectedTextColor, 0x80FFFFFF);
        tabUnSelectedTextSize = typedArray.getDimensionPixelOffset(R.styleable.TabView_tabUnselectedTextSize, MeasureHelper.sp2px(14));
        tabSelectedTextSize = typedArray.getDimensionPixelOffset(R.styleable.TabView_tabSelectedTextSize, MeasureHelper.sp2px(14));
        tabSelectedBottomLineColor = typedArray.getColor(R.styleable.TabView_tabSelectedBottomLineColor, Color.RED);
        tabBottomLineWidth = typedArray.getDimensionPixelOffset(R.styleable.TabView_tabBottomLineWidth, MeasureHelper.dp2px(20));
        // The TypedArray is recycled once all values are read, as the framework requires.
        typedArray.recycle();
    }

    public void setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
        this.onTabChangedListener = onTabChangedListener;
    }

    /**
     * The child's tag is the TabItemView set in its constructor. select goes through the click
     * path, so the listener fires unless that tab is already selected. index must lie between 0
     * and the child count minus one.
     */
    public void setCurrent(int index) {
        ((TabItemView)getChildAt(index).getTag()).select();
    }

    public void setTabSelectedTextColor(int color) {
        this.tabSelectedTextColor = color;
    }

    public void setTabUnselectedTextColor(int tabUnselectedTextColor) {
        this.tabUnselectedTextColor = tabUnselectedTextColor;
    }

    /**
     * Every item receives all six stored attributes, but the item's refreshUI applies only the
     * text color.
     */
    public void refreshUI() {
        for (int i = 0; i < getChildCount(); i++) {
            TabItemView tabItemView = (TabItemView) getChildAt(i).getTag();
            setItemAttributes(tabItemView);
            tabItemView.refreshUI();
        }
    }

    public void setTabStrings(String tabStrings) {
        parseTabStrings(tabStrings);
    }

    private void parseTabStrings(String tabs) {
        // Old tabs are removed so a new label string fully replaces the bar.
        removeAllViews();

        if (TextUtils.isEmpty(tabs)) {
            tabStrings = new String[0];
        } else {
            // String.split drops trailing empty pieces, e.g. "A,B," gives two tabs while "A,,B"
            // gives three, the middle one with an empty label.
            tabStrings = tabs.split(",");
        }
        for (String tab : tabStrings) {
            TabItemView itemView = new TabItemView(context);
            itemView.setTabText(tab);
            // Attributes go in before attachParent because attachParent immediately applies the
            // unselected style from them.
            setItemAttributes(itemView);
            itemView.attachParent(this);
            itemView.setOnItemChangedListener(index -> {
                if (onTabChangedListener != null) {
                    onTabChangedListener.onChanged(index);
                }
            });
        }
        if (tabStrings.length > 0) {
            // During the XML constructor no listener can be set yet, so this first selection is
            // not reported.
            setCurrent(0);
        }
    }

    private void setItemAttributes(TabItemView itemView) {
        itemView.setTabSelectedBottomLineColor(tabSelectedBottomLineColor);
        itemView.setTabTextSize(tabUnSelectedTextSize);
        itemView.setTabSelectedTextSize(tabSelectedTextSize);
        itemView.setTabSelectedColor(tabSelectedTextColor);
        itemView.setTabTextColor(tabUnselectedTextColor);
        itemView.setTabBottomLineWidth(tabBottomLineWidth);
    }
}
