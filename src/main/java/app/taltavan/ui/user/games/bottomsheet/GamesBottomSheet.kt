/*
 * Shows a bottom-sheet dialog of game tiles and opens the chosen game in its own child sheet.
 * Arguments from newInstance decide where the list of games comes from. On every resume, refresh
 * either lays out the passed list or asks the view model for user details. It also fetches the
 * balance from the game wallet or the user wallet. View model events come back through
 * GameEventCollector, which calls handleGamesList and stores the balance. Each game sheet gets the
 * current balance and a callback that writes the updated balance back to the view model. The
 * lifecycle order matters: onCreate reads the arguments and onViewCreated reads the wallet flag,
 * both before onResume triggers the fetches.
 */
package app.taltavan.ui.user.games.bottomsheet

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.taltavan.R
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.extensions.formatByNumberDecimal
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.databinding.GamesBottomSheetLayoutBinding
import app.taltavan.ui.home.UserAccountFragment
import app.taltavan.ui.home.fragments.GameFragment
import app.taltavan.ui.user.games.GameViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseBottomSheetDialog::class)
class GamesBottomSheet : Hilt_GamesBottomSheet() {

    /**
     * Assigned in onCreateView; GameEventCollector also writes through it, so any access before
     * the view exists throws.
     */
    lateinit var binding: GamesBottomSheetLayoutBinding
    /**
     * Notified from onDismiss; while null, a dismissal is reported to no one.
     */
    var listener: BottomSheetDialogListener? = null
    private var fromLiveStream: Boolean? = null
    /**
     * When this holds codes, refresh uses them directly and skips fetching user details.
     */
    private var gamesList: ArrayList<String>? = null

    /**
     * Written by GameEventCollector from the user details; stays "0" until they arrive.
     */
    var userLevel: String = "0"

    val viewModel: GameViewModel by viewModels()

    /**
     * Selects which balance endpoint refresh calls and is forwarded to every game sheet; it is
     * false until setGameWalletType runs.
     */
    private var useGameWallet: Boolean = false

    interface BottomSheetDialogListener {

        fun onBottomSheetDismissed()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Call the callback interface method when the dialog is dismissed
        listener?.onBottomSheetDismissed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the sheet is built without newInstance; both fields then stay
        // null and refresh falls back to getUserDetails.
        arguments?.let { bundle ->
            fromLiveStream = bundle.getBoolean("fromLiveStream")
            gamesList = bundle.getStringArrayList("gamesList")

        }

        // The dialog style has to be set before the dialog is created, which is why it happens in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GamesBottomSheetLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before onResume, so the wallet choice is known by the time fetchLatestBalance runs.
        setGameWalletType()
        onClicks()
        observeEvent()
    }

    private fun setGameWalletType() {
        useGameWallet = SharedPref.getBoolean(requireContext(), "USE_GAME_WALLET")
    }

