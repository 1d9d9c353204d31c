/*
 * Holds typed references to the six named views of the gift_li row layout plus its root. Inflation
 * goes through bind, which looks each id up once among the root's descendants and constructs the
 * instance only after every lookup succeeds. As a result, every public field is non-null for the
 * life of the object and belongs to the view tree handed in.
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
 * Typed views of R.layout.gift_li; bind() throws naming the first missing id.
 */
public final class GiftLiBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View beanIcon;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final View parentLayout;

  @NonNull
  public final TextView selectedGiftCount;

  @NonNull
  public final TextView userCoin;

  @NonNull
  public final ImageView userImage;

  private GiftLiBinding(@NonNull View rootView, @NonNull View beanIcon, @NonNull TextView giftName,
      @NonNull View parentLayout, @NonNull TextView selectedGiftCount, @NonNull TextView userCoin,
      @NonNull ImageView userImage) {
    this.rootView = rootView;
    this.beanIcon = beanIcon;
    this.giftName = giftName;
    this.parentLayout = parentLayout;
    this.selectedGiftCount = selectedGiftCount;
    this.userCoin = userCoin;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftLiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftLiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the parent supply layout params
    // while still returning the row itself; addView then attaches it only when asked to.
    View root = inflater.inflate(R.layout.gift_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftLiBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, when the block is left early, it holds exactly the id
    // that was not found.
    int id;
    missingId: {
      id = R.id.bean_icon;
      // Lookups run in declaration order and stop at the first null. If bean_icon is present but
      // giftName is absent, the break leaves id at R.id.giftName and the later four ids are never
      // searched.
      View beanIcon = ViewBindings.findChildViewById(rootView, id);
      if (beanIcon == null) {
        break missingId;
      }

      id = R.id.giftName;
      TextView giftName = ViewBindings.findChildViewById(rootView, id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      View parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.selected_gift_count;
      TextView selectedGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (selectedGiftCount == null) {
        break missingId;
      }

      id = R.id.user_coin;
      TextView userCoin = ViewBindings.findChildViewById(rootView, id);
      if (userCoin == null) {
        break missingId;
      }

      id = R.id.userImage;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      return new GiftLiBinding(rootView, beanIcon, giftName, parentLayout, selectedGiftCount,
          userCoin, userImage);
    }
    // Reached only through a break; the resource name of the failing id goes into the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
