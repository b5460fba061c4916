/*
 * Binds the dialog_big_gift layout, whose one required child is a FrameAnimationView with id
 * big_gift_dialog_image under a RelativeLayout root. Inflation goes through bind, and bind throws
 * a NullPointerException naming the id when that child is absent.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;
import ll.lib.view.FrameAnimationView;

public final class DialogBigGiftBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final FrameAnimationView bigGiftDialogImage;

    private DialogBigGiftBinding(RelativeLayout rootView, FrameAnimationView bigGiftDialogImage) {
        this.rootView = rootView;
        this.bigGiftDialogImage = bigGiftDialogImage;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBigGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBigGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout root itself, which
        // bind then casts to RelativeLayout. The parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.dialog_big_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBigGiftBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.big_gift_dialog_image;
            FrameAnimationView bigGiftDialogImage = ViewBindings.findChildViewById(rootView, id);
            if (bigGiftDialogImage == null) {
                break missingId;
            }

            return new DialogBigGiftBinding((RelativeLayout) rootView, bigGiftDialogImage);
        }
        // This line is reached only after the lookup above failed. getResourceName turns the
        // numeric id into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
