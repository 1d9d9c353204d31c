/*
 * Pages active live streams by cursor: fromId starts at -1, and after each page it becomes the id
 * of that page's last stream, which the next request sends. refresh resets the cursor, the
 * last-page flag and the adapter before loading; it runs on view creation, on pull to refresh and
 * on resume when the companion's resume flag is set. The scroll listener asks for more only while
 * neither loading nor lastPage holds. Language and gender come from the filters kept in the
 * activity-scoped HomeViewModel.
 */
package app.taltavan.ui.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.taltavan.adapters.LiveStreamerAdapter
import app.taltavan.common.utils.custom.CustomLinearLayoutManager
import app.taltavan.common.utils.extensions.toast
import app.taltavan.data.model.LiveStreamModel
import app.taltavan.databinding.FragmentLiveStreamersBinding
import app.taltavan.ui.home.HomeViewModel
import app.taltavan.ui.livestreaming.LiveStreamingActivity
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * The Live tab of the user's home: the active live streams (user/livestream/active-list), paged
 * by the last stream's id, under the home filters. A card joins its stream (user/livestream/join)
 * and opens it. A stream that ends sets [resume], so the list reloads on the next visit.
 */
class LiveStreamersFragment : Fragment(), LiveStreamerAdapter.ItemClickListener {
    private var _binding: FragmentLiveStreamersBinding? = null
    private val binding get() = _binding!!
    private val viewModel: HomeViewModel by activityViewModels()
    private val adapter = LiveStreamerAdapter(itemClickListener = this)
    /**
     * -1 means no cursor yet, so the first request after a refresh starts from the top of the
     * list.
     */
    private var fromId = -1L
    private var loading = false
    private var lastPage = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLiveStreamersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.matchLayout.isVisible = false
        binding.ongoingCohost.isVisible = false
        val layoutManager = CustomLinearLayoutManager(requireContext())
        binding.onlineRv.layoutManager = layoutManager
        binding.onlineRv.adapter = adapter
        binding.onlineRv.addOnScrollListener(object : CustomLinearLayoutManager.PaginationScrollListener(layoutManager) {
            override fun isLastPage() = lastPage
            override fun isLoading() = loading
            override fun loadMoreItems() = load()
        })
        binding.swipeRefresh.setOnRefreshListener { refresh() }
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
        fromId = -1L
        lastPage = false
        adapter.clear()
        load()
    }

    private fun load() {
        // Set before the request starts so that scroll events arriving while it runs see isLoading
        // and do not ask for the same page again.
        loading = true
        binding.progress.isVisible = true
        viewLifecycleOwner.lifecycleScope.launch {
            val result = viewModel.homeRepository.getLiveStreamersList(fromId, viewModel.currentSelectedLanguageId,
                viewModel.currentSelectedGender ?: "")
            loading = false
            binding.progress.isVisible = false
            binding.swipeRefresh.isRefreshing = false
            // A failure leaves fromId and lastPage as they were, so the next scroll to the end
            // asks for the same page again.
            val list = result.data ?: return@launch toast(result.message ?: "")
            // An empty page leaves the cursor unchanged.
            list.lastOrNull()?.let { fromId = it.id }
            // With a page size of 20, a page of 20 streams keeps paging from the last id, while a
            // page of 7 sets lastPage; when the final page is exactly full, one more request
            // returns fewer and ends it.
            lastPage = list.size < PAGE_SIZE
            adapter.addItems(list)
            // Judged on the adapter's total, so an empty later page does not show the empty state
            // over streams already listed.
            binding.noDataFound.isVisible = adapter.itemCount == 0
        }
    }

    override fun onItemClick(liveStreamModel: LiveStreamModel) {
        // Runs in the fragment's lifecycleScope, not the view's; the live screen opens only when
        // the join returns a stream, otherwise the server message is toasted.
        lifecycleScope.launch {
            val result = viewModel.homeRepository.joinLiveStream(liveStreamModel.id)
            val stream = result.data ?: return@launch toast(result.message ?: "")
            LiveStreamingActivity.createOrJoinLiveStream(requireActivity(), stream.id, stream.roomId,
                zegoToken = stream.zegoToken ?: "", data = Gson().toJson(stream))
        }
    }

    companion object {
        /**
         * Read and cleared in onResume, so each time it is raised the list reloads once.
         */
        var resume = false
        private const val PAGE_SIZE = 20
    }
}
