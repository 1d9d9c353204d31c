/*
 * Wraps one item_discover row and exposes ten of its children as typed, non-null fields, including
 * the heart_bang child as an XplosionView. inflate creates the tree and delegates to bind, and
 * bind may also be used on a tree created elsewhere. bind resolves the ids in a fixed order and
 * throws on the first one it cannot find, so a constructed instance always has every field set.
 * Several fields are declared as plain View, so only View methods are available on them without a
 * cast.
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
 * Typed views of R.layout.item_discover; bind() throws naming the first missing id.
 */
public final class ItemDiscoverBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View btnCallStreamer;

  /**
   * Typed as XplosionView, so the child under heart_bang must be that class or a subclass;
   * otherwise the cast on assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final XplosionView heartBang;

  @NonNull
  public final View introVideo;

  @NonNull
  public final View likeText;

  @NonNull
  public final View markFavourite;

  @NonNull
  public final TextView name;

  @NonNull
  public final View nopeText;

  @NonNull
  public final ImageView profilePic;

  @NonNull
  public final View streamerStatus;

  @NonNull
  public final TextView userLevel;

  /**
   * Private; reached only from bind once every view is present.
   */
  private ItemDiscoverBinding(@NonNull View rootView, @NonNull View btnCallStreamer,
      @NonNull XplosionView heartBang, @NonNull View introVideo, @NonNull View likeText,
      @NonNull View markFavourite, @NonNull TextView name, @NonNull View nopeText,
      @NonNull ImageView profilePic, @NonNull View streamerStatus, @NonNull TextView userLevel) {
    this.rootView = rootView;
    this.btnCallStreamer = btnCallStreamer;
    this.heartBang = heartBang;
    this.introVideo = introVideo;
    this.likeText = likeText;
    this.markFavourite = markFavourite;
    this.name = name;
    this.nopeText = nopeText;
    this.profilePic = profilePic;
    this.streamerStatus = streamerStatus;
    this.userLevel = userLevel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): there is no parent for layout params and no
   * attachment.
   */
  @NonNull
  public static ItemDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches by itself; parent only supplies layout params. addView attaches
   * the root when asked, which needs parent to be non-null.
   */
  @NonNull
  public static ItemDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up btnCallStreamer first and userLevel last. The exception names only the first missing
   * id, so a tree lacking several ids reports just one of them.
   */
  @NonNull
  public static ItemDiscoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCallStreamer;
      View btnCallStreamer = ViewBindings.findChildViewById(rootView, id);
      if (btnCallStreamer == null) {
        break missingId;
      }

      id = R.id.heart_bang;
      XplosionView heartBang = ViewBindings.findChildViewById(rootView, id);
      if (heartBang == null) {
        break missingId;
      }

      id = R.id.introVideo;
      View introVideo = ViewBindings.findChildViewById(rootView, id);
      if (introVideo == null) {
        break missingId;
      }

      id = R.id.likeText;
      View likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.mark_favourite;
      View markFavourite = ViewBindings.findChildViewById(rootView, id);
      if (markFavourite == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nopeText;
      View nopeText = ViewBindings.findChildViewById(rootView, id);
      if (nopeText == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      ImageView profilePic = ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.streamer_status;
      View streamerStatus = ViewBindings.findChildViewById(rootView, id);
      if (streamerStatus == null) {
        break missingId;
      }

      id = R.id.user_level;
      TextView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      return new ItemDiscoverBinding(rootView, btnCallStreamer, heartBang, introVideo, likeText,
          markFavourite, name, nopeText, profilePic, streamerStatus, userLevel);
    }
    // Runs only after a break, with id still holding the failed lookup; the resulting
    // NullPointerException carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
