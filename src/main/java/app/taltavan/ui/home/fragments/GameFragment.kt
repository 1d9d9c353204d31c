/*
 * Shows the game lobby, with a balance label, a card for each active game and a phone-verification
 * overlay. Every server result reaches the UI through GameEventCollector, which observeEvent
 * attaches to the view model's gameEvent flow. The collector writes back into the internal fields
 * and calls handleGamesList. Each game card opens its own sheet with the current balance and a
 * callback, and that callback updates the label, the view model and UserAccountFragment.refresh.
 * onResume, swipe-to-refresh and onUserAction each lead to refresh, which asks the view model for
 * the user, the wallet balance and the race metadata.
 */
package app.taltavan.ui.home.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.taltavan.R
import app.taltavan.adapters.YesNoGameAdapter
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.extensions.formatByNumberDecimalRupee
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.databinding.FragmentGameBinding
import app.taltavan.ui.bottomsheet.VerifyNumberSheet
import app.taltavan.ui.bottomsheet.VerifyOTPSheet
import app.taltavan.ui.home.UserAccountFragment
import app.taltavan.ui.payment.WalletActivity
import app.taltavan.ui.user.games.GameViewModel
import app.taltavan.ui.user.games.bottomsheet.LuckySevenDiceGameBottomSheet
import app.taltavan.ui.user.games.bottomsheet.RaceGameBottomSheet
import app.taltavan.ui.user.games.bottomsheet.SpinGameBottomSheet
import app.taltavan.ui.user.games.bottomsheet.TeenPattiGameBottomSheet
import app.taltavan.ui.user.games.bottomsheet.YesNoGameUpdateBottomSheet
import app.taltavan.ui.user.games.yesnogame.YesNoGameActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * This class also implements YesNoGameUpdateBottomSheet.BottomSheetDialogListener, so that sheet
 * can trigger a full refresh through onUserAction.
 */
@AndroidEntryPoint(Fragment::class)
class GameFragment : Hilt_GameFragment(), YesNoGameUpdateBottomSheet.BottomSheetDialogListener {

    private var _binding: FragmentGameBinding? = null
    /**
     * This throws if it is read before onCreateView has set _binding.
     */
    internal val binding get() = _binding!!
    /**
     * It stays false until the first onResume finishes, so the first resume always runs a full
     * refresh.
     */
    private var resume = false

    /**
     * It is loaded from SharedPref in setGameWalletType. It selects which balance endpoint is
     * called, which wallet icon is shown, the formatter flag and whether the verification overlay
     * can appear.
     */
    internal var useGameWallet = false
    internal var mobileNumberVerified = false
    internal val viewModel: GameViewModel by viewModels()

    private var adapter: YesNoGameAdapter? = null
    /**
     * This and showSpinWheel are written by GameEventCollector when user details arrive.
     */
    internal var userLevel = "0"
    internal var showSpinWheel = false
    private var yesNoUpdateSheet: YesNoGameUpdateBottomSheet? = null
    private var verifyNumberFragment: VerifyNumberSheet? = null

    companion object {
        /**
         * This flag is shared by every instance. When it is true, the next onResume runs a full
         * refresh and then clears it. onDestroy also clears it.
         */
        var refresh = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentGameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setGameWalletType()
        onClicks()
        swipeRefresh()
        observeEvent()
    }

    /**
     * The preference is read again each time a view is created. For example, true shows the
     * game-wallet icon and hides the talktime icon.
     */
    private fun setGameWalletType() {
        useGameWallet = SharedPref.getBoolean(requireContext(), "USE_GAME_WALLET")
        if (useGameWallet) {
            binding.gameWalletIcon.visibility = View.VISIBLE
            binding.talktimeWalletIcon.visibility = View.GONE
        } else {
            binding.gameWalletIcon.visibility = View.GONE
            binding.talktimeWalletIcon.visibility = View.VISIBLE
        }
    }

    /**
     * The overlay is only ever shown for the game wallet. Example: with useGameWallet true and the
     * stored flag false, the overlay appears after 500 ms. With useGameWallet false, it is hidden
     * at once, whatever the flag says. The delayed block runs on the fragment's lifecycleScope,
     * not on the view's.
     */
    internal fun handleGameActivation() {
        mobileNumberVerified =
            SharedPref.getBoolean(requireContext(), "MOBILE_NUMBER_VERIFIED")
        if (useGameWallet) {
            lifecycleScope.launch {
                delay(500)
                if (mobileNumberVerified) {
                    hideShowVerifyNumberLayout(false)
                } else {
                    hideShowVerifyNumberLayout(true)
                }
            }
        } else {
            hideShowVerifyNumberLayout(false)
        }
    }

