/*
 * Binds the views of the streamer_new_li layout, whose root is a MaterialCardView, to typed final
 * fields so callers reach them without repeated lookups. Both inflate overloads inflate the layout
 * and hand its root to bind. bind looks up every required child by ID in a fixed order and passes
 * them all to the private constructor. The first ID with no matching descendant stops the lookups
 * and raises a NullPointerException naming that ID, so a returned binding never holds a null view.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Implements ViewBinding so generic code can call getRoot without knowing this layout; instances
 * do not change once built.
 */
public final class StreamerNewLiBinding implements ViewBinding {
  /**
   * The view given to bind, kept as a MaterialCardView after the cast there; it is the layout's
   * root, not one of the looked-up children.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Each public field is set once by the constructor from the descendant bearing the matching
   * layout ID, and bind builds an instance only after all of them were found.
   */
  @NonNull
  public final TextView aboutMe;

  @NonNull
  public final TextView age;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final MaterialButton callButton;

  @NonNull
  public final TextView city;

  @NonNull
  public final ImageView languageIcon;

  @NonNull
  public final TextView languages;

  @NonNull
  public final LinearLayout linearLayout20;

  @NonNull
  public final RatingBar myRatingBar;

  @NonNull
  public final TextView newTag;

  @NonNull
  public final TextView recommendedTag;

  @NonNull
  public final TextView slash;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout streamerImageParent;

  @NonNull
  public final ImageView streamerLiveIcon;

  @NonNull
  public final TextView streamerName;

  @NonNull
  public final TextView streamerStatus;

  @NonNull
  public final LinearLayout streamerStatusBg;

  @NonNull
  public final ImageView streamerStatusIcon;

  @NonNull
  public final MaterialCardView streamerStatusParent;

  @NonNull
  public final TextView talkAbout;

  @NonNull
  public final TextView totalCalls;

  @NonNull
  public final ImageView verified;

  @NonNull
  public final TextView videoCallRate;

  @NonNull
  public final MaterialCardView videoCallRateParentLayout;

  /**
   * Private so bind is the only way in; the argument order must match the call at the end of bind
   * exactly, since many parameters share a type and a swap would still compile.
   */
  private StreamerNewLiBinding(@NonNull MaterialCardView rootView, @NonNull TextView aboutMe,
      @NonNull TextView age, @NonNull ShapeableImageView avatar, @NonNull MaterialButton callButton,
      @NonNull TextView city, @NonNull ImageView languageIcon, @NonNull TextView languages,
      @NonNull LinearLayout linearLayout20, @NonNull RatingBar myRatingBar,
      @NonNull TextView newTag, @NonNull TextView recommendedTag, @NonNull TextView slash,
      @NonNull ImageView statusIcon, @NonNull LinearLayout streamerImageParent,
      @NonNull ImageView streamerLiveIcon, @NonNull TextView streamerName,
      @NonNull TextView streamerStatus, @NonNull LinearLayout streamerStatusBg,
      @NonNull ImageView streamerStatusIcon, @NonNull MaterialCardView streamerStatusParent,
      @NonNull TextView talkAbout, @NonNull TextView totalCalls, @NonNull ImageView verified,
      @NonNull TextView videoCallRate, @NonNull MaterialCardView videoCallRateParentLayout) {
    this.rootView = rootView;
    this.aboutMe = aboutMe;
    this.age = age;
    this.avatar = avatar;
    this.callButton = callButton;
    this.city = city;
    this.languageIcon = languageIcon;
    this.languages = languages;
    this.linearLayout20 = linearLayout20;
    this.myRatingBar = myRatingBar;
    this.newTag = newTag;
    this.recommendedTag = recommendedTag;
    this.slash = slash;
    this.statusIcon = statusIcon;
    this.streamerImageParent = streamerImageParent;
    this.streamerLiveIcon = streamerLiveIcon;
    this.streamerName = streamerName;
    this.streamerStatus = streamerStatus;
    this.streamerStatusBg = streamerStatusBg;
    this.streamerStatusIcon = streamerStatusIcon;
    this.streamerStatusParent = streamerStatusParent;
    this.talkAbout = talkAbout;
    this.totalCalls = totalCalls;
    this.verified = verified;
    this.videoCallRate = videoCallRate;
    this.videoCallRateParentLayout = videoCallRateParentLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the stored root unchanged; it is the view a caller places in the hierarchy when
    // inflate was not asked to attach it.
    return rootView;
  }

