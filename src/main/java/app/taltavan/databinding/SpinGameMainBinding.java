/*
 * Resolves the fourteen views of spin_game_main into final typed fields, including the app's
 * LuckyWheelView and a third-party KonfettiView. Callers either inflate the layout through
 * inflate(), which always ends in bind(), or bind an existing view, as SpinGameMainFragmentBinding
 * does for its llGameMain container. bind() tries the ids in field order and stops at the first
 * null, so a successful binding always carries every view.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;
import app.taltavan.common.utils.custom.games.spinwheel.LuckyWheelView;

import com.google.android.material.button.MaterialButton;
import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * Typed views of R.layout.spin_game_main; bind() throws naming the first missing id.
 */
public final class SpinGameMainBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText amountEt;

  @NonNull
  public final View flTopRight;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final View ivSpinClose;

  @NonNull
  public final View ivSpinRule;

  @NonNull
  public final KonfettiView konfettiView;

  /**
   * Declared as the app's own LuckyWheelView, so the layout must use that class at this id, or
   * bind() fails with ClassCastException on assignment.
   */
  @NonNull
  public final LuckyWheelView luckyWheel;

  @NonNull
  public final View minusBtn;

  @NonNull
  public final View play;

  @NonNull
  public final View plusBtn;

  /**
   * redBtn and whiteBtn are both MaterialButton, so if their ids were swapped in the layout, both
   * would still bind without any error.
   */
  @NonNull
  public final MaterialButton redBtn;

  @NonNull
  public final ProgressBar spinProgress;

  @NonNull
  public final TextView tvSpinMybalance;

  @NonNull
  public final MaterialButton whiteBtn;

  /**
   * Private and called only from bind() once all fourteen views are found. The long positional
   * list mixes several View and MaterialButton parameters, so each call must keep field order.
   */
  private SpinGameMainBinding(@NonNull View rootView, @NonNull EditText amountEt,
      @NonNull View flTopRight, @NonNull ImageView ivAudio, @NonNull View ivSpinClose,
      @NonNull View ivSpinRule, @NonNull KonfettiView konfettiView,
      @NonNull LuckyWheelView luckyWheel, @NonNull View minusBtn, @NonNull View play,
      @NonNull View plusBtn, @NonNull MaterialButton redBtn, @NonNull ProgressBar spinProgress,
      @NonNull TextView tvSpinMybalance, @NonNull MaterialButton whiteBtn) {
    this.rootView = rootView;
    this.amountEt = amountEt;
    this.flTopRight = flTopRight;
    this.ivAudio = ivAudio;
    this.ivSpinClose = ivSpinClose;
    this.ivSpinRule = ivSpinRule;
    this.konfettiView = konfettiView;
    this.luckyWheel = luckyWheel;
    this.minusBtn = minusBtn;
    this.play = play;
    this.plusBtn = plusBtn;
    this.redBtn = redBtn;
    this.spinProgress = spinProgress;
    this.tvSpinMybalance = tvSpinMybalance;
    this.whiteBtn = whiteBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinGameMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinGameMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout's own root rather than
    // parent. The optional addView afterwards attaches it while keeping that view as the binding's
    // root.
    View root = inflater.inflate(R.layout.spin_game_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinGameMainBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so the single error path after the block knows which id
    // failed without a separate message for each view.
    missingId: {
      id = R.id.amountEt;
      EditText amountEt = ViewBindings.findChildViewById(rootView, id);
      if (amountEt == null) {
        break missingId;
      }

      id = R.id.flTopRight;
      View flTopRight = ViewBindings.findChildViewById(rootView, id);
      if (flTopRight == null) {
        break missingId;
      }

      id = R.id.ivAudio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.ivSpinClose;
      View ivSpinClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSpinClose == null) {
        break missingId;
      }

      id = R.id.ivSpinRule;
      View ivSpinRule = ViewBindings.findChildViewById(rootView, id);
      if (ivSpinRule == null) {
        break missingId;
      }

      id = R.id.konfettiView;
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      id = R.id.luckyWheel;
      LuckyWheelView luckyWheel = ViewBindings.findChildViewById(rootView, id);
      if (luckyWheel == null) {
        break missingId;
      }

      id = R.id.minusBtn;
      View minusBtn = ViewBindings.findChildViewById(rootView, id);
      if (minusBtn == null) {
        break missingId;
      }

      id = R.id.play;
      View play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.plusBtn;
      View plusBtn = ViewBindings.findChildViewById(rootView, id);
      if (plusBtn == null) {
        break missingId;
      }

      id = R.id.redBtn;
      MaterialButton redBtn = ViewBindings.findChildViewById(rootView, id);
      if (redBtn == null) {
        break missingId;
      }

      id = R.id.spinProgress;
      ProgressBar spinProgress = ViewBindings.findChildViewById(rootView, id);
      if (spinProgress == null) {
        break missingId;
      }

      id = R.id.tv_spin_mybalance;
      TextView tvSpinMybalance = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinMybalance == null) {
        break missingId;
      }

      id = R.id.whiteBtn;
      MaterialButton whiteBtn = ViewBindings.findChildViewById(rootView, id);
      if (whiteBtn == null) {
        break missingId;
      }

      // Reached only when none of the fourteen lookups returned null.
      return new SpinGameMainBinding(rootView, amountEt, flTopRight, ivAudio, ivSpinClose,
          ivSpinRule, konfettiView, luckyWheel, minusBtn, play, plusBtn, redBtn, spinProgress,
          tvSpinMybalance, whiteBtn);
    }
    // Example: if amountEt, flTopRight and ivAudio resolve but ivSpinClose is absent, the fourth
    // id is the last one stored, and getResourceName turns it into the name shown in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
