/*
 * Shows the price breakdown of one recharge plan passed in as JSON, lists the payment methods the
 * server allows, and hands the chosen method to a separate checkout screen. onCreate reads the
 * plan, fills either the talktime or the game layout, then asks AccountViewModel for the allowed
 * methods; AccountEventCollector receives the resulting events and calls back into
 * handlePaymentMethods and applyCoupon. Coupon state is spread over couponCodeId, bonusPercentage,
 * bonusAmountVar and viewModel.couponCode, and each checkout intent carries topUpId and couponCode
 * from the view model at click time. Checkout results return through the activity result
 * launchers, which mark success, request fresh user details and close the screen.
 */
package app.taltavan.ui.payment

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import app.taltavan.R
import app.taltavan.adapters.CardAppAdapter
import app.taltavan.adapters.UPIAppAdapter
import app.taltavan.common.utils.extensions.capitalizeFirstLetter
import app.taltavan.common.utils.extensions.formatByNumber2DecimalRupee
import app.taltavan.common.utils.extensions.formatByNumberDecimalRupee
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.helper_functions.AnalyticsHelper
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.CardApp
import app.taltavan.data.model.CouponCodeModel
import app.taltavan.data.model.ExcludedApp
import app.taltavan.data.model.TopUpModel
import app.taltavan.data.model.UPIApp
import app.taltavan.data.model.UpiType
import app.taltavan.databinding.ActivityPaymentDetailsBinding
import app.taltavan.ui.chat.ChatActivity
import app.taltavan.ui.chat.SupportChatActivity
import app.taltavan.ui.home.AccountViewModel
import app.taltavan.ui.home.BaseActivity
import app.taltavan.ui.home.HomeActivity
import app.taltavan.ui.home.StreamerDetailActivity
import app.taltavan.ui.home.UserAccountFragment
import app.taltavan.ui.home.fragments.ChatListFragment
import app.taltavan.ui.home.fragments.HomeFragment
import app.taltavan.ui.home.fragments.SystemChatListFragment
import app.taltavan.ui.livestreaming.bottomsheet.CouponAppliedSheet
import app.taltavan.ui.misc.BlockListActivity

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import dagger.hilt.android.AndroidEntryPoint

import java.util.concurrent.TimeUnit

import kotlin.math.abs

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter

import timber.log.Timber

/**
 * Hilt injection lets viewModels() supply AccountViewModel; the type parameter ties the base
 * screen to ActivityPaymentDetailsBinding, which inflateLayout creates.
 */
@AndroidEntryPoint(BaseActivity::class)
class PaymentDetailsActivity : Hilt_PaymentDetailsActivity<ActivityPaymentDetailsBinding>() {

    /**
     * Assigned in initViews; setUpToolbar must run after that, otherwise reading the uninitialized
     * property throws and the catch there only logs it.
     */
    private lateinit var toolbar: Toolbar
    /**
     * True when the screen prices a game recharge instead of talktime; taken from the FOR_GAMES
     * extra on first creation and from saved state after recreation, and it chooses both the
     * layout in initViews and the prefill method in getTopUpPlan.
     */
    private var forGames = false
    /**
     * The activity itself, used as the Context for intents, drawables and SharedPref.
     */
    private val context = this
    private var adapter: UPIAppAdapter? = null
    private var cardAppAdapter: CardAppAdapter? = null
    /**
     * Read from SharedPref NEW_GST_UI before the plan is prefilled; when true the layout shows the
     * recharge amount and tax split instead of the talktime, free card and VIP rows, and applying
     * a coupon re-runs getTopUpPlan.
     */
    private var newGstUI = false
    /**
     * The three gateway flags are re-read from SharedPref each time getTopUpPlan runs.
     */
    private var isPhonePe = false
    private var isRazorPay = false
    private var isEaseBuzz = false
    /**
     * Coupon bonus in whole rupees, bonusPercentage of lastPayableAmount, and zero when no coupon
     * applies; prefillData adds it to the talktime in the benefit sentence, and
     * AccountEventCollector clears it on the fromVipScreen path.
     */
    internal var bonusAmountVar = 0
    /**
     * Percentage of the applied coupon, from CouponCodeActivity's result or from the best
     * auto-applied coupon.
     */
    private var bonusPercentage = 0
    /**
     * Plan amount truncated to Int by prefillData; base for the coupon bonus and the value
     * compared with each coupon's minimum recharge. The game prefill leaves it at 0.
     */
    private var lastPayableAmount = 0
    /**
     * Plan talktime before any coupon; setUpCouponAppliedUI adds the bonus on top and removeCoupon
     * restores the talktime label to it.
     */
    private var finalAmountBeforeCouponBonus = 0

    /**
     * Last sheet shown; checked so a second coupon application does not open another sheet while
     * one is visible.
     */
    private var couponAppliedSheet: CouponAppliedSheet ?= null

    /**
     * Benefit sentence built by prefillData, kept so the same text feeds the highlighting call.
     */
    private var paymentBenefitDetails = ""

