/*
 * Runs a red-or-white spin-wheel bet inside a bottom sheet. The player picks a colour and an
 * amount, the view model is asked for the outcome, and the wheel turns to a slot of the returned
 * colour before the win or loss is shown. onViewCreated wires everything in a fixed order, and the
 * bet limit is read first because the starting amount and the text watcher both cap against it.
 * Balance and spin results arrive through the view model's state flow, and updateBalance writes
 * the balance back into the view model, where the play button checks it. The isSpinning flag is
 * set when a result arrives and cleared when the wheel stops; while it is set, every button
 * listener returns early.
 */
package app.taltavan.ui.user.games.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.taltavan.R
import app.taltavan.common.utils.custom.games.spinwheel.model.LuckyItem
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.helper_functions.SoundManager
import app.taltavan.common.utils.helper_functions.Utils
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.SpinWheelGameModel
import app.taltavan.databinding.SpinGameMainFragmentBinding
import app.taltavan.ui.dialog.RechargeDialog
import app.taltavan.ui.payment.WalletActivity
import app.taltavan.ui.user.games.GameViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.random.Random

/**
 * Hilt's entry-point annotation names BottomSheetDialogFragment as the superclass, reached through
 * Hilt_SpinGameBottomSheet. The fragment manager recreates the sheet through the no-arg
 * constructor.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
 class SpinGameBottomSheet() : Hilt_SpinGameBottomSheet() {

    /**
     * Lets the opener react after the sheet closes. onDismiss is the only caller shown.
     */
    interface BottomSheetDialogListener {
        fun onBottomSheetDismissed()
    }

    /**
     * Set by the opener. When it is null, nobody is told about the dismissal.
     */
    var listener: BottomSheetDialogListener? = null
    /**
     * Non-null only while sound is enabled. The audio toggle releases it and clears it when sound
     * is switched off, and builds a new one when sound is switched on.
     */
    private var soundManager: SoundManager? = null
    internal lateinit var binding: SpinGameMainFragmentBinding
    private var gameRuleInfoSheet: GameRulesInfoSheet? = null
    /**
     * Balance handed in by the opener. It is read once in onClicks so something can be shown
     * before the first fetch returns.
     */
    internal var balance: Int? = null
    /**
     * Invoked with every balance that arrives through the state flow, so the opener can mirror it.
     * It is null after recreation, so nobody is told then.
     */
    internal var onSuccess: ((Double) -> Unit)? = null
    private var gameWinLoseSheet: GameWinLoseSheet? = null
    /**
     * Chooses which wallet refresh and fetchLatestBalance load and how updateBalance formats the
     * amount. After recreation it is restored from the saved state in onCreate.
     */
    internal var useGameWallet: Boolean? = null
    private var isSpinning = false
    /**
     * Fragment-scoped view model. Its balance field is written by updateBalance and read by the
     * play button's funds check.
     */
    internal val viewModel: GameViewModel by viewModels()
    private var raceSoundEnabled: Boolean = true
    /**
     * Stays -1 until handleMaxBet runs at the start of onViewCreated.
     */
    private var maxBetAmount = -1

    /**
     * These values are held only in fields. After recreation, balance and onSuccess are null, and
     * only useGameWallet comes back, through onCreate.
     */
    constructor(
        balance: Int?,
        onSuccess: ((Double) -> Unit),
        useGameWallet: Boolean?
    ) : this() {
        this.balance = balance
        this.onSuccess = onSuccess
        this.useGameWallet = useGameWallet

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onBottomSheetDismissed() // Trigger the callback when dismissed
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(
            requireContext(),
            R.style.TransparentBottomSheetDialogTheme
        )
        // A tap outside the sheet does not close it. Other ways of cancelling the dialog are not
        // touched here.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the field only when no constructor value is present, which is the recreated case.
        // A fresh instance keeps what it was given.
        if (useGameWallet == null && savedInstanceState?.containsKey("USE_GAME_WALLET") == true) {
            useGameWallet = savedInstanceState.getBoolean("USE_GAME_WALLET")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null field writes nothing, so after a second recreation the field stays null.
        useGameWallet?.let { outState.putBoolean("USE_GAME_WALLET", it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // binding is lateinit. Every helper called from onViewCreated uses it, so they must run
        // after this assignment.
        binding = SpinGameMainFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // handleMaxBet must come before onClicks and observeAmountEt, which cap amounts against
        // maxBetAmount. observeAmountEt comes last so the starting text set in onClicks is not
        // saved back.
        handleMaxBet()
        handleSoundManager()
        onClicks()
        observeEvent()
        setSpinnerWheel()
        observeAmountEt()
    }

    /**
     * Does the same as fetchLatestBalance but does nothing during a spin. handleWinLoose calls it
     * after isSpinning has already been cleared, so after a spin it always fetches.
     */
    private fun refresh() {
        Timber.e("isSpinning "+isSpinning)
        if (isSpinning) {
            return
        }
        if (useGameWallet == true) {
            viewModel.getGameWalletBalance()
        } else {
            viewModel.getUserWalletBalance()
        }
    }

    private fun handleMaxBet(){

        //for max bet amount in spin wheel get from Preference
        maxBetAmount = SharedPref.getInt(requireContext(), "MAX_BET_AMOUNT")

        // Example: a stored value of -1 becomes a limit of 100, while a stored 500 is kept as it
        // is.
        if(maxBetAmount == -1){
            maxBetAmount = 100
        }

    }


    private fun handleSoundManager(){
        // The setting defaults to true. The icon state, the wheel's own sound and soundManager are
        // all set to match it.
        raceSoundEnabled = SharedPref.getBoolean(requireContext(),
            "RACE_GAME_SOUND_ENABLED", true)

        if(raceSoundEnabled){
            binding.llGameMain.ivAudio.isActivated = true
            binding.llGameMain.luckyWheel.enableSound(true)
            soundManager = SoundManager(requireContext())
        }else{
            binding.llGameMain.ivAudio.isActivated = false
            binding.llGameMain.luckyWheel.enableSound(false)
            soundManager = null
        }

    }


    private fun onClicks() {

        // This local shadows the field. The wallet button and the recharge dialog use the stored
        // preference, while balance loading uses the constructor's value.
        val useGameWallet = SharedPref.getBoolean(requireContext(), "USE_GAME_WALLET")

        // The saved amount defaults to 1 and is capped. Example: a saved 250 with a limit of 100
        // shows 100.
        val betAmount = SharedPref.getInt(requireContext(), "USER_BET_AMOUNT", 1)
        binding.llGameMain.amountEt.setText(
            min(betAmount, maxBetAmount).toString()
        )

        // Shows the balance passed in; a sheet recreated without one shows the view model's and
        // fetches a fresh one.
        val initialBalance = balance
        // Shows the opener's balance right away. It is not re-fetched here; a fetch happens only
        // after a spin.
        if (initialBalance != null) {
            updateBalance(initialBalance)
        } else {
            viewModel.balance?.let { updateBalance(it.toInt()) }
            fetchLatestBalance()
        }

        binding.llGameMain.ivAudio.setOnClickListener {

            if(isSpinning){
                return@setOnClickListener
            }

            // Each branch updates the field, the preference, the wheel, the icon and soundManager
            // together, so all of them stay in step.
            if(raceSoundEnabled){
                raceSoundEnabled = false
                SharedPref.setBoolean(requireContext(), "RACE_GAME_SOUND_ENABLED", false)
                binding.llGameMain.luckyWheel.enableSound(false)
                binding.llGameMain.ivAudio.isActivated = false
                soundManager?.release()
                soundManager = null
            }else{
                raceSoundEnabled = true
                SharedPref.setBoolean(requireContext(), "RACE_GAME_SOUND_ENABLED", true)
                binding.llGameMain.luckyWheel.enableSound(true)
                binding.llGameMain.ivAudio.isActivated = true
                soundManager = SoundManager(requireContext())
            }

        }

        binding.llGameMain.ivSpinRule.setOnClickListener {

            if(isSpinning){
                return@setOnClickListener
            }

            openRulesBottomSheet()
        }


        binding.llGameMain.plusBtn.setOnClickListener {

            if(isSpinning){
                return@setOnClickListener
            }

            // Clearing focus first keeps the edit from being in progress while the text is
            // replaced. An empty field counts as 0.
            binding.llGameMain.amountEt.clearFocus()
            val amount = binding.llGameMain.amountEt.text.toString()
            var currentAmount: Int = 0
            if (amount.isNotEmpty()) {
                currentAmount = amount.toInt()
            }
            // From the minimum bet jump straight to 10
            var newAmount = 10
            if (currentAmount != 1) {
                // Examples with a limit of 100: 25 becomes 35, 95 becomes 100, and 0 becomes 10.
                newAmount = min(currentAmount + 10, maxBetAmount)
            }
            binding.llGameMain.amountEt.setText(newAmount.toString())
        }

        binding.llGameMain.minusBtn.setOnClickListener {

            if(isSpinning){
                return@setOnClickListener
            }

            binding.llGameMain.amountEt.clearFocus()
            val amount = binding.llGameMain.amountEt.text.toString()
            var currentAmount: Int = 0
            if (amount.isNotEmpty()) {
                currentAmount = amount.toInt()
            }
            var newAmount = 1
            // Never goes below 1. Examples: 25 becomes 15, 11 becomes 1, and 10 becomes 1.
            if (currentAmount > 10) {
                newAmount = currentAmount - 10
            }
            binding.llGameMain.amountEt.setText(newAmount.toString())
        }


        // Opens the wallet screen and closes the sheet. The extra is added only when the stored
        // game-wallet preference is true.
        binding.llGameMain.flTopRight.setOnClickListener {

            if(isSpinning){
                return@setOnClickListener
            }

            if (useGameWallet) {
                val intent = Intent(requireContext(), WalletActivity::class.java)
                intent.putExtra("FOR_GAMES", true)
                startActivity(intent)
            } else {
                startActivity(Intent(requireContext(), WalletActivity::class.java))
            }
            dismiss()
        }


        // Checks run in this order: a colour is chosen, the amount is present, it is non-zero, it
        // is within the limit, a balance is known, and the balance covers the amount. Only then is
        // the spin requested.
        binding.llGameMain.play.setOnClickListener {

            if(isSpinning){
                return@setOnClickListener
            }

            binding.llGameMain.amountEt.clearFocus()
            // A failure to hide the keyboard is logged and does not stop the bet.
            try {
                Utils.hideKeyboard(requireActivity())
            } catch (e: Exception) {

                Timber.e(e)
            }
            try {
                if (currentSelectedColor.isNotEmpty()) {

                    if (binding.llGameMain.amountEt.text.toString().isEmpty()) {
                        toast("Please fill an amount")
                        binding.llGameMain.play.isClickable = true
                        return@setOnClickListener
                    } else {
                        if (binding.llGameMain.amountEt.text.toString()
                                .toInt() == 0
                        ) {
                            toast("Invalid input")
                            binding.llGameMain.play.isClickable = true
                            return@setOnClickListener
                        } else if (binding.llGameMain.amountEt.text.toString()
                                .toInt() > maxBetAmount
                        ) {
                            toast("Max amount limit is \u20B9$maxBetAmount")
                            binding.llGameMain.play.isClickable = true
                            return@setOnClickListener
                        }
                    }

                    // When no balance is known yet, the tap does nothing and Play stays clickable.
                    if (viewModel.balance != null) {
                        val amountToSpend = binding.llGameMain.amountEt.text.toString()
                            .toInt()
                        // Example: a balance of 40 and a bet of 50 opens the recharge dialog for
                        // 50 instead of spinning.
                        if (viewModel.balance != null && viewModel.balance!! < amountToSpend) {
                            binding.llGameMain.play.isClickable = true

                            try {
                                val message = String.format(
                                    requireContext().getString(R.string.recharge_message_for_spin),
                                    amountToSpend
                                )

                                val rechargeDialog = RechargeDialog(
                                    walletLink = null,
                                    gameUrl = null,
                                    task = null,
                                    message = message,
                                    amount = amountToSpend,
                                    useGameWallet,
                                    {},
                                    {}
                                )

                                rechargeDialog.isCancelable = true
                                if (!rechargeDialog.isAdded && !rechargeDialog.isVisible) {
                                    rechargeDialog.show(parentFragmentManager, "RechargeDialog")
                                    // The dialog is shown on the parent fragment manager before
                                    // this sheet is dismissed, so the dialog stays on screen after
                                    // the sheet closes.
                                    dismissFragmentSafely()
                                }
                            }catch (e:Exception){
                                toast(requireContext().getString(R.string.error_unknown))
                            }
                            return@setOnClickListener
                        }
                        // Play stays unclickable until a failure event arrives or the wheel stops.
                        binding.llGameMain.play.isClickable = false

                        viewModel.getSpinWheelGameResponse(
                            color = currentSelectedColor, amount = amountToSpend
                        )

                    }
                } else {
                    binding.llGameMain.play.isClickable = true
                    toast("Please choose a color.")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        handleRedWhiteButtonClicks()


        // Closing is blocked while the wheel turns, like every other control.
        binding.llGameMain.ivSpinClose.setOnClickListener {
            if(isSpinning){
                return@setOnClickListener
            }
            dismissFragmentSafely()
        }


    }

    /**
     * Marks the chosen button with a thicker stroke and a check icon, and clears the other button.
     * The enum name is stored, sent to the view model and compared in getTargetIndex.
     */
    private fun handleRedWhiteButtonClicks(){

        binding.llGameMain.whiteBtn.setOnClickListener {

            if(isSpinning){
                return@setOnClickListener
            }

            binding.llGameMain.whiteBtn.setStrokeWidth(5)
            binding.llGameMain.redBtn.setStrokeWidth(1)

            binding.llGameMain.whiteBtn.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_check),
                null,
            )
            binding.llGameMain.redBtn.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                null,
            )

            currentSelectedColor = COLORS.WHITE.name

            binding.llGameMain.amountEt.clearFocus()
        }


        binding.llGameMain.redBtn.setOnClickListener {

            if(isSpinning){
                return@setOnClickListener
            }

            binding.llGameMain.redBtn.setStrokeWidth(5)
            binding.llGameMain.whiteBtn.setStrokeWidth(1)

            binding.llGameMain.redBtn.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_check),
                null,
            )
            binding.llGameMain.whiteBtn.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                null,
            )

            currentSelectedColor = COLORS.RED.name

            binding.llGameMain.amountEt.clearFocus()
        }

    }

    private fun fetchLatestBalance() {
        if (useGameWallet == true) {
            viewModel.getGameWalletBalance()
        } else {
            viewModel.getUserWalletBalance()
        }
    }

    /**
     * Empty until a colour button is tapped. While it is empty, Play only shows a toast.
     */
    private var currentSelectedColor: String = ""


    /**
     * Runs on the fragment's lifecycleScope rather than the view's, and both collectors touch
     * binding.
     */
    private fun observeEvent() = lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            // A refused spin or balance request comes as a failure event: Play is free again and
            // the reason is shown.
            launch {
                // Only Failure events are acted on. Every other event type is ignored here.
                viewModel.gameEvent.collect { event ->
                    if (event !is GameViewModel.GameEvent.Failure) return@collect
                    binding.llGameMain.play.isClickable = true
                    toast(event.error)
                }
            }
            // collectLatest drops work for an older state when a newer one arrives. Balance and
            // spin result are both read from the same state, so a new balance also updates the
            // amount checked by the play button, and the opener hears of it through onSuccess.
            viewModel.state.collectLatest { state ->
                state.balance?.let { updateBalance(it.toInt()); onSuccess?.invoke(it) }
                // Every emission that carries a spin result starts a spin from that result.
                state.spinWheelResult?.let { handleSpinWheelResults(it) }
            }
        }
    }

    /**
     * Filled with 18 slots by setSpinnerWheel. Its size sets the range that getRandomIndex picks
     * from.
     */
    private val data = ArrayList<LuckyItem>()


    /**
     * The slot the wheel was last told to stop on. It is -1 before the first spin.
     */
    private var indexWon: Int = -1

    /**
     * Writes the value into viewModel.balance, which is the figure the play button checks.
     * Example: 50 is stored as 50.0 and shown formatted for the wallet in use.
     */
    internal fun updateBalance(balance: Int) {
            viewModel.balance = balance.toDouble()
        binding.llGameMain.tvSpinMybalance.text =
            balance.formatByNumberRupee(
                useGameWallet == true
            )
    }


    /**
     * Locks the controls and the amount field, picks a slot of the result colour and starts the
     * wheel. The wheel's stop callback undoes the lock.
     */
    internal fun handleSpinWheelResults(gameResult: SpinWheelGameModel) {
        isSpinning = true
        binding.llGameMain.spinProgress.visibility = View.GONE
        binding.llGameMain.play.visibility = View.VISIBLE
        binding.llGameMain.amountEt.isFocusable = false
        binding.llGameMain.amountEt.isFocusableInTouchMode = false
        // A null result is treated as BLACK, which maps to slot 0.
        indexWon = getTargetIndex(gameResult.result ?: COLORS.BLACK.name)
        binding.llGameMain.luckyWheel.startLuckyWheelWithTargetIndex(indexWon)

        // The listener is replaced on every spin. It clears isSpinning before handleWinLoose, so
        // the refresh called from there is not skipped.
        binding.llGameMain.luckyWheel.setLuckyRoundItemSelectedListener {
            binding.llGameMain.play.isClickable = true
            isSpinning = false
            binding.llGameMain.amountEt.isFocusable = true
            binding.llGameMain.amountEt.isFocusableInTouchMode = true
            handleWinLoose(gameResult)
        }


    }

    /**
     * Keeps the field within 1..maxBetAmount and saves every accepted value as USER_BET_AMOUNT.
     */
    private fun observeAmountEt() {
        binding.llGameMain.amountEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                try {

                    s.toString().let {
                        if (s.toString().isNotEmpty()) {
                            val amount = s.toString().toInt()
                            // Example with a limit of 100: typing 150 sets the text to 100. The
                            // watcher runs again for that text and saves 100, and then this branch
                            // saves 100 once more.
                            if (amount > maxBetAmount) {
                                binding.llGameMain.amountEt.setText(maxBetAmount.toString())
                                try {
                                    if (maxBetAmount.toString().isNotEmpty())
                                        binding.llGameMain.amountEt.setSelection(
                                            maxBetAmount.toString().length
                                        )
                                } catch (e: Exception) {
                                    Timber.e(e)
                                }
                                saveBetAmount(maxBetAmount.toString())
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
                            // An empty field saves 1 but leaves the text empty, and Play then
                            // refuses it.
                            saveBetAmount("1")
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * A win shows netWin and a loss shows winAmount. Both paths then refresh the balance.
     */
    private fun handleWinLoose(gameResult: SpinWheelGameModel) {

        if (gameResult.winAmount > 0) {
            showWinLoseDialog(gameResult.netWin, true)
            refresh()
        } else {
            showWinLoseDialog(gameResult.winAmount, false)
            refresh()
        }
    }


    private fun showWinLoseDialog(winAmount: Long, isWinner: Boolean) {
        try {
            // Launched on the fragment's lifecycle, so the delay below is cancelled if the
            // fragment is destroyed.
            lifecycleScope.launch {
                try {
                    binding.llGameMain.konfettiView.visibility = View.VISIBLE

                    // Does not stack a second result sheet while one is still visible.
                    if (gameWinLoseSheet != null && gameWinLoseSheet?.isVisible == true) {
                        return@launch
                    }

                    gameWinLoseSheet = GameWinLoseSheet.newInstance(winAmount, isWinner)

                    gameWinLoseSheet?.show(
                        parentFragmentManager,
                        gameWinLoseSheet?.tag
                    )

                    val colors = listOf(
                        0xFCE18A,
                        0xFF726D,
                        0xF4306D,
                        0xB48DEF
                    )

                    // A full 360-degree burst from the horizontal centre at 40% of the height.
                    // Konfetti's emitter is capped with max(300) over a 1000 ms duration.
                    val party = Party(
                        spread = 360,
                        speed = 0f,
                        maxSpeed = 30f,
                        damping = 0.9f,
                        colors = colors,
                        emitter = Emitter(duration = 1000, TimeUnit.MILLISECONDS).max(300),
                        position = Position.Relative(0.5, 0.4)
                    )

                    // A loss shows only the result sheet. The confetti is not started.
                    if (!isWinner) return@launch

                    //start konfetti
                    binding.llGameMain.konfettiView.start(party)
                    // After 4 seconds the confetti view is hidden again.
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

    // Wheel slots alternate red (even index) and white (odd index)
    private fun getTargetIndex(resultColor: String): Int {
        // Data indices run 0..size-1 and red sits on even indices (see setSpinnerWheel), so an odd
        // pick is stepped back one for RED and an even pick is stepped forward one for WHITE.
        // Example: 7 becomes 6 for RED, 8 becomes 9 for WHITE.
        val randomIndex = getRandomIndex()

        // A colour that matches none of the branches falls through and returns 0.
        try {
            when (resultColor) {
                COLORS.RED.name -> {
                    return if (randomIndex % 2 != 0) {
                        randomIndex - 1
                    } else {
                        randomIndex
                    }
                }

                COLORS.BLACK.name -> {
                    // BLACK always lands on slot 0, which is a red slot.
                    return 0
                }

                COLORS.WHITE.name -> {
                    return if (randomIndex % 2 == 0) {
                        randomIndex + 1
                    } else {
                        randomIndex
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Builds the wheel's slots once per view creation and hands them to the wheel.
     */
    private fun setSpinnerWheel() {

        try {
            val wheel = binding.llGameMain.luckyWheel
            val colors = listOf(
                "#FFFFFF",
                "#D32F2F"
            )

            // Example: i=1 takes the red entry and lands at data index 0, and i=2 takes white at
            // index 1. This gives 9 slots of each colour, alternating.
            for (i in 1..18) {
                val item = LuckyItem()
                item.topText = ""
                val colorIndex = i % 2
                item.secondaryText = ""
                item.color = Color.parseColor(colors[i % 2])
                data.add(item)
            }

            // setRound is given 3. How the wheel uses that value is up to the wheel.
            wheel.setData(data)
            wheel.setRound(3)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun getRandomIndex(): Int {
        val rand = Random
        // Kotlin's nextInt(n) returns 0..n-1, so with 18 slots this is 0..16. After getTargetIndex
        // adjusts it, RED gives 0..16 and WHITE gives 1..17.
        return rand.nextInt(data.size - 1) + 0
    }


    /**
     * Shown on childFragmentManager so it belongs to this sheet. handleBetCloseChanges dismisses
     * it if it is still visible.
     */
    private fun openRulesBottomSheet() {
        try {
            if (isSpinning) {
                return
            }
            gameRuleInfoSheet = GameRulesInfoSheet.newInstance("SPIN_WHEEL_GAME")

            // The listener does nothing when the rules sheet is dismissed.
            gameRuleInfoSheet?.listener = (object : GameRulesInfoSheet.BottomSheetDialogListener {
                override fun onBottomSheetDismissed() {
                }
            })

            gameRuleInfoSheet?.show(
                childFragmentManager,
                "gameRulesSheet"
            )

        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    enum class COLORS {
        RED, WHITE, BLACK,
    }

    private fun saveBetAmount(
        amount: String,
    ) {
        // A value that is not a number is only logged, and the stored amount stays as it was.
        try {
            SharedPref.setInt(requireContext(), "USER_BET_AMOUNT", amount.toInt())
        } catch (e: Exception) {
            Timber.e(e)
        }
    }


    private fun dismissFragmentSafely() {
        // dismiss is not called on a fragment that is detached or already being removed.
        if (!isAdded || isRemoving) {
            return  // Fragment is already detached or being removed, exit
        }
        try {
            dismiss()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Stops any sound and closes the rules sheet when it is showing.
     */
    private fun handleBetCloseChanges(){

        try {
            soundManager?.stop()
        }catch (e:Exception){
            Timber.e(e)
        }

        if (gameRuleInfoSheet != null && gameRuleInfoSheet?.isVisible == true) {
            gameRuleInfoSheet?.dismiss()
        }
    }

    /**
     * Any failure is swallowed silently, such as a missing dialog or window.
     */
    fun hideSoftKeyboard() {
        try {
            val windowToken = dialog!!.window!!.decorView.rootView.windowToken
            val inputMethodManagmanager =
                dialog!!.context!!.getSystemService("input_method") as InputMethodManager
            inputMethodManagmanager.hideSoftInputFromWindow(windowToken, 2)
        } catch (e: Exception) {

        }
    }


    /**
     * Releases the sound player only when sound was left enabled. When it was switched off, the
     * toggle has already released it.
     */
    override fun onDestroy() {
        super.onDestroy()
        soundManager?.release()
    }
}
