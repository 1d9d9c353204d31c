/*
 * Wraps one inflated outgoing text message row and exposes its five required child views as typed
 * final fields. Callers can inflate the layout through either inflate overload, both of which end
 * in bind, or pass an already inflated row to bind directly. getRoot then hands back the same view
 * that bind received.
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
 * Typed views of R.layout.item_outcoming_text_message; bind() throws naming the first missing id.
 */
public final class ItemOutcomingTextMessageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView blueTick;

  @NonNull
  public final View chatLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final View senderRetry;

  private ItemOutcomingTextMessageBinding(@NonNull View rootView, @NonNull ImageView blueTick,
      @NonNull View chatLayout, @NonNull TextView messageText, @NonNull TextView messageTime,
      @NonNull View senderRetry) {
    this.rootView = rootView;
    this.blueTick = blueTick;
    this.chatLayout = chatLayout;
    this.messageText = messageText;
    this.messageTime = messageTime;
    this.senderRetry = senderRetry;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutcomingTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutcomingTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout params while inflate still returns the
    // row itself rather than parent. The row is attached by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_outcoming_text_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutcomingTextMessageBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id that was not
    // found.
    int id;
    missingId: {
      id = R.id.blue_tick;
      // The generic lookup result is cast to the local's type. A view with this id but of another
      // class therefore fails with ClassCastException instead of the missing-id error.
      ImageView blueTick = ViewBindings.findChildViewById(rootView, id);
      if (blueTick == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      View chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.messageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.sender_retry;
      View senderRetry = ViewBindings.findChildViewById(rootView, id);
      if (senderRetry == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; lookups run in field order, so with both
      // chat_layout and sender_retry absent only chat_layout is reported.
      return new ItemOutcomingTextMessageBinding(rootView, blueTick, chatLayout, messageText,
          messageTime, senderRetry);
    }
    // getResourceName gives the package:type/name form, so an absent message_text reads "Missing
    // required view with ID: " followed by its package and id/message_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
