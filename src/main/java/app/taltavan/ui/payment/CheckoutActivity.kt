/*
 * Runs one top-up purchase. onCreate reads the plan, coupon and payment method from the launching
 * intent and asks the server to create an order. The reply's source picks the payment route:
 * Stripe's address form followed by its payment sheet, Razorpay checkout, a payment page in the
 * in-app WebView, or the Easebuzz kit activity. When a route completes, it leads to verifyPayment,
 * which polls the order status every three seconds until a final status shows the success or
 * failure panel and closes the screen, or until the attempt counter hands over to
 * orderFiledResponse. Cancels and confirmed back presses report the order as failed through
 * orderFiledResponse. A local broadcast can also start verification, and it is held until onResume
 * if the screen is hidden.
 */
package app.taltavan.ui.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.taltavan.R
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.helper_functions.AnalyticsHelper
import app.taltavan.common.utils.helper_functions.DialogHelper
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.LoginResponse
import app.taltavan.data.model.OrderSuccess
import app.taltavan.data.model.PgDetailBody
import app.taltavan.data.model.StripeCredentialModel
import app.taltavan.data.model.SuccessModel
import app.taltavan.data.model.hasAddressChanged
import app.taltavan.data.model.toPgDetailBody
import app.taltavan.databinding.ActivityCheckoutBinding
import app.taltavan.service.ApiService

