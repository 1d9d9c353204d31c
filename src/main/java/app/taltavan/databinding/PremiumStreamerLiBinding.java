/*
 * Holds the five child views of a premium_streamer_li row, resolved once in bind() so callers
 * reach them as fields instead of searching the tree again. Both inflate() overloads end in
 * bind(), which looks up the ids in a fixed order. It either builds the binding with all five
 * views or throws. The fields are final and set only by the private constructor, so a returned
 * binding never holds a missing view.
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

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Typed views of R.layout.premium_streamer_li; bind() throws naming the first missing id.
 */
public final class PremiumStreamerLiBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View streamerLiveIcon;

  @NonNull
  public final TextView streamerName;

  @NonNull
  public final ImageView streamerStatusIcon;

  @NonNull
  public final ShapeableImageView userImage;

  @NonNull
  public final TextView videoCallRate;

  private PremiumStreamerLiBinding(@NonNull View rootView, @NonNull View streamerLiveIcon,
      @NonNull TextView streamerName, @NonNull ImageView streamerStatusIcon,
      @NonNull ShapeableImageView userImage, @NonNull TextView videoCallRate) {
    this.rootView = rootView;
    this.streamerLiveIcon = streamerLiveIcon;
    this.streamerName = streamerName;
    this.streamerStatusIcon = streamerStatusIcon;
    this.userImage = userImage;
    this.videoCallRate = videoCallRate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumStreamerLiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumStreamerLiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.premium_streamer_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumStreamerLiBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path. At that
    // point id holds the id that was tried last, which is the one that came back null.
    missingId: {
      id = R.id.streamer_live_icon;
      // findChildViewById searches inside rootView and returns a generic type that is cast on
      // assignment. A view whose class does not match the declared type therefore fails here with
      // ClassCastException rather than reaching the null check.
      View streamerLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (streamerLiveIcon == null) {
        break missingId;
      }

      id = R.id.streamerName;
      TextView streamerName = ViewBindings.findChildViewById(rootView, id);
      if (streamerName == null) {
        break missingId;
      }

      id = R.id.streamer_status_icon;
      ImageView streamerStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (streamerStatusIcon == null) {
        break missingId;
      }

      id = R.id.userImage;
      ShapeableImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.videoCallRate;
      TextView videoCallRate = ViewBindings.findChildViewById(rootView, id);
      if (videoCallRate == null) {
        break missingId;
      }

      return new PremiumStreamerLiBinding(rootView, streamerLiveIcon, streamerName,
          streamerStatusIcon, userImage, videoCallRate);
    }
    // Example: if streamer_live_icon and streamerName resolve but streamer_status_icon does not,
    // id still holds R.id.streamer_status_icon, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
