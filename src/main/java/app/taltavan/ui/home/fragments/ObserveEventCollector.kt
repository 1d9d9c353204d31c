/*
 * Applies each HomeViewModel.UserEvent from a flow to the streamer list fragment's views and
 * state. List events first hand their items to the fragment, then set visibility from the view
 * model's list after that add. User meta data stores the balance and VIP flag on the view model,
 * and CallTypeSelectionListener reads both to pick rates and decide on a recharge prompt. Loading
 * and failure events toggle the progress bar and swipe-refresh spinner.
 */
package app.taltavan.ui.home.fragments

import android.view.View
import androidx.core.view.isVisible
import app.taltavan.R
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.extensions.formatByNumberDecimal
import app.taltavan.ui.home.BaseActivity
import app.taltavan.ui.home.HomeViewModel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class ObserveEventCollector(private val fragment: StreamerListFragment) :
    FlowCollector<HomeViewModel.UserEvent> {

    override suspend fun emit(event: HomeViewModel.UserEvent) {
        when (event) {
            is HomeViewModel.UserEvent.TopRatedSuccess -> {
                with(fragment.binding) {
                    progress.visibility = View.GONE
                    swipeRefresh.isRefreshing = false
                    fragment.add(event.list)
                    // Checks the view model's list after the add, so visibility reflects
                    // everything loaded so far, not just this page.
                    val isListNotEmpty = fragment.viewModel.streamerListTopRated.isNotEmpty()
                    onlineRv.isVisible = isListNotEmpty
                    noDataFound.isVisible = !isListNotEmpty
                    if (BaseActivity.isPaymentAppMode) {
                        noDataText.text = fragment.getString(R.string.coming_soon)
                    } else {
                        // When a language or gender filter is set, or a filter type is set and the
                        // list is empty, the text depends on the other rows. It is
                        // profile_not_found_v2 only if the premium, my-language and low-rate lists
                        // all have items, and blank otherwise. For example, with a language filter
                        // and no low-rate streamers the text is empty. Without filters it is
                        // no_data_found.
                        noDataText.text = if (fragment.viewModel.currentSelectedLanguageId != null ||
                            fragment.viewModel.currentSelectedGender != null ||
                            (fragment.viewModel.currentSelectedFilterType != null && !isListNotEmpty)
                        ) {
                            if (fragment.viewModel.premiumStreamerList.isNotEmpty() &&
                                fragment.viewModel.myLanguageStreamerList.isNotEmpty() &&
                                fragment.viewModel.lowRateStreamerList.isNotEmpty()
                            ) {
                                fragment.getString(R.string.profile_not_found_v2)
                            } else {
                                ""
                            }
                        } else {
                            fragment.getString(R.string.no_data_found)
                        }
                    }
                    // Re-enables the grid button, as the Failure branch also does.
                    fragment.updateGridLayoutButtonStatus(true)
                    fragment._binding?.listGridLayoutParent?.isVisible = !BaseActivity.isPaymentAppMode
                }
            }

            is HomeViewModel.UserEvent.PremiumStreamerSuccess -> {
                fragment.addPremiumStreamer(event.list)
                // Parent and header share one visibility, so an empty row disappears completely.
                val isListEmpty = fragment.viewModel.premiumStreamerList.isEmpty()
                fragment.binding.premiumStreamerParent.isVisible = !isListEmpty
                fragment.binding.premiumBoxHeader.isVisible = !isListEmpty
            }

            is HomeViewModel.UserEvent.LowRateStreamerSuccess -> {
                fragment.addLowRateStreamer(event.list)
                val isListEmpty = fragment.viewModel.lowRateStreamerList.isEmpty()
                fragment.binding.lowRateStreamerParent.isVisible = !isListEmpty
                fragment.binding.callUnder30BoxHeader.isVisible = !isListEmpty
            }

            is HomeViewModel.UserEvent.MyLanguageStreamerSuccess -> {
                fragment.addMyLanguageStreamer(event.list)
                val isListEmpty = fragment.viewModel.myLanguageStreamerList.isEmpty()
                fragment.binding.myLanguageStreamerParent.isVisible = !isListEmpty
                fragment.binding.myLanguageBoxHeader.isVisible = !isListEmpty
            }

            is HomeViewModel.UserEvent.StreamersOnlineStatusSuccess -> {
                fragment.updateOnlineStatus(event.list)
            }

            is HomeViewModel.UserEvent.UpdateLanguageList -> {
                fragment.updateLanguageList()
            }

            is HomeViewModel.UserEvent.UserMetaData -> {
                fragment.setLowRateTvTitle(event.data)
                fragment.setLanguageTextTitles(event.data.user.languages)
                fragment.handleRandomCallBtn(event.data)
                // Loads the low-rate row only when showLowRates switches from false to true. The
                // flag is stored afterwards, so a repeated true does not reload it.
                if (event.data.showLowRates && !fragment.showLowRates) fragment.loadLowRateRow()
                fragment.showLowRates = event.data.showLowRates
                // These cached values decide the rate and the recharge check in
                // CallTypeSelectionListener.
                with(fragment.viewModel) {
                    balance = event.data.balance
                    isVip = event.data.user.vip
                }
                fragment.updateWalletBalance(event.data.balance)
                // A missing level name is stored as "0".
                fragment.userLevel = event.data.user.levelName ?: "0"
                // Highlighted games show only when a highlighted game exists and games is exactly
                // true.
                fragment.showHighlightedGames =
                    event.data.highlightedGame != null
                            && event.data.games == true
                fragment.binding.playAndEarnBtn.isVisible = fragment.showHighlightedGames
                fragment.handleHighlightedGameVisibility(event.data.highlightedGame)
                fragment.fetchCoupons()
            }

            is HomeViewModel.UserEvent.BannerSuccess -> {
                fragment.showBannerImages(event.data)
            }

            is HomeViewModel.UserEvent.UnusedCards -> {
                fragment.randomCallFlow(event.data)
            }

            is HomeViewModel.UserEvent.PaymentMethodSuccess -> {
                val couponList = event.methods.discountCoupons
                // A null or empty coupon list leaves the coupon choice unchanged.
                if (!couponList.isNullOrEmpty()) {
                    fragment.chooseLowestAmountCoupon(couponList)
                }
            }

            is HomeViewModel.UserEvent.TopRatedLoading -> {
                // The spinner is hidden again by TopRatedSuccess or Failure.
                fragment.binding.progress.isVisible = true
            }

            is HomeViewModel.UserEvent.UserWallerSuccess -> {
                // The three-picture UI refreshes through updateWalletBalance; the other layout
                // writes the sign and formatted balance straight into userBalanceLeft.
                if (fragment.threePicUI) {
                    fragment.updateWalletBalance(event.data)
                } else {
                    fragment.binding.userBalanceLeft.text =
                        Helper.getSign() + " " + event.data.balance.formatByNumberDecimal()
                }
            }

            is HomeViewModel.UserEvent.FollowSuccess -> {
                // Updates only the adapter's model at event.position, and nothing here notifies
                // the adapter.
                fragment.adapter.streamer[event.position].currentUserFollowingThisUser =
                    event.follow
            }

            is HomeViewModel.UserEvent.Failure -> {
                with(fragment) {
                    binding.progress.visibility = View.GONE
                    binding.swipeRefresh.isRefreshing = false
                    updateGridLayoutButtonStatus(true)
                    // Views are reset in every case, but the error is logged only while
                    // screenVisible is true.
                    if (screenVisible) Timber.e("Error: ${event.error}")
                }
            }
        }
    }
}
