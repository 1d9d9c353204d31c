/*
 * Runs the login screen. It decides which sign-in methods to show from SharedPref flags and the
 * build's application id. It then runs phone-number OTP (handed to PhoneVerificationActivity),
 * Google sign-in, Truecaller, or a device-based fast login against the backend. Every backend
 * success goes through loginResponse, which stores the account id, token, role and full response
 * in SharedPref, then routes to splash, onboarding or registration. Fast login is a two-step
 * handshake: sendGcmCode gets a requestId, and a LoginCodeReceivedEvent on the RxBus must carry
 * that same requestId before initiateLoginWithDeviceIdv1 sends the code. onCreate's setup calls
 * run in a fixed order because several of them write the same views' visibility, so the last
 * writer wins.
 */
package app.taltavan.ui.login

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.taltavan.BuildConfig
import app.taltavan.R
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.OnDelayClickListener
import app.taltavan.common.utils.RxBus
import app.taltavan.common.utils.dialog.LoginProgressDialog
import app.taltavan.common.utils.extensions.isConnected
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.helper_functions.AnalyticsHelper
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.LoginCodeReceivedEvent
import app.taltavan.data.model.LoginDeviceIdModel
import app.taltavan.data.model.LoginModel
import app.taltavan.data.model.LoginResponse
import app.taltavan.data.model.OtpModelV1
import app.taltavan.databinding.ActivityLoginBinding
import app.taltavan.service.ApiService
import app.taltavan.service.FirebaseNotificationService
import app.taltavan.service.RetrofitInstance
import app.taltavan.ui.SplashActivity
import app.taltavan.ui.home.BaseActivity
import app.taltavan.ui.home.HomeActivity
import app.taltavan.ui.home.StreamerHomeActivity
import app.taltavan.ui.onboarding.OnboardActivity
import app.taltavan.ui.user.UserRegistrationActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.gson.Gson
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.TruecallerSdkScope
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Objects
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Hilt injects apiService and rxBus as part of super.onCreate, so neither may be touched before
 * that call. The generated base class is typed on ActivityLoginBinding, which inflateLayout
 * supplies and the code reaches through binding.
 */
@AndroidEntryPoint(BaseActivity::class)
class LoginActivity : Hilt_LoginActivity<ActivityLoginBinding>() {

    /**
     * Built in loginInfo and null before that. It supplies the sign-in intent, and singOutGsc
     * signs out of it after each backend reply.
     */
    var gsc: GoogleSignInClient? = null
    /**
     * loginWithTrueCaller reads this together with isNotLive. fetchLoginMethods assigns it false
     * whenever it gets past the isNotLive early return.
     */
    var isTrueCallerLogin = false
    /**
     * These three flags are only read from SharedPref in the regular branch of fetchLoginMethods.
     * In isVitok builds, or when isNotLive returns early, they keep their false defaults.
     */
    var isOTPLogin = false
    var isGoogeLogin = false
    var isDeviceLogin = false
    /**
     * Loaded in onCreate from the "IS_LIVE" preference. When true, the screen keeps only the
     * number input and login button, and that button goes through startNonLiveFlow instead of the
     * OTP launcher.
     */
    var isNotLive = false
    /**
     * When true, the country-code picker is shown, the 10-character input cap is not applied
     * outside isVitok builds, and showHint picks the phone_number hint.
     */
    var firebaseOtp = false

    @Inject
    lateinit var apiService: ApiService
    private var loginProgressDialog: LoginProgressDialog? = null
    private var disposable: Disposable? = null
    /**
     * Empty means no fast-login request has been acknowledged. It is set from the sendGcmCode
     * reply, cleared at the start of each request and on failures, and compared against each
     * LoginCodeReceivedEvent.
     */
    var requestId = ""
    /**
     * Holds the code from the matching event. initiateFastLogin sends a new request only when this
     * or requestId is empty.
     */
    var gcmCode = ""

    @Inject
    lateinit var rxBus: RxBus

    /**
     * Carries the requestId from the sendGcmCode reply to observers registered while requestId was
     * still empty. This lets a code that arrives before the server reply still be matched.
     */
    private val requestIdLiveData = MutableLiveData<String>()