    private fun observeEvent() = lifecycleScope.launch {
        // Collection starts here and is cancelled only when the fragment's lifecycle falls below
        // CREATED. A new GameEventCollector is built each time collection restarts.
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.gameEvent.collect(GameEventCollector(this@GamesBottomSheet))
        }
    }


    @SuppressLint("SetTextI18n")
    fun handleGamesList(activeGames: ArrayList<String>?) {
        // The empty state is shown, but any tiles added by an earlier call stay in
        // gameParentLayout.
        if (activeGames.isNullOrEmpty()) {
            with(binding) {
                noDataFound.isVisible = true
            }
            return
        }

        try {
            with(binding) {
                noDataFound.isVisible = false
                // Cleared first because this runs on every resume; without it, tiles would be
                // added again.
                gameParentLayout.removeAllViews()

                // Tiles appear in list order and unknown codes are skipped. For example,
                // ["CAR_RACE", "X", "SPIN_WHEEL"] gives the car race tile, then the spin tile. A
                // duplicate code makes addView throw on a view that already has a parent. The
                // catch below only prints that error, so later codes are not added.
                activeGames.forEach { gameCode ->
                    val gameParent = when (gameCode) {
                        "LUCKY_SEVEN" -> luckySevenGameParent
                        "TEEN_PATTI" -> teenPattiGameParent
                        "SPIN_WHEEL" -> spinWinGameParent
                        "CAR_RACE" -> carRaceGameParent
                        else -> null
                    }

                    gameParent?.let {
                        // Only listed tiles are forced visible; unlisted ones keep whatever
                        // visibility the layout gives them.
                        it.isVisible = true
                        gameParentLayout.addView(it)
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-fetches on every resume, so the list and balance update after returning from a game
        // sheet.
        refresh()
    }

    companion object {
        /**
         * With the defaults, the list is empty, so refresh asks the view model for the user's
         * active games.
         */
        fun newInstance(
            fromLiveStream: Boolean = true,
            gamesList: ArrayList<String> = arrayListOf()
        ): GamesBottomSheet {
            return GamesBottomSheet().apply {
                val args = Bundle()
                args.putBoolean("fromLiveStream", fromLiveStream)
                args.putStringArrayList("gamesList", gamesList)
                this.arguments = args
            }
        }
    }

    private fun refresh() {
        if (gamesList.isNullOrEmpty()) {
            viewModel.getUserDetails()
        } else {
            handleGamesList(gamesList)
        }
        // Runs on both branches, so the balance is fetched even when the list came from the
        // arguments.
        fetchLatestBalance()
    }

    private fun fetchLatestBalance() {
        if (useGameWallet) {
            viewModel.getGameWalletBalance()
        } else {
            viewModel.getUserWalletBalance()
        }
    }

    private fun expandSheet() {
        try {
            dialog?.apply {
                window?.findViewById<View>(app.soulmate.R.id.design_bottom_sheet)?.let { bottomSheet ->
                    BottomSheetBehavior.from(bottomSheet).state =
                        BottomSheetBehavior.STATE_EXPANDED
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Each click builds a new game sheet from the balance held at that moment.
     */
    private fun onClicks() = with(binding) {
        spinWinGameParent.setOnClickListener {
            try {
                // The spin game receives 0 while no balance is known; the other games receive
                // null.
                val spinBottomSheet = SpinGameBottomSheet(
                    viewModel.balance?.toInt() ?: 0,
                    { newBalance ->
                        Helper.getSign()
                            .plus(newBalance.formatByNumberDecimal())
                            .also {
                                // The callback keeps the view model's balance current for the next
                                // game opened from this sheet.
                                viewModel.balance = newBalance
                                GameFragment.refresh = true
                                UserAccountFragment.refresh = true
                            }
                    },
                    useGameWallet
                )

                spinBottomSheet.apply {
                    isCancelable = true
                    if (!isAdded && !isVisible) {
                        spinBottomSheet.show(
                            this@GamesBottomSheet.childFragmentManager,
                            RaceGameBottomSheet::class.java.simpleName
                        )
                    }
                }

            } catch (e: Exception) {
                // Any failure while building or showing the game sheet shows only a generic toast.
                toast(getString(R.string.error_unknown))
            }
        }


        binding.yesNoGameParent.setOnClickListener {
        }

        binding.carRaceGameParent.setOnClickListener {
            try {
                val raceGameBottomSheet =
                    RaceGameBottomSheet(viewModel.balance?.toInt(),
                    { updatedBalance ->
                        Helper.getSign()
                            .plus(updatedBalance.formatByNumberDecimal())
                            .also {
                                viewModel.balance = updatedBalance
                                GameFragment.refresh = true
                                UserAccountFragment.refresh = true
                            }
                    },
                    useGameWallet,
            )

                raceGameBottomSheet.apply {
                    isCancelable = true
                    if (!isAdded && !isVisible) {
                        raceGameBottomSheet.show(
                            this@GamesBottomSheet.childFragmentManager,
                            RaceGameBottomSheet::class.java.simpleName
                        )
                    }
                }

            } catch (e: Exception) {
                toast(getString(R.string.error_unknown))
            }
        }

        binding.teenPattiGameParent.setOnClickListener {
            try {
                val teenPattiGameBottomSheet = TeenPattiGameBottomSheet(
                    viewModel.balance?.toInt(),
                    { updatedBalance ->
                        Helper.getSign()
                            .plus(updatedBalance.formatByNumberDecimal())
                            .also {
                                // Teen patti and lucky seven set only UserAccountFragment.refresh,
                                // not GameFragment.refresh.
                                viewModel.balance = updatedBalance
                                UserAccountFragment.refresh = true
                            }
                    },
                    useGameWallet,
                )

                teenPattiGameBottomSheet.apply {
                    isCancelable = true
                    if (!isAdded && !isVisible) {
                        // The sheet is shown in this sheet's childFragmentManager, so it is tied
                        // to this sheet's lifecycle.
                        show(
                            this@GamesBottomSheet.childFragmentManager,
                            TeenPattiGameBottomSheet::class.java.simpleName
                        )
                    }
                }

            } catch (e: Exception) {
                toast(getString(R.string.error_unknown))
            }
        }


        binding.luckySevenGameParent.setOnClickListener {
            try {
                val luckySevenBottomSheet = LuckySevenDiceGameBottomSheet(
                    viewModel.balance?.toInt(),
                    { newBalance ->
                        Helper.getSign()
                            .plus(newBalance.formatByNumberDecimal())
                            .also {
                                viewModel.balance = newBalance
                                UserAccountFragment.refresh = true
                            }
                    },
                    useGameWallet
                )

                luckySevenBottomSheet.apply {
                    isCancelable = true
                    if (!isAdded && !isVisible) {
                        show(
                            this@GamesBottomSheet.childFragmentManager,
                            LuckySevenDiceGameBottomSheet::class.java.simpleName
                        )
                    }
                }

            } catch (e: Exception) {
                toast(getString(R.string.error_unknown))
            }
        }


        binding.crossBtn.setOnClickListener {
            // Dismissing also goes through onDismiss, which notifies the listener.
            dismiss()
        }

    }
}
