/*
 * Gives typed access to the qav_beauty_setting layout: a LinearLayout root with one TextView,
 * qav_beauty_setting_finish. inflate builds the tree and passes it to bind. bind returns a binding
 * only when that text view is found below the root, and otherwise throws with its resource name.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class QavBeautySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView qavBeautySettingFinish;

  private QavBeautySettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView qavBeautySettingFinish) {
    this.rootView = rootView;
    this.qavBeautySettingFinish = qavBeautySettingFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QavBeautySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // This behaves like the three-argument form with no parent and no attaching. The caller
    // decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QavBeautySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qav_beauty_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QavBeautySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.qav_beauty_setting_finish;
      TextView qavBeautySettingFinish = ViewBindings.findChildViewById(rootView, id);
      if (qavBeautySettingFinish == null) {
        break missingId;
      }

      // bind also accepts a tree built elsewhere, but its root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new QavBeautySettingBinding((LinearLayout) rootView, qavBeautySettingFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
