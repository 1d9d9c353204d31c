/*
 * Holds typed references to the views of the QR payment screen's layout, so callers can use them
 * without repeated lookups. A caller gets an instance from one of the inflate overloads, or from
 * bind on a view tree that is already inflated. inflate builds the tree from
 * R.layout.activity_qr_payment and passes its root to bind. bind looks up each required child by
 * id in a fixed order. It either builds the object with every reference filled in, or throws an
 * exception naming the first id it could not find. Every field is final, so the references stay
 * fixed for the life of the object.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;
import app.taltavan.common.utils.custom.TimerTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public final class ActivityQrPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addBackPress;

  @NonNull
  public final LinearLayout arLinearLayout;

  @NonNull
  public final LinearLayout download;

  @NonNull
  public final LottieAnimationView failed;

  @NonNull
  public final MaterialButton goBack;

  @NonNull
  public final LottieAnimationView info;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView paymentInfoMessage;

  @NonNull
  public final TextView paymentStatusMessage;

  @NonNull
  public final ConstraintLayout paymentStatusParent;

  @NonNull
  public final ConstraintLayout paymentWaitingParent;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView qrRemark;

  @NonNull
  public final LinearLayout qrRemarkParent;

  @NonNull
  public final TextView scanAndPay;

  @NonNull
  public final LinearLayout share;

  @NonNull
  public final LottieAnimationView success;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TimerTextView timerText;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView upiQrImage;

  /**
   * Private, so instances come only from bind, which supplies an argument only after its lookup
   * returned non-null.
   */
  private ActivityQrPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addBackPress, @NonNull LinearLayout arLinearLayout,
      @NonNull LinearLayout download, @NonNull LottieAnimationView failed,
      @NonNull MaterialButton goBack, @NonNull LottieAnimationView info,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView paymentInfoMessage,
      @NonNull TextView paymentStatusMessage, @NonNull ConstraintLayout paymentStatusParent,
      @NonNull ConstraintLayout paymentWaitingParent, @NonNull ProgressBar progress,
      @NonNull ImageView qrImage, @NonNull TextView qrRemark, @NonNull LinearLayout qrRemarkParent,
      @NonNull TextView scanAndPay, @NonNull LinearLayout share,
      @NonNull LottieAnimationView success, @NonNull TextView textView9,
      @NonNull TimerTextView timerText, @NonNull TextView title, @NonNull ImageView upiQrImage) {
    this.rootView = rootView;
    this.addBackPress = addBackPress;
    this.arLinearLayout = arLinearLayout;
    this.download = download;
    this.failed = failed;
    this.goBack = goBack;
    this.info = info;
    this.mainLayout = mainLayout;
    this.paymentInfoMessage = paymentInfoMessage;
    this.paymentStatusMessage = paymentStatusMessage;
    this.paymentStatusParent = paymentStatusParent;
    this.paymentWaitingParent = paymentWaitingParent;
    this.progress = progress;
    this.qrImage = qrImage;
    this.qrRemark = qrRemark;
    this.qrRemarkParent = qrRemarkParent;
    this.scanAndPay = scanAndPay;
    this.share = share;
    this.success = success;
    this.textView9 = textView9;
    this.timerText = timerText;
    this.title = title;
    this.upiQrImage = upiQrImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching. The returned root is not added to
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so that inflate returns the layout's own root rather than the
    // parent. Attaching, when requested, is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_qr_payment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. When it is false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the exception below with id still set to the view that was not found.
    missingId: {
      id = R.id.add_back_press;
      // findChildViewById searches the descendants of rootView. Its result is cast to the declared
      // type at this assignment, so a view of a different class under this id throws
      // ClassCastException instead of being reported as missing.
      ImageView addBackPress = ViewBindings.findChildViewById(rootView, id);
      if (addBackPress == null) {
        break missingId;
      }

      id = R.id.ar_linearLayout;
      LinearLayout arLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (arLinearLayout == null) {
        break missingId;
      }

      id = R.id.download;
      LinearLayout download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.failed;
      LottieAnimationView failed = ViewBindings.findChildViewById(rootView, id);
      if (failed == null) {
        break missingId;
      }

      id = R.id.goBack;
      MaterialButton goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.info;
      LottieAnimationView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout. Otherwise this cast throws before any of the
      // later lookups run.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.payment_info_message;
      TextView paymentInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoMessage == null) {
        break missingId;
      }

      id = R.id.payment_status_message;
      TextView paymentStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusMessage == null) {
        break missingId;
      }

      id = R.id.payment_status_parent;
      ConstraintLayout paymentStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusParent == null) {
        break missingId;
      }

      id = R.id.payment_waiting_parent;
      ConstraintLayout paymentWaitingParent = ViewBindings.findChildViewById(rootView, id);
      if (paymentWaitingParent == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.qr_image;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.qr_remark;
      TextView qrRemark = ViewBindings.findChildViewById(rootView, id);
      if (qrRemark == null) {
        break missingId;
      }

      id = R.id.qr_remark_parent;
      LinearLayout qrRemarkParent = ViewBindings.findChildViewById(rootView, id);
      if (qrRemarkParent == null) {
        break missingId;
      }

      id = R.id.scan_and_pay;
      TextView scanAndPay = ViewBindings.findChildViewById(rootView, id);
      if (scanAndPay == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.success;
      LottieAnimationView success = ViewBindings.findChildViewById(rootView, id);
      if (success == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TimerTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upi_qr_image;
      ImageView upiQrImage = ViewBindings.findChildViewById(rootView, id);
      if (upiQrImage == null) {
        break missingId;
      }

      // Reached only after all 21 lookups returned non-null. The root is cast again here for the
      // rootView field, which is the same object as mainLayout.
      return new ActivityQrPaymentBinding((ConstraintLayout) rootView, addBackPress, arLinearLayout,
          download, failed, goBack, info, mainLayout, paymentInfoMessage, paymentStatusMessage,
          paymentStatusParent, paymentWaitingParent, progress, qrImage, qrRemark, qrRemarkParent,
          scanAndPay, share, success, textView9, timerText, title, upiQrImage);
    }
    // id still holds the last value assigned before the break. For example, if the progress view
    // is absent, the six lookups before it succeed, id is R.id.progress, and getResourceName
    // yields a name such as "app.taltavan:id/progress". getResourceName can itself throw if the id
    // is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly filled object. Every public field is
    // guaranteed non-null once bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
