/*
 * Wraps one inflated message-row view tree and exposes its contact-message child views as typed,
 * non-null fields. Callers get an instance in one of two ways: inflate builds the tree from the
 * item_contact_message layout and hands it to bind, or they call bind directly on a tree they
 * already hold. bind looks up each required id in a fixed order and reaches the private
 * constructor only when all twelve are found, so a constructed instance never holds a null field.
 * The references are final and are set once.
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
 * Typed views of R.layout.item_contact_message; bind() throws naming the first missing id.
 */
public final class ItemContactMessageBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and reached only through getRoot.
   */
  @NonNull
  private final View rootView;

  /**
   * Each public field below is filled by bind from one id, and the id spelling can differ from the
   * field name: senderRetry comes from sender_retry, while receiverMessageContact keeps the
   * camelCase id receiverMessageContact.
   */
  @NonNull
  public final ImageView blueTick;

  @NonNull
  public final View chatLayout;

  @NonNull
  public final ImageView receiverMessageContact;

  @NonNull
  public final TextView receiverMessageContactText;

  @NonNull
  public final TextView receiverMessageContactTime;

  @NonNull
  public final TextView receiverMessageContactTitle;

  @NonNull
  public final View receiverMessageParentContactLayout;

  @NonNull
  public final ImageView senderMessageContact;

  @NonNull
  public final TextView senderMessageContactText;

  @NonNull
  public final TextView senderMessageContactTime;

  @NonNull
  public final View senderMessageParentContactLayout;

  @NonNull
  public final View senderRetry;

  /**
   * Private, so bind is the only caller; it passes the arguments in field order and only after
   * every lookup succeeded.
   */
  private ItemContactMessageBinding(@NonNull View rootView, @NonNull ImageView blueTick,
      @NonNull View chatLayout, @NonNull ImageView receiverMessageContact,
      @NonNull TextView receiverMessageContactText, @NonNull TextView receiverMessageContactTime,
      @NonNull TextView receiverMessageContactTitle,
      @NonNull View receiverMessageParentContactLayout, @NonNull ImageView senderMessageContact,
      @NonNull TextView senderMessageContactText, @NonNull TextView senderMessageContactTime,
      @NonNull View senderMessageParentContactLayout, @NonNull View senderRetry) {
    this.rootView = rootView;
    this.blueTick = blueTick;
    this.chatLayout = chatLayout;
    this.receiverMessageContact = receiverMessageContact;
    this.receiverMessageContactText = receiverMessageContactText;
    this.receiverMessageContactTime = receiverMessageContactTime;
    this.receiverMessageContactTitle = receiverMessageContactTitle;
    this.receiverMessageParentContactLayout = receiverMessageParentContactLayout;
    this.senderMessageContact = senderMessageContact;
    this.senderMessageContactText = senderMessageContactText;
    this.senderMessageContactTime = senderMessageContactTime;
    this.senderMessageParentContactLayout = senderMessageParentContactLayout;
    this.senderRetry = senderRetry;
  }

  /**
   * Returns the tree root given to bind; for the inflate overloads that is the freshly inflated
   * layout root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so layout_* attributes on the root are not turned into
   * layout params and the caller must add the view somewhere itself.
   */
  @NonNull
  public static ItemContactMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so the inflater still uses parent to
   * build layout params while the returned view is the layout root rather than the parent;
   * attachment is then done by hand with addView.
   */
  @NonNull
  public static ItemContactMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact_message, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all twelve children of rootView. At the first absent id it leaves the labeled block
   * and throws a NullPointerException carrying that id's resource name. For example, a tree
   * lacking blue_tick fails at the first check, so none of the later ids are looked up.
   */
  @NonNull
  public static ItemContactMessageBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it still names the id that failed.
    int id;
    missingId: {
      id = R.id.blue_tick;
      // findChildViewById is generic, so the assignment to ImageView inserts a cast; a view of
      // another class under this id fails with ClassCastException rather than the missing-id
      // message.
      ImageView blueTick = ViewBindings.findChildViewById(rootView, id);
      if (blueTick == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      View chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.receiverMessageContact;
      ImageView receiverMessageContact = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageContact == null) {
        break missingId;
      }

      id = R.id.receiverMessageContactText;
      TextView receiverMessageContactText = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageContactText == null) {
        break missingId;
      }

      id = R.id.receiverMessageContactTime;
      TextView receiverMessageContactTime = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageContactTime == null) {
        break missingId;
      }

      id = R.id.receiverMessageContactTitle;
      TextView receiverMessageContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageContactTitle == null) {
        break missingId;
      }

      id = R.id.receiverMessageParentContactLayout;
      View receiverMessageParentContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageParentContactLayout == null) {
        break missingId;
      }

      id = R.id.sender_message_contact;
      ImageView senderMessageContact = ViewBindings.findChildViewById(rootView, id);
      if (senderMessageContact == null) {
        break missingId;
      }

      id = R.id.sender_message_contact_text;
      TextView senderMessageContactText = ViewBindings.findChildViewById(rootView, id);
      if (senderMessageContactText == null) {
        break missingId;
      }

      id = R.id.sender_message_contact_time;
      TextView senderMessageContactTime = ViewBindings.findChildViewById(rootView, id);
      if (senderMessageContactTime == null) {
        break missingId;
      }

      id = R.id.sender_message_parent_contact_layout;
      View senderMessageParentContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (senderMessageParentContactLayout == null) {
        break missingId;
      }

      id = R.id.sender_retry;
      View senderRetry = ViewBindings.findChildViewById(rootView, id);
      if (senderRetry == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new ItemContactMessageBinding(rootView, blueTick, chatLayout, receiverMessageContact,
          receiverMessageContactText, receiverMessageContactTime, receiverMessageContactTitle,
          receiverMessageParentContactLayout, senderMessageContact, senderMessageContactText,
          senderMessageContactTime, senderMessageParentContactLayout, senderRetry);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
