/*
 * Binds the dialog_tip layout: a RelativeLayout root with a title, a title divider, content text,
 * a LinearLayout holding cancel and submit buttons, and a divider line. inflate inflates the
 * layout and passes the root to bind, which looks up all seven child views in order and throws on
 * the first missing one. Here the private field is named rootView and the public alias for the
 * same root is tipDialogRoot. The two divider lines are held as plain View, so only View methods
 * reach them without a cast.
 */
package ll.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ll.lib.R;

public final class DialogTipBinding implements ViewBinding {
  /**
   * Returned by getRoot; tipDialogRoot refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dialogTipButtonLayout;

  /**
   * Typed as plain View because the lookup asks for nothing narrower; the same holds for
   * dialogTipTitleLine.
   */
  @NonNull
  public final View dialogTipButtonLine;

  @NonNull
  public final Button dialogTipCancel;

  @NonNull
  public final TextView dialogTipContent;

  @NonNull
  public final Button dialogTipSubmit;

  @NonNull
  public final TextView dialogTipTitle;

  @NonNull
  public final View dialogTipTitleLine;

  @NonNull
  public final RelativeLayout tipDialogRoot;

  private DialogTipBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dialogTipButtonLayout, @NonNull View dialogTipButtonLine,
      @NonNull Button dialogTipCancel, @NonNull TextView dialogTipContent,
      @NonNull Button dialogTipSubmit, @NonNull TextView dialogTipTitle,
      @NonNull View dialogTipTitleLine, @NonNull RelativeLayout tipDialogRoot) {
    this.rootView = rootView;
    this.dialogTipButtonLayout = dialogTipButtonLayout;
    this.dialogTipButtonLine = dialogTipButtonLine;
    this.dialogTipCancel = dialogTipCancel;
    this.dialogTipContent = dialogTipContent;
    this.dialogTipSubmit = dialogTipSubmit;
    this.dialogTipTitle = dialogTipTitle;
    this.dialogTipTitleLine = dialogTipTitleLine;
    this.tipDialogRoot = tipDialogRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to the next step so the returned
    // view is the tip dialog's root and not the parent.
    View root = inflater.inflate(R.layout.dialog_tip, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break always leaves it holding the first ID whose
    // view was not found, which the exception below reports.
    missingId: {
      id = R.id.dialog_tip_button_layout;
      // findChildViewById is generic and takes its type from the variable, so a view with this ID
      // that is not a LinearLayout fails with ClassCastException rather than returning null.
      LinearLayout dialogTipButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogTipButtonLayout == null) {
        break missingId;
      }

      id = R.id.dialog_tip_button_line;
      View dialogTipButtonLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogTipButtonLine == null) {
        break missingId;
      }

      id = R.id.dialog_tip_cancel;
      Button dialogTipCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogTipCancel == null) {
        break missingId;
      }

      id = R.id.dialog_tip_content;
      TextView dialogTipContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogTipContent == null) {
        break missingId;
      }

      id = R.id.dialog_tip_submit;
      Button dialogTipSubmit = ViewBindings.findChildViewById(rootView, id);
      if (dialogTipSubmit == null) {
        break missingId;
      }

      id = R.id.dialog_tip_title;
      TextView dialogTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTipTitle == null) {
        break missingId;
      }

      id = R.id.dialog_tip_title_line;
      View dialogTipTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogTipTitleLine == null) {
        break missingId;
      }

      // The root is cast rather than looked up because it is the inflated view itself; it ends up
      // both in the private rootView and in the public tipDialogRoot.
      RelativeLayout tipDialogRoot = (RelativeLayout) rootView;

      return new DialogTipBinding((RelativeLayout) rootView, dialogTipButtonLayout,
          dialogTipButtonLine, dialogTipCancel, dialogTipContent, dialogTipSubmit, dialogTipTitle,
          dialogTipTitleLine, tipDialogRoot);
    }
    // getResourceName gives a "package:id/entry" string, e.g. a missing submit button reports
    // ":id/dialog_tip_submit" after the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
