/*
 * Binding for the phone-and-password login screen, with no includes or expressions. mapBindings
 * collects the root and thirteen views with ids into a 14-slot array, and the constructor casts
 * them into the base class fields. invalidateAll then schedules a rebind that does nothing but
 * clear the dirty flag.
 */
package com.welvodor.fujin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welvodor.fujin.R;

/**
 * Concrete binding for activity_login_new. The layout has no variables or expressions.
 */
public class ActivityLoginNewBindingImpl extends ActivityLoginNewBinding {

    /**
     * The layout includes no other layout, so there is no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; slots 1 to 13 follow the constructor order of the fields.
        sViewsWithIds = new android.util.SparseIntArray();
        // login_btn goes to slot 1, cast to Button below; the slot numbers here and the casts in
        // the constructor must agree or a field gets the wrong view or a ClassCastException.
        sViewsWithIds.put(R.id.login_btn, 1);
        sViewsWithIds.put(R.id.login_cbx_read_protocol, 2);
        sViewsWithIds.put(R.id.login_et_phone, 3);
        sViewsWithIds.put(R.id.login_et_pwd, 4);
        sViewsWithIds.put(R.id.login_iv_logo, 5);
        sViewsWithIds.put(R.id.login_qq_button, 6);
        sViewsWithIds.put(R.id.login_tv_forget_pwd, 7);
        sViewsWithIds.put(R.id.login_tv_privacy_protocol, 8);
        sViewsWithIds.put(R.id.login_tv_register, 9);
        sViewsWithIds.put(R.id.login_tv_user_protocol, 10);
        sViewsWithIds.put(R.id.login_wb_button, 11);
        sViewsWithIds.put(R.id.login_wx_button, 12);
        sViewsWithIds.put(R.id.tv_other, 13);
    }
    /**
     * All bits set, so a new binding counts as pending until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: one for the root and thirteen for the views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityLoginNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so a later lookup of the binding for this view returns
        // this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag suffices because there are no variables to track.
                mDirtyFlags = 0x1L;
        }
        // Schedules executePendingBindings rather than running the bindings at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Nothing is included, so no child binding can have pending work.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id reports success while nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind, since no view here takes a bound value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
