/*
 * Turns the games bottom sheet layout into an object with one typed field per required child view.
 * Either inflate method builds the view tree from R.layout.games_bottom_sheet_layout and passes
 * its root to bind. bind finds the fifteen children by id in a fixed order and hands them, with
 * the root, to the private constructor. Callers then use the fields and getRoot instead of
 * repeating lookups. Because every child is required, bind either returns a fully populated
 * binding or throws, naming the first id it could not find.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class GamesBottomSheetLayoutBinding implements ViewBinding {
  /**
   * The view bind was given, cast to LinearLayout and returned by getRoot. The layout's top
   * element must be a LinearLayout, or the cast in bind fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton carRaceBtn;

  @NonNull
  public final MaterialCardView carRaceGameParent;

  @NonNull
  public final ImageView crossBtn;

  @NonNull
  public final LinearLayout gameParentLayout;

  @NonNull
  public final LinearLayout headingLL;

  @NonNull
  public final MaterialCardView luckySevenGameParent;

  @NonNull
  public final MaterialButton luckySevenPattiBtn;

  @NonNull
  public final RelativeLayout noDataFound;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton spinWinBtn;

  @NonNull
  public final MaterialCardView spinWinGameParent;

  @NonNull
  public final MaterialButton teenPattiBtn;

  @NonNull
  public final MaterialCardView teenPattiGameParent;

  @NonNull
  public final MaterialButton yesNoGameBtn;

  @NonNull
  public final MaterialCardView yesNoGameParent;

  /**
   * Private, so every instance comes from bind after each argument has passed its null check. It
   * only stores the references.
   */
  private GamesBottomSheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton carRaceBtn, @NonNull MaterialCardView carRaceGameParent,
      @NonNull ImageView crossBtn, @NonNull LinearLayout gameParentLayout,
      @NonNull LinearLayout headingLL, @NonNull MaterialCardView luckySevenGameParent,
      @NonNull MaterialButton luckySevenPattiBtn, @NonNull RelativeLayout noDataFound,
      @NonNull ProgressBar progress, @NonNull MaterialButton spinWinBtn,
      @NonNull MaterialCardView spinWinGameParent, @NonNull MaterialButton teenPattiBtn,
      @NonNull MaterialCardView teenPattiGameParent, @NonNull MaterialButton yesNoGameBtn,
      @NonNull MaterialCardView yesNoGameParent) {
    this.rootView = rootView;
    this.carRaceBtn = carRaceBtn;
    this.carRaceGameParent = carRaceGameParent;
    this.crossBtn = crossBtn;
    this.gameParentLayout = gameParentLayout;
    this.headingLL = headingLL;
    this.luckySevenGameParent = luckySevenGameParent;
    this.luckySevenPattiBtn = luckySevenPattiBtn;
    this.noDataFound = noDataFound;
    this.progress = progress;
    this.spinWinBtn = spinWinBtn;
    this.spinWinGameParent = spinWinGameParent;
    this.teenPattiBtn = teenPattiBtn;
    this.teenPattiGameParent = teenPattiGameParent;
    this.yesNoGameBtn = yesNoGameBtn;
    this.yesNoGameParent = yesNoGameParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container and the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static GamesBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamesBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attach true it would return the
    // parent instead of the layout's root, and bind needs the root. The parent is still passed so
    // the inflater can build layout params for the root from it.
    View root = inflater.inflate(R.layout.games_bottom_sheet_layout, parent, false);
    // Attaching is done by hand after inflation. attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamesBottomSheetLayoutBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when a null result breaks out of the labeled block, id still
    // holds the view that was not found and the code after the block can name it.
    int id;
    missingId: {
      id = R.id.carRaceBtn;
      // findChildViewById searches the children of rootView and their descendants. A null here
      // jumps straight to the error path and skips the remaining lookups.
      MaterialButton carRaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (carRaceBtn == null) {
        break missingId;
      }

      id = R.id.carRaceGameParent;
      MaterialCardView carRaceGameParent = ViewBindings.findChildViewById(rootView, id);
      if (carRaceGameParent == null) {
        break missingId;
      }

      id = R.id.crossBtn;
      ImageView crossBtn = ViewBindings.findChildViewById(rootView, id);
      if (crossBtn == null) {
        break missingId;
      }

      id = R.id.gameParentLayout;
      LinearLayout gameParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameParentLayout == null) {
        break missingId;
      }

      id = R.id.headingLL;
      LinearLayout headingLL = ViewBindings.findChildViewById(rootView, id);
      if (headingLL == null) {
        break missingId;
      }

      id = R.id.luckySevenGameParent;
      MaterialCardView luckySevenGameParent = ViewBindings.findChildViewById(rootView, id);
      if (luckySevenGameParent == null) {
        break missingId;
      }

      id = R.id.luckySevenPattiBtn;
      MaterialButton luckySevenPattiBtn = ViewBindings.findChildViewById(rootView, id);
      if (luckySevenPattiBtn == null) {
        break missingId;
      }

      // The field noDataFound is bound to the layout id no_data_found, so renaming either side
      // means changing this lookup too.
      id = R.id.no_data_found;
      RelativeLayout noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.spinWinBtn;
      MaterialButton spinWinBtn = ViewBindings.findChildViewById(rootView, id);
      if (spinWinBtn == null) {
        break missingId;
      }

      id = R.id.spinWinGameParent;
      MaterialCardView spinWinGameParent = ViewBindings.findChildViewById(rootView, id);
      if (spinWinGameParent == null) {
        break missingId;
      }

      id = R.id.teenPattiBtn;
      MaterialButton teenPattiBtn = ViewBindings.findChildViewById(rootView, id);
      if (teenPattiBtn == null) {
        break missingId;
      }

      id = R.id.teenPattiGameParent;
      MaterialCardView teenPattiGameParent = ViewBindings.findChildViewById(rootView, id);
      if (teenPattiGameParent == null) {
        break missingId;
      }

      id = R.id.yesNoGameBtn;
      MaterialButton yesNoGameBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesNoGameBtn == null) {
        break missingId;
      }

      id = R.id.yesNoGameParent;
      MaterialCardView yesNoGameParent = ViewBindings.findChildViewById(rootView, id);
      if (yesNoGameParent == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded, so no field of the result is null.
      return new GamesBottomSheetLayoutBinding((LinearLayout) rootView, carRaceBtn,
          carRaceGameParent, crossBtn, gameParentLayout, headingLL, luckySevenGameParent,
          luckySevenPattiBtn, noDataFound, progress, spinWinBtn, spinWinGameParent, teenPattiBtn,
          teenPattiGameParent, yesNoGameBtn, yesNoGameParent);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    // It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
