/*
 * Binds the game_web layout to final fields: a RelativeLayout root holding an AdvancedWebView and
 * a history area made of RelativeLayouts, a LinearLayout and a RecyclerView. inflate builds the
 * tree and leaves any attaching to an explicit addView. bind looks up five children by id and
 * throws on the first one missing. gameDialogRoot and the private rootView end up as the same
 * object, so gameDialogRoot and getRoot() give the same view.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;
import ll.lib.view.AdvancedWebView;

public final class GameWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout gameDialogCloseHistory;

  @NonNull
  public final LinearLayout gameDialogHistoryContentLayout;

  @NonNull
  public final RelativeLayout gameDialogHistoryLayout;

  @NonNull
  public final RecyclerView gameDialogRecycler;

  @NonNull
  public final RelativeLayout gameDialogRoot;

  @NonNull
  public final AdvancedWebView webWebView;

  private GameWebBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout gameDialogCloseHistory,
      @NonNull LinearLayout gameDialogHistoryContentLayout,
      @NonNull RelativeLayout gameDialogHistoryLayout, @NonNull RecyclerView gameDialogRecycler,
      @NonNull RelativeLayout gameDialogRoot, @NonNull AdvancedWebView webWebView) {
    this.rootView = rootView;
    this.gameDialogCloseHistory = gameDialogCloseHistory;
    this.gameDialogHistoryContentLayout = gameDialogHistoryContentLayout;
    this.gameDialogHistoryLayout = gameDialogHistoryLayout;
    this.gameDialogRecycler = gameDialogRecycler;
    this.gameDialogRoot = gameDialogRoot;
    this.webWebView = webWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not passed to the inflater, so parent only shapes layout params here. A
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.game_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so a break exits with that id and the exception names
    // exactly the missing view, for example game_dialog_recycler when only the recycler is absent.
    missingId: {
      id = R.id.game_dialog_close_history;
      RelativeLayout gameDialogCloseHistory = ViewBindings.findChildViewById(rootView, id);
      if (gameDialogCloseHistory == null) {
        break missingId;
      }

      id = R.id.game_dialog_history_content_layout;
      LinearLayout gameDialogHistoryContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameDialogHistoryContentLayout == null) {
        break missingId;
      }

      id = R.id.game_dialog_history_layout;
      RelativeLayout gameDialogHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameDialogHistoryLayout == null) {
        break missingId;
      }

      id = R.id.game_dialog_recycler;
      RecyclerView gameDialogRecycler = ViewBindings.findChildViewById(rootView, id);
      if (gameDialogRecycler == null) {
        break missingId;
      }

      // Not searched for: this is the root view itself, cast directly. id is not updated because
      // this step cannot fail for lack of a view.
      RelativeLayout gameDialogRoot = (RelativeLayout) rootView;

      id = R.id.web_webView;
      AdvancedWebView webWebView = ViewBindings.findChildViewById(rootView, id);
      if (webWebView == null) {
        break missingId;
      }

      // The same root reference is passed twice, as rootView and as gameDialogRoot.
      return new GameWebBinding((RelativeLayout) rootView, gameDialogCloseHistory,
          gameDialogHistoryContentLayout, gameDialogHistoryLayout, gameDialogRecycler,
          gameDialogRoot, webWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
