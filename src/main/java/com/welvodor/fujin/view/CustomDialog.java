/*
 * Builds a Dialog from one layout resource and the window settings collected by its Builder.
 * build() hands the Builder to the private constructor, which inflates the layout, applies the
 * cancel rules, then sizes and places the window. getView and getTextView look up children in that
 * inflated layout.
 */
package com.welvodor.fujin.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

/**
 * Dialog over one inflated layout, set up through its Builder.
 */
public class CustomDialog extends Dialog {

    private final View view;

    private CustomDialog(Builder builder) {
        // A style of 0 lets Dialog use the theme's default dialog style.
        super(builder.context, builder.style);
        // layoutId must be set through setContentView before build, or inflating resource 0 fails;
        // with a null root the layout's own size params are dropped, and the window size set below
        // decides the size.
        view = LayoutInflater.from(getContext()).inflate(builder.layoutId, null);
        setContentView(view);
        setCancelable(builder.cancelable);
        // Runs after setCancelable, and setCanceledOnTouchOutside(true) also makes a Dialog
        // cancelable, so cancelable(false) only holds together with cancelTouchout(false).
        setCanceledOnTouchOutside(builder.cancelTouchout);
        // Width and height are pixel counts or the WRAP_CONTENT and MATCH_PARENT constants,
        // written to the window after the content is set.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = builder.gravity;
        params.width = builder.width;
        params.height = builder.height;
        getWindow().setAttributes(params);
    }

    public View getView(@IdRes int id) {
        return view.findViewById(id);
    }

    public TextView getTextView(@IdRes int id) {
        // Returns null when the id isn't found, and throws ClassCastException when the view isn't
        // a TextView.
        return (TextView) getView(id);
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        /**
         * Defaults: centred, sized to wrap the content, and closable by the back key or a touch
         * outside.
         */
        private int gravity = Gravity.CENTER;
        private int style;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean cancelable = true;
        private boolean cancelTouchout = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder style(@StyleRes int style) {
            this.style = style;
            return this;
        }

        /**
         * The value is in pixels, not dp; for example, 300 on a density-3 screen is 100dp wide.
         */
        public Builder widthpx(int width) {
            this.width = width;
            return this;
        }

        public Builder heightpx(int height) {
            this.height = height;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder cancelTouchout(boolean cancelTouchout) {
            this.cancelTouchout = cancelTouchout;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
