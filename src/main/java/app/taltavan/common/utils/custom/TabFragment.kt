/*
 * Shows one tab of gifts in a four-column grid, keeping only the gifts whose amount falls inside
 * the price bracket named by the tab title. newInstance stores the gift and bracket lists as JSON
 * in the arguments bundle, and onCreate parses them back before any view exists. onViewCreated
 * then builds the adapter from the filtered list and starts collecting the selected gift count
 * from the activity-scoped HomeViewModel. Clicking a gift stores it in that shared view model and
 * reports this fragment's position through a callback the host registers with onSelectedItemClick.
 */
package app.taltavan.common.utils.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager

import app.taltavan.adapters.GiftAdapter
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.GiftBracketItem
import app.taltavan.data.model.GiftModel
import app.taltavan.databinding.FragmentTabBinding
import app.taltavan.ui.home.HomeViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class TabFragment : Hilt_TabFragment() {

    private var _binding: FragmentTabBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy has cleared _binding.
     */
    private val binding get() = _binding!!

    private var isStreamer = false

    /**
     * Stays null until setUpRV runs, and stays null for good if no gift list was parsed, so
     * callers reach it only through safe calls.
     */
    internal var giftAdapter: GiftAdapter? = null

    private var gifts: ArrayList<GiftModel>? = null
    private var giftBrackets: ArrayList<GiftBracketItem>? = null
    private var tabTitle: String? = null

    /**
     * Scoped to the host activity, so every tab shares the same selected gift and gift count.
     */
    private val viewModel: HomeViewModel by activityViewModels()

    companion object {
        private const val TAB_TITLE = "TAB_TITLE"
        private const val GIFTS = "GIFTS"
        private const val GIFT_BRACKETS = "GIFT_BRACKETS"
        private const val IS_STREAMER = "IS_STREAMER"

        fun newInstance(
            gifts: ArrayList<GiftModel>,
            giftBracket: ArrayList<GiftBracketItem>,
            tabTitle: String,
            isStreamer: Boolean = false
        ): TabFragment {
            val fragment = TabFragment()
            val args = Bundle()
            args.putString(TAB_TITLE, tabTitle)
            // Lists travel as JSON strings rather than Parcelables; onCreate reverses this with
            // matching TypeTokens.
            args.putString(GIFT_BRACKETS, Gson().toJson(giftBracket))
            args.putString(GIFTS, Gson().toJson(gifts))
            args.putBoolean(IS_STREAMER, isStreamer)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // A parse failure is only logged, and the field it was filling stays null: with no
            // gifts the grid is never set up, and with no brackets every gift is filtered out.
            try {
                // Retrieve the tab title
                tabTitle = it.getString(TAB_TITLE)
                isStreamer = it.getBoolean(IS_STREAMER)

                // Parse the JSON back to the Gift list
                val giftsJson = it.getString(GIFTS)
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // GiftModel objects instead of plain maps.
                val giftsType = object : TypeToken<ArrayList<GiftModel>>() {}.type
                if (giftsJson != null) {
                    gifts = Gson().fromJson(giftsJson, giftsType)
                }

                // Parse the JSON back to the GiftBracketItem list
                val giftBracketsJson = it.getString(GIFT_BRACKETS)
                val giftBracketsType = object : TypeToken<ArrayList<GiftBracketItem>>() {}.type
                if (giftBracketsJson != null) {
                    giftBrackets = Gson().fromJson(giftBracketsJson, giftBracketsType)
                }
            } catch (e: Exception) {
                Timber.e(e.toString())
            }

            Timber.d("TabFragment - Parsed Gifts: $gifts")
            Timber.d("TabFragment - Parsed GiftBrackets: $giftBrackets")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRV()
        observeGiftCount()
    }


    /**
     * The collector lives in the fragment's lifecycleScope and runs while the fragment is at least
     * CREATED, pushing each count into whichever adapter is current.
     */
    private fun observeGiftCount(): Job =
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.selectedGiftCountFlow.collect { giftAdapter?.setMyCurrentSelectedGiftCount(it) }
            }
        }

    private fun setUpRV() {
        // With no parsed gifts, neither a layout manager nor an adapter is attached.
        val allGifts = gifts ?: return
        val filteredGifts = filterGiftsByTabTitle(allGifts, tabTitle)
        // The conversion rate comes from the "RUPEE_TO_BEAN" preference and is 1 when the key is
        // absent.
        val conversionRate = SharedPref.getInt(requireContext(), "RUPEE_TO_BEAN", 1)
        binding.giftRv.apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            giftAdapter = GiftAdapter(
                filteredGifts,
                isStreamer,
                conversionRate,
                object : GiftAdapter.ItemClickListener {
                    override fun onItemClick(giftModel: GiftModel) {
                        viewModel.selectedGiftModel = giftModel
                        // The callback is optional, and the position is -1 if the host never
                        // called onSelectedItemClick.
                        clickListener?.let { it(fragmentPosition) }
                    }
                })
            adapter = giftAdapter
        }

    }


    private fun filterGiftsByTabTitle(
        allGifts: ArrayList<GiftModel>,
        tabTitle: String?,
    ): ArrayList<GiftModel> {
        // A null tab title rejects every gift, giving an empty list.
        return allGifts.filterTo(ArrayList()) { gift ->
            tabTitle?.let {
                isValidGiftForTab(gift, it, giftBrackets)
            } ?: false
        }
    }

    // Helper function to check if a gift is valid for a given tab
    private fun isValidGiftForTab(
        gift: GiftModel, tabTitle: String, giftBrackets: ArrayList<GiftBracketItem>?,
    ): Boolean {
        // Find the bracket corresponding to the tab title
        val bracket = giftBrackets?.firstOrNull { it.name.equals(tabTitle, ignoreCase = true) }

        // The first bracket whose name matches ignoring case wins, and both ends are inclusive: a
        // bracket of 10..50 accepts 10 and 50 but not 51.
        return bracket?.let {
            val giftAmount = gift.amount
            val lowerAmount = it.lowerAmount 
            val upperAmount = it.upperAmount 

            // Check if the gift amount falls within the bracket's range
            giftAmount in lowerAmount..upperAmount
        } ?: false // Return false if no matching bracket is found
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // From here on, reading binding throws.
        _binding = null
    }


    private var clickListener: ((position: Int) -> Unit)? = null
    private var fragmentPosition = -1
    /**
     * The host calls this to register its click callback together with this tab's index; the
     * stored index is what the callback later receives.
     */
    fun onSelectedItemClick(listener: (position: Int) -> Unit, position: Int) {
        fragmentPosition = position
        clickListener = listener
    }

    /**
     * Does nothing if the adapter has not been built yet.
     */
    fun resetSelection() {
        giftAdapter?.resetSelectPosition()
    }
}