    companion object {
        const val PAYMENT_SUCCESS_EVENT = "PAYMENT_SUCCESS_EVENT"
        /**
         * The names match the literal paymentMethod extras sent to the checkout screens and the
         * method strings checked in handlePaymentMethods.
         */
        enum class PaymentMethod{
            UPI, QR_CODE, NETBANKING, CARD, WALLET, SCREENSHOT
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityPaymentDetailsBinding =
        ActivityPaymentDetailsBinding.inflate(layoutInflater)

    /**
     * Shared with AccountEventCollector; getTopUpPlan sets topUpId, upiPgId and couponCode from
     * the plan and prefillData sets payableAmount, and all of them are copied into the checkout
     * intents.
     */
    internal val viewModel: AccountViewModel by viewModels()

    /**
     * Set by getUPIAppList; handlePaymentMethods reads it right after refreshing the list to
     * decide whether the UPI section is shown.
     */
    private var upiAppAvailable = false

    // Package name -> display position of the preferred UPI apps
    private val upiAppsUpi = HashMap<String, Int>()

    /**
     * Card type name to sort rank, filled by getCards; names not in it are dropped by
     * getCardsList.
     */
    private val cardsMap = HashMap<String, Int>()
    /**
     * Package ids the server asks to hide, used as a set with the same string as key and value;
     * rebuilt on each payment-method response and checked by getUPIAppList.
     */
    private val excludedApps = HashMap<String, String>()

    /**
     * -1 means no coupon chosen on this screen; any other value overrides the plan's own
     * couponCode whenever getTopUpPlan re-reads the plan.
     */
    internal var couponCodeId: Long = -1

    /**
     * Rebuilt at the start of each getUPIAppList call; lower values sort first and serve as the
     * insertion index of that app's tile.
     */
    private fun getUpiApps() {
        upiAppsUpi.clear()
        upiAppsUpi["com.google.android.apps.nbu.paisa.user"] = 0
        upiAppsUpi["com.phonepe.app"] = 1
        upiAppsUpi["net.one97.paytm"] = 2
        upiAppsUpi["com.dreamplug.androidapp"] = 3
        upiAppsUpi["in.org.npci.upiapp"] = 4
        upiAppsUpi["com.bharatpe.app"] = 5
    }

    /**
     * Rebuilt before each getCardsList call; the rank here is the order in which card tiles
     * appear.
     */
    private fun getCards(){
        cardsMap.clear()
        cardsMap["VISA"] = 0
        cardsMap["RUPAY"] = 1
        cardsMap["MAESTRO"] = 2
        cardsMap["MASTERCARD"] = 3
        cardsMap["AMEX"] = 4
        cardsMap["OTHER"] = 5
    }

    /**
     * The screen closes after any checkout returns, whatever the result; on RESULT_OK it first
     * waits for the user details to load. Only RESULT_OK marks the
     * recharge as done and passes RESULT_OK back to the caller.
     */
    private var closeAfterUserDetails = false

    /**
     * Shared by the QR, net banking, wallet, card and UPI app checkouts. On RESULT_OK the screen
     * stays open until the user details requested in paymentSuccess come back, and
     * AccountEventCollector then finishes it on either Success or Failure; any other result closes
     * it at once.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if(it.resultCode == RESULT_OK){
            closeAfterUserDetails = true
            paymentSuccess(true)
        } else {
            finish()
        }
    }

    /**
     * Used only by the screenshot flow: RESULT_OK sets the refresh flags without the
     * first-recharge, analytics or setResult steps, and the screen finishes on every result.
     */
    private val upiLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if(it.resultCode == RESULT_OK){
            paymentSuccess()
        }
        finish()
    }

    /**
     * Sets the refresh flags of the other screens on every call. Only with resultSuccess does it
     * store FIRST_RECHARGE_DONE, send plus499 when prefillData marked the plan as 499 or more,
     * request user details for AccountEventCollector and return RESULT_OK to the caller.
     */
    private fun paymentSuccess(resultSuccess: Boolean = false) {
        UserAccountFragment.setRefresh(true)
        ChatActivity.refresh = true
        ChatListFragment.refreshScreen = true
        StreamerDetailActivity.refresh = true
        BlockListActivity.setRefreshScreen(true)
        SupportChatActivity.refresh = true
        SystemChatListFragment.refreshScreen = true
        HomeFragment.setResume(true)
        if(resultSuccess){
            SharedPref.setBoolean(context, "FIRST_RECHARGE_DONE", true)
            if(viewModel.is499Plus()){
                AnalyticsHelper.sendEvent("plus499", context)
            }
            viewModel.getUserDetails()
            setResult(RESULT_OK)
        }
    }

    /**
     * A coupon picked in CouponCodeActivity replaces any auto-applied one; a missing extra falls
     * back to -1 and 0, which gives a bonus of 0.
     */
    private val couponCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if(it.resultCode == RESULT_OK){
            val data = it.data
            if(data != null) {
                couponCodeId = data.getLongExtra("couponCodeId", -1)
                viewModel.couponCode = couponCodeId
                bonusPercentage = data.getIntExtra("bonusPercentage", 0)
                setUpCouponAppliedUI()
            }
        }
    }

