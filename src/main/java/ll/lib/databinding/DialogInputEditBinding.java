/*
 * Binds the dialog_input_edit layout: a CheckBox, a LinearLayout input bar, an EditText for the
 * message and a send Button, all under a RelativeLayout root. The root is kept as the private
 * rootView_ for getRoot and as the public rootView field, and both are the same object. bind
 * resolves four children by id in a fixed order and throws a NullPointerException naming the first
 * absent one. The inflate overloads inflate unattached, optionally add the view to the parent,
 * then delegate to bind.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class DialogInputEditBinding implements ViewBinding {
    /**
     * Backs getRoot. It is the same instance as the public rootView field.
     */
    private final RelativeLayout rootView_;

    public final CheckBox qavBottomBarAllStation;

    public final LinearLayout qavBottomInputBar;

    public final EditText qavBottombarMsgInput;

    public final Button qavBottombarSendMsg;

    /** The layout's root view, also returned by {@link #getRoot()}. */
    public final RelativeLayout rootView;

    private DialogInputEditBinding(RelativeLayout rootView_,CheckBox qavBottomBarAllStation,LinearLayout qavBottomInputBar,EditText qavBottombarMsgInput,Button qavBottombarSendMsg,
                                   RelativeLayout rootView) {
        this.rootView_ = rootView_;
        this.qavBottomBarAllStation = qavBottomBarAllStation;
        this.qavBottomInputBar = qavBottomInputBar;
        this.qavBottombarMsgInput = qavBottombarMsgInput;
        this.qavBottombarSendMsg = qavBottombarSendMsg;
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static DialogInputEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInputEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is not attached here, so inflate returns the root itself for bind to cast. An
        // attachToParent of true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_input_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInputEditBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so after a break id names the first missing
        // child. For example, a layout without qav_bottombar_msg_input stops there after the
        // CheckBox and the input bar were found, and qav_bottombar_send_msg is never looked up.
        missingId: {
            id = R.id.qav_bottom_bar_all_station;
            CheckBox qavBottomBarAllStation = ViewBindings.findChildViewById(rootView, id);
            if (qavBottomBarAllStation == null) {
                break missingId;
            }

            id = R.id.qav_bottom_input_bar;
            LinearLayout qavBottomInputBar = ViewBindings.findChildViewById(rootView, id);
            if (qavBottomInputBar == null) {
                break missingId;
            }

            id = R.id.qav_bottombar_msg_input;
            EditText qavBottombarMsgInput = ViewBindings.findChildViewById(rootView, id);
            if (qavBottombarMsgInput == null) {
                break missingId;
            }

            id = R.id.qav_bottombar_send_msg;
            Button qavBottombarSendMsg = ViewBindings.findChildViewById(rootView, id);
            if (qavBottombarSendMsg == null) {
                break missingId;
            }

            // The cast happens only after all four children are found. The same object fills both
            // root fields in the constructor call below.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            return new DialogInputEditBinding((RelativeLayout) rootView, qavBottomBarAllStation, qavBottomInputBar, qavBottombarMsgInput, qavBottombarSendMsg, rootLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
