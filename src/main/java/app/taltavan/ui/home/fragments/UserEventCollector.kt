/*
 * Turns each HomeViewModel.UserEvent into changes on a NewStreamersListFragment, covering list
 * pages, online status, metadata, unused cards, wallet balance, follow results and failures. The
 * fragment's observeEvent passes one instance to viewModel.userEvent.collect, so emit runs for
 * each event while the view exists and works through the fragment's binding, adapters and view
 * model. Event types not matched here are ignored.
 */
package app.taltavan.ui.home.fragments

import android.view.View
import app.taltavan.R
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.extensions.formatByNumberDecimal
import app.taltavan.ui.home.HomeViewModel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class UserEventCollector(private val fragment: NewStreamersListFragment) : FlowCollector<HomeViewModel.UserEvent> {
    override suspend fun emit(value: HomeViewModel.UserEvent) {
        when (value) {
            is HomeViewModel.UserEvent.NewStreamersListSuccess -> {
                fragment.apply {
                    binding.progress.visibility = View.GONE
                    binding.swipeRefresh.isRefreshing = false

                    // Whether the list is empty is judged from viewModel.newStreamersList, not
                    // from the adapter's contents.
                    add(value.list)
                    val isListEmpty = viewModel.newStreamersList.isEmpty()

                    binding.onlineRv.visibility =
                        if (!isListEmpty) View.VISIBLE else View.GONE
                    binding.noDataFound.visibility =
                        if (isListEmpty) View.VISIBLE else View.GONE

                    // The generic empty text appears only when there is no language or gender
                    // filter and either no sort type or a non-empty list. Example: a gender filter
                    // with no results shows profile_not_found_v2.
                    if (viewModel.currentSelectedLanguageId == null &&
                        viewModel.currentSelectedGender == null &&
                        (viewModel.currentSelectedFilterType == null || !isListEmpty)
                    ) {
                        binding.noDataText.text = getString(R.string.no_data_found)
                    } else {
                        binding.noDataText.text = getString(R.string.profile_not_found_v2)
                    }
                }
            }

            is HomeViewModel.UserEvent.StreamersOnlineStatusSuccess -> {
                fragment.updateOnlineStatus(value.list)
            }

            is HomeViewModel.UserEvent.UserMetaData -> {
                fragment.handleRandomCallBtn(value.data)
            }

            is HomeViewModel.UserEvent.UnusedCards -> {
                fragment.randomCallFlow(value.data)
            }

            is HomeViewModel.UserEvent.NewStreamersListLoading -> {
                fragment.binding.progress.visibility = View.VISIBLE
            }

            is HomeViewModel.UserEvent.UserWallerSuccess -> {
                // Builds the sign from Helper, a space and the formatted number; only a
                // HomeFragment parent receives it.
                val balance =
                    Helper.getSign() + " " + value.data.balance.formatByNumberDecimal()
                (fragment.parentFragment as? HomeFragment)?.setBalance(balance)
            }

            is HomeViewModel.UserEvent.FollowSuccess -> {
                // Only the older adapter gets the new follow state; StreamerListAdapter rows are
                // not updated here.
                if (!fragment.isNewUIList)
                    fragment.adapter?.streamer?.get(value.position)?.let {
                        it.currentUserFollowingThisUser = value.follow
                    }
            }

            is HomeViewModel.UserEvent.Failure -> {
                // Stops both spinners and logs the error; the user is shown no message.
                fragment.apply {
                    binding.progress.visibility = View.GONE
                    binding.swipeRefresh.isRefreshing = false

                    Timber.e("Error: ${value.error}")
                }
            }

            else -> {}
        }
    }

}
