/*
 * Binds the dialog_member_more layout: a close ImageView, an EditText input and a ListView, all
 * under a RelativeLayout root. The root is held twice, privately as rootView_ for getRoot and
 * publicly as rootView, and both are the same object passed to bind. bind finds the three children
 * by id in order and throws a NullPointerException naming the first one that is absent. Both
 * inflate overloads route through bind.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class DialogMemberMoreBinding implements ViewBinding {
    private final RelativeLayout rootView_;

    public final ImageView membersMoreClose;

    public final EditText membersMoreInput;

    public final ListView membersMoreRecycler;

    /**
     * The layout's root view, also returned by {@link #getRoot()}.
     */
    public final RelativeLayout rootView;

    private DialogMemberMoreBinding(RelativeLayout rootView_, ImageView membersMoreClose, EditText membersMoreInput, ListView membersMoreRecycler, RelativeLayout rootView) {
        this.rootView_ = rootView_;
        this.membersMoreClose = membersMoreClose;
        this.membersMoreInput = membersMoreInput;
        this.membersMoreRecycler = membersMoreRecycler;
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static DialogMemberMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMemberMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, so the returned view is the root rather than the
        // parent. An attachToParent of true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_member_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMemberMoreBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes id first, so a break leaves id at the first missing child. For
        // example, with members_more_input absent, only members_more_close has been found and the
        // message names members_more_input.
        missingId:
        {
            id = R.id.members_more_close;
            ImageView membersMoreClose = ViewBindings.findChildViewById(rootView, id);
            if (membersMoreClose == null) {
                break missingId;
            }

            id = R.id.members_more_input;
            EditText membersMoreInput = ViewBindings.findChildViewById(rootView, id);
            if (membersMoreInput == null) {
                break missingId;
            }

            id = R.id.members_more_recycler;
            ListView membersMoreRecycler = ViewBindings.findChildViewById(rootView, id);
            if (membersMoreRecycler == null) {
                break missingId;
            }

            // The cast happens only after the three lookups succeed. The same object is passed
            // again, cast inline, as rootView_.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            return new DialogMemberMoreBinding((RelativeLayout) rootView, membersMoreClose, membersMoreInput, membersMoreRecycler, rootLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
