/*
 * Wraps the views of the fragment_game layout in one object with a typed, final field for each
 * required child view. A caller gets an instance either from inflate, which builds the layout and
 * hands its root to bind, or directly from bind with an existing view tree. bind looks up every
 * child by id, stops at the first one that is absent and throws, so an instance is built only when
 * all of them were found. Nothing changes after construction: getRoot and the public fields keep
 * returning the same view objects for the life of the binding.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentGameBinding implements ViewBinding {
  /**
   * Holds the view passed to bind. bind casts that view to ConstraintLayout, so a layout whose top
   * element is some other type fails at that cast rather than here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once by the private constructor. Because bind calls the
   * constructor only after every lookup returned non-null, none of these fields is null in a built
   * instance.
   */
  @NonNull
  public final TextView balance;

  @NonNull
  public final LinearLayout balanceParent;

  @NonNull
  public final MaterialButton carRaceBtn;

  @NonNull
  public final MaterialCardView carRaceGameParent;

  @NonNull
  public final LinearLayout gameParentLayout;

  @NonNull
  public final ImageView gameWalletIcon;

  @NonNull
  public final TextView homeTitle;

  @NonNull
  public final TextInputEditText inputNumber;

  @NonNull
  public final CardView inputParent;

  @NonNull
  public final TextView intTxt;

  @NonNull
  public final MaterialButton luckySevenBtn;

  @NonNull
  public final MaterialCardView luckySevenGameParent;

  @NonNull
  public final RelativeLayout noDataFound;

  @NonNull
  public final LinearLayout playAndEarnBtn;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton spinWinBtn;

  @NonNull
  public final MaterialCardView spinWinGameParent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ImageView talktimeWalletIcon;

  @NonNull
  public final MaterialButton teenPattiBtn;

  @NonNull
  public final MaterialCardView teenPattiGameParent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialButton verifyBtn;

  @NonNull
  public final ConstraintLayout verifyPhoneLayout;

  @NonNull
  public final MaterialButton yesNoGameBtn;

  @NonNull
  public final MaterialCardView yesNoGameParent;

  /**
   * Private, so bind is the only path that creates a binding. It copies its arguments without
   * checking them and relies on bind having already rejected any missing view.
   */
  private FragmentGameBinding(@NonNull ConstraintLayout rootView, @NonNull TextView balance,
      @NonNull LinearLayout balanceParent, @NonNull MaterialButton carRaceBtn,
      @NonNull MaterialCardView carRaceGameParent, @NonNull LinearLayout gameParentLayout,
      @NonNull ImageView gameWalletIcon, @NonNull TextView homeTitle,
      @NonNull TextInputEditText inputNumber, @NonNull CardView inputParent,
      @NonNull TextView intTxt, @NonNull MaterialButton luckySevenBtn,
      @NonNull MaterialCardView luckySevenGameParent, @NonNull RelativeLayout noDataFound,
      @NonNull LinearLayout playAndEarnBtn, @NonNull ProgressBar progress,
      @NonNull MaterialButton spinWinBtn, @NonNull MaterialCardView spinWinGameParent,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ImageView talktimeWalletIcon,
      @NonNull MaterialButton teenPattiBtn, @NonNull MaterialCardView teenPattiGameParent,
      @NonNull Toolbar toolbar, @NonNull MaterialButton verifyBtn,
      @NonNull ConstraintLayout verifyPhoneLayout, @NonNull MaterialButton yesNoGameBtn,
      @NonNull MaterialCardView yesNoGameParent) {
    this.rootView = rootView;
    this.balance = balance;
    this.balanceParent = balanceParent;
    this.carRaceBtn = carRaceBtn;
    this.carRaceGameParent = carRaceGameParent;
    this.gameParentLayout = gameParentLayout;
    this.gameWalletIcon = gameWalletIcon;
    this.homeTitle = homeTitle;
    this.inputNumber = inputNumber;
    this.inputParent = inputParent;
    this.intTxt = intTxt;
    this.luckySevenBtn = luckySevenBtn;
    this.luckySevenGameParent = luckySevenGameParent;
    this.noDataFound = noDataFound;
    this.playAndEarnBtn = playAndEarnBtn;
    this.progress = progress;
    this.spinWinBtn = spinWinBtn;
    this.spinWinGameParent = spinWinGameParent;
    this.swipeRefresh = swipeRefresh;
    this.talktimeWalletIcon = talktimeWalletIcon;
    this.teenPattiBtn = teenPattiBtn;
    this.teenPattiGameParent = teenPattiGameParent;
    this.toolbar = toolbar;
    this.verifyBtn = verifyBtn;
    this.verifyPhoneLayout = verifyPhoneLayout;
    this.yesNoGameBtn = yesNoGameBtn;
    this.yesNoGameParent = yesNoGameParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view bind received, with no lookup or copying, so repeated calls yield the
    // same object.
    return rootView;
  }

  /**
   * Passes a null parent and false, so the layout is inflated detached. The root therefore gets no
   * layout parameters derived from a parent.
   */
  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false, even when attachToParent is true. The parent
    // is used only to produce layout parameters, and the inflater returns the layout's own root
    // rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_game, parent, false);
    // When attachToParent is true, parent must not be null, because this line calls addView on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so the instance is built whether or not the view
    // is attached. A missing child view throws from bind with the view already added to parent.
    return bind(root);
  }

  /**
   * Accepts either a freshly inflated root or an existing view tree. The view must be a
   * ConstraintLayout and must contain every id below, otherwise this throws and returns nothing.
   */
  @NonNull
  public static FragmentGameBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Every path through the labeled block either returns a finished binding or breaks out of it.
    // The code after the block therefore runs only when a lookup failed, and id then still holds
    // that lookup's id.
    missingId: {
      // The lookups run in a fixed order and only the first absent id is reported. For example, if
      // balance is found but balanceParent is not, the block exits with id equal to
      // R.id.balanceParent and none of the later views are searched.
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balanceParent;
      LinearLayout balanceParent = ViewBindings.findChildViewById(rootView, id);
      if (balanceParent == null) {
        break missingId;
      }

      id = R.id.carRaceBtn;
      MaterialButton carRaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (carRaceBtn == null) {
        break missingId;
      }

      id = R.id.carRaceGameParent;
      MaterialCardView carRaceGameParent = ViewBindings.findChildViewById(rootView, id);
      if (carRaceGameParent == null) {
        break missingId;
      }

      id = R.id.gameParentLayout;
      LinearLayout gameParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameParentLayout == null) {
        break missingId;
      }

      id = R.id.gameWalletIcon;
      ImageView gameWalletIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameWalletIcon == null) {
        break missingId;
      }

      id = R.id.home_title;
      TextView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.input_number;
      TextInputEditText inputNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputNumber == null) {
        break missingId;
      }

      id = R.id.input_parent;
      CardView inputParent = ViewBindings.findChildViewById(rootView, id);
      if (inputParent == null) {
        break missingId;
      }

      id = R.id.intTxt;
      TextView intTxt = ViewBindings.findChildViewById(rootView, id);
      if (intTxt == null) {
        break missingId;
      }

      id = R.id.luckySevenBtn;
      MaterialButton luckySevenBtn = ViewBindings.findChildViewById(rootView, id);
      if (luckySevenBtn == null) {
        break missingId;
      }

      id = R.id.luckySevenGameParent;
      MaterialCardView luckySevenGameParent = ViewBindings.findChildViewById(rootView, id);
      if (luckySevenGameParent == null) {
        break missingId;
      }

      id = R.id.no_data_found;
      RelativeLayout noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.playAndEarnBtn;
      LinearLayout playAndEarnBtn = ViewBindings.findChildViewById(rootView, id);
      if (playAndEarnBtn == null) {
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

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.talktimeWalletIcon;
      ImageView talktimeWalletIcon = ViewBindings.findChildViewById(rootView, id);
      if (talktimeWalletIcon == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.verify_btn;
      MaterialButton verifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyBtn == null) {
        break missingId;
      }

      id = R.id.verifyPhoneLayout;
      ConstraintLayout verifyPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneLayout == null) {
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

      // Reached only when all lookups succeeded. The unchecked cast is the point where a root of
      // any other type throws ClassCastException.
      return new FragmentGameBinding((ConstraintLayout) rootView, balance, balanceParent, carRaceBtn,
          carRaceGameParent, gameParentLayout, gameWalletIcon, homeTitle, inputNumber, inputParent,
          intTxt, luckySevenBtn, luckySevenGameParent, noDataFound, playAndEarnBtn, progress,
          spinWinBtn, spinWinGameParent, swipeRefresh, talktimeWalletIcon, teenPattiBtn,
          teenPattiGameParent, toolbar, verifyBtn, verifyPhoneLayout, yesNoGameBtn,
          yesNoGameParent);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // which layout entry is absent instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not as a null return, so callers of
    // inflate and bind never receive a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
