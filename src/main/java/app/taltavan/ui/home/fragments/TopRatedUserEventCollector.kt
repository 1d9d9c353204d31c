/*
 * Turns each HomeViewModel.UserEvent from a flow into changes on a TopRatedFragment's views and
 * data. List events hand their items to the fragment's add methods first, then read the view
 * model's stored lists to decide which sections show. UserMetaData sets fragment flags such as
 * showLowRates, which the LowRateStreamerSuccess branch reads later. The outcome therefore depends
 * on the order in which events arrive. Events with no branch fall to else and are ignored.
 */
package app.taltavan.ui.home.fragments

import android.view.View
import app.taltavan.R
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.extensions.formatByNumberDecimal
import app.taltavan.ui.home.HomeViewModel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class TopRatedUserEventCollector<T>(
    private val fragment: TopRatedFragment
) : FlowCollector<HomeViewModel.UserEvent> {
    override suspend fun emit(value: HomeViewModel.UserEvent) {
        when (value) {
            is HomeViewModel.UserEvent.Failure -> {
                // A failure ends both the progress bar and the swipe-refresh spinner, so neither
                // indicator stays on after an error.
                fragment.binding.progress.visibility = View.GONE
                fragment.binding.swipeRefresh.isRefreshing = false
                Timber.e("Error: " + value.error)
            }

            is HomeViewModel.UserEvent.TopRatedLoading -> {
                fragment.binding.progress.visibility = View.VISIBLE
            }

            is HomeViewModel.UserEvent.TopRatedSuccess -> {
                fragment.binding.progress.visibility = View.GONE
                fragment.binding.swipeRefresh.isRefreshing = false
                fragment.add(value.list)
                // Emptiness is read from the view model's stored list after fragment.add, not from
                // value.list, so an empty page still shows the items already loaded.
                val isEmpty = fragment.viewModel.streamerListTopRated.isEmpty()
                fragment.binding.onlineRv.visibility = if (isEmpty) View.GONE else View.VISIBLE
                fragment.binding.noDataFound.visibility = if (isEmpty) View.VISIBLE else View.GONE

                // Plain no-data text is used when no language or gender is selected and either no
                // filter type is set or the list has items. For example, no language, no gender, a
                // filter type set and an empty list fall through to the next check.
                if (fragment.viewModel.currentSelectedLanguageId == null
                    && fragment.viewModel.currentSelectedGender == null
                    && (fragment.viewModel.currentSelectedFilterType == null || !isEmpty)
                ) {
                    fragment.binding.noDataText.text = fragment.getString(R.string.no_data_found)
                } else if (fragment.viewModel.premiumStreamerList.isNotEmpty()
                    && fragment.viewModel.myLanguageStreamerList.isNotEmpty()
                    && fragment.viewModel.lowRateStreamerList.isNotEmpty()
                ) {
                    // This text is shown only when the premium, my-language and low-rate lists all
                    // hold items.
                    fragment.binding.noDataText.text = fragment.getString(R.string.profile_not_found_v2)
                } else {
                    // Every other case clears the text rather than leaving an earlier message in
                    // place.
                    fragment.binding.noDataText.text = ""
                }
            }

            is HomeViewModel.UserEvent.LowRateStreamerSuccess -> {
                fragment.addLowRateStreamer(value.list)
                val isEmpty = fragment.viewModel.lowRateStreamerList.isEmpty()
                // The section also depends on showLowRates, which is set only by UserMetaData. A
                // low-rate result that arrives before metadata uses whatever value the fragment
                // already holds.
                fragment.binding.lowRateStreamerParent.visibility =
                    if (isEmpty || !fragment.showLowRates) View.GONE else View.VISIBLE
            }

            is HomeViewModel.UserEvent.MyLanguageStreamerSuccess -> {
                fragment.addMyLanguageStreamer(value.list)
                val isEmpty = fragment.viewModel.myLanguageStreamerList.isEmpty()
                fragment.binding.myLanguageStreamerParent.visibility =
                    if (isEmpty) View.GONE else View.VISIBLE
            }

            is HomeViewModel.UserEvent.PremiumStreamerSuccess -> {
                fragment.addPremiumStreamer(value.list)
                val isEmpty = fragment.viewModel.premiumStreamerList.isEmpty()
                fragment.binding.premiumStreamerParent.visibility =
                    if (isEmpty) View.GONE else View.VISIBLE
            }

            is HomeViewModel.UserEvent.StreamersOnlineStatusSuccess -> {
                fragment.updateOnlineStatus(value.list)
            }

            is HomeViewModel.UserEvent.UpdateLanguageList -> {
                fragment.updateLanguageList()
            }

            is HomeViewModel.UserEvent.UserMetaData -> {
                fragment.setLowRateTvTitle(value.data)
                fragment.setLanguageTextTitles(value.data.user.languages)
                fragment.handleRandomCallBtn(value.data)

                fragment.showLowRates = value.data.showLowRates
                // Falls back to "0" when the level name is null.
                fragment.userLevel = value.data.user.levelName ?: "0"

                // Both a highlighted game and games == true are needed. If games is null, the
                // result is false.
                fragment.showHighlightedGames =
                    value.data.highlightedGame != null && value.data.games == true

                fragment.binding.playAndEarnBtn.visibility =
                    if (fragment.showHighlightedGames) View.VISIBLE else View.GONE

                fragment.handleHighlightedGameVisibility(value.data.highlightedGame)
            }

            is HomeViewModel.UserEvent.BannerSuccess -> {
                fragment.showBannerImages(value.data)
            }

            is HomeViewModel.UserEvent.UnusedCards -> {
                fragment.randomCallFlow(value.data)
            }

            is HomeViewModel.UserEvent.UserWallerSuccess -> {
                // The wallet text is the currency sign, a space, then the formatted balance. The
                // safe cast skips the update when the parent is not a HomeFragment.
                val myWallet = Helper.getSign() + " " + formatByNumberDecimal(value.data.balance)
                (fragment.parentFragment as? HomeFragment)?.setBalance(myWallet)
            }

            is HomeViewModel.UserEvent.FollowSuccess -> {
                // value.position indexes adapter.streamer directly, so it must fall inside that
                // list's current bounds.
                fragment.adapter.streamer[value.position].currentUserFollowingThisUser =
                    value.follow
            }

            else -> {}
        }
    }
}
