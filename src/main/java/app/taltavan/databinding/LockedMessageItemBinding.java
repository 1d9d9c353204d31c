/*
 * Binds a locked message row whose single tree holds both a sender side and a receiver side, each
 * with its own constraint parent, image, time text and lock views. bind requires all nineteen
 * child ids to be present in that one tree. One of them, sender_message_play, is an included
 * layout that is wrapped in a nested PlayLayoutBinding. Both inflate overloads end in bind, and
 * getRoot returns the view that bind was given.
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
 * Typed views of R.layout.locked_message_item; bind() throws naming the first missing id.
 */
public final class LockedMessageItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView blueTick;

  @NonNull
  public final TextView lockTv;

  /**
   * Typed as ConstraintLayout rather than View, so the layout must declare this id on a
   * ConstraintLayout or the cast in bind fails.
   */
  @NonNull
  public final ConstraintLayout parentReceiveConstraint;

  @NonNull
  public final ConstraintLayout parentSenderConstraint;

  @NonNull
  public final View receiverFromCamera;

  @NonNull
  public final TextView receiverLockMessage;

  @NonNull
  public final View receiverLockedParent;

  @NonNull
  public final ImageView receiverMessageImage;

  @NonNull
  public final TextView receiverMessageImageTime;

  @NonNull
  public final TextView receiverMessageImageTitle;

  @NonNull
  public final View receiverMessageParentImageLayout;

  @NonNull
  public final View senderLockIcon;

  @NonNull
  public final View senderLockedParent;

  @NonNull
  public final ImageView senderMessageImage;

  @NonNull
  public final TextView senderMessageImageTime;

  @NonNull
  public final View senderMessageParentImageLayout;

  /**
   * Holds a nested binding built from the view under sender_message_play rather than the view
   * itself, so that included layout's views are reached through this field.
   */
  @NonNull
  public final PlayLayoutBinding senderMessagePlay;

  @NonNull
  public final View senderRetry;

  @NonNull
  public final View senderUnlockIcon;

  /**
   * Many consecutive parameters share the type View, so passing two of them in swapped order still
   * compiles. The argument order in the call at the end of bind must match this list exactly.
   */
  private LockedMessageItemBinding(@NonNull View rootView, @NonNull ImageView blueTick,
      @NonNull TextView lockTv, @NonNull ConstraintLayout parentReceiveConstraint,
      @NonNull ConstraintLayout parentSenderConstraint, @NonNull View receiverFromCamera,
      @NonNull TextView receiverLockMessage, @NonNull View receiverLockedParent,
      @NonNull ImageView receiverMessageImage, @NonNull TextView receiverMessageImageTime,
      @NonNull TextView receiverMessageImageTitle, @NonNull View receiverMessageParentImageLayout,
      @NonNull View senderLockIcon, @NonNull View senderLockedParent,
      @NonNull ImageView senderMessageImage, @NonNull TextView senderMessageImageTime,
      @NonNull View senderMessageParentImageLayout, @NonNull PlayLayoutBinding senderMessagePlay,
      @NonNull View senderRetry, @NonNull View senderUnlockIcon) {
    this.rootView = rootView;
    this.blueTick = blueTick;
    this.lockTv = lockTv;
    this.parentReceiveConstraint = parentReceiveConstraint;
    this.parentSenderConstraint = parentSenderConstraint;
    this.receiverFromCamera = receiverFromCamera;
    this.receiverLockMessage = receiverLockMessage;
    this.receiverLockedParent = receiverLockedParent;
    this.receiverMessageImage = receiverMessageImage;
    this.receiverMessageImageTime = receiverMessageImageTime;
    this.receiverMessageImageTitle = receiverMessageImageTitle;
    this.receiverMessageParentImageLayout = receiverMessageParentImageLayout;
    this.senderLockIcon = senderLockIcon;
    this.senderLockedParent = senderLockedParent;
    this.senderMessageImage = senderMessageImage;
    this.senderMessageImageTime = senderMessageImageTime;
    this.senderMessageParentImageLayout = senderMessageParentImageLayout;
    this.senderMessagePlay = senderMessagePlay;
    this.senderRetry = senderRetry;
    this.senderUnlockIcon = senderUnlockIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LockedMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockedMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so inflate returns the row itself. The row is then added
    // manually, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.locked_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockedMessageItemBinding bind(@NonNull View rootView) {
    // Holds the id being searched. Each step sets it first, so the exception after the block names
    // the view that was actually missing.
    int id;
    missingId: {
      id = R.id.blue_tick;
      // The generic lookup is cast to the declared local type. A view with the right id but a
      // different class throws ClassCastException here instead of reaching the missing-id message.
      ImageView blueTick = ViewBindings.findChildViewById(rootView, id);
      if (blueTick == null) {
        break missingId;
      }

      id = R.id.lockTv;
      TextView lockTv = ViewBindings.findChildViewById(rootView, id);
      if (lockTv == null) {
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

      id = R.id.receiverLockMessage;
      TextView receiverLockMessage = ViewBindings.findChildViewById(rootView, id);
      if (receiverLockMessage == null) {
        break missingId;
      }

      id = R.id.receiverLockedParent;
      View receiverLockedParent = ViewBindings.findChildViewById(rootView, id);
      if (receiverLockedParent == null) {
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

      // From here the ids switch to snake_case, with sender_lock_icon mapping to senderLockIcon,
      // while the receiver ids above are camelCase. The R.id names must match the layout exactly.
      id = R.id.sender_lock_icon;
      View senderLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (senderLockIcon == null) {
        break missingId;
      }

      id = R.id.sender_locked_parent;
      View senderLockedParent = ViewBindings.findChildViewById(rootView, id);
      if (senderLockedParent == null) {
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
      // Runs only after the included view is confirmed present, and before the sender_retry and
      // sender_unlock_icon lookups. Any exception from the nested bind therefore surfaces even
      // when those later ids are missing too.
      PlayLayoutBinding binding_senderMessagePlay = PlayLayoutBinding.bind(senderMessagePlay);

      id = R.id.sender_retry;
      View senderRetry = ViewBindings.findChildViewById(rootView, id);
      if (senderRetry == null) {
        break missingId;
      }

      id = R.id.sender_unlock_icon;
      View senderUnlockIcon = ViewBindings.findChildViewById(rootView, id);
      if (senderUnlockIcon == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The nested PlayLayoutBinding, not the
      // raw included view, goes into the senderMessagePlay slot.
      return new LockedMessageItemBinding(rootView, blueTick, lockTv, parentReceiveConstraint,
          parentSenderConstraint, receiverFromCamera, receiverLockMessage, receiverLockedParent,
          receiverMessageImage, receiverMessageImageTime, receiverMessageImageTitle,
          receiverMessageParentImageLayout, senderLockIcon, senderLockedParent, senderMessageImage,
          senderMessageImageTime, senderMessageParentImageLayout, binding_senderMessagePlay,
          senderRetry, senderUnlockIcon);
    }
    // For example, a layout that lacks sender_retry but has every earlier id fails with "Missing
    // required view with ID: " followed by the package:id/sender_retry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