    companion object {
        // When true, a new user outside isVitok builds is sent to UserRegistrationActivity, and
        // loginResponse returns before the success toast.
        @JvmStatic
        var registrationFrom = false
        @JvmStatic
        var showLiveDiscoverTab = false
        // Worked out once from the application id. It switches the screen to the streamer/agent
        // panel and changes the later routing in loginResponse.
        @JvmStatic
        var isVitok: Boolean = BuildConfig.APPLICATION_ID.contains("vitok")
        @JvmStatic
        var isTaltavan: Boolean = BuildConfig.APPLICATION_ID.contains("taltavan")
        // True when the application id contains any of the listed substrings. showNewAppUI and
        // manageCheckBoxColorTnC then switch to the white styling.
        @JvmStatic
        var isNewUIApp : Boolean = BuildConfig.APPLICATION_ID.contains("myfriend") || BuildConfig.APPLICATION_ID.contains("girlfriend") || BuildConfig.APPLICATION_ID.contains("soulmate") || BuildConfig.APPLICATION_ID.contains("dreamgirl") || BuildConfig.APPLICATION_ID.contains("talkmate") || BuildConfig.APPLICATION_ID.contains("onlinebaat") || BuildConfig.APPLICATION_ID.contains("friendconnect") || BuildConfig.APPLICATION_ID.contains("trilo") || BuildConfig.APPLICATION_ID.contains("jive") || BuildConfig.APPLICATION_ID.contains("baatchit") || BuildConfig.APPLICATION_ID.contains("chaty") || BuildConfig.APPLICATION_ID.contains("mybuddy") || BuildConfig.APPLICATION_ID.contains("astro") || BuildConfig.APPLICATION_ID.contains("talkclub") || BuildConfig.APPLICATION_ID.contains("dolu") || BuildConfig.APPLICATION_ID.contains("friendclub") || BuildConfig.APPLICATION_ID.contains("kimo") || BuildConfig.APPLICATION_ID.contains("dudu") || BuildConfig.APPLICATION_ID.contains("limi")
    }

