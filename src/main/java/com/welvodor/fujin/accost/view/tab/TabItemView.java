/*
 * Wraps one inflated tab layout, a text label and a bottom line, as a plain object rather than a
 * View, and stores itself as that view's tag so a parent's children map back to their TabItemView.
 * attachParent adds the tab with weight 1, records its position as index and applies the
 * unselected style, so the style setters, which only store values, must run first. A click
 * deselects every sibling through those tags, selects this tab and reports its index; clicking the
 * selected tab does nothing.
 */
package com.welvodor.fujin.accost.view.tab;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodor.fujin.R;

public class TabItemView {
    private View tab;
    private TextView tabText;
    private View bottomLine;

    private Context context;
    private ViewGroup parent;
    private int index;

    private int tabSelectedTextColor;
    private int tabSelectedTextSize;
    private int tabSelectedBottomLineColor;
    private int tabBottomLineWidth;
    private int tabUnselectedTextColor;
    private int tabUnSelectedTextSize;

    private boolean selected = false;
    public interface OnItemChangedListener {
        void itemChanged(int index);
    }
    private OnItemChangedListener onItemChangedListener;
    /**
     * Runs for real taps and for select(); the selected check keeps the listener from firing again
     * for a tab that is already selected.
     */
    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selected) {
                return;
            }
            // Resets every child, this one included; children with a null tag are skipped.
            for (int i = 0; i < parent.getChildCount(); i++) {
                TabItemView itemView = (TabItemView) parent.getChildAt(i).getTag();
                if(itemView != null){
                    itemView.resetUI();
                }
            }
            doUI();
            if (onItemChangedListener != null) {
                onItemChangedListener.itemChanged(index);
            }
        }
    };

    public TabItemView(Context context) {
        this.context = context;
        // Inflated without a root, so its layout params come only from attachParent.
        tab = LayoutInflater.from(context).inflate(R.layout.layout_tabitem_view , null);
        tabText = tab.findViewById(R.id.tv_tabtext);
        tabText.getPaint().setFakeBoldText(true);
        bottomLine = tab.findViewById(R.id.view_bottom_line);
        tab.setTag(this);
        tab.setOnClickListener(itemClick);
    }

    public void attachParent(ViewGroup parent) {
        this.parent = parent;
        this.parent.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // Index is the position just added at, e.g. adding a third tab gives a child count of 3
        // and index 2; it is not updated if the parent is later reordered.
        index = parent.getChildCount() - 1;
        resetUI();
    }

    public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener) {
        this.onItemChangedListener = onItemChangedListener;
    }

    public int getIndex() {
        return index;
    }

    public void setTabText(String text) {
        tabText.setText(text);
    }

    public void setTabTextColor(int color) {
        this.tabUnselectedTextColor = color;
    }

    public void setTabSelectedColor(int color) {
        this.tabSelectedTextColor = color;
    }

    public void setTabTextSize(int size) {this.tabUnSelectedTextSize = size;}
    public void setTabSelectedTextSize(int size) {
        this.tabSelectedTextSize = size;
    }
    public void setTabSelectedBottomLineColor(int color) {this.tabSelectedBottomLineColor = color;}
    public void setTabBottomLineWidth(int width) {this.tabBottomLineWidth = width;}

    private void resetUI() {
        tabText.setTextColor(tabUnselectedTextColor);
        // Sizes are stored in pixels, hence the pixel unit.
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabUnSelectedTextSize);
        bottomLine.setVisibility(View.INVISIBLE);
        selected = false;
    }

    private void doUI() {
        tabText.setTextColor(tabSelectedTextColor);
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabSelectedTextSize);
        bottomLine.setVisibility(View.VISIBLE);
        bottomLine.setBackgroundColor(tabSelectedBottomLineColor);
        ViewGroup.LayoutParams params = bottomLine.getLayoutParams();
        params.width = tabBottomLineWidth;
        bottomLine.setLayoutParams(params);
        selected = true;
    }

    public void select() {
        tab.performClick();
    }

    /**
     * Only the text color is reapplied; size and bottom-line changes wait for the next selection
     * change.
     */
    public void refreshUI() {
        if(selected){
            tabText.setTextColor(tabSelectedTextColor);
        }else{
            tabText.setTextColor(tabUnselectedTextColor);
        }
    }
}
