/*
 * Reacts to user view-model events on the streamer detail screen by updating its views, static
 * fragment flags and app-wide chat fields. Successful detail loads feed the screen setup in three
 * steps, and user loads refresh VIP and first-recharge state. Sending a greeting reloads details
 * and opens the chat. Block and unblock-request results raise list fragment flags and close the
 * screen, and failures restore the message button and report the error.
 */
package app.taltavan.ui.home

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.taltavan.App
import app.taltavan.R
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.ui.chat.ChatActivity
import app.taltavan.ui.home.fragments.ChatListFragment
import app.taltavan.ui.home.fragments.FavouriteV2Fragment
import app.taltavan.ui.home.fragments.NewStreamersListFragment
import app.taltavan.ui.home.fragments.StreamerListFragment
import app.taltavan.ui.user.UserViewModel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class StreamerDetailEventCollector(
    private val streamerActivity: StreamerDetailActivity,
) : FlowCollector<UserViewModel.UserEvent> {

    override suspend fun emit(value: UserViewModel.UserEvent) {
        when (value) {
            is UserViewModel.UserEvent.StreamerDetailsSuccess -> {
                // All three setup calls receive the same streamer data and balance from one event,
                // applied in this order.
                streamerActivity.setUpValues(value.data, value.userBalance)
                streamerActivity.handlePaymentListingMode(value.data, value.userBalance)
                streamerActivity.setUpForbiddenCases(value.data, value.userBalance)
            }

            is UserViewModel.UserEvent.UserSuccess -> {
                // Both flags are assigned on the activity before updateFirstRecharge and refresh
                // run, and the VIP flag is also written to shared preferences under IS_VIP.
                streamerActivity.isVip = value.data.user.vip
                streamerActivity.firstRechargeDone = value.data.user.firstRechargeDone
                streamerActivity.updateFirstRecharge(value.data)
                streamerActivity.refresh()
                SharedPref.setBoolean(streamerActivity, "IS_VIP", value.data.user.vip)
            }

            is UserViewModel.UserEvent.UserRequestingUnblockSuccess -> {
                streamerActivity.toast("Unblock request sent!!")
                // Static resume flags on three list fragments are raised before the screen closes;
                // BlockSuccess raises the same three.
                StreamerListFragment.resume = true
                NewStreamersListFragment.resume = true
                FavouriteV2Fragment.resume = true
                streamerActivity.finish()
            }

            is UserViewModel.UserEvent.SendHiSuccess -> {
                streamerActivity.playMessageSentSound()
                ChatListFragment.refreshScreen = true
                // Details are fetched again while the chat is opened straight away below; hiding
                // the greeting animation and re-enabling the message button is the same reset done
                // on Failure.
                streamerActivity.viewModel.getStreamerDetails(streamerActivity.viewModel.streamerId)

                streamerActivity.binding.hiAnimParent.visibility = View.GONE
                streamerActivity.binding.messageBtn.isEnabled = true

                val streamerDetails = streamerActivity.viewModel.streamerModel
                if (streamerDetails != null) {
                    // App-wide fields carry the chat identity to ChatActivity. The !! throws
                    // NullPointerException if the sent message has no id, and a null name becomes
                    // an empty title; nothing opens if no streamer model is loaded.
                    App.chatId = value.data.id!!
                    App.profile = streamerDetails.getProfile()
                    App.chatTitle = streamerDetails.name ?: ""

                    val intent = Intent(streamerActivity, ChatActivity::class.java)
                    // SINGLE_TOP reuses a ChatActivity already at the top of the task instead of
                    // stacking a second one.
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    streamerActivity.startActivity(intent)
                    return
                }
            }

            is UserViewModel.UserEvent.FollowSuccess -> {
                // The label changes only when following; on unfollow only isSelected is cleared
                // and the text is left as it was.
                if (value.follow) streamerActivity.binding.followBtn.text =
                    streamerActivity.getString(R.string.plus_following)
                streamerActivity.binding.followBtn.isSelected = value.follow
                streamerActivity.refresh()
                FavouriteV2Fragment.resume = true
            }

            is UserViewModel.UserEvent.BlockSuccess -> {
                FavouriteV2Fragment.resume = true
                StreamerListFragment.resume = true
                NewStreamersListFragment.resume = true
                streamerActivity.finish()
            }
            is UserViewModel.UserEvent.UnblockSuccess -> {
                // Unblocking hides the unblock button and makes relativeLayout visible again.
                streamerActivity.binding.unblockStreamerBtn.visibility = View.GONE
                streamerActivity.binding.relativeLayout.visibility = View.VISIBLE
            }
            is UserViewModel.UserEvent.Failure -> {
                // The error is both shown as a toast and logged through Timber; the template
                // prints null if the error is null.
                streamerActivity.binding.hiAnimParent.visibility = View.GONE
                streamerActivity.binding.messageBtn.isEnabled = true
                Toast.makeText(streamerActivity,"${value.error}", Toast.LENGTH_SHORT).show()
                Timber.e("Error: ${value.error}")
            }
            else -> {}
        }
    }
}
