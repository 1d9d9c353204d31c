/*
 * Resolves nine views of the follow_streamer_li layout into typed final fields: TextViews,
 * ImageViews and plain Views. The inflate overloads build the layout and hand its root to bind,
 * and bind can also wrap a root that was inflated elsewhere. Lookups run in a fixed order inside a
 * labeled block, and the constructor runs only once all nine have been found. If any lookup fails,
 * the remaining ones are skipped and the id of the missing view is reported.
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
 * Typed views of R.layout.follow_streamer_li; bind() throws naming the first missing id.
 */
public final class FollowStreamerLiBinding implements ViewBinding {
  /**
   * Root passed to bind and returned by getRoot; all nine views come from beneath it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View callButton;

  @NonNull
  public final TextView streamerName;

  @NonNull
  public final TextView streamerStatus;

  @NonNull
  public final ImageView streamerStatusIcon;

  @NonNull
  public final View unFollow;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final TextView userLevel;

  @NonNull
  public final TextView videoCallRate;

  @NonNull
  public final View videoCallRateParentLayout;

  /**
   * Private, so an instance only comes from bind, with every argument already checked for null.
   */
  private FollowStreamerLiBinding(@NonNull View rootView, @NonNull View callButton,
      @NonNull TextView streamerName, @NonNull TextView streamerStatus,
      @NonNull ImageView streamerStatusIcon, @NonNull View unFollow, @NonNull ImageView userImage,
      @NonNull TextView userLevel, @NonNull TextView videoCallRate,
      @NonNull View videoCallRateParentLayout) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.streamerName = streamerName;
    this.streamerStatus = streamerStatus;
    this.streamerStatusIcon = streamerStatusIcon;
    this.unFollow = unFollow;
    this.userImage = userImage;
    this.userLevel = userLevel;
    this.videoCallRate = videoCallRate;
    this.videoCallRateParentLayout = videoCallRateParentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowStreamerLiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the root is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowStreamerLiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params, while false keeps the inflater from returning the
    // parent, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.follow_streamer_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowStreamerLiBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so a break leaves id naming the failed view. If
    // callButton through streamer_status_icon resolve and un_follow is null, the exception names
    // un_follow and the last four lookups never run.
    missingId: {
      id = R.id.callButton;
      View callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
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
      // The generic lookup is cast to ImageView on assignment, so a view with this id of another
      // class throws ClassCastException rather than the missing-id message.
      ImageView streamerStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (streamerStatusIcon == null) {
        break missingId;
      }

      id = R.id.un_follow;
      View unFollow = ViewBindings.findChildViewById(rootView, id);
      if (unFollow == null) {
        break missingId;
      }

      id = R.id.userImage;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_level;
      TextView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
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

      // All nine locals are non-null here. Because adjacent parameters share types, for example
      // streamerName and streamerStatus, the argument order has to match the constructor exactly,
      // since a swap would still compile.
      return new FollowStreamerLiBinding(rootView, callButton, streamerName, streamerStatus,
          streamerStatusIcon, unFollow, userImage, userLevel, videoCallRate,
          videoCallRateParentLayout);
    }
    // Converts the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
