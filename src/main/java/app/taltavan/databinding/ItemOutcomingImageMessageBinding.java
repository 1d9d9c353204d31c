/*
 * Wraps one item_outcoming_image_message row and exposes its children as typed, non-null fields
 * for both a receiver side and a sender side. Most fields are plain views, but two are
 * ConstraintLayout and two are nested PlayLayoutBinding objects built from child views. inflate
 * builds the tree and passes it to bind. bind resolves twenty ids in a fixed order, binds each
 * nested play view as soon as it is found, and calls the private constructor only when every
 * lookup succeeded. A constructed instance therefore holds no null fields, and the references are
 * final.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

/**
 * Typed views of R.layout.item_outcoming_image_message; bind() throws naming the first missing id.
 */
public final class ItemOutcomingImageMessageBinding implements ViewBinding {
  /**
   * Root passed to bind and returned by getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView blueTick;

  @NonNull
  public final View chatLayout;

  /**
   * The views under parentReceiveConstraint and parentSenderConstraint must be ConstraintLayout
   * instances, since bind casts the lookup result to that type on assignment.
   */
  @NonNull
  public final ConstraintLayout parentReceiveConstraint;

  @NonNull
  public final ConstraintLayout parentSenderConstraint;

  @NonNull
  public final View receiverFromCamera;

  @NonNull
  public final ImageView receiverMessageImage;

  @NonNull
  public final TextView receiverMessageImageTime;

  @NonNull
  public final TextView receiverMessageImageTitle;

  @NonNull
  public final View receiverMessageParentImageLayout;

  /**
   * Holds the PlayLayoutBinding built from the receiverMessagePlay child, not the child view
   * itself.
   */
  @NonNull
  public final PlayLayoutBinding receiverMessagePlay;

  @NonNull
  public final TextView receiverMessageVideoTime;

  @NonNull
  public final View receiverVideoParent;

  @NonNull
  public final View senderFromCamera;

  @NonNull
  public final ImageView senderMessageImage;

  @NonNull
  public final TextView senderMessageImageTime;

  @NonNull
  public final View senderMessageParentImageLayout;

  /**
   * Same as receiverMessagePlay, but built from the sender_message_play child.
   */
  @NonNull
  public final PlayLayoutBinding senderMessagePlay;

  @NonNull
  public final TextView senderMessageVideoTime;

  @NonNull
  public final View senderRetry;

  @NonNull
  public final View senderVideoParent;

  /**
   * Private; only bind calls it, after all twenty lookups and both nested binds have finished.
   */
  private ItemOutcomingImageMessageBinding(@NonNull View rootView, @NonNull ImageView blueTick,
      @NonNull View chatLayout, @NonNull ConstraintLayout parentReceiveConstraint,
      @NonNull ConstraintLayout parentSenderConstraint, @NonNull View receiverFromCamera,
      @NonNull ImageView receiverMessageImage, @NonNull TextView receiverMessageImageTime,
      @NonNull TextView receiverMessageImageTitle, @NonNull View receiverMessageParentImageLayout,
      @NonNull PlayLayoutBinding receiverMessagePlay, @NonNull TextView receiverMessageVideoTime,
      @NonNull View receiverVideoParent, @NonNull View senderFromCamera,
      @NonNull ImageView senderMessageImage, @NonNull TextView senderMessageImageTime,
      @NonNull View senderMessageParentImageLayout, @NonNull PlayLayoutBinding senderMessagePlay,
      @NonNull TextView senderMessageVideoTime, @NonNull View senderRetry,
      @NonNull View senderVideoParent) {
    this.rootView = rootView;
    this.blueTick = blueTick;
    this.chatLayout = chatLayout;
    this.parentReceiveConstraint = parentReceiveConstraint;
    this.parentSenderConstraint = parentSenderConstraint;
    this.receiverFromCamera = receiverFromCamera;
    this.receiverMessageImage = receiverMessageImage;
    this.receiverMessageImageTime = receiverMessageImageTime;
    this.receiverMessageImageTitle = receiverMessageImageTitle;
    this.receiverMessageParentImageLayout = receiverMessageParentImageLayout;
    this.receiverMessagePlay = receiverMessagePlay;
    this.receiverMessageVideoTime = receiverMessageVideoTime;
    this.receiverVideoParent = receiverVideoParent;
    this.senderFromCamera = senderFromCamera;
    this.senderMessageImage = senderMessageImage;
    this.senderMessageImageTime = senderMessageImageTime;
    this.senderMessageParentImageLayout = senderMessageParentImageLayout;
    this.senderMessagePlay = senderMessagePlay;
    this.senderMessageVideoTime = senderMessageVideoTime;
    this.senderRetry = senderRetry;
    this.senderVideoParent = senderVideoParent;
  }

