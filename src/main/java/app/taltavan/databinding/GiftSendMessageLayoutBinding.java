/*
 * Wraps the gift_send_message_layout root with its four named child views: the bean icon, the
 * received amount text, the gift image and the request text. Callers obtain an instance only
 * through inflate or bind. bind checks the ids in a fixed sequence and aborts on the first absent
 * one, so the public fields are always set.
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
 * Typed views of R.layout.gift_send_message_layout; bind() throws naming the first missing id.
 */
public final class GiftSendMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View beanIcon;

  @NonNull
  public final TextView giftAmountReceived;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final TextView streamerRequest;

  private GiftSendMessageLayoutBinding(@NonNull View rootView, @NonNull View beanIcon,
      @NonNull TextView giftAmountReceived, @NonNull ImageView giftImage,
      @NonNull TextView streamerRequest) {
    this.rootView = rootView;
    this.beanIcon = beanIcon;
    this.giftAmountReceived = giftAmountReceived;
    this.giftImage = giftImage;
    this.streamerRequest = streamerRequest;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftSendMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftSendMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gift_send_message_layout, parent, false);
    // Attaching after inflation keeps the returned root equal to the inflated layout, whether or
    // not it is added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftSendMessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bean_icon;
      View beanIcon = ViewBindings.findChildViewById(rootView, id);
      if (beanIcon == null) {
        break missingId;
      }

      id = R.id.giftAmountReceived;
      TextView giftAmountReceived = ViewBindings.findChildViewById(rootView, id);
      if (giftAmountReceived == null) {
        break missingId;
      }

      // The lookup is scoped to this rootView, so another tree that also uses the giftImage id
      // does not interfere with it.
      id = R.id.giftImage;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.streamer_request;
      TextView streamerRequest = ViewBindings.findChildViewById(rootView, id);
      if (streamerRequest == null) {
        break missingId;
      }

      return new GiftSendMessageLayoutBinding(rootView, beanIcon, giftAmountReceived, giftImage,
          streamerRequest);
    }
    // getResourceName yields the package-qualified form, so a missing streamer_request produces a
    // message ending in id/streamer_request.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
