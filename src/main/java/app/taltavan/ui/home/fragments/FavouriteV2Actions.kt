package app.taltavan.ui.home.fragments

import android.content.Intent
import androidx.fragment.app.Fragment
import app.taltavan.common.utils.custom.CustomGridLayoutManager
import app.taltavan.common.utils.custom.PaginationListener
import app.taltavan.ui.home.EmptyAction
import app.taltavan.ui.home.HomeViewModel
import app.taltavan.ui.livestreaming.LiveStreamingActivity
import app.taltavan.ui.payment.WalletActivity
import com.google.gson.Gson
import timber.log.Timber

// The followed-streamers tab's callbacks and loops, kept beside FavouriteV2Fragment.

/** Cancelling the low-balance prompt before a call leaves the list as it is. */
internal val onVideoRechargeCancel: () -> Unit = EmptyAction
/**
 * The audio prompt takes the same answers as the video one.
 */
internal val onAudioRechargeCancel: () -> Unit = EmptyAction

/** The recharge answer of the low-balance prompt: it opens the wallet. */
internal fun onVideoRechargeRetry(fragment: Fragment): () -> Unit = {
    fragment.startActivity(Intent(fragment.requireContext(), WalletActivity::class.java))
}

/**
 * Audio and video recharges open the same wallet screen.
 */
internal fun onAudioRechargeRetry(fragment: Fragment): () -> Unit = onVideoRechargeRetry(fragment)

/** Closing the call sheet re-reads the balance, which a recharge from the sheet may have changed. */
internal fun callSheetDismissAction(fragment: FavouriteV2Fragment): (Boolean) -> Unit = { fragment.refreshMeta() }

/** Asks for the next page of followed streamers at the end of the grid. */
internal fun newStreamerScrollListener(fragment: FavouriteV2Fragment, layoutManager: CustomGridLayoutManager?) =
    object : PaginationListener(layoutManager) {
        // No total is known here; the end of paging comes from the view model's lastPage flag.
        override fun getTotalPageCount() = 0
        override fun isLastPage() = fragment.viewModel.lastPage
        override fun isLoading() = fragment.viewModel.loading
        override fun loadMoreItems() = fragment.viewModel.getFollowedStreamerList()
    }

/** Reads the streamers' online status right away and then every 10 seconds while collected. */
internal suspend fun pollStreamerStatusLoop(fragment: FavouriteV2Fragment) {
    // Each status reading updates the online dots of the cards already shown.
    fragment.viewModel.pollStreamerStatusFlow().collect { fragment.updateOnlineStatus(it) }
}

/** Applies the view model's events to the followed list. */
internal suspend fun observeEventLoop(fragment: FavouriteV2Fragment) {
    fragment.viewModel.userEvent.collect { event ->
        when (event) {
            is HomeViewModel.UserEvent.FollowedStreamerSuccess -> {
                // The spinner is stopped here and on Failure alike, so a pull to refresh ends
                // either way.
                fragment.binding.swipeRefresh.isRefreshing = false
                fragment.add(event.list)
            }
            is HomeViewModel.UserEvent.LiveStreamJoinSuccess -> try {
                with(event.data) {
                    // The whole joined stream is passed on as JSON; a missing token goes as an
                    // empty string.
                    LiveStreamingActivity.createOrJoinLiveStream(
                        fragment.requireActivity(), id, roomId, zegoToken = zegoToken ?: "", data = Gson().toJson(this)
                    )
                }
            } catch (e: Exception) {
                // A join that cannot open is only logged, and the list stays as it is.
                Timber.e(e)
            }
            // A follow or unfollow from another tab changes this list: it reloads when shown next.
            is HomeViewModel.UserEvent.FollowSuccess, HomeViewModel.UserEvent.FollowChanged -> FavouriteV2Fragment.resume = true
            is HomeViewModel.UserEvent.Failure -> {
                fragment.binding.swipeRefresh.isRefreshing = false
                Timber.e("Error: ${event.error}")
            }
            else -> {}
        }
    }
}
