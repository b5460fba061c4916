/*
 * Binding for the registration screen. mapBindings walks the inflated layout into an 11-slot
 * array, with the included title_white bar in slot 1 ahead of the nine views with ids, and the
 * constructor casts the slots into the base class fields. The dirty flag schedules a rebind that
 * clears it and runs the title bar's bindings, as this layout has no expressions of its own.
 */
package com.welvodor.fujin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welvodor.fujin.R;

/**
 * Concrete binding for activity_register. The layout has no variables or expressions; the
 * included title_white bar is bound as iTitleBar and runs its bindings with this one.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 1 the include, a direct child of the root; slots 2 to 10
        // follow the constructor order of the other fields.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Index 0 places the include among the root's children; it is found by its "title_white"
        // tag and its binding lands in slot 1.
        sIncludes.setIncludes(0,
            new String[] {"title_white"},
            new int[] {1},
            new int[] {R.layout.title_white});
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids start at slot 2 because slot 1 holds the include; the slots must agree with the
        // casts in the constructor.
        sViewsWithIds.put(R.id.login_cbx_read_protocol, 2);
        sViewsWithIds.put(R.id.login_tv_privacy_protocol, 3);
        sViewsWithIds.put(R.id.login_tv_user_protocol, 4);
        sViewsWithIds.put(R.id.register_btn, 5);
        sViewsWithIds.put(R.id.register_btn_send_sms, 6);
        sViewsWithIds.put(R.id.register_et_code, 7);
        sViewsWithIds.put(R.id.register_et_phone, 8);
        sViewsWithIds.put(R.id.register_et_pwd, 9);
        sViewsWithIds.put(R.id.register_et_re_pwd, 10);
    }
    /**
     * -1 sets every bit, so a new binding reports pending bindings until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root, the include and nine views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.welvodor.fujin.databinding.TitleWhiteBinding) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[10]
            );
        // Makes the title bar a contained binding of this one, so the bar is handled through this
        // binding instead of standing alone.
        setContainedBinding(this.iTitleBar);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so a later lookup on the same view finds this instance.
        setRootTag(root);
        // Marks this binding and the title bar dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag is needed, as there are no variables.
                mDirtyFlags = 0x1L;
        }
        // The title bar is invalidated as well so it rebinds along with this screen.
        iTitleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included bar makes this binding pending too.
        return iTitleBar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted, yet nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the lock before the work, so an invalidation during the
            // rebind sets it again.
            mDirtyFlags = 0;
        }
        // The title bar's bindings are the only ones to run.
        executeBindingsOn(iTitleBar);
    }
}
