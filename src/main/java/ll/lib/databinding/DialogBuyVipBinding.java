/*
 * Binds the dialog_buy_vip layout. It exposes two RadioGroups, two RadioButtons, the price and
 * title TextViews, the pay_sure Button, two divider Views and the lay_title LinearLayout. The root
 * appears twice: the private rootView_ returned by getRoot and the public rootView field hold the
 * same RelativeLayout, both taken from the view passed to bind. bind looks up nine children in a
 * fixed order and either returns a fully populated binding or throws a NullPointerException naming
 * the first id it could not find. The inflate overloads always finish through bind.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class DialogBuyVipBinding implements ViewBinding {
    /**
     * Backs getRoot. The trailing underscore keeps it apart from the public rootView field, which
     * refers to the same object.
     */
    private final RelativeLayout rootView_;

    public final RadioGroup buyVipRadioGroup;

    public final TextView dialogVipPrice;

    public final LinearLayout layTitle;

    /**
     * Declared as a plain View, so a view of any class with id line_2 satisfies the lookup.
     */
    public final View line2;

    public final Button paySure;

    /** The layout's root view, also returned by {@link #getRoot()}. */
    public final RelativeLayout rootView;

    public final View viewLine;

    public final TextView vipBuyTitle;

    public final RadioButton vipFragmentRadioButton1;

    public final RadioButton vipFragmentRadioButton2;

    public final RadioGroup vipFragmentRadioGroup;

    /**
     * Each parameter is stored in the field of the same name, and bind passes the same object as
     * both rootView_ and rootView.
     */
    private DialogBuyVipBinding(RelativeLayout rootView_,RadioGroup buyVipRadioGroup,TextView dialogVipPrice,LinearLayout layTitle,View line2,Button paySure,
                                RelativeLayout rootView,View viewLine,TextView vipBuyTitle,RadioButton vipFragmentRadioButton1,RadioButton vipFragmentRadioButton2,
                                RadioGroup vipFragmentRadioGroup) {
        this.rootView_ = rootView_;
        this.buyVipRadioGroup = buyVipRadioGroup;
        this.dialogVipPrice = dialogVipPrice;
        this.layTitle = layTitle;
        this.line2 = line2;
        this.paySure = paySure;
        this.rootView = rootView;
        this.viewLine = viewLine;
        this.vipBuyTitle = vipBuyTitle;
        this.vipFragmentRadioButton1 = vipFragmentRadioButton1;
        this.vipFragmentRadioButton2 = vipFragmentRadioButton2;
        this.vipFragmentRadioGroup = vipFragmentRadioGroup;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static DialogBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBuyVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, so the call returns the layout root rather than
        // the parent. Attaching, if requested, happens through addView and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_buy_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBuyVipBinding bind(@NonNull View rootView) {
        int id;
        // Every step writes its id before searching, so on a break the id variable names the
        // missing child. For example, with nine required lookups, a layout lacking only
        // vip_buy_title fails after the first six succeed and reports vip_buy_title.
        missingId: {
            id = R.id.buy_vip_radio_group;
            RadioGroup buyVipRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (buyVipRadioGroup == null) {
                break missingId;
            }

            id = R.id.dialog_vip_price;
            TextView dialogVipPrice = ViewBindings.findChildViewById(rootView, id);
            if (dialogVipPrice == null) {
                break missingId;
            }

            id = R.id.lay_title;
            LinearLayout layTitle = ViewBindings.findChildViewById(rootView, id);
            if (layTitle == null) {
                break missingId;
            }

            id = R.id.line_2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.pay_sure;
            Button paySure = ViewBindings.findChildViewById(rootView, id);
            if (paySure == null) {
                break missingId;
            }

            // The cast sits in the middle of the lookups, so a root that is not a RelativeLayout
            // throws ClassCastException only after the first five children were found. This
            // reference becomes the public rootView field.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            id = R.id.vip_buy_title;
            TextView vipBuyTitle = ViewBindings.findChildViewById(rootView, id);
            if (vipBuyTitle == null) {
                break missingId;
            }

            id = R.id.vip_fragment_radio_button1;
            RadioButton vipFragmentRadioButton1 = ViewBindings.findChildViewById(rootView, id);
            if (vipFragmentRadioButton1 == null) {
                break missingId;
            }

            id = R.id.vip_fragment_radio_button2;
            RadioButton vipFragmentRadioButton2 = ViewBindings.findChildViewById(rootView, id);
            if (vipFragmentRadioButton2 == null) {
                break missingId;
            }

            id = R.id.vip_fragment_radio_group;
            RadioGroup vipFragmentRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (vipFragmentRadioGroup == null) {
                break missingId;
            }

            // The same root object is passed twice: once cast inline for rootView_, and once as
            // rootLayout for the public field.
            return new DialogBuyVipBinding((RelativeLayout) rootView, buyVipRadioGroup, dialogVipPrice, layTitle, line2, paySure, rootLayout, viewLine, vipBuyTitle, vipFragmentRadioButton1, vipFragmentRadioButton2, vipFragmentRadioGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