    /**
     * Returns the binding that the rest of the activity reaches as binding.
     */
    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityLoginBinding =
        ActivityLoginBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before fetchLoginMethods, manageLoginFlow and loginWithTrueCaller, since all
        // three branch on isNotLive.
        isNotLive = SharedPref.getBoolean(this, "IS_LIVE")
        manageCheckBoxColorTnC()
        // Also sets firebaseOtp, which showHint and the input filters depend on.
        fetchLoginMethods()
        // Asks for the messaging token early; every login request later reads it through
        // FirebaseNotificationService.getToken.
        FirebaseNotificationService.fetchFCMToken(this)
        showNewAppUI()
        // Registers all button listeners and builds the Google client. It must precede any tap
        // that uses gsc.
        loginInfo()
        // Truecaller setup here can change trueCallerLoginBtn's visibility after fetchLoginMethods
        // has already hidden it.
        loginFlow()
        manageLoginFlow()
        // Subscribed last, so fast-login codes are only handled once the views and flags are in
        // place.
        loginCodeObservers()
    }

    private fun manageCheckBoxColorTnC() {
        // White tint on new-UI builds so the checkbox shows against that styling; colorPrimaryDark
        // otherwise.
        val color = if (isNewUIApp) ContextCompat.getColor(
            this,
            R.color.white
        ) else ContextCompat.getColor(this, R.color.colorPrimaryDark)
        binding.termsCheckbox.buttonTintList = ColorStateList.valueOf(color)
    }

    private fun loginCodeObservers() {
        // Read once per subscription and reused for every matched event.
        val deviceId = Helper.getDeviceId(this)
        // Drops any earlier subscription so a repeat call does not handle each event twice.
        disposable?.dispose()
        disposable = rxBus.toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Other bus event types are ignored.
                if (it is LoginCodeReceivedEvent) {
                    // A requestId is already known, so the event is checked at once.
                    if (requestId.isNotEmpty()) {
                        Timber.e("requestId %s", requestId)
                        // The event must name the current request and carry a non-empty code. For
                        // example, an event with requestId "b" while "a" is pending is dropped.
                        if (requestId == it.requestId && it.gcmCode.isNotEmpty()) {
                            gcmCode = it.gcmCode
                            initiateLoginWithDeviceIdv1(deviceId, requestId, it.gcmCode)
                            // Closes the dialog that sendGcmCode opened.
                            loginProgressDialog?.dismiss()
                        }
                    } else {
                        Timber.e("requestId empty")
                        // Wait until the request id of the pending fast login arrives
                        requestIdLiveData.observe(this) { requestId ->
                            Timber.e("requestIdLiveData %s", requestId)
                            if (requestId == it.requestId && it.gcmCode.isNotEmpty()) {
                                gcmCode = it.gcmCode
                                initiateLoginWithDeviceIdv1(deviceId, requestId, it.gcmCode)
                                loginProgressDialog?.dismiss()
                            }
                        }
                    }
                }
            }, {
                // Errors are only logged. Under RxJava rules an error also ends this subscription,
                // so later codes are not received.
                Timber.e(it)
            })
    }

    private fun fetchLoginMethods() {
        firebaseOtp = SharedPref.getBoolean(this, "FIREBASE_OTP")
        // isVitok builds only cap the input at 10 characters, show the picker when firebaseOtp is
        // set, and set the hint. The method-flag fields keep their defaults.
        if (isVitok) {
            val filterArray = arrayOfNulls<InputFilter>(1)
            filterArray[0] = InputFilter.LengthFilter(10)
            binding.customerId.filters = filterArray
            binding.ccpPhone.visibility = if (firebaseOtp) {
                VISIBLE
            } else {
                GONE
            }
            showHint()
        } else {
            // The non-live layout shows only the number input. Returning here leaves every
            // login-method flag false.
            if (isNotLive) {
                binding.inputParent.visibility = VISIBLE
                binding.fastLoginBtn.visibility = GONE
                binding.trueCallerLoginBtn.visibility = GONE
                binding.lineView.visibility = GONE
                return
            }
            isGoogeLogin = SharedPref.getBoolean(this, "GOOGLE_LOGIN") && !isVitok
            isDeviceLogin = SharedPref.getBoolean(this, "DEVICE_LOGIN") && !isVitok
            isTrueCallerLogin = false
            // OTP login is on if either the server preference or firebaseOtp is set.
            isOTPLogin = SharedPref.getBoolean(this, "OTP_LOGIN") || firebaseOtp
            isOTPLogin = isOTPLogin && !isVitok
            binding.ccpPhone.visibility = if (firebaseOtp && !isVitok && !isNotLive) {
                VISIBLE
            } else {
                GONE
            }
            showHint()
            // Without firebaseOtp the number is capped at 10 characters. With it the cap is
            // skipped and the country picker is shown instead.
            if (!firebaseOtp) {
                val filterArray = arrayOfNulls<InputFilter>(1)
                filterArray[0] = InputFilter.LengthFilter(10)
                binding.customerId.filters = filterArray
            }
            // With OTP off, the number input, its login button and the divider are all hidden.
            if (!isOTPLogin) {
                binding.lineView.visibility = GONE
                binding.inputParent.visibility = GONE
                binding.loginBtn.visibility = GONE
            }
            binding.googleLoginBtn.visibility = if (isGoogeLogin) VISIBLE else GONE
            if (!isDeviceLogin) {
                binding.fastLoginBtn.visibility = GONE
            }
            if (!isTrueCallerLogin) {
                binding.trueCallerLoginBtn.visibility = GONE
            }
            // The divider separates OTP from the other buttons, so it goes when none of them is
            // shown.
            if (!isGoogeLogin && !isDeviceLogin && !isTrueCallerLogin) {
                binding.lineView.visibility = GONE
            }
        }
    }

    private fun showHint() {
        binding.apply {
            // Hint text follows firebaseOtp: phone_number when set, mobile_hint otherwise.
            if (firebaseOtp) {
                phoneHint.hint = getString(R.string.phone_number)
            } else {
                phoneHint.hint = getString(R.string.mobile_hint)
            }
        }
    }

    private fun manageLoginFlow() {
        // Non-live mode forces the plain login button back on and hides the isVitok panel.
        if (isNotLive) {
            binding.loginBtn.visibility = VISIBLE
            binding.vitokLoginParent.visibility = GONE
        } else {
            // isVitok builds replace the regular login block and terms checkbox with the
            // streamer/agent panel. Matching this, vitokLogin does not check the checkbox.
            if (isVitok) {
                binding.loginBtn.visibility = GONE
                binding.vitokLoginParent.visibility = VISIBLE
                binding.loginParent.visibility = GONE
                binding.termsCheckbox.visibility = GONE
            }
        }

    }

    private fun loginFlow() {
        // Runs before loginParent is made visible. It only does work when both isTrueCallerLogin
        // and isNotLive are true.
        loginWithTrueCaller()
        if (!isVitok) {
            binding.loginParent.visibility = VISIBLE
        }
    }

    private fun loginWithTrueCaller() {
        if (isTrueCallerLogin && isNotLive) {
            val trueCallBack: ITrueCallback = object : ITrueCallback {
                // The profile's signed payload, its signature algorithm and the messaging token
                // are sent to the backend for validation.
                override fun onSuccessProfileShared(profile: TrueProfile) {
                    val loginModel = LoginModel()
                    val token = FirebaseNotificationService.getToken(this@LoginActivity)
                    loginModel.algorithm = profile.signatureAlgorithm
                    loginModel.payload = profile.payload
                    loginModel.signature = profile.signature
                    loginModel.gcmId = token
                    initiateLoginFlow(loginModel)
                }

                override fun onFailureProfileShared(error: TrueError) {
                    Timber.e("onFailureProfileShared " + error.errorType)
                    toast(getString(R.string.toast_verify_error))
                }

                // Only logged; no UI change follows.
                override fun onVerificationRequired(error: TrueError?) {
                    Timber.e("onVerificationRequired " + error?.errorType)
                }
            }
            // Missing URLs are passed to the builder as empty strings.
            val privacyPolicyUrl = SharedPref.getString(this, "PRIVACY_POLICY")
            val termsOfServiceUrl = SharedPref.getString(this, "TERMS_AND_CONDITIONS")
            val builder = TruecallerSdkScope.Builder(this, trueCallBack)
            builder.consentMode(128)
                .buttonColor(Color.RED)
                .buttonTextColor(Color.WHITE)
                .loginTextPrefix(0)
                .loginTextSuffix(0)
                .ctaTextPrefix(0)
                .buttonShapeOptions(1024)
                .privacyPolicyUrl(privacyPolicyUrl ?: "")
                .termsOfServiceUrl(termsOfServiceUrl ?: "")
                .footerType(64)
                .consentTitleOption(0)
                .sdkOptions(16)
            val sdkScope = builder.build()
            TruecallerSDK.init(sdkScope)
            // The button is shown only when the SDK reports itself usable after init.
            binding.trueCallerLoginBtn.visibility =
                if (TruecallerSDK.getInstance().isUsable) VISIBLE else GONE
        }
    }

    /**
     * Receives the Google sign-in result. The button was disabled before launch, so each exit path
     * here that ends the attempt re-enables it.
     */
    private var gsoLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
            val task = GoogleSignIn.getSignedInAccountFromIntent(res.data)
            try {
                // Throws ApiException when sign-in failed; the catch below handles it.
                task.getResult(ApiException::class.java)
                // The account is read back with getLastSignedInAccount rather than taken from the
                // task's return value.
                val acct = GoogleSignIn.getLastSignedInAccount(this)
                if (acct != null) {
                    Timber.e("account %s", acct.email)
                    Timber.e("account %s", acct.id)
                    val loginModel = LoginModel()
                    val token = FirebaseNotificationService.getToken(this)
                    // The id token (empty string if absent) goes to the backend as the payload,
                    // alongside the messaging token.
                    loginModel.payload = acct.idToken ?: ""
                    loginModel.gcmId = token
                    initiateLoginWithGoogleFlow(loginModel)
                }
            } catch (e: ApiException) {
                // Restores the button and hides the spinner, so the user can retry.
                binding.googleLoginBtn.isEnabled = true
                binding.googleLoginProgress.visibility = GONE
                Timber.e(e)
                // For status code 12501 the attempt ends without a toast. Any other code shows the
                // library's status-code string.
                if (e.statusCode == 12501) {
                    return@registerForActivityResult
                }
                Toast.makeText(
                    applicationContext,
                    CommonStatusCodes.getStatusCodeString(e.statusCode),
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
                binding.googleLoginBtn.isEnabled = true
                binding.googleLoginProgress.visibility = GONE
            }
        }

    private val loginOtpLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == PhoneVerificationActivity.RESULT_FAST_LOGIN) {
                initiateFastLogin()
            }
        }

    private fun loginInfo() {
        binding.loginBtn.setOnClickListener(object : OnDelayClickListener() {
            override fun onSingleClick(v: View) {
                // Each user login button checks the terms checkbox first. The streamer, agent and
                // create-agent buttons do not.
                if (binding.termsCheckbox.isChecked.not()) {
                    toast("Please accept terms and conditions.")
                    return
                }
                // The connectivity check happens before any validation or navigation.
                if (isConnected(this@LoginActivity)) {
                    // Non-live mode validates the number in startNonLiveFlow and starts
                    // verification without expecting a result.
                    if (isNotLive) {
                        startNonLiveFlow()
                    } else {
                        // requireNonNull throws if the field's text is null, which ends the click
                        // handler.
                        val customerId = Objects.requireNonNull(binding.customerId.text).toString()
                        if (TextUtils.isEmpty(customerId)) {
                            Toast.makeText(
                                this@LoginActivity,
                                getString(R.string.toast_number_required),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (!Helper.isValidPhoneNumber(customerId)) {
                            Toast.makeText(
                                this@LoginActivity,
                                getString(R.string.toast_invalid_number),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // The keyboard is hidden first, and the launch is posted 300 ms later
                            // on the current looper.
                            Helper.hideSoftKeyboard(this@LoginActivity)
                            Handler(Looper.myLooper()!!).postDelayed({
                                val bundle = Bundle()
                                bundle.putString("mobile", customerId)
                                // The "+" is stripped from the picker's code, and null falls back
                                // to "91". For example, "+44" becomes "44".
                                bundle.putString(
                                    "countryCode",
                                    binding.ccpPhone.selectedCountryCode?.replace("+", "") ?: "91"
                                )
                                bundle.putString("loginAs", "USER")
                                val intent = Intent(
                                    this@LoginActivity,
                                    PhoneVerificationActivity::class.java
                                )
                                intent.putExtras(bundle)
                                try {
                                    // Launched through loginOtpLauncher, so a RESULT_FAST_LOGIN
                                    // reply can start fast login.
                                    loginOtpLauncher.launch(intent)
                                } catch (e: Exception) {
                                    Timber.e(e)
                                }
                            }, 300L)
                        }
                    }
                } else {
                    Toast.makeText(
                        this@LoginActivity,
                        this@LoginActivity.getString(R.string.not_connected),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        })
        binding.fastLoginBtn.setOnClickListener(object : OnDelayClickListener() {
            override fun onSingleClick(v: View) {
                if (binding.termsCheckbox.isChecked.not()) {
                    toast("Please accept terms and conditions.")
                    return
                }
                // No connectivity check is made here. A network failure is reported by
                // sendGcmCode's onFailure.
                initiateFastLogin()
            }
        })
        binding.trueCallerLoginBtn.setOnClickListener(object : OnDelayClickListener() {
            override fun onSingleClick(v: View) {
                if (binding.termsCheckbox.isChecked.not()) {
                    toast("Please accept terms and conditions.")
                    return
                }
                // The profile request only starts when the SDK is usable. Its outcome arrives
                // through trueCallBack, via onActivityResult.
                if (TruecallerSDK.getInstance().isUsable) {
                    try {
                        TruecallerSDK.getInstance().getUserProfile(this@LoginActivity)
                    } catch (ex: java.lang.Exception) {
                        toast(ex.message ?: "")
                    }
                }
            }
        })

        //google sign in
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestProfile()
            .requestIdToken(getString(R.string.default_web_client_id))
            .build()
        // The web client id makes the sign-in return an id token, which
        // initiateLoginWithGoogleFlow sends as the payload.
        gsc = GoogleSignIn.getClient(this, gso)
        // This listener is not an OnDelayClickListener. It disables the button itself so further
        // taps do nothing until gsoLauncher or a catch re-enables it.
        binding.googleLoginBtn.setOnClickListener { v: View? ->
            if (binding.termsCheckbox.isChecked.not()) {
                toast("Please accept terms and conditions.")
                return@setOnClickListener
            }
            try {
                // A launch failure restores the button and shows a generic error toast.
                binding.googleLoginBtn.isEnabled = false
                binding.googleLoginProgress.visibility = VISIBLE
                val signInIntent = gsc?.getSignInIntent()
                gsoLauncher.launch(signInIntent)
            } catch (e: Exception) {
                binding.googleLoginBtn.isEnabled = true
                binding.googleLoginProgress.visibility = GONE
                Timber.e(e)
                toast(getString(R.string.error_unknown))
            }
        }

        //STREAMER SIGN IN
        binding.streamerLoginBtn.setOnClickListener(object : OnDelayClickListener() {
            override fun onSingleClick(v: View) {
                // The role string is forwarded to PhoneVerificationActivity as loginAs; "AGENT"
                // below takes the same path.
                vitokLogin("STREAMER")
            }
        })
        binding.agentLoginBtn.setOnClickListener(object : OnDelayClickListener() {
            override fun onSingleClick(v: View) {
                vitokLogin("AGENT")
            }
        })
        binding.createAgentBtn.setOnClickListener {
            // Whatever is typed is passed on unvalidated.
            val number = binding.customerId.text.toString()
            val intent = Intent(this, AgentRegistrationActivity::class.java)
            intent.putExtra("number", number)
            startActivity(intent)
        }
    }

    /**
     * Shows the fast-login spinner and blocks taps.
     */
    private fun initiateFastLogin() {
        binding.fastLoginProgress.visibility = VISIBLE
        binding.fastLoginBtn.isClickable = false
        // A new request goes out only when either value is missing. When both are already set,
        // nothing further happens here.
        if (gcmCode.isEmpty() || requestId.isEmpty()) {
            sendGcmCode()
        }
    }

    /**
     * Works like the OTP path with one extra rule: numbers longer than 10 characters are rejected.
     * No country code is sent, and the activity is started without waiting for a result.
     */
    private fun startNonLiveFlow() {
        val customerId = Objects.requireNonNull(binding.customerId.text).toString()
        if (TextUtils.isEmpty(customerId)) {
            Toast.makeText(
                this@LoginActivity,
                getString(R.string.toast_number_required),
                Toast.LENGTH_SHORT
            ).show()
        } else if (!Helper.isValidPhoneNumber(customerId)) {
            Toast.makeText(
                this@LoginActivity,
                getString(R.string.toast_invalid_number),
                Toast.LENGTH_SHORT
            ).show()
        } else if (customerId.length > 10) {
            Toast.makeText(
                this@LoginActivity,
                getString(R.string.toast_invalid_number),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Helper.hideSoftKeyboard(this@LoginActivity)
            Handler(Looper.myLooper()!!).postDelayed({
                val bundle = Bundle()
                bundle.putString("mobile", customerId)
                bundle.putString("loginAs", "USER")
                val intent = Intent(
                    this@LoginActivity,
                    PhoneVerificationActivity::class.java
                )
                intent.putExtras(bundle)
                startActivity(intent)
            }, 300L)
        }
    }

    /**
     * Used by the streamer and agent buttons. It checks connectivity and the number, then starts
     * verification with the given role and the country code from the picker.
     */
    private fun vitokLogin(type: String) {
        if (isConnected(this)) {
            val customerId = Objects.requireNonNull(binding.customerId.text).toString()
            if (TextUtils.isEmpty(customerId)) {
                Toast.makeText(
                    this,
                    getString(R.string.toast_number_required),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (!Helper.isValidPhoneNumber(customerId)) {
                Toast.makeText(
                    this,
                    getString(R.string.toast_invalid_number),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Helper.hideSoftKeyboard(this@LoginActivity)
                Handler(Looper.myLooper()!!).postDelayed({
                    val bundle = Bundle()
                    bundle.putString("mobile", customerId)
                    bundle.putString("loginAs", type)
                    // Same country-code rule as the user path: "+" is removed and null becomes
                    // "91".
                    bundle.putString(
                        "countryCode",
                        binding.ccpPhone.selectedCountryCode?.replace("+", "") ?: "91"
                    )
                    val intent = Intent(this@LoginActivity, PhoneVerificationActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }, 300L)
            }
        } else {
            Toast.makeText(this, getString(R.string.not_connected), Toast.LENGTH_SHORT).show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 is forwarded to the Truecaller SDK. The Google and OTP flows get
        // their results through their own launchers.
        if (requestCode == 100) {
            TruecallerSDK.getInstance().onActivityResultObtained(
                this,
                requestCode,
                resultCode,
                data
            )
        }
    }

    private fun initiateLoginFlow(loginModel: LoginModel) {
        // Sends the Truecaller payload. Exceptions from loginResponse are swallowed, so a failure
        // there leaves the user on this screen.
        apiService.validateWithTrueCaller(loginModel)
            .enqueue(object : Callback<LoginResponse> {
                override fun onResponse(
                    call: Call<LoginResponse>,
                    response: Response<LoginResponse>
                ) {
                    Timber.d("onResponse: %s", response.raw())
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            try {
                                loginResponse(response)
                            } catch (e: Exception) {
                            }
                        }
                    } else if (response.code() == 403) {
                        Helper.signOut(this@LoginActivity, LoginActivity::class.java)
                    } else {
                        // Other error bodies are parsed for a reason string and shown in a toast.
                        val error = ErrorHandler.parseError(response)
                        Toast.makeText(
                            this@LoginActivity,
                            getString(R.string.toast_error_message) + ": " + error.reason,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                    // Transport failures (no connection, timeout) go to Helper.noNetworkToast.
                    Helper.noNetworkToast(this@LoginActivity, t)
                }
            })
    }

    private fun initiateLoginWithGoogleFlow(loginModel: LoginModel) {
        binding.googleLoginProgress.visibility = VISIBLE
        binding.googleLoginBtn.isEnabled = false
        // The stored referrer is attached before sending.
        val referrer = SharedPref.getString(this, "REFERRER")
        loginModel.referrer = referrer
        Timber.e("GoogleLoginModel %s", loginModel)
        apiService.validateWithGoogle(loginModel).enqueue(object : Callback<LoginResponse> {
            override fun onResponse(
                call: Call<LoginResponse>,
                response: Response<LoginResponse>
            ) {
                Timber.e("onResponse: %s", response.raw())
                // Signs out of the Google client on every HTTP response, whatever its status, but
                // not on a transport failure.
                singOutGsc()
                binding.googleLoginProgress.visibility = GONE
                // Buttons are restored before branching, so every response path leaves the button
                // usable.
                binding.googleLoginBtn.isEnabled = true
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        try {
                            loginResponse(response)
                        } catch (_: Exception) {}
                    }
                } else if (response.code() == 403) {
                    Helper.signOut(this@LoginActivity, LoginActivity::class.java)
                } else {
                    val error = ErrorHandler.parseError(response)
                    Toast.makeText(
                        this@LoginActivity,
                        getString(R.string.toast_error_message) + ": " + error.reason,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                binding.googleLoginProgress.visibility = GONE
                binding.googleLoginBtn.isEnabled = true
                Helper.noNetworkToast(this@LoginActivity, t)
            }
        })
    }

    private fun singOutGsc() {
        if (gsc != null) {
            gsc!!.signOut().addOnCompleteListener {
                Timber.e("Sign out successfully")
            }
        }
    }

    private fun initiateLoginWithDeviceId(deviceId: String) {
        val referrer = SharedPref.getString(this, "REFERRER")
        val deviceIdModel = LoginDeviceIdModel(
            deviceId, FirebaseNotificationService.getToken(this),
            referrer, "", ""
        )
        Timber.e("deviceIdModel %s", deviceIdModel)
        apiService.validateWithDeviceId(deviceIdModel)
            .enqueue(object : Callback<LoginResponse> {
                override fun onResponse(
                    call: Call<LoginResponse>,
                    response: Response<LoginResponse>
                ) {
                    Timber.d("onResponse: %s", response.raw())
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            try {
                                loginResponse(response, true)
                            } catch (e: Exception) {
                            }
                        }
                    } else if (response.code() == 403) {
                        Helper.signOut(this@LoginActivity, LoginActivity::class.java)
                    } else {
                        val error = ErrorHandler.parseError(response)
                        Toast.makeText(
                            this@LoginActivity,
                            getString(R.string.toast_error_message) + ": " + error.reason,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                    Helper.noNetworkToast(this@LoginActivity, t)
                }
            })
    }

    private fun sendGcmCode() {
        // Cleared first, so an event arriving before the reply takes the LiveData path instead of
        // matching a stale id.
        requestId = ""
        // A new dialog is made each call. loginCodeObservers, onFailure and onDestroy dismiss it.
        loginProgressDialog = LoginProgressDialog(this)
        lifecycleScope.launch {
            loginProgressDialog?.showProgressFastLogin()
        }
        val token = FirebaseNotificationService.getToken(this)
        // This goes through RetrofitInstance.getLoginService rather than the injected apiService.
        RetrofitInstance.getLoginService(this).sendGcmCode(token)
            .enqueue(object : Callback<OtpModelV1> {
                override fun onResponse(
                    call: Call<OtpModelV1>,
                    response: Response<OtpModelV1>
                ) {
                    Timber.e("onResponse: %s", response.raw())
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // The reply's requestId is the value an incoming
                            // LoginCodeReceivedEvent must match.
                            requestId = response.body()!!.requestId
                            Timber.e("LOGIN_CODE: b  gcmCode = $gcmCode, requestId = $requestId")
                            Timber.i("onResponse: %s", requestId)
                            // Set with value, which needs the main thread; Retrofit on Android
                            // delivers callbacks there.
                            requestIdLiveData.value = requestId
                            binding.fastLoginProgress.visibility = View.GONE
                            binding.fastLoginBtn.isClickable = true
                        }
                    } else {
                        // On an error reply both ids are cleared, the reason is shown and the
                        // activity finishes.
                        try {
                            requestId = ""
                            gcmCode = ""
                            binding.fastLoginProgress.visibility = VISIBLE
                            binding.fastLoginBtn.isClickable = true
                            val error = ErrorHandler.parseError(response)
                            Toast.makeText(
                                this@LoginActivity,
                                getString(R.string.toast_error_message) + ": " + error.reason,
                                Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onFailure(call: Call<OtpModelV1>, t: Throwable) {
                    // A transport failure closes the dialog and restores the button without
                    // clearing gcmCode.
                    loginProgressDialog?.dismiss()
                    binding.fastLoginProgress.visibility = GONE
                    binding.fastLoginBtn.isClickable = true
                    Helper.noNetworkToast(this@LoginActivity, t)
                }
            })
    }

    /**
     * The parameters shadow the requestId and gcmCode fields, which is why the reset below writes
     * through this@LoginActivity.
     */
    private fun initiateLoginWithDeviceIdv1(
        deviceId: String,
        requestId: String,
        gcmCode: String
    ) {
        val referrer = SharedPref.getString(this, "REFERRER")
        val deviceIdModel = LoginDeviceIdModel(
            deviceId,
            FirebaseNotificationService.getToken(this),
            referrer,
            gcmCode,
            requestId
        )
        Timber.e("deviceIdModel %s", deviceIdModel)
        Timber.e("LOGIN_CODE: c  gcmCode = $gcmCode, requestId = $requestId")
        // Sends the device id, messaging token, referrer, received code and requestId together.
        apiService.validateWithDeviceIdv1(deviceIdModel)
            .enqueue(object : Callback<LoginResponse> {
                override fun onResponse(
                    call: Call<LoginResponse>,
                    response: Response<LoginResponse>
                ) {
                    Timber.d("onResponse: %s", response.raw())
                    if (response.isSuccessful) {
                        binding.loginProgress.visibility = GONE
                        if (response.body() != null) {
                            binding.fastLoginProgress.visibility = GONE
                            try {
                                // Passing true as withDevice keeps loginResponse from routing to
                                // onboarding.
                                loginResponse(response, true)
                            } catch (e: Exception) {
                            }
                        }
                    } else {
                        // Clearing both ids means the next tap on the fast-login button requests a
                        // fresh code.
                        binding.fastLoginProgress.visibility = GONE
                        binding.fastLoginBtn.isClickable = true
                        this@LoginActivity.gcmCode = ""
                        this@LoginActivity.requestId = ""
                        if (response.code() == 403) {
                            Helper.signOut(this@LoginActivity, LoginActivity::class.java)
                        } else {
                            val error = ErrorHandler.parseError(response)
                            Toast.makeText(
                                this@LoginActivity,
                                getString(R.string.toast_error_message) + ": " + error.reason,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                    binding.fastLoginProgress.visibility = GONE
                    binding.fastLoginBtn.isClickable = true
                    // Same reset as an error reply, so a retry starts a new handshake.
                    this@LoginActivity.gcmCode = ""
                    this@LoginActivity.requestId = ""
                    Helper.noNetworkToast(this@LoginActivity, t)
                }
            })
    }

    /**
     * Shared end point for the Truecaller, Google and fast-login replies. It persists the session,
     * then picks the next screen.
     */
    private fun loginResponse(
        response: Response<LoginResponse>,
        withDevice: Boolean = false
    ) {
        if (response.isSuccessful) {
            val loginResponse = response.body()
            if (loginResponse != null) {
                // ACCOUNT_ID, AUTH_TOKEN, USER_ROLE and the full LOGIN_RESPONSE JSON are written
                // before any navigation, so the next screen can read them.
                SharedPref.setString(this, "ACCOUNT_ID", "${loginResponse.id}")
                SharedPref.setString(this, "AUTH_TOKEN", loginResponse.authToken)
                SharedPref.setString(
                    this, "USER_ROLE",
                    if (loginResponse.streamer) "STREAMER" else "USER"
                )
                SharedPref.setString(this, "LOGIN_RESPONSE", Gson().toJson(loginResponse))
                // The stored flag is the inverse of isEmpty.
                SharedPref.setBoolean(this, "USER_DETAILS_AVAILABLE", !loginResponse.isEmpty)
                // Only new users outside isVitok builds trigger the analytics event and the
                // clearing of two advertisement-id preferences.
                if (!isVitok && loginResponse.newUser) {
                    AnalyticsHelper.sendEvent("new_user", this, true)
                    SharedPref.setString(applicationContext, "ADJUST_ADVERTISEMENT_ID", "")
                    SharedPref.setString(applicationContext, "ADJUST_ADID", "")
                    // Returning here skips the success toast as well as the splash route.
                    if (registrationFrom) {
                        goRegistrationActivity()
                        return
                    }
                }
                // Onboarding is chosen only when isEmpty is set, the login was not device-based,
                // and the build is isVitok. For example, an empty-details fast login still goes to
                // splash.
                if (loginResponse.isEmpty && !withDevice && isVitok) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            goToInputUserInfoActivity()
                        },
                        100
                    )
                } else {
                    // Every other successful case lands on SplashActivity.
                    goToSplashScreen()
                }
                // Shown after navigation starts, on both the onboarding and splash routes.
                Toast.makeText(this, getString(R.string.toast_login_success), Toast.LENGTH_SHORT).show()
            }
        } else {
            try {
                val error = ErrorHandler.parseError(response)
                Toast.makeText(
                    this, getString(R.string.toast_error_message) + ": " + error.reason,
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun goToHomeActivity() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    private fun goToStreamerHomeActivity() {
        val intent = Intent(this, StreamerHomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun goToInputUserInfoActivity() {
        // Sets SHOW_BONUS and clears APP_ACCESS before opening onboarding in a fresh task.
        SharedPref.setBoolean(this, "SHOW_BONUS", true)
        SharedPref.setBoolean(this, "APP_ACCESS", false)
        val intent = Intent(this, OnboardActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    private fun goRegistrationActivity() {
        // Same preference writes as the onboarding route, but opens UserRegistrationActivity.
        SharedPref.setBoolean(this, "SHOW_BONUS", true)
        SharedPref.setBoolean(this, "APP_ACCESS", false)
        val intent = Intent(this, UserRegistrationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    private fun goToSplashScreen() {
        val intent = Intent(this, SplashActivity::class.java)
        // Clears the task so back does not return to login. finish() also ends this activity right
        // away.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    private fun showNewAppUI() {
        // Restyles the login button, divider lines and "or" text in white tones, and shows the app
        // name and footer; other builds keep the layout defaults.
        if (!isNewUIApp) return
        binding.appNameTv.visibility = VISIBLE
        binding.newAppFooterView.root.visibility = VISIBLE
        binding.loginBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        binding.line1.setBackgroundColor(ContextCompat.getColor(this, R.color.white_60))
        binding.line2.setBackgroundColor(ContextCompat.getColor(this, R.color.white_60))
        binding.loginBtn.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.orTv.setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the fast-login dialog so it does not outlive the window, stops the RxBus
        // subscription and releases the Truecaller SDK.
        loginProgressDialog?.dismiss()
        disposable?.dispose()
        TruecallerSDK.clear()
    }
    override fun onBackPressed() {
        // finish() runs right after the default back handling.
        super.onBackPressed()
        finish()
    }
}
