package app.taltavan.ui.livestreaming

import app.taltavan.common.utils.Resource
import app.taltavan.data.model.LiveStreamModel
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.SuccessModel
import app.taltavan.ui.livestreaming.LiveStreamViewModel.LiveStreamEvent

// The success steps of LiveStreamViewModel's requests: each turns a repository result into the
// view model's state and the event the live screen reacts to.

/** The streamer's new stream is the one now joined, at the top of the list. */
internal fun startLiveStreamSuccess(response: Resource<LiveStreamModel>, viewModel: LiveStreamViewModel) {
    // A success without a body changes nothing.
    val stream = response.data ?: return
    // Stored before the event is sent so that its handlers read the new stream.
    viewModel.liveStreamId = stream.id
    viewModel.liveStreamDetails = stream
    viewModel._liveStreamEvent.value = LiveStreamEvent.LiveStreamJoinSuccess(stream, viewModel.currentPosition)
}

internal fun getLiveStreamDetailsSuccess(response: Resource<LiveStreamModel>, viewModel: LiveStreamViewModel) {
    response.data?.let { viewModel._liveStreamEvent.value = LiveStreamEvent.LiveStreamDetailSuccess(it) }
}

/** Leaving one stream to switch to the next is not the end of the screen. */
internal fun endStreamSuccess(response: Resource<SuccessModel>, switch: Boolean, viewModel: LiveStreamViewModel) {
    // The end event carries the server's body, which may be null.
    if (!switch) viewModel._liveStreamEvent.value = LiveStreamEvent.LiveStreamEnd(response.data)
}

/**
 * Joins [liveStreamId]; the joined stream keeps [streamerDetails] when the server leaves the
 * streamer out. A failure carries the position so the list can mark that stream.
 */
internal suspend fun joinLiveStreamRoom(
    liveEnded: Boolean,
    viewModel: LiveStreamViewModel,
    liveStreamId: Long,
    position: Int,
    streamerDetails: StreamerModel
) {
    // Marks a join in progress; it is cleared once an answer returns, whether it succeeded or
    // failed.
    viewModel.joining = true
    val response = viewModel.liveStreamRepository.joinLiveStream(liveStreamId)
    viewModel.joining = false
    val stream = response.data
    // Only a Success that has a body counts; anything else becomes a failure event for this
    // position.
    viewModel._liveStreamEvent.value = if (response is Resource.Success && stream != null) {
        // The list's streamer fills in only when the server left it out.
        if (stream.streamerModel == null) stream.streamerModel = streamerDetails
        // The position moves only on a successful join, so a failure leaves the current stream
        // selected.
        viewModel.currentPosition = position
        LiveStreamEvent.LiveStreamJoinSuccess(stream, position, liveEnd = liveEnded)
    } else {
        // A missing message becomes an empty string.
        LiveStreamEvent.StreamJoinFailure(response.message.orEmpty(), position = position)
    }
}

internal fun sendLiveStreamMessageSuccess(response: Resource<SuccessModel>, viewModel: LiveStreamViewModel) {
    response.data?.let { viewModel._liveStreamEvent.value = LiveStreamEvent.LiveStreamMessageSendSuccess(it) }
}

internal fun kickUserSuccess(response: Resource<SuccessModel>, viewModel: LiveStreamViewModel) {
    response.data?.let { viewModel._liveStreamEvent.value = LiveStreamEvent.UserKickedSuccess(it) }
}

internal fun muteUnMuteUserSuccess(response: Resource<SuccessModel>, viewModel: LiveStreamViewModel) {
    response.data?.let { viewModel._liveStreamEvent.value = LiveStreamEvent.UserMuteUnMuteSuccess(it) }
}

internal fun hideUserMessageSuccess(response: Resource<SuccessModel>, viewModel: LiveStreamViewModel) {
    response.data?.let { viewModel._liveStreamEvent.value = LiveStreamEvent.UserMessageHideSuccess(it) }
}

internal fun banUserSuccess(response: Resource<SuccessModel>, viewModel: LiveStreamViewModel) {
    response.data?.let { viewModel._liveStreamEvent.value = LiveStreamEvent.UserBannedSuccess(it) }
}

internal fun pauseLiveStreamSuccess(response: Resource<SuccessModel>, viewModel: LiveStreamViewModel) {
    // Marked paused even when the answer has no body; only the event needs one.
    viewModel.isPaused = true
    response.data?.let { viewModel._liveStreamEvent.value = LiveStreamEvent.LiveStreamPausedSuccess(it) }
}

internal fun unpauseLiveStreamSuccess(response: Resource<LiveStreamModel>, viewModel: LiveStreamViewModel) {
    // Marked unpaused even when the answer has no body; only the event needs one.
    viewModel.isPaused = false
    response.data?.let { viewModel._liveStreamEvent.value = LiveStreamEvent.LiveStreamUnPausedSuccess(it) }
}

/** A user follows or unfollows the streamer. */
internal suspend fun followStreamerRequest(follow: Boolean, viewModel: LiveStreamViewModel, streamerId: Long) =
    followResult(follow, viewModel, viewModel.userRepository.followStreamer(follow, streamerId))

/** The streamer follows or unfollows a viewer. */
internal suspend fun followUserRequest(follow: Boolean, viewModel: LiveStreamViewModel, userId: Long) =
    followResult(follow, viewModel, viewModel.userRepository.followUser(follow, userId))

private fun followResult(follow: Boolean, viewModel: LiveStreamViewModel, result: Resource<SuccessModel>) {
    // The event carries the follow state that was asked for, not one read back from the server.
    viewModel._liveStreamEvent.value =
        if (result is Resource.Success) LiveStreamEvent.FollowSuccess(follow)
        else LiveStreamEvent.Failure(error = result.message.orEmpty())
}
