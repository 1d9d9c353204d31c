/*
 * Looks up the six required views of a gift row, two ImageViews and four TextViews, and keeps them
 * in final fields. Each inflate overload inflates without attaching, optionally adds the row to
 * parent, and then delegates to bind. bind stops at the first id it cannot find and names it in
 * the exception.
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
 * Typed views of R.layout.live_stream_gift_li; bind() throws naming the first missing id.
 */
public final class LiveStreamGiftLiBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView giftAmount;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final TextView glowingText;

  @NonNull
  public final TextView senderLevel;

  @NonNull
  public final TextView senderName;

  @NonNull
  public final ImageView userImage;

  private LiveStreamGiftLiBinding(@NonNull View rootView, @NonNull TextView giftAmount,
      @NonNull ImageView giftImage, @NonNull TextView glowingText, @NonNull TextView senderLevel,
      @NonNull TextView senderName, @NonNull ImageView userImage) {
    this.rootView = rootView;
    this.giftAmount = giftAmount;
    this.giftImage = giftImage;
    this.glowingText = glowingText;
    this.senderLevel = senderLevel;
    this.senderName = senderName;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveStreamGiftLiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveStreamGiftLiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment happens solely through addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.live_stream_gift_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveStreamGiftLiBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and leave the block at the first null. If both giftImage and
    // userImage are absent, only giftImage is named, because userImage is never searched.
    missingId: {
      id = R.id.giftAmount;
      // The lookup is cast to TextView through the typed local, so a view of another class under
      // giftAmount throws ClassCastException rather than reaching the missing-id message.
      TextView giftAmount = ViewBindings.findChildViewById(rootView, id);
      if (giftAmount == null) {
        break missingId;
      }

      id = R.id.giftImage;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.glowingText;
      TextView glowingText = ViewBindings.findChildViewById(rootView, id);
      if (glowingText == null) {
        break missingId;
      }

      // Ids mix styles, sender_level here against giftAmount above, while fields are always
      // camelCase. Renaming an id in the layout means changing the matching R.id reference in this
      // method.
      id = R.id.sender_level;
      TextView senderLevel = ViewBindings.findChildViewById(rootView, id);
      if (senderLevel == null) {
        break missingId;
      }

      id = R.id.sender_name;
      TextView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.userImage;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      return new LiveStreamGiftLiBinding(rootView, giftAmount, giftImage, glowingText, senderLevel,
          senderName, userImage);
    }
    // Runs only after a break. id then holds the failed lookup's id, which is turned into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
