/*
 * Binds a list of chat messages to RecyclerView rows. getItemViewType maps each GroupModel to a
 * view-type id from its deleted flag, message type, call status and whether its sender id plus
 * sender type equals the viewer's id plus role; onCreateViewHolder inflates the matching binding,
 * and onBindViewHolder fills the row and wires its taps to a TaskItemAdapterClickListener. Voice
 * messages share one MediaPlayer, tracked by playingPosition, currentPlayingId, playingHolder and
 * isSender, with a Handler on this adapter ticking the seek bar every 100 ms; old players are
 * released inline or on a single background thread. The same Handler times the two-second row
 * highlight started by highLightBackground, and a position-keyed SparseBooleanArray holds the
 * multi-select state that toggleCheckedIcon paints after every bind and that changes what taps and
 * long presses do.
 */
package app.taltavan.adapters;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.taltavan.App;
import app.taltavan.R;
import app.taltavan.common.utils.Constants;
import app.taltavan.common.utils.DateHelper;
import app.taltavan.common.utils.Helper;
import app.taltavan.common.utils.OnDelayClickListener;
import app.taltavan.common.utils.ReplyHandler;
import app.taltavan.common.utils.TextUtils;
import app.taltavan.common.utils.helper_functions.CrashLogHelper;
import app.taltavan.common.utils.interfaces.TwoWayEndlessAdapter;
import app.taltavan.data.model.GiftModel;
import app.taltavan.data.model.GroupModel;
import app.taltavan.databinding.ActionLiBinding;
import app.taltavan.databinding.GiftReceiveMessageLayoutBinding;
import app.taltavan.databinding.GiftSendMessageLayoutBinding;
import app.taltavan.databinding.ItemAudioMessageBinding;
import app.taltavan.databinding.ItemContactMessageBinding;
import app.taltavan.databinding.ItemDeleteMessageBinding;
import app.taltavan.databinding.ItemIncomingTextMessageBinding;
import app.taltavan.databinding.ItemLocationMessageBinding;
import app.taltavan.databinding.ItemOutcomingImageMessageBinding;
import app.taltavan.databinding.ItemOutcomingTextMessageBinding;
import app.taltavan.databinding.LockedMessageItemBinding;
import app.taltavan.databinding.MissedVideoCallLiBinding;
import app.taltavan.databinding.SuccessVideoCallLiBinding;
import app.taltavan.ui.home.BaseActivity;
import app.taltavan.ui.login.LoginActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import timber.log.Timber;

/**
 * A TwoWayEndlessAdapter over GroupModel rows that is also its own Handler.Callback. The seek-bar
 * and highlight timers posted to uiUpdateHandler therefore come back to handleMessage on the
 * thread that built the adapter, where touching views is allowed.
 */
public class MessageAdapter extends TwoWayEndlessAdapter<RecyclerView.ViewHolder, GroupModel> implements Handler.Callback {
    /**
     * View-type ids returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder, so every value must stay distinct. Call failures and successes get their
     * own ids even though pairs of them share one layout.
     */
    private static final int TEXT_RIGHT = 1;
    private static final int VIDEO = 2;
    private static final int AUDIO = 3;
    private static final int DOC = 4;
    private static final int LOCATION = 5;
    private static final int DELETED = 6;
    private static final int ACTION = 7;
    private static final int CONTACT = 8;
    private static final int TEXT_LEFT = 11;
    private static final int VIDEO_CALL_FAILED = 12;
    private static final int VIDEO_CALL_SUCCESS = 13;
    private static final int GIFT_REQUEST = 14;
    private static final int GIFT_SENT = 15;
    private static final int LOCKED_IMAGE = 16;
    private static final int AUDIO_CALL_FAILED = 17;
    private static final int AUDIO_CALL_SUCCESS = 18;
    private static final String ACTION_TYPE = "ACTION";
    /**
     * What codes for messages posted to uiUpdateHandler. handleMessage tells the repeating
     * seek-bar tick from the highlight timer by these two values, so they must differ from each
     * other.
     */
    private static final int MSG_UPDATE_SEEK_BAR = 1845;
    private static final int BG_UPDATE = 1900;
    /**
     * Static, so one value is shared by every adapter instance. Holders read it when they are
     * constructed and binds read it again to show or hide sender names on incoming rows.
     */
    private static boolean showTitle;
    public String role = Constants.ROLE.STREAMER.name();
    /**
     * Adapter position of the voice message whose player is active, or -1 when nothing plays.
     * onBindViewHolder compares every audio row with it to decide which holder becomes
     * playingHolder and receives progress updates.
     */
    public int playingPosition = -1;
    /**
     * Number of BG_UPDATE ticks seen since the current highlight started; handleMessage clears the
     * highlight and sets this back to 0 when it reaches 2.
     */
    public int updateCount = 0;
    /**
     * Built with the Handler constructor that takes only a callback, so it posts to the looper of
     * the thread that creates the adapter. That thread must have a looper, normally the main
     * thread, because handleMessage changes views.
     */
    public Handler uiUpdateHandler;
    /**
     * One animated spinner shared as the placeholder of every Glide image load in this adapter;
     * the constructor starts it once so all rows that show it spin together.
     */
    CircularProgressDrawable circularProgressDrawable;
    /**
     * Id of the message being played, or -1L. Unlike playingPosition it does not depend on list
     * order, so addAll and both addItem methods use it to find the playing row's new index after
     * rows are added.
     */
    public Long currentPlayingId = -1L;
    /**
     * The list given to the constructor; it is read only by clear(), which empties it together
     * with data.
     */
    private List<GroupModel> messageList;
    /**
     * The viewer's user id. Concatenated with userRole it forms the identity string compared with
     * each message's sender id plus sender type to tell own messages from others.
     */
    private long currentId;
    private TaskItemAdapterClickListener taskItemAdapterClickListener;
    public MediaPlayer mediaPlayer;
    /**
     * Holder whose audio controls mirror mediaPlayer. It is set when playback starts and whenever
     * the playing position is rebound, and cleared when that holder is recycled.
     */
    private MessageViewHolder playingHolder;
    private Context mContext;
    /**
     * True when the playing message is the viewer's own. It selects the sender_* widgets of
     * playingHolder over the receiver_* ones in every progress method, and is reset to true when
     * playback is released.
     */
    private boolean isSender = true;
    /**
     * Position currently highlighted by highLightBackground, or -1 when no row is highlighted; the
     * BG_UPDATE timer clears the row stored here.
     */
    private int scrolledPosition = -1;
    /**
     * Amount shown in the pay-to-unlock caption on locked photos received from other users.
     */
    public int messageUnlockAmount = 10;
    /**
     * Role read from BaseActivity when the adapter is built; it is the second half of the viewer
     * identity string used in getItemViewType, onBindViewHolder and onClick.
     */
    private String userRole = "";
    /**
     * Gate for showPopUp. While false, long presses outside a selection raise no callback at all.
     */
    public boolean allowSelection = false;
    /**
     * Selected rows keyed by adapter position. Its size is the selection count: any value above 0
     * switches taps and long presses into selection mode.
     */
    private final SparseBooleanArray selected_items;
    /**
     * Position last passed to toggleSelection; toggleCheckedIcon resets it to -1 once that row has
     * been rebound.
     */
    private int current_selected_idx = -1;
    public boolean isCurrentUser = false;
    /**
     * Search text. When it is not empty, text messages are bound with the matching parts
     * highlighted.
     */
    public String query = "";
    /**
     * Chooses the playback path in startMediaPlayer: when true, the message is handed to the
     * listener instead of being streamed from its URL.
     */
    public boolean downloadedAudio = false;
    /**
     * Scratch ConstraintSet reused by every image bind. Each bind clones a holder's layout into
     * it, changes the image's dimension ratio and applies it back, so no state carries over
     * between rows.
     */
    ConstraintSet set = new ConstraintSet();
    /**
     * A single worker thread, so background player releases run one at a time in the order they
     * were submitted.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Last submitted release task; stopAndReleaseMediaPlayer checks it so that no second release
     * is queued while one is still running.
     */
    private Future<?> currentTask;


    /**
     * Takes the list that clear() empties, the viewer's id and a listener that may be null; most
     * click wiring below checks the listener first. Playback starts with no row playing and an
     * empty selection.
     */
    public MessageAdapter(List<GroupModel> chatMessageArrayList, Context context, Long currentUserId, TaskItemAdapterClickListener taskItemAdapterClickListener) {
        this.messageList = chatMessageArrayList;
        mContext = context;
        currentId = currentUserId;
        userRole = BaseActivity.getRole();
        this.taskItemAdapterClickListener = taskItemAdapterClickListener;
        playingPosition = -1;
        // Must run on a thread with a looper, because the timers posted here update views in
        // handleMessage.
        uiUpdateHandler = new Handler(this);
        selected_items = new SparseBooleanArray();
        // Stroke width 5 and centre radius 30 go to CircularProgressDrawable as given. Calling
        // start() here makes every placeholder that shares this drawable animate.
        circularProgressDrawable = new CircularProgressDrawable(mContext);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();

    }


    /**
     * Handles the two timers posted to uiUpdateHandler. The seek-bar tick re-posts itself every
     * 100 ms until updateNonPlayingView or a paused updatePlayingView removes it. The highlight
     * timer clears the highlighted row on its second tick. Returning false passes the message on
     * to the Handler's own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Copies the player position in milliseconds into the seek bar on the side in use. Its max
        // was set to the duration in updatePlayingView, so the bar fills in proportion, e.g. 15000
        // of 60000 ms shows a quarter.
        if (msg.what == MSG_UPDATE_SEEK_BAR) {
            if (playingHolder != null) {
                if (isSender)
                    playingHolder.sender_sbProgress.setProgress(mediaPlayer.getCurrentPosition());
                else
                    playingHolder.receiver_sbProgress.setProgress(mediaPlayer.getCurrentPosition());
            }

            // Re-posted even when no holder is attached, so ticks keep running while the playing
            // row is off screen and update it again once it is rebound.
            uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
            return true;
        } else if (msg.what == BG_UPDATE) {
            // Trace: highLightBackground posts at t = 1 s, and this sets updateCount to 1 and
            // posts again. At t = 2 s it reaches 2, is reset to 0 and the row is cleared, so a
            // highlight lasts about two seconds.
            Timber.e("updateCount :--: %s", ++updateCount);
            if (updateCount == 2) {
                updateCount = 0;
                uiUpdateHandler.removeMessages(BG_UPDATE);
                highLightBackground(scrolledPosition, false);
                return false;
            }
            uiUpdateHandler.sendEmptyMessageDelayed(BG_UPDATE, 1000);
            return true;
        }
        return false;
    }

    /**
     * Lets a caller mark a row as the playing one before it is bound, so onBindViewHolder hands it
     * the progress updates.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    /**
     * Marks the row at position with a highlighted background for about two seconds, or clears it
     * when highlight is false. Only one row is highlighted at a time: a new highlight cancels the
     * pending timer and clears the previous row first. Any exception, such as an index outside
     * data, is logged and ends the call.
     */
    public void highLightBackground(int position, boolean highlight) {
        try {
            // Asking again for the row that is already highlighted keeps the running timer instead
            // of restarting it.
            if (position == scrolledPosition && highlight) {
                return;
            }

            if (scrolledPosition != -1 && (highlight)) {
                uiUpdateHandler.removeMessages(BG_UPDATE);
                // The previous row's flag is cleared and the row rebound so its background goes
                // back to transparent.
                data.get(scrolledPosition).setHighLightBackground(false);
                notifyItemChanged(scrolledPosition);
            }

            // Recorded before the -1 check, so a call with -1 and highlight true still forgets the
            // previous row.
            scrolledPosition = position;

            if (highlight) {
                if (position == -1)
                    return;
                data.get(position).setHighLightBackground(true);

                // First of the two BG_UPDATE ticks that end the highlight in handleMessage.
                uiUpdateHandler.sendEmptyMessageDelayed(BG_UPDATE, 1000);
                notifyItemChanged(position);
            } else {
                // Clearing also forgets scrolledPosition, so the next highlight starts without
                // unhighlighting anything.
                data.get(position).setHighLightBackground(false);
                notifyItemChanged(position);
                scrolledPosition = -1;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Finds the row whose UUID equals model's and copies the server version into it, returning
     * whether a row matched. A row counts only when both UUIDs are non-null and the row's is
     * non-empty. With no match, position ends equal to data.size() and nothing changes. Exceptions
     * are logged and reported as false.
     */
    public boolean updateItem(GroupModel model) {
        try {
            boolean match = false;
            int position = 0;
            for (GroupModel s : data) {
                if (s.getUuid() != null && !s.getUuid().isEmpty() && model.getUuid() != null && model.getUuid().equals(s.getUuid())) {
                    match = true;
                    break;
                }
                position++;
            }

            if (match) {
                // Always cleared on a match. When model carries a server id, the flag is then
                // overwritten with model's own value, along with the id, content, type, reply link
                // and retry flag.
                data.get(position).setSyncPending(false);

                if (model.getId() != null) {
                    data.get(position).setId(model.getId());
                    data.get(position).setMessage(model.getMessage());
                    data.get(position).setUrl(model.getMessage());
                    data.get(position).setMessageType(model.getMessageType());
                    data.get(position).setReplyMessageId(model.getReplyMessageId());
                    data.get(position).setRetry(model.isRetry());

                    data.get(position).setSyncPending(model.isSyncPending());
                }
                // Rebinds the row so its tick, retry button and content show the new state.
                notifyItemChanged(position);
            }
            Timber.e("position --  %s", position);
            Timber.e("UUID %s", model.getUuid());

            return match;
        } catch (Exception e) {
            Timber.e(e, "Error");
            return false;
        }
    }

    /**
     * Drops the first row whose UUID equals model's, under the same UUID rule as updateItem, and
     * notifies a single removal; with no match nothing changes. Selections and playingPosition are
     * keyed by index and are left as they are.
     */
    public void removeItem(GroupModel model) {
        try {
            boolean match = false;
            int position = 0;
            for (GroupModel s : data) {
                if (s.getUuid() != null && !s.getUuid().isEmpty() && model.getUuid() != null && model.getUuid().equals(s.getUuid())) {
                    match = true;
                    break;
                }
                position++;
            }

            if (match) {
                // Removal happens before the notify call because RecyclerView expects the data to
                // reflect the change when notified.
                data.remove(position);
                notifyItemRemoved(position);
            }
            Timber.e("position --  %s", position);
            Timber.e("UUID %s", model.getUuid());
        } catch (Exception e) {
            Timber.e(e, "Error");
        }
    }


    /**
     * Returns the live list itself, so changes made through it reach the adapter without any
     * notify call.
     */
    public List<GroupModel> getUserMessagesList() {
        return data;
    }

    /**
     * Streams audioUrl through a new MediaPlayer stored in mediaPlayer. The spinner shows while
     * prepareAsync runs; the prepared listener starts playback, swaps the spinner back for the
     * button and shows the pause state. Any older player is not released here; onClick releases it
     * before calling this.
     */
    public void playAudio(String audioUrl) {
        Timber.e("audio url %s", audioUrl);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            // After start(), isPlaying() is true, so updatePlayingView sets the bar's max and
            // begins the 100 ms tick.
            updateProgress(false);
            updatePlayingView();
        });

        try {
            // If setDataSource or prepareAsync throws, the spinner and error listener are skipped
            // and the catch below only logs.
            mediaPlayer.setDataSource(String.valueOf(audioUrl));
            mediaPlayer.prepareAsync();
            updateProgress(true);
            // Returning true marks the error as handled, so the completion listener does not also
            // fire for it. The field is cleared only when the failing player is still the current
            // one, so a late error from a replaced player leaves the new one alone.
            mediaPlayer.setOnErrorListener((mp, i, i1) -> {
                mp.release();
                if (mp == mediaPlayer) {
                    mediaPlayer = null;
                    releaseMediaPlayer();
                }
                return true;
            });
        } catch (Exception e) {
            // Builds a line such as Audio Url followed by the URL and Error with the message, for
            // CrashLogHelper.
            String error = e.getMessage() != null ? "Error " + e.getMessage() : "Error";
            error = "Audio Url " + (audioUrl == null ? "null" : audioUrl) + " " + error;
            CrashLogHelper.Companion.logError(error);
            e.printStackTrace();
        }
        // Set outside the try, so it is attached even when preparing failed. When playback reaches
        // its end the player is released and the row goes back to idle.
        mediaPlayer.setOnCompletionListener(mediaPlayer1 -> {
            releaseMediaPlayer();
        });
    }

    /**
     * Ends playback for good: stops and releases the current player through
     * stopAndReleaseMediaPlayer with fromClick false, puts the playing row back to its idle look
     * and clears playingPosition, currentPlayingId and isSender. Errors from the player are logged
     * and the state reset still runs.
     */
    private void releaseMediaPlayer() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                stopAndReleaseMediaPlayer(mediaPlayer, false, null);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        // playingHolder itself is kept. Because the holder is the playing one,
        // updateNonPlayingView also removes the pending seek-bar ticks.
        if (playingHolder != null)
            updateNonPlayingView(playingHolder);

        playingPosition = -1;
        currentPlayingId = -1L;
        isSender = true;
    }

