/*
 * Exercises the wallet screens under Robolectric, with the backend readied by StandIn.ensure().
 * Each test signs a fresh user in through the API and stores the session in SharedPref, so screens
 * can be built directly from intents. Helpers build the payment-details and checkout activities,
 * fake a UPI app in the package manager, read the balance straight from the API, lay out
 * RecyclerViews so their rows exist, and find views by leading text or hint. Every new user starts
 * at 50 talktime, so each balance assertion counts up from 50.
 */
package app.taltavan.wallet

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.StandIn
import app.taltavan.app
import app.taltavan.await
import app.taltavan.common.di.AppModule
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.LoginModel
import app.taltavan.data.model.TopUpModel
import app.taltavan.home.openAccountTab
import app.taltavan.nextActivity
import app.taltavan.nextStartedIntent
import app.taltavan.screenText
import app.taltavan.service.RetrofitInstance
import app.taltavan.streamer.answerGallery
import app.taltavan.ui.home.WalletTxnLogActivity
import app.taltavan.ui.payment.CheckoutActivity
import app.taltavan.ui.payment.PaymentDetailsActivity
import app.taltavan.ui.payment.QRPaymentActivity
import app.taltavan.ui.payment.ScreenshotUpiActivity
import app.taltavan.ui.payment.WalletActivity
import app.taltavan.waitFor
import com.google.gson.Gson
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.await

