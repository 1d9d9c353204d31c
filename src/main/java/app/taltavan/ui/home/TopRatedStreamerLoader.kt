/*
 * Loads one page of top-rated streamers for HomeViewModel, using its page counter and language,
 * gender and filter selections. LoginActivity.isNewUIApp chooses between the two repository calls.
 * On success it appends to the view model's list, advances paging and, in payment mode, filters by
 * the selected interest, then publishes TopRatedSuccess through _userEvent. A failure with a
 * message publishes Failure instead.
 */
package app.taltavan.ui.home

import app.taltavan.common.utils.Resource
import app.taltavan.data.model.StreamerModel
import app.taltavan.ui.home.HomeViewModel.UserEvent
import app.taltavan.ui.login.LoginActivity
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * The page size is an IntRef shared with the caller, so any value set here stays visible to it;
 * isRefresh is only forwarded in the success event.
 */
class TopRatedStreamerLoader(
    private val pageSize: Ref.IntRef,
    private val viewModel: HomeViewModel,
    private val isRefresh: Boolean
) {

    suspend fun load() {
        val result = if (!LoginActivity.isNewUIApp) {
            viewModel.homeRepository.getTopRatedStreamerList(
                viewModel.pageTopRated,
                viewModel.currentSelectedLanguageId,
                viewModel.currentSelectedGender,
                viewModel.currentSelectedFilterType,
                pageSize.element
            )
        } else {
            // Overwrites the shared page size, so later reads of the same ref see 1000 in payment
            // mode or PAGE_SIZE (20) otherwise.
            pageSize.element = if (viewModel.isPaymentMode()) 1000 else HomeViewModel.PAGE_SIZE
            viewModel.homeRepository.getStreamerListV2(
                viewModel.pageTopRated,
                viewModel.currentSelectedLanguageId,
                viewModel.currentSelectedGender,
                viewModel.currentSelectedFilterType,
                pageSize.element
            )
        }
        when (result) {
            is Resource.Success -> {
                viewModel.loadingTopRated = false
                // A null payload counts as an empty page, so the paging fields below still update.
                var data: ArrayList<StreamerModel> = result.data ?: ArrayList()

                // An empty page leaves the counter unchanged, so the next load asks for the same
                // page. lastPage is true for a short page: 12 items at size 20 gives true, exactly
                // 20 gives false.
                if (data.isNotEmpty())
                    viewModel.pageTopRated++
                viewModel.lastPageTopRated = data.size < pageSize.element

                // The unfiltered page is appended first; with an interest set in payment mode, the
                // list is replaced below.
                viewModel.streamerListTopRated.addAll(data)

                if (viewModel.isPaymentMode()) {
                    val currentSelectedInterest = viewModel.currentSelectedInterest

                    if (!currentSelectedInterest.isNullOrEmpty()) {
                        // Both sides are lowercased, so the match ignores case.
                        val interest = currentSelectedInterest.lowercase()
                        if (interest.lowercase() == "social") {
                            // Social keeps streamers with none of the specialised interests
                            data = ArrayList(data.filter {
                                // Streamers whose interests list is null fall to false and are
                                // dropped.
                                it.interests?.none {
                                    (it.lowercase() == "astrology") || (it.lowercase() == "finance") || (it.lowercase() == "mental wellness")
                                } ?: false
                            })
                            // Clearing first leaves the list holding only this page's filtered
                            // rows, and rows appended from earlier pages are removed.
                            viewModel.streamerListTopRated.clear()
                            viewModel.streamerListTopRated.addAll(data)
                        } else {
                            // Keeps streamers with at least one interest equal to the selection,
                            // ignoring case: "Finance" matches "FINANCE". A null interests list is
                            // excluded.
                            data = ArrayList(data.filter {
                                it.interests?.any {
                                    (it.lowercase() == interest)
                                } ?: false
                            })
                            viewModel.streamerListTopRated.clear()
                            viewModel.streamerListTopRated.addAll(data)
                        }
                    }
                }
                Timber.e("data ---- ${data.size}")

                // The event carries the filtered rows when a filter applied, otherwise the whole
                // page.
                viewModel._userEvent.value =
                    UserEvent.TopRatedSuccess(data, isRefresh)

            }
            else -> {
                // A non-success result without a message publishes no event, and loadingTopRated
                // is not reset on this path.
                result.message?.let {
                    viewModel._userEvent.value =
                        UserEvent.Failure(
                            it
                        )
                }
            }
        }

    }
}
