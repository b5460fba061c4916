/*
 * Binds the game_history_item layout, a RelativeLayout holding four ImageViews, to final fields.
 * inflate builds the tree and leaves attaching for later, bind finds the four children in order
 * and throws naming the first missing one, and the private constructor stores the references for
 * getRoot and callers.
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

public final class GameHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView gameHistoryItemNewest;

  @NonNull
  public final ImageView gameHistoryItemNiu1;

  @NonNull
  public final ImageView gameHistoryItemNiu2;

  @NonNull
  public final ImageView gameHistoryItemNiu3;

  /**
   * Only bind calls this, after every child lookup has returned a non-null view.
   */
  private GameHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView gameHistoryItemNewest, @NonNull ImageView gameHistoryItemNiu1,
      @NonNull ImageView gameHistoryItemNiu2, @NonNull ImageView gameHistoryItemNiu3) {
    this.rootView = rootView;
    this.gameHistoryItemNewest = gameHistoryItemNewest;
    this.gameHistoryItemNiu1 = gameHistoryItemNiu1;
    this.gameHistoryItemNiu2 = gameHistoryItemNiu2;
    this.gameHistoryItemNiu3 = gameHistoryItemNiu3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked for attaching, so parent only
    // supplies layout params. The addView below needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.game_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameHistoryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so breaking out leaves the id of the first
    // missing view. If game_history_item_niu2 is absent, niu3 is never searched and the message
    // names niu2.
    missingId: {
      id = R.id.game_history_item_newest;
      ImageView gameHistoryItemNewest = ViewBindings.findChildViewById(rootView, id);
      if (gameHistoryItemNewest == null) {
        break missingId;
      }

      id = R.id.game_history_item_niu1;
      ImageView gameHistoryItemNiu1 = ViewBindings.findChildViewById(rootView, id);
      if (gameHistoryItemNiu1 == null) {
        break missingId;
      }

      id = R.id.game_history_item_niu2;
      ImageView gameHistoryItemNiu2 = ViewBindings.findChildViewById(rootView, id);
      if (gameHistoryItemNiu2 == null) {
        break missingId;
      }

      id = R.id.game_history_item_niu3;
      ImageView gameHistoryItemNiu3 = ViewBindings.findChildViewById(rootView, id);
      if (gameHistoryItemNiu3 == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a RelativeLayout; any other type throws
      // ClassCastException here.
      return new GameHistoryItemBinding((RelativeLayout) rootView, gameHistoryItemNewest,
          gameHistoryItemNiu1, gameHistoryItemNiu2, gameHistoryItemNiu3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
