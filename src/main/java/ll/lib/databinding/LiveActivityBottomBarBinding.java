/*
 * Binds the live_activity_bottom_bar layout, whose LinearLayout root doubles as qavBottomIconBar
 * and holds a Button named liveGotoSend. The inflate overloads build the layout and call bind,
 * which looks up the Button by id and reuses the root itself for the icon bar. getRoot and
 * qavBottomIconBar therefore return the same object.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class LiveActivityBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button liveGotoSend;

  @NonNull
  public final LinearLayout qavBottomIconBar;

  private LiveActivityBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull Button liveGotoSend, @NonNull LinearLayout qavBottomIconBar) {
    this.rootView = rootView;
    this.liveGotoSend = liveGotoSend;
    this.qavBottomIconBar = qavBottomIconBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveActivityBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveActivityBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root; addView below attaches
    // it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.live_activity_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveActivityBottomBarBinding bind(@NonNull View rootView) {
    // The only id lookup here; a missing live_goto_send throws NullPointerException naming it.
    int id = R.id.live_goto_send;
    Button liveGotoSend = ViewBindings.findChildViewById(rootView, id);
    if (liveGotoSend == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root view itself is the icon bar
    LinearLayout qavBottomIconBar = (LinearLayout) rootView;

    // The same root reference is passed twice, once as the root and once as the icon bar; a
    // non-LinearLayout root throws ClassCastException at the casts.
    return new LiveActivityBottomBarBinding((LinearLayout) rootView, liveGotoSend,
        qavBottomIconBar);
  }
}
