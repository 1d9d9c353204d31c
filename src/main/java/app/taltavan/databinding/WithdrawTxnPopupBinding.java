/*
 * Gives typed access to twelve views of the withdrawal popup layout: six text views and six fields
 * kept as plain View. The inflate overloads create the tree and hand its root to bind. bind
 * resolves every id below that root in a fixed order and reaches the private constructor only when
 * none is missing, so an instance always holds all twelve non-null references.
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
 * Typed views of R.layout.withdraw_txn_popup; bind() throws naming the first missing id.
 */
public final class WithdrawTxnPopupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView availableBalance;

  @NonNull
  public final TextView availableBeans;

  @NonNull
  public final TextView bankAccountNo;

  /**
   * Kept as View rather than a widget subclass, so callers get only View members here, such as
   * click listeners and visibility, and need a cast for anything more specific; the same holds for
   * the other View-typed fields.
   */
  @NonNull
  public final View changeBankBtn;

  @NonNull
  public final View panSubmitParent;

  @NonNull
  public final View popupClose;

  @NonNull
  public final TextView receivableAmount;

  @NonNull
  public final View submitPanBtn;

  @NonNull
  public final TextView tds;

  @NonNull
  public final TextView tdsPer;

  @NonNull
  public final View tooltip;

  @NonNull
  public final View withdrawBtn;

  private WithdrawTxnPopupBinding(@NonNull View rootView, @NonNull TextView availableBalance,
      @NonNull TextView availableBeans, @NonNull TextView bankAccountNo,
      @NonNull View changeBankBtn, @NonNull View panSubmitParent, @NonNull View popupClose,
      @NonNull TextView receivableAmount, @NonNull View submitPanBtn, @NonNull TextView tds,
      @NonNull TextView tdsPer, @NonNull View tooltip, @NonNull View withdrawBtn) {
    this.rootView = rootView;
    this.availableBalance = availableBalance;
    this.availableBeans = availableBeans;
    this.bankAccountNo = bankAccountNo;
    this.changeBankBtn = changeBankBtn;
    this.panSubmitParent = panSubmitParent;
    this.popupClose = popupClose;
    this.receivableAmount = receivableAmount;
    this.submitPanBtn = submitPanBtn;
    this.tds = tds;
    this.tdsPer = tdsPer;
    this.tooltip = tooltip;
    this.withdrawBtn = withdrawBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawTxnPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not applied during inflation;
    // passing the future container to the three-argument form keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawTxnPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a true attachToParent adds the root explicitly below, which throws
    // if parent is null.
    View root = inflater.inflate(R.layout.withdraw_txn_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawTxnPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the first
    // missing view. The lookups search the children under rootView, so a matching id anywhere
    // below the root counts.
    missingId: {
      id = R.id.available_balance;
      TextView availableBalance = ViewBindings.findChildViewById(rootView, id);
      if (availableBalance == null) {
        break missingId;
      }

      id = R.id.available_beans;
      TextView availableBeans = ViewBindings.findChildViewById(rootView, id);
      if (availableBeans == null) {
        break missingId;
      }

      id = R.id.bankAccountNo;
      TextView bankAccountNo = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountNo == null) {
        break missingId;
      }

      id = R.id.change_bank_btn;
      View changeBankBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeBankBtn == null) {
        break missingId;
      }

      id = R.id.panSubmitParent;
      View panSubmitParent = ViewBindings.findChildViewById(rootView, id);
      if (panSubmitParent == null) {
        break missingId;
      }

      id = R.id.popup_close;
      View popupClose = ViewBindings.findChildViewById(rootView, id);
      if (popupClose == null) {
        break missingId;
      }

      id = R.id.receivableAmount;
      TextView receivableAmount = ViewBindings.findChildViewById(rootView, id);
      if (receivableAmount == null) {
        break missingId;
      }

      id = R.id.submit_pan_btn;
      View submitPanBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitPanBtn == null) {
        break missingId;
      }

      id = R.id.tds;
      TextView tds = ViewBindings.findChildViewById(rootView, id);
      if (tds == null) {
        break missingId;
      }

      id = R.id.tds_per;
      TextView tdsPer = ViewBindings.findChildViewById(rootView, id);
      if (tdsPer == null) {
        break missingId;
      }

      id = R.id.tooltip;
      View tooltip = ViewBindings.findChildViewById(rootView, id);
      if (tooltip == null) {
        break missingId;
      }

      id = R.id.withdraw_btn;
      View withdrawBtn = ViewBindings.findChildViewById(rootView, id);
      if (withdrawBtn == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. Argument order must follow the parameter
      // list: several neighbours share a type, so a swap would still compile.
      return new WithdrawTxnPopupBinding(rootView, availableBalance, availableBeans, bankAccountNo,
          changeBankBtn, panSubmitParent, popupClose, receivableAmount, submitPanBtn, tds, tdsPer,
          tooltip, withdrawBtn);
    }
    // The numeric id is turned into its resource name so the message identifies the missing view;
    // the error is a NullPointerException, as in the row binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