  @NonNull
  public static StreamerNewLiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamerNewLiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return the parent
    // instead of the layout's root, and bind must receive the root; the parent still supplies
    // layout params, and attaching is done in the next step.
    View root = inflater.inflate(R.layout.streamer_new_li, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing ID throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static StreamerNewLiBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup at each step so that, after a break, the error path knows which
    // view was absent.
    int id;
    // A labeled block: every failed lookup breaks out of it, skipping the return and falling
    // through to the exception below.
    missingId: {
      id = R.id.about_me;
      // findChildViewById searches rootView's descendants and yields null when none has the ID; a
      // view with the ID but another class fails on this typed assignment with a
      // ClassCastException instead.
      TextView aboutMe = ViewBindings.findChildViewById(rootView, id);
      if (aboutMe == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are absent the message reports only the
      // earliest, for example about_me before age.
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

      id = R.id.call_button;
      MaterialButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.languageIcon;
      ImageView languageIcon = ViewBindings.findChildViewById(rootView, id);
      if (languageIcon == null) {
        break missingId;
      }

      id = R.id.languages;
      TextView languages = ViewBindings.findChildViewById(rootView, id);
      if (languages == null) {
        break missingId;
      }

      id = R.id.linearLayout20;
      LinearLayout linearLayout20 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout20 == null) {
        break missingId;
      }

      id = R.id.myRatingBar;
      RatingBar myRatingBar = ViewBindings.findChildViewById(rootView, id);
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
      TextView slash = ViewBindings.findChildViewById(rootView, id);
      if (slash == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.streamerImageParent;
      LinearLayout streamerImageParent = ViewBindings.findChildViewById(rootView, id);
      if (streamerImageParent == null) {
        break missingId;
      }

      id = R.id.streamer_live_icon;
      ImageView streamerLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (streamerLiveIcon == null) {
        break missingId;
      }

      id = R.id.streamer_name;
      TextView streamerName = ViewBindings.findChildViewById(rootView, id);
      if (streamerName == null) {
        break missingId;
      }

      id = R.id.streamer_status;
      TextView streamerStatus = ViewBindings.findChildViewById(rootView, id);
      if (streamerStatus == null) {
        break missingId;
      }

      id = R.id.streamer_status_bg;
      LinearLayout streamerStatusBg = ViewBindings.findChildViewById(rootView, id);
      if (streamerStatusBg == null) {
        break missingId;
      }

      id = R.id.streamer_status_icon;
      ImageView streamerStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (streamerStatusIcon == null) {
        break missingId;
      }

      // This and videoCallRateParentLayout are cards nested inside the root card; the search
      // starts at rootView's children, so the root itself is never matched by ID.
      id = R.id.streamer_status_parent;
      MaterialCardView streamerStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (streamerStatusParent == null) {
        break missingId;
      }

      id = R.id.talk_about;
      TextView talkAbout = ViewBindings.findChildViewById(rootView, id);
      if (talkAbout == null) {
        break missingId;
      }

      id = R.id.total_calls;
      TextView totalCalls = ViewBindings.findChildViewById(rootView, id);
      if (totalCalls == null) {
        break missingId;
      }

      id = R.id.verified;
      ImageView verified = ViewBindings.findChildViewById(rootView, id);
      if (verified == null) {
        break missingId;
      }

      id = R.id.videoCallRate;
      TextView videoCallRate = ViewBindings.findChildViewById(rootView, id);
      if (videoCallRate == null) {
        break missingId;
      }

      id = R.id.videoCallRateParentLayout;
      MaterialCardView videoCallRateParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCallRateParentLayout == null) {
        break missingId;
      }

      // The cast means a root of any other class fails with a ClassCastException rather than the
      // missing-ID message.
      return new StreamerNewLiBinding((MaterialCardView) rootView, aboutMe, age, avatar, callButton,
          city, languageIcon, languages, linearLayout20, myRatingBar, newTag, recommendedTag, slash,
          statusIcon, streamerImageParent, streamerLiveIcon, streamerName, streamerStatus,
          streamerStatusBg, streamerStatusIcon, streamerStatusParent, talkAbout, totalCalls,
          verified, videoCallRate, videoCallRateParentLayout);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so when age was
    // absent the message ends in id/age.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
