/*
 * Gives typed, non-null access to the views of the task detail screen layout. Two included
 * sub-layouts are wrapped in their own binding objects rather than exposed as raw views. Both
 * inflate overloads end in bind, which looks up each required child by id beneath the root. For
 * the two includes, it builds ReplyUiBinding and ChatToolbarBinding from the views it finds, then
 * calls the private constructor. The root ConstraintLayout is stored twice: as the private root
 * that getRoot returns, and as the public rootView field. A missing child stops the lookups and
 * produces a NullPointerException naming its id.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

import com.google.android.material.button.MaterialButton;

public final class ActivityTaskDetailBinding implements ViewBinding {
  /**
   * Same object as the public rootView field, because bind passes rootView_ for both.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView audioDuration;

  @NonNull
  public final SeekBar audioProgress;

  @NonNull
  public final AppCompatButton becomeVipBtn;

  @NonNull
  public final ConstraintLayout becomeVipLayout;

  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final ConstraintLayout chatLayout;

  @NonNull
  public final ImageView deleteAudio;

  @NonNull
  public final LinearLayout encryptionLayout;

  @NonNull
  public final RelativeLayout glowBtnParent;

  @NonNull
  public final ImageView icLock;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final AppCompatButton paymentBtn;

  @NonNull
  public final ConstraintLayout paymentLayout;

  @NonNull
  public final LinearLayout recordingBottom;

  @NonNull
  public final ConstraintLayout recordingStopLayout;

  /**
   * Binding object wrapping the view found at R.id.replay_layout, built by ReplyUiBinding.bind
   * rather than kept as a raw view.
   */
  @NonNull
  public final ReplyUiBinding replayLayout;

  @NonNull
  public final ImageView replyClose;

  @NonNull
  public final LinearLayout replyViewParent;

  @NonNull
  public final MaterialButton retryBtn;

  @NonNull
  public final LinearLayout retryParent;

  /**
   * Public alias of the root, so callers can reach the top layout as a field as well as through
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView sendAudio;

  @NonNull
  public final ProgressBar taskDetailProgress;

  @NonNull
  public final RecyclerView taskDetailRecyclerView;

  @NonNull
  public final SwipeRefreshLayout taskDetailRefreshLayout;

  /**
   * Binding object wrapping the view found at R.id.task_detail_toolbar, built by
   * ChatToolbarBinding.bind.
   */
  @NonNull
  public final ChatToolbarBinding taskDetailToolbar;

  @NonNull
  public final RelativeLayout vipGlowParent;

  /**
   * Private, so bind is the only caller, and it supplies the same view for root and rootView.
   */
  private ActivityTaskDetailBinding(@NonNull ConstraintLayout root,
      @NonNull TextView audioDuration, @NonNull SeekBar audioProgress,
      @NonNull AppCompatButton becomeVipBtn, @NonNull ConstraintLayout becomeVipLayout,
      @NonNull ImageView btnPlayPause, @NonNull ConstraintLayout chatLayout,
      @NonNull ImageView deleteAudio, @NonNull LinearLayout encryptionLayout,
      @NonNull RelativeLayout glowBtnParent, @NonNull ImageView icLock,
      @NonNull LinearLayout linearLayout10, @NonNull AppCompatButton paymentBtn,
      @NonNull ConstraintLayout paymentLayout, @NonNull LinearLayout recordingBottom,
      @NonNull ConstraintLayout recordingStopLayout, @NonNull ReplyUiBinding replayLayout,
      @NonNull ImageView replyClose, @NonNull LinearLayout replyViewParent,
      @NonNull MaterialButton retryBtn, @NonNull LinearLayout retryParent,
      @NonNull ConstraintLayout rootView, @NonNull ImageView sendAudio,
      @NonNull ProgressBar taskDetailProgress, @NonNull RecyclerView taskDetailRecyclerView,
      @NonNull SwipeRefreshLayout taskDetailRefreshLayout,
      @NonNull ChatToolbarBinding taskDetailToolbar, @NonNull RelativeLayout vipGlowParent) {
    this.root = root;
    this.audioDuration = audioDuration;
    this.audioProgress = audioProgress;
    this.becomeVipBtn = becomeVipBtn;
    this.becomeVipLayout = becomeVipLayout;
    this.btnPlayPause = btnPlayPause;
    this.chatLayout = chatLayout;
    this.deleteAudio = deleteAudio;
    this.encryptionLayout = encryptionLayout;
    this.glowBtnParent = glowBtnParent;
    this.icLock = icLock;
    this.linearLayout10 = linearLayout10;
    this.paymentBtn = paymentBtn;
    this.paymentLayout = paymentLayout;
    this.recordingBottom = recordingBottom;
    this.recordingStopLayout = recordingStopLayout;
    this.replayLayout = replayLayout;
    this.replyClose = replyClose;
    this.replyViewParent = replyViewParent;
    this.retryBtn = retryBtn;
    this.retryParent = retryParent;
    this.rootView = rootView;
    this.sendAudio = sendAudio;
    this.taskDetailProgress = taskDetailProgress;
    this.taskDetailRecyclerView = taskDetailRecyclerView;
    this.taskDetailRefreshLayout = taskDetailRefreshLayout;
    this.taskDetailToolbar = taskDetailToolbar;
    this.vipGlowParent = vipGlowParent;
  }

  /**
   * Returns the private root, which is the same object that callers also see as rootView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to place the returned root, for
   * example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView below throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root and not parent. That is
    // the view bind must receive.
    View root = inflater.inflate(R.layout.activity_task_detail, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflating. If bind then fails, the view stays in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a hierarchy inflated elsewhere, provided it holds every id checked below and
   * its root is a ConstraintLayout.
   */
  @NonNull
  public static ActivityTaskDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still set for the error message.
    int id;
    // Variables declared inside the block go out of scope when it ends, so only id survives to
    // build the error message.
    missingId: {
      // Lookups run in this fixed order. With several views absent, only the earliest one in the
      // sequence is reported.
      id = R.id.audioDuration;
      TextView audioDuration = ViewBindings.findChildViewById(rootView, id);
      if (audioDuration == null) {
        break missingId;
      }

      id = R.id.audioProgress;
      SeekBar audioProgress = ViewBindings.findChildViewById(rootView, id);
      if (audioProgress == null) {
        break missingId;
      }

      id = R.id.become_vip_btn;
      AppCompatButton becomeVipBtn = ViewBindings.findChildViewById(rootView, id);
      if (becomeVipBtn == null) {
        break missingId;
      }

      id = R.id.become_vip_layout;
      ConstraintLayout becomeVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (becomeVipLayout == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      ConstraintLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.deleteAudio;
      ImageView deleteAudio = ViewBindings.findChildViewById(rootView, id);
      if (deleteAudio == null) {
        break missingId;
      }

      id = R.id.encryption_layout;
      LinearLayout encryptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (encryptionLayout == null) {
        break missingId;
      }

      id = R.id.glow_btn_parent;
      RelativeLayout glowBtnParent = ViewBindings.findChildViewById(rootView, id);
      if (glowBtnParent == null) {
        break missingId;
      }

      id = R.id.ic_lock;
      ImageView icLock = ViewBindings.findChildViewById(rootView, id);
      if (icLock == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.payment_btn;
      AppCompatButton paymentBtn = ViewBindings.findChildViewById(rootView, id);
      if (paymentBtn == null) {
        break missingId;
      }

      id = R.id.payment_layout;
      ConstraintLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.recording_bottom;
      LinearLayout recordingBottom = ViewBindings.findChildViewById(rootView, id);
      if (recordingBottom == null) {
        break missingId;
      }

      id = R.id.recording_stop_layout;
      ConstraintLayout recordingStopLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordingStopLayout == null) {
        break missingId;
      }

      id = R.id.replay_layout;
      // Found as a plain View because its concrete type matters only to ReplyUiBinding.bind, which
      // receives it next.
      View replayLayout = ViewBindings.findChildViewById(rootView, id);
      if (replayLayout == null) {
        break missingId;
      }
      // Built before the remaining lookups. Anything ReplyUiBinding.bind throws leaves this method
      // uncaught, ahead of the checks for later ids such as reply_close.
      ReplyUiBinding binding_replayLayout = ReplyUiBinding.bind(replayLayout);

      id = R.id.reply_close;
      ImageView replyClose = ViewBindings.findChildViewById(rootView, id);
      if (replyClose == null) {
        break missingId;
      }

      id = R.id.reply_view_parent;
      LinearLayout replyViewParent = ViewBindings.findChildViewById(rootView, id);
      if (replyViewParent == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      MaterialButton retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.retry_parent;
      LinearLayout retryParent = ViewBindings.findChildViewById(rootView, id);
      if (retryParent == null) {
        break missingId;
      }

      // The cast sits among the lookups. If the root is not a ConstraintLayout, a missing id
      // earlier in the list still gives the missing-view error. Otherwise the ClassCastException
      // here comes before any later id is checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.sendAudio;
      ImageView sendAudio = ViewBindings.findChildViewById(rootView, id);
      if (sendAudio == null) {
        break missingId;
      }

      id = R.id.task_detail_progress;
      ProgressBar taskDetailProgress = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailProgress == null) {
        break missingId;
      }

      id = R.id.task_detail_recyclerView;
      RecyclerView taskDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.task_detailRefreshLayout;
      SwipeRefreshLayout taskDetailRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailRefreshLayout == null) {
        break missingId;
      }

      id = R.id.task_detail_toolbar;
      // Kept as a plain View and handed to ChatToolbarBinding.bind next, which resolves whatever
      // that included layout contains.
      View taskDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailToolbar == null) {
        break missingId;
      }
      ChatToolbarBinding binding_taskDetailToolbar = ChatToolbarBinding.bind(taskDetailToolbar);

      // This is the last lookup. Passing it means every constructor argument is non-null, as the
      // @NonNull fields require.
      id = R.id.vip_glow_parent;
      RelativeLayout vipGlowParent = ViewBindings.findChildViewById(rootView, id);
      if (vipGlowParent == null) {
        break missingId;
      }

      // rootView_ appears twice, filling both root and rootView. The two nested bindings take the
      // place of the raw included views.
      return new ActivityTaskDetailBinding(rootView_, audioDuration, audioProgress, becomeVipBtn,
          becomeVipLayout, btnPlayPause, chatLayout, deleteAudio, encryptionLayout, glowBtnParent,
          icLock, linearLayout10, paymentBtn, paymentLayout, recordingBottom, recordingStopLayout,
          binding_replayLayout, replyClose, replyViewParent, retryBtn, retryParent, rootView_,
          sendAudio, taskDetailProgress, taskDetailRecyclerView, taskDetailRefreshLayout,
          binding_taskDetailToolbar, vipGlowParent);
    }
    // For example, if every view before ic_lock exists but ic_lock does not, id still holds
    // R.id.ic_lock. The message then ends with a name of the form package:id/ic_lock.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is not caught here, so it reaches whoever called inflate or bind, carrying the
    // resource name in its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
