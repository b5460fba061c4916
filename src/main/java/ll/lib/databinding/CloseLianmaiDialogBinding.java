/*
 * Binds the close_lianmai_dialog layout to a typed object whose one public field is the ImageView
 * with id close_lianmai, under a RelativeLayout root. Callers either use one of the two inflate
 * methods, both of which end in bind, or call bind directly on a view that is already inflated.
 * bind looks the child up by id and throws if it is absent, so a returned instance never holds a
 * null view.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class CloseLianmaiDialogBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView closeLianmai;

    private CloseLianmaiDialogBinding(RelativeLayout rootView, ImageView closeLianmai) {
        this.rootView = rootView;
        this.closeLianmai = closeLianmai;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CloseLianmaiDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CloseLianmaiDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only for its layout parameters and never attaches the view.
        // Attaching is done by addView below, so an attachToParent of true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.close_lianmai_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CloseLianmaiDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.close_lianmai;
            ImageView closeLianmai = ViewBindings.findChildViewById(rootView, id);
            if (closeLianmai == null) {
                break missingId;
            }

            return new CloseLianmaiDialogBinding((RelativeLayout) rootView, closeLianmai);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
