/*
 * Binds thirty-six child views of the streamer detail layout to typed fields: fourteen TextViews,
 * two ImageViews, a TabLayout, a ViewPager2 and eighteen plain Views. bind() looks each id up in
 * the same order as the fields, stops at the first one not found and throws with its resource
 * name; otherwise the private constructor receives every view at once. Both inflate overloads end
 * in bind(), so a binding holds all thirty-six views or is not made.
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
import androidx.viewpager2.widget.ViewPager2;

import app.taltavan.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Typed views of R.layout.activity_streamer_detail; bind() throws naming the first missing id.
 */
public final class ActivityStreamerDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Fields typed TextView, such as this one, take text directly; plain View fields like back
   * expose only View methods without a cast.
   */
  @NonNull
  public final TextView age;

  @NonNull
  public final View back;

  @NonNull
  public final View callButton;

  @NonNull
  public final View fakeVideoCallBtn;

  @NonNull
  public final TextView followBtn;

  @NonNull
  public final TextView followCount;

  @NonNull
  public final View followTxt;

  @NonNull
  public final View hiAnimParent;

  @NonNull
  public final View icVideo;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final TextView lastActive;

  @NonNull
  public final TextView location;

  /**
   * A plain View, while messageBtnTv and messageTvParent below are a TextView and a View bound
   * from their own ids.
   */
  @NonNull
  public final View messageBtn;

  @NonNull
  public final TextView messageBtnTv;

  @NonNull
  public final View messageTvParent;

  @NonNull
  public final View more;

  @NonNull
  public final TextView onlineStatus;

  /**
   * A plain View, like rejectedByStreamer, requestUnblockBtn and unblockStreamerBtn; only their
   * View methods are reachable without a cast.
   */
  @NonNull
  public final View pendingUnblockRequest;

  @NonNull
  public final TextView premiumText;

  /**
   * One of two ImageView fields, with streamerStatusIcon; both are cast at lookup, so a different
   * view class under their ids throws ClassCastException in bind().
   */
  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final View rejectedByStreamer;

  /**
   * Comes from the snake-case id relative_layout, while relativeLayout2 below comes from the id
   * relativeLayout2; the two are separate ids.
   */
  @NonNull
  public final View relativeLayout;

  @NonNull
  public final View relativeLayout2;

  @NonNull
  public final TextView requestBtnTxtInfo;

  @NonNull
  public final View requestUnblockBtn;

  /**
   * A TextView bound from streamer_id, holding a view and not a number.
   */
  @NonNull
  public final TextView streamerId;

  @NonNull
  public final View streamerLiveIcon;

  @NonNull
  public final TextView streamerName;

  @NonNull
  public final TextView streamerNameInfo;

  @NonNull
  public final ImageView streamerStatusIcon;

  /**
   * tabLayout and viewpager are bound as independent fields; nothing here links the tabs to the
   * pager.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tv11;

  @NonNull
  public final View unblockStreamerBtn;

  @NonNull
  public final View verifiedTag;

  @NonNull
  public final View videoCallBtn;

  /**
   * Typed ViewPager2 from AndroidX, the last field and the last id checked in bind().
   */
  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Parameters follow field order, and many share a type, so swapping two View or TextView
   * arguments still compiles; the call at the end of bind() must keep the same order.
   */
  private ActivityStreamerDetailBinding(@NonNull View rootView, @NonNull TextView age,
      @NonNull View back, @NonNull View callButton, @NonNull View fakeVideoCallBtn,
      @NonNull TextView followBtn, @NonNull TextView followCount, @NonNull View followTxt,
      @NonNull View hiAnimParent, @NonNull View icVideo, @NonNull TextView languageText,
      @NonNull TextView lastActive, @NonNull TextView location, @NonNull View messageBtn,
      @NonNull TextView messageBtnTv, @NonNull View messageTvParent, @NonNull View more,
      @NonNull TextView onlineStatus, @NonNull View pendingUnblockRequest,
      @NonNull TextView premiumText, @NonNull ImageView profileImage,
      @NonNull View rejectedByStreamer, @NonNull View relativeLayout, @NonNull View relativeLayout2,
      @NonNull TextView requestBtnTxtInfo, @NonNull View requestUnblockBtn,
      @NonNull TextView streamerId, @NonNull View streamerLiveIcon, @NonNull TextView streamerName,
      @NonNull TextView streamerNameInfo, @NonNull ImageView streamerStatusIcon,
      @NonNull TabLayout tabLayout, @NonNull TextView tv11, @NonNull View unblockStreamerBtn,
      @NonNull View verifiedTag, @NonNull View videoCallBtn, @NonNull ViewPager2 viewpager) {
    // Only references are stored; the views stay in rootView's hierarchy.
    this.rootView = rootView;
    this.age = age;
    this.back = back;
    this.callButton = callButton;
    this.fakeVideoCallBtn = fakeVideoCallBtn;
    this.followBtn = followBtn;
    this.followCount = followCount;
    this.followTxt = followTxt;
    this.hiAnimParent = hiAnimParent;
    this.icVideo = icVideo;
    this.languageText = languageText;
    this.lastActive = lastActive;
    this.location = location;
    this.messageBtn = messageBtn;
    this.messageBtnTv = messageBtnTv;
    this.messageTvParent = messageTvParent;
    this.more = more;
    this.onlineStatus = onlineStatus;
    this.pendingUnblockRequest = pendingUnblockRequest;
    this.premiumText = premiumText;
    this.profileImage = profileImage;
    this.rejectedByStreamer = rejectedByStreamer;
    this.relativeLayout = relativeLayout;
    this.relativeLayout2 = relativeLayout2;
    this.requestBtnTxtInfo = requestBtnTxtInfo;
    this.requestUnblockBtn = requestUnblockBtn;
    this.streamerId = streamerId;
    this.streamerLiveIcon = streamerLiveIcon;
    this.streamerName = streamerName;
    this.streamerNameInfo = streamerNameInfo;
    this.streamerStatusIcon = streamerStatusIcon;
    this.tabLayout = tabLayout;
    this.tv11 = tv11;
    this.unblockStreamerBtn = unblockStreamerBtn;
    this.verifiedTag = verifiedTag;
    this.videoCallBtn = videoCallBtn;
    this.viewpager = viewpager;
  }

  /**
   * Returns the View passed to bind(), untyped because the layout root is never cast.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreamerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params from a parent are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still returns the layout's own root; addView then
    // attaches it by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_streamer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStreamerDetailBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so a break leaves it on the first one that
    // failed.
    int id;
    missingId: {
      id = R.id.age;
      // Each check has the same shape: set id, look up, break on null. The cast to the declared
      // type happens at the assignment, so a type mismatch throws ClassCastException before the
      // null test.
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.callButton;
      View callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.fakeVideoCallBtn;
      View fakeVideoCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (fakeVideoCallBtn == null) {
        break missingId;
      }

      id = R.id.followBtn;
      // followBtn is typed TextView although its name ends in Btn, as are messageBtnTv and
      // requestBtnTxtInfo; messageBtn, videoCallBtn and the unblock buttons are plain Views.
      TextView followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.followCount;
      TextView followCount = ViewBindings.findChildViewById(rootView, id);
      if (followCount == null) {
        break missingId;
      }

      id = R.id.followTxt;
      View followTxt = ViewBindings.findChildViewById(rootView, id);
      if (followTxt == null) {
        break missingId;
      }

      id = R.id.hiAnimParent;
      View hiAnimParent = ViewBindings.findChildViewById(rootView, id);
      if (hiAnimParent == null) {
        break missingId;
      }

      id = R.id.icVideo;
      View icVideo = ViewBindings.findChildViewById(rootView, id);
      if (icVideo == null) {
        break missingId;
      }

      id = R.id.languageText;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.lastActive;
      TextView lastActive = ViewBindings.findChildViewById(rootView, id);
      if (lastActive == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.messageBtn;
      View messageBtn = ViewBindings.findChildViewById(rootView, id);
      if (messageBtn == null) {
        break missingId;
      }

      id = R.id.messageBtnTv;
      TextView messageBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (messageBtnTv == null) {
        break missingId;
      }

      id = R.id.messageTvParent;
      View messageTvParent = ViewBindings.findChildViewById(rootView, id);
      if (messageTvParent == null) {
        break missingId;
      }

      id = R.id.more;
      View more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.onlineStatus;
      TextView onlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatus == null) {
        break missingId;
      }

      id = R.id.pendingUnblockRequest;
      View pendingUnblockRequest = ViewBindings.findChildViewById(rootView, id);
      if (pendingUnblockRequest == null) {
        break missingId;
      }

      id = R.id.premiumText;
      TextView premiumText = ViewBindings.findChildViewById(rootView, id);
      if (premiumText == null) {
        break missingId;
      }

      id = R.id.profileImage;
      // ImageView cast; a subclass of ImageView under this id passes, any other widget fails.
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.rejectedByStreamer;
      View rejectedByStreamer = ViewBindings.findChildViewById(rootView, id);
      if (rejectedByStreamer == null) {
        break missingId;
      }

      // Had this lookup failed, the message would end in id/relative_layout, the id's own
      // spelling, not the field name.
      id = R.id.relative_layout;
      View relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      View relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.requestBtnTxtInfo;
      TextView requestBtnTxtInfo = ViewBindings.findChildViewById(rootView, id);
      if (requestBtnTxtInfo == null) {
        break missingId;
      }

      id = R.id.requestUnblockBtn;
      View requestUnblockBtn = ViewBindings.findChildViewById(rootView, id);
      if (requestUnblockBtn == null) {
        break missingId;
      }

      // Snake-case ids such as streamer_id, streamer_live_icon and streamer_status_icon map to
      // camel-case fields.
      id = R.id.streamer_id;
      TextView streamerId = ViewBindings.findChildViewById(rootView, id);
      if (streamerId == null) {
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

      // streamerNameInfo is checked after streamerName; if both are missing only streamerName is
      // reported.
      id = R.id.streamerNameInfo;
      TextView streamerNameInfo = ViewBindings.findChildViewById(rootView, id);
      if (streamerNameInfo == null) {
        break missingId;
      }

      id = R.id.streamer_status_icon;
      ImageView streamerStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (streamerStatusIcon == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // TabLayout comes from the Material library import; the cast ties this id to that class.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv11;
      TextView tv11 = ViewBindings.findChildViewById(rootView, id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.unblockStreamerBtn;
      View unblockStreamerBtn = ViewBindings.findChildViewById(rootView, id);
      if (unblockStreamerBtn == null) {
        break missingId;
      }

      id = R.id.verifiedTag;
      View verifiedTag = ViewBindings.findChildViewById(rootView, id);
      if (verifiedTag == null) {
        break missingId;
      }

      id = R.id.videoCallBtn;
      View videoCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoCallBtn == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // The last check; only when it passes is the binding built.
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Arguments match the constructor's order one for one; with eighteen View and fourteen
      // TextView slots, the compiler would not catch a swap within a type.
      return new ActivityStreamerDetailBinding(rootView, age, back, callButton, fakeVideoCallBtn,
          followBtn, followCount, followTxt, hiAnimParent, icVideo, languageText, lastActive,
          location, messageBtn, messageBtnTv, messageTvParent, more, onlineStatus,
          pendingUnblockRequest, premiumText, profileImage, rejectedByStreamer, relativeLayout,
          relativeLayout2, requestBtnTxtInfo, requestUnblockBtn, streamerId, streamerLiveIcon,
          streamerName, streamerNameInfo, streamerStatusIcon, tabLayout, tv11, unblockStreamerBtn,
          verifiedTag, videoCallBtn, viewpager);
    }
    // A break from any of the thirty-six checks lands here; with both age and viewpager missing,
    // the message names age, the first check.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown instead of returning null, so callers never get a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
