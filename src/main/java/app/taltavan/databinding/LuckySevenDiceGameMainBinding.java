/*
 * Binds the dice game panel: an EditText, three ImageViews, two LottieAnimationViews, three
 * MaterialCardViews each paired with a check view, a ProgressBar, a KonfettiView, a balance
 * TextView and several plain views. bind looks up twenty-one ids in field order and stops at the
 * first missing one. LuckySevenDiceGameBottomSheetBinding builds one of these from its llGameMain
 * view, and the inflate overloads can also build it standalone.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * Typed views of R.layout.lucky_seven_dice_game_main; bind() throws naming the first missing id.
 */
public final class LuckySevenDiceGameMainBinding implements ViewBinding {
  /**
   * When built from the bottom-sheet binding, this is the included llGameMain view rather than a
   * freshly inflated root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText amountEt;

  /**
   * Lottie and Konfetti views are library classes. The layout must declare these exact classes
   * under these ids, or the cast in bind fails.
   */
  @NonNull
  public final LottieAnimationView animationView1;

  @NonNull
  public final LottieAnimationView animationView2;

  @NonNull
  public final ImageView diceView1;

  @NonNull
  public final ImageView diceView2;

  /**
   * Each MaterialCardView field has a matching check view (firstBtn with firstBtnCheck, and so
   * on). Both views of a pair are required separately.
   */
  @NonNull
  public final MaterialCardView firstBtn;

  @NonNull
  public final View firstBtnCheck;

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

  @NonNull
  public final View minusBtn;

  @NonNull
  public final View play;

  @NonNull
  public final View plusBtn;

  @NonNull
  public final MaterialCardView secondBtn;

  @NonNull
  public final View secondBtnCheck;

  @NonNull
  public final ProgressBar spinProgress;

  @NonNull
  public final MaterialCardView thirdBtn;

  @NonNull
  public final View thirdBtnCheck;

  /**
   * The field name comes from the snake_case id tv_spin_mybalance. The other ids in this layout
   * are camelCase and keep their spelling.
   */
  @NonNull
  public final TextView tvSpinMybalance;

  /**
   * Takes twenty-one views besides the root, with several runs of plain View parameters, so
   * swapped arguments of the same type compile without error. The call at the end of bind must
   * follow this order.
   */
  private LuckySevenDiceGameMainBinding(@NonNull View rootView, @NonNull EditText amountEt,
      @NonNull LottieAnimationView animationView1, @NonNull LottieAnimationView animationView2,
      @NonNull ImageView diceView1, @NonNull ImageView diceView2,
      @NonNull MaterialCardView firstBtn, @NonNull View firstBtnCheck, @NonNull View flTopRight,
      @NonNull ImageView ivAudio, @NonNull View ivSpinClose, @NonNull View ivSpinRule,
      @NonNull KonfettiView konfettiView, @NonNull View minusBtn, @NonNull View play,
      @NonNull View plusBtn, @NonNull MaterialCardView secondBtn, @NonNull View secondBtnCheck,
      @NonNull ProgressBar spinProgress, @NonNull MaterialCardView thirdBtn,
      @NonNull View thirdBtnCheck, @NonNull TextView tvSpinMybalance) {
    this.rootView = rootView;
    this.amountEt = amountEt;
    this.animationView1 = animationView1;
    this.animationView2 = animationView2;
    this.diceView1 = diceView1;
    this.diceView2 = diceView2;
    this.firstBtn = firstBtn;
    this.firstBtnCheck = firstBtnCheck;
    this.flTopRight = flTopRight;
    this.ivAudio = ivAudio;
    this.ivSpinClose = ivSpinClose;
    this.ivSpinRule = ivSpinRule;
    this.konfettiView = konfettiView;
    this.minusBtn = minusBtn;
    this.play = play;
    this.plusBtn = plusBtn;
    this.secondBtn = secondBtn;
    this.secondBtnCheck = secondBtnCheck;
    this.spinProgress = spinProgress;
    this.thirdBtn = thirdBtn;
    this.thirdBtnCheck = thirdBtnCheck;
    this.tvSpinMybalance = tvSpinMybalance;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckySevenDiceGameMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LuckySevenDiceGameMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the panel root. Attachment happens only
    // through addView, which throws on a null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.lucky_seven_dice_game_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckySevenDiceGameMainBinding bind(@NonNull View rootView) {
    // Set before every lookup so the exception after the block reports the id that was missing.
    int id;
    missingId: {
      // Lookups follow alphabetical field order. With both plusBtn and amountEt absent, amountEt
      // is reported, because the block exits at its null before plusBtn is searched.
      id = R.id.amountEt;
      EditText amountEt = ViewBindings.findChildViewById(rootView, id);
      if (amountEt == null) {
        break missingId;
      }

      id = R.id.animationView1;
      LottieAnimationView animationView1 = ViewBindings.findChildViewById(rootView, id);
      if (animationView1 == null) {
        break missingId;
      }

      id = R.id.animationView2;
      LottieAnimationView animationView2 = ViewBindings.findChildViewById(rootView, id);
      if (animationView2 == null) {
        break missingId;
      }

      id = R.id.diceView1;
      ImageView diceView1 = ViewBindings.findChildViewById(rootView, id);
      if (diceView1 == null) {
        break missingId;
      }

      id = R.id.diceView2;
      ImageView diceView2 = ViewBindings.findChildViewById(rootView, id);
      if (diceView2 == null) {
        break missingId;
      }

      id = R.id.firstBtn;
      MaterialCardView firstBtn = ViewBindings.findChildViewById(rootView, id);
      if (firstBtn == null) {
        break missingId;
      }

      id = R.id.firstBtnCheck;
      View firstBtnCheck = ViewBindings.findChildViewById(rootView, id);
      if (firstBtnCheck == null) {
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
      // A view under konfettiView that is not a KonfettiView throws ClassCastException at this
      // assignment rather than the missing-id error, since the generic lookup is cast to the
      // local's type.
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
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

      id = R.id.secondBtn;
      MaterialCardView secondBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondBtn == null) {
        break missingId;
      }

      id = R.id.secondBtnCheck;
      View secondBtnCheck = ViewBindings.findChildViewById(rootView, id);
      if (secondBtnCheck == null) {
        break missingId;
      }

      id = R.id.spinProgress;
      ProgressBar spinProgress = ViewBindings.findChildViewById(rootView, id);
      if (spinProgress == null) {
        break missingId;
      }

      id = R.id.thirdBtn;
      MaterialCardView thirdBtn = ViewBindings.findChildViewById(rootView, id);
      if (thirdBtn == null) {
        break missingId;
      }

      id = R.id.thirdBtnCheck;
      View thirdBtnCheck = ViewBindings.findChildViewById(rootView, id);
      if (thirdBtnCheck == null) {
        break missingId;
      }

      id = R.id.tv_spin_mybalance;
      TextView tvSpinMybalance = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinMybalance == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed; the argument order mirrors the
      // constructor.
      return new LuckySevenDiceGameMainBinding(rootView, amountEt, animationView1, animationView2,
          diceView1, diceView2, firstBtn, firstBtnCheck, flTopRight, ivAudio, ivSpinClose,
          ivSpinRule, konfettiView, minusBtn, play, plusBtn, secondBtn, secondBtnCheck,
          spinProgress, thirdBtn, thirdBtnCheck, tvSpinMybalance);
    }
    // For example, a missing spinProgress gives "Missing required view with ID: " followed by its
    // package:id/spinProgress resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
