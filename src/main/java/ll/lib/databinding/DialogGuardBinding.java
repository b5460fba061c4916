/*
 * Binds the dialog_guard layout: a GridViewInScrollView, two RadioButtons, a RadioGroup, price and
 * title TextViews and the guard_sure Button, all under a RelativeLayout root. The root is stored
 * twice, privately for getRoot and publicly as rootView, and both point to the view that bind
 * received. bind checks seven child ids in order and throws a NullPointerException naming the
 * first missing one. Both inflate overloads end in bind, so callers always get either a complete
 * binding or that exception.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;
import ll.lib.view.GridViewInScrollView;

public final class DialogGuardBinding implements ViewBinding {
    /**
     * Returned by getRoot. It holds the same RelativeLayout as the public rootView field.
     */
    private final RelativeLayout rootView_;

    public final GridViewInScrollView guardGridView;

    public final TextView guardPrice;

    public final RadioButton guardRadioButton1;

    public final RadioButton guardRadioButton2;

    public final RadioGroup guardRadioGroup;

    public final Button guardSure;

    public final TextView guardTitle;

    /** The layout's root view, also returned by {@link #getRoot()}. */
    public final RelativeLayout rootView;

    private DialogGuardBinding(RelativeLayout rootView_,GridViewInScrollView guardGridView,TextView guardPrice,RadioButton guardRadioButton1,RadioButton guardRadioButton2,
                               RadioGroup guardRadioGroup,Button guardSure,TextView guardTitle,RelativeLayout rootView) {
        this.rootView_ = rootView_;
        this.guardGridView = guardGridView;
        this.guardPrice = guardPrice;
        this.guardRadioButton1 = guardRadioButton1;
        this.guardRadioButton2 = guardRadioButton2;
        this.guardRadioGroup = guardRadioGroup;
        this.guardSure = guardSure;
        this.guardTitle = guardTitle;
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static DialogGuardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGuardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root, which bind casts. When
        // attachToParent is true, the root is added to parent afterwards, so parent must be
        // non-null.
        View root = inflater.inflate(R.layout.dialog_guard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGuardBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before searching, so a break leaves id at the first child not
        // found. For example, if guard_radio_button2 is missing, then guard_gridView, guard_price
        // and guard_radio_button1 were found and the message names guard_radio_button2.
        missingId: {
            id = R.id.guard_gridView;
            GridViewInScrollView guardGridView = ViewBindings.findChildViewById(rootView, id);
            if (guardGridView == null) {
                break missingId;
            }

            id = R.id.guard_price;
            TextView guardPrice = ViewBindings.findChildViewById(rootView, id);
            if (guardPrice == null) {
                break missingId;
            }

            id = R.id.guard_radio_button1;
            RadioButton guardRadioButton1 = ViewBindings.findChildViewById(rootView, id);
            if (guardRadioButton1 == null) {
                break missingId;
            }

            id = R.id.guard_radio_button2;
            RadioButton guardRadioButton2 = ViewBindings.findChildViewById(rootView, id);
            if (guardRadioButton2 == null) {
                break missingId;
            }

            id = R.id.guard_radio_group;
            RadioGroup guardRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (guardRadioGroup == null) {
                break missingId;
            }

            id = R.id.guard_sure;
            Button guardSure = ViewBindings.findChildViewById(rootView, id);
            if (guardSure == null) {
                break missingId;
            }

            id = R.id.guard_title;
            TextView guardTitle = ViewBindings.findChildViewById(rootView, id);
            if (guardTitle == null) {
                break missingId;
            }

            // The cast comes after all seven lookups succeed, so a root that is not a
            // RelativeLayout fails with ClassCastException only once every child is present.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            return new DialogGuardBinding((RelativeLayout) rootView, guardGridView, guardPrice, guardRadioButton1, guardRadioButton2, guardRadioGroup, guardSure, guardTitle, rootLayout);
        }
        // Reached only through a break. getResourceName converts the int id into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
