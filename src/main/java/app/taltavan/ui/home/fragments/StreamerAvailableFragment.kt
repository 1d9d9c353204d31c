/*
 * Pages online streamers by page number, starting at 0: each successful response advances the
 * page, and an empty one ends paging. refresh clears the adapter and restarts at page 0; it runs
 * on view creation, on pull to refresh, on resume when the companion's resume flag is set, and
 * after the filter sheet closes. The filters live in the activity-scoped HomeViewModel and are
 * also written to SharedPref. While the view is resumed, online-status updates from the view model
 * go straight into the adapter.
 */
package app.taltavan.ui.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.taltavan.adapters.AvailableStreamerAdapter
import app.taltavan.common.utils.custom.CustomLinearLayoutManager
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.FilterSelection
import app.taltavan.data.model.StreamerModel
import app.taltavan.databinding.FragmentFavouriteStreamerBinding
import app.taltavan.ui.bottomsheet.FilterAndSortBottomSheet
import app.taltavan.ui.home.HomeViewModel
import app.taltavan.ui.home.StreamerDetailActivity
import kotlinx.coroutines.launch

/**
 * The Online tab of the home pager: streamers online now (user/fetch/streamers-v2), paged, under
 * the home filters, with their live status kept fresh. A tap opens the streamer's profile, where
 * the call starts.
 */
class StreamerAvailableFragment : Fragment(), AvailableStreamerAdapter.ItemClickListener {
    private var _binding: FragmentFavouriteStreamerBinding? = null
    private val binding get() = _binding!!
    private val viewModel: HomeViewModel by activityViewModels()
    /**
     * lateinit because the adapter needs the VIP state and a stored flag that are read in
     * onViewCreated; a use before that throws.
     */
    private lateinit var adapter: AvailableStreamerAdapter
    private var page = 0
    private var loading = false
    private var lastPage = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFavouriteStreamerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.isVisible = false
        val layoutManager = CustomLinearLayoutManager(requireContext())
        // The VIP state and the HIDE_CALL_RATE flag are read once per view, so a change shows only
        // when the view is created again.
        adapter = AvailableStreamerAdapter(ArrayList(), this, viewModel.isVip,
            SharedPref.getBoolean(requireContext(), "HIDE_CALL_RATE"))
        binding.newStreamerRv.layoutManager = layoutManager
        binding.newStreamerRv.adapter = adapter
        binding.newStreamerRv.addOnScrollListener(object : CustomLinearLayoutManager.PaginationScrollListener(layoutManager) {
            override fun isLastPage() = lastPage
            override fun isLoading() = loading
            override fun loadMoreItems() = load()
        })
        binding.swipeRefresh.setOnRefreshListener { refresh() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches RESUMED and is cancelled when it drops
            // below, so status updates go to the adapter only while this tab is resumed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.onlineStatusUpdates.collect { adapter.updateOnlineStatus(it) }
            }
        }
        refresh()
    }

    override fun onResume() {
        super.onResume()
        if (resume) {
            resume = false
            refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun refresh() {
        page = 0
        lastPage = false
        adapter.clear()
        load()
    }

    private fun load() {
        // Set before the request so the scroll listener does not ask for the same page twice while
        // it runs.
        loading = true
        viewLifecycleOwner.lifecycleScope.launch {
            val result = viewModel.homeRepository.getOnlineStreamerList(page, viewModel.currentSelectedLanguageId,
                viewModel.currentSelectedGender ?: "", viewModel.currentSelectedFilterType ?: "")
            loading = false
            binding.swipeRefresh.isRefreshing = false
            // A failure leaves page unchanged, so the next scroll to the end retries the same
            // page.
            val list = result.data ?: return@launch toast(result.message ?: "")
            // page counts successful responses: after pages 0 and 1 have arrived, the next request
            // asks for page 2.
            page++
            lastPage = list.isEmpty()
            adapter.addItems(list)
        }
    }

    /** The home header's filter: the choice is kept for every tab and this list reloads with it. */
    fun filterAndSortBottomSheet() {
        FilterAndSortBottomSheet.newInstance(viewModel.currentSelectedLanguageId, viewModel.currentSelectedFilterType,
            viewModel.currentSelectedGender).apply {
            listener = object : FilterAndSortBottomSheet.BottomSheetDialogListener {
                override fun onBottomSheetDismissed(filterSelection: FilterSelection) {
                    viewModel.currentSelectedLanguageId = filterSelection.currentSelectedLanguageId
                    viewModel.currentSelectedGender = filterSelection.currentSelectedGender
                    viewModel.currentSelectedFilterType = filterSelection.currentSelectedFilterType
                    // Stored types are not nullable, so a missing language is kept as -2 and
                    // missing gender or sort as empty text.
                    SharedPref.setInt(requireContext(), "SELECTED_LANGUAGE", filterSelection.currentSelectedLanguageId ?: -2)
                    SharedPref.setString(requireContext(), "SELECTED_GENDER", filterSelection.currentSelectedGender ?: "")
                    SharedPref.setString(requireContext(), "SELECTED_SORT_BY", filterSelection.currentSelectedFilterType ?: "")
                    (parentFragment as? NewHomeFragment)?.showFilterDot(filterSelection != FilterSelection())
                    // The new streamers list reads the same filters, so it is told to reload on
                    // its next resume while this list reloads at once.
                    NewStreamersListFragment.resume = true
                    refresh()
                }
            }
        }.show(childFragmentManager, "FilterAndSortBottomSheet")
    }

    override fun onItemClick(streamer: StreamerModel) = StreamerDetailActivity.openScreen(requireActivity(), streamer)

    override fun onCallClick(streamer: StreamerModel) = StreamerDetailActivity.openScreen(requireActivity(), streamer)

    override fun onMarkFavouriteClick(streamer: StreamerModel, position: Int) {
        streamer.currentUserFollowingThisUser = !streamer.currentUserFollowingThisUser
        viewModel.followStreamer(streamer.currentUserFollowingThisUser, streamer.id)
        // Redraws only this row so its heart matches the flipped flag.
        adapter.notifyItemChanged(position)
    }

    companion object {
        /**
         * Raised from outside, also through OnlineFragment.resume, and cleared in onResume after
         * one reload.
         */
        var resume = false
    }
}
