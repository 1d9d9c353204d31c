/*
 * Shows the user's followed streamers in a grid backed by the activity-scoped HomeViewModel.
 * onViewCreated reads call-rate flags from SharedPref and builds the adapter and click handlers.
 * It then starts two lifecycle-bound coroutines, an event loop and a status poll, which send
 * results back through add and updateOnlineStatus. refresh resets the view model's paging state,
 * clears both lists and asks for the followed list again. The companion flags are shared by every
 * instance and decide in onResume whether to reload; onDestroy sets them back.
 */
package app.taltavan.ui.home.fragments

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.taltavan.App
import app.taltavan.R
import app.taltavan.adapters.StreamerListAdapter
import app.taltavan.common.utils.custom.CustomGridLayoutManager
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.FilterSelection
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.StreamerStatusModel
import app.taltavan.databinding.FragmentFavouriteStreamerBinding
import app.taltavan.ui.bottomsheet.CallSheet
import app.taltavan.ui.bottomsheet.FilterAndSortBottomSheet
import app.taltavan.ui.call.CallActivity
import app.taltavan.ui.dialog.RechargeDialog
import app.taltavan.ui.home.BaseActivity
import app.taltavan.ui.home.HomeActivity
import app.taltavan.ui.home.HomeViewModel
import app.taltavan.ui.home.StreamerDetailActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class FavouriteV2Fragment : Hilt_FavouriteV2Fragment() {

    private var _binding: FragmentFavouriteStreamerBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    internal val binding get() = _binding!!

    /**
     * Nullable so onResume can call setSpanCount through a safe call; assigned in setupRv.
     */
    private var gridLayoutManager: CustomGridLayoutManager? = null

    internal val viewModel: HomeViewModel by activityViewModels()
    private lateinit var adapter: StreamerListAdapter

    /**
     * Read once in initValues; hideStreamerCallRate copies it and is passed to the adapter when it
     * is built.
     */
    private var hideCallRate = false
    private var hideStreamerCallRate = false
    private var firstRechargeDone = false

    /**
     * Passed to requestPermissionIfNeeded for both video and audio calls.
     */
    val permissions = listOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * These flags belong to the class, not to an instance, so other code can set them and this
     * fragment acts on them at its next onResume.
     */
    companion object {
        var resume = true
        var gridUiUpdatedForFollowerListScreen = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFavouriteStreamerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initValues must run before setupRv, because the adapter takes hideStreamerCallRate at
        // construction and won't see a later change.
        initValues()
        setupRv()
        observeEvent()
        swipeRefresh()
        pollStreamerStatus()
    }

    private fun initValues() {
        hideCallRate = SharedPref.getBoolean(requireContext(), "HIDE_CALL_RATE")
        firstRechargeDone =
            SharedPref.getBoolean(requireContext(), "FIRST_RECHARGE_DONE")
        hideStreamerCallRate = hideCallRate
        Timber.d("hide call rate: $hideStreamerCallRate")
    }

    private fun setupRv() {
        binding.toolbar.visibility = View.GONE
        // BaseActivity.currentListViewType is used as the span count here and again in onResume.
        gridLayoutManager =  CustomGridLayoutManager(requireContext(), BaseActivity.currentListViewType)

        binding.newStreamerRv.layoutManager = gridLayoutManager

        adapter = StreamerListAdapter(
            itemClickListener = object : StreamerListAdapter.ItemClickListener {
                override fun onItemClick(streamer: StreamerModel) {
                    // A live streamer with a null livestreamId matches neither branch, so the tap
                    // does nothing.
                    if (streamer.isLive == true) streamer.livestreamId?.let {
                        viewModel.joinLiveStream(it, streamer)
                    } else {
                        StreamerDetailActivity.openScreen(requireActivity(), streamer)
                    }
                }

                override fun onCallClick(streamer: StreamerModel) {
                    // The callback gets true for a video call and false for audio; each path
                    // checks the balance before starting the call.
                    val bottomSheet = CallSheet(streamer, { video ->
                        try {
                            if (video) {
                                // VIP users are charged vipCallRate, others displayRate. With a
                                // balance of 40 and a rate of 60 the recharge dialog opens. With a
                                // null balance the check is skipped and the call goes ahead.
                                val balReq =
                                    if (viewModel.isVip) streamer.vipCallRate else streamer.displayRate
                                val balance = viewModel.balance
                                if (balance != null && balance.balance < balReq) {
                                    try {
                                        RechargeDialog(
                                            null,
                                            balance,
                                            null,
                                            String.format(
                                                getString(R.string.recharge_message_with_rate).replace("₹", if(App.useRupeeSign)"₹" else App.talktimeCurrencySign),
                                                balReq
                                            ),
                                            balReq,
                                            onCancel = onVideoRechargeCancel,
                                            onRetry = onVideoRechargeRetry(this@FavouriteV2Fragment)
                                        ).apply {
                                            isCancelable =
                                                true
                                        }.also {
                                            // Keeps a second tap from adding the same dialog again
                                            // while it is already shown.
                                            if (!it.isAdded && !it.isVisible) {
                                                it.show(
                                                    childFragmentManager,
                                                    "RechargeDialog"
                                                )
                                            }
                                        }
                                    } catch (e: Exception) {
                                        toast(getString(R.string.error_unknown))
                                    }
                                } else {
                                    // The three callback arguments are ignored; the call starts
                                    // whenever the callback fires.
                                    StreamerListFragment.requestPermissionIfNeeded(requireContext(), requireActivity(), permissions) { _, _, _ ->
                                        CallActivity.userCall(
                                            requireActivity(),
                                            streamer
                                        )
                                    }
                                }
                            } else {
                                // Audio uses its own rates, audioVipRate or audioUserRate, and
                                // starts the call with callType "AUDIO".
                                val balReq =
                                    if (viewModel.isVip) streamer.audioVipRate else streamer.audioUserRate
                                val balance = viewModel.balance
                                if (balance != null && balance.balance < balReq) {
                                    try {
                                        RechargeDialog(
                                            null,
                                            balance,
                                            null,
                                            String.format(
                                                getString(R.string.recharge_message_with_rate).replace("₹", if(App.useRupeeSign)"₹" else App.talktimeCurrencySign),
                                                balReq
                                            ),
                                            balReq,
                                            onCancel = onAudioRechargeCancel,
                                            onRetry = onAudioRechargeRetry(this@FavouriteV2Fragment)
                                        ).apply {
                                            isCancelable =
                                                true
                                        }.also {
                                            if (!it.isAdded && !it.isVisible) {
                                                it.show(
                                                    childFragmentManager,
                                                    "RechargeDialog"
                                                )
                                            }
                                        }
                                    } catch (e: Exception) {
                                        toast(getString(R.string.error_unknown))
                                    }
                                } else {
                                    StreamerListFragment.requestPermissionIfNeeded(requireContext(), requireActivity(), permissions) { _, _, _ ->

                                        CallActivity.userCall(
                                            requireActivity(),
                                            streamer,
                                            callType = "AUDIO"
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Any failure in the sheet callback is only logged; the user sees
                            // nothing unless the inner catch showed a toast.
                            Timber.e(e)
                        }
                    }, callSheetDismissAction(this@FavouriteV2Fragment))
                    // Same guard as the recharge dialog, against showing the sheet twice.
                    if (!bottomSheet.isAdded && !bottomSheet.isVisible) {
                        bottomSheet.show(childFragmentManager, "bottomSheet")
                    }
                }

                // Left empty, so tapping favourite on this screen has no effect.
                override fun onMarkFavouriteClick(streamer: StreamerModel, position: Int) {

                }
            }, hideStreamerCallRate = hideStreamerCallRate
        )
        adapter.interestKeyText = SharedPref.getString(requireContext(), "INTEREST_KEY_TEXT")
        binding.newStreamerRv.adapter = adapter

        // The listener gets this fragment and the layout manager created above.
        binding.newStreamerRv.addOnScrollListener(newStreamerScrollListener(this, gridLayoutManager))
    }

    private fun pollStreamerStatus() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Polling starts when the fragment reaches RESUMED and is cancelled when it drops
            // below that state, so status is only fetched while the screen is visible.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                pollStreamerStatusLoop(this@FavouriteV2Fragment)
            }
        }
    }

    private fun swipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            refresh()
        }
    }

    /**
     * Paging is reset to its first state (fromId -1, page 0, not loading, not last) before the new
     * request. Both the view model's list and the adapter are cleared first, so new results are
     * not appended to stale ones.
     */
    private fun refresh() {
        viewModel.apply {
            lastPage = false
            loading = false
            fromId = -1L
            page = 0
            streamerList.clear()
        }
        adapter.clear()
        viewModel.getFollowedStreamerList()

    }

    private fun observeEvent(): Job = viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps collecting while the fragment is stopped and ends only when the view
            // lifecycle is destroyed, so results that arrive in the background still reach the
            // adapter.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                observeEventLoop(this@FavouriteV2Fragment)
            }
        }

    /**
     * Results can arrive before setupRv has assigned the adapter, so the isInitialized check drops
     * them then; adapter errors are logged rather than thrown.
     */
    internal fun add(item: ArrayList<StreamerModel>) {
        try {
            if (::adapter.isInitialized) {
                adapter.addItems(item)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Ignored if the adapter has not been created yet.
     */
    internal fun updateOnlineStatus(onlineStatus: ArrayList<StreamerStatusModel>) {
        if (::adapter.isInitialized) {
            adapter.updateOnlineStatus(onlineStatus)
        }
    }

    /**
     * On the first resume of a new instance resume is true, so the list loads here.
     */
    override fun onResume() {
        super.onResume()
        // A pending grid change applies the new span count and reloads. It also clears resume, so
        // the next block doesn't refresh a second time.
        if (gridUiUpdatedForFollowerListScreen) {
            gridLayoutManager?.setSpanCount(BaseActivity.currentListViewType)
            refresh()
            gridUiUpdatedForFollowerListScreen = false
            resume = false
        }

        if (resume) {
            refresh()
            resume = false
        }
        // Runs on every resume, whether or not the list reloaded.
        refreshMeta()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reset so the next instance reloads on its first resume and doesn't act on a stale grid
        // change.
        resume = true
        gridUiUpdatedForFollowerListScreen = false
    }

    /**
     * Opens the filter sheet with the view model's current choices. On dismiss it stores the
     * choices in the view model and SharedPref, updates the parent's filter dot, and reloads.
     */
    fun filterAndSortBottomSheet() {
        FilterAndSortBottomSheet.newInstance(
            viewModel.currentSelectedLanguageId,
            viewModel.currentSelectedFilterType,
            viewModel.currentSelectedGender
        ).also {
            it.setListener(object : FilterAndSortBottomSheet.BottomSheetDialogListener {
                override fun onBottomSheetDismissed(filter: FilterSelection) {

                    // A new language is saved to SharedPref. The same language is only reassigned.
                    // A null language saves -2 and clears the selection.
                    if (filter.currentSelectedLanguageId != null && filter.currentSelectedLanguageId != viewModel.currentSelectedLanguageId) {
                        viewModel.currentSelectedLanguageId = filter.currentSelectedLanguageId
                       SharedPref.setInt(requireContext(), "SELECTED_LANGUAGE", filter.currentSelectedLanguageId!!)
                    } else if (filter.currentSelectedLanguageId != null && filter.currentSelectedLanguageId == viewModel.currentSelectedLanguageId) {
                        viewModel.currentSelectedLanguageId = filter.currentSelectedLanguageId
                    } else {
                        SharedPref.setInt(requireContext(), "SELECTED_LANGUAGE", -2)
                        viewModel.currentSelectedLanguageId = null
                    }
                    // Null gender or sort is saved as an empty string, while the view model keeps
                    // null.
                    SharedPref.setString(requireContext(), "SELECTED_GENDER", filter.currentSelectedGender ?: "")
                    SharedPref.setString(requireContext(), "SELECTED_SORT_BY", filter.currentSelectedFilterType?:"")
                    viewModel.currentSelectedFilterType = filter.currentSelectedFilterType
                    viewModel.currentSelectedGender = filter.currentSelectedGender

                    (parentFragment as? HomeFragment)?.showFilterDot(isFilterAvailable = viewModel.currentSelectedLanguageId != null || viewModel.currentSelectedFilterType != null || viewModel.currentSelectedGender != null)

                    // Sibling lists only raise their flags and reload on their next onResume; this
                    // list reloads at once.
                    TopRatedFragment.resume = true
                    NewStreamersListFragment.resume = true
                    PopularFragment.resume = true
                    OnlineFragment.resume = true
                    refresh()
                }
            })
        }.show(childFragmentManager, "BottomSheet")
    }

    /**
     * Only does something when hosted by HomeActivity; any error from getMetaData is logged and
     * swallowed.
     */
    internal fun refreshMeta() {
        try {
            val activity = activity
            if (activity is HomeActivity) {
                activity.getMetaData()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

}
