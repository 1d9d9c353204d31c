/*
 * Shows a bottom sheet where the user picks a gift from tabs built from gift brackets, picks a
 * count, and then either sends the gift, requests it, or opens a recharge dialog. The constructors
 * fill private fields, and onViewCreated uses them to build the tab pager, the count row, the
 * wallet fetch, the event observation and the click handlers. submitClick reads the selection from
 * the activity-scoped HomeViewModel and chooses a path from the fromChat, isStreamer and
 * fromLivestream flags. Every dismissal path clears selectedGiftModel so that a later sheet does
 * not reuse it.
 */
package app.taltavan.ui.bottomsheet

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.taltavan.App
import app.taltavan.R
import app.taltavan.adapters.GiftCountAdapter
import app.taltavan.common.utils.custom.TabFragment
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.GiftBracketItem
import app.taltavan.data.model.GiftCount
import app.taltavan.data.model.GiftModel
import app.taltavan.databinding.FragmentGiftBottomSheetBinding
import app.taltavan.ui.dialog.RechargeDialog
import app.taltavan.ui.home.BaseActivity
import app.taltavan.ui.home.HomeViewModel
import app.taltavan.ui.payment.WalletActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.ArrayList

/**
 * The framework recreates a Fragment through its no-argument constructor, so values set by the
 * secondary constructors fall back to the field defaults after recreation. For example, gifts
 * would be an empty list, and setUpTabLayout would then dismiss the sheet.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class GiftBottomSheet() : Hilt_GiftBottomSheet() {

    /**
     * This variant sets the giftRequest callback. fromLivestream stays false and livestreamId
     * stays -1.
     */
    constructor(
        gifts: ArrayList<GiftModel>,
        giftBrackets: ArrayList<GiftBracketItem>,
        isStreamer: Boolean,
        fromChat: Boolean = false,
        giftSent: ((GiftModel) -> Unit) = {},
        giftRequest: ((giftId: Long) -> Unit) = {}
    ) : this() {
        this.gifts = gifts
        this.giftBrackets = giftBrackets
        this.isStreamer = isStreamer
        this.fromChat = fromChat
        this.giftSent = giftSent
        this.giftRequest = giftRequest
    }

    /**
     * This variant is for livestreams. A null fromLivestream becomes false and a null livestreamId
     * becomes -1L. giftRequest stays a no-op.
     */
    constructor(
        gifts: ArrayList<GiftModel>,
        giftBrackets: ArrayList<GiftBracketItem>,
        isStreamer: Boolean,
        fromChat: Boolean = false,
        giftSent: ((GiftModel) -> Unit) = {},
        fromLivestream: Boolean? = false,
        livestreamId: Long? = -1L
    ) : this() {
        this.gifts = gifts
        this.giftBrackets = giftBrackets
        this.isStreamer = isStreamer
        this.fromChat = fromChat
        this.giftSent = giftSent
        this.fromLivestream = fromLivestream ?: false
        this.livestreamId = livestreamId ?: -1L
    }

    private var _binding: FragmentGiftBottomSheetBinding? = null
    /**
     * Reading binding throws if it happens before onCreateView has set _binding.
     */
    internal val binding get() = _binding!!
    private var giftCountAdapter: GiftCountAdapter? = null
    private var mTabLayout: TabLayout? = null
    private var viewPager: ViewPager2? = null
    private var mViewPagerAdapter: ViewPager2Adapter? = null
    /**
     * Both are public and start at -1, which means unset. submitClick skips sending or requesting
     * while the id it needs is still -1.
     */
    var streamerId: Long = -1
    var userId: Long = -1
    private var gifts: ArrayList<GiftModel> = arrayListOf()
    private var giftBrackets: ArrayList<GiftBracketItem> = arrayListOf()
    private var livestreamId: Long = -1
    private var giftSent: ((GiftModel) -> Unit) = {}
    private var giftRequest: ((giftId: Long) -> Unit) = {}
    /**
     * The view model is shared with the host activity, so the selected gift outlives this sheet
     * unless it is cleared on dismissal.
     */
    internal val viewModel: HomeViewModel by activityViewModels()
    private var isStreamer = false
    private var fromChat = false
    private var fromLivestream = false

    /**
     * The adapter makes one page per bracket. Each page gets the full gift and bracket lists plus
     * its own bracket name.
     */
    class ViewPager2Adapter(
        fm: FragmentManager,
        private val giftBrackets: ArrayList<GiftBracketItem>,
        private val gifts: ArrayList<GiftModel>,
        lifecycle: Lifecycle,
        private val listener: (Int) -> Unit
    ) : FragmentStateAdapter(fm, lifecycle) {

        /**
         * This map records each page as it is created, so a selection in one tab can clear the
         * other tabs. Entries are added only in createFragment.
         */
        private val fragmentMap = mutableMapOf<Int, Fragment>()

        override fun getItemCount(): Int {
            return giftBrackets.size
        }

        override fun createFragment(position: Int): Fragment {
            // The streamer flag comes from BaseActivity.isStreamer, not from this sheet's
            // isStreamer field.
            val tabFragment = TabFragment.newInstance(
                gifts,
                giftBrackets,
                giftBrackets[position].name,
                BaseActivity.isStreamer
            )
            // Registers the listener together with this page's position. In setUpTabLayout, the
            // listener calls resetFragmentsExcept.
            tabFragment.onSelectedItemClick(listener, position)
            fragmentMap[position] = tabFragment
            return tabFragment
        }

        /**
         * Example: with three brackets and a pick in tab 1, pages 0 and 2 get resetSelection.
         * Pages that were never created are not in the map and are skipped.
         */
        fun resetFragmentsExcept(positionToKeep: Int) {
            for ((position, fragment) in fragmentMap) {
                if (position != positionToKeep) {
                    (fragment as? TabFragment)?.resetSelection()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGiftBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there are no brackets, setUpTabLayout starts a dismissal, but the steps after it
        // still run against the binding.
        setUpTabLayout()
        setValue()
        setUpGiftCountRv()
        refresh()
        observeEvents()
        onClick()
        setValue()
    }

    private fun observeEvents() = lifecycleScope.launch {
        // Observation restarts each time the lifecycle reaches CREATED and is cancelled when the
        // sheet is destroyed.
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.observeEvents(this@GiftBottomSheet)
        }
    }

    private fun refresh() {
        viewModel.getUserWallet()
    }

    private fun setUpGiftCountRv() {
        // The count row is for viewers only. Example: a stored value of "1,10,x" gives counts 1
        // and 10; "x" fails toInt and is dropped. An empty stored string splits to one empty
        // entry, which also fails, so the list is empty.
        if (!isStreamer) {
            val list =
                SharedPref.getString(requireContext(), "GIFT_COUNTS").split(",")
                    .mapNotNull { str ->
                        try {
                            GiftCount(str.toInt())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
            val linearLayoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerGroup.layoutManager = linearLayoutManager
            giftCountAdapter = GiftCountAdapter(
                items = list,
                object : GiftCountAdapter.ItemClickListener {
                    override fun onItemClick(count: GiftCount) {
                        // setGiftCountClick is called inside a coroutine tied to this sheet's
                        // lifecycle.
                        lifecycleScope.launch {
                            viewModel.setGiftCountClick(count.count)
                        }
                    }
                })
            binding.recyclerGroup.adapter = giftCountAdapter
            // Preselects the first count so that a count is highlighted before the user taps one.
            giftCountAdapter?.selectItem(0)
        }
    }

    private fun setUpTabLayout() {
        // Initialize views
        mTabLayout = binding?.giftTypeTab
        viewPager = binding?.giftViewPager

        // List of tab names
        val tabList = ArrayList<String?>()
        giftBrackets.forEach {
            tabList.add(it.name)
        }

        // With no brackets there are no tabs to build, so the sheet closes before the adapter is
        // set up.
        if (tabList.isEmpty()) {
            dismissFragmentSafely()
            return
        }

        // Set up the ViewPager with the sections adapter.
        mViewPagerAdapter = ViewPager2Adapter(
            childFragmentManager,
            giftBrackets,
            gifts,
            lifecycle,
            listener = { position ->
                mViewPagerAdapter?.resetFragmentsExcept(position)
            })
        viewPager?.adapter = mViewPagerAdapter
        // Setting the limit to the bracket count keeps every page alive, so each one enters
        // fragmentMap and can be reset. The value is at least 1 because the empty case has already
        // returned.
        viewPager?.offscreenPageLimit = giftBrackets.size
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})

        // Attach the TabLayoutMediator to link TabLayout with ViewPager2
        TabLayoutMediator(mTabLayout!!, viewPager!!) { tab, position ->
            tab.text = tabList[position]
        }.attach()
    }

    private fun setValue() {
        // The gift button is shown only to a streamer outside a livestream. Streamers do not see
        // the viewer row with the count list and send button.
        binding.giftBtn.visibility = if (isStreamer && !fromLivestream) View.VISIBLE else View.GONE
        binding.userBottomParent.visibility = if (isStreamer) View.GONE else View.VISIBLE
    }

    private fun onClick() {
        binding.sendTv.setOnClickListener {
            submitClick()
        }

        binding.giftBtn.setOnClickListener {
            submitClick()
        }

        // Opens the wallet screen and closes the sheet.
        binding.balanceParentLayout.setOnClickListener {
            startActivity(Intent(requireContext(), WalletActivity::class.java))
            dismissFragmentSafely()
        }
    }

    private fun submitClick() {
        val giftModel = viewModel.selectedGiftModel
        if (giftModel != null) {
            // Multiplies the amount in place on the shared model, before any branch runs. Example:
            // amount 10 with count 5 becomes 50, and that total is what the callbacks and the
            // balance check see.
            giftModel.amount = giftModel.amount * viewModel.selectedGiftCount
            giftModel.count = viewModel.selectedGiftCount
            // In chat, a streamer requests the gift by id and a viewer passes the model to
            // giftSent.
            if (fromChat) {
                if (isStreamer) {
                    giftRequest(giftModel.id)
                } else {
                    giftSent(giftModel)
                }
            } else if (isStreamer) {
                // Outside a livestream, or without a livestream id, a streamer requests the gift
                // from userId, but only when userId is set.
                if (!fromLivestream || livestreamId == -1L) {
                    if (userId != -1L) {
                        viewModel.requestGift(giftId = giftModel.id, userId = userId)
                        toast("Gift requested!")
                    }
                }
            } else {
                // A viewer in a livestream hands the gift to the callback. Otherwise streamerId
                // must be set.
                if (fromLivestream && livestreamId != -1L) {
                    giftSent(giftModel)
                } else if (streamerId != -1L) {
                    if (viewModel.balance != null) {
                        // Example: a balance of 30 against a total of 50 opens the recharge dialog
                        // instead of sending.
                        if (viewModel.balance!!.balance < giftModel.amount) {
                            try {
                                // Swaps the rupee sign in the template for the app's currency sign
                                // unless App.useRupeeSign is set, then formats in the total
                                // amount.
                                val rechargeMessage = getString(R.string.recharge_message_with_gift)
                                    .replace("\u20b9", if (App.useRupeeSign) "\u20b9" else App.talktimeCurrencySign)
                                    .format(giftModel.amount)

                                val dialog = RechargeDialog(
                                    null,
                                    viewModel.balance!!,
                                    null,
                                    rechargeMessage,
                                    giftModel.amount,
                                    rechargeDialogCallback = {},
                                    onRecharged = {
                                        viewModel.getUserDetails()
                                    }
                                )
                                dialog.isCancelable = true

                                if (dialog.isAdded || dialog.isVisible) return
                                dialog.show(parentFragmentManager, "RechargeDialog")
                                dismissFragmentSafely()
                            } catch (e: Exception) {
                                toast(getString(R.string.error_unknown))
                            }
                        } else {
                            viewModel.sendGift(
                                giftId = giftModel.id,
                                receiverId = streamerId,
                                count = viewModel.selectedGiftCount
                            )
                            toast(R.string.gift_sent)
                        }
                    } else {
                        // When no balance is loaded, the gift is sent without the affordability
                        // check.
                        viewModel.sendGift(
                            giftId = giftModel.id,
                            receiverId = streamerId,
                            count = viewModel.selectedGiftCount
                        )
                        toast(R.string.gift_sent)
                    }
                }
            }
            // Every branch reached with a selection ends here, including branches that sent
            // nothing, for example a streamer whose userId is still -1.
            dismissFragmentSafely()
            return
        }
        // Reached only when no gift is selected. The sheet stays open.
        toast("Please select gift.")
    }

    private fun dismissFragmentSafely() {
        // Runs only while the sheet is attached and not already being removed. It clears the
        // shared selection before dismissing and logs any exception instead of throwing it.
        if (isAdded && !isRemoving) {
            try {
                viewModel.selectedGiftModel = null
                dismiss()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Also covers dismissal by back press, swipe or an outside tap, which do not go through
     * dismissFragmentSafely.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        try {
            viewModel.selectedGiftModel = null
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

}