import com.easebuzz.payment.kit.PWECouponsActivity
import com.google.gson.Gson
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.addresselement.AddressDetails
import com.stripe.android.paymentsheet.addresselement.AddressLauncher
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * Implementing PaymentResultListener makes this activity the receiver of Razorpay's
 * onPaymentSuccess and onPaymentError callbacks; the Hilt base class supplies apiService and
 * userId once super.onCreate has run.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class CheckoutActivity : Hilt_CheckoutActivity(), PaymentResultListener {
    private var _binding: ActivityCheckoutBinding? = null
    /**
     * Throws if read before onCreate has inflated the layout, so every view helper below depends
     * on onCreate having run first.
     */
    private val binding: ActivityCheckoutBinding get() = _binding!!
    private var paymentSheet: PaymentSheet? = null
    /**
     * Built only when the payment method is CARD, so for other methods it stays null and the safe
     * call at present does nothing.
     */
    internal var addressLauncher: AddressLauncher? = null

    @Inject
    lateinit var apiService: ApiService

    /**
     * Injected string sent with every payment status query as the second argument of
     * verifyPaymentStatus.
     */
    @Inject
    lateinit var userId: String
    /**
     * Replaced with a new Checkout on each startPayment call.
     */
    var co: Checkout? = null

    /**
     * Stays empty until the create-order reply arrives; onBackPressed uses the empty value to
     * decide whether there is an order to report.
     */
    var orderId = ""
    /**
     * Last shipping address read back from SharedPref; it prefills the address form and is the
     * baseline for hasAddressChanged.
     */
    internal var savedAddressDetail: AddressDetails? = null
    /**
     * Set from the Stripe credentials in the order reply and read when the payment sheet is
     * presented; an empty string is passed if it was never set.
     */
    var paymentIntentClientSecret: String? = null
    private var shippingDetails: AddressDetails? = null
    /**
     * A single slot holds either the polling loop or a delayed finish. The show helpers and
     * verifyPayment call stopUpdate first, so assigning a new job there cancels the previous one,
     * including a pending finish.
     */
    var job: Job? = null
    var token = "TOKEN"
    /**
     * MainScope runs on the main dispatcher, so the coroutines launched here may touch views
     * directly.
     */
    val scope = MainScope()
    /**
     * Counts verifyOrderResponse calls over the activity's whole life; nothing here resets it
     * between polling runs.
     */
    var count = 0

    /**
     * Set from the order reply for the web route; WebClient compares each navigated URL against
     * these two values.
     */
    var successUrl: String? = null
    var failUrl: String? = null
    /**
     * Results with this request code start polling in onActivityResult.
     */
    private val B2B_PG_REQUEST_CODE = 777

    /**
     * Registered while the field is initialised at construction, which satisfies the rule that
     * launchers are registered before the activity is started.
     */
    var pweActivityResultLauncher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val resultData = result.data ?: return@registerForActivityResult
            // The response extra is only logged; verification always uses the stored orderId
            // whatever the kit reports, and a result with no data intent returns before polling.
            val payment_response: String? = resultData.getStringExtra("payment_response")
            try {
                Timber.e("payment_response == $payment_response")
                showVerifyingLoader(true)
                verifyPayment(orderId)

            } catch (ignored: Exception) {

            }
        }
    /**
     * True only between onResume and onPause; the broadcast receiver uses it to choose between
     * verifying now and deferring.
     */
    var isScreenVisible = false
    /**
     * Set by a broadcast that arrives while the screen is hidden, and consumed by
     * checkPaymentSuccessStatus on the next onResume.
     */
    var paymentSuccessful = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityCheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Checkout.preload(applicationContext)
        AnalyticsHelper.sendScreenOpenEvent(this)

        // -1 marks a missing extra; with no plan, no order is created and the screen shows only
        // its initial layout.
        val planId = intent.getLongExtra("topUpId", -1L)
        var couponCode = intent.getLongExtra("couponCode", -1L)
        // The -1 default is turned into null so no coupon is sent; for example, an extra of 42 is
        // passed on as 42L.
        val couponCodeId = if (couponCode == -1L) {
            null
        } else {
            couponCode
        }

        // Defaults to UPI when the extra is absent; the card type defaults to VISA and is only
        // sent for CARD, otherwise it is null.
        var paymentMethod = intent.getStringExtra("paymentMethod") ?: "UPI"
        val cardType = if (paymentMethod == "CARD")
            intent.getStringExtra("cardType") ?: "VISA"
        else null


        if (planId != -1L) {
            if (paymentMethod == "CARD") {
                // Both Stripe components are created here, during onCreate, because they register
                // for activity results, which cannot happen after the activity has started.
                paymentSheet = PaymentSheet(
                    this, ::onPaymentSheetResult
                )
                addressLauncher = AddressLauncher(
                    this,
                    ::onAddressLauncherResult
                )
            }
             // The order request goes out only after the Stripe components exist, because the
             // Stripe branch of the reply presents addressLauncher.
             getOrderResponse(planId, paymentMethod, cardType, couponCodeId)

        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any extras are logged, and then polling starts regardless of resultCode, since the
        // server status decides the outcome.
        if (requestCode == B2B_PG_REQUEST_CODE) {
            val getIntent = data?.extras
            if (getIntent != null) {
                for (key in getIntent.keySet()) {
                   Timber.e("IntentData " + key + ": " + getIntent.get(key))
                }
            }
            showVerifyingLoader(true)
            verifyPayment(orderId)
        } else if (requestCode == 2001) {
            // Results from external apps opened by WebClient under code 2001 are only logged; they
            // do not start verification.
            val getIntent = data?.extras
            if (getIntent != null) {
                for (key in getIntent.keySet()) {
                   Timber.e("IntentData " + key + ": " + getIntent.get(key))
                }
            }
        }
    }

    /**
     * Hides the WebView and shows the failure panel, stops any polling, then closes the screen
     * after two seconds without setting a result.
     */
    private fun showFailedInfo() {
        showVerifyingLoader(false)
        binding.webView.visibility = View.GONE
        binding.paymentStatusParent.visibility = View.VISIBLE
        binding.failed.visibility = View.VISIBLE
        binding.success.visibility = View.INVISIBLE
        binding.paymentStatusMessage.text = getString(R.string.text_payment_failed)
        stopUpdate()
        job = scope.launch {
            delay(2000L)
            this@CheckoutActivity.finish()
        }
    }

    /**
     * Stops polling and sets RESULT_OK before the two-second delayed finish, so the caller sees
     * success only through this path.
     */
    private fun showSuccessInfo() {
        showVerifyingLoader(false)
        binding.paymentStatusParent.visibility = View.VISIBLE
        binding.webView.visibility = View.GONE
        binding.failed.visibility = View.INVISIBLE
        binding.success.visibility = View.VISIBLE
        binding.paymentStatusMessage.text = getString(R.string.text_payment_success)

        stopUpdate()
        setResult(RESULT_OK)
        job = scope.launch {
            delay(2000L)
            this@CheckoutActivity.finish()

        }
    }


    /**
     * Shows the waiting panel instead of a final status. goBack finishes at once on click, and the
     * delayed job enables it after four seconds.
     */
    private fun showInfoMessage() {

        showVerifyingLoader(false)
        binding.webView.visibility = View.GONE
        binding.paymentStatusParent.visibility = View.GONE
        binding.paymentWaitingParent.visibility = View.VISIBLE

        binding.goBack.setOnClickListener {
            stopUpdate()
            finish()
        }
        stopUpdate()
        job = scope.launch {
            delay(4000L)
            binding.goBack.isEnabled = true
        }
    }

    /**
     * Cancels any earlier loop, then calls verifyOrderResponse immediately and again every three
     * seconds. Each call is only enqueued, so the loop does not wait for a reply before its next
     * delay.
     */
    private fun verifyPayment(orderID: String) {
        stopUpdate()
        job = scope.launch {
            while (true) {
               Timber.e("count $count")

                verifyOrderResponse(orderID)
                delay(3000L)
            }
        }
    }

    /**
     * Cancelling also discards any delayed finish held in job, because that slot is shared with
     * the polling loop.
     */
    private fun stopUpdate() {
        job?.cancel()
        job = null
    }

    /**
     * Shows the outer spinner until the reply or a network failure arrives. The reply's source
     * field chooses the payment route, and orderId is stored before branching so every later step
     * can use it.
     */
    private fun getOrderResponse(planId: Long, paymentMethod: String, cardType: String?, couponCode: Long?) {
        setProgress(true)
        apiService.createOrderV1(
            planId, paymentMethod, cardType, couponCode = couponCode
        ).enqueue(object : Callback<OrderSuccess> {
            override fun onResponse(
                call: Call<OrderSuccess>, response: Response<OrderSuccess>
            ) {
                setProgress(false)
                try {
                   Timber.e("response %s", response.raw())
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            orderId = response.body()?.orderId ?: ""
                            try {
                                // The Stripe route needs both a STRIPE source and a CARD method,
                                // because paymentSheet and addressLauncher only exist for CARD.
                                // base64Body is parsed here as plain JSON credentials.
                                if (response.body()?.source == "STRIPE" && paymentMethod == "CARD") {
                                    val model = Gson().fromJson(
                                        response.body()?.base64Body,
                                        StripeCredentialModel::class.java
                                    ) ?: return
                                    paymentIntentClientSecret = model.client_secret
                                    val pkKey = model.public_key ?: ""
                                    // The publishable key is registered with PaymentConfiguration
                                    // before any Stripe UI is shown; a missing key becomes an
                                    // empty string.
                                    PaymentConfiguration.init(this@CheckoutActivity, pkKey)
                                    // The saved address is read back from SharedPref and offered
                                    // as the form's default, so a returning user sees the last
                                    // used address; a missing entry leaves it null.
                                    CoroutineScope(Dispatchers.Main).launch {
                                        // Restore the last used shipping address and ask for the address first
                                        savedAddressDetail = Gson().fromJson(
                                            SharedPref.getString(this@CheckoutActivity, "SHIPPING_DETAILS"),
                                            AddressDetails::class.java
                                        )
                                        addressLauncher?.present(
                                            publishableKey = pkKey,
                                            configuration = AddressLauncher.Configuration(
                                                address = savedAddressDetail
                                            )
                                        )
                                    }
                                }else if(response.body()?.source == "RAZORPAY"){
                                    // The user's name and mobile come from the stored login
                                    // response. If that response is missing, the dereference
                                    // throws, the inner catch only logs it, and no checkout opens.
                                    val model = response.body()?: return
                                    val loginRes = SharedPref.getString(this@CheckoutActivity, "LOGIN_RESPONSE")
                                    val loginResponse = Gson().fromJson(loginRes, LoginResponse::class.java)
                                    startPayment(orderId, model.amount, loginResponse.mobile, loginResponse.name,
                                        model.razorPayClientKey?:"")

                                } else {
                                    // When the order carries a payment URL, the success and fail
                                    // URLs are stored before loading, because WebClient needs them
                                    // from the first navigation.
                                    if (response.body() != null && response.body()?.paymentUrl != null) {
                                        successUrl = response.body()?.successUrl
                                        failUrl = response.body()?.failUrl
                                        loadPaymentUrl(
                                            response.body()?.paymentUrl!!
                                        )
                                    } else {
                                        // With no URL and no recognised source, the Easebuzz kit
                                        // receives base64Body as its access_key, and its result
                                        // comes back through pweActivityResultLauncher.
                                        val intent = Intent(baseContext, PWECouponsActivity::class.java)
                                        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                        intent.putExtra(
                                            "access_key", response.body()?.base64Body ?: ""
                                        )
                                        intent.putExtra("pay_mode", "production")
                                        pweActivityResultLauncher?.launch(intent)
                                    }
                                }
                            } catch (e: Exception) {
                               Timber.e(e)
                            }
                        }
                    } else {
                        // A non-2xx reply shows the parsed reason; the screen stays open with no
                        // payment started.
                        try {
                            val apiError = ErrorHandler.parseError(response)
                            Toast.makeText(
                                this@CheckoutActivity, getString(R.string.toast_error_message) + ": " + apiError.reason, Toast.LENGTH_SHORT
                            ).show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                    Toast.makeText(this@CheckoutActivity, "Error", Toast.LENGTH_SHORT).show()
                }
            }

            // Network failures only hide the spinner and show a toast; no order exists, so orderId
            // stays empty.
            override fun onFailure(call: Call<OrderSuccess>, t: Throwable) {
                setProgress(false)
                Timber.e("onFailure: " + t.cause)
                Helper.noNetworkToast(this@CheckoutActivity, t)
            }
        })
    }

    /**
     * Cancelling the sheet reports the order as failed. Failed and Completed both poll the server,
     * because its status rather than the sheet's result decides the panel shown.
     */
    private fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult) {
        if (paymentSheetResult is PaymentSheetResult.Canceled) {
            orderFiledResponse(orderId, true)
        } else if (paymentSheetResult is PaymentSheetResult.Failed) {
            showVerifyingLoader(true)
            verifyPayment(orderId)
        } else if (paymentSheetResult is PaymentSheetResult.Completed) {
            showVerifyingLoader(true)
            verifyPayment(orderId)
        }
    }

    /**
     * One status check. isFailed switches to the Razorpay-error handling, where any non-success
     * status is reported through orderFiledResponse instead of shown directly.
     */
    private fun verifyOrderResponse(orderID: String, isFailed: Boolean = false) {
        // At 3-second intervals starting at zero, the fifteenth call comes about 42 seconds in; it
        // makes a final decision through orderFiledResponse(false) instead of querying. Later
        // calls count past 15 and query normally again.
        count++
        if (count == 15) {
            orderFiledResponse(orderID, false)
            return
        }
        apiService.verifyPaymentStatus(
            orderID, userId
        ).enqueue(object : Callback<SuccessModel> {
            override fun onResponse(
                call: Call<SuccessModel>, response: Response<SuccessModel>
            ) {
                try {

                   Timber.e("response %s", response.raw())
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            response.body()?.paymentStatus?.let {
                               Timber.e("payment success $it")
                                // In the error path, SUCCESS and USER_DROPPED match no branch and
                                // are ignored; the listed statuses, including PENDING, are
                                // reported as failed.
                                if (isFailed) {
                                    when (it) {
                                        "FAILED",
                                        "PENDING",
                                        "REFUND_INITIATED",
                                        "CANCELLED",
                                        "REFUND_FAILED",
                                        "REFUND_SUCCESSFUL" -> {
                                            orderFiledResponse(orderID, true)
                                        }
                                    }
                                } else {
                                    // SUCCESS and the listed final statuses end polling through
                                    // the show helpers. Any other value, such as PENDING, matches
                                    // nothing, so the loop keeps asking.
                                    when (it) {
                                        "SUCCESS" -> {
                                            AnalyticsHelper.sendSuccessEvent(this@CheckoutActivity)

                                            showSuccessInfo()
                                        }

                                        "FAILED",
                                        "USER_DROPPED",
                                        "REFUND_INITIATED",
                                        "CANCELLED",
                                        "REFUND_SUCCESSFUL",
                                        "REFUND_FAILED" -> {
                                            showFailedInfo()
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        try {
                            val apiError = ErrorHandler.parseError(response)
                            Toast.makeText(
                                this@CheckoutActivity, getString(R.string.toast_error_message) + ": " + apiError.reason, Toast.LENGTH_SHORT
                            ).show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    Toast.makeText(this@CheckoutActivity, "Error", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<SuccessModel>, t: Throwable) {
               Timber.e("onFailure: " + t.cause)
                Helper.noNetworkToast(this@CheckoutActivity, t)
            }
        })
    }

    /**
     * With failed set, it reports the order to the server and acts on the returned message.
     * Without it, it re-queries the status once, waits on PENDING and reports anything else as
     * failed.
     */
    private fun orderFiledResponse(orderID: String, failed: Boolean) {
        if (failed) {
            apiService.orderFiledResponse(orderID).enqueue(object : Callback<SuccessModel> {
                override fun onResponse(
                    call: Call<SuccessModel>, response: Response<SuccessModel>
                ) {
                    try {
                       Timber.e("response %s", response.raw())
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                val statusMessage = response.body()?.message
                               Timber.e("status message $statusMessage")
                                // PAYMENT_SUCCESSFUL and PAYMENT_CANCELLED map to the two panels;
                                // any other message closes the screen after two seconds without a
                                // panel.
                                if (statusMessage == "PAYMENT_SUCCESSFUL") {
                                    showSuccessInfo()
                                } else if (statusMessage == "PAYMENT_CANCELLED") {
                                    showFailedInfo()
                                } else {
                                    job = scope.launch {
                                        delay(2000L)
                                        this@CheckoutActivity.finish()
                                    }
                                }
                            }
                        } else {
                            try {
                                // The delayed finish is scheduled before the error body is parsed,
                                // so the screen still closes if parsing throws.
                                job = scope.launch {
                                    delay(2000L)
                                    this@CheckoutActivity.finish()
                                }
                                val apiError = ErrorHandler.parseError(response)
                                Toast.makeText(
                                    this@CheckoutActivity, getString(R.string.toast_error_message) + ": " + apiError.reason, Toast.LENGTH_SHORT
                                ).show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        Toast.makeText(this@CheckoutActivity, "Error", Toast.LENGTH_SHORT).show()
                    }
                }

                // A network failure still closes the screen after two seconds, because the outcome
                // of the report cannot be known.
                override fun onFailure(call: Call<SuccessModel>, t: Throwable) {
                   Timber.e("onFailure: " + t.cause)
                    Helper.noNetworkToast(this@CheckoutActivity, t)

                    job = scope.launch {
                        delay(2000L)
                        this@CheckoutActivity.finish()
                    }
                }
            })
        } else {
            // The last decision after the polling limit: only PENDING keeps the user waiting on
            // the info screen, and every other status is sent through the reporting branch above.
            apiService.verifyPaymentStatus(
                orderID, userId
            ).enqueue(object : Callback<SuccessModel> {
                override fun onResponse(
                    call: Call<SuccessModel>, response: Response<SuccessModel>
                ) {
                    try {
                       Timber.e("response %s", response.raw())
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                response.body()?.paymentStatus?.let {
                                   Timber.e("payment success $it")

                                    when (it) {
                                        "PENDING" -> {
                                            showInfoMessage()
                                        }

                                        else -> {
                                            orderFiledResponse(orderID, true)
                                        }
                                    }
                                }
                            }
                        } else {
                            try {
                                val apiError = ErrorHandler.parseError(response)
                                Toast.makeText(
                                    this@CheckoutActivity, getString(R.string.toast_error_message) + ": " + apiError.reason, Toast.LENGTH_SHORT
                                ).show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        Toast.makeText(this@CheckoutActivity, "Error", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<SuccessModel>, t: Throwable) {
                   Timber.e("onFailure: " + t.cause)
                    Helper.noNetworkToast(this@CheckoutActivity, t)
                }
            })
        }
    }


    /**
     * Toggles the spinner shown while the order status is being verified.
     */
    private fun showVerifyingLoader(it: Boolean) {
        binding.paymentVerificationProgress.visibility = if (it) View.VISIBLE else View.GONE
    }

    /**
     * Toggles the spinner shown while the order is being created.
     */
    fun setProgress(it: Boolean) {
        binding.outerProgress.visibility = if (it) View.VISIBLE else View.GONE
    }

    /**
     * Opens Razorpay checkout for the server-side order; the outcome arrives later through
     * onPaymentSuccess or onPaymentError.
     */
    private fun startPayment(
        orderID: String,
        amount: Int,
        mobile: String?,
        name: String?,
        razorPayClientKey: String
    ) {
        co = Checkout()
        co?.setKeyID(razorPayClientKey)

        val activity: Activity = this
        try {
            val options = JSONObject()
            options.put("name", getString(R.string.app_name))
            options.put("image", getString(R.string.app_logo_url))
            // The amount is passed exactly as the order reply gave it, with the currency fixed to
            // INR.
            options.put("theme.color", "#3399cc")
            options.put("currency", "INR")
            options.put("order_id", orderID)
            options.put("amount", amount)
            val preFill = JSONObject()
            // When the login has no mobile number, the contact field is filled with a generated
            // number instead.
            if(mobile.isNullOrEmpty()){
                preFill.put("contact", generateMobileNumber())
            }else{
                preFill.put("contact", mobile)
            }
            preFill.put("name", name)
            options.put("prefill", preFill)
            // Any exception while building the options or opening checkout is shown in a long
            // toast, and no payment starts.
            co?.open(activity, options)
        } catch (e: Exception) {
            Toast.makeText(activity, "Error in payment: " + e.message, Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }
    }


    /**
     * Returns ten digits: a first digit from 6 to 9 followed by nine independent random digits,
     * for example "7" plus "012345678" gives "7012345678".
     */
    private fun generateMobileNumber(): String {
        // Define the list of possible prefixes
        val prefixes = arrayOf("6", "7", "8", "9")

        // Randomly select a prefix
        val randomPrefix = prefixes.random()

        // Generate the remaining 9 digits randomly
        val randomNumber = (0..9).random().toString() +
                (0..9).random().toString() +
                (0..9).random().toString() +
                (0..9).random().toString() +
                (0..9).random().toString() +
                (0..9).random().toString() +
                (0..9).random().toString() +
                (0..9).random().toString() +
                (0..9).random().toString()

        // Combine the prefix with the remaining digits to form a 10-digit number
        return randomPrefix + randomNumber
    }

    /**
     * The payment id is only logged; success is confirmed by polling the server with orderId.
     */
    override fun onPaymentSuccess(razorpayPaymentID: String?) {
        Timber.e("onPaymentSuccess $razorpayPaymentID" )
        showVerifyingLoader(true)
        verifyPayment(orderId)
    }

    /**
     * Makes a single status check in error mode rather than starting the polling loop.
     */
    override fun onPaymentError(code: Int, response: String?) {
        Timber.e("onPaymentError $code , " + response)
        verifyOrderResponse(orderId, true)
    }

    /**
     * Shows the WebView and loads the payment page with JavaScript, DOM storage and script-opened
     * windows enabled. WebClient intercepts every navigation so the success and fail URLs can be
     * caught.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadPaymentUrl(url: String) {
        binding.webView.visibility = View.VISIBLE

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        binding.webView.webViewClient = WebClient()
        val cookieManager = CookieManager.getInstance()
        // Allows third-party cookies for this WebView, which cookie-based checkout pages embedded
        // from other domains rely on.
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)
        // The page is served as if to iPhone Safari rather than with the WebView's default user
        // agent.
        binding.webView.settings.userAgentString = "Mozilla/5.0 (iPhone; CPU iPhone OS 14_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/14.0 Mobile/15E148 Safari/604.1"
        binding.webView.loadUrl(url)
    }


    /**
     * On success, it may upload the address, saves it for next time, then opens the payment sheet
     * with the address as shipping and default billing details. Cancelling reports the order as
     * failed.
     */
    private fun onAddressLauncherResult(result: AddressLauncherResult) {
        when (result) {
            is AddressLauncherResult.Succeeded -> {
                shippingDetails = result.address
                if (shippingDetails != null) {
                    val isChanged = SharedPref.getBoolean(this, "ADDRESS_CHANGED", false)
                    // The first success always uploads, because the ADDRESS_CHANGED flag starts
                    // false and is set here; after that, an upload happens only when
                    // hasAddressChanged reports a difference from the saved address.
                    if (hasAddressChanged(shippingDetails!!, savedAddressDetail) || !isChanged) {
                        Timber.d ("Stripe: Address is changed")
                        if(!isChanged) SharedPref.setBoolean(this, "ADDRESS_CHANGED", true)
                        saveUserPgDetails(shippingDetails!!.toPgDetailBody())
                    }
                    // The address is saved on every success, whether or not it was uploaded, so
                    // the next checkout prefills it.
                    SharedPref.setString(
                        this,
                        "SHIPPING_DETAILS",
                        Gson().toJson(shippingDetails)
                    )
                }

                val billingDetailsCollectionConfiguration =
                    PaymentSheet.BillingDetailsCollectionConfiguration(
                        attachDefaultsToPaymentMethod = true
                    )

                // Delayed payment methods are disabled, and attachDefaultsToPaymentMethod sends
                // the prefilled billing details with the payment method.
                paymentSheet?.presentWithPaymentIntent(
                    paymentIntentClientSecret = paymentIntentClientSecret ?: "",
                    PaymentSheet.Configuration(
                        merchantDisplayName = getString(R.string.application_name),
                        shippingDetails = shippingDetails,
                        defaultBillingDetails = PaymentSheet.BillingDetails(
                            name = shippingDetails?.name,
                            address = shippingDetails?.address
                        ),
                        allowsDelayedPaymentMethods = false,
                        billingDetailsCollectionConfiguration = billingDetailsCollectionConfiguration
                    )
                )
            }

            is AddressLauncherResult.Canceled -> {
                // Closing the address form ends the attempt as a failed order before any payment
                // sheet appears.
                orderFiledResponse(orderId, true)
            }
        }
    }

    /**
     * Fire-and-forget upload whose reply and failure are only logged; checkout continues
     * regardless.
     */
    private fun saveUserPgDetails(pgDetailBody: PgDetailBody) {
        apiService.saveUserPgDetails(pgDetailBody).enqueue(object : Callback<SuccessModel> {
            override fun onResponse(call: Call<SuccessModel>, response: Response<SuccessModel>) {
                Timber.e("response %s", response.raw())
            }

            override fun onFailure(call: Call<SuccessModel>, t: Throwable) {
                Timber.e("onFailure: " + t.cause)
            }
        })
    }


    /**
     * Decides, for each navigation in the payment page, whether to stay in the WebView, hand off
     * to verification or open another app.
     */
    inner class WebClient : WebViewClient() {
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?, request: WebResourceRequest?
        ): Boolean {
            val url = request?.url?.toString() ?: ""
            Timber.e("url $url")
            // Both prefix checks pass only for URLs starting with https. Anything else, such as a
            // plain http or custom-scheme link, goes to an external ACTION_VIEW intent.
            if (url.startsWith("https") && url.startsWith("http")) {
                // Matching is by substring, so any URL that contains the stored success URL
                // counts. The page is hidden and polling starts, and the fail URL is handled the
                // same way, since the server status decides.
                if (!successUrl.isNullOrEmpty() && url.contains(successUrl!!)) {
                    binding.webView.visibility = View.GONE

                    showVerifyingLoader(true)

                    verifyPayment(orderId)
                    return true
                } else if (!failUrl.isNullOrEmpty() && url.contains(failUrl!!)) {
                    binding.webView.visibility = View.GONE
                    showVerifyingLoader(true)

                    verifyPayment(orderId)
                    return true
                }
                // Other https links are loaded in the same view, and returning true stops the
                // WebView from also loading them itself.
                view?.loadUrl(url)
            } else {
                // If no app can handle the link, the exception is swallowed and the navigation is
                // dropped.
                try {
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    startActivityForResult(i, 2001)
                } catch (anfe: ActivityNotFoundException) {}
            }

            // returning true means application is taking control of this Webview
            return true
        }


    }

    /**
     * The local receiver is registered here and unregistered only in onDestroy, so broadcasts also
     * arrive while the activity is stopped.
     */
    override fun onStart() {
        super.onStart()
        registerReceiver()
    }

    /**
     * Stops polling, which also cancels any pending delayed finish, and drops the sheet reference
     * before unregistering the receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        paymentSheet = null
        stopUpdate()
        unRegisterReceiver()
    }

    /**
     * Back only asks for confirmation. Confirming finishes at once when no order exists; otherwise
     * it hides the page and reports the order as failed.
     */
    override fun onBackPressed() {
        DialogHelper.showReasonDialog(this,
            getString(R.string.warning),
            getString(R.string.goback_messag),
            false,
            object : DialogHelper.Listener {
                override fun onPositiveClick() {
                    if (orderId.isEmpty()) {
                        finish()
                    } else {
                        this@CheckoutActivity.binding.webView.visibility = View.GONE
                        // finish is called without waiting for the report, so its reply arrives
                        // after the activity is already finishing.
                        orderFiledResponse(orderId, true)
                        finish()
                    }
                }

                override fun onNegativeClick() {
                }
            })

    }

    /**
     * Marks the screen visible, then runs any verification that a broadcast deferred while the
     * screen was hidden.
     */
    override fun onResume() {
        super.onResume()
        isScreenVisible = true
        checkPaymentSuccessStatus()
    }

    override fun onPause() {
        super.onPause()
        isScreenVisible = false
    }

    /**
     * Listens only for the PAYMENT_SUCCESS_EVENT action on the app-local broadcast bus.
     */
    private fun registerReceiver() {
        val broadcastManager = LocalBroadcastManager.getInstance(this)
        val filter = IntentFilter()
        filter.addAction("PAYMENT_SUCCESS_EVENT")
        broadcastManager.registerReceiver(broadcastReceiver, filter)
    }

    private fun unRegisterReceiver() {
        val broadcastManager = LocalBroadcastManager.getInstance(this)
        broadcastManager.unregisterReceiver(broadcastReceiver)
    }

    /**
     * Starts verification at once while the screen is visible; otherwise it only sets
     * paymentSuccessful, so polling waits for the next onResume.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: android.content.Intent) {
            Timber.e("Action %s", intent.action)
            when (intent.action) {
                "PAYMENT_SUCCESS_EVENT" -> {
                    if (isScreenVisible) {
                        binding.webView.visibility = View.GONE
                        showVerifyingLoader(true)
                        verifyPayment(orderId)
                    } else {
                        paymentSuccessful = true
                    }

                }
            }
        }
    }

    /**
     * Clears the flag after starting verification, so one broadcast triggers one polling run.
     */
    private fun checkPaymentSuccessStatus() {
        if (paymentSuccessful) {
            binding.webView.visibility = View.GONE
            showVerifyingLoader(true)
            verifyPayment(orderId)
            paymentSuccessful = false
        }

    }
}
