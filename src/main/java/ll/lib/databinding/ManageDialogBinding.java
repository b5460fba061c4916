/*
 * Gives typed access to the seventeen named views of the manage_dialog layout, whose root is a
 * RelativeLayout. Both inflate methods build the view tree and pass it to bind. bind finds every
 * required child and then returns a binding, or throws for the first child it cannot find. The
 * fields are final and set once in the private constructor, so a binding stays tied to one tree
 * and its public view fields are never null.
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

public final class ManageDialogBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to RelativeLayout. It is private and
   * reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout manageDialogBottomBar;

  @NonNull
  public final TextView manageDialogCare;

  @NonNull
  public final TextView manageDialogCareCount;

  @NonNull
  public final TextView manageDialogCity;

  @NonNull
  public final RelativeLayout manageDialogClose;

  @NonNull
  public final ImageView manageDialogFace;

  @NonNull
  public final TextView manageDialogFansCount;

  @NonNull
  public final TextView manageDialogHomepage;

  @NonNull
  public final ImageView manageDialogLevel;

  @NonNull
  public final TextView manageDialogManage;

  @NonNull
  public final TextView manageDialogName;

  @NonNull
  public final TextView manageDialogNo;

  @NonNull
  public final TextView manageDialogPillowTalk;

  @NonNull
  public final TextView manageDialogSendCount;

  @NonNull
  public final ImageView manageDialogSex;

  @NonNull
  public final TextView manageDialogTa;

  @NonNull
  public final TextView manageDialogTicketCount;

  /**
   * The constructor is private, so bind is the only way to create an instance, and bind has
   * already checked every argument for null.
   */
  private ManageDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout manageDialogBottomBar, @NonNull TextView manageDialogCare,
      @NonNull TextView manageDialogCareCount, @NonNull TextView manageDialogCity,
      @NonNull RelativeLayout manageDialogClose, @NonNull ImageView manageDialogFace,
      @NonNull TextView manageDialogFansCount, @NonNull TextView manageDialogHomepage,
      @NonNull ImageView manageDialogLevel, @NonNull TextView manageDialogManage,
      @NonNull TextView manageDialogName, @NonNull TextView manageDialogNo,
      @NonNull TextView manageDialogPillowTalk, @NonNull TextView manageDialogSendCount,
      @NonNull ImageView manageDialogSex, @NonNull TextView manageDialogTa,
      @NonNull TextView manageDialogTicketCount) {
    this.rootView = rootView;
    this.manageDialogBottomBar = manageDialogBottomBar;
    this.manageDialogCare = manageDialogCare;
    this.manageDialogCareCount = manageDialogCareCount;
    this.manageDialogCity = manageDialogCity;
    this.manageDialogClose = manageDialogClose;
    this.manageDialogFace = manageDialogFace;
    this.manageDialogFansCount = manageDialogFansCount;
    this.manageDialogHomepage = manageDialogHomepage;
    this.manageDialogLevel = manageDialogLevel;
    this.manageDialogManage = manageDialogManage;
    this.manageDialogName = manageDialogName;
    this.manageDialogNo = manageDialogNo;
    this.manageDialogPillowTalk = manageDialogPillowTalk;
    this.manageDialogSendCount = manageDialogSendCount;
    this.manageDialogSex = manageDialogSex;
    this.manageDialogTa = manageDialogTa;
    this.manageDialogTicketCount = manageDialogTicketCount;
  }

  /**
   * This overrides ViewBinding.getRoot with a narrower return type, so callers get the
   * RelativeLayout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * There is no parent here, so the LayoutInflater does not turn the root's layout attributes into
   * layout parameters. The caller places the returned root itself.
   */
  @NonNull
  public static ManageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attach set to false, and parent is used only to give the
   * root matching layout parameters. Attaching, when asked for, happens afterwards through
   * addView, so the returned root is the inflated view and not the parent. When attachToParent is
   * true, parent must be non-null.
   */
  @NonNull
  public static ManageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.manage_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is declared outside the labelled block so that its last value is still there after a break.
   * The code after the block uses it to name the view that was not found.
   */
  @NonNull
  public static ManageDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order and stop at the first miss, so only one missing id is ever
    // reported. For example, if both manage_dialog_city and manage_dialog_sex are absent, the city
    // lookup fails first and the message names manage_dialog_city. The sex lookup never runs.
    missingId: {
      id = R.id.manage_dialog_bottom_bar;
      // findChildViewById searches only below the root and returns null when no view has the id.
      // If a view with this id exists but is not a LinearLayout, the implicit generic cast throws
      // ClassCastException instead of taking the missing-id path.
      LinearLayout manageDialogBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (manageDialogBottomBar == null) {
        break missingId;
      }

      id = R.id.manage_dialog_care;
      TextView manageDialogCare = ViewBindings.findChildViewById(rootView, id);
      if (manageDialogCare == null) {
        break missingId;
      }

      id = R.id.manage_dialog_care_count;
      TextView manageDialogCareCount = ViewBindings.findChildViewById(rootView, id);
      if (manageDialogCareCount == null) {
        break missingId;
      }

      id = R.id.manage_dialog_city;
      TextView manageDialogCity = ViewBindings.findChildViewById(rootView, id);
      if (manageDialogCity == null) {
        break missingId;
      }

      id = R.id.manage_dialog_close;
      RelativeLayout manageDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (manageDialogClose == null) {
        break missingId;
      }

      id = R.id.manage_dialog_face;
      ImageView manageDialogFace = ViewBindings.findChildViewById(rootView, id);
      if (manageDialogFace == null) {
        break missingId;
      }

      id = R.id.manage_dialog_fans_count;
      TextView manageDialogFansCount = ViewBindings.findChildViewById(rootView, id);
      if (manageDialogFansCount == null) {
        break missingId;
      }

      id = R.id.manage_dialog_homepage;
      TextView manageDialogHomepage = ViewBindings.findChildViewById(rootView, id);
      if (manageDialogHomepage == null) {
        break missingId;
      }

      id = R.id.manage_dialog_level;
      ImageView manageDialogLevel = ViewBindings.findChildViewById(rootView, id);
      if (manageDialogLevel == null) {
        break missingId;
      }

      id = R.id.manage_dialog_manage;
      TextView manageDialogManage = ViewBindings.findChildViewById(rootView, id);
      if (manageDialogManage == null) {
        break missingId;
      }

      id = R.id.manage_dialog_name;
      TextView manageDialogName = ViewBindings.findChildViewById(rootView, id);
      if (manageDialogName == null) {
        break missingId;
      }

      id = R.id.manage_dialog_no;
      TextView manageDialogNo = ViewBindings.findChildViewById(rootView, id);
      if (manageDialogNo == null) {
        break missingId;
      }

      id = R.id.manage_dialog_pillow_talk;
      TextView manageDialogPillowTalk = ViewBindings.findChildViewById(rootView, id);
      if (manageDialogPillowTalk == null) {
        break missingId;
      }

      id = R.id.manage_dialog_send_count;
      TextView manageDialogSendCount = ViewBindings.findChildViewById(rootView, id);
      if (manageDialogSendCount == null) {
        break missingId;
      }

      id = R.id.manage_dialog_sex;
      ImageView manageDialogSex = ViewBindings.findChildViewById(rootView, id);
      if (manageDialogSex == null) {
        break missingId;
      }

      id = R.id.manage_dialog_ta;
      TextView manageDialogTa = ViewBindings.findChildViewById(rootView, id);
      if (manageDialogTa == null) {
        break missingId;
      }

      id = R.id.manage_dialog_ticket_count;
      TextView manageDialogTicketCount = ViewBindings.findChildViewById(rootView, id);
      if (manageDialogTicketCount == null) {
        break missingId;
      }

      // This is reached only when all seventeen lookups succeeded. The root must be a
      // RelativeLayout, or this cast throws ClassCastException even though every child was found.
      return new ManageDialogBinding((RelativeLayout) rootView, manageDialogBottomBar,
          manageDialogCare, manageDialogCareCount, manageDialogCity, manageDialogClose,
          manageDialogFace, manageDialogFansCount, manageDialogHomepage, manageDialogLevel,
          manageDialogManage, manageDialogName, manageDialogNo, manageDialogPillowTalk,
          manageDialogSendCount, manageDialogSex, manageDialogTa, manageDialogTicketCount);
    }
    // This runs only after a break. getResourceName turns the numeric id into a readable name of
    // the form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
