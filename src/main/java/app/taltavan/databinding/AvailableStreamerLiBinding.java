/*
 * Resolves eleven views of the available_streamer_li layout into typed final fields, among them an
 * XplosionView from the uk.valrilix.xplosion package alongside TextViews, ImageViews and plain
 * Views. The inflate overloads build the layout and pass its root to bind. bind performs the
 * lookups in a fixed order inside a labeled block and builds the binding only after every lookup
 * succeeds. When one lookup fails, no further lookups run and the id that failed is reported in
 * the exception.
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

import uk.valrilix.xplosion.XplosionView;

/**
 * Typed views of R.layout.available_streamer_li; bind() throws naming the first missing id.
 */
public final class AvailableStreamerLiBinding implements ViewBinding {
  /**
   * The root passed to bind and returned by getRoot; all eleven views are found beneath it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View callButton;

  @NonNull
  public final XplosionView heartBang;

  @NonNull
  public final View markFavourite;

  @NonNull
  public final TextView streamerName;

  @NonNull
  public final TextView streamerStatus;

  @NonNull
  public final ImageView streamerStatusIcon;

  @NonNull
  public final TextView tag;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final View verified;

  @NonNull
  public final TextView videoCallRate;

  @NonNull
  public final View videoCallRateParentLayout;

  /**
   * Private, so an instance is only created by bind, with every argument already checked for null.
   */
  private AvailableStreamerLiBinding(@NonNull View rootView, @NonNull View callButton,
      @NonNull XplosionView heartBang, @NonNull View markFavourite, @NonNull TextView streamerName,
      @NonNull TextView streamerStatus, @NonNull ImageView streamerStatusIcon,
      @NonNull TextView tag, @NonNull ImageView userImage, @NonNull View verified,
      @NonNull TextView videoCallRate, @NonNull View videoCallRateParentLayout) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.heartBang = heartBang;
    this.markFavourite = markFavourite;
    this.streamerName = streamerName;
    this.streamerStatus = streamerStatus;
    this.streamerStatusIcon = streamerStatusIcon;
    this.tag = tag;
    this.userImage = userImage;
    this.verified = verified;
    this.videoCallRate = videoCallRate;
    this.videoCallRateParentLayout = videoCallRateParentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailableStreamerLiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvailableStreamerLiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params suited to that container, and attachToParent
    // false keeps the inflater from returning the parent in place of the root.
    View root = inflater.inflate(R.layout.available_streamer_li, parent, false);
    // Attaching is done explicitly here, so bind still works on the layout's own root whether or
    // not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailableStreamerLiBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so after a break id holds the view that was not found. For
    // example, if callButton and heart_bang resolve but mark_favourite does not, the message names
    // mark_favourite.
    missingId: {
      id = R.id.callButton;
      View callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.heart_bang;
      // The generic result is cast to XplosionView on assignment, so a view with this id of
      // another class fails with ClassCastException rather than the missing-id message.
      XplosionView heartBang = ViewBindings.findChildViewById(rootView, id);
      if (heartBang == null) {
        break missingId;
      }

      id = R.id.mark_favourite;
      View markFavourite = ViewBindings.findChildViewById(rootView, id);
      if (markFavourite == null) {
        break missingId;
      }

      id = R.id.streamerName;
      TextView streamerName = ViewBindings.findChildViewById(rootView, id);
      if (streamerName == null) {
        break missingId;
      }

      id = R.id.streamer_status;
      TextView streamerStatus = ViewBindings.findChildViewById(rootView, id);
      if (streamerStatus == null) {
        break missingId;
      }

      id = R.id.streamer_status_icon;
      ImageView streamerStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (streamerStatusIcon == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.userImage;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.verified;
      View verified = ViewBindings.findChildViewById(rootView, id);
      if (verified == null) {
        break missingId;
      }

      id = R.id.videoCallRate;
      TextView videoCallRate = ViewBindings.findChildViewById(rootView, id);
      if (videoCallRate == null) {
        break missingId;
      }

      id = R.id.videoCallRateParentLayout;
      View videoCallRateParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCallRateParentLayout == null) {
        break missingId;
      }

      // All eleven locals are non-null here. The arguments must match the parameter order, because
      // adjacent parameters of the same type could be swapped and still compile.
      return new AvailableStreamerLiBinding(rootView, callButton, heartBang, markFavourite,
          streamerName, streamerStatus, streamerStatusIcon, tag, userImage, verified, videoCallRate,
          videoCallRateParentLayout);
    }
    // Builds the full resource name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
