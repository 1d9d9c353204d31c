/*
 * Holds typed references to the twelve child views of the live_streamer_li layout, whose root is a
 * ConstraintLayout. Callers either inflate the layout through one of the two inflate methods, both
 * of which end in bind, or pass an already inflated view straight to bind. bind looks up each
 * required view by id under the root and builds the object only when every lookup succeeds;
 * otherwise it throws, naming the first id it could not find. All fields are final and set once by
 * the private constructor, so a binding always points into the single view tree it was built from.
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

public final class LiveStreamerLiBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot; bind casts the passed view to
   * ConstraintLayout only after all child lookups succeed, so a root of another type fails there
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView callButton;

  @NonNull
  public final XplosionView heartBang;

  @NonNull
  public final ImageView markFavourite;

  @NonNull
  public final MaterialCardView statusGroupParent;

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

  /**
   * Private, so bind is the only way to get an instance, and every argument it passes has already
   * been checked for null.
   */
  private LiveStreamerLiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView callButton, @NonNull XplosionView heartBang,
      @NonNull ImageView markFavourite, @NonNull MaterialCardView statusGroupParent,
      @NonNull ImageView streamerLiveIcon, @NonNull TextView streamerName,
      @NonNull TextView streamerStatus, @NonNull LinearLayout streamerStatusBg,
      @NonNull ImageView streamerStatusIcon, @NonNull TextView tag, @NonNull ImageView userImage,
      @NonNull ImageView verified) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.heartBang = heartBang;
    this.markFavourite = markFavourite;
    this.statusGroupParent = statusGroupParent;
    this.streamerLiveIcon = streamerLiveIcon;
    this.streamerName = streamerName;
    this.streamerStatus = streamerStatus;
    this.streamerStatusBg = streamerStatusBg;
    this.streamerStatusIcon = streamerStatusIcon;
    this.tag = tag;
    this.userImage = userImage;
    this.verified = verified;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveStreamerLiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a container and is
    // left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveStreamerLiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself rather than the parent,
    // which is what bind needs; the parent only supplies layout params here, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.live_streamer_li, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveStreamerLiBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a failed lookup reports the missing view.
    int id;
    // Any break leaves this block with id still holding the view being looked up, skipping the
    // return and reaching the throw below; for example, if heart_bang is absent, callButton was
    // found, id equals R.id.heart_bang and the message names heart_bang.
    missingId: {
      id = R.id.callButton;
      // The lookup searches the views under rootView by id; a null result means the layout given
      // to bind lacks this view, and only the first absent id in this order is reported.
      ShapeableImageView callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.heart_bang;
      XplosionView heartBang = ViewBindings.findChildViewById(rootView, id);
      if (heartBang == null) {
        break missingId;
      }

      id = R.id.mark_favourite;
      ImageView markFavourite = ViewBindings.findChildViewById(rootView, id);
      if (markFavourite == null) {
        break missingId;
      }

      id = R.id.status_group_parent;
      MaterialCardView statusGroupParent = ViewBindings.findChildViewById(rootView, id);
      if (statusGroupParent == null) {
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

      // Reached only when all twelve lookups returned a view, so every field of the new binding is
      // non-null.
      return new LiveStreamerLiBinding((ConstraintLayout) rootView, callButton, heartBang,
          markFavourite, statusGroupParent, streamerLiveIcon, streamerName, streamerStatus,
          streamerStatusBg, streamerStatusIcon, tag, userImage, verified);
    }
    // The resource name has the package:type/entry form, so the message tells which view is absent
    // from the layout given to bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
