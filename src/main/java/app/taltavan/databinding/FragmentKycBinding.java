/*
 * Binds eight views of an inflated fragment_kyc tree: six EditText fields, the project's
 * PhotoPickerView and a View under next_btn. inflate produces the tree and passes its root to
 * bind, which resolves each id in order and builds the binding only after all eight succeed.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;
import app.taltavan.common.utils.custom.PhotoPickerView;

/**
 * Typed views of R.layout.fragment_kyc; bind() throws naming the first missing id.
 */
public final class FragmentKycBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText bankAccountNo;

  @NonNull
  public final EditText dob;

  @NonNull
  public final EditText gstNumber;

  @NonNull
  public final EditText ifsc;

  /**
   * Typed as the project's PhotoPickerView, so the view under kyc_picker must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final PhotoPickerView kycPicker;

  @NonNull
  public final View nextBtn;

  @NonNull
  public final EditText pan;

  @NonNull
  public final EditText realName;

  private FragmentKycBinding(@NonNull View rootView, @NonNull EditText bankAccountNo,
      @NonNull EditText dob, @NonNull EditText gstNumber, @NonNull EditText ifsc,
      @NonNull PhotoPickerView kycPicker, @NonNull View nextBtn, @NonNull EditText pan,
      @NonNull EditText realName) {
    this.rootView = rootView;
    this.bankAccountNo = bankAccountNo;
    this.dob = dob;
    this.gstNumber = gstNumber;
    this.ifsc = ifsc;
    this.kycPicker = kycPicker;
    this.nextBtn = nextBtn;
    this.pan = pan;
    this.realName = realName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKycBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the caller attaches getRoot() itself and the root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so inflate returns the new root that bind needs rather than parent.
    View root = inflater.inflate(R.layout.fragment_kyc, parent, false);
    if (attachToParent) {
      // Done before bind, so a tree with a missing id is still left in parent; parent must be
      // non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKycBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break leaves id at the first missing view. Order is
    // bankAccountNo, dob, gstNumber, ifsc, kyc_picker, next_btn, pan, real_name; with pan and dob
    // both absent, dob is reported.
    missingId: {
      id = R.id.bankAccountNo;
      EditText bankAccountNo = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountNo == null) {
        break missingId;
      }

      id = R.id.dob;
      EditText dob = ViewBindings.findChildViewById(rootView, id);
      if (dob == null) {
        break missingId;
      }

      id = R.id.gstNumber;
      EditText gstNumber = ViewBindings.findChildViewById(rootView, id);
      if (gstNumber == null) {
        break missingId;
      }

      id = R.id.ifsc;
      EditText ifsc = ViewBindings.findChildViewById(rootView, id);
      if (ifsc == null) {
        break missingId;
      }

      id = R.id.kyc_picker;
      PhotoPickerView kycPicker = ViewBindings.findChildViewById(rootView, id);
      if (kycPicker == null) {
        break missingId;
      }

      id = R.id.next_btn;
      View nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.pan;
      EditText pan = ViewBindings.findChildViewById(rootView, id);
      if (pan == null) {
        break missingId;
      }

      id = R.id.real_name;
      EditText realName = ViewBindings.findChildViewById(rootView, id);
      if (realName == null) {
        break missingId;
      }

      return new FragmentKycBinding(rootView, bankAccountNo, dob, gstNumber, ifsc, kycPicker,
          nextBtn, pan, realName);
    }
    // Only reached by break; looks up the resource name of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
