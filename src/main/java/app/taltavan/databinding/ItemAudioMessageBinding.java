/*
 * Gives typed access to the item_audio_message layout, whose views come in parallel sender and
 * receiver sets plus two shared views, the blue tick and the chat layout. Each set holds a
 * play/pause image, a seek bar, a progress bar, time and duration texts, a parent LinearLayout and
 * a small profile image; the receiver set adds a title and the sender set a retry view. All twenty
 * views are resolved once in bind, and construction happens only after every lookup succeeds.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

/**
 * Typed views of R.layout.item_audio_message; bind() throws naming the first missing id.
 */
public final class ItemAudioMessageBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the exact view that was passed to
   * bind.
   */
  @NonNull
  private final View rootView;

  /**
   * Field order mirrors the constructor parameters and the lookup order in bind, so adding a view
   * means updating all three consistently.
   */
  @NonNull
  public final ImageView blueTick;

  @NonNull
  public final View chatLayout;

  /**
   * Receiver-side views; unlike the sender side, this group includes an audio title text and has
   * no retry view.
   */
  @NonNull
  public final ImageView receiverIvPlayPause;

  @NonNull
  public final TextView receiverMessageAudioTime;

  @NonNull
  public final TextView receiverMessageAudioTitle;

  @NonNull
  public final TextView receiverMessageDurationPlayed;

  @NonNull
  public final LinearLayout receiverMessageParentAudioLayout;

  @NonNull
  public final ImageView receiverProfileImageSmall;

  @NonNull
  public final View receiverProfileParent;

  @NonNull
  public final ProgressBar receiverProgressBar;

  @NonNull
  public final SeekBar receiverSbProgress;

  /**
   * Sender-side views, matching the receiver group except for a retry view in place of the title.
   */
  @NonNull
  public final ImageView senderIvPlayPause;

  @NonNull
  public final TextView senderMessageAudioTime;

  @NonNull
  public final TextView senderMessageDurationPlayed;

  @NonNull
  public final LinearLayout senderMessageParentAudioLayout;

  @NonNull
  public final ImageView senderProfileImageSmall;

  @NonNull
  public final View senderProfileParent;

  @NonNull
  public final ProgressBar senderProgressBar;

  @NonNull
  public final View senderRetry;

  @NonNull
  public final SeekBar senderSbProgress;

  /**
   * Takes twenty-one arguments by position. Several share a type, so swapping two TextView or
   * ImageView arguments would still compile but would bind the wrong view to a field.
   */
  private ItemAudioMessageBinding(@NonNull View rootView, @NonNull ImageView blueTick,
      @NonNull View chatLayout, @NonNull ImageView receiverIvPlayPause,
      @NonNull TextView receiverMessageAudioTime, @NonNull TextView receiverMessageAudioTitle,
      @NonNull TextView receiverMessageDurationPlayed,
      @NonNull LinearLayout receiverMessageParentAudioLayout,
      @NonNull ImageView receiverProfileImageSmall, @NonNull View receiverProfileParent,
      @NonNull ProgressBar receiverProgressBar, @NonNull SeekBar receiverSbProgress,
      @NonNull ImageView senderIvPlayPause, @NonNull TextView senderMessageAudioTime,
      @NonNull TextView senderMessageDurationPlayed,
      @NonNull LinearLayout senderMessageParentAudioLayout,
      @NonNull ImageView senderProfileImageSmall, @NonNull View senderProfileParent,
      @NonNull ProgressBar senderProgressBar, @NonNull View senderRetry,
      @NonNull SeekBar senderSbProgress) {
    this.rootView = rootView;
    this.blueTick = blueTick;
    this.chatLayout = chatLayout;
    this.receiverIvPlayPause = receiverIvPlayPause;
    this.receiverMessageAudioTime = receiverMessageAudioTime;
    this.receiverMessageAudioTitle = receiverMessageAudioTitle;
    this.receiverMessageDurationPlayed = receiverMessageDurationPlayed;
    this.receiverMessageParentAudioLayout = receiverMessageParentAudioLayout;
    this.receiverProfileImageSmall = receiverProfileImageSmall;
    this.receiverProfileParent = receiverProfileParent;
    this.receiverProgressBar = receiverProgressBar;
    this.receiverSbProgress = receiverSbProgress;
    this.senderIvPlayPause = senderIvPlayPause;
    this.senderMessageAudioTime = senderMessageAudioTime;
    this.senderMessageDurationPlayed = senderMessageDurationPlayed;
    this.senderMessageParentAudioLayout = senderMessageParentAudioLayout;
    this.senderProfileImageSmall = senderProfileImageSmall;
    this.senderProfileParent = senderProfileParent;
    this.senderProgressBar = senderProgressBar;
    this.senderRetry = senderRetry;
    this.senderSbProgress = senderSbProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent, the root gets no
    // parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout params from the parent,
    // while the return value stays the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.item_audio_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioMessageBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup; after a break it is the id of the first view that could not
    // be found.
    int id;
    missingId: {
      id = R.id.blue_tick;
      // findChildViewById returns a generically typed result. A view found under this id but of
      // another class fails here with a ClassCastException rather than with the missing-id
      // message.
      ImageView blueTick = ViewBindings.findChildViewById(rootView, id);
      if (blueTick == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      View chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.receiverIvPlayPause;
      ImageView receiverIvPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (receiverIvPlayPause == null) {
        break missingId;
      }

      id = R.id.receiverMessageAudioTime;
      TextView receiverMessageAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageAudioTime == null) {
        break missingId;
      }

      id = R.id.receiverMessageAudioTitle;
      TextView receiverMessageAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageAudioTitle == null) {
        break missingId;
      }

      id = R.id.receiverMessageDurationPlayed;
      TextView receiverMessageDurationPlayed = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageDurationPlayed == null) {
        break missingId;
      }

      id = R.id.receiverMessageParentAudioLayout;
      // Declared as LinearLayout rather than View, so the layout must use a LinearLayout, or a
      // subclass of it, under this id.
      LinearLayout receiverMessageParentAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageParentAudioLayout == null) {
        break missingId;
      }

      id = R.id.receiverProfileImageSmall;
      ImageView receiverProfileImageSmall = ViewBindings.findChildViewById(rootView, id);
      if (receiverProfileImageSmall == null) {
        break missingId;
      }

      id = R.id.receiverProfileParent;
      View receiverProfileParent = ViewBindings.findChildViewById(rootView, id);
      if (receiverProfileParent == null) {
        break missingId;
      }

      id = R.id.receiverProgressBar;
      ProgressBar receiverProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (receiverProgressBar == null) {
        break missingId;
      }

      id = R.id.receiverSbProgress;
      SeekBar receiverSbProgress = ViewBindings.findChildViewById(rootView, id);
      if (receiverSbProgress == null) {
        break missingId;
      }

      id = R.id.senderIvPlayPause;
      ImageView senderIvPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (senderIvPlayPause == null) {
        break missingId;
      }

      // Ids switch from camelCase to snake_case partway through the sender group. Each constant
      // must match the id spelled in the layout exactly, or the lookup returns null and bind
      // throws.
      id = R.id.sender_message_audio_time;
      TextView senderMessageAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (senderMessageAudioTime == null) {
        break missingId;
      }

      id = R.id.sender_message_duration_played;
      TextView senderMessageDurationPlayed = ViewBindings.findChildViewById(rootView, id);
      if (senderMessageDurationPlayed == null) {
        break missingId;
      }

      id = R.id.sender_message_parent_audio_layout;
      LinearLayout senderMessageParentAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (senderMessageParentAudioLayout == null) {
        break missingId;
      }

      id = R.id.sender_profile_image_small;
      ImageView senderProfileImageSmall = ViewBindings.findChildViewById(rootView, id);
      if (senderProfileImageSmall == null) {
        break missingId;
      }

      id = R.id.sender_profile_parent;
      View senderProfileParent = ViewBindings.findChildViewById(rootView, id);
      if (senderProfileParent == null) {
        break missingId;
      }

      id = R.id.sender_progress_bar;
      ProgressBar senderProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (senderProgressBar == null) {
        break missingId;
      }

      // senderRetry is typed only as View, so any widget class under this id is accepted.
      id = R.id.sender_retry;
      View senderRetry = ViewBindings.findChildViewById(rootView, id);
      if (senderRetry == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty views were found.
      id = R.id.senderSbProgress;
      SeekBar senderSbProgress = ViewBindings.findChildViewById(rootView, id);
      if (senderSbProgress == null) {
        break missingId;
      }

      // The only point where an instance is created, so every public field of a returned binding
      // is non-null.
      return new ItemAudioMessageBinding(rootView, blueTick, chatLayout, receiverIvPlayPause,
          receiverMessageAudioTime, receiverMessageAudioTitle, receiverMessageDurationPlayed,
          receiverMessageParentAudioLayout, receiverProfileImageSmall, receiverProfileParent,
          receiverProgressBar, receiverSbProgress, senderIvPlayPause, senderMessageAudioTime,
          senderMessageDurationPlayed, senderMessageParentAudioLayout, senderProfileImageSmall,
          senderProfileParent, senderProgressBar, senderRetry, senderSbProgress);
    }
    // For example, if chat_layout is absent, blue_tick has already been found, the break leaves id
    // at R.id.chat_layout, and the message names that entry while the eighteen later ids are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it and a layout
    // missing any of these ids fails as soon as bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