    /**
     * Shows the coupon row and recomputes the bonus with integer arithmetic: 10 percent on a
     * payable amount of 499 gives 10 * 499 / 100 = 49, so the talktime label becomes
     * finalAmountBeforeCouponBonus + 49 while initialTalktimeAmount shows the amount before the
     * bonus. The celebration sheet comes last.
     */
    private fun setUpCouponAppliedUI() {
        binding.bonusParent.isVisible = true
        binding.applyCouponButton.isVisible = false
        bonusAmountVar = (bonusPercentage * lastPayableAmount / 100)
        binding.couponBonusText.text =
            "${bonusAmountVar.formatByNumberRupee()} bonus added"
        binding.initialTalktimeAmount.isVisible = true
        binding.initialTalktimeAmount.text = finalAmountBeforeCouponBonus.formatByNumberRupee()
        val talktime = finalAmountBeforeCouponBonus + bonusAmountVar
        binding.talktimeAmount.text = talktime.formatByNumberRupee()

        Timber.d("initial amount = $finalAmountBeforeCouponBonus\n coupon bonus amount = $bonusAmountVar")

        if(couponCodeId != viewModel.couponCode){
            viewModel.couponCode = couponCodeId
        }

        // Re-reading the plan rebuilds the benefit sentence with the new bonusAmountVar included.
        if(newGstUI){
            getTopUpPlan()
        }

        showCouponAddedDialog(bonusAmountVar)
    }

    /**
     * Order matters: forGames must be known before initViews picks the layout and getTopUpPlan
     * picks the prefill, newGstUI before the prefill reads it, initViews assigns toolbar before
     * setUpToolbar uses it, and getTopUpPlan sets viewModel.upiPgId before refresh sends it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWindowFlag(
            this,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            false
        )
        window.statusBarColor = ContextCompat.getColor(this, R.color.home_screen_color)

        // After recreation the saved flag takes precedence over the launch intent's extra.
        if(savedInstanceState != null) {
            forGames = savedInstanceState.getBoolean("FOR_GAMES")
        } else {
            forGames = intent?.getBooleanExtra("FOR_GAMES", false) == true
        }

        assignSharedPrefValues()
        initViews()
        getTopUpPlan()
        setUpToolbar()
        observeEvent()
        refresh()
        onClicks()
    }

    private fun assignSharedPrefValues(){
        newGstUI = SharedPref.getBoolean(context, "NEW_GST_UI")
        binding.newGstUiStyle.isVisible = newGstUI
    }

    /**
     * Only forGames is saved; the plan itself is read again from the launch intent after
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("FOR_GAMES", forGames)
        super.onSaveInstanceState(outState)
    }

    /**
     * Any failure here, such as toolbar not yet assigned, is only logged and the screen runs
     * without an action bar.
     */
    private fun setUpToolbar() {
        try {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        } catch (e: Exception){
            Timber.e(e, "setUpToolbar: Error ")
        }
    }

    /**
     * Parses the plan extra into the view model and prefills the chosen layout; with no plan extra
     * the screen closes. Runs from onCreate, after a coupon is applied in the new layout and after
     * a coupon is removed, so each step must stay safe to repeat.
     */
    private fun getTopUpPlan() {
        isPhonePe = SharedPref.getBoolean(context, "IS_PHONE_PE")
        isRazorPay = SharedPref.getBoolean(context, "IS_RAZORPAY")
        isEaseBuzz = SharedPref.getBoolean(context, "IS_EASE_BUZZ")

        intent.getLongExtra("topUpId", -1)
        val plan = intent.getStringExtra("plan")
        if (plan != null) {
            val model = Gson().fromJson(plan, TopUpModel::class.java)
            // Gson returns null for the JSON literal null; the method then returns without
            // prefilling and without closing the screen.
            model ?: return
            viewModel.topUpPlan = model
            viewModel.topUpId = model.id
            viewModel.upiPgId = model.upiPgId
            viewModel.couponCode = model.couponCode
            // A coupon chosen on this screen survives the re-read; removeCoupon sets couponCodeId
            // to -1 first so the plan's own code comes back.
            if(couponCodeId != -1L)
                viewModel.couponCode = couponCodeId
            if(forGames)
                prefillGameData(model)
            else
                prefillData(model)
        } else{
            finish()
        }
    }

    /**
     * Splits the game price into rows with doubles: for amount 128 and talktime 120 the deposit
     * row is 128 / 1.28, about 100.0, the taxes row about 28.0, the payable row 128 and the bonus
     * row about 20.0. When talktime is below the deposit, the bonus row shows the absolute value
     * after a minus sign, so talktime 90 gives about - 10.0.
     */
    private fun prefillGameData(model: TopUpModel) {
        val gst = model.amount/1.28
        val amount = model.amount - gst
        val payableAmount = model.amount
        val bonus = model.talktime - gst
        val gameRecharge = model.talktime
        binding.apply {
            gameDepositAmount.text = gst.formatByNumber2DecimalRupee(true)
            gameTaxes.text = amount.formatByNumber2DecimalRupee(true)
            gamePayableAmount.text = payableAmount.toInt().formatByNumberRupee(true)
            youGetGameAmount.text = gameRecharge.formatByNumberRupee(true)
        }

        if(bonus >= 0){
            binding.gamePromotionalBonus.text = bonus.formatByNumber2DecimalRupee(true)
        } else {
           binding.gamePromotionalBonus.text = "- ${abs(bonus).formatByNumber2DecimalRupee(true)}"
        }
    }

