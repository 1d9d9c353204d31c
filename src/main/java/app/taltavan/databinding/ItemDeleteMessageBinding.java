/*
 * Wraps a deleted-message row view and exposes its six named children as typed, non-null fields.
 * inflate builds the tree from the item_delete_message layout and passes it to bind, and bind can
 * also be called on an existing tree. bind checks each id in order and calls the private
 * constructor only when all six are present, so the sender and receiver views are both required in
 * the same tree.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

/**
 * Typed views of R.layout.item_delete_message; bind() throws naming the first missing id.
 */
public final class ItemDeleteMessageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView deleteMessageText;

  @NonNull
  public final TextView messageUserTitle;

  @NonNull
  public final View receiverDeleteParent;

  @NonNull
  public final TextView receiverMessageTime;

  @NonNull
  public final View senderDeleteParent;

  @NonNull
  public final TextView senderMessageTime;

  /**
   * Only bind calls this, after all six lookups succeeded, so no field can be null.
   */
  private ItemDeleteMessageBinding(@NonNull View rootView, @NonNull TextView deleteMessageText,
      @NonNull TextView messageUserTitle, @NonNull View receiverDeleteParent,
      @NonNull TextView receiverMessageTime, @NonNull View senderDeleteParent,
      @NonNull TextView senderMessageTime) {
    this.rootView = rootView;
    this.deleteMessageText = deleteMessageText;
    this.messageUserTitle = messageUserTitle;
    this.receiverDeleteParent = receiverDeleteParent;
    this.receiverMessageTime = receiverMessageTime;
    this.senderDeleteParent = senderDeleteParent;
    this.senderMessageTime = senderMessageTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the caller adds the root to a container later.
   */
  @NonNull
  public static ItemDeleteMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only for layout params and always with attachToRoot false, so
   * the returned root is the row, not the parent. Attaching happens afterwards via addView, which
   * requires parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemDeleteMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_delete_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeleteMessageBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the code after the labeled block knows which one was
    // missing.
    int id;
    // A break from any check skips the constructor call and falls through to the exception below;
    // finding all six returns from inside the block.
    missingId: {
      id = R.id.delete_message_text;
      TextView deleteMessageText = ViewBindings.findChildViewById(rootView, id);
      if (deleteMessageText == null) {
        break missingId;
      }

      id = R.id.messageUserTitle;
      TextView messageUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageUserTitle == null) {
        break missingId;
      }

      id = R.id.receiverDeleteParent;
      View receiverDeleteParent = ViewBindings.findChildViewById(rootView, id);
      if (receiverDeleteParent == null) {
        break missingId;
      }

      id = R.id.receiverMessageTime;
      TextView receiverMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageTime == null) {
        break missingId;
      }

      id = R.id.sender_delete_parent;
      View senderDeleteParent = ViewBindings.findChildViewById(rootView, id);
      if (senderDeleteParent == null) {
        break missingId;
      }

      id = R.id.sender_message_time;
      TextView senderMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (senderMessageTime == null) {
        break missingId;
      }

      return new ItemDeleteMessageBinding(rootView, deleteMessageText, messageUserTitle,
          receiverDeleteParent, receiverMessageTime, senderDeleteParent, senderMessageTime);
    }
    // Converts the id into its full resource name, in the form package:id/sender_message_time, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
