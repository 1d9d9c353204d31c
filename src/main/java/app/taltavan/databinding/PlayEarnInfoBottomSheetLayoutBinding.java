/*
 * Binds the fifteen required views of the play_earn_info_bottom_sheet_layout layout, whose root is
 * a ConstraintLayout, to final typed fields. The views are a header, an advice text, a cross
 * button, a nested defaultBox, four LinearLayout rule groups and several individual rule TextViews
 * inside them. Construction always goes through bind, reached directly or from either inflate
 * method; bind checks every view by id in a fixed order and throws for the first one it cannot
 * find, so a binding that exists always has all fifteen views. The object keeps no other state.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

public final class PlayEarnInfoBottomSheetLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; the cast to ConstraintLayout in bind happens only
   * after every child was found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adviceTv;

  @NonNull
  public final ImageView crossBtn;

  /**
   * defaultBox is a ConstraintLayout found by id inside the root, so it is a different view from
   * the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout defaultBox;

  @NonNull
  public final TextView headerTv;

  /**
   * Only the rule TextViews that have their own ids are bound as fields; the rule groups below
   * give access to their whole containers.
   */
  @NonNull
  public final TextView idSpinwheelGameRule1;

  @NonNull
  public final TextView idSpinwheelGameRule3;

  @NonNull
  public final TextView idSpinwheelGameRule4;

  @NonNull
  public final TextView idTeenPattiGameRule4;

  @NonNull
  public final TextView idYesNoGameRule2;

  @NonNull
  public final TextView luckySevenGameRule1;

  @NonNull
  public final TextView luckySevenGameRule4;

  /**
   * The four rule groups are LinearLayouts, so changing their type in the layout means changing
   * these field types and the matching lookups in bind.
   */
  @NonNull
  public final LinearLayout luckySevenGameRules;

  @NonNull
  public final LinearLayout spinGameRules;

  @NonNull
  public final LinearLayout teenPattiGameRules;

  @NonNull
  public final LinearLayout yesNoGameRules;

  /**
   * Private; bind is the only caller and passes each view only after it has been checked for null.
   */
  private PlayEarnInfoBottomSheetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adviceTv, @NonNull ImageView crossBtn,
      @NonNull ConstraintLayout defaultBox, @NonNull TextView headerTv,
      @NonNull TextView idSpinwheelGameRule1, @NonNull TextView idSpinwheelGameRule3,
      @NonNull TextView idSpinwheelGameRule4, @NonNull TextView idTeenPattiGameRule4,
      @NonNull TextView idYesNoGameRule2, @NonNull TextView luckySevenGameRule1,
      @NonNull TextView luckySevenGameRule4, @NonNull LinearLayout luckySevenGameRules,
      @NonNull LinearLayout spinGameRules, @NonNull LinearLayout teenPattiGameRules,
      @NonNull LinearLayout yesNoGameRules) {
    this.rootView = rootView;
    this.adviceTv = adviceTv;
    this.crossBtn = crossBtn;
    this.defaultBox = defaultBox;
    this.headerTv = headerTv;
    this.idSpinwheelGameRule1 = idSpinwheelGameRule1;
    this.idSpinwheelGameRule3 = idSpinwheelGameRule3;
    this.idSpinwheelGameRule4 = idSpinwheelGameRule4;
    this.idTeenPattiGameRule4 = idTeenPattiGameRule4;
    this.idYesNoGameRule2 = idYesNoGameRule2;
    this.luckySevenGameRule1 = luckySevenGameRule1;
    this.luckySevenGameRule4 = luckySevenGameRule4;
    this.luckySevenGameRules = luckySevenGameRules;
    this.spinGameRules = spinGameRules;
    this.teenPattiGameRules = teenPattiGameRules;
    this.yesNoGameRules = yesNoGameRules;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayEarnInfoBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayEarnInfoBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root instead of the parent, which bind
    // requires; attaching, if asked for, is done by addView below.
    View root = inflater.inflate(R.layout.play_earn_info_bottom_sheet_layout, parent, false);
    // The parent must be non-null whenever attachToParent is true, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayEarnInfoBottomSheetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a failed lookup reports the missing view.
    int id;
    // The labeled block turns every failed lookup into one exit path: a break skips the return and
    // falls through to the throw, with id still set to the view just searched; for example, if
    // spinGameRules is absent, the twelve lookups before it passed, id equals R.id.spinGameRules
    // and the message names it.
    missingId: {
      id = R.id.advice_tv;
      // Each lookup searches the views under rootView by id; the order of these lookups decides
      // which absent view is reported when several are missing, since only the first is named.
      TextView adviceTv = ViewBindings.findChildViewById(rootView, id);
      if (adviceTv == null) {
        break missingId;
      }

      id = R.id.crossBtn;
      ImageView crossBtn = ViewBindings.findChildViewById(rootView, id);
      if (crossBtn == null) {
        break missingId;
      }

      id = R.id.default_box;
      ConstraintLayout defaultBox = ViewBindings.findChildViewById(rootView, id);
      if (defaultBox == null) {
        break missingId;
      }

      id = R.id.header_tv;
      TextView headerTv = ViewBindings.findChildViewById(rootView, id);
      if (headerTv == null) {
        break missingId;
      }

      id = R.id.id_spinwheel_game_rule_1;
      TextView idSpinwheelGameRule1 = ViewBindings.findChildViewById(rootView, id);
      if (idSpinwheelGameRule1 == null) {
        break missingId;
      }

      id = R.id.id_spinwheel_game_rule_3;
      TextView idSpinwheelGameRule3 = ViewBindings.findChildViewById(rootView, id);
      if (idSpinwheelGameRule3 == null) {
        break missingId;
      }

      id = R.id.id_spinwheel_game_rule_4;
      TextView idSpinwheelGameRule4 = ViewBindings.findChildViewById(rootView, id);
      if (idSpinwheelGameRule4 == null) {
        break missingId;
      }

      id = R.id.id_teen_patti_game_rule_4;
      TextView idTeenPattiGameRule4 = ViewBindings.findChildViewById(rootView, id);
      if (idTeenPattiGameRule4 == null) {
        break missingId;
      }

      id = R.id.id_yes_no_game_rule_2;
      TextView idYesNoGameRule2 = ViewBindings.findChildViewById(rootView, id);
      if (idYesNoGameRule2 == null) {
        break missingId;
      }

      id = R.id.lucky_seven_game_rule_1;
      TextView luckySevenGameRule1 = ViewBindings.findChildViewById(rootView, id);
      if (luckySevenGameRule1 == null) {
        break missingId;
      }

      id = R.id.lucky_seven_game_rule_4;
      TextView luckySevenGameRule4 = ViewBindings.findChildViewById(rootView, id);
      if (luckySevenGameRule4 == null) {
        break missingId;
      }

      id = R.id.luckySevenGameRules;
      LinearLayout luckySevenGameRules = ViewBindings.findChildViewById(rootView, id);
      if (luckySevenGameRules == null) {
        break missingId;
      }

      id = R.id.spinGameRules;
      LinearLayout spinGameRules = ViewBindings.findChildViewById(rootView, id);
      if (spinGameRules == null) {
        break missingId;
      }

      id = R.id.teenPattiGameRules;
      LinearLayout teenPattiGameRules = ViewBindings.findChildViewById(rootView, id);
      if (teenPattiGameRules == null) {
        break missingId;
      }

      id = R.id.yesNoGameRules;
      LinearLayout yesNoGameRules = ViewBindings.findChildViewById(rootView, id);
      if (yesNoGameRules == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned a view, so every field of the binding is
      // set and non-null.
      return new PlayEarnInfoBottomSheetLayoutBinding((ConstraintLayout) rootView, adviceTv,
          crossBtn, defaultBox, headerTv, idSpinwheelGameRule1, idSpinwheelGameRule3,
          idSpinwheelGameRule4, idTeenPattiGameRule4, idYesNoGameRule2, luckySevenGameRule1,
          luckySevenGameRule4, luckySevenGameRules, spinGameRules, teenPattiGameRules,
          yesNoGameRules);
    }
    // The id is turned into its package:type/entry resource name so the exception message names
    // the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