    /**
     * Fills the talktime layout from the plan and records lastPayableAmount and
     * finalAmountBeforeCouponBonus last, which applyCoupon and setUpCouponAppliedUI read
     * afterwards. The formatted amount string also goes to viewModel.payableAmount, which the
     * screenshot flow forwards unchanged.
     */
    private fun prefillData(plan: TopUpModel) {
        val talkTime = plan.talktime.formatByNumberRupee()
        val amount = plan.amount.formatByNumberDecimalRupee(true)
        val initialAmount = plan.amount.formatByNumberDecimalRupee(false)
        val freeCards = plan.freeCards.toString()
        binding.freeCards.text = freeCards
        binding.talktimeAmount.text = talkTime
        binding.initialTalktimeAmount.text = initialAmount
        binding.amount.text = amount
        binding.payableAmount.text = amount
        viewModel.payableAmount = amount
        if (!newGstUI) {
            binding.rechargeAmountParent.visibility = View.GONE
            binding.talktimeGstParent.visibility = View.GONE
            // VIP plans show their validity in days, and the talktime row only when the plan also
            // carries talktime.
            if (plan.topupType == "TALKTIME") {
                binding.talktimeParent.isVisible = true
                binding.vipParent.isVisible = false
            } else {
                val validity = plan.validity.toString() + " " + getString(R.string.days)
                binding.vipValidity.text = validity
                if(plan.talktime > 0){
                    binding.talktimeParent.isVisible = true
                } else {
                    binding.talktimeParent.isVisible = false
                }
                binding.vipParent.isVisible = true
            }
        } else {
            binding.talktimeParent.visibility = View.GONE
            binding.freeCardParent.visibility = View.GONE
            binding.vipParent.visibility = View.GONE
            binding.rechargeAmountParent.visibility = View.VISIBLE
            binding.talktimeGstParent.visibility = View.VISIBLE
        }

        // Amount without the 18% GST
        val gstCal = 10000 * plan.amount / 118 / 100.0
        binding.rechargeAmountTxt.text = gstCal.formatByNumber2DecimalRupee(true)
        // The tax row is the amount minus gstCal: for 118 that is (11800 - 10000) / 100.0 = 18.0.
        binding.talktimeGstTxt.text = ((plan.amount * 100 - 100 * gstCal) / 100.0).formatByNumber2DecimalRupee(true)

        // The bonus is zero on the first prefill and holds the coupon bonus when getTopUpPlan
        // re-runs after a coupon is applied.
        val totalTalktime = (plan.talktime + bonusAmountVar).formatByNumberRupee()

        // The sentence depends on plan type, talktime and free card count; each variant contains
        // only the values that apply, and highlightTextsInFullText skips any value it cannot find.
        if (plan.topupType == "TALKTIME") {
            paymentBenefitDetails = if(plan.freeCards != 0) {
                "You'll get $totalTalktime talktime, and ${plan.freeCards} free call on this recharge."
            } else {
                "You'll get $totalTalktime talktime on this recharge."
            }
        } else {
            val validity = plan.validity.toString() + " " + getString(R.string.days)
            paymentBenefitDetails = if(plan.talktime > 0){
                if(plan.freeCards != 0) {
                    "You'll get $validity of VIP membership, $totalTalktime talktime, and ${plan.freeCards} free call on this recharge."
                } else {
                    "You'll get $validity of VIP membership, and $totalTalktime talktime on this recharge."
                }
            } else {
                if(plan.freeCards != 0) {
                    "You'll get $validity of VIP membership, and ${plan.freeCards} free call on this recharge."
                } else {
                    "You'll get $validity of VIP on this recharge."
                }
            }
        }

        // Every occurrence of the talktime total, free card count and validity number is coloured
        // black and bolded.
        binding.paymentBenefitDetails.text = highlightTextsInFullText(paymentBenefitDetails, totalTalktime, plan.freeCards.toString(), plan.validity.toString())

        if(!newGstUI) {
            if (plan.freeCards != 0) {
                binding.freeCardParent.isVisible = true
            } else {
                binding.freeCardParent.isVisible = false
            }
        }
        // Read by paymentSuccess, which sends the plus499 event for plans of 499 or more.
        viewModel.set499Plus(plan.amount >= 499)

        // initialTalktimeAmount appears only when the plan reports an extra amount;
        // setUpCouponAppliedUI shows it again once a coupon applies.
        if(plan.extra != 0){
            binding.initialTalktimeAmount.isVisible = true
        } else
            binding.initialTalktimeAmount.isVisible = false
        lastPayableAmount = plan.amount.toInt()
        finalAmountBeforeCouponBonus = plan.talktime
    }