    private fun hideShowVerifyNumberLayout(shouldShow: Boolean) {
        binding.verifyPhoneLayout.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    /**
     * repeatOnLifecycle restarts collection, with a fresh GameEventCollector, each time the view
     * lifecycle reaches CREATED, and it cancels collection when the view is destroyed.
     */
    private fun observeEvent() = viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.gameEvent.collect(GameEventCollector(this@GameFragment))
        }
    }

    /**
     * A null or empty list only shows noDataFound and returns, so any cards already in the layout
     * stay there. Otherwise the layout is cleared and the known cards are added again in list
     * order, and unknown names are skipped. Example: ["TEEN_PATTI", "X", "LUCKY_SEVEN"] gives the
     * teen patti card followed by the lucky seven card. A repeated name makes addView throw,
     * because the card already has a parent. The catch then logs the exception and the remaining
     * names are not added.
     */
    internal fun handleGamesList(activeGames: ArrayList<String>?) {
        if (activeGames.isNullOrEmpty()) {
            binding.noDataFound.visibility = View.VISIBLE
            return
        }
        try {
            binding.noDataFound.visibility = View.GONE
            val linearLayout = binding.gameParentLayout
            linearLayout.removeAllViews()
            activeGames.forEach {
                val materialCardView = when (it) {
                    "LUCKY_SEVEN" -> binding.luckySevenGameParent
                    "TEEN_PATTI" -> binding.teenPattiGameParent
                    "YES_NO_GAME" -> binding.yesNoGameParent
                    "SPIN_WHEEL" -> binding.spinWinGameParent
                    "CAR_RACE" -> binding.carRaceGameParent
                    else -> null
                }
                if (materialCardView != null) {
                    materialCardView.visibility = View.VISIBLE
                    linearLayout.addView(materialCardView)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onClicks() {
        binding.spinWinGameParent.setOnClickListener {
            try {
                // This is null when no balance has arrived yet, and otherwise the value converted
                // to Int.
                val balance = viewModel.balance?.toInt()
                // A new sheet is built on every click. Its callback receives the balance after
                // play and copies it into the label, the view model and the UserAccountFragment
                // flag, in the same way as a balance event.
                SpinGameBottomSheet(
                    balance,
                    { updatedBalance ->
                        val formattedBalance =
                            updatedBalance.formatByNumberDecimalRupee(useGameWallet)
                        binding.balance.text = formattedBalance
                        viewModel.balance = updatedBalance
                        UserAccountFragment.refresh = true
                    },
                    useGameWallet
                ).apply {
                    isCancelable = true
                }.also {
                    if (!it.isAdded && !it.isVisible)
                        it.show(childFragmentManager, "RaceGameBottomSheet")
                }
            } catch (e: Exception) {
                // Any exception while building or showing the sheet becomes a generic error toast.
                toast(getString(R.string.error_unknown))
            }
        }
        binding.luckySevenGameParent.setOnClickListener {
            try {
                val balance = viewModel.balance?.toInt()
                LuckySevenDiceGameBottomSheet(
                    balance,
                    { updatedBalance ->
                        val formattedBalance =
                            updatedBalance.formatByNumberDecimalRupee(useGameWallet)
                        binding.balance.text = formattedBalance
                        viewModel.balance = updatedBalance
                        UserAccountFragment.refresh = true
                    },
                    useGameWallet
                ).apply {
                    isCancelable = true
                }.also {
                    if (!it.isAdded && !it.isVisible)
                        it.show(childFragmentManager, "LuckySevenDiceGameBottomSheet")
                }
            } catch (e: Exception) {
                toast(getString(R.string.error_unknown))
            }
        }
        binding.yesNoGameParent.setOnClickListener {
            // Unlike the other games, yes/no opens a separate activity and does not receive the
            // balance.
            startActivity(Intent(requireContext(), YesNoGameActivity::class.java))
        }
        binding.carRaceGameParent.setOnClickListener {
            try {
                val balance = viewModel.balance?.toInt()
                RaceGameBottomSheet(balance,
                    { updatedBalance ->
                        val formattedBalance =
                            updatedBalance.formatByNumberDecimalRupee(useGameWallet)
                        binding.balance.text = formattedBalance
                        viewModel.balance = updatedBalance
                        UserAccountFragment.refresh = true
                    },
                    useGameWallet
                ).apply {
                    isCancelable = true
                }.also {
                    if (!it.isAdded && !it.isVisible)
                        it.show(childFragmentManager, "RaceGameBottomSheet")
                }
            } catch (e: Exception) {
                toast(getString(R.string.error_unknown))
            }
        }
        binding.teenPattiGameParent.setOnClickListener {
            try {
                val balance = viewModel.balance?.toInt()
                TeenPattiGameBottomSheet(
                    balance,
                    { updatedBalance ->
                        val formattedBalance =
                            updatedBalance.formatByNumberDecimalRupee(useGameWallet)
                        binding.balance.text = formattedBalance
                        viewModel.balance = updatedBalance
                        UserAccountFragment.refresh = true
                    },
                    useGameWallet
                ).apply {
                    isCancelable = true
                }.also {
                    if (!it.isAdded && !it.isVisible)
                        it.show(childFragmentManager, "TeenPattiGameBottomSheet")
                }
            } catch (e: Exception) {
                toast(getString(R.string.error_unknown))
            }
        }
        binding.balanceParent.setOnClickListener {
            // For the game wallet, WalletActivity is opened with FOR_GAMES set to true. Otherwise
            // it gets no extra.
            if (useGameWallet) {
                Intent(requireContext(), WalletActivity::class.java).apply {
                    putExtra("FOR_GAMES", true)
                }.run {
                    startActivity(this)
                }
            } else {
                startActivity(Intent(requireContext(), WalletActivity::class.java))
            }
        }
        binding.playAndEarnBtn.setOnClickListener {
        }
        // Swallow touches so the views under the overlay stay blocked
        binding.verifyPhoneLayout.setOnTouchListener { _, _ ->
            true
        }
        // Checks run in order: first for an empty number, then Helper.isValidPhoneNumber. Each
        // failure shows its own toast and stops. A number that passes opens the OTP sheet on the
        // activity's fragment manager. When that sheet is dismissed, handleGameActivation reads
        // the stored verified flag again and updates the overlay.
        binding.verifyBtn.setOnClickListener {
            val number = binding.inputNumber.text.toString()
            if (TextUtils.isEmpty(number)) {
                Toast.makeText(
                    requireContext(),
                    "" + getString(R.string.toast_number_required),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            if (!Helper.isValidPhoneNumber(number)) {
                Toast.makeText(
                    requireContext(),
                    "" + getString(R.string.toast_invalid_number),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            try {
                VerifyOTPSheet.newInstance(number).apply {
                    setListener(object : VerifyOTPSheet.BottomSheetDialogListener {
                        override fun onBottomSheetDismissed() {
                            handleGameActivation()
                        }
                    })
                    show(requireActivity().supportFragmentManager, "BottomSheet")
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    override fun onBottomSheetDismissed() {

    }

    private fun swipeRefresh() {
        // The spinner is turned off as soon as the requests are sent. A later Loading event from
        // the view model can switch it back on until the result or failure arrives.
        binding.swipeRefresh.setOnRefreshListener {
            refresh()
            binding.swipeRefresh.isRefreshing = false
        }
    }

    /**
     * Runs the overlay check first, then requests the wallet balance, the user details and the car
     * race metadata. Their results come back as events to GameEventCollector.
     */
    private fun refresh() {
        handleGameActivation()
        fetchLatestBalance()
        this@GameFragment.viewModel.getUserDetails()
        this@GameFragment.viewModel.getCarRaceMetadata()
    }

    /**
     * The chosen endpoint decides which balance event comes back, which in turn decides the
     * formatter flag the collector uses.
     */
    private fun fetchLatestBalance() {
        if (useGameWallet) {
            this@GameFragment.viewModel.getGameWalletBalance()
        } else {
            this@GameFragment.viewModel.getUserWalletBalance()
        }
    }

    /**
     * On the first resume, or when the shared flag is set, a full refresh runs and the flag is
     * cleared. fetchLatestBalance then runs on every resume, so in the full-refresh case the
     * balance is requested twice.
     */
    override fun onResume() {
        super.onResume()
        handleGameActivation()
        if (!resume || refresh) {
            refresh()
            refresh = false
        }
        fetchLatestBalance()
        resume = true
    }

    override fun onStop() {
        super.onStop()
        try {
            verifyNumberFragment?.dismiss()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag here means a later instance does not do an extra refresh on its first
        // resume, which already refreshes because resume starts false.
        refresh = false
    }

    /**
     * Called back from the yes/no update sheet, and it reloads everything through refresh.
     */
    override fun onUserAction() {
        refresh()
    }

}
