/*
 * Turns each account event from the view model into changes on the owner fragment's views,
 * adapters and flags, and often into the next view model request. The events form a chain. Success
 * requests either the contract or the earning stats and popular list. One-to-one earning stats
 * request unblock requests. An empty unblock list leads to profile interests or the video list.
 * Interests lead to the video list or an interest dialog, and then to live-stream status. State is
 * shared through owner fields and through static values on App, StreamerStatsHomeFragment and
 * BaseActivity. The type parameter T is not used by any member.
 */
package app.taltavan.ui.home.vitok.fragments

import android.view.View
import android.widget.Toast

import app.taltavan.App
import app.taltavan.common.utils.extensions.toArrayList
import app.taltavan.data.model.ProfileInterests
import app.taltavan.data.model.Tags
import app.taltavan.ui.home.AccountViewModel
import app.taltavan.ui.home.BaseActivity

import java.util.Stack

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

/**
 * Every branch writes through owner: its binding, adapters, lists, flags and viewModel. Events
 * must therefore be collected while those are usable.
 */
class AccountEventCollector<T>(private val owner: StreamerStatsHomeFragment) :
    FlowCollector<AccountViewModel.AccountEvent>{
    /**
     * Called once per event; an event type with no matching branch passes through with no effect.
     */
    override suspend fun emit(value: AccountViewModel.AccountEvent) {
        when (value) {

            is AccountViewModel.AccountEvent.StreamerEarningStatsSuccess -> {
                // homeTabType is read from the fragment's companion, not from owner, and picks
                // which pair of rule lists to show. Only the one-to-one path requests unblock
                // requests, so the later steps of the chain start only on that tab type.
                if (StreamerStatsHomeFragment.homeTabType == StreamerStatsHomeFragment.StreamerTabType.ONE_TO_ONE) {
                    // Both lists must be non-null. If either is null, neither the owner's lists
                    // nor the adapters change, but setEarningInfo below still runs.
                    if (value.streamerEarningStats.dailyRules != null && value.streamerEarningStats.weeklyRules != null) {
                        // The owner's lists are appended to and never cleared here, whereas both
                        // adapters are cleared first and so hold only this event's rules.
                        owner.dailyEarningList.addAll(value.streamerEarningStats.dailyRules!!)
                        owner.weeklyEarningList.addAll(value.streamerEarningStats.weeklyRules!!)
                        owner.adapterWeekly?.clear()
                        owner.adapterDaily?.clear()
                        owner.adapterWeekly?.addItems(value.streamerEarningStats.weeklyRules!!)
                        owner.adapterDaily?.addItems(value.streamerEarningStats.dailyRules!!)
                        // Its result arrives as UnblockUserRequestsSuccess, handled further down.
                        owner.viewModel.getUnblockUserRequest()
                    }
                } else {
                    if (value.streamerEarningStats.dailyLivestreamRules != null && value.streamerEarningStats.weeklyLivestreamRules != null) {
                        owner.dailyLivestreamEarningList.addAll(value.streamerEarningStats.dailyLivestreamRules!!)
                        owner.weeklyLivestreamEarningList.addAll(value.streamerEarningStats.weeklyLivestreamRules!!)
                        owner.adapterWeekly?.clear()
                        owner.adapterDaily?.clear()
                        owner.adapterWeekly?.addItems(value.streamerEarningStats.weeklyLivestreamRules!!)
                        owner.adapterDaily?.addItems(value.streamerEarningStats.dailyLivestreamRules!!)
                    }
                }
                // Runs for both tab types, whether or not the rule lists were present.
                owner.setEarningInfo(value.streamerEarningStats)
            }


            is AccountViewModel.AccountEvent.ProfileInterestSuccess -> {

                val list = value.data
                var otherItem: ProfileInterests? = null
                // A synthetic "Interests" entry is built only when the user already has saved
                // interests. It carries those interests as tags.
                if (value.interest.isNotEmpty()) {
                    otherItem = ProfileInterests(
                        name = "Interests",
                        isOthers = true,
                    )
                    val interestTag = ArrayList<Tags>()
                    for (pref in value.interest) {
                        // Each saved interest becomes a tag with its id, false, three nulls and
                        // the interest passed by name.
                        val tag = Tags(
                            pref.id,
                            false,
                            null,
                            null,
                            null,
                            interest = pref.interest
                        )
                        // Logged at error level once per tag.
                        Timber.e("tag $tag")
                        interestTag.add(tag)
                    }
                    otherItem.tags = interestTag
                }

                // Only categories the user has no saved interests for yet
                val filtered = list.filter { item ->
                    App.profileInterests?.none { it.categoryId == item.id } ?: false
                }

                // Categories are ordered by ProfileInterestsComparator and then reversed. For
                // example, an ascending order A, B, C becomes C, B, A. The filter above yields
                // false when App.profileInterests is null, so in that case every category is
                // dropped and the list is empty.
                val sortedDescending = filtered
                    .sortedWith(
                        ProfileInterestsComparator()
                    )
                    .reversed().toMutableList()
                // Items are pushed in descending order, so the top of the stack is the
                // lowest-ordered category. With C, B, A pushed, A is on top, unless the Interests
                // entry is pushed after it.
                val stackTemp = Stack<ProfileInterests>().also { stack ->
                    sortedDescending.forEach { p -> stack.add(p) }
                }
                if (otherItem != null) {
                    stackTemp.add(otherItem)
                }
                // The stack is empty only when no category is left and there are no saved
                // interests. In that case the flow goes straight to the video list instead of the
                // dialog.
                if (stackTemp.isEmpty()) {
                    owner.viewModel.getVideoList(owner.isVideoListEmpty, BaseActivity.role)
                } else {
                    owner.showFillProfileInterestDialog(stackTemp)
                }
                // Live-stream status is requested on both paths, after the dialog or the video
                // list request.
                owner.viewModel.getLiveStreamStatus()
            }

            is AccountViewModel.AccountEvent.UnblockUserRequestsSuccess -> {
                val list = value.list
                // An empty list hides the unblock bar and continues the chain. App.isApproved must
                // be exactly true, so null counts as not approved. App.isInterestEmpty then
                // chooses which profile request is made.
                if (list.isEmpty()) {
                    owner.binding.llUnblock.visibility = View.GONE
                    if (App.isApproved == true) {
                        if (App.isInterestEmpty) {
                            owner.viewModel.getProfileAndInterest()
                        } else {
                            owner.viewModel.getProfileInterest()
                        }
                    } else {
                        owner.viewModel.getVideoList(owner.isVideoListEmpty, BaseActivity.role)
                    }
                } else {
                    owner.binding.llUnblock.visibility = View.VISIBLE
                    // With 3 pending requests the button reads "Unblock requests (3)".
                    val displayText = "Unblock requests (${list.size})"
                    owner.binding.unblockRequestBtn.text = displayText
                    // The label updates on every event, but unblockDialogShown limits the dialog
                    // to the first non-empty result for this owner.
                    if (!owner.unblockDialogShown) {
                        owner.showUnblockRequestDialog(list.size)
                        owner.unblockDialogShown = true
                    }
                }
            }

            is AccountViewModel.AccountEvent.LiveStreamStatusSuccess -> {
                // fetchingStream is cleared on every status result. The go-live dialog opens only
                // when a live-stream model is present, using its id.
                owner.fetchingStream = false
                value.liveStreamModel?.let { owner.showGoLiveDialog(true, it.id) }
            }

            is AccountViewModel.AccountEvent.PopularSuccess -> {
                // Hidden before the try, so the spinner is gone even if rendering below throws.
                owner.binding.progress.visibility = View.GONE
                try {
                    val list = value.list
                    val isEmptyList = list.isEmpty()
                    // The top-three box and the list need both a non-empty list and an approved
                    // streamer. The header depends only on the list being non-empty.
                    owner.binding.topThreePerformerBox.visibility =
                        if (isEmptyList || !owner.isStreamerApproved) View.GONE else View.VISIBLE
                    owner.binding.popularRv.visibility =
                        if (isEmptyList || !owner.isStreamerApproved) View.GONE else View.VISIBLE
                    owner.binding.headerParent.visibility = if (isEmptyList) View.GONE else View.VISIBLE
                    // With 5 streamers, top3 holds the first 3 and remaining holds the other 2.
                    val (top3, remaining) = list.take(3) to list.drop(3)

                    // A size of 0 matches no branch, so the podium views keep whatever state they
                    // had before.
                    when (top3.size) {
                        // All second and third slot views are made visible again, since an earlier
                        // shorter list may have hidden them. Among the first slot views, only the
                        // earning view is toggled in any branch.
                        3 -> {
                            owner.binding.streamerFirstEarning.visibility = View.VISIBLE
                            owner.showItem(
                                top3[0],
                                owner.binding.streamerFirstPic,
                                owner.binding.streamerFirstName,
                                owner.binding.streamerFirstStatus,
                                owner.binding.streamerFirstStatusIcon,
                                owner.binding.streamerFirstEarning,
                                owner.binding.firstStreamerScore
                            )
                            owner.binding.streamerSecondName.visibility = View.VISIBLE
                            owner.binding.streamerSecondPic.visibility = View.VISIBLE
                            owner.binding.secondTitleHeading.visibility = View.VISIBLE
                            owner.binding.streamerSecondTag.visibility = View.VISIBLE
                            owner.binding.streamerSecondEarning.visibility = View.VISIBLE
                            owner.showItem(
                                top3[1],
                                owner.binding.streamerSecondPic,
                                owner.binding.streamerSecondName,
                                owner.binding.streamerSecondStatus,
                                owner.binding.streamerSecondStatusIcon,
                                owner.binding.streamerSecondEarning,
                                owner.binding.secondStreamerScore
                            )

                            owner.binding.streamerThirdName.visibility = View.VISIBLE
                            owner.binding.streamerThirdPic.visibility = View.VISIBLE
                            owner.binding.thirdTitleHeading.visibility = View.VISIBLE
                            owner.binding.streamerThirdTag.visibility = View.VISIBLE
                            owner.binding.streamerThirdEarning.visibility = View.VISIBLE
                            owner.showItem(
                                top3[2],
                                owner.binding.streamerThirdPic,
                                owner.binding.streamerThirdName,
                                owner.binding.streamerThirdStatus,
                                owner.binding.streamerThirdStatusIcon,
                                owner.binding.streamerThirdEarning,
                                owner.binding.thirdStreamerScore
                            )

                        }

                        // Two streamers: the first two slots are filled, and every third slot view
                        // is hidden.
                        2 -> {
                            owner.binding.streamerFirstEarning.visibility = View.VISIBLE
                            owner.binding.streamerSecondName.visibility = View.VISIBLE
                            owner.binding.streamerSecondPic.visibility = View.VISIBLE
                            owner.binding.secondTitleHeading.visibility = View.VISIBLE
                            owner.binding.streamerSecondTag.visibility = View.VISIBLE
                            owner.binding.streamerSecondEarning.visibility = View.VISIBLE
                            owner.binding.streamerThirdName.visibility = View.GONE
                            owner.binding.streamerThirdPic.visibility = View.GONE
                            owner.binding.thirdTitleHeading.visibility = View.GONE
                            owner.binding.streamerThirdTag.visibility = View.GONE
                            owner.binding.streamerThirdEarning.visibility = View.GONE
                            owner.showItem(
                                top3[0],
                                owner.binding.streamerFirstPic,
                                owner.binding.streamerFirstName,
                                owner.binding.streamerFirstStatus,
                                owner.binding.streamerFirstStatusIcon,
                                owner.binding.streamerFirstEarning,
                                owner.binding.firstStreamerScore
                            )
                            owner.showItem(
                                top3[1],
                                owner.binding.streamerSecondPic,
                                owner.binding.streamerSecondName,
                                owner.binding.streamerSecondStatus,
                                owner.binding.streamerSecondStatusIcon,
                                owner.binding.streamerSecondEarning,
                                owner.binding.secondStreamerScore
                            )
                        }

                        // One streamer: only the first slot is filled, and all second and third
                        // slot views are hidden.
                        1 -> {
                            owner.binding.streamerFirstEarning.visibility = View.VISIBLE
                            owner.showItem(
                                top3[0],
                                owner.binding.streamerFirstPic,
                                owner.binding.streamerFirstName,
                                owner.binding.streamerFirstStatus,
                                owner.binding.streamerFirstStatusIcon,
                                owner.binding.streamerFirstEarning,
                                owner.binding.firstStreamerScore
                            )
                            owner.binding.streamerSecondName.visibility = View.GONE
                            owner.binding.streamerSecondPic.visibility = View.GONE
                            owner.binding.secondTitleHeading.visibility = View.GONE
                            owner.binding.streamerSecondTag.visibility = View.GONE
                            owner.binding.streamerSecondEarning.visibility = View.GONE
                            owner.binding.streamerThirdName.visibility = View.GONE
                            owner.binding.streamerThirdPic.visibility = View.GONE
                            owner.binding.thirdTitleHeading.visibility = View.GONE
                            owner.binding.streamerThirdTag.visibility = View.GONE
                            owner.binding.streamerThirdEarning.visibility = View.GONE
                        }
                    }
                    // Only streamers past the third are handed to owner.add. A list of three or
                    // fewer makes no call.
                    if (remaining.isNotEmpty()) {
                        Timber.e("remainingItems ${remaining.size}")
                        owner.add(remaining.toArrayList())
                    }

                } catch (e: Exception) {
                    // Any exception while rendering is logged and swallowed. Views already changed
                    // before the throw keep their new state.
                    Timber.e(e)
                }
            }

            is AccountViewModel.AccountEvent.Success -> {
                val userRes = value.data.user
                val scoreValue = value.data.user.score
                // If the server omits score slabs, the fallback is 50 and 75. A missing
                // performance tag becomes an empty string.
                val slabs = value.data.scoreSlabs ?: listOf(50f, 75f)
                owner.showPerformance(userRes, scoreValue, slabs, value.data.performanceTag ?: "")
                // The contract is requested only when KYC data exists and has no signed contract
                // URL. ContractSuccess then fetches the popular list and the earning stats, so
                // both paths load the same data, in opposite order.
                if (value.data.user.kycData != null && value.data.user.kycData?.signedContractUrl.isNullOrEmpty()) {
                    owner.viewModel.getContract()
                } else {
                    owner.viewModel.getStreamerEarningsStat(StreamerStatsHomeFragment.homeTabType)
                    owner.viewModel.getPopularStreamerList(
                        tabType = owner.tabType,
                        homeTabType = StreamerStatsHomeFragment.homeTabType
                    )
                }
                // The go-live button needs livestreaming enabled on the user and an approved
                // streamer.
                owner.binding.goLiveBtn.visibility =
                    if (value.data.user.livestreamEnabled && owner.isStreamerApproved) View.VISIBLE else View.GONE
                owner.handleNotExclusiveLayoutVisibility(value.data.user.notExclusive)
                owner.setConversionTextAndCallCount(value.data.user)
            }

            is AccountViewModel.AccountEvent.ContractSuccess -> {
                // The contract dialog needs a non-null, non-empty URL. The two requests below run
                // even when no dialog is shown.
                value.data?.let {
                    if (!it.contractUrl.isNullOrEmpty()) {
                        owner.showContractDialog(it.contractUrl)
                    }
                }
                owner.viewModel.getPopularStreamerList(
                    tabType = owner.tabType,
                    homeTabType = StreamerStatsHomeFragment.homeTabType
                )
                owner.viewModel.getStreamerEarningsStat(StreamerStatsHomeFragment.homeTabType)
            }


            is AccountViewModel.AccountEvent.VideoListSuccess -> {
                // isVideoListEmpty receives true when the returned list has items. That value is
                // what the other branches pass back into getVideoList.
                owner.isVideoListEmpty = value.data.isNotEmpty()
                owner.binding.helpContentParent.visibility =
                    if (value.data.isNotEmpty()) View.VISIBLE else View.GONE
                // Only unwatched items of type NATIVE_VIDEO count. For example, 4 items with 2
                // unwatched native videos open the dialog with 2.
                val list = value.data.filter {
                    it.helpContentType == "NATIVE_VIDEO" && !it.watched
                }
                // helpContentDialogShown keeps the dialog to the first qualifying result for this
                // owner.
                if (list.isNotEmpty() && !owner.helpContentDialogShown) {
                    owner.showHelpContentDialog(list.size)
                    owner.helpContentDialogShown = true
                }
            }

            is AccountViewModel.AccountEvent.PopularLoading -> {
                // The spinner is hidden again by PopularSuccess or by Failure.
                owner.binding.progress.visibility = View.VISIBLE
            }

            is AccountViewModel.AccountEvent.Failure -> {
                owner.binding.progress.visibility = View.GONE
                // The error is joined to an empty string, so a null error shows the text "null".
                // The spinner is hidden because this event may end a popular-list load.
                Toast.makeText(owner.requireContext(), "" + value.error, Toast.LENGTH_SHORT).show()
                Timber.e("Error: ${value.error}")
            }


        }
    }


}