    /**
     * Searches fullText once per highlight, starting each search right after the previous match,
     * so matches never overlap: highlighting 5 in "get 55" marks index 4, then index 5, then stops
     * at the end. Any exception while setting spans returns the plain text, so the label still
     * shows the sentence unstyled.
     */
    private fun highlightTextsInFullText(fullText: String, vararg highlightTexts: String): SpannableString {
        return try {
            val spannableString = SpannableString(fullText)
            for (highlightText in highlightTexts) {
                var startIndex = 0
                while (startIndex < fullText.length) {
                    val index = fullText.indexOf(highlightText, startIndex)
                    if (index == -1) break // Text not found
                    val endIndex = index + highlightText.length
                    if(endIndex <= fullText.length){
                        spannableString.setSpan(
                            ForegroundColorSpan(android.graphics.Color.BLACK),
                            index,
                            endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannableString.setSpan(
                            StyleSpan(Typeface.BOLD),
                            index,
                            endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    startIndex = index + highlightText.length
                }
            }
            spannableString
        } catch (e: Exception){
            e.printStackTrace()
            SpannableString(fullText)
        }
    }

    /**
     * Requests the allowed methods for the current upiPgId; the collector handles the
     * PaymentMethodSuccess event that carries them. Also the Retry action of the failure snackbar.
     */
    internal fun refresh() {
        viewModel.getAllowedPaymentMethods(viewModel.upiPgId)
    }

    /**
     * The radio buttons sit in separate rows, so each row's listener checks its own button and
     * clears the others by hand.
     */
    private fun onClicks() {
        binding.apply {
            phonePeParent.setOnClickListener {
                phonePayRadioBtn.isChecked = true
                gpayRadioBtn.isChecked = false
                otherUpiRadioBtn.isChecked = false
                qrCodeRadioBtn.isChecked = false
                bankRadioBtn.isChecked = false
            }

            gpayParent.setOnClickListener {
                gpayRadioBtn.isChecked = true
                phonePayRadioBtn.isChecked = false
                otherUpiRadioBtn.isChecked = false
                qrCodeRadioBtn.isChecked = false
                bankRadioBtn.isChecked = false
            }

            otherParent.setOnClickListener {
                otherUpiRadioBtn.isChecked = true
                phonePayRadioBtn.isChecked = false
                gpayRadioBtn.isChecked = false
                qrCodeRadioBtn.isChecked = false
                bankRadioBtn.isChecked = false
            }

            // Disabling the row blocks a second launch from a repeated tap while QRPaymentActivity
            // opens; the bank and wallet rows do the same.
            qrParent.setOnClickListener {
                qrParent.isEnabled = false
                qrCodeRadioBtn.isChecked = true
                otherUpiRadioBtn.isChecked = false
                gpayRadioBtn.isChecked = false
                phonePayRadioBtn.isChecked = false
                bankRadioBtn.isChecked = false
                val qrIntent = Intent(context, QRPaymentActivity::class.java)
                qrIntent.putExtra("topUpId", viewModel.topUpId)
                qrIntent.putExtra("upiPgId", viewModel.upiPgId)
                qrIntent.putExtra("couponCode", viewModel.couponCode)
                qrIntent.putExtra("paymentMethod", "QR_CODE")
                launcher.launch(qrIntent)
            }

            bankParent.setOnClickListener {
                bankParent.isEnabled = false
                bankRadioBtn.isChecked = true
                qrCodeRadioBtn.isChecked = false
                otherUpiRadioBtn.isChecked = false
                gpayRadioBtn.isChecked = false
                phonePayRadioBtn.isChecked = false
                // Net banking and wallet both open CheckoutActivity and differ only in the
                // paymentMethod extra; the card tiles use it too, with an added cardType.
                val bankIntent = Intent(context, CheckoutActivity::class.java)
                bankIntent.putExtra("topUpId", viewModel.topUpId)
                bankIntent.putExtra("upiPgId", viewModel.upiPgId)
                bankIntent.putExtra("couponCode", viewModel.couponCode)
                bankIntent.putExtra("paymentMethod", "NETBANKING")
                launcher.launch(bankIntent)
            }

            walletParent.setOnClickListener {
                walletParent.isEnabled = false
                walletRadioBtn.isChecked = true
                bankRadioBtn.isChecked = false
                qrCodeRadioBtn.isChecked = false
                otherUpiRadioBtn.isChecked = false
                gpayRadioBtn.isChecked = false
                phonePayRadioBtn.isChecked = false
                val walletIntent = Intent(context, CheckoutActivity::class.java)
                walletIntent.putExtra("topUpId", viewModel.topUpId)
                walletIntent.putExtra("upiPgId", viewModel.upiPgId)
                walletIntent.putExtra("couponCode", viewModel.couponCode)
                walletIntent.putExtra("paymentMethod", "WALLET")
                launcher.launch(walletIntent)
            }

            // The screenshot flow gets the formatted payable amount string instead of upiPgId and
            // reports back through upiLauncher.
            upiRechargeParent.setOnClickListener {
                val upiRechargeIntent = Intent(context, ScreenshotUpiActivity::class.java)
                upiRechargeIntent.putExtra("topUpId", viewModel.topUpId)
                upiRechargeIntent.putExtra("couponCode", viewModel.couponCode)
                upiRechargeIntent.putExtra("payableAmount", viewModel.payableAmount)
                upiRechargeIntent.putExtra("paymentMethod", "SCREENSHOT")
                upiLauncher.launch(upiRechargeIntent)
            }

            // CouponCodeActivity receives the payable amount as an Int and the gateway id; its
            // pick comes back through couponCodeLauncher.
            applyCouponButton.setOnClickListener {
                val intent = Intent(context, CouponCodeActivity::class.java)
                intent.putExtra("topupAmount", lastPayableAmount)
                intent.putExtra("upiPgId", viewModel.upiPgId)
                couponCodeLauncher.launch(intent)
            }

            // Clears every piece of coupon state, then re-reads the plan so viewModel.couponCode
            // falls back to the plan's own code and the labels show the plain plan again.
            removeCoupon.setOnClickListener {
                bonusAmountVar = 0
                binding.bonusParent.isVisible = false
                binding.applyCouponButton.isVisible = true
                viewModel.couponCode = null
                couponCodeId = -1
                binding.initialTalktimeAmount.isVisible = false
                binding.initialTalktimeAmount.text = ""
                binding.talktimeAmount.text = finalAmountBeforeCouponBonus.formatByNumberRupee()

                getTopUpPlan()
            }
        }
    }

    /**
     * Games mode also hides the coupon box; the talktime branch leaves its visibility to the
     * layout.
     */
    private fun initViews() {
        toolbar = binding.toolbar
        setRecycler()
        if (forGames) {
            binding.talktimeRechargeBox.isVisible = false
            binding.gameRechargeBox.isVisible = true
            binding.couponBox.isVisible = false
        } else {
            binding.talktimeRechargeBox.isVisible = true
            binding.gameRechargeBox.isVisible = false
        }
    }

    /**
     * Both lists start empty and lay their tiles out in wrapping rows with nested scrolling off;
     * handlePaymentMethods fills them later.
     */
    private fun setRecycler() {
        val upiAppsLayoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
        }
        binding.recyclerView.apply {
            this.layoutManager = upiAppsLayoutManager
            isNestedScrollingEnabled = false
        }
        adapter = UPIAppAdapter(arrayListOf(), object : UPIAppAdapter.ItemClickListener {
            override fun onItemClick(upiApp: UPIApp) {
                // The Others tile opens no checkout; it hands the adapter the full list from
                // getUPIAppList(true), with every installed UPI app listed.
                if (upiApp.upiType == UpiType.OTHER) {
                    adapter?.addItems(getUPIAppList(true))
                } else {
                    val intent = Intent(context, UPICheckoutActivity::class.java)
                    intent.putExtra("topUpId", viewModel.topUpId)
                    intent.putExtra("upiPgId", viewModel.upiPgId)
                    intent.putExtra("couponCode", viewModel.couponCode)
                    intent.putExtra("paymentMethod", "UPI")
                    intent.putExtra("packageName", upiApp.packageName ?: "")
                    intent.putExtra("appName", upiApp.name ?: "")
                    launcher.launch(intent)
                }
            }
        })
        binding.recyclerView.adapter = adapter

        val cardAppsLayoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
        }
        binding.cardRecyclerView.apply {
            this.layoutManager = cardAppsLayoutManager
            isNestedScrollingEnabled = false

        }
        cardAppAdapter = CardAppAdapter(arrayListOf(), object : CardAppAdapter.ItemClickListener {
            override fun onItemClick(cardApp: CardApp) {
                val intent = Intent(context, CheckoutActivity::class.java)
                intent.putExtra("topUpId", viewModel.topUpId)
                intent.putExtra("upiPgId", viewModel.upiPgId)
                intent.putExtra("couponCode", viewModel.couponCode)
                intent.putExtra("paymentMethod", "CARD")
                intent.putExtra("cardType", cardApp.cardType)
                launcher.launch(intent)
            }
        })
        binding.cardRecyclerView.adapter = cardAppAdapter

    }

    /**
     * Collection runs while the lifecycle is at least CREATED and is cancelled on destroy, so
     * events still reach the collector while the screen is stopped, for example while a checkout
     * screen is on top.
     */
    private fun observeEvent() = lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.accountEvent.collect(AccountEventCollector(this@PaymentDetailsActivity))
        }
    }


    /**
     * The label counts all offered coupons, eligible or not. Among coupons whose minimum recharge
     * is met, the highest bonusPercentage is applied, and the stable sort keeps the received order
     * for ties. For a payable amount of 299 with coupons (min 199, 10%), (min 499, 25%) and (min
     * 0, 5%), the 25% one is filtered out and 10% is applied.
     */
    internal fun applyCoupon(discountCoupons: ArrayList<CouponCodeModel>) {
        val textToShow = if(discountCoupons.size == 1){
            "(${discountCoupons.size} offer available)"
        } else
            "(${discountCoupons.size} offers available)"
        binding.apply {
            availableOffer.text = textToShow
        }
        val couponList = discountCoupons.filter {
            lastPayableAmount >= it.minRechargeAmount
        }.sortedByDescending { it.bonusPercentage }
        if(couponList.isNotEmpty()){
            couponCodeId = couponList.first().id
            viewModel.couponCode = couponCodeId
            this@PaymentDetailsActivity.bonusPercentage = couponList.first().bonusPercentage
            setUpCouponAppliedUI()
        }
    }

    /**
     * Rebuilds the exclusion set before refreshing the UPI list, because getUPIAppList reads it
     * and also sets upiAppAvailable, which the UPI visibility below depends on. Each section shows
     * only when its method name is listed; cards also need at least one card type and UPI at least
     * one installed app.
     */
    internal fun handlePaymentMethods(paymentMethods: ArrayList<String>, cardTypes: ArrayList<String>?, excludedApps: ArrayList<ExcludedApp>?) {
        this@PaymentDetailsActivity.excludedApps.clear()
        // A package id listed twice is stored once.
        excludedApps?.forEach {
            if(!this@PaymentDetailsActivity.excludedApps.containsKey(it.packageId)){
                this@PaymentDetailsActivity.excludedApps[it.packageId] = it.packageId
            }
        }
        adapter?.addItems(getUPIAppList())
        binding.apply {
            upiRechargeParent.isVisible = paymentMethods.contains("SCREENSHOT")
            qrParent.isVisible = paymentMethods.contains("QR_CODE")
            bankParent.isVisible = paymentMethods.contains("NETBANKING")
            cardListParent.isVisible = paymentMethods.contains("CARD") && !cardTypes.isNullOrEmpty()
            upiListParent.isVisible = paymentMethods.contains("UPI") && upiAppAvailable
            walletParent.isVisible = paymentMethods.contains("WALLET")
        }

        if(paymentMethods.contains("CARD") && !cardTypes.isNullOrEmpty()){
            setCardOptions(cardTypes)
        }
    }

    /**
     * getCardsList drops unknown types, so the adapter only receives a non-empty list.
     */
    private fun setCardOptions(cardTypes: ArrayList<String>?) {
        if(!cardTypes.isNullOrEmpty()){
            val list = getCardsList(cardTypes)
            if(list.isNotEmpty()) cardAppAdapter?.addItems(list)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Every menu item is reported as handled; only Up closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    private fun isUpiAppInstalled(context: Context, packageName: String): Boolean {
        val packageManager: PackageManager = context.packageManager
        return try {
            // Attempt to get the package info for the specified package name
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            // If the package is found, it is installed
            true
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package is not found, it is not installed
            false
        }
    }

    private fun getUPIAppList(showAll: Boolean = false): ArrayList<UPIApp> {
        getUpiApps()
        val avilableUpiApps = ArrayList<UPIApp>()
        try {
            val packageManager = packageManager
            val upiSearch = String.format("%s://%s", "upi", "pay")
            val intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(upiSearch) }
            val installedUpiPackages =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

            // Ranked packages come first in rank order; unranked ones compare equal, so the stable
            // sort keeps their query order.
            installedUpiPackages.sortWith(object : Comparator<ResolveInfo> {
                override fun compare(o1: ResolveInfo?, o2: ResolveInfo?): Int {
                    val pkg1 = o1?.activityInfo?.packageName
                    val pkg2 = o2?.activityInfo?.packageName

                    val index1 = upiAppsUpi[pkg1]
                    val index2 = upiAppsUpi[pkg2]

                    return when {
                        index1 != null && index2 != null -> index1.compareTo(index2)
                        index1 != null -> -1
                        index2 != null -> 1
                        else -> 0
                    }
                }
            })

            // Because of the sort, ranks arrive in ascending order and coerceAtMost turns gaps
            // into appends: installed ranks 1, 3 and 5 land at indices 0, 1 and 2.
            for (matchingApp in installedUpiPackages) {
                val packageName = matchingApp.activityInfo?.packageName ?: ""
                Timber.i("packageName $packageName")
                if(upiAppsUpi.containsKey(packageName)) {
                    if(!excludedApps.containsKey(packageName)) {
                        val appName = matchingApp.loadLabel(packageManager)
                        val appIcon =
                            if (packageName == "com.google.android.apps.nbu.paisa.user") {
                                ContextCompat.getDrawable(context, R.drawable.ic_gpay)
                            } else {
                                matchingApp.loadIcon(packageManager)
                            }
                        val position = upiAppsUpi[packageName]
                        Timber.i("position $position")
                        if (position != null) {
                            avilableUpiApps.add(
                                position.coerceAtMost(avilableUpiApps.size),
                                UPIApp(appIcon, appName.toString(), packageName, UpiType.SECONDARY)
                            )
                        }
                    }
                }
            }

            val avilableUpiAppsOthers = ArrayList<UPIApp>()
            for (matchingApp in installedUpiPackages) {
                val packageName = matchingApp.activityInfo?.packageName ?: ""
                Timber.i("packageName $packageName")
                if(!upiAppsUpi.containsKey(packageName)) {
                    if(!excludedApps.containsKey(packageName)) {
                        val appName = matchingApp.loadLabel(packageManager)
                        val appIcon = matchingApp.loadIcon(packageManager)
                        avilableUpiAppsOthers.add(
                            UPIApp(appIcon, appName.toString(), packageName, UpiType.SECONDARY)
                        )
                    }
                }
            }

            upiAppAvailable = avilableUpiApps.isNotEmpty() || avilableUpiAppsOthers.isNotEmpty()

            // Three ranked apps plus one other give four tiles ending in Others; two ranked apps
            // plus one other give three tiles with the other app listed directly.
            if(!showAll && avilableUpiApps.size > 2){
                if(avilableUpiAppsOthers.isNotEmpty()) {
                    val otherApp = UPIApp(
                        ContextCompat.getDrawable(context, R.drawable.ic_upi), "Others", "",
                        UpiType.OTHER
                    )
                    avilableUpiApps.add(otherApp)
                }
            } else {
                avilableUpiApps.addAll(avilableUpiAppsOthers)
            }

        } catch(e: Exception) {
            toast(e.message ?: "Error")
        }
        return avilableUpiApps
    }

    /**
     * Sorts the caller's list in place by cardsMap rank, then builds a tile for each known type;
     * unknown names are skipped, so the generic card tile appears only when OTHER is sent by name.
     */
    private fun getCardsList(cardTypeList: ArrayList<String>): ArrayList<CardApp> {
        getCards()
        val avilableCards = ArrayList<CardApp>()
        try {
            cardTypeList.sortWith(object : Comparator<String> {
                override fun compare(o1: String?, o2: String?): Int {
                    val index1 = cardsMap[o1]
                    val index2 = cardsMap[o2]
                    return when {
                        index1 != null && index2 != null -> index1.compareTo(index2)
                        index1 != null -> -1
                        index2 != null -> 1
                        else -> 0
                    }
                }
            })
            for (matchingApp in cardTypeList) {
                Timber.i("card type $matchingApp")
                if(cardsMap.containsKey(matchingApp)) {
                    val cardNameDisplay = matchingApp.capitalizeFirstLetter()
                    val cardsIcon =
                        when (matchingApp) {
                            "VISA" -> ContextCompat.getDrawable(context, R.drawable.visa)
                            "RUPAY" -> ContextCompat.getDrawable(context, R.drawable.rupay)
                            "MASTERCARD" -> ContextCompat.getDrawable(
                                context,
                                R.drawable.mastercard
                            )
                            "AMEX" -> ContextCompat.getDrawable(context, R.drawable.amex)
                            "MAESTRO" -> ContextCompat.getDrawable(context, R.drawable.maestro)
                            "OTHER" -> ContextCompat.getDrawable(context, R.drawable.ic_card)
                            else -> ContextCompat.getDrawable(context, R.drawable.ic_card)
                        }
                    avilableCards.add(
                        CardApp(cardsIcon, cardNameDisplay, matchingApp)
                    )
                }
            }
        } catch(e: Exception) {
            toast(e.message ?: "Error")
        }
        return avilableCards
    }

    /**
     * The snackbar stays on screen until Retry runs the given action or it is dismissed.
     */
    internal fun showSnackbar(message: String, function: () -> Unit) {
        val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction("Retry") {
            function()
        }
        snackbar.show()
    }

    /**
     * Turns view model events into screen updates through the activity reference, reaching its
     * internal members; every handled branch except Loading hides the progress bar.
     */
    internal class AccountEventCollector(private val activity: PaymentDetailsActivity): FlowCollector<AccountViewModel.AccountEvent> {

        override suspend fun emit(value: AccountViewModel.AccountEvent) {
            when (value) {
                is AccountViewModel.AccountEvent.Success -> {
                    activity.binding.progress.isVisible = false
                    val user = value.data.user
                    // Recharge counts 1 and 2 each send their own analytics event; the first also
                    // clears HomeActivity's OTP app-open flag.
                    if(user.rechargeCount == 1) {
                        AnalyticsHelper.sendEvent("firstRecharge", activity)
                        HomeActivity.setAppOpenForOTP(false)
                    } else if(user.rechargeCount == 2) {
                        AnalyticsHelper.sendEvent("secondRecharge", activity)
                    }
                    if(activity.closeAfterUserDetails) activity.finish()
                }

                is AccountViewModel.AccountEvent.Failure -> {
                    activity.binding.progress.isVisible = false
                    Timber.e("Error: ${value.error}")
                    // After a successful checkout a failed user details call still closes the
                    // screen with no snackbar; otherwise Retry calls refresh, which reloads the
                    // payment methods whichever request failed.
                    if(activity.closeAfterUserDetails) {
                        activity.finish()
                        return
                    }
                    activity.showSnackbar(value.error) { activity.refresh() }
                }

                is AccountViewModel.AccountEvent.Loading -> {
                    activity.binding.progress.isVisible = true
                }

                is AccountViewModel.AccountEvent.PaymentMethodSuccess -> {
                    activity.binding.progress.isVisible = false
                    val paymentMethods = value.methods.paymentMethods
                    // A null or empty method list leaves every section at its layout default.
                    if (!paymentMethods.isNullOrEmpty()) {
                        activity.handlePaymentMethods(paymentMethods, value.methods.cardTypes, value.methods.excludedApps)
                    }

                    // Coupons are auto-applied unless the screen was opened with fromVipScreen,
                    // where all coupon state is cleared so no coupon code reaches checkout.
                    if(activity.intent.getBooleanExtra("fromVipScreen", false).not()){
                        val discountCoupons = value.methods.discountCoupons
                        if (!discountCoupons.isNullOrEmpty()) {
                            activity.binding.applyCouponButton.isVisible = true
                            activity.applyCoupon(discountCoupons)
                        }
                    } else {
                        activity.viewModel.couponCode = null
                        activity.couponCodeId = -1
                        activity.bonusAmountVar = 0
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Shows the coupon sheet and a confetti burst in a lifecycleScope coroutine, which ends with
     * the activity, and hides the confetti view after 3.5 seconds. If a sheet is already visible
     * it returns before opening another.
     */
    private fun showCouponAddedDialog(couponBonusAmount: Int) {
        try {
            lifecycleScope.launch {
                try {
                    binding.konfettiView.isVisible = true

                    if (couponAppliedSheet?.isVisible == true) return@launch

                    couponAppliedSheet = CouponAppliedSheet.newInstance(couponBonusAmount)
                    couponAppliedSheet?.show(supportFragmentManager, couponAppliedSheet?.tag)

                    // Confetti burst from the upper middle of the view
                    val party = Party(
                        position = Position.Relative(0.5, 0.4),
                        speed = 0f,
                        maxSpeed = 30f,
                        damping = 0.9f,
                        spread = 360,
                        emitter = Emitter(duration = 1000, TimeUnit.MILLISECONDS).max(200),
                        colors = listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF)
                    )
                    // The emitter releases up to 200 particles over one second; the 3500 ms delay
                    // outlasts it before the view is hidden.
                    binding.konfettiView.start(party)
                    delay(3500)
                    binding.konfettiView.isVisible = false
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        } catch (e: Exception){
            Timber.e(e)
        }
    }

}
