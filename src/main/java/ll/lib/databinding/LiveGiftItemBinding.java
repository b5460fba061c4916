/*
 * Wraps the live_gift_item layout, a LinearLayout root holding the GridView gift_item_gridView.
 * inflate creates the tree and calls bind. bind returns the binding only when that grid is found,
 * and otherwise throws NullPointerException naming its ID.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class LiveGiftItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView giftItemGridView;

  private LiveGiftItemBinding(@NonNull LinearLayout rootView,
      @NonNull GridView giftItemGridView) {
    this.rootView = rootView;
    this.giftItemGridView = giftItemGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate so that bind gets the inflated root and not the parent.
    View root = inflater.inflate(R.layout.live_gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveGiftItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gift_item_gridView;
      GridView giftItemGridView = ViewBindings.findChildViewById(rootView, id);
      if (giftItemGridView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LiveGiftItemBinding((LinearLayout) rootView, giftItemGridView);
    }
    // Runs only after the grid lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
