/*
 * Binds streamer_unblock_count_dialog to four child views: closeIcon and viewButton as plain View,
 * dialog_icon as an ImageView, and titleTextView as a TextView. Instances are built only through
 * bind(), which checks the ids in the order closeIcon, dialog_icon, titleTextView, viewButton. It
 * returns a binding only if all four are present.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

/**
 * Typed views of R.layout.streamer_unblock_count_dialog; bind() throws naming the first missing
 * id.
 */
public final class StreamerUnblockCountDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View closeIcon;

  /**
   * The field is named dialogIcon while the layout id is dialog_icon; bind() maps the one to the
   * other.
   */
  @NonNull
  public final ImageView dialogIcon;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View viewButton;

  private StreamerUnblockCountDialogBinding(@NonNull View rootView, @NonNull View closeIcon,
      @NonNull ImageView dialogIcon, @NonNull TextView titleTextView, @NonNull View viewButton) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.dialogIcon = dialogIcon;
    this.titleTextView = titleTextView;
    this.viewButton = viewButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamerUnblockCountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamerUnblockCountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.streamer_unblock_count_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamerUnblockCountDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These id names also appear in streamer_contract_dialog. The search stays within rootView,
      // though, so views from another inflated dialog are never picked up.
      id = R.id.closeIcon;
      View closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.dialog_icon;
      ImageView dialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogIcon == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.viewButton;
      View viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      return new StreamerUnblockCountDialogBinding(rootView, closeIcon, dialogIcon, titleTextView,
          viewButton);
    }
    // Example: if dialog_icon is missing, the lookup for titleTextView is never made, and the
    // message names dialog_icon even when titleTextView is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
