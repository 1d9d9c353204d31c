/*
 * Collects the nine views of the checkout layout, a WebView, a status TextView and seven plain
 * Views, into one object built by bind(). bind() looks the ids up in a fixed order inside a
 * labeled block; the first null breaks out with id still naming that view, and the throw turns it
 * into a readable resource name. The inflate overloads funnel into bind() as well.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

/**
 * Typed views of R.layout.activity_checkout; bind() throws naming the first missing id.
 */
public final class ActivityCheckoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View failed;

  @NonNull
  public final View goBack;

  @NonNull
  public final View outerProgress;

  @NonNull
  public final TextView paymentStatusMessage;

  @NonNull
  public final View paymentStatusParent;

  @NonNull
  public final View paymentVerificationProgress;

  @NonNull
  public final View paymentWaitingParent;

  @NonNull
  public final View success;

  @NonNull
  public final WebView webView;

  /**
   * The constructor is private, so instances come only from bind() after every lookup has
   * succeeded, which is why every field is non-null.
   */
  private ActivityCheckoutBinding(@NonNull View rootView, @NonNull View failed,
      @NonNull View goBack, @NonNull View outerProgress, @NonNull TextView paymentStatusMessage,
      @NonNull View paymentStatusParent, @NonNull View paymentVerificationProgress,
      @NonNull View paymentWaitingParent, @NonNull View success, @NonNull WebView webView) {
    this.rootView = rootView;
    this.failed = failed;
    this.goBack = goBack;
    this.outerProgress = outerProgress;
    this.paymentStatusMessage = paymentStatusMessage;
    this.paymentStatusParent = paymentStatusParent;
    this.paymentVerificationProgress = paymentVerificationProgress;
    this.paymentWaitingParent = paymentWaitingParent;
    this.success = success;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false returns the inflated root itself, with layout params
    // from parent; addView then attaches it, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it holds the id that failed.
    int id;
    missingId: {
      id = R.id.failed;
      View failed = ViewBindings.findChildViewById(rootView, id);
      if (failed == null) {
        break missingId;
      }

      id = R.id.goBack;
      View goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.outerProgress;
      View outerProgress = ViewBindings.findChildViewById(rootView, id);
      if (outerProgress == null) {
        break missingId;
      }

      id = R.id.payment_status_message;
      // The assignment casts to TextView; a view of another type under this id throws
      // ClassCastException instead of the missing-view error.
      TextView paymentStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusMessage == null) {
        break missingId;
      }

      id = R.id.payment_status_parent;
      View paymentStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusParent == null) {
        break missingId;
      }

      id = R.id.paymentVerificationProgress;
      View paymentVerificationProgress = ViewBindings.findChildViewById(rootView, id);
      if (paymentVerificationProgress == null) {
        break missingId;
      }

      id = R.id.payment_waiting_parent;
      View paymentWaitingParent = ViewBindings.findChildViewById(rootView, id);
      if (paymentWaitingParent == null) {
        break missingId;
      }

      id = R.id.success;
      View success = ViewBindings.findChildViewById(rootView, id);
      if (success == null) {
        break missingId;
      }

      id = R.id.webView;
      // This is the last lookup; if both success and webView were missing, the message would name
      // success, since the checks stop at the first gap.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityCheckoutBinding(rootView, failed, goBack, outerProgress,
          paymentStatusMessage, paymentStatusParent, paymentVerificationProgress,
          paymentWaitingParent, success, webView);
    }
    // getResourceName gives the full name, of the form package:id/entry, for example ending in
    // id/goBack when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