    /**
     * Releases the given player either inline, when LoginActivity.isVitok() is true, or as a task
     * on executorService. The inline path stops, resets and releases, and clears the field at
     * once. On the worker path, fromClick false also stops, resets and clears the field, while
     * fromClick true runs only release() and leaves the field alone, because onClick assigns the
     * next player straight after and a late null would drop it.
     */
    public void stopAndReleaseMediaPlayer(MediaPlayer mediaPlayer, boolean fromClick, MediaPlayerInfo mediaPlayerInfo) {
        if (mediaPlayer == null) {
            return;
        }

        if (LoginActivity.isVitok()) {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                this.mediaPlayer = null;
            } catch (Exception e) {
                Timber.e(e);
            }
        } else {
            // Check and submit happen under the adapter's lock, which the task also takes, so no
            // release starts while another is being queued. A call made while the previous task is
            // still unfinished returns without releasing this player.
            synchronized (this) {
                if (currentTask != null && !currentTask.isDone()) {
                    return;
                }

                currentTask = executorService.submit(() -> {
                    synchronized (this) {
                        try {
                            // reset() after stop() returns the player to its idle state before
                            // release.
                            if (!fromClick) {
                                if (mediaPlayer.isPlaying())
                                    mediaPlayer.stop();
                                mediaPlayer.reset();
                            }
                            mediaPlayer.release();
                            if (!fromClick)
                                this.mediaPlayer = null;
                            // Called on the worker thread once release has run, so a receiver that
                            // touches views must move back to the main thread itself.
                            if (mediaPlayerInfo != null)
                                mediaPlayerInfo.released();
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                });
            }
        }
    }


    /**
     * Inflates one layout per view-type id against parent without attaching it, as RecyclerView
     * requires. DOC and LOCATION share the location layout under different holders; missed video
     * and audio calls share one layout, as do successful calls. Any other id, including what
     * super.getItemViewType returns, gets the outgoing text layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case VIDEO:
                viewHolder = new VideoImageViewHolder(ItemOutcomingImageMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            case AUDIO:
                viewHolder = new MessageViewHolder(ItemAudioMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            case TEXT_RIGHT:
                viewHolder = new TextMessageOutViewHolder(ItemOutcomingTextMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            case TEXT_LEFT:
                viewHolder = new TextMessageInViewHolder(ItemIncomingTextMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            case DOC:
                viewHolder = new DocViewHolder(ItemLocationMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            case LOCATION:
                viewHolder = new LocationViewHolder(ItemLocationMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            case DELETED:
                viewHolder = new DeleteViewHolder(ItemDeleteMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            case ACTION:
                viewHolder = new ActionViewHolder(ActionLiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            case CONTACT:
                viewHolder = new ContactViewHolder(ItemContactMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            case VIDEO_CALL_FAILED:
            case AUDIO_CALL_FAILED:
                viewHolder = new MissVideoCallViewHolder(MissedVideoCallLiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            case VIDEO_CALL_SUCCESS:
            case AUDIO_CALL_SUCCESS:
                viewHolder = new VideoCallViewHolder(SuccessVideoCallLiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            case GIFT_REQUEST:
                viewHolder = new GiftRequestViewHolder(GiftReceiveMessageLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            case GIFT_SENT:
                viewHolder = new GiftSendViewHolder(GiftSendMessageLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            case LOCKED_IMAGE:
                viewHolder = new LockedImageViewHolder(LockedMessageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            default:
                viewHolder = new TextMessageOutViewHolder(ItemOutcomingTextMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        return viewHolder;
    }

    /**
     * Fills a recycled holder for the message at position. The holder may have shown any message
     * of its type before, so each case first hides the optional views and then shows only what
     * this message needs. Identity uses string concatenation: sender id 42 with sender type USER
     * gives 42USER, which must equal the viewer id plus userRole. toggleCheckedIcon runs last so a
     * selected row's colour wins.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GroupModel chatModel, int position) {
        String chatSenderId = data.get(position).getSenderId() + data.get(position).getSenderType();
        String currentSenderId = currentId + userRole;
        String messageType = data.get(position).getMessageType();

        // Local flag that shadows the public isCurrentUser field; the long-press lambdas below
        // capture this one.
        boolean isCurrentUser = chatSenderId.equals(currentSenderId);

        if (isCurrentUser) {
            // Overwrites the model's reply sender name for the viewer's own messages, so reply
            // previews built from it show R.string.text_you.
            chatModel.setReplyMessageSenderName(mContext.getString(R.string.text_you));
        }

        switch (holder.getItemViewType()) {
            case TEXT_RIGHT:
                TextMessageOutViewHolder textMessageOutViewHolder = (TextMessageOutViewHolder) holder;
                // Hidden first and shown again below only for messages flagged for retry.
                textMessageOutViewHolder.binding.senderRetry.setVisibility(View.GONE);
                // Status tick: a red warning while the message is unsynced or failed, otherwise a
                // double tick that is blue once getReadAll() is true and white until then. The
                // same rule repeats for every outgoing type below.
                if (chatModel.isSyncPending() || chatModel.isRetry()) {
                    textMessageOutViewHolder.binding.blueTick.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_warning));
                    textMessageOutViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.red));
                } else {
                    textMessageOutViewHolder.binding.blueTick.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_double_tick));
                    if (chatModel.getReadAll()) {
                        textMessageOutViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.whats_app_blue));
                    } else {
                        textMessageOutViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.white));
                    }
                }

                // Must be set in both branches because the holder keeps whatever background the
                // previous message left.
                if (chatModel.isHighLightBackground()) {
                    textMessageOutViewHolder.binding.chatLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.purple_200));
                } else {
                    textMessageOutViewHolder.binding.chatLayout.setBackgroundColor(Color.TRANSPARENT);
                }

                ReplyHandler.showReplyForTextRight(chatModel, position, holder, taskItemAdapterClickListener, mContext);


                // The creation time is formatted by DateHelper with this pattern and lower-cased
                // for display.
                textMessageOutViewHolder.binding.messageTime.setText(DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toLowerCase());

                // With a search query active, the formatted text is wrapped so matching parts get
                // a background colour.
                if (!query.isEmpty()) {
                    textMessageOutViewHolder.binding.messageText.setText(TextUtils.highlightTextWithBackground(query, TextUtils.getFormattedText(chatModel.getMessage())));
                } else {
                    textMessageOutViewHolder.binding.messageText.setText(TextUtils.getFormattedText(chatModel.getMessage()));

                }

                if (chatModel.isRetry()) {
                    textMessageOutViewHolder.binding.senderRetry.setVisibility(View.VISIBLE);
                } else {
                    textMessageOutViewHolder.binding.senderRetry.setVisibility(View.GONE);
                }

                // The position captured here is the index at bind time; it only refreshes when the
                // row is rebound.
                if (taskItemAdapterClickListener != null) {
                    textMessageOutViewHolder.binding.senderRetry.setOnClickListener(v -> taskItemAdapterClickListener.onRetryClick(chatModel, position));
                    textMessageOutViewHolder.binding.chatLayout.setOnClickListener(v -> {
                        // While any row is selected, tapping the bubble adds or removes this row
                        // through the listener; outside a selection the tap does nothing.
                        if (getSelectedItemCount() > 0) {
                            taskItemAdapterClickListener.setActionMode(position);
                        }
                    });
                    textMessageOutViewHolder.binding.messageText.setOnClickListener(v -> {
                        if (getSelectedItemCount() > 0) {
                            taskItemAdapterClickListener.setActionMode(position);
                        }
                    });

                    // Returning false leaves the long press unconsumed. Unlike the text view's
                    // handler, the bubble's long press calls showPopUp even during a selection.
                    textMessageOutViewHolder.binding.chatLayout.setOnLongClickListener(v -> {
                        showPopUp(textMessageOutViewHolder, position, chatModel, isCurrentUser);
                        return false;
                    });
                    // During a selection a long press on the text joins the selection instead of
                    // raising the forward callback.
                    textMessageOutViewHolder.binding.messageText.setOnLongClickListener(v -> {
                        if (getSelectedItemCount() > 0) {
                            taskItemAdapterClickListener.setActionMode(position);
                            return false;
                        }
                        showPopUp(textMessageOutViewHolder, position, chatModel, isCurrentUser);
                        return false;
                    });
                }

                break;

            case TEXT_LEFT:
                TextMessageInViewHolder textMessageInViewHolder = (TextMessageInViewHolder) holder;

                textMessageInViewHolder.binding.messageUserTitle.setText(chatModel.getSenderName());

                // The title colour is derived by Helper.getColor from the sender name.
                int color = Helper.getColor(chatModel.getSenderName(), false);

                // ReplyHandler fills the quoted-message part of the row from chatModel and wires
                // its tap to the listener.
                ReplyHandler.showReplyForTextLeft(chatModel, position, holder, taskItemAdapterClickListener, mContext);


                textMessageInViewHolder.binding.messageUserTitle.setTextColor(color);
                textMessageInViewHolder.binding.messageTime.setText(DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toLowerCase());

                if (!query.isEmpty()) {
                    textMessageInViewHolder.binding.messageText.setText(TextUtils.highlightTextWithBackground(query, TextUtils.getFormattedText(chatModel.getMessage())));
                } else {
                    textMessageInViewHolder.binding.messageText.setText(TextUtils.getFormattedText(chatModel.getMessage()));
                }


                // All tap and long-press wiring for incoming text depends on the listener; without
                // one, the row only displays.
                if (taskItemAdapterClickListener != null) {
                    textMessageInViewHolder.binding.chatLayout.setOnClickListener(v -> {
                        if (getSelectedItemCount() > 0) {
                            taskItemAdapterClickListener.setActionMode(position);
                        }
                    });
                    textMessageInViewHolder.binding.messageText.setOnClickListener(v -> {
                        if (getSelectedItemCount() > 0) {
                            taskItemAdapterClickListener.setActionMode(position);
                        }
                    });
                    textMessageInViewHolder.binding.chatLayout.setOnLongClickListener(v -> {
                        if (getSelectedItemCount() > 0) {
                            taskItemAdapterClickListener.setActionMode(position);
                            return false;
                        }
                        showPopUp(textMessageInViewHolder, position, chatModel, isCurrentUser);
                        return false;
                    });

                    if (chatModel.isHighLightBackground()) {
                        textMessageInViewHolder.binding.chatLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.purple_200));
                    } else {
                        textMessageInViewHolder.binding.chatLayout.setBackgroundColor(Color.TRANSPARENT);
                    }

                    textMessageInViewHolder.binding.messageText.setOnLongClickListener(v -> {
                        if (getSelectedItemCount() > 0) {
                            taskItemAdapterClickListener.setActionMode(position);
                            return false;
                        }
                        showPopUp(textMessageInViewHolder, position, chatModel, isCurrentUser);
                        return false;
                    });

                }

                break;
            case VIDEO:
                VideoImageViewHolder videoImageViewHolder = (VideoImageViewHolder) holder;
                // One holder serves images and videos from both sides, so all six optional areas
                // and the retry button are hidden before this message is shown.
                videoImageViewHolder.binding.receiverMessageParentImageLayout.setVisibility(View.GONE);
                videoImageViewHolder.binding.senderMessageParentImageLayout.setVisibility(View.GONE);
                videoImageViewHolder.binding.receiverFromCamera.setVisibility(View.GONE);
                videoImageViewHolder.binding.senderFromCamera.setVisibility(View.GONE);
                videoImageViewHolder.binding.senderVideoParent.setVisibility(View.GONE);
                videoImageViewHolder.binding.receiverVideoParent.setVisibility(View.GONE);
                videoImageViewHolder.binding.senderRetry.setVisibility(View.GONE);

                if (chatModel.isHighLightBackground()) {
                    videoImageViewHolder.binding.chatLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.purple_200));
                } else {
                    videoImageViewHolder.binding.chatLayout.setBackgroundColor(Color.TRANSPARENT);
                }

                // Camera photos that carry a location get a tappable marker on the side that
                // matches the sender, opening the location through the listener.
                if (chatModel.isFromCamera()) {
                    if (chatModel.getLocation() != null && !chatModel.getLocation().isEmpty()) {
                        if (isCurrentUser) {
                            videoImageViewHolder.binding.senderFromCamera.setVisibility(View.VISIBLE);
                            videoImageViewHolder.binding.senderFromCamera.setOnClickListener(v -> {
                                if (taskItemAdapterClickListener != null) {
                                    taskItemAdapterClickListener.onLocationClick(chatModel, position);
                                }
                            });
                        } else {
                            videoImageViewHolder.binding.receiverFromCamera.setVisibility(View.VISIBLE);
                            videoImageViewHolder.binding.receiverFromCamera.setOnClickListener(v -> {
                                if (taskItemAdapterClickListener != null) {
                                    taskItemAdapterClickListener.onLocationClick(chatModel, position);
                                }
                            });
                        }
                    }
                }

                // Video rows show the thumbnail with a play badge and a duration badge; image rows
                // further down show the image itself.
                if (messageType.equals(Constants.CHAT_TYPE.VIDEO.name())) {
                    ReplyHandler.showReplyForImage(chatModel, position, holder, taskItemAdapterClickListener, isCurrentUser, mContext);

                    // Same identity test as isCurrentUser, written out again.
                    if (chatSenderId.equals(currentSenderId)) {
                        if (chatModel.isSyncPending() || chatModel.isRetry()) {
                            videoImageViewHolder.binding.blueTick.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_warning));
                            videoImageViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.red));
                        } else {
                            videoImageViewHolder.binding.blueTick.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_double_tick));
                            if (chatModel.getReadAll()) {
                                videoImageViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.whats_app_blue));
                            } else {
                                videoImageViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.white));
                            }
                        }

                        if (chatModel.isRetry()) {
                            videoImageViewHolder.binding.senderRetry.setVisibility(View.VISIBLE);
                        } else {
                            videoImageViewHolder.binding.senderRetry.setVisibility(View.GONE);
                        }

                        if (taskItemAdapterClickListener != null) {
                            videoImageViewHolder.binding.senderRetry.setOnClickListener(v -> taskItemAdapterClickListener.onRetryClick(chatModel, position));
                            // During a selection the tap toggles the row; otherwise the listener
                            // opens the video.
                            videoImageViewHolder.binding.senderMessageImage.setOnClickListener(new OnDelayClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    if (getSelectedItemCount() > 0) {
                                        taskItemAdapterClickListener.setActionMode(position);
                                        return;
                                    }
                                    taskItemAdapterClickListener.onVideoClick(chatModel, position);

                                }
                            });
                            // Sent videos use SentMediaLongClickListener, built from the adapter,
                            // holder, position, model and viewer flag, instead of a lambda.
                            videoImageViewHolder.binding.senderMessageImage.setOnLongClickListener(new SentMediaLongClickListener(this, videoImageViewHolder, position, chatModel, isCurrentUser));
                        }

                        videoImageViewHolder.binding.senderMessagePlay.getRoot().setVisibility(View.VISIBLE);
                        videoImageViewHolder.binding.senderMessageParentImageLayout.setVisibility(View.VISIBLE);
                        videoImageViewHolder.binding.senderMessageImageTime.setVisibility(View.VISIBLE);


                        videoImageViewHolder.binding.senderMessageImageTime.setText(DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toLowerCase());
                        try {
                            // The thumbnail is loaded into a box of at most 260 by 320 dp, turned
                            // into pixels by Helper.dpToPx. With DownsampleStrategy.AT_MOST, the
                            // decoded bitmap is no larger than that box. Exceptions thrown while
                            // starting the load are ignored.
                            Glide.with(mContext).
                                    load(chatModel.getThumbnail()).downsample(DownsampleStrategy.AT_MOST).
                                    placeholder(circularProgressDrawable).
                                    override(Helper.dpToPx(mContext, 260), Helper.dpToPx(mContext, 320)).
                                    into(videoImageViewHolder.binding.senderMessageImage);
                        } catch (Exception ignored) {

                        }
                        // Video thumbnails always get a fixed 260:320 ratio in the
                        // ConstraintLayout, whatever the real size of the video.
                        String dimensions = String.format(Locale.ENGLISH, "%d:%d", 260, 320);
                        set.clone(videoImageViewHolder.binding.parentSenderConstraint);
                        set.setDimensionRatio(videoImageViewHolder.binding.senderMessageImage.getId(), dimensions);
                        set.applyTo(videoImageViewHolder.binding.parentSenderConstraint);

                        videoImageViewHolder.binding.senderVideoParent.setVisibility(View.VISIBLE);
                        // The duration is passed to formatMilliSecond as it is. When it is null or
                        // not positive, the badge is emptied and hidden.
                        if (chatModel.getAudioTime() != null && chatModel.getAudioTime() > 0) {
                            videoImageViewHolder.binding.senderMessageVideoTime.setText(DateHelper.formatMilliSecond(chatModel.getAudioTime()));
                        } else {
                            videoImageViewHolder.binding.senderMessageVideoTime.setText("");
                            videoImageViewHolder.binding.senderVideoParent.setVisibility(View.GONE);
                        }

                    } else {
                        if (taskItemAdapterClickListener != null) {
                            videoImageViewHolder.binding.receiverMessageImage.setOnClickListener(new OnDelayClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    if (getSelectedItemCount() > 0) {
                                        taskItemAdapterClickListener.setActionMode(position);
                                        return;
                                    }
                                    taskItemAdapterClickListener.onVideoClick(chatModel, position);

                                }
                            });
                        }
                        // The long press on a received video is wired even without a listener;
                        // showPopUp itself checks for one.
                        videoImageViewHolder.binding.receiverMessageImage.setOnLongClickListener(v -> {
                            showPopUp(videoImageViewHolder, position, chatModel, isCurrentUser);
                            return false;
                        });
                        videoImageViewHolder.binding.receiverMessagePlay.getRoot().setVisibility(View.VISIBLE);

                        videoImageViewHolder.binding.receiverMessageImageTitle.setText(chatModel.getSenderName());
                        videoImageViewHolder.binding.receiverMessageImageTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
                        try {
                            Glide.with(mContext).
                                    load(chatModel.getThumbnail()).downsample(DownsampleStrategy.AT_MOST).
                                    placeholder(circularProgressDrawable).
                                    override(Helper.dpToPx(mContext, 260), Helper.dpToPx(mContext, 320)).
                                    into(videoImageViewHolder.binding.receiverMessageImage);
                        } catch (Exception ignored) {

                        }

                        String dimensions = String.format(Locale.ENGLISH, "%d:%d", 260, 320);
                        set.clone(videoImageViewHolder.binding.parentReceiveConstraint);
                        set.setDimensionRatio(videoImageViewHolder.binding.receiverMessageImage.getId(), dimensions);
                        set.applyTo(videoImageViewHolder.binding.parentReceiveConstraint);
                        // Reassigns the color local declared in the TEXT_LEFT case; all cases of a
                        // switch share one block scope.
                        color = Helper.getColor(chatModel.getSenderName(), false);
                        videoImageViewHolder.binding.receiverMessageImageTitle.setTextColor(color);
                        videoImageViewHolder.binding.receiverMessageParentImageLayout.setVisibility(View.VISIBLE);
                        videoImageViewHolder.binding.receiverMessageImageTime.setVisibility(View.VISIBLE);
                        videoImageViewHolder.binding.receiverMessageImageTime.setText(DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toLowerCase());

                        videoImageViewHolder.binding.receiverVideoParent.setVisibility(View.VISIBLE);
                        if (chatModel.getAudioTime() != null && chatModel.getAudioTime() > 0) {
                            videoImageViewHolder.binding.receiverMessageVideoTime.setText(DateHelper.formatMilliSecond(chatModel.getAudioTime()));
                        } else {
                            videoImageViewHolder.binding.receiverMessageVideoTime.setText("");
                            videoImageViewHolder.binding.receiverVideoParent.setVisibility(View.GONE);
                        }
                    }

                } else if (messageType.equals(Constants.CHAT_TYPE.IMAGE.name())) {

                    // Image rows load the message field as the image URL, sized by the model's
                    // width and height.
                    ReplyHandler.showReplyForImage(chatModel, position, holder, taskItemAdapterClickListener, isCurrentUser, mContext);

                    if (chatSenderId.equals(currentSenderId)) {

                        if (chatModel.isSyncPending() || chatModel.isRetry()) {
                            videoImageViewHolder.binding.blueTick.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_warning));
                            videoImageViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.red));
                        } else {
                            videoImageViewHolder.binding.blueTick.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_double_tick));
                            if (chatModel.getReadAll()) {
                                videoImageViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.whats_app_blue));
                            } else {
                                videoImageViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.white));
                            }
                        }

                        if (chatModel.isRetry()) {
                            videoImageViewHolder.binding.senderRetry.setVisibility(View.VISIBLE);
                        } else {
                            videoImageViewHolder.binding.senderRetry.setVisibility(View.GONE);
                        }

                        if (taskItemAdapterClickListener != null) {
                            videoImageViewHolder.binding.senderRetry.setOnClickListener(v -> taskItemAdapterClickListener.onRetryClick(chatModel, position));
                            videoImageViewHolder.binding.senderMessageImage.setOnClickListener(v -> {
                                if (getSelectedItemCount() > 0) {
                                    taskItemAdapterClickListener.setActionMode(position);
                                    return;
                                }
                                taskItemAdapterClickListener.onImageClick(chatModel, position);

                            });
                        }

                        videoImageViewHolder.binding.senderMessageImage.setOnLongClickListener(v -> {
                            showPopUp(videoImageViewHolder, position, chatModel, isCurrentUser);
                            return false;
                        });
                        videoImageViewHolder.binding.senderMessagePlay.getRoot().setVisibility(View.GONE);
                        videoImageViewHolder.binding.senderMessageParentImageLayout.setVisibility(View.VISIBLE);
                        videoImageViewHolder.binding.senderMessageImageTime.setVisibility(View.VISIBLE);
                        videoImageViewHolder.binding.senderMessageImageTime.setText(DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toLowerCase());
                        try {
                            // The model's width and height are taken as dp and converted by
                            // Helper.dpToPx for the override size. Exceptions while starting the
                            // load are sent to CrashLogHelper with the URL.
                            Glide.with(mContext).
                                    load(chatModel.getMessage()).placeholder(circularProgressDrawable).
                                    override(Helper.dpToPx(mContext, chatModel.getWidth()), Helper.dpToPx(mContext, chatModel.getHeight())).
                                    into(videoImageViewHolder.binding.senderMessageImage);
                        } catch (Exception e) {
                            String error = "Bitmap Error " + (e.getMessage() != null ? e.getMessage() : "Unknown Error");
                            String url = chatModel.getMessage() != null ? chatModel.getMessage() : "Unknown Url";
                            error = error + " Url " + url;
                            CrashLogHelper.Companion.logError(error);
                            Timber.e(e);
                        }

                        // The image keeps its own aspect ratio: a 1080 by 1920 image gives the
                        // ratio string 1080:1920.
                        String dimensions = String.format(Locale.ENGLISH, "%d:%d", chatModel.getWidth(), chatModel.getHeight());
                        set.clone(videoImageViewHolder.binding.parentSenderConstraint);
                        set.setDimensionRatio(videoImageViewHolder.binding.senderMessageImage.getId(), dimensions);
                        set.applyTo(videoImageViewHolder.binding.parentSenderConstraint);


                    } else {

                        if (taskItemAdapterClickListener != null) {
                            videoImageViewHolder.binding.receiverMessageImage.setOnClickListener(v -> {
                                if (getSelectedItemCount() > 0) {
                                    taskItemAdapterClickListener.setActionMode(position);
                                    return;
                                }
                                taskItemAdapterClickListener.onImageClick(chatModel, position);

                            });
                        }
                        videoImageViewHolder.binding.receiverMessageImage.setOnLongClickListener(v -> {
                            showPopUp(videoImageViewHolder, position, chatModel, isCurrentUser);
                            return false;
                        });

                        // The play badge is hidden here because the holder may last have shown a
                        // video.
                        videoImageViewHolder.binding.receiverMessagePlay.getRoot().setVisibility(View.GONE);
                        videoImageViewHolder.binding.receiverMessageImageTitle.setText(chatModel.getSenderName());
                        videoImageViewHolder.binding.receiverMessageImageTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
                        color = Helper.getColor(chatModel.getSenderName(), false);
                        videoImageViewHolder.binding.receiverMessageImageTitle.setTextColor(color);
                        videoImageViewHolder.binding.receiverMessageParentImageLayout.setVisibility(View.VISIBLE);
                        videoImageViewHolder.binding.receiverMessageImageTime.setVisibility(View.VISIBLE);
                        videoImageViewHolder.binding.receiverMessageImageTime.setText(DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toLowerCase());
                        try {
                            Glide.with(mContext).
                                    load(chatModel.getMessage()).placeholder(circularProgressDrawable).
                                    override(Helper.dpToPx(mContext, chatModel.getWidth()), Helper.dpToPx(mContext, chatModel.getHeight())).
                                    into(videoImageViewHolder.binding.receiverMessageImage);
                        } catch (Exception e) {
                            String error = "Bitmap Error " + (e.getMessage() != null ? e.getMessage() : "Unknown Error");
                            String url = chatModel.getMessage() != null ? chatModel.getMessage() : "Unknown Url";
                            error = error + " Url " + url;
                            CrashLogHelper.Companion.logError(error);
                            Timber.e(e);
                        }
                        String dimensions = String.format(Locale.ENGLISH, "%d:%d", chatModel.getWidth(), chatModel.getHeight());
                        set.clone(videoImageViewHolder.binding.parentReceiveConstraint);
                        set.setDimensionRatio(videoImageViewHolder.binding.receiverMessageImage.getId(), dimensions);
                        set.applyTo(videoImageViewHolder.binding.parentReceiveConstraint);
                    }
                }

                break;

            case AUDIO:
                MessageViewHolder messageViewHolder = (MessageViewHolder) holder;

                // The audio layout holds both a sender bubble and a receiver bubble; both start
                // hidden and one is shown below.
                messageViewHolder.receiver_message_parent_audio_layout.setVisibility(View.GONE);
                messageViewHolder.sender_message_parent_audio_layout.setVisibility(View.GONE);
                messageViewHolder.binding.senderRetry.setVisibility(View.GONE);
                messageViewHolder.binding.senderProfileParent.setVisibility(View.GONE);
                messageViewHolder.binding.receiverProfileParent.setVisibility(View.GONE);

                String senderName = chatModel.getSenderName();

                // ReplyHandler fills the quoted part of the voice row and wires its tap.
                ReplyHandler.showReplyForAudio(chatModel, position, holder, taskItemAdapterClickListener, isCurrentUser, mContext);

                messageViewHolder.receiver_message_audio_title.setText(senderName);
                // Unlike the other types, the title colour here asks Helper.getColor with true as
                // its second argument.
                messageViewHolder.receiver_message_audio_title.setTextColor(Helper.getColor(chatModel.getSenderName(), true));

                if (chatModel.isHighLightBackground()) {
                    messageViewHolder.binding.chatLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.purple_200));
                } else {
                    messageViewHolder.binding.chatLayout.setBackgroundColor(Color.TRANSPARENT);
                }

                Timber.e("position playingPosition %s", playingPosition);
                // The row at playingPosition takes over as playingHolder, so seek-bar ticks and
                // state changes reach the view now showing that message. Every other audio row is
                // reset to idle.
                if (position == playingPosition) {
                    Timber.i("position " + position);
                    playingHolder = messageViewHolder;
                    updatePlayingView();
                } else {
                    Timber.i("position np " + position);
                    Timber.i("position pp " + playingPosition);
                    updateNonPlayingView(messageViewHolder);
                }

                if (chatSenderId.equals(currentSenderId)) {

                    messageViewHolder.binding.senderProfileParent.setVisibility(View.VISIBLE);
                    // The sender avatar is shown only for a non-empty picture URL; a load
                    // exception is logged to CrashLogHelper.
                    if (chatModel.getSenderPic() != null && !chatModel.getSenderPic().isEmpty()) {
                        try {
                            Glide.with(mContext).load(chatModel.getSenderPic()).into(messageViewHolder.binding.senderProfileImageSmall);
                        } catch (Exception e) {
                            String error = e.getMessage() != null ? "Bitmap Error Sender Pic " + e.getMessage() : "Bitmap Error Sender Pic";
                            CrashLogHelper.Companion.logError(error);
                        }
                    } else {
                        messageViewHolder.binding.senderProfileParent.setVisibility(View.GONE);
                    }

                    if (chatModel.isSyncPending() || chatModel.isRetry()) {
                        messageViewHolder.binding.blueTick.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_warning));
                        messageViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.red));
                    } else {
                        messageViewHolder.binding.blueTick.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_double_tick));
                        if (chatModel.getReadAll()) {
                            messageViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.whats_app_blue));
                        } else {
                            messageViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.white));
                        }
                    }

                    if (chatModel.isRetry()) {
                        messageViewHolder.binding.senderRetry.setVisibility(View.VISIBLE);
                    } else {
                        messageViewHolder.binding.senderRetry.setVisibility(View.GONE);
                    }

                    messageViewHolder.binding.senderRetry.setOnClickListener(v -> taskItemAdapterClickListener.onRetryClick(chatModel, position));

                    // Outside a selection, tapping the bubble itself does nothing; playback is
                    // started by the play button handled in MessageViewHolder.
                    messageViewHolder.sender_message_parent_audio_layout.setOnClickListener(v -> {
                        if (getSelectedItemCount() > 0) {
                            taskItemAdapterClickListener.setActionMode(position);
                        }
                    });

                    messageViewHolder.sender_message_parent_audio_layout.setOnLongClickListener(v -> {
                        showPopUp(messageViewHolder, position, chatModel, isCurrentUser);
                        return false;
                    });

                    // The stored duration is treated as seconds here: 75 becomes 75000 ms before
                    // formatting, and null or zero leaves the text empty. The view is hidden
                    // either way.
                    messageViewHolder.sender_message_duration_played.setText(chatModel.getAudioTime() == null ? "" : DateHelper.formatMilliSecond(chatModel.getAudioTime() * 1000L));

                    if (chatModel.getAudioTime() == null || chatModel.getAudioTime() == 0) {
                        messageViewHolder.sender_message_duration_played.setText("");
                    }
                    messageViewHolder.sender_message_duration_played.setVisibility(View.GONE);
                    messageViewHolder.sender_message_parent_audio_layout.setVisibility(View.VISIBLE);
                    messageViewHolder.sender_message_audio_time.setVisibility(View.VISIBLE);
                    messageViewHolder.sender_message_audio_time.setText(DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toLowerCase());
                } else {
                    messageViewHolder.binding.receiverProfileParent.setVisibility(View.VISIBLE);
                    // The receiver avatar is hidden only for a null URL; a load that fails shows
                    // the grey person icon through Glide's error drawable.
                    if (chatModel.getSenderPic() == null) {
                        messageViewHolder.binding.receiverProfileParent.setVisibility(View.GONE);
                    } else {
                        try {
                            Glide.with(mContext).load(chatModel.getSenderPic()).error(R.drawable.ic_person_grey).into(messageViewHolder.binding.receiverProfileImageSmall);
                        } catch (Exception e) {
                            String error = e.getMessage() != null ? "Bitmap Error Receiver Pic " + e.getMessage() : "Bitmap Error Receiver Pic";
                            CrashLogHelper.Companion.logError(error);
                        }
                    }

                    messageViewHolder.receiver_message_parent_audio_layout.setOnClickListener(v -> {
                        if (getSelectedItemCount() > 0) {
                            taskItemAdapterClickListener.setActionMode(position);
                        }
                    });
                    messageViewHolder.receiver_message_duration_played.setText(chatModel.getAudioTime() == null ? "" : DateHelper.formatMilliSecond(chatModel.getAudioTime() * 1000L));

                    if (chatModel.getAudioTime() == null || chatModel.getAudioTime() == 0) {
                        messageViewHolder.receiver_message_duration_played.setText("");
                    }

                    messageViewHolder.receiver_message_duration_played.setVisibility(View.GONE);
                    messageViewHolder.receiver_message_parent_audio_layout.setVisibility(View.VISIBLE);
                    messageViewHolder.receiver_message_audio_time.setVisibility(View.VISIBLE);
                    messageViewHolder.receiver_message_audio_time.setText(DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toLowerCase());

                    messageViewHolder.receiver_message_parent_audio_layout.setOnLongClickListener(v -> {
                        showPopUp(messageViewHolder, position, chatModel, isCurrentUser);
                        return false;
                    });
                }

                break;
            case DOC:
                // Documents reuse the location layout. The message field holds the file path or
                // URL that decides the label, the icon and the PDF preview.
                DocViewHolder docViewHolder = (DocViewHolder) holder;
                docViewHolder.binding.senderMessageParentLocationLayout.setVisibility(View.GONE);
                docViewHolder.binding.receiverMessageParentLocationLayout.setVisibility(View.GONE);
                docViewHolder.binding.senderRetry.setVisibility(View.GONE);

                if (chatModel.isHighLightBackground()) {
                    docViewHolder.binding.chatLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.purple_200));
                } else {
                    docViewHolder.binding.chatLayout.setBackgroundColor(Color.TRANSPARENT);
                }

                ReplyHandler.showReplyForDoc(chatModel, position, holder, taskItemAdapterClickListener, isCurrentUser, mContext);

                if (chatSenderId.equals(currentSenderId)) {
                    if (chatModel.isSyncPending() || chatModel.isRetry()) {
                        docViewHolder.binding.blueTick.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_warning));
                        docViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.red));
                    } else {
                        docViewHolder.binding.blueTick.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_double_tick));
                        if (chatModel.getReadAll()) {
                            docViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.whats_app_blue));
                        } else {
                            docViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.white));
                        }
                    }

                    if (chatModel.isRetry()) {
                        docViewHolder.binding.senderRetry.setVisibility(View.VISIBLE);
                    } else {
                        docViewHolder.binding.senderRetry.setVisibility(View.GONE);
                    }

                    // A PDF gets an image preview only when a thumbnail URL exists; every other
                    // file hides the preview.
                    if (chatModel.getMessage().contains(".pdf")) {
                        if (chatModel.getThumbnail() != null && !chatModel.getThumbnail().isEmpty()) {
                            docViewHolder.binding.senderPdfPreview.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(chatModel.getThumbnail()).into(docViewHolder.binding.senderPdfPreview);
                        } else {
                            docViewHolder.binding.senderPdfPreview.setVisibility(View.GONE);
                        }
                    } else {
                        docViewHolder.binding.senderPdfPreview.setVisibility(View.GONE);
                    }

                    if (taskItemAdapterClickListener != null) {
                        docViewHolder.binding.senderRetry.setOnClickListener(v -> taskItemAdapterClickListener.onRetryClick(chatModel, position));
                        docViewHolder.binding.senderMessageParentLocationLayout.setOnClickListener(v -> {
                            if (getSelectedItemCount() > 0) {
                                taskItemAdapterClickListener.setActionMode(position);
                                return;
                            }
                            taskItemAdapterClickListener.onDocumentClick(chatModel, position);
                        });

                        docViewHolder.binding.senderMessageLocation.setVisibility(View.VISIBLE);

                        docViewHolder.binding.senderMessageParentLocationLayout.setOnLongClickListener(v -> {
                            showPopUp(docViewHolder, position, chatModel, isCurrentUser);
                            return false;
                        });
                    }

                    // The label is the file name when known, otherwise a type word that
                    // getFileType derives from the path.
                    docViewHolder.binding.senderMessageLocationText.setText(getFileType(mContext, chatModel.getMessage(), chatModel.getFileName()));
                    docViewHolder.binding.senderMessageParentLocationLayout.setVisibility(View.VISIBLE);
                    docViewHolder.binding.senderMessageLocationTime.setVisibility(View.VISIBLE);
                    docViewHolder.binding.senderMessageLocationTime.setText(DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toLowerCase());
                    // handleFileType picks ic_doc only for Word paths; every other path gets the
                    // generic file icon.
                    docViewHolder.binding.senderMessageLocation.setImageResource(handleFileType(chatModel.getMessage()));


                } else {
                    docViewHolder.binding.receiverMessageLocationText.setText(getFileType(mContext, chatModel.getMessage(), chatModel.getFileName()));
                    docViewHolder.binding.receiverMessageLocation.setVisibility(View.VISIBLE);

                    if (taskItemAdapterClickListener != null) {
                        docViewHolder.binding.receiverMessageParentLocationLayout.setOnClickListener(v -> {
                            if (getSelectedItemCount() > 0) {
                                taskItemAdapterClickListener.setActionMode(position);
                                return;
                            }
                            taskItemAdapterClickListener.onDocumentClick(chatModel, position);
                        });
                    }

                    docViewHolder.binding.receiverMessageParentLocationLayout.setOnLongClickListener(v -> {
                        showPopUp(docViewHolder, position, chatModel, isCurrentUser);
                        return false;
                    });

                    if (chatModel.getMessage().contains(".pdf")) {
                        if (chatModel.getThumbnail() != null && !chatModel.getThumbnail().isEmpty()) {
                            docViewHolder.binding.receiverPdfPreview.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(chatModel.getThumbnail()).into(docViewHolder.binding.receiverPdfPreview);
                        } else {
                            docViewHolder.binding.receiverPdfPreview.setVisibility(View.GONE);
                        }
                    } else {
                        docViewHolder.binding.receiverPdfPreview.setVisibility(View.GONE);
                    }

                    docViewHolder.binding.receiverMessageLocationTitle.setText(chatModel.getSenderName());
                    docViewHolder.binding.receiverMessageLocationTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
                    docViewHolder.binding.receiverMessageLocation.setImageResource(handleFileType(chatModel.getMessage()));
                    color = Helper.getColor(chatModel.getSenderName(), false);
                    docViewHolder.binding.receiverMessageLocationTitle.setTextColor(color);
                    docViewHolder.binding.receiverMessageParentLocationLayout.setVisibility(View.VISIBLE);
                    docViewHolder.binding.receiverMessageLocationTime.setText(DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toLowerCase());
                }
                break;
            case LOCATION:
                LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
                // Location rows show a fixed localized label and the location icon; a tap goes to
                // onLocationClick with the whole model.
                locationViewHolder.binding.senderMessageParentLocationLayout.setVisibility(View.GONE);
                locationViewHolder.binding.receiverMessageParentLocationLayout.setVisibility(View.GONE);
                locationViewHolder.binding.senderRetry.setVisibility(View.GONE);

                if (chatModel.isHighLightBackground()) {
                    locationViewHolder.binding.chatLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.purple_200));
                } else {
                    locationViewHolder.binding.chatLayout.setBackgroundColor(Color.TRANSPARENT);
                }

                ReplyHandler.showReplyForLoc(chatModel, position, holder, taskItemAdapterClickListener, isCurrentUser, mContext);

                if (chatSenderId.equals(currentSenderId)) {

                    if (chatModel.isSyncPending() || chatModel.isRetry()) {
                        locationViewHolder.binding.blueTick.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_warning));
                        locationViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.red));
                    } else {
                        locationViewHolder.binding.blueTick.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_double_tick));
                        if (chatModel.getReadAll()) {
                            locationViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.whats_app_blue));
                        } else {
                            locationViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.white));
                        }
                    }

                    if (chatModel.isRetry()) {
                        locationViewHolder.binding.senderRetry.setVisibility(View.VISIBLE);
                    } else {
                        locationViewHolder.binding.senderRetry.setVisibility(View.GONE);
                    }

                    if (taskItemAdapterClickListener != null) {
                        locationViewHolder.binding.senderRetry.setOnClickListener(v -> taskItemAdapterClickListener.onRetryClick(chatModel, position));
                        locationViewHolder.binding.senderMessageParentLocationLayout.setOnClickListener(v -> {
                            if (getSelectedItemCount() > 0) {
                                taskItemAdapterClickListener.setActionMode(position);
                                return;
                            }
                            taskItemAdapterClickListener.onLocationClick(chatModel, position);
                        });

                        locationViewHolder.binding.senderMessageLocation.setVisibility(View.VISIBLE);

                        locationViewHolder.binding.senderMessageParentLocationLayout.setOnLongClickListener(v -> {
                            showPopUp(locationViewHolder, position, chatModel, isCurrentUser);
                            return false;
                        });
                    }

                    locationViewHolder.binding.senderMessageLocationText.setText(mContext.getString(R.string.text_location));
                    locationViewHolder.binding.senderMessageParentLocationLayout.setVisibility(View.VISIBLE);
                    locationViewHolder.binding.senderMessageLocationTime.setVisibility(View.VISIBLE);
                    locationViewHolder.binding.senderMessageLocationTime.setText(DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toLowerCase());
                    locationViewHolder.binding.senderMessageLocation.setImageResource(R.drawable.ic_location);


                } else {
                    locationViewHolder.binding.receiverMessageLocationText.setText(mContext.getString(R.string.text_location));

                    // Visibility is set here and again a few lines below to the same value.
                    locationViewHolder.binding.receiverMessageLocationTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);

                    if (taskItemAdapterClickListener != null) {
                        locationViewHolder.binding.receiverMessageParentLocationLayout.setOnClickListener(v -> {
                            if (getSelectedItemCount() > 0) {
                                taskItemAdapterClickListener.setActionMode(position);
                                return;
                            }
                            taskItemAdapterClickListener.onLocationClick(chatModel, position);
                        });
                    }


                    locationViewHolder.binding.receiverMessageParentLocationLayout.setOnLongClickListener(v -> {
                        showPopUp(locationViewHolder, position, chatModel, isCurrentUser);
                        return false;
                    });

                    locationViewHolder.binding.receiverMessageLocationTitle.setText(chatModel.getSenderName());
                    locationViewHolder.binding.receiverMessageLocationTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
                    locationViewHolder.binding.receiverMessageLocation.setImageResource(R.drawable.ic_location);
                    color = Helper.getColor(chatModel.getSenderName(), false);
                    locationViewHolder.binding.receiverMessageLocationTitle.setTextColor(color);
                    locationViewHolder.binding.receiverMessageParentLocationLayout.setVisibility(View.VISIBLE);
                    locationViewHolder.binding.receiverMessageLocationTime.setText(DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toLowerCase());
                }
                break;
            case DELETED:
                DeleteViewHolder deleteViewHolder = (DeleteViewHolder) holder;
                // Deleted rows show a fixed text: R.string.you_delete_this_message on the viewer's
                // own side, and R.string.text_delete_info with the sender's name and colour on the
                // other side.
                deleteViewHolder.binding.senderDeleteParent.setVisibility(View.GONE);
                deleteViewHolder.binding.receiverDeleteParent.setVisibility(View.GONE);

                if (chatSenderId.equals(currentSenderId)) {
                    deleteViewHolder.binding.senderDeleteParent.setVisibility(View.VISIBLE);
                    deleteViewHolder.binding.senderMessageTime.setText(DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toLowerCase());
                    deleteViewHolder.binding.deleteMessageText.setText(mContext.getString(R.string.you_delete_this_message));
                } else {
                    deleteViewHolder.binding.deleteMessageText.setText(mContext.getString(R.string.text_delete_info));
                    deleteViewHolder.binding.receiverMessageTime.setText(DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toLowerCase());
                    deleteViewHolder.binding.messageUserTitle.setText(chatModel.getSenderName());
                    color = Helper.getColor(chatModel.getSenderName(), false);
                    deleteViewHolder.binding.messageUserTitle.setTextColor(color);
                    deleteViewHolder.binding.receiverDeleteParent.setVisibility(View.VISIBLE);
                    deleteViewHolder.binding.receiverMessageTime.setText(DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toLowerCase());
                }

                break;
            case ACTION:
                ActionViewHolder actionViewHolder = (ActionViewHolder) holder;

                // Action rows show only the message text, with no sender, time, highlight or click
                // handling.
                actionViewHolder.binding.actionText.setText(chatModel.getMessage());
                break;

            case CONTACT:
                ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
                // The message field holds the contact text and the thumbnail its picture, which
                // falls back to R.drawable.avatar when the load fails.
                contactViewHolder.binding.senderMessageParentContactLayout.setVisibility(View.GONE);
                contactViewHolder.binding.receiverMessageParentContactLayout.setVisibility(View.GONE);
                contactViewHolder.binding.senderRetry.setVisibility(View.GONE);

                // Contact rows use purple_100 for the highlight, where the other types use
                // purple_200.
                if (chatModel.isHighLightBackground()) {
                    contactViewHolder.binding.chatLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.purple_100));
                } else {
                    contactViewHolder.binding.chatLayout.setBackgroundColor(Color.TRANSPARENT);
                }

                ReplyHandler.showReplyForContact(chatModel, position, holder, taskItemAdapterClickListener, isCurrentUser, mContext);

                if (chatSenderId.equals(currentSenderId)) {

                    if (chatModel.isSyncPending() || chatModel.isRetry()) {
                        contactViewHolder.binding.blueTick.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_warning));
                        contactViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.red));
                    } else {
                        contactViewHolder.binding.blueTick.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_double_tick));
                        if (chatModel.getReadAll()) {
                            contactViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.whats_app_blue));
                        } else {
                            contactViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.white));
                        }
                    }

                    if (chatModel.isRetry()) {
                        contactViewHolder.binding.senderRetry.setVisibility(View.VISIBLE);
                    } else {
                        contactViewHolder.binding.senderRetry.setVisibility(View.GONE);
                    }

                    if (taskItemAdapterClickListener != null) {
                        contactViewHolder.binding.senderRetry.setOnClickListener(v -> taskItemAdapterClickListener.onRetryClick(chatModel, position));
                        contactViewHolder.binding.senderMessageParentContactLayout.setOnClickListener(v -> {
                            if (getSelectedItemCount() > 0) {
                                taskItemAdapterClickListener.setActionMode(position);
                                return;
                            }
                            taskItemAdapterClickListener.onContactClick(chatModel, position);
                        });

                        contactViewHolder.binding.senderMessageContact.setVisibility(View.VISIBLE);

                        contactViewHolder.binding.senderMessageParentContactLayout.setOnLongClickListener(v -> {
                            showPopUp(contactViewHolder, position, chatModel, isCurrentUser);
                            return false;
                        });
                    }

                    contactViewHolder.binding.senderMessageContactText.setText(chatModel.getMessage());
                    contactViewHolder.binding.senderMessageParentContactLayout.setVisibility(View.VISIBLE);
                    contactViewHolder.binding.senderMessageContactTime.setVisibility(View.VISIBLE);
                    contactViewHolder.binding.senderMessageContactTime.setText(DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toLowerCase());
                    Glide.with(mContext).load(chatModel.getThumbnail()).error(R.drawable.avatar).into(contactViewHolder.binding.senderMessageContact);


                } else {
                    contactViewHolder.binding.receiverMessageContactText.setText(chatModel.getMessage());
                    contactViewHolder.binding.receiverMessageContact.setVisibility(View.VISIBLE);

                    if (taskItemAdapterClickListener != null) {
                        contactViewHolder.binding.receiverMessageParentContactLayout.setOnClickListener(v -> {
                            if (getSelectedItemCount() > 0) {
                                taskItemAdapterClickListener.setActionMode(position);
                                return;
                            }
                            taskItemAdapterClickListener.onContactClick(chatModel, position);
                        });
                    }


                    contactViewHolder.binding.receiverMessageParentContactLayout.setOnLongClickListener(v -> {
                        showPopUp(contactViewHolder, position, chatModel, isCurrentUser);
                        return false;
                    });

                    contactViewHolder.binding.receiverMessageContactTitle.setText(chatModel.getSenderName());
                    contactViewHolder.binding.receiverMessageContactTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
                    Glide.with(mContext).load(chatModel.getThumbnail()).error(R.drawable.avatar).into(contactViewHolder.binding.receiverMessageContact);
                    color = Helper.getColor(chatModel.getSenderName(), false);
                    contactViewHolder.binding.receiverMessageContactTitle.setTextColor(color);
                    contactViewHolder.binding.receiverMessageParentContactLayout.setVisibility(View.VISIBLE);
                    contactViewHolder.binding.receiverMessageContactTime.setText(DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toLowerCase());
                }

                break;

            case VIDEO_CALL_SUCCESS:
                VideoCallViewHolder videoCallViewHolder = (VideoCallViewHolder) holder;
                // Call rows format the time with the same pattern but upper-case it with
                // Locale.ROOT, where message rows lower-case it.
                String textTimestamp = mContext.getString(R.string.video_call_at) + " " + DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toUpperCase(Locale.ROOT);
                videoCallViewHolder.binding.text.setText(textTimestamp);

                break;
            case VIDEO_CALL_FAILED:
                MissVideoCallViewHolder missVideoCallViewHolder = (MissVideoCallViewHolder) holder;

                // Direction decides the wording: a failed call the viewer placed reads as
                // unanswered, and one from the other party reads as missed.
                if (chatSenderId.equals(currentSenderId)) {
                    textTimestamp = mContext.getString(R.string.un_answered_at) + " " + DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toUpperCase(Locale.ROOT);
                } else {
                    textTimestamp = mContext.getString(R.string.missed_video_call_at) + " " + DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toUpperCase(Locale.ROOT);
                }
                missVideoCallViewHolder.binding.text.setText(textTimestamp);

                break;

            case AUDIO_CALL_FAILED:
                missVideoCallViewHolder = (MissVideoCallViewHolder) holder;

                if (chatSenderId.equals(currentSenderId)) {
                    textTimestamp = mContext.getString(R.string.un_answered_at) + " " + DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toUpperCase(Locale.ROOT);
                } else {
                    textTimestamp = mContext.getString(R.string.missed_audio_call_at) + " " + DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toUpperCase(Locale.ROOT);
                }
                missVideoCallViewHolder.binding.text.setText(textTimestamp);

                break;

            case AUDIO_CALL_SUCCESS:
                videoCallViewHolder = (VideoCallViewHolder) holder;
                textTimestamp = mContext.getString(R.string.audio_call_at) + " " + DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toUpperCase(Locale.ROOT);
                // Audio calls reuse the video-call holder and swap in the audio icon.
                videoCallViewHolder.binding.icon.setImageResource(R.drawable.ic_audio_red);
                videoCallViewHolder.binding.text.setText(textTimestamp);

                break;
            case GIFT_REQUEST:
                GiftRequestViewHolder giftRequestViewHolder = (GiftRequestViewHolder) holder;
                // The gift is stored as JSON in the message text and parsed with Gson on every
                // bind. A null text gives a null model, and the row is then left unfilled.
                String giftJson = chatModel.getText();
                Gson gson = new Gson();
                GiftModel giftModel = gson.fromJson(giftJson, GiftModel.class);

                if (giftModel != null) {
                    // An animation URL, when present, is used instead of the still image URL.
                    if (giftModel.getAnimationUrl() != null) {
                        Glide.with(mContext)
                                .load(giftModel.getAnimationUrl())
                                .into(giftRequestViewHolder.binding.giftImage);
                    } else {
                        Glide.with(mContext)
                                .load(giftModel.getUrl())
                                .into(giftRequestViewHolder.binding.giftImage);
                    }

                    giftRequestViewHolder.binding.sendGiftBtn.setVisibility(View.VISIBLE);

                    // The send button is hidden on the viewer's own request and shown for requests
                    // from others.
                    if (chatSenderId.equals(currentSenderId)) {
                        giftRequestViewHolder.binding.sendGiftBtn.setVisibility(View.GONE);
                        giftRequestViewHolder.binding.streamerRequestTxt.setText("You have requested");
                    } else {
                        giftRequestViewHolder.binding.streamerRequestTxt.setText(chatModel.getSenderName() + " has requested");
                    }

                    // Count suffix: a count of 3 gives " x 3", while 1 or less drops it. Amount 50
                    // with count 3 shows the currency sign, 50, then " x 3".
                    String x = " x " + giftModel.getCount();
                    String s = "";
                    if (giftModel.getCount() <= 1) {
                        x = "";
                    }

                    s = formatByNumberRupee(giftModel.getAmount(), false) + x;
                    giftRequestViewHolder.binding.giftAmountSent.setText(s);

                    // Streamers see the amount in beans instead: BaseActivity.getRupeeToBean()
                    // times the streamer amount, followed by the same suffix, with the bean icon
                    // shown.
                    if (BaseActivity.Companion.isStreamer()) {
                        s = (BaseActivity.getRupeeToBean() * giftModel.getStreamerAmount()) + x;
                        giftRequestViewHolder.binding.giftAmountSent.setText(s);
                        giftRequestViewHolder.binding.beanIcon.setVisibility(View.VISIBLE);
                    }

                    // giftModel is assigned again in the GIFT_SENT case, so it is not effectively
                    // final and the lambda needs this copy.
                    GiftModel requestedGift = giftModel;
                    giftRequestViewHolder.binding.sendGiftBtn.setOnClickListener(v -> {
                        if (taskItemAdapterClickListener != null) {
                            taskItemAdapterClickListener.onGiftSent(requestedGift, chatModel.getId());
                        }
                    });

                }

                break;
            case GIFT_SENT:
                GiftSendViewHolder giftSendViewHolder = (GiftSendViewHolder) holder;
                // Reuses the giftJson, gson and giftModel locals declared in the GIFT_REQUEST
                // case, since all cases share one scope.
                giftJson = chatModel.getText();
                gson = new Gson();
                giftModel = gson.fromJson(giftJson, GiftModel.class);

                if (giftModel != null) {

                    if (giftModel.getAnimationUrl() != null) {
                        Glide.with(mContext)
                                .load(giftModel.getAnimationUrl())
                                .into(giftSendViewHolder.binding.giftImage);
                    } else {
                        Glide.with(mContext)
                                .load(giftModel.getUrl())
                                .into(giftSendViewHolder.binding.giftImage);
                    }

                    String s = "";

                    if (chatSenderId.equals(currentSenderId)) {
                        s = "You have sent";
                    } else {
                        s = chatModel.getSenderName() + " has sent";
                    }
                    giftSendViewHolder.binding.streamerRequest.setText(s);

                    // Same count-suffix rule as the request row.
                    String x = " x " + giftModel.getCount();
                    s = "";
                    if (giftModel.getCount() <= 1) {
                        x = "";
                    }
                    s = formatByNumberRupee(giftModel.getAmount(), false) + x;
                    giftSendViewHolder.binding.giftAmountReceived.setText(s);

                    if (BaseActivity.Companion.isStreamer()) {
                        s = (BaseActivity.getRupeeToBean() * giftModel.getStreamerAmount()) + x;
                        giftSendViewHolder.binding.giftAmountReceived.setText(s);
                        giftSendViewHolder.binding.beanIcon.setVisibility(View.VISIBLE);
                    }

                }

                break;
            case LOCKED_IMAGE:
                LockedImageViewHolder lockedImageViewHolder = (LockedImageViewHolder) holder;
                // On the sender's side, a locked photo is always shown clear, with a lock or
                // unlock badge. Other viewers see it blurred with a pay prompt until isUnlocked()
                // is true.
                lockedImageViewHolder.binding.receiverMessageParentImageLayout.setVisibility(View.GONE);
                lockedImageViewHolder.binding.senderMessageParentImageLayout.setVisibility(View.GONE);
                lockedImageViewHolder.binding.receiverFromCamera.setVisibility(View.GONE);
                lockedImageViewHolder.binding.senderLockedParent.setVisibility(View.GONE);
                lockedImageViewHolder.binding.receiverLockedParent.setVisibility(View.GONE);
                lockedImageViewHolder.binding.senderRetry.setVisibility(View.GONE);

                if (chatSenderId.equals(currentSenderId)) {
                    if (chatModel.isSyncPending() || chatModel.isRetry()) {
                        lockedImageViewHolder.binding.blueTick.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_warning));
                        lockedImageViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.red));
                    } else {
                        lockedImageViewHolder.binding.blueTick.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_double_tick));
                        if (chatModel.getReadAll()) {
                            lockedImageViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.whats_app_blue));
                        } else {
                            lockedImageViewHolder.binding.blueTick.setColorFilter(ContextCompat.getColor(mContext, R.color.white));
                        }
                    }

                    if (chatModel.isRetry()) {
                        lockedImageViewHolder.binding.senderRetry.setVisibility(View.VISIBLE);
                    } else {
                        lockedImageViewHolder.binding.senderRetry.setVisibility(View.GONE);
                    }

                    lockedImageViewHolder.binding.senderLockedParent.setVisibility(View.VISIBLE);

                    // The badge and caption follow isUnlocked(), so the sender can see whether the
                    // recipient has paid.
                    if (chatModel.isUnlocked()) {
                        lockedImageViewHolder.binding.senderUnlockIcon.setVisibility(View.VISIBLE);
                        lockedImageViewHolder.binding.senderLockIcon.setVisibility(View.GONE);
                        lockedImageViewHolder.binding.lockTv.setText(mContext.getString(R.string.unlocked));
                    } else {
                        lockedImageViewHolder.binding.senderUnlockIcon.setVisibility(View.GONE);
                        lockedImageViewHolder.binding.senderLockIcon.setVisibility(View.VISIBLE);
                        lockedImageViewHolder.binding.lockTv.setText(mContext.getString(R.string.locked));
                    }

                    if (taskItemAdapterClickListener != null) {
                        lockedImageViewHolder.binding.senderRetry.setOnClickListener(v -> taskItemAdapterClickListener.onRetryClick(chatModel, position));
                        lockedImageViewHolder.binding.senderMessageImage.setOnClickListener(v -> {
                            if (getSelectedItemCount() > 0) {
                                taskItemAdapterClickListener.setActionMode(position);
                                return;
                            }
                            taskItemAdapterClickListener.onImageClick(chatModel, position);

                        });
                    }

                    lockedImageViewHolder.binding.senderMessageImage.setOnLongClickListener(v -> {
                        showPopUp(lockedImageViewHolder, position, chatModel, isCurrentUser);
                        return false;
                    });
                    lockedImageViewHolder.binding.senderMessagePlay.getRoot().setVisibility(View.GONE);
                    lockedImageViewHolder.binding.senderMessageParentImageLayout.setVisibility(View.VISIBLE);
                    lockedImageViewHolder.binding.senderMessageImageTime.setVisibility(View.VISIBLE);
                    lockedImageViewHolder.binding.senderMessageImageTime.setText(DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toLowerCase());
                    try {
                        Glide.with(mContext).
                                load(chatModel.getMessage()).placeholder(circularProgressDrawable).
                                override(Helper.dpToPx(mContext, chatModel.getWidth()), Helper.dpToPx(mContext, chatModel.getHeight())).
                                into(lockedImageViewHolder.binding.senderMessageImage);
                    } catch (Exception e) {
                        String error = "Bitmap Error " + (e.getMessage() != null ? e.getMessage() : "Unknown Error");
                        String url = chatModel.getMessage() != null ? chatModel.getMessage() : "Unknown Url";
                        error = error + " Url " + url;
                        CrashLogHelper.Companion.logError(error);
                    }
                    // As with plain images, the model's width and height set the ConstraintLayout
                    // ratio.
                    String dimensions = String.format(Locale.ENGLISH, "%d:%d", chatModel.getWidth(), chatModel.getHeight());
                    set.clone(lockedImageViewHolder.binding.parentSenderConstraint);
                    set.setDimensionRatio(lockedImageViewHolder.binding.senderMessageImage.getId(), dimensions);
                    set.applyTo(lockedImageViewHolder.binding.parentSenderConstraint);

                } else {

                    if (taskItemAdapterClickListener != null) {
                        lockedImageViewHolder.binding.receiverMessageImage.setOnClickListener(v -> {
                            if (getSelectedItemCount() > 0) {
                                taskItemAdapterClickListener.setActionMode(position);
                                return;
                            }
                            taskItemAdapterClickListener.onImageClick(chatModel, position);
                        });
                    }
                    lockedImageViewHolder.binding.receiverMessageImage.setOnLongClickListener(v -> {
                        showPopUp(lockedImageViewHolder, position, chatModel, isCurrentUser);
                        return false;
                    });
                    lockedImageViewHolder.binding.receiverMessageImageTitle.setText(chatModel.getSenderName());
                    lockedImageViewHolder.binding.receiverMessageImageTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
                    color = Helper.getColor(chatModel.getSenderName(), false);
                    lockedImageViewHolder.binding.receiverMessageImageTitle.setTextColor(color);
                    lockedImageViewHolder.binding.receiverMessageParentImageLayout.setVisibility(View.VISIBLE);
                    lockedImageViewHolder.binding.receiverMessageImageTime.setVisibility(View.VISIBLE);
                    lockedImageViewHolder.binding.receiverMessageImageTime.setText(DateHelper.formatDate(chatModel.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").toLowerCase());

                    // An unlocked photo loads without blur and clears the pay caption, which the
                    // holder may still carry from a locked message.
                    if (chatModel.isUnlocked()) {
                        try {
                            Glide.with(mContext).
                                    load(chatModel.getMessage()).placeholder(circularProgressDrawable).
                                    override(Helper.dpToPx(mContext, chatModel.getWidth()), Helper.dpToPx(mContext, chatModel.getHeight())).
                                    into(lockedImageViewHolder.binding.receiverMessageImage);
                        } catch (Exception e) {
                            String error = "Bitmap Error " + (e.getMessage() != null ? e.getMessage() : "Unknown Error");
                            String url = chatModel.getMessage() != null ? chatModel.getMessage() : "Unknown Url";
                            error = error + " Url " + url;
                            CrashLogHelper.Companion.logError(error);
                        }
                        lockedImageViewHolder.binding.receiverLockedParent.setVisibility(View.GONE);
                        lockedImageViewHolder.binding.receiverLockMessage.setText("");


                    } else {
                        // BlurTransformation(60, 1) blurs with radius 60 and sampling 1, applied
                        // as the bitmap transformation of this load only.
                        try {
                            Glide.with(mContext).
                                    load(chatModel.getMessage()).placeholder(circularProgressDrawable).
                                    override(Helper.dpToPx(mContext, chatModel.getWidth()), Helper.dpToPx(mContext, chatModel.getHeight())).
                                    apply(RequestOptions.bitmapTransform(new BlurTransformation(60, 1))).
                                    into(lockedImageViewHolder.binding.receiverMessageImage);
                        } catch (Exception e) {
                            String error = "Bitmap Error " + (e.getMessage() != null ? e.getMessage() : "Unknown Error");
                            String url = chatModel.getMessage() != null ? chatModel.getMessage() : "Unknown Url";
                            error = error + " Url " + url;
                            CrashLogHelper.Companion.logError(error);
                        }

                        lockedImageViewHolder.binding.receiverLockedParent.setVisibility(View.VISIBLE);
                        // With the default messageUnlockAmount of 10, the caption is Pay, the sign
                        // from Helper.getSign(false), then 10 to unlock photo.
                        lockedImageViewHolder.binding.receiverLockMessage.setText("Pay " + Helper.getSign(false) + messageUnlockAmount + " to unlock photo");
                    }

                    String dimensions = String.format(Locale.ENGLISH, "%d:%d", chatModel.getWidth(), chatModel.getHeight());
                    set.clone(lockedImageViewHolder.binding.parentReceiveConstraint);
                    set.setDimensionRatio(lockedImageViewHolder.binding.receiverMessageImage.getId(), dimensions);
                    set.applyTo(lockedImageViewHolder.binding.parentReceiveConstraint);
                }
                break;
        }
        // Runs after every case so a selected row's colour overrides the per-type highlight.
        toggleCheckedIcon(holder, position);
    }

    /**
     * When the holder showing the playing voice message is recycled, its controls are reset and
     * playingHolder is dropped, so seek-bar ticks stop writing into a view about to show another
     * message. Playback itself goes on, and the controls come back when that position is bound
     * again.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof MessageViewHolder) {
            int adapterPosition = holder.getAbsoluteAdapterPosition();
            if (playingPosition == adapterPosition) {
                updateNonPlayingView(playingHolder);
                playingHolder = null;
            }
        }
    }

    /**
     * Puts an audio row into its idle look: seek bars disabled and at 0, play icons shown,
     * spinners hidden. Both sender and receiver halves are reset, since one holder contains both.
     * The tick is stopped only when the row is the playing holder, so resetting another recycled
     * row does not freeze the playing one. Exceptions are logged.
     */
    private void updateNonPlayingView(MessageViewHolder holder) {

        if (playingHolder != null) {
            if (holder == playingHolder) {
                uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
            }
        }
        try {
            holder.sender_sbProgress.setEnabled(false);
            holder.sender_sbProgress.setProgress(0);
            holder.sender_ivPlayPause.setImageResource(R.drawable.ic_play);
            holder.sender_ivPlayPause.setVisibility(View.VISIBLE);
            holder.sender_progress_bar.setVisibility(View.INVISIBLE);

            holder.receiver_sbProgress.setEnabled(false);
            holder.receiver_sbProgress.setProgress(0);

            holder.receiver_ivPlayPause.setImageResource(R.drawable.ic_play);
            holder.receiver_ivPlayPause.setVisibility(View.VISIBLE);
            holder.receiver_progress_bar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            Timber.e("error %s", e.getMessage());
        }
    }

    /**
     * Refreshes playingHolder from mediaPlayer on the side chosen by isSender. While playing, it
     * sets the bar's max to the duration and its progress to the current position, both in ms,
     * shows the pause icon and posts a tick. When paused or not yet prepared, it removes pending
     * ticks and shows the play icon. With no player, only the button and bar are enabled.
     */
    private void updatePlayingView() {
        if (playingHolder != null) {
            if (isSender) {
                playingHolder.sender_ivPlayPause.setVisibility(View.VISIBLE);
                playingHolder.sender_sbProgress.setEnabled(true);
            } else {
                playingHolder.receiver_ivPlayPause.setVisibility(View.VISIBLE);
                playingHolder.receiver_sbProgress.setEnabled(true);
            }

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    if (isSender) {
                        playingHolder.sender_sbProgress.setMax(mediaPlayer.getDuration());
                        playingHolder.sender_sbProgress.setProgress(mediaPlayer.getCurrentPosition());
                        playingHolder.sender_message_duration_played.setVisibility(View.GONE);
                        uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
                        playingHolder.sender_ivPlayPause.setImageResource(R.drawable.ic_pause);
                        playingHolder.sender_progress_bar.setVisibility(View.INVISIBLE);
                    } else {
                        Timber.e("mediaPlayer.getCurrentPosition() " + mediaPlayer.getCurrentPosition());
                        Timber.e("mediaPlayer.getDuration() " + mediaPlayer.getDuration());
                        playingHolder.receiver_sbProgress.setMax(mediaPlayer.getDuration());
                        playingHolder.receiver_sbProgress.setProgress(mediaPlayer.getCurrentPosition());
                        playingHolder.receiver_message_duration_played.setVisibility(View.GONE);
                        uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
                        playingHolder.receiver_ivPlayPause.setImageResource(R.drawable.ic_pause);
                        playingHolder.receiver_progress_bar.setVisibility(View.INVISIBLE);

                    }
                } else {
                    if (isSender) {
                        uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
                        playingHolder.sender_ivPlayPause.setImageResource(R.drawable.ic_play);
                    } else {
                        uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
                        playingHolder.receiver_ivPlayPause.setImageResource(R.drawable.ic_play);
                    }

                }

            }
        }
    }

    /**
     * Swaps the play button for the spinner while the player prepares, and back afterwards.
     * INVISIBLE, unlike GONE, keeps the spinner's space in the layout.
     */
    private void updateProgress(boolean show) {
        if (playingHolder != null) {
            if (isSender) {
                if (show) {
                    playingHolder.sender_progress_bar.setVisibility(View.VISIBLE);
                    playingHolder.sender_ivPlayPause.setVisibility(View.GONE);
                } else {
                    playingHolder.sender_progress_bar.setVisibility(View.INVISIBLE);
                    playingHolder.sender_ivPlayPause.setVisibility(View.VISIBLE);
                }
            } else {
                if (show) {
                    playingHolder.receiver_progress_bar.setVisibility(View.VISIBLE);
                    playingHolder.receiver_ivPlayPause.setVisibility(View.GONE);
                } else {
                    playingHolder.receiver_progress_bar.setVisibility(View.INVISIBLE);
                    playingHolder.receiver_ivPlayPause.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Entry point for screens to end playback; does nothing when no player exists.
     */
    public void stopPlayer() {
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Maps a message to its view-type id. The deleted flag is checked first, so a deleted message
     * of any type shows as DELETED. Text splits by sender identity into right and left, and images
     * and videos share VIDEO. An unknown type falls back to super.getItemViewType, which
     * onCreateViewHolder renders with the outgoing text layout.
     */
    @Override
    public int getItemViewType(int position) {
        String messageType = data.get(position).getMessageType();
        String chatSenderId = data.get(position).getSenderId() + data.get(position).getSenderType();
        String currentSenderId = currentId + userRole;

        if (data.get(position).getDeleted()) {
            return DELETED;
        } else if (messageType.equals(Constants.CHAT_TYPE.TEXT.name())) {
            if (chatSenderId.equals(currentSenderId)) {
                return TEXT_RIGHT;
            } else {
                return TEXT_LEFT;
            }
        } else if (messageType.equals(Constants.CHAT_TYPE.GIFT_REQUEST.name())) {
            return GIFT_REQUEST;
        } else if (messageType.equals(Constants.CHAT_TYPE.GIFT_SENT.name())) {
            return GIFT_SENT;
        } else if (messageType.equals(Constants.CHAT_TYPE.LOCKED_IMAGE.name())) {
            return LOCKED_IMAGE;
        } else if (messageType.equals(Constants.CHAT_TYPE.AUDIO.name())) {
            return AUDIO;
        } else if (messageType.equals(Constants.CHAT_TYPE.LOCATION.name())) {
            return LOCATION;
        } else if (messageType.equals(Constants.CHAT_TYPE.IMAGE.name()) || messageType.equals(Constants.CHAT_TYPE.VIDEO.name())) {
            return VIDEO;
        } else if (messageType.equals(Constants.CHAT_TYPE.CONTACT.name())) {
            return CONTACT;
        } else if (messageType.equals(Constants.CHAT_TYPE.DOCUMENT.name())) {
            return DOC;
        } else if (messageType.equals(Constants.CHAT_TYPE.VIDEO_CALL.name())) {
            // Only the exact status FAILED selects the failed layout, for video and audio calls
            // alike; any other status counts as a successful call.
            if (data.get(position).getVideoCallStatus().equals("FAILED")) {
                return VIDEO_CALL_FAILED;
            }
            return VIDEO_CALL_SUCCESS;
        } else if (messageType.equals(Constants.CHAT_TYPE.AUDIO_CALL.name())) {
            if (data.get(position).getVideoCallStatus().equals("FAILED")) {
                return AUDIO_CALL_FAILED;
            }
            return AUDIO_CALL_SUCCESS;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Reports 0 while data is not set.
        return data == null ? 0 : data.size();
    }

    public static class VideoImageViewHolder extends RecyclerView.ViewHolder {

        public ItemOutcomingImageMessageBinding binding;

        public VideoImageViewHolder(ItemOutcomingImageMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }

    }

    /**
     * The title's visibility follows showTitle once, at construction; binds of text rows do not
     * change it again.
     */
    public static class TextMessageInViewHolder extends RecyclerView.ViewHolder {
        public ItemIncomingTextMessageBinding binding;

        public TextMessageInViewHolder(ItemIncomingTextMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.messageUserTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }

    }

    public static class TextMessageOutViewHolder extends RecyclerView.ViewHolder {
        public ItemOutcomingTextMessageBinding binding;

        public TextMessageOutViewHolder(ItemOutcomingTextMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    /**
     * Inner rather than static because its handlers read and change the adapter's playback state.
     * It listens to both play buttons and both seek bars itself and caches the binding's views in
     * fields used by the adapter's progress methods.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
        public ItemAudioMessageBinding binding;
        public ProgressBar sender_progress_bar, receiver_progress_bar;
        public LinearLayout sender_message_parent_audio_layout, receiver_message_parent_audio_layout;
        public TextView sender_message_audio_time, sender_message_duration_played, receiver_message_audio_time, receiver_message_duration_played;
        public TextView receiver_message_audio_title;
        ImageView sender_ivPlayPause, receiver_ivPlayPause;
        SeekBar sender_sbProgress, receiver_sbProgress;

        public MessageViewHolder(ItemAudioMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.sender_ivPlayPause = binding.senderIvPlayPause;
            this.receiver_ivPlayPause = binding.receiverIvPlayPause;
            this.sender_ivPlayPause.setOnClickListener(this);
            this.receiver_ivPlayPause.setOnClickListener(this);
            this.sender_sbProgress = binding.senderSbProgress;
            this.receiver_sbProgress = binding.receiverSbProgress;
            this.sender_sbProgress.setOnSeekBarChangeListener(this);
            this.receiver_sbProgress.setOnSeekBarChangeListener(this);
            this.sender_progress_bar = binding.senderProgressBar;
            this.receiver_progress_bar = binding.receiverProgressBar;
            this.receiver_message_audio_time = binding.receiverMessageAudioTime;
            this.sender_message_audio_time = binding.senderMessageAudioTime;
            this.receiver_message_audio_title = binding.receiverMessageAudioTitle;
            this.sender_message_parent_audio_layout = binding.senderMessageParentAudioLayout;
            this.receiver_message_parent_audio_layout = binding.receiverMessageParentAudioLayout;
            this.receiver_message_duration_played = binding.receiverMessageDurationPlayed;
            this.sender_message_duration_played = binding.senderMessageDurationPlayed;
            binding.receiverMessageAudioTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }

        /**
         * Play button handler; during a selection the tap toggles the row instead. Tapping the
         * playing row pauses or resumes its player. Tapping another row records it as playing,
         * resets the old row, releases the old player on the click path, takes over playingHolder,
         * works out the side from the sender and starts playback. For a new row, updatePlayingView
         * still shows the play icon until the prepared listener refreshes it.
         */
        @Override
        public void onClick(View v) {
            if (getSelectedItemCount() > 0 && taskItemAdapterClickListener != null) {
                taskItemAdapterClickListener.setActionMode(getAbsoluteAdapterPosition());
                return;
            }
            if (getAbsoluteAdapterPosition() == playingPosition) {
                // With no player there is nothing to pause or resume.
                if (mediaPlayer == null) return;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
            } else {
                playingPosition = getAbsoluteAdapterPosition();
                // The id is kept so the playing row can be found again after rows are added.
                currentPlayingId = data.get(playingPosition).getId();
                if (mediaPlayer != null) {
                    if (playingHolder != null) {
                        updateNonPlayingView(playingHolder);
                    }
                    // With fromClick true, the field keeps pointing at the old player until
                    // startMediaPlayer replaces it, and a background release never clears the new
                    // one.
                    stopAndReleaseMediaPlayer(mediaPlayer, true, null);
                }
                playingHolder = this;

                // Same identity test as onBindViewHolder: sender id plus sender type against
                // viewer id plus userRole.
                isSender = (data.get(playingPosition).getSenderId() + data.get(playingPosition).getSenderType()).equals(currentId + userRole);
                startMediaPlayer(data.get(playingPosition));
            }
            updatePlayingView();
        }

        /**
         * Reacts only while the player is playing. A drag by the user seeks to the bar value,
         * which is in ms because the max was set to the duration, and the played-duration text is
         * cleared. Updates from the 100 ms tick arrive with fromUser false and do not seek.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mediaPlayer == null) return;
            if (mediaPlayer.isPlaying()) {
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                }
                long minute;
                long second;
                minute = TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getCurrentPosition());
                second = TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getCurrentPosition()) % 60;

                if (isSender) {
                    sender_message_duration_played.setText("");
                } else {
                    receiver_message_duration_played.setText("");
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Do nothing
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Do nothing
        }

        /**
         * With downloadedAudio set, a fresh unprepared player is stored in mediaPlayer and the
         * item goes to the single-argument onAudioClick, whose default does nothing. Otherwise the
         * message field is streamed as a URL through playAudio.
         */
        private void startMediaPlayer(GroupModel item) {
            if (downloadedAudio) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
                if (taskItemAdapterClickListener != null) {
                    taskItemAdapterClickListener.onAudioClick(item);
                }
            } else playAudio(item.getMessage());
        }
    }

    public static class DeleteViewHolder extends RecyclerView.ViewHolder {
        ItemDeleteMessageBinding binding;

        public DeleteViewHolder(ItemDeleteMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Title visibility follows showTitle at construction only.
            binding.messageUserTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        }
    }


    /**
     * Documents reuse the location layout binding; only the bind code differs from
     * LocationViewHolder.
     */
    public static class DocViewHolder extends RecyclerView.ViewHolder {
        public ItemLocationMessageBinding binding;

        public DocViewHolder(ItemLocationMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    public static class LocationViewHolder extends RecyclerView.ViewHolder {
        public ItemLocationMessageBinding binding;

        public LocationViewHolder(ItemLocationMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }


    public static class ActionViewHolder extends RecyclerView.ViewHolder {
        public ActionLiBinding binding;

        public ActionViewHolder(ActionLiBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }


    /**
     * Callbacks the adapter raises for row actions; the adapter accepts a null listener. Directly
     * from the adapter come onRetryClick, onVideoClick, onDocumentClick, onImageClick,
     * onLocationClick, setActionMode, onForward and the defaulted onAudioClick, onContactClick and
     * onGiftSent. The three defaults do nothing unless overridden.
     */
    public interface TaskItemAdapterClickListener {
        void onRetryClick(GroupModel task, int position);

        void onVideoClick(GroupModel task, int position);

        void onAudioClick(GroupModel task, int position);

        void onShareClick(GroupModel task, int position);

        void onReplyClick(GroupModel task, int position);

        void onDocumentClick(GroupModel task, int position);

        void onImageClick(GroupModel task, int position);

        void onLocationClick(GroupModel task, int position);

        void onInfoClick(GroupModel task, int position);

        /**
         * Receives the tapped position whenever a selection is active and a row is tapped or
         * long-pressed.
         */
        void setActionMode(int position);

        void onLongClick(GroupModel task, int position);

        void onCopyClick(GroupModel task, int position);

        void onReplyMessage(GroupModel task, int position);

        void onForward(GroupModel task, int position);

        /**
         * Overload without a position, called by startMediaPlayer when downloadedAudio is set.
         */
        default void onAudioClick(GroupModel task) {
        }

        default void onContactClick(GroupModel task, int position) {
        }

        /**
         * Raised by the send button on a gift request, with the parsed gift and the request
         * message's id.
         */
        default void onGiftSent(GiftModel model, Long messageId) {
        }


    }

    public static class VideoCallViewHolder extends RecyclerView.ViewHolder {
        public SuccessVideoCallLiBinding binding;

        public VideoCallViewHolder(SuccessVideoCallLiBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class MissVideoCallViewHolder extends RecyclerView.ViewHolder {
        public MissedVideoCallLiBinding binding;

        public MissVideoCallViewHolder(MissedVideoCallLiBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public ItemContactMessageBinding binding;

        public ContactViewHolder(ItemContactMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    /**
     * Returns a label for a document: fileName when it is not null, otherwise a word chosen by
     * substring checks on the path, in the order PDF, XLS, DOC. Anything else gets the text after
     * the last dot, capitalized by TextUtils. Example: a/report.xlsx contains .xls and gets
     * R.string.text_xls; a/notes.txt gives txt, then its capitalized form.
     */
    public static String getFileType(Context context, String filePath, String fileName) {
        String doc = context.getString(R.string.text_pdf);
        if (fileName != null)
            return fileName;
        if (filePath.contains(".pdf"))
            doc = context.getString(R.string.text_pdf);
        else if (filePath.contains(".xls"))
            doc = context.getString(R.string.text_xls);
        else if (filePath.contains(".doc") || filePath.contains(".docx"))
            doc = context.getString(R.string.text_doc);
        else {
            // lastIndexOf keeps only the last extension, so archive.tar.gz yields .gz and then gz.
            doc = filePath.substring(filePath.lastIndexOf("."));
            doc = doc.replace(".", "");
            doc = TextUtils.capitalize(doc);
        }

        return doc;
    }

    /**
     * Notified from the release worker thread once a background release has run.
     */
    public interface MediaPlayerInfo {
        void released();
    }

    /**
     * Picks the row icon. Only a path containing .doc, which includes .docx, and none of .pdf,
     * .xls or .apk gets ic_doc. Everything else, for example a.txt or a.pdf, gets ic_file.
     */
    public static int handleFileType(String filePath) {
        if (filePath.contains(".pdf") || filePath.contains(".xls") || filePath.contains(".apk") || !filePath.contains(".doc") && !filePath.contains(".docx"))
            return R.drawable.ic_file;
        else
            return R.drawable.ic_doc;
    }

    /**
     * Appends a page of messages and notifies only the new range: 20 rows plus 5 gives an
     * insertion at 20 of count 5. When something is playing, playingPosition is recomputed by
     * scanning for currentPlayingId; the last row with that id wins and rows with a null id are
     * skipped.
     */
    public void addAll(ArrayList<GroupModel> chatModelArrayList) {
        data.addAll(chatModelArrayList);
        notifyItemRangeInserted(data.size() - chatModelArrayList.size(), chatModelArrayList.size());
        if (currentPlayingId == null || currentPlayingId == -1)
            return;

        for (int i = 0; i < data.size(); i++) {
            GroupModel chatModel1 = data.get(i);
            if (chatModel1 == null || chatModel1.getId() == null) continue;
            if (currentPlayingId.equals(chatModel1.getId())) {
                playingPosition = i;
            }
        }
    }

    /**
     * Empties both the adapter data and the list given to the constructor, then redraws every row.
     */
    public void clear() {
        data.clear();
        messageList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends one message without a duplicate check and, when something is playing, finds the
     * playing row again by id. Exceptions are logged.
     */
    public void addItem(GroupModel chatModel) {
        try {

            data.add(data.size(), chatModel);
            notifyItemInserted(data.size() - 1);
            if (currentPlayingId != -1) {
                for (int i = 0; i < data.size(); i++) {
                    if (currentPlayingId.equals(data.get(i).getId()))
                        playingPosition = i;
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }

    }


    /**
     * Appends a message only when it has a server id that is not already present, so a message
     * arriving twice, or without an id, is dropped. Afterwards the playing row is found again by
     * id.
     */
    public void addItem(GroupModel chatModel, boolean fromBroadcast) {
        try {
            if (chatModel.getId() != null) {
                boolean valid = !isIdInList(chatModel.getId());
                if (valid) {
                    data.add(data.size(), chatModel);
                    notifyItemInserted(data.size() - 1);

                    if (currentPlayingId != null) {
                        for (int i = 0; i < data.size(); i++) {
                            if (currentPlayingId.equals(data.get(i).getId()))
                                playingPosition = i;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Linear search by id. The loop variable shadows the data field only inside the body; the
     * iterated expression still reads the field. Any exception yields false, which addItem treats
     * as a new id.
     */
    private boolean isIdInList(Long id) {
        try {
            for (GroupModel data : data) {
                if (id.equals(data.getId()))
                    return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /** The long press on a sent video (SentMediaLongClickListener): extends a selection in progress, otherwise offers the message's actions. */
    boolean onSentMediaLongClick(VideoImageViewHolder holder, int position, GroupModel model, boolean isCurrentUser, View view) {
        // Both branches return false, leaving the long press unconsumed.
        if (getSelectedItemCount() > 0) {
            taskItemAdapterClickListener.setActionMode(position);
            return false;
        }
        showPopUp(holder, position, model, isCurrentUser);
        return false;
    }

    /**
     * Despite its name, it shows no popup here. For a synced message, and only while
     * allowSelection is on, it passes the message and position to the listener's onForward.
     * Messages still waiting for sync are ignored.
     */
    private void showPopUp(RecyclerView.ViewHolder holder, int position, GroupModel chatData, boolean isSender) {
        if (chatData.isSyncPending()) {
            return;
        }

        if (!allowSelection) {
            return;
        }

        if (taskItemAdapterClickListener != null) {
            taskItemAdapterClickListener.onForward(chatData, position);
        }
    }

    /**
     * Only the seven listed holder types take the selection colour; locked images, gifts, calls,
     * actions and deleted rows keep whatever their bind set. When nothing is selected, backgrounds
     * are left alone, so the per-type highlight stands. Binding the row last toggled clears
     * current_selected_idx.
     */
    private void toggleCheckedIcon(RecyclerView.ViewHolder holder, int position) {
        // While a selection is active, highlight selected items and clear the rest
        if (getSelectedItemCount() > 0) {
            if (selected_items.get(position, false)) {
                if (holder instanceof VideoImageViewHolder) {
                    ((VideoImageViewHolder) holder).binding.chatLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.purple_200));
                } else if (holder instanceof TextMessageInViewHolder) {
                    ((TextMessageInViewHolder) holder).binding.chatLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.purple_200));
                } else if (holder instanceof TextMessageOutViewHolder) {
                    ((TextMessageOutViewHolder) holder).binding.chatLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.purple_200));
                } else if (holder instanceof DocViewHolder) {
                    ((DocViewHolder) holder).binding.chatLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.purple_200));
                } else if (holder instanceof LocationViewHolder) {
                    ((LocationViewHolder) holder).binding.chatLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.purple_200));
                } else if (holder instanceof MessageViewHolder) {
                    ((MessageViewHolder) holder).binding.chatLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.purple_200));
                } else if (holder instanceof ContactViewHolder) {
                    ((ContactViewHolder) holder).binding.chatLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.purple_200));
                }
            } else {
                if (holder instanceof VideoImageViewHolder) {
                    ((VideoImageViewHolder) holder).binding.chatLayout.setBackgroundColor(Color.TRANSPARENT);
                } else if (holder instanceof TextMessageInViewHolder) {
                    ((TextMessageInViewHolder) holder).binding.chatLayout.setBackgroundColor(Color.TRANSPARENT);
                } else if (holder instanceof TextMessageOutViewHolder) {
                    ((TextMessageOutViewHolder) holder).binding.chatLayout.setBackgroundColor(Color.TRANSPARENT);
                } else if (holder instanceof DocViewHolder) {
                    ((DocViewHolder) holder).binding.chatLayout.setBackgroundColor(Color.TRANSPARENT);
                } else if (holder instanceof LocationViewHolder) {
                    ((LocationViewHolder) holder).binding.chatLayout.setBackgroundColor(Color.TRANSPARENT);
                } else if (holder instanceof MessageViewHolder) {
                    ((MessageViewHolder) holder).binding.chatLayout.setBackgroundColor(Color.TRANSPARENT);
                } else if (holder instanceof ContactViewHolder) {
                    ((ContactViewHolder) holder).binding.chatLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
        if (current_selected_idx == position) resetCurrentIndex();
    }

    private void resetCurrentIndex() {
        current_selected_idx = -1;
    }

    /**
     * Redraws every row. With the set empty, toggleCheckedIcon skips them all, and each type's own
     * bind code restores its background.
     */
    public void clearSelections() {
        selected_items.clear();
        notifyDataSetChanged();
    }

    /**
     * Flips the row's membership and rebinds only that row. Deleting the key, rather than storing
     * false, keeps size() equal to the number of selected rows.
     */
    public void toggleSelection(int pos) {
        current_selected_idx = pos;
        if (selected_items.get(pos, false)) {
            selected_items.delete(pos);
        } else {
            selected_items.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public int getSelectedItemCount() {
        return selected_items.size();
    }

    /**
     * Returns the selected messages in ascending position order, since SparseBooleanArray keeps
     * its keys sorted. Keys beyond the current list, which can remain after rows are removed, are
     * skipped.
     */
    public ArrayList<GroupModel> getSelectedItems() {
        ArrayList<GroupModel> items = new ArrayList<>(selected_items.size());
        for (int i = 0; i < selected_items.size(); i++) {
            int index = selected_items.keyAt(i);
            // Check if the key is within the valid range
            if (index >= 0 && index < data.size()) {
                items.add(data.get(index));
            }
        }
        return items;
    }

    /**
     * Formats a count of seconds as HH:MM:SS with two-digit padding. For 3725, secondsLeft is 125,
     * giving 5 seconds, 2 minutes and 1 hour: 01:02:05. Hours are not capped, so 360000 gives
     * 100:00:00.
     */
    public static String formatSeconds(long timeInSeconds) {
        long secondsLeft = timeInSeconds % 3600;
        long seconds = secondsLeft % 60;
        long minutes = (long) Math.floor(secondsLeft / 60);
        long hours = (long) Math.floor(timeInSeconds / 3600);
        String HH = ((hours < 10) ? "0" : "") + hours;
        String MM = ((minutes < 10) ? "0" : "") + minutes;
        String SS = ((seconds < 10) ? "0" : "") + seconds;
        return HH + ":" + MM + ":" + SS;
    }

    public static class GiftRequestViewHolder extends RecyclerView.ViewHolder {
        public GiftReceiveMessageLayoutBinding binding;

        public GiftRequestViewHolder(GiftReceiveMessageLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class GiftSendViewHolder extends RecyclerView.ViewHolder {
        public GiftSendMessageLayoutBinding binding;

        public GiftSendViewHolder(GiftSendMessageLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class LockedImageViewHolder extends RecyclerView.ViewHolder {
        public LockedMessageItemBinding binding;

        public LockedImageViewHolder(LockedMessageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Puts the rupee sign before the amount when forced or when App.Companion.getUseRupeeSign() is
     * true, otherwise App.getTalktimeCurrencySign(); 50 gives ₹50 in the first case. A null amount
     * is concatenated as the text null.
     */
    public String formatByNumberRupee(Integer amount, boolean forceRupeeSign) {

        if (forceRupeeSign || App.Companion.getUseRupeeSign()) {
            return "₹" + amount;
        } else {
            return App.getTalktimeCurrencySign() + amount;
        }
    }
}