  /**
   * Returns the view bind received, which for the inflate overloads is the inflated row root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false); the root is neither attached nor given a container's
   * layout params.
   */
  @NonNull
  public static ItemOutcomingImageMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the returned value is the row root. parent is used
   * for layout params, and addView attaches the root afterwards only when attachToParent is true,
   * which then needs parent to be non-null.
   */
  @NonNull
  public static ItemOutcomingImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_outcoming_image_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks twenty ids from blue_tick to sender_video_parent. The first null lookup ends the walk
   * and becomes a NullPointerException naming that id, while a wrong view class under an id fails
   * with ClassCastException instead.
   */
  @NonNull
  public static ItemOutcomingImageMessageBinding bind(@NonNull View rootView) {
    // Rewritten before every lookup so that, after a break, it names the id that was absent.
    int id;
    missingId: {
      id = R.id.blue_tick;
      ImageView blueTick = ViewBindings.findChildViewById(rootView, id);
      if (blueTick == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      View chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.parentReceiveConstraint;
      ConstraintLayout parentReceiveConstraint = ViewBindings.findChildViewById(rootView, id);
      if (parentReceiveConstraint == null) {
        break missingId;
      }

      id = R.id.parentSenderConstraint;
      ConstraintLayout parentSenderConstraint = ViewBindings.findChildViewById(rootView, id);
      if (parentSenderConstraint == null) {
        break missingId;
      }

      id = R.id.receiverFromCamera;
      View receiverFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (receiverFromCamera == null) {
        break missingId;
      }

      id = R.id.receiverMessageImage;
      ImageView receiverMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageImage == null) {
        break missingId;
      }

      id = R.id.receiverMessageImageTime;
      TextView receiverMessageImageTime = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageImageTime == null) {
        break missingId;
      }

      id = R.id.receiverMessageImageTitle;
      TextView receiverMessageImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageImageTitle == null) {
        break missingId;
      }

      id = R.id.receiverMessageParentImageLayout;
      View receiverMessageParentImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageParentImageLayout == null) {
        break missingId;
      }

      id = R.id.receiverMessagePlay;
      View receiverMessagePlay = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessagePlay == null) {
        break missingId;
      }
      // Runs right after the receiverMessagePlay check and before the next id is set. Any
      // exception thrown by PlayLayoutBinding.bind therefore leaves this method directly rather
      // than through the missing-id message, and later ids are not checked.
      PlayLayoutBinding binding_receiverMessagePlay = PlayLayoutBinding.bind(receiverMessagePlay);

      id = R.id.receiverMessageVideoTime;
      TextView receiverMessageVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageVideoTime == null) {
        break missingId;
      }

      id = R.id.receiverVideoParent;
      View receiverVideoParent = ViewBindings.findChildViewById(rootView, id);
      if (receiverVideoParent == null) {
        break missingId;
      }

      id = R.id.sender_from_camera;
      View senderFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (senderFromCamera == null) {
        break missingId;
      }

      id = R.id.sender_message_image;
      ImageView senderMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (senderMessageImage == null) {
        break missingId;
      }

      id = R.id.sender_message_image_time;
      TextView senderMessageImageTime = ViewBindings.findChildViewById(rootView, id);
      if (senderMessageImageTime == null) {
        break missingId;
      }

      id = R.id.sender_message_parent_image_layout;
      View senderMessageParentImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (senderMessageParentImageLayout == null) {
        break missingId;
      }

      id = R.id.sender_message_play;
      View senderMessagePlay = ViewBindings.findChildViewById(rootView, id);
      if (senderMessagePlay == null) {
        break missingId;
      }
      // Same step for sender_message_play; by this point sixteen earlier ids have been found and
      // the receiver play binding already exists.
      PlayLayoutBinding binding_senderMessagePlay = PlayLayoutBinding.bind(senderMessagePlay);

      id = R.id.sender_message_video_time;
      TextView senderMessageVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (senderMessageVideoTime == null) {
        break missingId;
      }

      id = R.id.sender_retry;
      View senderRetry = ViewBindings.findChildViewById(rootView, id);
      if (senderRetry == null) {
        break missingId;
      }

      id = R.id.sender_video_parent;
      View senderVideoParent = ViewBindings.findChildViewById(rootView, id);
      if (senderVideoParent == null) {
        break missingId;
      }

      // The two play arguments are the nested bindings, not the raw views, matching the
      // PlayLayoutBinding parameter types; the other arguments follow field order.
      return new ItemOutcomingImageMessageBinding(rootView, blueTick, chatLayout,
          parentReceiveConstraint, parentSenderConstraint, receiverFromCamera, receiverMessageImage,
          receiverMessageImageTime, receiverMessageImageTitle, receiverMessageParentImageLayout,
          binding_receiverMessagePlay, receiverMessageVideoTime, receiverVideoParent,
          senderFromCamera, senderMessageImage, senderMessageImageTime,
          senderMessageParentImageLayout, binding_senderMessagePlay, senderMessageVideoTime,
          senderRetry, senderVideoParent);
    }
    // Reached only via a break. For example, if sender_video_parent alone is absent, nineteen
    // lookups and both nested binds have already run before this line produces the name ending in
    // id/sender_video_parent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
