/*
 * Binds the widgets of the activity_payment_details layout to typed, final fields so calling code
 * can reach each one without its own lookups. Callers get an instance from either inflate overload
 * or from bind on a tree that is already inflated; both inflate paths end in bind. bind looks up
 * every child id in a fixed order and passes all of them to the private constructor. An instance
 * is only created when every lookup succeeds, so no public field is ever null on a returned
 * object. The object keeps no state beyond these references and does no work after it is built.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * Implementing ViewBinding lets generic code ask for the root through getRoot without knowing this
 * class. The fields are public and final, so callers read them directly but cannot swap in another
 * view after construction.
 */
public final class ActivityPaymentDetailsBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot; it is the exact object given to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Text views such as this one are only held here; this class never sets, reads or clears their
   * text.
   */
  @NonNull
  public final TextView amount;

  /**
   * MaterialCardView comes from the Material Components library; the binding registers no click
   * listener on it.
   */
  @NonNull
  public final MaterialCardView applyCouponButton;

  @NonNull
  public final LinearLayout arLinearLayout;

  @NonNull
  public final TextView availableOffer;

  @NonNull
  public final ImageView bankImage;

  @NonNull
  public final LinearLayout bankParent;

  /**
   * Each radio button is a separate field. Whether checking one unchecks the others depends on how
   * the layout groups them, since nothing in this class links them.
   */
  @NonNull
  public final RadioButton bankRadioBtn;

  @NonNull
  public final MaterialCardView bonusParent;

  /**
   * LottieAnimationView comes from the Lottie library; the binding neither loads nor plays an
   * animation, so any animation must be started by calling code.
   */
  @NonNull
  public final LottieAnimationView btnGiftHost;

  @NonNull
  public final LinearLayout cardListParent;

  /**
   * Neither RecyclerView gets an adapter or layout manager here; calling code must set both before
   * any rows can appear.
   */
  @NonNull
  public final RecyclerView cardRecyclerView;

  @NonNull
  public final TextView couponBonusText;

  @NonNull
  public final LinearLayout couponBox;

  @NonNull
  public final LinearLayout freeCardParent;

  @NonNull
  public final TextView freeCards;

  @NonNull
  public final TextView gameDepositAmount;

  @NonNull
  public final TextView gameFreeCall;

  @NonNull
  public final LinearLayout gameFreeCallParent;

  @NonNull
  public final TextView gamePayableAmount;

  @NonNull
  public final TextView gamePromotionalBonus;

  @NonNull
  public final LinearLayout gameRechargeBox;

  @NonNull
  public final TextView gameTaxes;

  @NonNull
  public final ImageView gpayImage;

  @NonNull
  public final LinearLayout gpayParent;

  @NonNull
  public final RadioButton gpayRadioBtn;

  @NonNull
  public final TextView initialTalktimeAmount;

  /**
   * KonfettiView comes from the konfetti library; no particles are emitted until calling code
   * starts them on this view.
   */
  @NonNull
  public final KonfettiView konfettiView;

  @NonNull
  public final LinearLayout newGstUiStyle;

  /**
   * The only field of type RelativeLayout; its type must match the layout, or the assignment in
   * bind fails.
   */
  @NonNull
  public final RelativeLayout noDataFound;

  @NonNull
  public final LinearLayout otherParent;

  @NonNull
  public final ImageView otherUpiImage;

  @NonNull
  public final RadioButton otherUpiRadioBtn;

  @NonNull
  public final TextView payableAmount;

  @NonNull
  public final TextView paymentBenefitDetails;

  @NonNull
  public final ImageView phonePayImage;

  @NonNull
  public final RadioButton phonePayRadioBtn;

  @NonNull
  public final LinearLayout phonePeParent;

  /**
   * The binding leaves the progress bar's visibility and progress as the layout defines them.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final RadioButton qrCodeRadioBtn;

  @NonNull
  public final LinearLayout qrParent;

  @NonNull
  public final LinearLayout rechargeAmountParent;

  @NonNull
  public final TextView rechargeAmountTxt;

  @NonNull
  public final LinearLayout rechargeParent;

  /**
   * A second RecyclerView, separate from cardRecyclerView; each needs its own adapter.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView removeCoupon;

  @NonNull
  public final LinearLayout secureMessageParent;

  @NonNull
  public final TextView talktimeAmount;

  @NonNull
  public final LinearLayout talktimeGstParent;

  @NonNull
  public final TextView talktimeGstTxt;

  @NonNull
  public final LinearLayout talktimeParent;

  @NonNull
  public final LinearLayout talktimeRechargeBox;

  @NonNull
  public final TextView title;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar. The lookup in bind is
   * assigned to this type, so the layout must use the same class.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout upiListParent;

  @NonNull
  public final ImageView upiRechargeImage;

  @NonNull
  public final LinearLayout upiRechargeParent;

  @NonNull
  public final RadioButton upiRechargeRadioBtn;

  @NonNull
  public final LinearLayout vipParent;

  @NonNull
  public final TextView vipValidity;

  @NonNull
  public final ImageView walletImage;

  @NonNull
  public final LinearLayout walletParent;

  @NonNull
  public final RadioButton walletRadioBtn;

  /**
   * Last field in the alphabetical order shared by the fields, the constructor parameters and the
   * lookups in bind.
   */
  @NonNull
  public final TextView youGetGameAmount;

  /**
   * Private, so bind is the only way to create an instance. Many parameters share a type, so
   * arguments given in the wrong order would still compile and quietly attach the wrong widget to
   * a field. The call in bind must list them in exactly this order.
   */
  private ActivityPaymentDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull MaterialCardView applyCouponButton, @NonNull LinearLayout arLinearLayout,
      @NonNull TextView availableOffer, @NonNull ImageView bankImage,
      @NonNull LinearLayout bankParent, @NonNull RadioButton bankRadioBtn,
      @NonNull MaterialCardView bonusParent, @NonNull LottieAnimationView btnGiftHost,
      @NonNull LinearLayout cardListParent, @NonNull RecyclerView cardRecyclerView,
      @NonNull TextView couponBonusText, @NonNull LinearLayout couponBox,
      @NonNull LinearLayout freeCardParent, @NonNull TextView freeCards,
      @NonNull TextView gameDepositAmount, @NonNull TextView gameFreeCall,
      @NonNull LinearLayout gameFreeCallParent, @NonNull TextView gamePayableAmount,
      @NonNull TextView gamePromotionalBonus, @NonNull LinearLayout gameRechargeBox,
      @NonNull TextView gameTaxes, @NonNull ImageView gpayImage, @NonNull LinearLayout gpayParent,
      @NonNull RadioButton gpayRadioBtn, @NonNull TextView initialTalktimeAmount,
      @NonNull KonfettiView konfettiView, @NonNull LinearLayout newGstUiStyle,
      @NonNull RelativeLayout noDataFound, @NonNull LinearLayout otherParent,
      @NonNull ImageView otherUpiImage, @NonNull RadioButton otherUpiRadioBtn,
      @NonNull TextView payableAmount, @NonNull TextView paymentBenefitDetails,
      @NonNull ImageView phonePayImage, @NonNull RadioButton phonePayRadioBtn,
      @NonNull LinearLayout phonePeParent, @NonNull ProgressBar progress,
      @NonNull ImageView qrCodeImage, @NonNull RadioButton qrCodeRadioBtn,
      @NonNull LinearLayout qrParent, @NonNull LinearLayout rechargeAmountParent,
      @NonNull TextView rechargeAmountTxt, @NonNull LinearLayout rechargeParent,
      @NonNull RecyclerView recyclerView, @NonNull TextView removeCoupon,
      @NonNull LinearLayout secureMessageParent, @NonNull TextView talktimeAmount,
      @NonNull LinearLayout talktimeGstParent, @NonNull TextView talktimeGstTxt,
      @NonNull LinearLayout talktimeParent, @NonNull LinearLayout talktimeRechargeBox,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull LinearLayout upiListParent,
      @NonNull ImageView upiRechargeImage, @NonNull LinearLayout upiRechargeParent,
      @NonNull RadioButton upiRechargeRadioBtn, @NonNull LinearLayout vipParent,
      @NonNull TextView vipValidity, @NonNull ImageView walletImage,
      @NonNull LinearLayout walletParent, @NonNull RadioButton walletRadioBtn,
      @NonNull TextView youGetGameAmount) {
    // Stored without a check; bind has already cast the root before calling here.
    this.rootView = rootView;
    // Every other assignment copies a reference as it is; no view is changed or configured here.
    this.amount = amount;
    this.applyCouponButton = applyCouponButton;
    this.arLinearLayout = arLinearLayout;
    this.availableOffer = availableOffer;
    this.bankImage = bankImage;
    this.bankParent = bankParent;
    this.bankRadioBtn = bankRadioBtn;
    this.bonusParent = bonusParent;
    this.btnGiftHost = btnGiftHost;
    this.cardListParent = cardListParent;
    this.cardRecyclerView = cardRecyclerView;
    this.couponBonusText = couponBonusText;
    this.couponBox = couponBox;
    this.freeCardParent = freeCardParent;
    this.freeCards = freeCards;
    this.gameDepositAmount = gameDepositAmount;
    this.gameFreeCall = gameFreeCall;
    this.gameFreeCallParent = gameFreeCallParent;
    this.gamePayableAmount = gamePayableAmount;
    this.gamePromotionalBonus = gamePromotionalBonus;
    this.gameRechargeBox = gameRechargeBox;
    this.gameTaxes = gameTaxes;
    this.gpayImage = gpayImage;
    this.gpayParent = gpayParent;
    this.gpayRadioBtn = gpayRadioBtn;
    this.initialTalktimeAmount = initialTalktimeAmount;
    this.konfettiView = konfettiView;
    this.newGstUiStyle = newGstUiStyle;
    this.noDataFound = noDataFound;
    this.otherParent = otherParent;
    this.otherUpiImage = otherUpiImage;
    this.otherUpiRadioBtn = otherUpiRadioBtn;
    this.payableAmount = payableAmount;
    this.paymentBenefitDetails = paymentBenefitDetails;
    this.phonePayImage = phonePayImage;
    this.phonePayRadioBtn = phonePayRadioBtn;
    this.phonePeParent = phonePeParent;
    this.progress = progress;
    this.qrCodeImage = qrCodeImage;
    this.qrCodeRadioBtn = qrCodeRadioBtn;
    this.qrParent = qrParent;
    this.rechargeAmountParent = rechargeAmountParent;
    this.rechargeAmountTxt = rechargeAmountTxt;
    this.rechargeParent = rechargeParent;
    this.recyclerView = recyclerView;
    this.removeCoupon = removeCoupon;
    this.secureMessageParent = secureMessageParent;
    this.talktimeAmount = talktimeAmount;
    this.talktimeGstParent = talktimeGstParent;
    this.talktimeGstTxt = talktimeGstTxt;
    this.talktimeParent = talktimeParent;
    this.talktimeRechargeBox = talktimeRechargeBox;
    this.title = title;
    this.toolbar = toolbar;
    this.upiListParent = upiListParent;
    this.upiRechargeImage = upiRechargeImage;
    this.upiRechargeParent = upiRechargeParent;
    this.upiRechargeRadioBtn = upiRechargeRadioBtn;
    this.vipParent = vipParent;
    this.vipValidity = vipValidity;
    this.walletImage = walletImage;
    this.walletParent = walletParent;
    this.walletRadioBtn = walletRadioBtn;
    // After this line every field is set, and all of them refer to views inside the tree under
    // rootView.
    this.youGetGameAmount = youGetGameAmount;
  }

  /**
   * Returns the same root given to bind. It is the top-level view that must be shown for any bound
   * field to be visible.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout, narrower than the interface's View, which Java allows for an
    // overriding method.
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot resolve the root element's layout_ attributes, so they
   * are dropped. Use the three-argument overload when the layout is meant to sit in a known
   * container.
   */
  @NonNull
  public static ActivityPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false means the null parent is never used by addView.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the addView
   * call below uses it directly.
   */
  @NonNull
  public static ActivityPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the inflated root and not the
    // parent. The parent, when given, only supplies layout params. Attaching is then done
    // separately by addView, so bind receives the layout's own root either way.
    View root = inflater.inflate(R.layout.activity_payment_details, parent, false);
    // Example: inflate(inflater, container, true) adds the root to container with addView and
    // still binds the inflated root; inflate(inflater, container, false) leaves attaching to the
    // caller.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a view is missing, the root has already been added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one that was not found.
    int id;
    // A labeled block: every break jumps to the throw after the block. The return inside means the
    // throw is reached only through a break.
    missingId: {
      // The order of the lookups decides which id the message names when several are absent.
      // Example: if both bank_image and wallet_image are gone, the message names bank_image,
      // because it is checked first.
      id = R.id.amount;
      // findChildViewById searches the views below rootView and returns null when no such view
      // carries the id. Its result is generic, so a view of another class under this id fails with
      // ClassCastException at this assignment, not through the missing-view path.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // The R.id constants mirror the layout's ids exactly, so the mixed spellings in this method
      // (apply_coupon_button, couponBox, btnGiftHost) must be kept as written.
      id = R.id.apply_coupon_button;
      MaterialCardView applyCouponButton = ViewBindings.findChildViewById(rootView, id);
      if (applyCouponButton == null) {
        break missingId;
      }

      id = R.id.ar_linearLayout;
      LinearLayout arLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (arLinearLayout == null) {
        break missingId;
      }

      id = R.id.available_offer;
      TextView availableOffer = ViewBindings.findChildViewById(rootView, id);
      if (availableOffer == null) {
        break missingId;
      }

      id = R.id.bank_image;
      ImageView bankImage = ViewBindings.findChildViewById(rootView, id);
      if (bankImage == null) {
        break missingId;
      }

      id = R.id.bank_parent;
      LinearLayout bankParent = ViewBindings.findChildViewById(rootView, id);
      if (bankParent == null) {
        break missingId;
      }

      id = R.id.bank_radio_btn;
      RadioButton bankRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (bankRadioBtn == null) {
        break missingId;
      }

      id = R.id.bonus_parent;
      MaterialCardView bonusParent = ViewBindings.findChildViewById(rootView, id);
      if (bonusParent == null) {
        break missingId;
      }

      // The id is camelCase while most are snake_case; renaming either the id or the constant
      // alone would stop this from compiling.
      id = R.id.btnGiftHost;
      LottieAnimationView btnGiftHost = ViewBindings.findChildViewById(rootView, id);
      if (btnGiftHost == null) {
        break missingId;
      }

      id = R.id.card_list_parent;
      LinearLayout cardListParent = ViewBindings.findChildViewById(rootView, id);
      if (cardListParent == null) {
        break missingId;
      }

      id = R.id.card_recycler_view;
      RecyclerView cardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardRecyclerView == null) {
        break missingId;
      }

      id = R.id.coupon_bonus_text;
      TextView couponBonusText = ViewBindings.findChildViewById(rootView, id);
      if (couponBonusText == null) {
        break missingId;
      }

      id = R.id.couponBox;
      LinearLayout couponBox = ViewBindings.findChildViewById(rootView, id);
      if (couponBox == null) {
        break missingId;
      }

      id = R.id.free_card_parent;
      LinearLayout freeCardParent = ViewBindings.findChildViewById(rootView, id);
      if (freeCardParent == null) {
        break missingId;
      }

      id = R.id.free_cards;
      TextView freeCards = ViewBindings.findChildViewById(rootView, id);
      if (freeCards == null) {
        break missingId;
      }

      // The game-related ids form a camelCase run and sort among the others by that spelling,
      // which is why they come after free_cards.
      id = R.id.gameDepositAmount;
      TextView gameDepositAmount = ViewBindings.findChildViewById(rootView, id);
      if (gameDepositAmount == null) {
        break missingId;
      }

      id = R.id.gameFreeCall;
      TextView gameFreeCall = ViewBindings.findChildViewById(rootView, id);
      if (gameFreeCall == null) {
        break missingId;
      }

      id = R.id.gameFreeCallParent;
      LinearLayout gameFreeCallParent = ViewBindings.findChildViewById(rootView, id);
      if (gameFreeCallParent == null) {
        break missingId;
      }

      id = R.id.gamePayableAmount;
      TextView gamePayableAmount = ViewBindings.findChildViewById(rootView, id);
      if (gamePayableAmount == null) {
        break missingId;
      }

      id = R.id.gamePromotionalBonus;
      TextView gamePromotionalBonus = ViewBindings.findChildViewById(rootView, id);
      if (gamePromotionalBonus == null) {
        break missingId;
      }

      id = R.id.gameRechargeBox;
      LinearLayout gameRechargeBox = ViewBindings.findChildViewById(rootView, id);
      if (gameRechargeBox == null) {
        break missingId;
      }

      id = R.id.gameTaxes;
      TextView gameTaxes = ViewBindings.findChildViewById(rootView, id);
      if (gameTaxes == null) {
        break missingId;
      }

      id = R.id.gpay_image;
      ImageView gpayImage = ViewBindings.findChildViewById(rootView, id);
      if (gpayImage == null) {
        break missingId;
      }

      id = R.id.gpay_parent;
      LinearLayout gpayParent = ViewBindings.findChildViewById(rootView, id);
      if (gpayParent == null) {
        break missingId;
      }

      id = R.id.gpay_radio_btn;
      RadioButton gpayRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (gpayRadioBtn == null) {
        break missingId;
      }

      id = R.id.initial_talktime_amount;
      TextView initialTalktimeAmount = ViewBindings.findChildViewById(rootView, id);
      if (initialTalktimeAmount == null) {
        break missingId;
      }

      // If the konfetti view is missing, the lookups after it never run and the message names
      // konfettiView.
      id = R.id.konfettiView;
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      id = R.id.new_gst_ui_style;
      LinearLayout newGstUiStyle = ViewBindings.findChildViewById(rootView, id);
      if (newGstUiStyle == null) {
        break missingId;
      }

      id = R.id.no_data_found;
      RelativeLayout noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.other_parent;
      LinearLayout otherParent = ViewBindings.findChildViewById(rootView, id);
      if (otherParent == null) {
        break missingId;
      }

      id = R.id.other_upi_image;
      ImageView otherUpiImage = ViewBindings.findChildViewById(rootView, id);
      if (otherUpiImage == null) {
        break missingId;
      }

      id = R.id.other_upi_radio_btn;
      RadioButton otherUpiRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (otherUpiRadioBtn == null) {
        break missingId;
      }

      id = R.id.payable_amount;
      TextView payableAmount = ViewBindings.findChildViewById(rootView, id);
      if (payableAmount == null) {
        break missingId;
      }

      id = R.id.paymentBenefitDetails;
      TextView paymentBenefitDetails = ViewBindings.findChildViewById(rootView, id);
      if (paymentBenefitDetails == null) {
        break missingId;
      }

      id = R.id.phone_pay_image;
      ImageView phonePayImage = ViewBindings.findChildViewById(rootView, id);
      if (phonePayImage == null) {
        break missingId;
      }

      id = R.id.phone_pay_radio_btn;
      RadioButton phonePayRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (phonePayRadioBtn == null) {
        break missingId;
      }

      id = R.id.phone_pe_parent;
      LinearLayout phonePeParent = ViewBindings.findChildViewById(rootView, id);
      if (phonePeParent == null) {
        break missingId;
      }

      // Short ids like progress, title and toolbar are single int constants, but they are searched
      // only within this root's tree, so views with the same id in other layouts on screen do not
      // affect the result.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.qr_code_radio_btn;
      RadioButton qrCodeRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeRadioBtn == null) {
        break missingId;
      }

      id = R.id.qr_parent;
      LinearLayout qrParent = ViewBindings.findChildViewById(rootView, id);
      if (qrParent == null) {
        break missingId;
      }

      id = R.id.recharge_amount_parent;
      LinearLayout rechargeAmountParent = ViewBindings.findChildViewById(rootView, id);
      if (rechargeAmountParent == null) {
        break missingId;
      }

      id = R.id.rechargeAmountTxt;
      TextView rechargeAmountTxt = ViewBindings.findChildViewById(rootView, id);
      if (rechargeAmountTxt == null) {
        break missingId;
      }

      id = R.id.recharge_parent;
      LinearLayout rechargeParent = ViewBindings.findChildViewById(rootView, id);
      if (rechargeParent == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.remove_coupon;
      TextView removeCoupon = ViewBindings.findChildViewById(rootView, id);
      if (removeCoupon == null) {
        break missingId;
      }

      id = R.id.secure_message_parent;
      LinearLayout secureMessageParent = ViewBindings.findChildViewById(rootView, id);
      if (secureMessageParent == null) {
        break missingId;
      }

      id = R.id.talktime_amount;
      TextView talktimeAmount = ViewBindings.findChildViewById(rootView, id);
      if (talktimeAmount == null) {
        break missingId;
      }

      id = R.id.talktime_gst_parent;
      LinearLayout talktimeGstParent = ViewBindings.findChildViewById(rootView, id);
      if (talktimeGstParent == null) {
        break missingId;
      }

      id = R.id.talktimeGstTxt;
      TextView talktimeGstTxt = ViewBindings.findChildViewById(rootView, id);
      if (talktimeGstTxt == null) {
        break missingId;
      }

      id = R.id.talktime_parent;
      LinearLayout talktimeParent = ViewBindings.findChildViewById(rootView, id);
      if (talktimeParent == null) {
        break missingId;
      }

      id = R.id.talktimeRechargeBox;
      LinearLayout talktimeRechargeBox = ViewBindings.findChildViewById(rootView, id);
      if (talktimeRechargeBox == null) {
        break missingId;
      }

      // The root itself is not a candidate here: only its descendants are searched.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Looked up as the appcompat Toolbar, matching the field type.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upi_list_parent;
      LinearLayout upiListParent = ViewBindings.findChildViewById(rootView, id);
      if (upiListParent == null) {
        break missingId;
      }

      id = R.id.upi_recharge_image;
      ImageView upiRechargeImage = ViewBindings.findChildViewById(rootView, id);
      if (upiRechargeImage == null) {
        break missingId;
      }

      id = R.id.upi_recharge_parent;
      LinearLayout upiRechargeParent = ViewBindings.findChildViewById(rootView, id);
      if (upiRechargeParent == null) {
        break missingId;
      }

      id = R.id.upi_recharge_radio_btn;
      RadioButton upiRechargeRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (upiRechargeRadioBtn == null) {
        break missingId;
      }

      id = R.id.vip_parent;
      LinearLayout vipParent = ViewBindings.findChildViewById(rootView, id);
      if (vipParent == null) {
        break missingId;
      }

      id = R.id.vip_validity;
      TextView vipValidity = ViewBindings.findChildViewById(rootView, id);
      if (vipValidity == null) {
        break missingId;
      }

      id = R.id.wallet_image;
      ImageView walletImage = ViewBindings.findChildViewById(rootView, id);
      if (walletImage == null) {
        break missingId;
      }

      id = R.id.wallet_parent;
      LinearLayout walletParent = ViewBindings.findChildViewById(rootView, id);
      if (walletParent == null) {
        break missingId;
      }

      id = R.id.wallet_radio_btn;
      RadioButton walletRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (walletRadioBtn == null) {
        break missingId;
      }

      // The last lookup: passing this check means all lookups succeeded and the constructor can
      // run.
      id = R.id.youGetGameAmount;
      TextView youGetGameAmount = ViewBindings.findChildViewById(rootView, id);
      if (youGetGameAmount == null) {
        break missingId;
      }

      // The cast of rootView happens only after every lookup has succeeded. A root of another
      // ViewGroup type therefore gets past all the null checks and then fails here with
      // ClassCastException, not with the missing-view message.
      return new ActivityPaymentDetailsBinding((ConstraintLayout) rootView, amount,
          applyCouponButton, arLinearLayout, availableOffer, bankImage, bankParent, bankRadioBtn,
          bonusParent, btnGiftHost, cardListParent, cardRecyclerView, couponBonusText, couponBox,
          freeCardParent, freeCards, gameDepositAmount, gameFreeCall, gameFreeCallParent,
          gamePayableAmount, gamePromotionalBonus, gameRechargeBox, gameTaxes, gpayImage, gpayParent,
          gpayRadioBtn, initialTalktimeAmount, konfettiView, newGstUiStyle, noDataFound, otherParent,
          otherUpiImage, otherUpiRadioBtn, payableAmount, paymentBenefitDetails, phonePayImage,
          phonePayRadioBtn, phonePeParent, progress, qrCodeImage, qrCodeRadioBtn, qrParent,
          rechargeAmountParent, rechargeAmountTxt, rechargeParent, recyclerView, removeCoupon,
          secureMessageParent, talktimeAmount, talktimeGstParent, talktimeGstTxt, talktimeParent,
          talktimeRechargeBox, title, toolbar, upiListParent, upiRechargeImage, upiRechargeParent,
          upiRechargeRadioBtn, vipParent, vipValidity, walletImage, walletParent, walletRadioBtn,
          youGetGameAmount);
    }
    // getResourceName turns the int id into the package:type/entry form. Example: a missing
    // wallet_image yields a message ending in :id/wallet_image. id always holds a constant from R,
    // so it resolves to a name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
