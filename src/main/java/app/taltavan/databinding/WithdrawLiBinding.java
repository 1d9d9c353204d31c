/*
 * Gives typed access to the three text views of one withdrawal row layout. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up each child by id and reaches the
 * private constructor only when all of them exist, so the public fields are never null.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

/**
 * Typed views of R.layout.withdraw_li; bind() throws naming the first missing id.
 */
public final class WithdrawLiBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView withdrawAmount;

  @NonNull
  public final TextView withdrawStatus;

  private WithdrawLiBinding(@NonNull View rootView, @NonNull TextView date,
      @NonNull TextView withdrawAmount, @NonNull TextView withdrawStatus) {
    this.rootView = rootView;
    this.date = date;
    this.withdrawAmount = withdrawAmount;
    this.withdrawStatus = withdrawStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawLiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawLiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the parent only lends its layout params. The explicit
    // addView below does the attaching, and asking to attach with a null parent throws there.
    View root = inflater.inflate(R.layout.withdraw_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawLiBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still naming the view that was not
    // found. Lookups run in field order, so when several views are missing, the earliest one is
    // reported.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.withdraw_amount;
      TextView withdrawAmount = ViewBindings.findChildViewById(rootView, id);
      if (withdrawAmount == null) {
        break missingId;
      }

      id = R.id.withdraw_status;
      TextView withdrawStatus = ViewBindings.findChildViewById(rootView, id);
      if (withdrawStatus == null) {
        break missingId;
      }

      return new WithdrawLiBinding(rootView, date, withdrawAmount, withdrawStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
