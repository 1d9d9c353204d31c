/*
 * Binds the views of the activity_kyc_submit layout to typed fields, so callers reach the KYC
 * form's text inputs, photo picker, close icon and submit button without repeated lookups. Callers
 * either go through inflate, which builds the view tree and hands it to bind, or call bind
 * directly on a tree they already hold. bind resolves every required child by id and only then
 * constructs the instance. All fields are final, so one binding reflects one inflated tree for its
 * whole lifetime.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;
import app.taltavan.common.utils.custom.PhotoPickerView;

import com.google.android.material.textfield.TextInputEditText;

public final class ActivityKycSubmitBinding implements ViewBinding {
  /**
   * Root of the tree given to bind and returned by getRoot; it is the view callers attach or set
   * as content.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText bankAccountNo;

  @NonNull
  public final TextInputEditText gstNumber;

  @NonNull
  public final TextInputEditText ifsc;

  @NonNull
  public final PhotoPickerView kycPicker;

  @NonNull
  public final TextInputEditText pan;

  @NonNull
  public final ImageView popupClose;

  @NonNull
  public final TextInputEditText realName;

  @NonNull
  public final AppCompatButton submitBtn;

  private ActivityKycSubmitBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText bankAccountNo, @NonNull TextInputEditText gstNumber,
      @NonNull TextInputEditText ifsc, @NonNull PhotoPickerView kycPicker,
      @NonNull TextInputEditText pan, @NonNull ImageView popupClose,
      @NonNull TextInputEditText realName, @NonNull AppCompatButton submitBtn) {
    this.rootView = rootView;
    this.bankAccountNo = bankAccountNo;
    this.gstNumber = gstNumber;
    this.ifsc = ifsc;
    this.kycPicker = kycPicker;
    this.pan = pan;
    this.popupClose = popupClose;
    this.realName = realName;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKycSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's layout params from XML are not generated against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKycSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps the return value the layout root rather
    // than the parent. A true attachToParent needs a non-null parent, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_kyc_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKycSubmitBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup jumps straight to the error path below; reaching the return means all
    // eight views were found.
    missingId: {
      id = R.id.bankAccountNo;
      TextInputEditText bankAccountNo = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountNo == null) {
        break missingId;
      }

      id = R.id.gstNumber;
      TextInputEditText gstNumber = ViewBindings.findChildViewById(rootView, id);
      if (gstNumber == null) {
        break missingId;
      }

      id = R.id.ifsc;
      TextInputEditText ifsc = ViewBindings.findChildViewById(rootView, id);
      if (ifsc == null) {
        break missingId;
      }

      id = R.id.kyc_picker;
      PhotoPickerView kycPicker = ViewBindings.findChildViewById(rootView, id);
      if (kycPicker == null) {
        break missingId;
      }

      id = R.id.pan;
      TextInputEditText pan = ViewBindings.findChildViewById(rootView, id);
      if (pan == null) {
        break missingId;
      }

      id = R.id.popup_close;
      ImageView popupClose = ViewBindings.findChildViewById(rootView, id);
      if (popupClose == null) {
        break missingId;
      }

      id = R.id.real_name;
      TextInputEditText realName = ViewBindings.findChildViewById(rootView, id);
      if (realName == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      AppCompatButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; a root of another type passed
      // to bind throws ClassCastException here.
      return new ActivityKycSubmitBinding((RelativeLayout) rootView, bankAccountNo, gstNumber, ifsc,
          kycPicker, pan, popupClose, realName, submitBtn);
    }
    // id still holds the first id whose lookup returned null, so the order of checks decides what
    // is reported. If both pan and real_name are absent, the message names pan because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
