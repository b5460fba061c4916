/*
 * Binding for the forgotten-password screen. mapBindings walks the inflated layout once into an
 * 8-slot array, and the constructor casts the slots into the base class fields. The dirty flag
 * drives a rebind that, with no expressions here, only forwards to the included title bar.
 */
package com.welvodor.fujin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welvodor.fujin.R;

/**
 * Concrete binding for activity_forget_pwd. The layout has no variables or expressions; the
 * included title_white bar is bound as iTitleBar and runs its bindings with this one.
 */
public class ActivityForgetPwdBindingImpl extends ActivityForgetPwdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slots 1 to 6 the views in constructor order, and slot 7 the
        // include, a direct child of the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Index 0 says the include sits among the root's children; it is found by its
        // "title_white" tag and its binding lands in slot 7.
        sIncludes.setIncludes(0,
            new String[] {"title_white"},
            new int[] {7},
            new int[] {R.layout.title_white});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to the array slot that the constructor casts below; a slot that does not
        // match its cast gives a field the wrong view or throws ClassCastException.
        sViewsWithIds.put(R.id.forget_pwd_btn, 1);
        sViewsWithIds.put(R.id.forget_pwd_btn_send_sms, 2);
        sViewsWithIds.put(R.id.forget_pwd_et_code, 3);
        sViewsWithIds.put(R.id.forget_pwd_et_phone, 4);
        sViewsWithIds.put(R.id.forget_pwd_et_pwd, 5);
        sViewsWithIds.put(R.id.forget_pwd_et_re_pwd, 6);
    }
    /**
     * -1 sets every bit, so a new binding counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityForgetPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, six views and the include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityForgetPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (com.welvodor.fujin.databinding.TitleWhiteBinding) bindings[7]
            );
        // Links the title bar to this binding as a contained binding, so the bar follows this
        // binding instead of standing alone.
        setContainedBinding(this.iTitleBar);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so that looking up the binding of the same view finds
        // this instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use, as there are no variables to track.
                mDirtyFlags = 0x1L;
        }
        // Invalidating this screen also invalidates the title bar, so both rebind together.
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
        // Work still pending in the included bar counts as pending for this screen.
        return iTitleBar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as accepted, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the lock before the work runs, so an invalidation arriving
            // during the rebind sets it again.
            mDirtyFlags = 0;
        }
        // Only the title bar has bindings to run.
        executeBindingsOn(iTitleBar);
    }
}
