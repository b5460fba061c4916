/*
 * Binds the fragment_conversation_share layout: a ListView, a confirm button and a
 * SmartRefreshLayout under a LinearLayout root. inflate inflates the layout and passes the root to
 * bind, which resolves the three views in order and returns a binding, or throws a
 * NullPointerException naming the first missing ID. The srlRefresh ID is also used by the
 * conversation layout binding, which does not clash because each lookup searches only below the
 * root it is given.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ll.lib.R;

public final class FragmentConversationShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvList;

  @NonNull
  public final Button shareConversationSure;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  private FragmentConversationShareBinding(@NonNull LinearLayout rootView, @NonNull ListView lvList,
      @NonNull Button shareConversationSure, @NonNull SmartRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.lvList = lvList;
    this.shareConversationSure = shareConversationSure;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the inflated root, not the parent, is what reaches
    // bind.
    View root = inflater.inflate(R.layout.fragment_conversation_share, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationShareBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup; if only the confirm button is missing, the break leaves
    // id at R.id.share_conversation_sure and srlRefresh is never searched.
    missingId: {
      id = R.id.lvList;
      ListView lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.share_conversation_sure;
      Button shareConversationSure = ViewBindings.findChildViewById(rootView, id);
      if (shareConversationSure == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      return new FragmentConversationShareBinding((LinearLayout) rootView, lvList,
          shareConversationSure, srlRefresh);
    }
    // getResourceName gives a "package:id/entry" string, so the message names the exact view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
