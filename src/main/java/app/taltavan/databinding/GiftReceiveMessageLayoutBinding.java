/*
 * Binds the gift_receive_message_layout root to its five named child views, among them the gift
 * image, the amount text and the send button view. Both inflate overloads end in bind, which
 * resolves the ids in a fixed order. It either returns an instance whose fields are all non-null
 * or throws, so no partly filled binding is ever produced.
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
 * Typed views of R.layout.gift_receive_message_layout; bind() throws naming the first missing id.
 */
public final class GiftReceiveMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View beanIcon;

  @NonNull
  public final TextView giftAmountSent;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final View sendGiftBtn;

  @NonNull
  public final TextView streamerRequestTxt;

  private GiftReceiveMessageLayoutBinding(@NonNull View rootView, @NonNull View beanIcon,
      @NonNull TextView giftAmountSent, @NonNull ImageView giftImage, @NonNull View sendGiftBtn,
      @NonNull TextView streamerRequestTxt) {
    this.rootView = rootView;
    this.beanIcon = beanIcon;
    this.giftAmountSent = giftAmountSent;
    this.giftImage = giftImage;
    this.sendGiftBtn = sendGiftBtn;
    this.streamerRequestTxt = streamerRequestTxt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftReceiveMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftReceiveMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here because with true the inflater would hand back the parent, and bind
    // would then search the parent's tree and report the parent as the root.
    View root = inflater.inflate(R.layout.gift_receive_message_layout, parent, false);
    // The single-argument inflate passes false, so the root stays detached and the caller must add
    // it somewhere itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftReceiveMessageLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being searched; after a break its value names the missing view in the message.
    int id;
    missingId: {
      id = R.id.bean_icon;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, so a
      // root carrying one of these ids would not satisfy the lookup.
      View beanIcon = ViewBindings.findChildViewById(rootView, id);
      if (beanIcon == null) {
        break missingId;
      }

      id = R.id.giftAmountSent;
      TextView giftAmountSent = ViewBindings.findChildViewById(rootView, id);
      if (giftAmountSent == null) {
        break missingId;
      }

      id = R.id.giftImage;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.send_gift_btn;
      View sendGiftBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftBtn == null) {
        break missingId;
      }

      id = R.id.streamer_request_txt;
      TextView streamerRequestTxt = ViewBindings.findChildViewById(rootView, id);
      if (streamerRequestTxt == null) {
        break missingId;
      }

      return new GiftReceiveMessageLayoutBinding(rootView, beanIcon, giftAmountSent, giftImage,
          sendGiftBtn, streamerRequestTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
