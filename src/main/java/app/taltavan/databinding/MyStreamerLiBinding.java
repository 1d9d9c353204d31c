/*
 * Binds a row of six required views: one ImageView, one plain View and four TextViews, under ids
 * that mix avatar with snake_case ids such as streamer_name. The inflate overloads produce the row
 * and delegate to bind, which stops at the first missing id and names it in a
 * NullPointerException.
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
 * Typed views of R.layout.my_streamer_li; bind() throws naming the first missing id.
 */
public final class MyStreamerLiBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * Declared as plain View, so any view class under remove_btn is accepted, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View removeBtn;

  @NonNull
  public final TextView streamerId;

  @NonNull
  public final TextView streamerName;

  @NonNull
  public final TextView streamerPhone;

  @NonNull
  public final TextView streamerStatus;

  private MyStreamerLiBinding(@NonNull View rootView, @NonNull ImageView avatar,
      @NonNull View removeBtn, @NonNull TextView streamerId, @NonNull TextView streamerName,
      @NonNull TextView streamerPhone, @NonNull TextView streamerStatus) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.removeBtn = removeBtn;
    this.streamerId = streamerId;
    this.streamerName = streamerName;
    this.streamerPhone = streamerPhone;
    this.streamerStatus = streamerStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MyStreamerLiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row's root gets no layout params from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyStreamerLiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_streamer_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyStreamerLiBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first null. If streamer_id and
    // streamer_status are both missing, only streamer_id is named.
    missingId: {
      id = R.id.avatar;
      // The typed local forces a cast of the generic lookup. A non-ImageView under avatar
      // therefore throws ClassCastException rather than the missing-id error.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.remove_btn;
      View removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      id = R.id.streamer_id;
      TextView streamerId = ViewBindings.findChildViewById(rootView, id);
      if (streamerId == null) {
        break missingId;
      }

      id = R.id.streamer_name;
      TextView streamerName = ViewBindings.findChildViewById(rootView, id);
      if (streamerName == null) {
        break missingId;
      }

      id = R.id.streamer_phone;
      TextView streamerPhone = ViewBindings.findChildViewById(rootView, id);
      if (streamerPhone == null) {
        break missingId;
      }

      id = R.id.streamer_status;
      TextView streamerStatus = ViewBindings.findChildViewById(rootView, id);
      if (streamerStatus == null) {
        break missingId;
      }

      return new MyStreamerLiBinding(rootView, avatar, removeBtn, streamerId, streamerName,
          streamerPhone, streamerStatus);
    }
    // Converts the numeric id into its package:type/name string, for example one ending in
    // id/remove_btn when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
