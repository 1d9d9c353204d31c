/*
 * Runs a dice-betting game inside a bottom sheet. The player picks one of three ranges and a bet
 * amount, then presses play; the view model's result drives a dice animation followed by a win or
 * lose sheet. The balance comes from the constructor argument or from the view model's cache, and
 * each successful wallet-balance event updates the label and is passed to onSuccess. The
 * diceRolling flag is set when a result arrives and cleared once the animation finishes, and every
 * click handler returns early while it is set. The bet field is kept between 1 and maxBetAmount
 * and saved to SharedPref on each edit.
 */
package app.taltavan.ui.user.games.bottomsheet

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.taltavan.R
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.helper_functions.SoundManager
import app.taltavan.common.utils.helper_functions.Utils
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.LuckySevenGameModel
import app.taltavan.databinding.LuckySevenDiceGameBottomSheetBinding
import app.taltavan.ui.dialog.RechargeDialog
import app.taltavan.ui.payment.WalletActivity
import app.taltavan.ui.user.games.GameUiEvent
import app.taltavan.ui.user.games.GameViewModel
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Hilt generates the Hilt_LuckySevenDiceGameBottomSheet base class, which lets viewModels() supply
 * a Hilt-provided GameViewModel. When the framework re-creates the fragment it uses the
 * no-argument constructor, so balance, onSuccess and useGameWallet then start as null.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class LuckySevenDiceGameBottomSheet() : Hilt_LuckySevenDiceGameBottomSheet() {

    /**
     * Assigned in onCreateView; every view access below goes through it, so none may run before
     * that.
     */
    lateinit var binding: LuckySevenDiceGameBottomSheetBinding
    private var soundManager: SoundManager? = null
    /**
     * Mirrors the "RACE_GAME_SOUND_ENABLED" preference; soundManager is non-null only while this
     * is true.
     */
    private var raceSoundEnabled: Boolean = true
    internal val viewModel: GameViewModel by viewModels()
    /**
     * True from the moment a game result arrives until handleWinLoose runs; click handlers return
     * early and refresh skips its fetch while it is set.
     */
    internal var diceRolling: Boolean = false
    /**
     * Stays -1 until handleMaxBet reads the stored limit, and a stored -1 becomes 100.
     */
    private var maxBetAmount: Int = -1
    private var gameRuleInfoSheet: GameRulesInfoSheet? = null
    /**
     * Balance handed in by the opener; when null, onClicks shows the view model's cached balance
     * and fetches a fresh one.
     */
    internal var balance: Int? = null
    /**
     * Invoked with the new balance on each successful wallet-balance event.
     */
    internal var onSuccess: ((Double) -> Unit)? = null
    /**
     * true selects the game wallet for fetching and for the rupee-format flag; false and null both
     * mean the user wallet. Survives re-creation through the saved state.
     */
    internal var useGameWallet: Boolean? = null
    private var gameWinLoseSheet: GameWinLoseSheet? = null
    /**
     * 0 means no range is chosen and play refuses to start; 1, 2 and 3 come from the three range
     * buttons and go to playLuckySevenGame unchanged.
     */
    private var currentSelectedButton: Int = 0

    /**
     * These values are not put into the arguments bundle, so only useGameWallet is restored after
     * re-creation, through onSaveInstanceState.
     */
    constructor(balance: Int?, onSuccess: (Double) -> Unit, useGameWallet: Boolean?) : this() {
        this.balance = balance
        this.onSuccess = onSuccess
        this.useGameWallet = useGameWallet
    }

    interface BottomSheetDialogListener {
        fun onBottomSheetDismissed()
    }

    /**
     * Notified after each dismissal, whatever closed the sheet.
     */
    var listener: BottomSheetDialogListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onBottomSheetDismissed()  // Call the listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Tapping outside the sheet does not dismiss it; it closes through the close button, the
        // wallet button or the recharge path.
        return BottomSheetDialog(requireContext(), R.style.TransparentBottomSheetDialogTheme).apply {
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores only when no value came from the constructor, which is the case after
        // re-creation.
        if (useGameWallet == null && savedInstanceState?.containsKey("USE_GAME_WALLET") == true) {
            useGameWallet = savedInstanceState.getBoolean("USE_GAME_WALLET")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written when the flag is null, so a later restore leaves it null and the user
        // wallet is used.
        useGameWallet?.let { outState.putBoolean("USE_GAME_WALLET", it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LuckySevenDiceGameBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // handleMaxBet must run first because onClicks caps the saved bet with maxBetAmount. The
        // watcher is attached last, so the initial setText in onClicks does not trigger a save.
        handleMaxBet()
        handleSoundManager()
        onClicks()

        observeEvent()

        observeAmountEt()
    }

    /**
     * After 1.5 s the face drawables named "dice" plus each value replace the rolling animations;
     * after another 1.2 s handleWinLoose runs, and 0.8 s later both faces reset to dice_unknown.
     * For example, d1 = 3 and d2 = 4 load dice3 and dice4.
     */
    private fun setUpDiceAnimation(d1: Int, d2: Int, gameResult: LuckySevenGameModel) {
        Timber.e("dice 1 $d1")
        Timber.e("dice 2 $d2")
        // getIdentifier returns 0 when no drawable has that name.
        val drawableId1 = resources.getIdentifier("dice$d1", "drawable", requireContext().packageName)
        val drawableId2 = resources.getIdentifier("dice$d2", "drawable", requireContext().packageName)

        binding.llGameMain.animationView1.visibility = View.VISIBLE
        binding.llGameMain.animationView2.visibility = View.VISIBLE

        soundManager?.playSound(R.raw.sound_dice_roll)

        binding.llGameMain.diceView1.visibility = View.GONE
        binding.llGameMain.diceView2.visibility = View.GONE
        binding.llGameMain.animationView1.playAnimation()
        binding.llGameMain.animationView2.playAnimation()

        // Runs in the fragment's lifecycleScope, so if the sheet is destroyed mid-roll the
        // remaining steps, including handleWinLoose, never run.
        lifecycleScope.launch {
            delay(1500)

            Glide.with(requireContext()).load(drawableId1).into(binding.llGameMain.diceView1)
            Glide.with(requireContext()).load(drawableId2).into(binding.llGameMain.diceView2)

            binding.llGameMain.animationView1.visibility = View.GONE
            binding.llGameMain.animationView2.visibility = View.GONE

            binding.llGameMain.diceView1.visibility = View.VISIBLE
            binding.llGameMain.diceView2.visibility = View.VISIBLE

            // Resetting progress to 0 makes the next playAnimation start from the first frame.
            binding.llGameMain.animationView1.cancelAnimation()
            binding.llGameMain.animationView1.progress = 0f
            binding.llGameMain.animationView2.cancelAnimation()
            binding.llGameMain.animationView2.progress = 0f

            delay(1200)

            // Clears diceRolling and shows the result while the rolled faces stay visible for
            // another 0.8 s.
            handleWinLoose(gameResult)

            delay(800)
            Glide.with(requireContext()).load(R.drawable.dice_unknown).into(binding.llGameMain.diceView1)
            Glide.with(requireContext()).load(R.drawable.dice_unknown).into(binding.llGameMain.diceView2)
        }
    }

    /**
     * Does nothing while the dice are rolling; otherwise it fetches the same way as
     * fetchLatestBalance.
     */
    private fun refresh() {
        Timber.e("diceRolling $diceRolling")
        if (diceRolling) return
        if (useGameWallet == true) {
            viewModel.getGameWalletBalance()
        } else {
            viewModel.getUserWalletBalance()
        }
    }

    private fun handleMaxBet() {
        // When the read gives -1, the limit becomes 100.
        maxBetAmount = SharedPref.getInt(requireContext(), "MAX_BET_AMOUNT")
        if (maxBetAmount == -1) {
            maxBetAmount = 100
        }
    }

    private fun handleSoundManager() {
        // Sound defaults to on when the preference has never been set.
        raceSoundEnabled = SharedPref.getBoolean(requireContext(), "RACE_GAME_SOUND_ENABLED", true)
        binding.llGameMain.ivAudio.isActivated = raceSoundEnabled
        soundManager = if (raceSoundEnabled) {
            SoundManager(requireContext())
        } else {
            null
        }
    }

    private fun onClicks() {
        // Read once when the listeners are set up. It only decides whether the wallet screen gets
        // FOR_GAMES and what RechargeDialog receives; the useGameWallet field decides which
        // balance is fetched.
        val useWalletForGames = SharedPref.getBoolean(requireContext(), "USE_GAME_WALLET")

        // Restores the last bet, default 1, capped at the limit: a saved 250 with a limit of 100
        // shows 100.
        val userBetAmount = SharedPref.getInt(requireContext(), "USER_BET_AMOUNT", 1)
        binding.llGameMain.amountEt.setText(min(userBetAmount, maxBetAmount).toString())

        // A local copy lets the null check smart-cast the mutable property.
        val initialBalance = balance
        if (initialBalance != null) {
            updateBalance(initialBalance)
        } else {
            // Shows the cached value at once; the fetch result later replaces it through
            // observeEvent.
            viewModel.balance?.let { updateBalance(it.toInt()) }
            fetchLatestBalance()
        }

        // Enabling creates a new SoundManager and disabling releases the old one, so only one
        // exists at a time.
        binding.llGameMain.ivAudio.setOnClickListener {
            if (diceRolling) return@setOnClickListener
            raceSoundEnabled = !raceSoundEnabled
            SharedPref.setBoolean(requireContext(), "RACE_GAME_SOUND_ENABLED", raceSoundEnabled)
            binding.llGameMain.ivAudio.isActivated = raceSoundEnabled
            soundManager = if (raceSoundEnabled) {
                SoundManager(requireContext())
            } else {
                soundManager?.release()
                null
            }
        }

        binding.llGameMain.ivSpinRule.setOnClickListener {
            if (diceRolling) return@setOnClickListener
            openRulesBottomSheet()
        }

        // Steps up by 10, capped at the limit, except that exactly 1 jumps to 10 rather than 11.
        // Examples: 1 → 10, 35 → 45, 95 with a limit of 100 → 100, empty → 10.
        binding.llGameMain.plusBtn.setOnClickListener {
            if (diceRolling) return@setOnClickListener
            binding.llGameMain.amountEt.clearFocus()
            val currentVal = if (binding.llGameMain.amountEt.text.toString().isNotEmpty()) binding.llGameMain.amountEt.text.toString().toInt() else 0
            var amountTemp = currentVal + 10

            if (currentVal == 1) amountTemp = 10 else {
                amountTemp = min(amountTemp, maxBetAmount)
            }

            binding.llGameMain.amountEt.setText(amountTemp.toString())
        }

        // Steps down by 10 with a floor of 1: 45 → 35, 10 → 1, 5 → 1, empty → 1.
        binding.llGameMain.minusBtn.setOnClickListener {
            if (diceRolling) return@setOnClickListener
            binding.llGameMain.amountEt.clearFocus()
            val currVal = if (binding.llGameMain.amountEt.text.toString().isNotEmpty()) binding.llGameMain.amountEt.text.toString().toInt() else 0
            binding.llGameMain.amountEt.setText(if (currVal > 10) (currVal - 10).toString() else "1")
        }

        // Opens the wallet screen, adding FOR_GAMES when the game-wallet preference is set, then
        // closes this sheet.
        binding.llGameMain.flTopRight.setOnClickListener {
            if (diceRolling) return@setOnClickListener
            if (useWalletForGames) {
                val intent = Intent(requireContext(), WalletActivity::class.java)
                intent.putExtra("FOR_GAMES", true)
                startActivity(intent)
            } else {
                startActivity(Intent(requireContext(), WalletActivity::class.java))
            }
            dismiss()
        }

        // Checks run in order: a range is chosen, the amount is non-empty, non-zero and within the
        // limit, and the balance is known and large enough. Only when every check passes is play
        // made unclickable and the game requested.
        binding.llGameMain.play.setOnClickListener {
            if (diceRolling) return@setOnClickListener
            binding.llGameMain.amountEt.clearFocus()
            try {
                Utils.hideKeyboard(requireActivity())
            } catch (e: Exception) {
                Timber.e(e)
            }
            try {
                if (currentSelectedButton == 0) {
                    binding.llGameMain.play.isClickable = true
                    toast("Please choose a dice range.")
                    return@setOnClickListener
                }

                when {
                    binding.llGameMain.amountEt.text.toString().isEmpty() -> {
                        toast("Please fill an amount")
                        binding.llGameMain.play.isClickable = true
                    }

                    binding.llGameMain.amountEt.text.toString().toInt() == 0 -> {
                        toast("Invalid input")
                        binding.llGameMain.play.isClickable = true
                    }

                    binding.llGameMain.amountEt.text.toString().toInt() > maxBetAmount -> {
                        toast("Max amount limit is ₹$maxBetAmount")
                        binding.llGameMain.play.isClickable = true
                    }

                    // When viewModel.balance is null no branch matches, and the click does
                    // nothing.
                    viewModel.balance != null -> {
                        val entryFee = binding.llGameMain.amountEt.text.toString().toInt()

                        // With too little balance, the recharge message is formatted with the
                        // entry fee. The dialog is shown on the parent fragment manager so it
                        // outlives this sheet, which then dismisses itself.
                        if (viewModel.balance!! < entryFee) {
                            binding.llGameMain.play.isClickable = true
                            try {
                                val rawMessage = getString(R.string.recharge_message_for_dice_roll)
                                val message = String.format(rawMessage, entryFee)
                                RechargeDialog(
                                    null,
                                    null,
                                    null,
                                    message,
                                    entryFee,
                                    useWalletForGames,
                                    {},
                                    {},
                                ).apply { setCancelable(true) }.run {
                                    if (!isAdded && !isVisible) {
                                        show(this@LuckySevenDiceGameBottomSheet.parentFragmentManager, "RechargeDialog")
                                        dismissFragmentSafely()
                                    }
                                }
                            } catch (e: Exception) {
                                toast(getString(R.string.error_unknown))
                            }
                            return@setOnClickListener
                        }

                        // Blocks repeat taps while the request is in flight; either outcome of
                        // OnLuckySevenGamePlayed makes play clickable again.
                        binding.llGameMain.play.isClickable = false
                        viewModel.playLuckySevenGame(currentSelectedButton, entryFee)
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        handleRedWhiteButtonClicks()

        binding.llGameMain.ivSpinClose.setOnClickListener {
            if (diceRolling) return@setOnClickListener
            dismissFragmentSafely()
        }
    }

    /**
     * The three range buttons act as a single-choice group. The chosen one gets a 12-width yellow
     * stroke and its check mark, the other two drop to width 1 with their checks hidden, and
     * currentSelectedButton records 1, 2 or 3.
     */
    private fun handleRedWhiteButtonClicks() {
        binding.llGameMain.firstBtn.setOnClickListener {
            if (diceRolling) return@setOnClickListener
            binding.llGameMain.firstBtn.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.yellow))
            binding.llGameMain.firstBtn.setStrokeWidth(12)
            binding.llGameMain.secondBtn.setStrokeWidth(1)
            binding.llGameMain.thirdBtn.setStrokeWidth(1)

            binding.llGameMain.firstBtnCheck.visibility = View.VISIBLE
            binding.llGameMain.secondBtnCheck.visibility = View.GONE
            binding.llGameMain.thirdBtnCheck.visibility = View.GONE
            currentSelectedButton = 1
            binding.llGameMain.amountEt.clearFocus()
        }

        binding.llGameMain.secondBtn.setOnClickListener {
            if (diceRolling) return@setOnClickListener
            binding.llGameMain.secondBtn.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.yellow))
            binding.llGameMain.secondBtn.setStrokeWidth(12)
            binding.llGameMain.firstBtn.setStrokeWidth(1)
            binding.llGameMain.thirdBtn.setStrokeWidth(1)

            binding.llGameMain.firstBtnCheck.visibility = View.GONE
            binding.llGameMain.secondBtnCheck.visibility = View.VISIBLE
            binding.llGameMain.thirdBtnCheck.visibility = View.GONE
            currentSelectedButton = 2
            binding.llGameMain.amountEt.clearFocus()
        }

        binding.llGameMain.thirdBtn.setOnClickListener {
            if (diceRolling) return@setOnClickListener
            binding.llGameMain.thirdBtn.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.yellow))
            binding.llGameMain.thirdBtn.setStrokeWidth(12)
            binding.llGameMain.firstBtn.setStrokeWidth(1)
            binding.llGameMain.secondBtn.setStrokeWidth(1)

            binding.llGameMain.firstBtnCheck.visibility = View.GONE
            binding.llGameMain.secondBtnCheck.visibility = View.GONE
            binding.llGameMain.thirdBtnCheck.visibility = View.VISIBLE
            currentSelectedButton = 3
            binding.llGameMain.amountEt.clearFocus()
        }
    }

    /**
     * Picks the balance source from useGameWallet, with null treated as the user wallet.
     */
    private fun fetchLatestBalance() {
        if (useGameWallet == true) {
            viewModel.getGameWalletBalance()
        } else {
            viewModel.getUserWalletBalance()
        }
    }

    /**
     * repeatOnLifecycle(CREATED) keeps collecting while the fragment is at least created.
     * collectLatest cancels a still-running handler when a newer event arrives.
     */
    private fun observeEvent(): Job = lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.uiEvents.collectLatest { event ->
                when (event) {
                    is GameUiEvent.OnLuckySevenGamePlayed -> {
                        // On success the balance is re-fetched and the animation starts. On
                        // failure the play button and progress indicator are restored and the
                        // message is shown.
                        event.response.fold(
                            success = {
                                withContext(Dispatchers.Main) {
                                    // The fetch starts before the roll, so the label can change
                                    // while the dice spin; handleWinLoose fetches again through
                                    // refresh.
                                    fetchLatestBalance()
                                    handleLuckySevenGameResult(gameResult = it)
                                }
                            },
                            failure = {
                                with(binding.llGameMain) {
                                    play.isClickable = true
                                    spinProgress.visibility = View.GONE
                                    play.visibility = View.VISIBLE
                                    toast(it)
                                }
                            },
                        )
                    }

                    is GameUiEvent.OnSpinGameWalletResponse -> {
                        // On success the label and cached balance are updated before the opener is
                        // told. On failure both show zero, so any later play attempt opens the
                        // recharge dialog, since 0.0 is below every allowed bet of at least 1.
                        event.result.fold(
                            success = {
                                Timber.tag("EventValue")
                                    .e("Refreshing Balance to ${it.balance.toInt().formatByNumberRupee(true)}")
                                updateBalance(it.balance.toInt())
                                onSuccess?.invoke(it.balance) // the opener shows it and starts the next sheet from it
                            },
                            failure = {
                                Timber.tag("EventValue").e("LuckySevenSpinEvent Error=$it")
                                binding.llGameMain.tvSpinMybalance.text = 0.formatByNumberRupee(useGameWallet == true)
                                viewModel.balance = 0.0
                            },
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Keeps the view model cache and the label in step; play's balance check reads
     * viewModel.balance.
     */
    internal fun updateBalance(balance: Int) {
        viewModel.balance = balance.toDouble()
        binding.llGameMain.tvSpinMybalance.text = balance.formatByNumberRupee(useGameWallet == true)
    }

    /**
     * Sets diceRolling before the animation starts and makes the amount field unfocusable so it
     * cannot be edited mid-roll; handleWinLoose restores focusability.
     */
    internal fun handleLuckySevenGameResult(gameResult: LuckySevenGameModel) {
        diceRolling = true
        binding.llGameMain.play.isClickable = true
        binding.llGameMain.spinProgress.visibility = View.GONE
        binding.llGameMain.play.visibility = View.VISIBLE
        binding.llGameMain.amountEt.isFocusable = false
        binding.llGameMain.amountEt.isFocusableInTouchMode = false
        setUpDiceAnimation(gameResult.dice1, gameResult.dice2, gameResult)
    }

    /**
     * Each edit is checked: above the limit it is replaced with the limit, the cursor goes to the
     * end and the limit is saved; 0 becomes "1"; an empty field saves 1 but stays empty; anything
     * else is saved as typed. With a limit of 100, typing 150 shows 100. The setText calls
     * re-enter this watcher, which then sees a valid value.
     */
    private fun observeAmountEt() {
        binding.llGameMain.amountEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                try {
                    if (s.toString().isNotEmpty()) {
                        if (s.toString().toInt() > maxBetAmount) {
                            binding.llGameMain.amountEt.setText(maxBetAmount.toString())
                            try {
                                if (maxBetAmount.toString().isNotEmpty()) binding.llGameMain.amountEt.setSelection(maxBetAmount.toString().length)
                            } catch (e: Exception) {
                                Timber.e(e)
                            }
                            saveBetAmount(maxBetAmount.toString())
                            return
                        } else if (s.toString().toInt() == 0) {
                            try {
                                binding.llGameMain.amountEt.setText("1")
                                binding.llGameMain.amountEt.setSelection(1)
                                saveBetAmount("1")
                            } catch (e: Exception) {
                                Timber.e(e)
                            }
                        } else {
                            saveBetAmount(s.toString())
                        }
                    } else {
                        saveBetAmount("1")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * A positive winAmount counts as a win and netWin is shown; otherwise winAmount itself is
     * shown. diceRolling is cleared first so that refresh is not skipped.
     */
    private fun handleWinLoose(gameResult: LuckySevenGameModel) {
        diceRolling = false
        if (gameResult.winAmount > 0) {
            showWinLoseDialog(gameResult.netWin, true)
            refresh()
        } else {
            showWinLoseDialog(gameResult.winAmount, false)
            refresh()
        }
        binding.llGameMain.amountEt.isFocusable = true
        binding.llGameMain.amountEt.isFocusableInTouchMode = true
    }

    /**
     * Returns without a new sheet while a previous result sheet is still visible. Confetti starts
     * only for a win and is hidden after 4 s.
     */
    private fun showWinLoseDialog(winAmount: Long, isWinner: Boolean) {
        try {
            lifecycleScope.launch {
                try {
                    binding.llGameMain.konfettiView.visibility = View.VISIBLE
                    if (gameWinLoseSheet != null && gameWinLoseSheet?.isVisible == true) {
                        return@launch
                    }

                    gameWinLoseSheet = GameWinLoseSheet.newInstance(winAmount, isWinner)
                    gameWinLoseSheet?.show(parentFragmentManager, gameWinLoseSheet?.tag)

                    // One-second burst of up to 300 particles in all directions, centred
                    // horizontally at 40 % of the height, in the four listed colours.
                    val party = Party(
                        speed = 0f,
                        maxSpeed = 30f,
                        damping = 0.9f,
                        spread = 360,
                        colors = listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF),
                        emitter = Emitter(duration = 1000, TimeUnit.MILLISECONDS).max(300),
                        position = Position.Relative(0.5, 0.4),
                    )

                    if (!isWinner) return@launch
                    binding.llGameMain.konfettiView.start(party)
                    delay(4000)
                    binding.llGameMain.konfettiView.visibility = View.GONE
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * The rules sheet is shown on the child fragment manager, so it is tied to this sheet. Its
     * dismissal listener does nothing.
     */
    private fun openRulesBottomSheet() {
        try {
            if (diceRolling) return
            gameRuleInfoSheet = GameRulesInfoSheet.newInstance("LUCKY_SEVEN")
            gameRuleInfoSheet?.listener = (object : GameRulesInfoSheet.BottomSheetDialogListener {
                override fun onBottomSheetDismissed() {}
            })
            gameRuleInfoSheet?.show(childFragmentManager, "gameRulesSheet")
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Text that does not parse is logged and nothing is saved.
     */
    private fun saveBetAmount(amount: String) {
        try {
            SharedPref.setInt(requireContext(), "USER_BET_AMOUNT", amount.toInt())
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Skips dismissing when the sheet is detached or already being removed, so closing twice, as
     * after the recharge dialog, does not throw.
     */
    private fun dismissFragmentSafely() {
        if (isAdded && !isRemoving) {
            try {
                dismiss()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Stops any playing sound and closes the rules sheet if it is showing.
     */
    private fun handleBetCloseChanges() {
        try {
            soundManager?.stop()
        } catch (e: Exception) {
            Timber.e(e)
        }
        if (gameRuleInfoSheet != null && gameRuleInfoSheet!!.isVisible) gameRuleInfoSheet!!.dismiss()
    }

    /**
     * Uses the dialog window's token; any failure, such as a missing dialog, is ignored.
     */
    fun hideSoftKeyboard() {
        try {
            val view = dialog!!.window!!.decorView.rootView
            val imm: InputMethodManager = dialog!!.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: Exception) {
        }
    }

    /**
     * Frees the sound resources when the fragment is destroyed; soundManager is null when sound is
     * off.
     */
    override fun onDestroy() {
        super.onDestroy()
        soundManager?.release()
    }
}
