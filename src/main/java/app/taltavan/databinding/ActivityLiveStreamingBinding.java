/*
 * Gives an activity typed references to every view it needs from the
 * R.layout.activity_live_streaming hierarchy, each checked before use, so callers never call
 * findViewById or handle null views themselves. Control runs from inflate to bind to the private
 * constructor. inflate builds the hierarchy, and bind looks up each required id beneath the root
 * in a fixed order. Only when every lookup succeeds does the constructor store the references in
 * final public fields, and the first failed lookup stops binding at once with a
 * NullPointerException naming that id's resource. The object holds no state beyond these
 * references, and binding finishes only if the root is a ConstraintLayout.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;
import app.taltavan.common.utils.custom.NoScrollRecyclerView;
import app.taltavan.common.utils.custom.NonTouchableRecyclerView;
import app.taltavan.common.utils.custom.TimerDurationView;
import app.taltavan.common.utils.custom.panels.OverlappingPanelsLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.faceunity.nama.ui.FaceUnityView;
import com.cyvalin.zegosdk.rtc.components.RemoteZEGOVideoView;
import com.cyvalin.zegosdk.rtc.components.ZEGOVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityLiveStreamingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot to meet the ViewBinding contract. It holds the
   * same object as rootLayout, because bind passes the one root, cast to ConstraintLayout, into
   * both slots.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field, its declared type is the type that bind assigns the lookup result to.
   * If the layout's tag at this id becomes an incompatible class, bind throws ClassCastException
   * at that lookup instead of returning a binding. Changing a view's class in the layout therefore
   * means changing the field, the constructor parameter and the local variable in bind together.
   */
  @NonNull
  public final ImageView animationView;

  @NonNull
  public final LinearLayout applyToCohost;

  @NonNull
  public final LinearLayout balanceParent;

  @NonNull
  public final AppCompatImageView beautyBtn;

  @NonNull
  public final FrameLayout beautyBtnParent;

  @NonNull
  public final ImageView blurProfile;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LottieAnimationView btnGiftUser;

  @NonNull
  public final AppCompatImageView btnMute;

  @NonNull
  public final AppCompatImageView btnSpeaker;

  @NonNull
  public final ImageView callStreamer;

  @NonNull
  public final RecyclerView chatRV;

  @NonNull
  public final LinearLayout closeStream;

  @NonNull
  public final LinearLayout closeStreamBottomLayout;

  @NonNull
  public final RemoteZEGOVideoView coHostView;

  @NonNull
  public final LottieAnimationView cohostConnectAnimView;

  @NonNull
  public final ImageView cohostIc;

  @NonNull
  public final LinearLayout cohostLL;

  @NonNull
  public final TextView cohostName;

  @NonNull
  public final LinearLayout cohostProfileParent;

  @NonNull
  public final CircleImageView cohostProfilePic;

  @NonNull
  public final TextView cohostStatusText;

  @NonNull
  public final LinearLayout cohostTimeLeftUI;

  @NonNull
  public final TimerDurationView cohostingTime;

  @NonNull
  public final LinearLayout connectionBreakLayout;

  @NonNull
  public final LinearLayout endCohostUser;

  @NonNull
  public final FaceUnityView faceUnityView;

  @NonNull
  public final FrameLayout gameBtnParent;

  @NonNull
  public final LottieAnimationView gameLottie;

  @NonNull
  public final FrameLayout giftBtn;

  @NonNull
  public final NonTouchableRecyclerView giftRV;

  @NonNull
  public final ZEGOVideoView hostView;

  @NonNull
  public final ImageView leaveButton;

  @NonNull
  public final ImageView leaveButtonBottomLayout;

  @NonNull
  public final ImageView leaveButtonDummy;

  @NonNull
  public final LinearLayout linearLayout22;

  @NonNull
  public final NoScrollRecyclerView liveCoverRv;

  @NonNull
  public final LinearLayout liveMessageBtn;

  @NonNull
  public final FrameLayout mainSwipeLayout;

  @NonNull
  public final EditText messageEt;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final LinearLayout messageLayoutEt;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final FrameLayout micBtnParent;

  @NonNull
  public final ImageView msgSendBtn;

  @NonNull
  public final LinearLayout muteTextParent;

  @NonNull
  public final OverlappingPanelsLayout overlapingLayout;

  @NonNull
  public final LottieAnimationView pauseJson;

  @NonNull
  public final ImageView pauseLivestream;

  @NonNull
  public final RelativeLayout pauseParent;

  @NonNull
  public final ProgressBar playPauseDelayProgress;

  @NonNull
  public final LinearLayout playPauseParentLayout;

  @NonNull
  public final CircleImageView profilePic;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Unlike the other public fields, this one is not found by id: bind casts the root itself.
   * rootLayout and getRoot() therefore return the same ConstraintLayout, and a change made through
   * either affects the one view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView secondsLeft;

  @NonNull
  public final FrameLayout startPanel;

  @NonNull
  public final TextView streamerMoreOptions;

  @NonNull
  public final TextView streamerName;

  @NonNull
  public final LinearLayout streamerProfileParent;

  @NonNull
  public final ConstraintLayout swipeContentLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final ImageView unPauseLivestream;

  @NonNull
  public final TextView userLevel;

  @NonNull
  public final TextView userSecondLeft;

  @NonNull
  public final LinearLayout viewCountParent;

  @NonNull
  public final TextView viewCountTv;

  /**
   * Private, so bind is its only caller, which is what keeps the non-null rule. Parameters follow
   * the same order as the fields and as bind's argument list. Adding a view means adding a field,
   * a parameter, an assignment and a lookup, with the argument at the matching position. Many
   * neighbours share a type, such as runs of LinearLayout or ImageView, so a swap would still
   * compile but bind the wrong view.
   */
  private ActivityLiveStreamingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animationView, @NonNull LinearLayout applyToCohost,
      @NonNull LinearLayout balanceParent, @NonNull AppCompatImageView beautyBtn,
      @NonNull FrameLayout beautyBtnParent, @NonNull ImageView blurProfile,
      @NonNull RelativeLayout bottomLayout, @NonNull LottieAnimationView btnGiftUser,
      @NonNull AppCompatImageView btnMute, @NonNull AppCompatImageView btnSpeaker,
      @NonNull ImageView callStreamer, @NonNull RecyclerView chatRV,
      @NonNull LinearLayout closeStream, @NonNull LinearLayout closeStreamBottomLayout,
      @NonNull RemoteZEGOVideoView coHostView, @NonNull LottieAnimationView cohostConnectAnimView,
      @NonNull ImageView cohostIc, @NonNull LinearLayout cohostLL, @NonNull TextView cohostName,
      @NonNull LinearLayout cohostProfileParent, @NonNull CircleImageView cohostProfilePic,
      @NonNull TextView cohostStatusText, @NonNull LinearLayout cohostTimeLeftUI,
      @NonNull TimerDurationView cohostingTime, @NonNull LinearLayout connectionBreakLayout,
      @NonNull LinearLayout endCohostUser, @NonNull FaceUnityView faceUnityView,
      @NonNull FrameLayout gameBtnParent, @NonNull LottieAnimationView gameLottie,
      @NonNull FrameLayout giftBtn, @NonNull NonTouchableRecyclerView giftRV,
      @NonNull ZEGOVideoView hostView, @NonNull ImageView leaveButton,
      @NonNull ImageView leaveButtonBottomLayout, @NonNull ImageView leaveButtonDummy,
      @NonNull LinearLayout linearLayout22, @NonNull NoScrollRecyclerView liveCoverRv,
      @NonNull LinearLayout liveMessageBtn, @NonNull FrameLayout mainSwipeLayout,
      @NonNull EditText messageEt, @NonNull LinearLayout messageLayout,
      @NonNull LinearLayout messageLayoutEt, @NonNull TextView messageText,
      @NonNull FrameLayout micBtnParent, @NonNull ImageView msgSendBtn,
      @NonNull LinearLayout muteTextParent, @NonNull OverlappingPanelsLayout overlapingLayout,
      @NonNull LottieAnimationView pauseJson, @NonNull ImageView pauseLivestream,
      @NonNull RelativeLayout pauseParent, @NonNull ProgressBar playPauseDelayProgress,
      @NonNull LinearLayout playPauseParentLayout, @NonNull CircleImageView profilePic,
      @NonNull ProgressBar progress, @NonNull RelativeLayout relativeLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView secondsLeft,
      @NonNull FrameLayout startPanel, @NonNull TextView streamerMoreOptions,
      @NonNull TextView streamerName, @NonNull LinearLayout streamerProfileParent,
      @NonNull ConstraintLayout swipeContentLayout, @NonNull RelativeLayout topLayout,
      @NonNull ImageView unPauseLivestream, @NonNull TextView userLevel,
      @NonNull TextView userSecondLeft, @NonNull LinearLayout viewCountParent,
      @NonNull TextView viewCountTv) {
    // Plain reference assignments with no null or type checks; their correctness rests entirely on
    // bind having checked every lookup first.
    this.rootView = rootView;
    this.animationView = animationView;
    this.applyToCohost = applyToCohost;
    this.balanceParent = balanceParent;
    this.beautyBtn = beautyBtn;
    this.beautyBtnParent = beautyBtnParent;
    this.blurProfile = blurProfile;
    this.bottomLayout = bottomLayout;
    this.btnGiftUser = btnGiftUser;
    this.btnMute = btnMute;
    this.btnSpeaker = btnSpeaker;
    this.callStreamer = callStreamer;
    this.chatRV = chatRV;
    this.closeStream = closeStream;
    this.closeStreamBottomLayout = closeStreamBottomLayout;
    this.coHostView = coHostView;
    this.cohostConnectAnimView = cohostConnectAnimView;
    this.cohostIc = cohostIc;
    this.cohostLL = cohostLL;
    this.cohostName = cohostName;
    this.cohostProfileParent = cohostProfileParent;
    this.cohostProfilePic = cohostProfilePic;
    this.cohostStatusText = cohostStatusText;
    this.cohostTimeLeftUI = cohostTimeLeftUI;
    this.cohostingTime = cohostingTime;
    this.connectionBreakLayout = connectionBreakLayout;
    this.endCohostUser = endCohostUser;
    this.faceUnityView = faceUnityView;
    this.gameBtnParent = gameBtnParent;
    this.gameLottie = gameLottie;
    this.giftBtn = giftBtn;
    this.giftRV = giftRV;
    this.hostView = hostView;
    this.leaveButton = leaveButton;
    this.leaveButtonBottomLayout = leaveButtonBottomLayout;
    this.leaveButtonDummy = leaveButtonDummy;
    this.linearLayout22 = linearLayout22;
    this.liveCoverRv = liveCoverRv;
    this.liveMessageBtn = liveMessageBtn;
    this.mainSwipeLayout = mainSwipeLayout;
    this.messageEt = messageEt;
    this.messageLayout = messageLayout;
    this.messageLayoutEt = messageLayoutEt;
    this.messageText = messageText;
    this.micBtnParent = micBtnParent;
    this.msgSendBtn = msgSendBtn;
    this.muteTextParent = muteTextParent;
    this.overlapingLayout = overlapingLayout;
    this.pauseJson = pauseJson;
    this.pauseLivestream = pauseLivestream;
    this.pauseParent = pauseParent;
    this.playPauseDelayProgress = playPauseDelayProgress;
    this.playPauseParentLayout = playPauseParentLayout;
    this.profilePic = profilePic;
    this.progress = progress;
    this.relativeLayout = relativeLayout;
    this.rootLayout = rootLayout;
    this.secondsLeft = secondsLeft;
    this.startPanel = startPanel;
    this.streamerMoreOptions = streamerMoreOptions;
    this.streamerName = streamerName;
    this.streamerProfileParent = streamerProfileParent;
    this.swipeContentLayout = swipeContentLayout;
    this.topLayout = topLayout;
    this.unPauseLivestream = unPauseLivestream;
    this.userLevel = userLevel;
    this.userSecondLeft = userSecondLeft;
    this.viewCountParent = viewCountParent;
    this.viewCountTv = viewCountTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root without any lookup, so repeated calls are cheap and always yield the
    // same object as rootLayout.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams for
   * any container. The hierarchy stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityLiveStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced for addView.
   * parent may be null only when attachToParent is false.
   */
  @NonNull
  public static ActivityLiveStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attach set LayoutInflater returns
    // the parent instead of the inflated root, and bind needs the layout's own root. Passing
    // parent still lets the root's layout_ attributes become LayoutParams suited to that parent's
    // type.
    View root = inflater.inflate(R.layout.activity_live_streaming, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same on-screen result as attaching during
      // inflation, while root keeps pointing at the layout's top view.
      parent.addView(root);
    }
    // Binding happens after any attach, so if a required view is missing, the exception is thrown
    // with root already added to parent.
    return bind(root);
  }

  /**
   * Usable on its own with a hierarchy inflated elsewhere. rootView must be a ConstraintLayout
   * whose descendants carry every id below. Lookups go through ViewBindings.findChildViewById,
   * which searches rootView's children rather than rootView itself, so the root's own id is never
   * a lookup target.
   */
  @NonNull
  public static ActivityLiveStreamingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block is the single failure path. Each null check breaks out of it with id still
    // holding the failing lookup's id. The block ends in a return, so the code after it runs only
    // on failure.
    missingId: {
      // Lookups run in field order and stop at the first null. For example, if the layout lacked
      // chatRV, the eleven lookups before it succeed and id is set to R.id.chatRV. The null check
      // then breaks out, the remaining lookups never run, and the exception names chatRV even if
      // later views are also missing.
      id = R.id.animationView;
      ImageView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.applyToCohost;
      LinearLayout applyToCohost = ViewBindings.findChildViewById(rootView, id);
      if (applyToCohost == null) {
        break missingId;
      }

      // The error message uses the resource entry name, so a missing view here is reported as
      // balance_parent, as spelled in R.id, not as the field name balanceParent. The same holds
      // for every id written with underscores.
      id = R.id.balance_parent;
      LinearLayout balanceParent = ViewBindings.findChildViewById(rootView, id);
      if (balanceParent == null) {
        break missingId;
      }

      id = R.id.beauty_btn;
      AppCompatImageView beautyBtn = ViewBindings.findChildViewById(rootView, id);
      if (beautyBtn == null) {
        break missingId;
      }

      id = R.id.beautyBtnParent;
      FrameLayout beautyBtnParent = ViewBindings.findChildViewById(rootView, id);
      if (beautyBtnParent == null) {
        break missingId;
      }

      id = R.id.blur_profile;
      ImageView blurProfile = ViewBindings.findChildViewById(rootView, id);
      if (blurProfile == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnGiftUser;
      LottieAnimationView btnGiftUser = ViewBindings.findChildViewById(rootView, id);
      if (btnGiftUser == null) {
        break missingId;
      }

      id = R.id.btn_mute;
      AppCompatImageView btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      AppCompatImageView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.call_streamer;
      ImageView callStreamer = ViewBindings.findChildViewById(rootView, id);
      if (callStreamer == null) {
        break missingId;
      }

      id = R.id.chatRV;
      RecyclerView chatRV = ViewBindings.findChildViewById(rootView, id);
      if (chatRV == null) {
        break missingId;
      }

      id = R.id.close_stream;
      LinearLayout closeStream = ViewBindings.findChildViewById(rootView, id);
      if (closeStream == null) {
        break missingId;
      }

      id = R.id.close_stream_bottom_layout;
      LinearLayout closeStreamBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeStreamBottomLayout == null) {
        break missingId;
      }

      id = R.id.coHostView;
      RemoteZEGOVideoView coHostView = ViewBindings.findChildViewById(rootView, id);
      if (coHostView == null) {
        break missingId;
      }

      id = R.id.cohost_connect_anim_view;
      LottieAnimationView cohostConnectAnimView = ViewBindings.findChildViewById(rootView, id);
      if (cohostConnectAnimView == null) {
        break missingId;
      }

      id = R.id.cohost_ic;
      ImageView cohostIc = ViewBindings.findChildViewById(rootView, id);
      if (cohostIc == null) {
        break missingId;
      }

      id = R.id.cohostLL;
      LinearLayout cohostLL = ViewBindings.findChildViewById(rootView, id);
      if (cohostLL == null) {
        break missingId;
      }

      id = R.id.cohost_name;
      TextView cohostName = ViewBindings.findChildViewById(rootView, id);
      if (cohostName == null) {
        break missingId;
      }

      id = R.id.cohost_profile_parent;
      LinearLayout cohostProfileParent = ViewBindings.findChildViewById(rootView, id);
      if (cohostProfileParent == null) {
        break missingId;
      }

      id = R.id.cohost_profile_pic;
      CircleImageView cohostProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (cohostProfilePic == null) {
        break missingId;
      }

      id = R.id.cohost_status_text;
      TextView cohostStatusText = ViewBindings.findChildViewById(rootView, id);
      if (cohostStatusText == null) {
        break missingId;
      }

      id = R.id.cohostTimeLeftUI;
      LinearLayout cohostTimeLeftUI = ViewBindings.findChildViewById(rootView, id);
      if (cohostTimeLeftUI == null) {
        break missingId;
      }

      id = R.id.cohostingTime;
      TimerDurationView cohostingTime = ViewBindings.findChildViewById(rootView, id);
      if (cohostingTime == null) {
        break missingId;
      }

      id = R.id.connection_break_layout;
      LinearLayout connectionBreakLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionBreakLayout == null) {
        break missingId;
      }

      id = R.id.endCohostUser;
      LinearLayout endCohostUser = ViewBindings.findChildViewById(rootView, id);
      if (endCohostUser == null) {
        break missingId;
      }

      id = R.id.faceUnityView;
      FaceUnityView faceUnityView = ViewBindings.findChildViewById(rootView, id);
      if (faceUnityView == null) {
        break missingId;
      }

      id = R.id.gameBtnParent;
      FrameLayout gameBtnParent = ViewBindings.findChildViewById(rootView, id);
      if (gameBtnParent == null) {
        break missingId;
      }

      id = R.id.gameLottie;
      LottieAnimationView gameLottie = ViewBindings.findChildViewById(rootView, id);
      if (gameLottie == null) {
        break missingId;
      }

      id = R.id.giftBtn;
      FrameLayout giftBtn = ViewBindings.findChildViewById(rootView, id);
      if (giftBtn == null) {
        break missingId;
      }

      id = R.id.giftRV;
      NonTouchableRecyclerView giftRV = ViewBindings.findChildViewById(rootView, id);
      if (giftRV == null) {
        break missingId;
      }

      id = R.id.hostView;
      ZEGOVideoView hostView = ViewBindings.findChildViewById(rootView, id);
      if (hostView == null) {
        break missingId;
      }

      id = R.id.leaveButton;
      ImageView leaveButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveButton == null) {
        break missingId;
      }

      id = R.id.leaveButtonBottomLayout;
      ImageView leaveButtonBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (leaveButtonBottomLayout == null) {
        break missingId;
      }

      id = R.id.leaveButtonDummy;
      ImageView leaveButtonDummy = ViewBindings.findChildViewById(rootView, id);
      if (leaveButtonDummy == null) {
        break missingId;
      }

      id = R.id.linearLayout22;
      LinearLayout linearLayout22 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout22 == null) {
        break missingId;
      }

      id = R.id.live_cover_rv;
      NoScrollRecyclerView liveCoverRv = ViewBindings.findChildViewById(rootView, id);
      if (liveCoverRv == null) {
        break missingId;
      }

      id = R.id.liveMessageBtn;
      LinearLayout liveMessageBtn = ViewBindings.findChildViewById(rootView, id);
      if (liveMessageBtn == null) {
        break missingId;
      }

      id = R.id.main_swipe_layout;
      FrameLayout mainSwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainSwipeLayout == null) {
        break missingId;
      }

      id = R.id.messageEt;
      EditText messageEt = ViewBindings.findChildViewById(rootView, id);
      if (messageEt == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.message_layout_et;
      LinearLayout messageLayoutEt = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutEt == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.micBtnParent;
      FrameLayout micBtnParent = ViewBindings.findChildViewById(rootView, id);
      if (micBtnParent == null) {
        break missingId;
      }

      id = R.id.msgSendBtn;
      ImageView msgSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (msgSendBtn == null) {
        break missingId;
      }

      id = R.id.mute_text_parent;
      LinearLayout muteTextParent = ViewBindings.findChildViewById(rootView, id);
      if (muteTextParent == null) {
        break missingId;
      }

      id = R.id.overlaping_layout;
      OverlappingPanelsLayout overlapingLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlapingLayout == null) {
        break missingId;
      }

      id = R.id.pause_json;
      LottieAnimationView pauseJson = ViewBindings.findChildViewById(rootView, id);
      if (pauseJson == null) {
        break missingId;
      }

      id = R.id.pauseLivestream;
      ImageView pauseLivestream = ViewBindings.findChildViewById(rootView, id);
      if (pauseLivestream == null) {
        break missingId;
      }

      id = R.id.pause_parent;
      RelativeLayout pauseParent = ViewBindings.findChildViewById(rootView, id);
      if (pauseParent == null) {
        break missingId;
      }

      id = R.id.playPauseDelayProgress;
      ProgressBar playPauseDelayProgress = ViewBindings.findChildViewById(rootView, id);
      if (playPauseDelayProgress == null) {
        break missingId;
      }

      id = R.id.playPauseParentLayout;
      LinearLayout playPauseParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (playPauseParentLayout == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      CircleImageView profilePic = ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById searches only children and
      // would not find the root's own id. The cast runs after the earlier lookups, so a root that
      // is not a ConstraintLayout fails with ClassCastException only once all of those lookups
      // have succeeded. A missing earlier view is reported first.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.seconds_left;
      TextView secondsLeft = ViewBindings.findChildViewById(rootView, id);
      if (secondsLeft == null) {
        break missingId;
      }

      id = R.id.start_panel;
      FrameLayout startPanel = ViewBindings.findChildViewById(rootView, id);
      if (startPanel == null) {
        break missingId;
      }

      id = R.id.streamer_more_options;
      TextView streamerMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (streamerMoreOptions == null) {
        break missingId;
      }

      id = R.id.streamer_name;
      TextView streamerName = ViewBindings.findChildViewById(rootView, id);
      if (streamerName == null) {
        break missingId;
      }

      id = R.id.streamer_profile_parent;
      LinearLayout streamerProfileParent = ViewBindings.findChildViewById(rootView, id);
      if (streamerProfileParent == null) {
        break missingId;
      }

      // Found beneath the root by its own id, so it is a different object from rootLayout even
      // though both fields share the ConstraintLayout type.
      id = R.id.swipe_content_layout;
      ConstraintLayout swipeContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeContentLayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.unPauseLivestream;
      ImageView unPauseLivestream = ViewBindings.findChildViewById(rootView, id);
      if (unPauseLivestream == null) {
        break missingId;
      }

      id = R.id.user_level;
      TextView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.user_second_left;
      TextView userSecondLeft = ViewBindings.findChildViewById(rootView, id);
      if (userSecondLeft == null) {
        break missingId;
      }

      id = R.id.view_count_parent;
      LinearLayout viewCountParent = ViewBindings.findChildViewById(rootView, id);
      if (viewCountParent == null) {
        break missingId;
      }

      // The last lookup; once it passes, every required id has been found and control moves from
      // the checks to the constructor call.
      id = R.id.view_count_tv;
      TextView viewCountTv = ViewBindings.findChildViewById(rootView, id);
      if (viewCountTv == null) {
        break missingId;
      }

      // rootView is cast again here to fill the private rootView slot, while the earlier cast
      // fills rootLayout, so both fields hold the same object. Arguments must stay in constructor
      // parameter order: the compiler catches mistakes in count or type, but not swaps between
      // views of the same type.
      return new ActivityLiveStreamingBinding((ConstraintLayout) rootView, animationView,
          applyToCohost, balanceParent, beautyBtn, beautyBtnParent, blurProfile, bottomLayout,
          btnGiftUser, btnMute, btnSpeaker, callStreamer, chatRV, closeStream,
          closeStreamBottomLayout, coHostView, cohostConnectAnimView, cohostIc, cohostLL, cohostName,
          cohostProfileParent, cohostProfilePic, cohostStatusText, cohostTimeLeftUI, cohostingTime,
          connectionBreakLayout, endCohostUser, faceUnityView, gameBtnParent, gameLottie, giftBtn,
          giftRV, hostView, leaveButton, leaveButtonBottomLayout, leaveButtonDummy, linearLayout22,
          liveCoverRv, liveMessageBtn, mainSwipeLayout, messageEt, messageLayout, messageLayoutEt,
          messageText, micBtnParent, msgSendBtn, muteTextParent, overlapingLayout, pauseJson,
          pauseLivestream, pauseParent, playPauseDelayProgress, playPauseParentLayout, profilePic,
          progress, relativeLayout, rootLayout, secondsLeft, startPanel, streamerMoreOptions,
          streamerName, streamerProfileParent, swipeContentLayout, topLayout, unPauseLivestream,
          userLevel, userSecondLeft, viewCountParent, viewCountTv);
    }
    // Reached only through a break, so id holds the id of the lookup that failed. getResourceName
    // returns the fully qualified package:type/entry form, which for the chatRV example ends in
    // id/chatRV, giving the maintainer the exact entry to add to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, keeping bind's @NonNull return. inflate passes the
    // exception on unchanged, so a layout that lacks a required view fails when binding rather
    // than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
