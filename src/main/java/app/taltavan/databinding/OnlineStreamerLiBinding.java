/*
 * Wraps the online_streamer_li layout, a ConstraintLayout root with fourteen required child views,
 * in an object whose final fields give typed access to each one. Both inflate methods funnel into
 * bind, which can also be called on a view inflated elsewhere. bind resolves the views one at a
 * time in a fixed order and either returns a fully populated binding or throws for the first view
 * it cannot find. Compared with LiveStreamerLiBinding it also binds mainLayout, videoCallRate and
 * videoCallRateParentLayout, and has no statusGroupParent.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import uk.valrilix.xplosion.XplosionView;

public final class OnlineStreamerLiBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout after all child lookups
   * have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView callButton;

  @NonNull
  public final XplosionView heartBang;

  @NonNull
  public final MaterialCardView mainLayout;

  @NonNull
  public final ImageView markFavourite;

  @NonNull
  public final ImageView streamerLiveIcon;

  @NonNull
  public final TextView streamerName;

  @NonNull
  public final TextView streamerStatus;

  @NonNull
  public final LinearLayout streamerStatusBg;

  @NonNull
  public final ImageView streamerStatusIcon;

  @NonNull
  public final TextView tag;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final ImageView verified;

  @NonNull
  public final TextView videoCallRate;

  @NonNull
  public final MaterialCardView videoCallRateParentLayout;

  /**
   * Only bind calls this, after checking each view for null, so the fourteen public fields are
   * never null.
   */
  private OnlineStreamerLiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView callButton, @NonNull XplosionView heartBang,
      @NonNull MaterialCardView mainLayout, @NonNull ImageView markFavourite,
      @NonNull ImageView streamerLiveIcon, @NonNull TextView streamerName,
      @NonNull TextView streamerStatus, @NonNull LinearLayout streamerStatusBg,
      @NonNull ImageView streamerStatusIcon, @NonNull TextView tag, @NonNull ImageView userImage,
      @NonNull ImageView verified, @NonNull TextView videoCallRate,
      @NonNull MaterialCardView videoCallRateParentLayout) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.heartBang = heartBang;
    this.mainLayout = mainLayout;
    this.markFavourite = markFavourite;
    this.streamerLiveIcon = streamerLiveIcon;
    this.streamerName = streamerName;
    this.streamerStatus = streamerStatus;
    this.streamerStatusBg = streamerStatusBg;
    this.streamerStatusIcon = streamerStatusIcon;
    this.tag = tag;
    this.userImage = userImage;
    this.verified = verified;
    this.videoCallRate = videoCallRate;
    this.videoCallRateParentLayout = videoCallRateParentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineStreamerLiBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container: the root is neither given parent layout params
    // nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlineStreamerLiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root passed on to bind;
    // the parent, when given, shapes the root's layout params and is attached to only if the
    // caller asks.
    View root = inflater.inflate(R.layout.online_streamer_li, parent, false);
    // A null parent together with attachToParent true fails here, because addView is called on the
    // parent without a null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlineStreamerLiBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a failed lookup reports the missing view.
    int id;
    // Each break jumps past the return straight to the throw, carrying the id of the lookup that
    // failed; for example, if only videoCallRate is missing, the first twelve lookups pass, id
    // equals R.id.videoCallRate and the message names it.
    missingId: {
      id = R.id.callButton;
      // The lookup searches the children of rootView by id and returns null when none matches.
      ShapeableImageView callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.heart_bang;
      XplosionView heartBang = ViewBindings.findChildViewById(rootView, id);
      if (heartBang == null) {
        break missingId;
      }

      // mainLayout is looked up like any other child view, so it must be a descendant of the root
      // and not the root itself.
      id = R.id.main_layout;
      MaterialCardView mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.mark_favourite;
      ImageView markFavourite = ViewBindings.findChildViewById(rootView, id);
      if (markFavourite == null) {
        break missingId;
      }

      id = R.id.streamer_live_icon;
      ImageView streamerLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (streamerLiveIcon == null) {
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

      id = R.id.streamer_status_bg;
      LinearLayout streamerStatusBg = ViewBindings.findChildViewById(rootView, id);
      if (streamerStatusBg == null) {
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
      ImageView verified = ViewBindings.findChildViewById(rootView, id);
      if (verified == null) {
        break missingId;
      }

      id = R.id.videoCallRate;
      TextView videoCallRate = ViewBindings.findChildViewById(rootView, id);
      if (videoCallRate == null) {
        break missingId;
      }

      id = R.id.videoCallRateParentLayout;
      MaterialCardView videoCallRateParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCallRateParentLayout == null) {
        break missingId;
      }

      // All fourteen views were found at this point; only now is the root cast, so a missing child
      // is reported before a wrong root type.
      return new OnlineStreamerLiBinding((ConstraintLayout) rootView, callButton, heartBang,
          mainLayout, markFavourite, streamerLiveIcon, streamerName, streamerStatus,
          streamerStatusBg, streamerStatusIcon, tag, userImage, verified, videoCallRate,
          videoCallRateParentLayout);
    }
    // Converts the failing numeric id into its package:type/entry resource name, so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
