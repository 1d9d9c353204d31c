/*
 * Binds three child views of the blocked_user_li layout (an ImageView, a plain View and a
 * TextView) to final fields. The inflate overloads create the layout and pass its root to bind,
 * which checks the three ids in order and builds the binding only when all three are present.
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
 * Typed views of R.layout.blocked_user_li; bind() throws naming the first missing id.
 */
public final class BlockedUserLiBinding implements ViewBinding {
  /**
   * Root given to bind and returned by getRoot; the three views are looked up under it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View unblockBtn;

  @NonNull
  public final TextView userName;

  /**
   * Private, so construction goes only through bind, after all three lookups have succeeded.
   */
  private BlockedUserLiBinding(@NonNull View rootView, @NonNull ImageView avatar,
      @NonNull View unblockBtn, @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.unblockBtn = unblockBtn;
    this.userName = userName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockedUserLiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockedUserLiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is left to the addView below, so bind gets the
    // layout's own root.
    View root = inflater.inflate(R.layout.blocked_user_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockedUserLiBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the absent view. If avatar
    // resolves but unblockBtn does not, the message names unblockBtn and userName is never looked
    // up.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.unblockBtn;
      View unblockBtn = ViewBindings.findChildViewById(rootView, id);
      if (unblockBtn == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new BlockedUserLiBinding(rootView, avatar, unblockBtn, userName);
    }
    // Turns the id into its full resource name and throws NullPointerException with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
