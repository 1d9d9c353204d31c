/*
 * Loads one list of streamers through the repository held by the activity-scoped HomeViewModel and
 * hands it to the adapter, and a pull to refresh repeats the same request. The request carries the
 * current time, the age range 18 to 99 and the gender chosen in the home filters, which every home
 * tab reads from the same view model. A tap on a card and a tap on its call button both open the
 * streamer detail screen. The heart flips the follow flag on the model and then asks the view
 * model to follow or unfollow.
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
import app.taltavan.adapters.DiscoverStreamerAdapter
import app.taltavan.common.utils.custom.CustomLinearLayoutManager
import app.taltavan.common.utils.extensions.toast
import app.taltavan.data.model.StreamerModel
import app.taltavan.databinding.FragmentFavouriteStreamerBinding
import app.taltavan.ui.home.HomeViewModel
import app.taltavan.ui.home.StreamerDetailActivity
import kotlinx.coroutines.launch

/**
 * The Discover tab of the home pager: cards of streamers online now (user/fetch/online/streamers)
 * with their intro videos, for adults of the chosen gender. A card opens the streamer's profile;
 * its heart follows the streamer.
 */
class LiveDiscoverFragment : Fragment(), DiscoverStreamerAdapter.ItemClickListener {
    private var _binding: FragmentFavouriteStreamerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; a read outside that window throws.
     */
    private val binding get() = _binding!!
    private val viewModel: HomeViewModel by activityViewModels()
    private val adapter = DiscoverStreamerAdapter(itemClickListener = this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFavouriteStreamerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.isVisible = false
        binding.newStreamerRv.layoutManager = CustomLinearLayoutManager(requireContext())
        binding.newStreamerRv.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { load() }
        load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun load() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The coroutine runs in the view's lifecycle scope, so it is cancelled with the view
            // before binding is cleared; with no gender chosen an empty gender is sent.
            val result = viewModel.homeRepository.getDiscoveryList(System.currentTimeMillis(), MIN_AGE, MAX_AGE,
                viewModel.currentSelectedGender ?: "")
            binding.swipeRefresh.isRefreshing = false
            // On success the whole list goes to the adapter through addItems; on failure only a
            // toast with the server message shows, and the adapter keeps what it had.
            result.data?.let { adapter.addItems(it) } ?: toast(result.message ?: "")
        }
    }

    override fun onItemClick(streamer: StreamerModel) = StreamerDetailActivity.openScreen(requireActivity(), streamer)

    override fun onCallClick(streamer: StreamerModel) = StreamerDetailActivity.openScreen(requireActivity(), streamer)

    override fun onMarkFavouriteClick(streamer: StreamerModel, position: Int) {
        // The flag is flipped first so the request carries the new state: a followed streamer
        // (true) becomes false and the view model is asked to unfollow.
        streamer.currentUserFollowingThisUser = !streamer.currentUserFollowingThisUser
        viewModel.followStreamer(streamer.currentUserFollowingThisUser, streamer.id)
    }

    private companion object {
        const val MIN_AGE = 18
        const val MAX_AGE = 99
    }
}
