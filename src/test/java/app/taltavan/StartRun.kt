package app.taltavan

import android.app.Activity
import app.taltavan.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The app's start under Robolectric (the README's start command): brings up the stand-in backend,
 * launches the launcher and prints what each screen shows as the app moves on. With
 * `-Dstart.login=device` it then taps the login screen's fast-login button, as a new user would.
 */
@RunWith(RobolectricTestRunner::class)
class StartRun {
    @Test
    fun start() {
        // The backend starts first, so app.server.url already points at it when the splash reads
        // it.
        println("stand-in backend: " + StandIn.ensure().baseUrl)
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(activity)
        val login = System.getProperty("start.login")
        // Follows the app screen by screen. The loop stops when no new activity starts within 10
        // seconds: waitFor's check throws IllegalStateException.
        while (true) {
            activity = try {
                nextActivity(10_000).get()
            } catch (e: IllegalStateException) {
                break
            }
            show(activity)
            // Runs only with -Dstart.login=device.
            if (activity is app.taltavan.ui.login.LoginActivity && login == "device") {
                println("-- ticking the terms and tapping quick login")
                // The terms box is ticked before the tap, as a new user would do.
                activity.binding.termsCheckbox.isChecked = true
                activity.binding.fastLoginBtn.performClick()
            }
        }
    }

    private fun show(activity: Activity) {
        settle()
        println("== " + activity.javaClass.simpleName)
        screenText(activity.window.decorView).forEach { println("   $it") }
        ShadowToast.getTextOfLatestToast()?.let { println("   (toast) $it") }
    }
}
