/*
 * Wraps one location-message row and exposes fourteen of its children as typed, non-null fields
 * covering both a receiver side and a sender side. inflate builds the tree from
 * item_location_message and passes it to bind, and bind can be applied to a tree that is already
 * inflated. bind resolves the ids strictly in field order and reaches the private constructor only
 * once all fourteen are found, so code using an instance needs no null checks on these fields. The
 * references are final and are set once.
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
 * Typed views of R.layout.item_location_message; bind() throws naming the first missing id.
 */
public final class ItemLocationMessageBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and returned by getRoot.
   */
  @NonNull
  private final View rootView;

  /**
   * Fields declared as ImageView or TextView require those classes under their ids; those declared
   * as View accept any view type.
   */
  @NonNull
  public final ImageView blueTick;

  @NonNull
  public final View chatLayout;

  @NonNull
  public final ImageView receiverMessageLocation;

  @NonNull
  public final TextView receiverMessageLocationText;

  @NonNull
  public final TextView receiverMessageLocationTime;

  @NonNull
  public final TextView receiverMessageLocationTitle;

  @NonNull
  public final View receiverMessageParentLocationLayout;

  /**
   * Bound from receiverPdfPreview, while its sender counterpart senderPdfPreview is looked up from
   * the snake_case id sender_pdf_preview.
   */
  @NonNull
  public final ImageView receiverPdfPreview;

  @NonNull
  public final ImageView senderMessageLocation;

  @NonNull
  public final TextView senderMessageLocationText;

  @NonNull
  public final TextView senderMessageLocationTime;

  @NonNull
  public final View senderMessageParentLocationLayout;

  @NonNull
  public final ImageView senderPdfPreview;

  @NonNull
  public final View senderRetry;

  /**
   * Private so that bind, which has checked every argument, is the only caller.
   */
  private ItemLocationMessageBinding(@NonNull View rootView, @NonNull ImageView blueTick,
      @NonNull View chatLayout, @NonNull ImageView receiverMessageLocation,
      @NonNull TextView receiverMessageLocationText, @NonNull TextView receiverMessageLocationTime,
      @NonNull TextView receiverMessageLocationTitle,
      @NonNull View receiverMessageParentLocationLayout, @NonNull ImageView receiverPdfPreview,
      @NonNull ImageView senderMessageLocation, @NonNull TextView senderMessageLocationText,
      @NonNull TextView senderMessageLocationTime, @NonNull View senderMessageParentLocationLayout,
      @NonNull ImageView senderPdfPreview, @NonNull View senderRetry) {
    this.rootView = rootView;
    this.blueTick = blueTick;
    this.chatLayout = chatLayout;
    this.receiverMessageLocation = receiverMessageLocation;
    this.receiverMessageLocationText = receiverMessageLocationText;
    this.receiverMessageLocationTime = receiverMessageLocationTime;
    this.receiverMessageLocationTitle = receiverMessageLocationTitle;
    this.receiverMessageParentLocationLayout = receiverMessageParentLocationLayout;
    this.receiverPdfPreview = receiverPdfPreview;
    this.senderMessageLocation = senderMessageLocation;
    this.senderMessageLocationText = senderMessageLocationText;
    this.senderMessageLocationTime = senderMessageLocationTime;
    this.senderMessageParentLocationLayout = senderMessageParentLocationLayout;
    this.senderPdfPreview = senderPdfPreview;
    this.senderRetry = senderRetry;
  }

  /**
   * Returns the same view bind received; after inflate it is the layout root, not the parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root carries no layout params from a container and is not attached.
   */
  @NonNull
  public static ItemLocationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told never to attach. When attachToParent is true the root is added with
   * addView, which needs a non-null parent, and the method still returns a binding over the root.
   */
  @NonNull
  public static ItemLocationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_location_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationMessageBinding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it identifies the failing child.
    int id;
    // Any break jumps past the return to the throw below, so the constructor never sees a null.
    missingId: {
      id = R.id.blue_tick;
      // The generic lookup result is cast on assignment, so a child of the wrong class under
      // blue_tick raises ClassCastException instead of the missing-id error.
      ImageView blueTick = ViewBindings.findChildViewById(rootView, id);
      if (blueTick == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      View chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.receiverMessageLocation;
      ImageView receiverMessageLocation = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageLocation == null) {
        break missingId;
      }

      id = R.id.receiverMessageLocationText;
      TextView receiverMessageLocationText = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageLocationText == null) {
        break missingId;
      }

      id = R.id.receiverMessageLocationTime;
      TextView receiverMessageLocationTime = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageLocationTime == null) {
        break missingId;
      }

      id = R.id.receiverMessageLocationTitle;
      TextView receiverMessageLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageLocationTitle == null) {
        break missingId;
      }

      id = R.id.receiverMessageParentLocationLayout;
      View receiverMessageParentLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageParentLocationLayout == null) {
        break missingId;
      }

      id = R.id.receiverPdfPreview;
      ImageView receiverPdfPreview = ViewBindings.findChildViewById(rootView, id);
      if (receiverPdfPreview == null) {
        break missingId;
      }

      id = R.id.sender_message_location;
      ImageView senderMessageLocation = ViewBindings.findChildViewById(rootView, id);
      if (senderMessageLocation == null) {
        break missingId;
      }

      id = R.id.sender_message_location_text;
      TextView senderMessageLocationText = ViewBindings.findChildViewById(rootView, id);
      if (senderMessageLocationText == null) {
        break missingId;
      }

      id = R.id.sender_message_location_time;
      TextView senderMessageLocationTime = ViewBindings.findChildViewById(rootView, id);
      if (senderMessageLocationTime == null) {
        break missingId;
      }

      id = R.id.sender_message_parent_location_layout;
      View senderMessageParentLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (senderMessageParentLocationLayout == null) {
        break missingId;
      }

      id = R.id.sender_pdf_preview;
      ImageView senderPdfPreview = ViewBindings.findChildViewById(rootView, id);
      if (senderPdfPreview == null) {
        break missingId;
      }

      id = R.id.sender_retry;
      View senderRetry = ViewBindings.findChildViewById(rootView, id);
      if (senderRetry == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is the field order; swapping two
      // of the same type would still compile but bind the wrong views.
      return new ItemLocationMessageBinding(rootView, blueTick, chatLayout, receiverMessageLocation,
          receiverMessageLocationText, receiverMessageLocationTime, receiverMessageLocationTitle,
          receiverMessageParentLocationLayout, receiverPdfPreview, senderMessageLocation,
          senderMessageLocationText, senderMessageLocationTime, senderMessageParentLocationLayout,
          senderPdfPreview, senderRetry);
    }
    // Builds the message from the failing id's resource name. For example, if only sender_retry is
    // absent, all thirteen earlier lookups succeed and the text ends with id/sender_retry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
