/*
 * Turns HomeViewModel user events into changes on the search screen. Search results go to the
 * activity's adapter, and the progress and empty views are toggled. A live-stream join opens
 * LiveStreamingActivity. User metadata stores balance and VIP status in the view model for the
 * activity's call checks.
 */
package app.taltavan.ui.user

import androidx.core.view.isVisible
import app.taltavan.databinding.ActivityStreamerSearchBinding
import app.taltavan.ui.home.HomeViewModel
import app.taltavan.ui.livestreaming.LiveStreamingActivity
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class UserEventCollector(
    private val activity: StreamerSearchActivity,
    private val binding: ActivityStreamerSearchBinding
) : FlowCollector<HomeViewModel.UserEvent> {

    override suspend fun emit(event: HomeViewModel.UserEvent) {
        when (event) {

            is HomeViewModel.UserEvent.StreamerSearchSuccess -> {
                with(binding) {
                    progress.isVisible = false
                    activity.add(event.list)
                    // The empty state is read from viewModel.streamerList rather than event.list.
                    // "No data" shows only when that list is empty and the box holds text.
                    val listEmpty = activity.viewModel.streamerList.isEmpty()
                    searchedItemRv.isVisible = !listEmpty
                    noDataFound.isVisible = listEmpty && searchBoxET.text.isNotEmpty()
                }
            }


            is HomeViewModel.UserEvent.Loading -> {
                with(binding) {
                    progress.isVisible = true
                }
            }

            is HomeViewModel.UserEvent.LiveStreamJoinSuccess -> {

                try {
                    // A null zegoToken is passed as an empty string. The whole event data is
                    // serialized with Gson and sent along, and any failure is only logged.
                    event.data.apply {
                        LiveStreamingActivity.createOrJoinLiveStream(
                            activity,
                            id,
                            roomId,
                            zegoToken = zegoToken ?: "",
                            data = Gson().toJson(event.data)
                        )
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }


            is HomeViewModel.UserEvent.Failure -> {
                with(binding) {
                    // Failure hides the spinner and empty-state view but leaves the previous
                    // results in place.
                    progress.isVisible = false
                    noDataFound.isVisible = false
                    Timber.e("Error: ${event.error}")
                }
            }



            is HomeViewModel.UserEvent.UserMetaData -> {
                // These values feed the balance and rate checks in StreamerSearchActivity.
                activity.viewModel.balance = event.data.balance
                activity.viewModel.isVip = event.data.user.vip

            }
        }
    }
}
