/*
 * Binds the dialog_message_face layout, exposing the gift_dots_layout LinearLayout and the
 * message_face_viewpager ViewPager next to the RelativeLayout root. Callers inflate through either
 * inflate overload, both of which end in bind, or call bind on an existing view. bind finds the
 * two children by id and throws a NullPointerException naming the first missing one.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ll.lib.R;

public final class DialogMessageFaceBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final LinearLayout giftDotsLayout;

    /** 表情列表 */
    public final ViewPager messageFaceViewpager;

    private DialogMessageFaceBinding(RelativeLayout rootView,LinearLayout giftDotsLayout,ViewPager messageFaceViewpager) {
        this.rootView = rootView;
        this.giftDotsLayout = giftDotsLayout;
        this.messageFaceViewpager = messageFaceViewpager;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMessageFaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMessageFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the root, not the parent, comes back for bind. Attaching
        // happens through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_message_face, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMessageFaceBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search. So if gift_dots_layout is found but message_face_viewpager
        // is not, the break leaves id at message_face_viewpager and the message names it.
        missingId: {
            id = R.id.gift_dots_layout;
            LinearLayout giftDotsLayout = ViewBindings.findChildViewById(rootView, id);
            if (giftDotsLayout == null) {
                break missingId;
            }

            id = R.id.message_face_viewpager;
            ViewPager messageFaceViewpager = ViewBindings.findChildViewById(rootView, id);
            if (messageFaceViewpager == null) {
                break missingId;
            }

            return new DialogMessageFaceBinding((RelativeLayout) rootView, giftDotsLayout, messageFaceViewpager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
