/*
 * Exposes the nineteen child views of a searched_streamer_li item as typed public fields, resolved
 * once so callers can fill them without further tree searches. inflate() creates the item
 * detached, optionally attaches it, and hands it to bind(). bind() looks up the ids in the same
 * order as the field list and stops at the first one it cannot find. Because the constructor is
 * private, every instance comes from bind() with all nineteen views present, and the fields are
 * final and never reassigned.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Typed views of R.layout.searched_streamer_li; bind() throws naming the first missing id.
 */
public final class SearchedStreamerLiBinding implements ViewBinding {
  /**
   * This is the same view object passed to bind(), and it is exposed only through getRoot().
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView aboutMe;

  @NonNull
  public final TextView age;

  @NonNull
  public final ShapeableImageView avatar;

  /**
   * Typed as plain View, so callers get only View methods such as listeners and visibility. Any
   * widget class in the layout satisfies this type and still binds.
   */
  @NonNull
  public final View callButton;

  @NonNull
  public final TextView city;

  @NonNull
  public final View languageIcon;

  @NonNull
  public final TextView languages;

  @NonNull
  public final View myRatingBar;

  @NonNull
  public final TextView newTag;

  @NonNull
  public final TextView recommendedTag;

  @NonNull
  public final View slash;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final View streamerLiveIcon;

  @NonNull
  public final TextView streamerName;

  @NonNull
  public final TextView streamerStatus;

  @NonNull
  public final ImageView streamerStatusIcon;

  /**
   * Typed as MaterialCardView, so the element with this id must be that class or a subclass, or
   * the assignment in bind() throws ClassCastException.
   */
  @NonNull
  public final MaterialCardView streamerStatusParent;

  @NonNull
  public final TextView totalCalls;

  @NonNull
  public final View verified;

  /**
   * Only bind() calls this, after every lookup has succeeded. Argument order must follow field
   * order: several neighbouring parameters share the type TextView or View, so a swap would
   * compile yet bind the wrong widget.
   */
  private SearchedStreamerLiBinding(@NonNull View rootView, @NonNull TextView aboutMe,
      @NonNull TextView age, @NonNull ShapeableImageView avatar, @NonNull View callButton,
      @NonNull TextView city, @NonNull View languageIcon, @NonNull TextView languages,
      @NonNull View myRatingBar, @NonNull TextView newTag, @NonNull TextView recommendedTag,
      @NonNull View slash, @NonNull ImageView statusIcon, @NonNull View streamerLiveIcon,
      @NonNull TextView streamerName, @NonNull TextView streamerStatus,
      @NonNull ImageView streamerStatusIcon, @NonNull MaterialCardView streamerStatusParent,
      @NonNull TextView totalCalls, @NonNull View verified) {
    this.rootView = rootView;
    this.aboutMe = aboutMe;
    this.age = age;
    this.avatar = avatar;
    this.callButton = callButton;
    this.city = city;
    this.languageIcon = languageIcon;
    this.languages = languages;
    this.myRatingBar = myRatingBar;
    this.newTag = newTag;
    this.recommendedTag = recommendedTag;
    this.slash = slash;
    this.statusIcon = statusIcon;
    this.streamerLiveIcon = streamerLiveIcon;
    this.streamerName = streamerName;
    this.streamerStatus = streamerStatus;
    this.streamerStatusIcon = streamerStatusIcon;
    this.streamerStatusParent = streamerStatusParent;
    this.totalCalls = totalCalls;
    this.verified = verified;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchedStreamerLiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchedStreamerLiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the caller is responsible for attaching the item, and parent may
    // be null. With true, a null parent fails in addView.
    View root = inflater.inflate(R.layout.searched_streamer_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchedStreamerLiBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup. On a break, id is the first id that came back
    // null, and no later id has been tried.
    missingId: {
      id = R.id.about_me;
      TextView aboutMe = ViewBindings.findChildViewById(rootView, id);
      if (aboutMe == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.callButton;
      View callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.languageIcon;
      View languageIcon = ViewBindings.findChildViewById(rootView, id);
      if (languageIcon == null) {
        break missingId;
      }

      id = R.id.languages;
      TextView languages = ViewBindings.findChildViewById(rootView, id);
      if (languages == null) {
        break missingId;
      }

      id = R.id.myRatingBar;
      View myRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (myRatingBar == null) {
        break missingId;
      }

      id = R.id.new_tag;
      TextView newTag = ViewBindings.findChildViewById(rootView, id);
      if (newTag == null) {
        break missingId;
      }

      id = R.id.recommended_tag;
      TextView recommendedTag = ViewBindings.findChildViewById(rootView, id);
      if (recommendedTag == null) {
        break missingId;
      }

      id = R.id.slash;
      View slash = ViewBindings.findChildViewById(rootView, id);
      if (slash == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.streamer_live_icon;
      View streamerLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (streamerLiveIcon == null) {
        break missingId;
      }

      id = R.id.streamerName;
      TextView streamerName = ViewBindings.findChildViewById(rootView, id);
      if (streamerName == null) {
        break missingId;
      }

      id = R.id.streamer_status;
      TextView streamerStatus = ViewBindings.findChildViewById(rootView, id);
      if (streamerStatus == null) {
        break missingId;
      }

      id = R.id.streamer_status_icon;
      ImageView streamerStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (streamerStatusIcon == null) {
        break missingId;
      }

      id = R.id.streamer_status_parent;
      MaterialCardView streamerStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (streamerStatusParent == null) {
        break missingId;
      }

      id = R.id.total_calls;
      TextView totalCalls = ViewBindings.findChildViewById(rootView, id);
      if (totalCalls == null) {
        break missingId;
      }

      id = R.id.verified;
      View verified = ViewBindings.findChildViewById(rootView, id);
      if (verified == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null views.
      return new SearchedStreamerLiBinding(rootView, aboutMe, age, avatar, callButton, city,
          languageIcon, languages, myRatingBar, newTag, recommendedTag, slash, statusIcon,
          streamerLiveIcon, streamerName, streamerStatus, streamerStatusIcon, streamerStatusParent,
          totalCalls, verified);
    }
    // Example: if about_me through slash are all present but status_icon is absent, lookups stop
    // at the twelfth id. The message then ends with the resource name of status_icon, not that of
    // any later missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