/** The wallet: its history (clear all), the plans, the payment screen's GST and coupon, checkout, paid or not, and UPI by screenshot. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    /**
     * Made on first use, after setUp has run StandIn.ensure(), from the app's own AppModule
     * functions.
     */
    private val api by lazy { AppModule.provideApiService(AppModule.provideOkHttpClient(app())) }

    @Before
    fun setUp() {
        StandIn.ensure()
    }

    /** Signs a new user in (50 talktime bonus) and stores the session as the login screen does. */
    private fun signIn(email: String) {
        // The login service signs in by email, and the answer's token, id and whole JSON are saved
        // under the keys the screens read.
        val login = await { RetrofitInstance.getLoginService(app()).validateWithGoogle(LoginModel(payload = email)).execute() }.body()!!
        SharedPref.setString(app(), "AUTH_TOKEN", login.authToken)
        SharedPref.setString(app(), "ACCOUNT_ID", "${login.id}")
        SharedPref.setString(app(), "USER_ROLE", "USER")
        SharedPref.setString(app(), "LOGIN_RESPONSE", Gson().toJson(login))
    }

    /** From the launcher to the Account tab, and from there to the wallet (or game wallet) history. */
    private fun openLog(forGames: Boolean): WalletTxnLogActivity {
        val account = openAccountTab()
        // Both the game wallet icon and the wallet button open WalletTxnLogActivity; the flag only
        // picks which one is clicked.
        account.requireView().findViewById<View>(if (forGames) R.id.gameWalletIcon else R.id.wallet_btn).performClick()
        return nextActivity().get() as WalletTxnLogActivity
    }

    private fun paymentDetails(plan: TopUpModel, forGames: Boolean = false): PaymentDetailsActivity {
        SharedPref.setBoolean(app(), "NEW_GST_UI", true) // as the launcher stores the app details' flag
        // The plan goes as JSON in the plan extra, the same form the wallet screen passes when a
        // plan is tapped.
        val intent = Intent(app(), PaymentDetailsActivity::class.java).putExtra("plan", Gson().toJson(plan)).putExtra("FOR_GAMES", forGames)
        return Robolectric.buildActivity(PaymentDetailsActivity::class.java, intent).setup().get()
    }

    private fun checkout(method: String, planId: Long = 2, cardType: String? = null): CheckoutActivity {
        // The coupon id is fixed at 1, the seeded coupon, and cardType stays null unless a card is
        // chosen.
        val intent = Intent(app(), CheckoutActivity::class.java).putExtra("topUpId", planId).putExtra("couponCode", 1L)
            .putExtra("paymentMethod", method).putExtra("cardType", cardType)
        val screen = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
        // The order is created after the screen is set up, and the tests need orderId to ask the
        // backend about it, so this waits until it is filled.
        waitFor { screen.orderId.isNotEmpty() }
        return screen
    }

    /** A UPI app on the device: one that answers upi://pay links. */
    private fun installUpiApp(pkg: String, label: String) {
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Pay"; applicationInfo = ApplicationInfo().apply { packageName = pkg } }
            nonLocalizedLabel = label
        }
        shadowOf(app().packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), info)
    }

    /**
     * Read from the backend rather than the screen, so credits are checked whatever the screen
     * shows.
     */
    private fun balance() = await { api.getUserWalletBalance() }.body()!!.balance

    private fun rows(rv: RecyclerView): List<View> {
        val exactly = View.MeasureSpec.EXACTLY
        // Laid out at 1080x2000 by hand so the adapter binds its rows; only rows that fit in that
        // height are returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(2000, exactly))
        rv.layout(0, 0, 1080, 2000)
        return (0 until rv.childCount).map(rv::getChildAt)
    }

    private fun textView(root: View, prefix: String): View? = when {
        // An empty TextView is matched by its hint, so blank input fields can be found too; the
        // search is depth-first and returns the first match.
        root is TextView && root.text.ifEmpty { root.hint ?: "" }.startsWith(prefix) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), prefix) }
        else -> null
    }

    @Test
    fun theWalletLogShowsTheBalanceAndClearsAll() {
        signIn("log-reader@test.example")
        val log = openLog(false)
        // The sign-in bonus is the single log entry, and the balance ends in 50.
        waitFor { log.walletLogAdapter!!.itemCount == 1 && log.binding.balance.text.endsWith("50") }

        // Choosing delete asks for confirmation, and the latest dialog's positive button gives it.
        log.onOptionsItemSelected(RoboMenuItem(R.id.option_delete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { log.binding.noDataFound.visibility == View.VISIBLE && log.walletLogAdapter!!.itemCount == 0 }
        assertTrue(log.binding.balance.text.endsWith("50")) // clearing the log leaves the balance
        log.binding.depositBtn.performClick()
        assertEquals(WalletActivity::class.java.name, nextStartedIntent().component!!.className)
    }

    @Test
    fun theGameLogShowsADepositsTaxesAndMovesBalanceToTalktime() {
        signIn("game-depositor@test.example")
        // A game order for plan 6 is created and reported paid straight to the backend, so the
        // game wallet gets its deposit without a checkout screen.
        StandIn.ensure().reportPaid(await { api.createOrderV1(6, "NETBANKING", couponCode = null).await() }.orderId!!)
        StandIn.ensure().seedDraw(2) // a winning spin: the net winning offers the withdraw
        await { api.spinWheelGameResponse("RED", 1) }
        val log = openLog(true)
        // Waits for one log row, a ₹100 game balance and a visible withdraw button together.
        waitFor { log.gameTransactionLogAdapter!!.itemCount == 1 && log.binding.balance.text.toString() == "₹100" && log.binding.withdrawBtn.isShown }

        rows(log.binding.rv).single().performClick()
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        // The figures fit ₹100 split at 28% GST: 100/1.28 = 78.125 and 21.875, shown rounded to
        // 78.13 and 21.88; the spacing and emoji must match the dialog exactly.
        assertTrue(text, listOf("78.13", "GST:                  💰21.88", "Paid:   💰100", "Got:                    💰100").all { it in text })
        ShadowDialog.getLatestDialog().dismiss()

        log.binding.withdrawBtn.performClick()
        var sheet: View? = null
        // Looks the sheet up by tag on each poll and keeps its view once one exists.
        waitFor { log.supportFragmentManager.findFragmentByTag("WithdrawDialogFragment")?.view.also { sheet = it } != null }
        (textView(sheet!!, "Amount") as android.widget.EditText).setText("40")
        textView(sheet!!, "Transfer")!!.performClick()
        // Moving 40 leaves ₹60 in the game balance and adds a second row.
        waitFor { log.binding.balance.text.toString() == "₹60" && log.gameTransactionLogAdapter!!.itemCount == 2 }
        // Talktime sums the 50 sign-in bonus, 1 and the 40 transferred, so 91.
        assertEquals(50.0 + 1 + 40, balance(), 0.0)
    }

    @Test
    fun aPlanOpensItsPaymentMethodsWithGstAndItsCoupon() {
        signIn("plan-chooser@test.example")
        installUpiApp("com.phonepe.app", "PhonePe")
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get() // as the log's deposit button opens it
        // Plans load after setup, so this waits for the ₹99 plan's text to appear before tapping
        // it.
        waitFor { textView(wallet.window.decorView, "₹99") != null }
        textView(wallet.window.decorView, "₹99")!!.performClick()
        val intent = nextStartedIntent()
        assertEquals(99.0, Gson().fromJson(intent.getStringExtra("plan"), TopUpModel::class.java).amount, 0.0)
        // The payment screen is built from the very intent the tap started.
        val pay = Robolectric.buildActivity(PaymentDetailsActivity::class.java, intent).setup().get()

        val b = pay.binding
        waitFor { b.bonusParent.isShown && b.cardListParent.isShown }
        assertEquals("₹83.90", b.rechargeAmountTxt.text.toString()) // 99 less 18% GST
        // 83.90 and 15.10 make 99: the GST is 99 - 99/1.18 = 15.10, so the 18% is taken on the net
        // amount, not on 99.
        assertEquals("₹15.10", b.talktimeGstTxt.text.toString())
        assertEquals("₹99", b.payableAmount.text.toString())
        assertEquals("💰9 bonus added", b.couponBonusText.text.toString()) // 10% of 99, truncated
        assertTrue(b.bankParent.isShown && b.walletParent.isShown && b.qrParent.isShown)
        assertTrue(b.upiListParent.isShown)
        // Only the fake PhonePe app is listed, and each row holds just its label.
        assertEquals(listOf("PhonePe"), rows(b.recyclerView).map { screenText(it).single() })

        val cards = rows(b.cardRecyclerView)
        // The card rows are plain TextViews, in this order.
        assertEquals(listOf("Visa", "Rupay", "Mastercard"), cards.map { (it as TextView).text.toString() })
        // Picking Visa starts checkout with method CARD, the upper-case card type and the coupon
        // id 1 carried over.
        cards.first().performClick()
        val pick = nextStartedIntent()
        assertEquals(CheckoutActivity::class.java.name, pick.component!!.className)
        assertEquals("CARD", pick.getStringExtra("paymentMethod"))
        assertEquals("VISA", pick.getStringExtra("cardType"))
        assertEquals(1L, pick.getLongExtra("couponCode", -1))
    }

    @Test
    fun anAbandonedCardOrderIsCancelledAndCreditsNothing() {
        signIn("card-quitter@test.example")
        val screen = checkout("CARD", cardType = "VISA") // the card form (Stripe) is left unpaid
        // The unpaid order ends on the failure text, the backend marks it CANCELLED, the screen's
        // result is RESULT_CANCELED, and the balance stays at the 50 bonus.
        waitFor { screenText(screen.window.decorView).contains(screen.getString(R.string.text_payment_failed)) }
        assertEquals("CANCELLED", await { api.verifyPaymentStatus(screen.orderId, null).await() }.paymentStatus)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertEquals(50.0, balance(), 0.0)
    }

    @Test
    fun aCancelledWalletPaymentFails() {
        signIn("wallet-quitter@test.example")
        val screen = checkout("WALLET") // the wallets are Easebuzz's checkout, which the payer leaves
        // The payment kit's own request and result, left as the kit set them, are handed back to
        // checkout, as when the payer leaves without paying.
        val kit = nextActivity().get()
        shadowOf(screen).receiveResult(kit.intent, shadowOf(kit).resultCode, shadowOf(kit).resultIntent)
        waitFor { screenText(screen.window.decorView).contains(screen.getString(R.string.text_payment_failed)) }
        // The backend records this one as USER_DROPPED, where the abandoned card order became
        // CANCELLED.
        assertEquals("USER_DROPPED", await { api.verifyPaymentStatus(screen.orderId, null).await() }.paymentStatus)
        assertEquals(50.0, balance(), 0.0)
    }

    @Test
    fun aScreenshotPaymentIsSentForReviewAndCreditsNothing() {
        signIn("screenshot-payer@test.example")
        val pay = paymentDetails(TopUpModel(id = 2, amount = 99.0, talktime = 110, extra = 10, topupType = "TALKTIME"))
        waitFor { pay.binding.upiRechargeParent.isShown }
        pay.binding.upiRechargeParent.performClick()
        val screen = nextActivity().get() as ScreenshotUpiActivity
        answerGallery(screen, textView(screen.window.decorView, "Upload screenshot")!!)
        // The screen closes with RESULT_OK and a toast, yet the balance stays at 50 until the
        // payment is checked.
        waitFor { screen.isFinishing }
        assertEquals("Screenshot sent. Your balance is added once the payment is checked.", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(50.0, balance(), 0.0)
    }

    @Test
    fun aPaidOrderCreditsThePlanAndItsCoupon() {
        signIn("payer@test.example")
        val screen = checkout("NETBANKING") // the gateway here is Razorpay's checkout
        StandIn.ensure().reportPaid(screen.orderId) // the gateway's word to the backend
        screen.onPaymentSuccess("pay_test_1") // and its answer to the app
        waitFor { screenText(screen.window.decorView).contains(screen.getString(R.string.text_payment_success)) }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // 50 bonus, plan 2's 110 talktime and the coupon's 9 (10% of 99, truncated) make 169.
        assertEquals(50.0 + 110 + 9, balance(), 0.0)
    }

    @Test
    fun aQrOrderShowsItsCodeAndCountdownAndIsCancelledWhenItRunsOut() {
        signIn("qr-payer@test.example")
        // Unlike checkout, the QR screen is given no coupon extra.
        val intent = Intent(app(), QRPaymentActivity::class.java).putExtra("topUpId", 2L).putExtra("paymentMethod", "QR_CODE")
        val qr = Robolectric.buildActivity(QRPaymentActivity::class.java, intent).setup().get()
        waitFor { qr.binding.qrRemark.text.startsWith("Order ") }
        // The order id is whatever follows "Order " in the remark.
        val orderId = qr.binding.qrRemark.text.removePrefix("Order ").toString()
        assertEquals(256, (qr.binding.qrImage.drawable as BitmapDrawable).bitmap.width) // the picture of the order's QR code
        qr.binding.share.performClick()
        assertTrue(nextStartedIntent().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("upi://pay?"))
        qr.binding.download.performClick()
        assertEquals("QR code saved", ShadowToast.getTextOfLatestToast())
        // The countdown starts at five minutes, and idling the main looper for five minutes lets
        // it run out.
        assertEquals("05:00", qr.binding.timerText.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        waitFor { qr.binding.paymentStatusMessage.text.toString() == "The QR code has expired" }
        assertTrue(qr.binding.failed.isShown && !qr.binding.success.isShown)
        // Expiry cancels the order in the backend, and nothing is credited.
        assertEquals("CANCELLED", await { api.verifyPaymentStatus(orderId, null).await() }.paymentStatus)
        assertEquals(50.0, balance(), 0.0)
    }

    @Test
    fun couponRules() {
        signIn("coupon-rules@test.example")
        val small = paymentDetails(TopUpModel(id = 1, amount = 49.0, talktime = 49, topupType = "TALKTIME"))
        waitFor { small.binding.availableOffer.text.toString() == "(1 offer available)" } // the one seeded coupon, listed
        assertFalse(small.binding.bonusParent.isShown) // 49 is below the coupon's 99 minimum
        // -1 marks that no coupon is applied.
        assertEquals(-1L, small.couponCodeId)

        val big = paymentDetails(TopUpModel(id = 2, amount = 99.0, talktime = 110, extra = 10, topupType = "TALKTIME"))
        waitFor { big.binding.bonusParent.isShown }
        // With the coupon, 110 talktime becomes 119 through the 9 bonus (10% of 99, truncated);
        // removing it gives 110 again and clears the view model's coupon.
        assertEquals("You'll get 💰119 talktime on this recharge.", big.binding.paymentBenefitDetails.text.toString())
        big.binding.removeCoupon.performClick()
        assertEquals("You'll get 💰110 talktime on this recharge.", big.binding.paymentBenefitDetails.text.toString())
        assertEquals(null, big.viewModel.couponCode)
    }

    @Test
    fun gameRechargeShows28PercentGstAndANegativeBonus() {
        signIn("gst-rules@test.example")
        val b = paymentDetails(TopUpModel(id = 6, amount = 128.0, talktime = 90, topupType = "GAME"), forGames = true).binding
        // A game plan shows only the game box, with no talktime box or coupon box.
        assertTrue(b.gameRechargeBox.isShown && !b.talktimeRechargeBox.isShown && !b.couponBox.isShown)
        // The ₹128 paid splits as a ₹100 deposit plus 28% GST of ₹28, since 100 × 1.28 = 128.
        assertEquals("₹100.00", b.gameDepositAmount.text.toString())
        assertEquals("₹28.00", b.gameTaxes.text.toString())
        assertEquals("- ₹10.00", b.gamePromotionalBonus.text.toString())
        assertEquals("₹128", b.gamePayableAmount.text.toString())
    }
}
