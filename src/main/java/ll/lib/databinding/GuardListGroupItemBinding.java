/*
 * Binds the guard_list_group_item layout, a RelativeLayout holding one TextView, to a final field.
 * inflate passes the new tree to bind and attaches it to the parent only when asked.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class GuardListGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView guardListGroupItemText;

  private GuardListGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView guardListGroupItemText) {
    this.rootView = rootView;
    this.guardListGroupItemText = guardListGroupItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuardListGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuardListGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.guard_list_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuardListGroupItemBinding bind(@NonNull View rootView) {
    // With a single required child there is no labeled block: the id is looked up once and, if the
    // view is missing, its resource name goes straight into the exception.
    int id = R.id.guard_list_group_item_text;
    TextView guardListGroupItemText = ViewBindings.findChildViewById(rootView, id);
    if (guardListGroupItemText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a RelativeLayout; the cast throws ClassCastException otherwise.
    return new GuardListGroupItemBinding((RelativeLayout) rootView, guardListGroupItemText);
  }
}
