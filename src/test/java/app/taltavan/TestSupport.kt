package app.taltavan

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import kotlinx.coroutines.launch
import app.taltavan.common.di.AppModule
import app.taltavan.common.utils.sharedpref.SharedPref
import standin.backend.StandInBackend

/**
 * The stand-in backend for tests and runs: started once in the sandbox on the port the build reserved
 * (`standin.port`); the app reaches it through `app.server.url`, which the build points at that port.
 */
object StandIn {
    private var backend: StandInBackend? = null

    fun ensure(): StandInBackend = backend ?: StandInBackend.start(Integer.getInteger("standin.port", 0)).also {
        backend = it
        System.setProperty("app.server.url", it.baseUrl)
    }

    /** A backend back in its seeded state on the same port, for tests that count what every streamer's state gives. */
    fun fresh(): StandInBackend {
        backend?.stop()
        backend = null
        return ensure()
    }
}

fun app(): App = RuntimeEnvironment.getApplication() as App

/** Runs the main looper (and its clock) until [done] holds; network answers arrive on other threads. */
fun waitFor(timeoutMs: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}

/** Waits for the next activity the app starts and creates it from its intent. */
fun nextActivity(timeoutMs: Long = 15_000): ActivityController<out Activity> {
    val intent = nextStartedIntent(timeoutMs)
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(cls, intent).setup()
}

fun nextStartedIntent(timeoutMs: Long = 15_000): Intent {
    var intent: Intent? = null
    waitFor(timeoutMs) { shadowOf(app()).nextStartedActivity.also { intent = it } != null }
    return intent!!
}

/** The number verification screen the login screen opens next, and the code the stand-in sent to [number] (the SMS). */
fun verification(number: String): Pair<Activity, String> {
    val screen = nextActivity().get()
    var code: String? = null
    waitFor { StandIn.ensure().otpSentTo(number).also { code = it } != null }
    return screen to code!!
}

/** Types [code] on the number verification screen and taps Verify. */
fun Activity.enterCode(code: String) {
    findViewById<EditText>(R.id.code).setText(code)
    findViewById<View>(R.id.verify_btn).performClick()
}

/** The texts a person sees on a screen, one line each. */
fun screenText(view: View, out: MutableList<String> = mutableListOf()): List<String> {
    if (!view.isShown) return out
    if (view is TextView) {
        val text = view.text?.toString()?.trim().orEmpty().ifEmpty { view.hint?.toString()?.trim().orEmpty() }
        if (text.isNotEmpty()) out.add(text)
    }
    if (view is ViewGroup) for (i in 0 until view.childCount) screenText(view.getChildAt(i), out)
    return out
}

/** Lets the screen settle: runs the main looper for [ms] of real time, answers included. */
fun settle(ms: Long = 1500) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}

/** Runs a suspend call off the main thread while the main looper keeps turning, and returns its value. */
fun <T> await(block: suspend () -> T): T {
    var result: kotlin.Result<T>? = null
    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch { result = runCatching { block() } }
    waitFor { result != null }
    return result!!.getOrThrow()
}

/** Pays the first top-up plan at the stand-in's gateway for the signed-in user and keeps the flag the payment screen stores for it. */
fun recharge() {
    val api = AppModule.provideApiService(AppModule.provideOkHttpClient(app()))
    val order = await { api.createOrderV1(1, "UPI", couponCode = null).execute() }.body()!!
    StandIn.ensure().reportPaid(order.orderId!!)
    SharedPref.setBoolean(app(), "FIRST_RECHARGE_DONE", true)
}
