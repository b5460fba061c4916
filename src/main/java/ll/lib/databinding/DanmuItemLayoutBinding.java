/*
 * Binds the danmu_item_layout layout, exposing its content and name TextViews, its face ImageView
 * and its danmu_view LinearLayout as final fields next to the RelativeLayout root. Both inflate
 * overloads inflate the layout unattached, optionally add it to the parent, and pass it to bind.
 * bind resolves each child by id in a fixed order and builds the binding only when all four are
 * found.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class DanmuItemLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView danmuItemContent;

    public final ImageView danmuItemFace;

    public final TextView danmuItemName;

    public final LinearLayout danmuView;

    private DanmuItemLayoutBinding(RelativeLayout rootView,TextView danmuItemContent,ImageView danmuItemFace,TextView danmuItemName,LinearLayout danmuView) {
        this.rootView = rootView;
        this.danmuItemContent = danmuItemContent;
        this.danmuItemFace = danmuItemFace;
        this.danmuItemName = danmuItemName;
        this.danmuView = danmuView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DanmuItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DanmuItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.danmu_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DanmuItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its resource id in id, so a break out of this block leaves id
        // at the first child that was not found. For example, if danmu_item_face is absent the
        // lookups stop there and the exception names that id; danmu_item_name and danmu_view are
        // never checked.
        missingId: {
            id = R.id.danmu_item_content;
            TextView danmuItemContent = ViewBindings.findChildViewById(rootView, id);
            if (danmuItemContent == null) {
                break missingId;
            }

            id = R.id.danmu_item_face;
            ImageView danmuItemFace = ViewBindings.findChildViewById(rootView, id);
            if (danmuItemFace == null) {
                break missingId;
            }

            id = R.id.danmu_item_name;
            TextView danmuItemName = ViewBindings.findChildViewById(rootView, id);
            if (danmuItemName == null) {
                break missingId;
            }

            id = R.id.danmu_view;
            LinearLayout danmuView = ViewBindings.findChildViewById(rootView, id);
            if (danmuView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only here, so binding a view of another type
            // fails with ClassCastException after all four children were found.
            return new DanmuItemLayoutBinding((RelativeLayout) rootView, danmuItemContent, danmuItemFace, danmuItemName, danmuView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
