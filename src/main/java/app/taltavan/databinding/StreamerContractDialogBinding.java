/*
 * Binds streamer_contract_dialog to its two child views, closeIcon and viewButton, both kept as
 * plain View. Callers can attach listeners or change visibility, but cannot reach widget-specific
 * methods without a cast.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

/**
 * Typed views of R.layout.streamer_contract_dialog; bind() throws naming the first missing id.
 */
public final class StreamerContractDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View closeIcon;

  @NonNull
  public final View viewButton;

  private StreamerContractDialogBinding(@NonNull View rootView, @NonNull View closeIcon,
      @NonNull View viewButton) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.viewButton = viewButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamerContractDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamerContractDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is optional when the root stays detached, but it must be non-null when attachToParent
    // is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.streamer_contract_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamerContractDialogBinding bind(@NonNull View rootView) {
    int id;
    // closeIcon is tried before viewButton. If both are missing, the exception names only
    // closeIcon, since the block is left at the first null.
    missingId: {
      id = R.id.closeIcon;
      View closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.viewButton;
      View viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      return new StreamerContractDialogBinding(rootView, closeIcon, viewButton);
    }
    // Example: a layout that has closeIcon but lacks viewButton leaves id at R.id.viewButton, so
    // getResourceName returns that entry's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
