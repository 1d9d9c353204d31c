/*
 * Covers the Account tab of the user's home, reached from SplashActivity with a session already
 * stored in SharedPref by signIn(). The block-list test sets up blocks through the API, switching
 * AUTH_TOKEN between two accounts. It then checks both lists in BlockListActivity and unblocks one
 * entry. The links test checks that the iOS copy button does nothing and the Android one copies
 * and closes the sheet. RecyclerView rows are read after a forced measure and layout in rows().
 */
package app.taltavan.home

import android.content.ClipboardManager
import android.content.Context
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
import app.taltavan.data.model.LoginResponse
import app.taltavan.nextActivity
import app.taltavan.service.RetrofitInstance
import app.taltavan.ui.SplashActivity
import app.taltavan.ui.home.HomeActivity
import app.taltavan.ui.home.UserAccountFragment
import app.taltavan.ui.misc.BlockListActivity
import app.taltavan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** From the launcher to the user's home, then its Account tab once the metadata is in. */
internal fun openAccountTab(): UserAccountFragment {
    // With a stored session the launcher is expected to open HomeActivity next; the cast fails if
    // another screen opens.
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    val home = nextActivity().get() as HomeActivity
    val tabs = home.binding.tabLayout
    (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Account" }.select()
    lateinit var account: UserAccountFragment
    // The fragment counts as ready only once its userName text is filled; also() stores it and is
    // never null, so the condition then holds.
    waitFor {
        val f = home.supportFragmentManager.fragments.filterIsInstance<UserAccountFragment>().firstOrNull()
        f?.view?.findViewById<TextView>(R.id.userName)?.text?.isNotEmpty() == true && f.also { account = it } != null
    }
    return account
}

/** The user's account tab: the block list it opens (unblock) and the app links sheet (copy). */
@RunWith(RobolectricTestRunner::class)
class AccountTabTest {
    @Before
    fun setUp() {
        StandIn.ensure()
    }

    @Test
    fun blockListShowsBothSidesAndUnblocks() {
        val api = AppModule.provideApiService(AppModule.provideOkHttpClient(app()))
        val streamer = signIn("aanya@standin.test")
        val me = signIn("blocker@test.example")
        // The streamer's token is used for this one call so that the streamer blocks the user; the
        // user's token is restored before the user's own blocks.
        SharedPref.setString(app(), "AUTH_TOKEN", streamer.authToken) // the streamer blocks me
        await { api.blockStreamer(me.id) }
        SharedPref.setString(app(), "AUTH_TOKEN", me.authToken)
        // The user blocks accounts 102 and 103, which are expected to appear by name in the
        // blocked list.
        await { api.blockStreamer(102) }
        await { api.blockStreamer(103) }

        val account = openAccountTab()
        account.requireView().findViewById<View>(R.id.blockListBtn).performClick()
        val list = nextActivity().get() as BlockListActivity
        // In tree order the first list holds whom the user blocked and the second who blocked the
        // user.
        val (blocked, blockedBy) = recyclers(list.window.decorView)
        waitFor { names(blocked) == listOf("Diya", "Kavya") && names(blockedBy) == listOf("Aanya") }
        // A row in the blocked-by list has its unblock button gone, so the user cannot undo the
        // other side's block.
        assertTrue(rows(blockedBy).single().findViewById<View>(R.id.unblockBtn).visibility == View.GONE)

        // Unblocking the first row leaves only the second.
        rows(blocked).first().findViewById<View>(R.id.unblockBtn).performClick()
        waitFor { names(blocked) == listOf("Kavya") }
    }

    @Test
    fun linksSheetCopiesTheAndroidLinkOnly() {
        signIn("sharer@test.example")
        val account = openAccountTab()
        account.requireView().findViewById<View>(R.id.share).performClick()
        // The sheet is looked up again on each call, since it may be recreated or removed.
        val sheet = { account.childFragmentManager.findFragmentByTag("AppLinksBottomSheet")?.view }
        waitFor { sheet() != null }
        val clipboard = app().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // With no iOS link the "coming soon" view shows, and tapping copy leaves the clipboard
        // empty and the sheet open.
        assertTrue(sheet()!!.findViewById<View>(R.id.coming_soon_ios).isShown) // the seed has no iOS link
        sheet()!!.findViewById<View>(R.id.copyIosLink).performClick()
        assertNull(clipboard.primaryClip)
        assertFalse(account.childFragmentManager.findFragmentByTag("AppLinksBottomSheet")!!.isRemoving)

        sheet()!!.findViewById<View>(R.id.copyAndroidLink).performClick()
        assertEquals("https://play.example/store/apps/details?id=app.soulmate", clipboard.primaryClip!!.getItemAt(0).text)
        // Copying the Android link also dismisses the sheet.
        waitFor { account.childFragmentManager.findFragmentByTag("AppLinksBottomSheet") == null }
    }

    /** Signs in as the login screen does and stores the session as it does. */
    private fun signIn(email: String): LoginResponse {
        val login = await { RetrofitInstance.getLoginService(app()).validateWithGoogle(LoginModel(payload = email)).execute() }.body()!!
        SharedPref.setString(app(), "AUTH_TOKEN", login.authToken)
        SharedPref.setString(app(), "ACCOUNT_ID", "${login.id}")
        // The role string follows the login's streamer flag.
        SharedPref.setString(app(), "USER_ROLE", if (login.streamer) "STREAMER" else "USER")
        return login
    }

    /**
     * Gathers every RecyclerView under the view, depth first.
     */
    private fun recyclers(v: View): List<RecyclerView> =
        if (v is RecyclerView) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { recyclers(v.getChildAt(it)) } else emptyList()

    /**
     * Measures and lays the list out at a fixed 1080 by 2000 so it creates row views without a
     * window; only rows that fit in that height are returned.
     */
    private fun rows(rv: RecyclerView): List<View> {
        val exactly = View.MeasureSpec.EXACTLY
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(2000, exactly))
        rv.layout(0, 0, 1080, 2000)
        return (0 until rv.childCount).map(rv::getChildAt)
    }

    /**
     * Each row's userName text, in list order.
     */
    private fun names(rv: RecyclerView) = rows(rv).map { it.findViewById<TextView>(R.id.userName).text.toString() }
}
