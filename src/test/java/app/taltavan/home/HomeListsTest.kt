/*
 * Drives the user's home screens under Robolectric against the StandIn HTTP server, and checks
 * which streamers each list shows after filtering, following, status polls, paging, search and the
 * view-all screens. Each test signs in through the login service and writes the session into
 * SharedPref as the login screen does. openHome then launches SplashActivity and waits until the
 * All tab's StreamerListFragment has rows. The rows and scrollToEnd helpers measure and lay lists
 * out by hand, so RecyclerView children exist without a real window. Tests that change shared
 * state (LoginActivity.showLiveDiscoverTab, app details) restore it in finally blocks.
 */
package app.taltavan.home

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.taltavan.R
import app.taltavan.StandIn
import app.taltavan.app
import app.taltavan.await
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.LoginModel
import app.taltavan.nextActivity
import app.taltavan.nextStartedIntent
import app.taltavan.recharge
import app.taltavan.service.RetrofitInstance
import app.taltavan.settle
import app.taltavan.ui.bottomsheet.CallSheet
import app.taltavan.ui.bottomsheet.InterestAndLanguage
import app.taltavan.ui.call.CallActivity
import app.taltavan.ui.SplashActivity
import app.taltavan.ui.home.HomeActivity
import app.taltavan.ui.home.HomeViewModel
import app.taltavan.ui.home.StreamerDetailActivity
import app.taltavan.ui.home.fragments.FavouriteV2Fragment
import app.taltavan.ui.home.fragments.LiveDiscoverFragment
import app.taltavan.ui.home.fragments.NewHomeFragment
import app.taltavan.ui.home.fragments.NewStreamersListFragment
import app.taltavan.ui.home.fragments.StreamerAvailableFragment
import app.taltavan.ui.home.fragments.StreamerListFragment
import app.taltavan.ui.livestreaming.LiveStreamingActivity
import app.taltavan.ui.login.LoginActivity
import app.taltavan.ui.user.PremiumStreamerActivity
import app.taltavan.ui.user.StreamerSearchActivity
import app.taltavan.waitFor
import com.google.android.material.tabs.TabLayout
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The user's home lists over the stand-in: filters, follow, status, paging, search and the view-all screens. */
@RunWith(RobolectricTestRunner::class)
class HomeListsTest {
    @Before
    fun setUp() {
        StandIn.fresh() // the lists count every streamer; other classes' tests go live, online or change profiles
    }

    /**
     * Twelve rows are shown before filtering. Choosing Hindi, Low rate and Female leaves seven,
     * with available streamers first and then the lowest rate. The choices are also stored in
     * SharedPref, where storedFilterGoesWithTheFirstRequest shows they are read back.
     */
    @Test
    fun filterSheetChangesWhatTheAllTabLists() {
        signIn("browser@test.example")
        val (home, all) = openHome()
        val balance = newHome(home).requireView().findViewById<TextView>(R.id.user_balance_left)
        // Only the digits are compared, so any symbol or label around the amount does not affect
        // the check.
        waitFor { balance.text.toString().filter(Char::isDigit) == "50" } // the sign-up bonus, from user/metadata
        val rv = all.requireView().findViewById<RecyclerView>(R.id.online_rv)
        assertEquals(12, names(rv).size)

        newHome(home).requireView().findViewById<View>(R.id.filter_parent).performClick()
        // The sheet is looked up again on each call because it is a child of the All tab tagged
        // "BottomSheet", and its view exists only once that transaction has run.
        val sheet = { all.childFragmentManager.findFragmentByTag("BottomSheet")?.view }
        waitFor { sheet()?.let { find<RadioButton>(it, "Hindi") } != null } // languages come from the stand-in
        listOf("Hindi", "Low rate", "Female").forEach { find<RadioButton>(sheet()!!, it)!!.performClick() }
        find<Button>(sheet()!!, "Apply")!!.performClick()

        val hindiWomen = listOf("Pooja", "Riya", "Aanya", "Sana", "Diya", "Ishita", "Meera")
        waitFor { names(rv).toSet() == hindiWomen.toSet() }
        assertEquals(listOf("Pooja", "Riya", "Aanya", "Sana"), names(rv).take(4)) // available first, lowest rate first
        // The default of -2 makes a missing key fail the assertion instead of matching a stored
        // value.
        assertEquals(1, SharedPref.getInt(app(), "SELECTED_LANGUAGE", -2))
        assertEquals("FEMALE", SharedPref.getString(app(), "SELECTED_GENDER"))
        assertEquals("LOW_RATE", SharedPref.getString(app(), "SELECTED_SORT_BY"))
    }

    @Test
    fun storedFilterGoesWithTheFirstRequest() {
        signIn("returning@test.example")
        SharedPref.setInt(app(), "SELECTED_LANGUAGE", 2) // English
        SharedPref.setString(app(), "SELECTED_GENDER", "MALE")
        val (_, all) = openHome()
        assertEquals(listOf("Arjun", "Rahul"), names(all.requireView().findViewById(R.id.online_rv)))
    }

    @Test
    fun followFromTheListShowsInTheFollowTab() {
        signIn("follower@test.example")
        val (home, all) = openHome()
        // This is the activity-scoped HomeViewModel that the home fragments share, so the test
        // reads the follow state where the list itself keeps it.
        val vm = ViewModelProvider(home)[HomeViewModel::class.java]
        val grid = all.requireView().findViewById<View>(R.id.grid_lay)
        waitFor { grid.isShown } // shown again once the first page is in
        grid.performClick() // the grid's rows carry the heart
        val rv = all.requireView().findViewById<RecyclerView>(R.id.online_rv)
        val pager = newHome(home).requireView().findViewById<ViewPager2>(R.id.viewpager)
        // The lambda searches streamerListTopRated anew on each call, so waitFor sees the current
        // entry rather than one captured before the click.
        val kavya = { vm.streamerListTopRated.first { it.name == "Kavya" } }

        row(rv, "Kavya").findViewById<View>(R.id.mark_favourite).performClick()
        waitFor { kavya().currentUserFollowingThisUser && FavouriteV2Fragment.resume } // the Follow tab reloads when shown
        // smoothScroll is false so the page switches at once, with no animation to wait for.
        pager.setCurrentItem(1, false)
        val followed = page<FavouriteV2Fragment>(home).requireView().findViewById<RecyclerView>(R.id.newStreamerRv)
        waitFor { names(followed) == listOf("Kavya") }

        pager.setCurrentItem(0, false)
        row(rv, "Kavya").findViewById<View>(R.id.mark_favourite).performClick() // the same heart now unfollows
        waitFor { !kavya().currentUserFollowingThisUser && FavouriteV2Fragment.resume }
        pager.setCurrentItem(1, false)
        waitFor { names(followed).isEmpty() }
    }

    @Test
    fun statusMapRefreshesTheRows() {
        signIn("watcher@test.example")
        val (_, all) = openHome()
        val rv = all.requireView().findViewById<RecyclerView>(R.id.online_rv)
        val status = { row(rv, "Meera").findViewById<TextView>(R.id.streamer_status).text.toString() }
        assertEquals("Offline", status())
        val meera = await { RetrofitInstance.getLoginService(app()).validateWithGoogle(LoginModel(payload = "meera@standin.test")).execute() }.body()!!.authToken!!
        post("user/go-online", meera)
        try {
            waitFor { status() == "Online" } // the next poll of user/online-streamer-status-map
        } finally {
            // This runs even when the wait fails, so Meera is not left online for later tests.
            post("user/go-offline", meera)
        }
    }

    @Test
    fun theAllTabLoadsItsSecondPageAtTheEndOfTheList() {
        StandIn.ensure().addStreamers(16) // 28 streamers: a page of 20, then 8
        signIn("scroller@test.example")
        val (_, all) = openHome()
        val rv = all.requireView().findViewById<RecyclerView>(R.id.online_rv)
        assertEquals(20, rv.adapter!!.itemCount)
        waitFor { rv.childCount > 0 } // laid out in its place
        // The 100,000 px scroll is larger than any content height here, so the list always reaches
        // its last row.
        rv.scrollBy(0, 100_000) // a swipe to the end: the list scrolls and asks for the next page
        waitFor { rv.adapter!!.itemCount == 28 }
    }

    @Test
    fun aRowsVideoCallPlacesAVideoCall() {
        // Permissions are granted first so the call path does not stop at a permission request.
        shadowOf(app()).grantPermissions(CAMERA, RECORD_AUDIO)
        signIn("rowcaller@test.example")
        val (_, all) = openHome()
        row(all.requireView().findViewById(R.id.online_rv), "Pooja").findViewById<View>(R.id.call_button).performClick()
        var sheet: View? = null
        // Only a resumed CallSheet counts, and also() keeps its view for the click that follows.
        waitFor { all.childFragmentManager.fragments.filterIsInstance<CallSheet>().firstOrNull { it.isResumed }?.view.also { sheet = it } != null }
        // The button is matched by prefix, so any text after "Video call" on it does not matter.
        views(sheet!!).filterIsInstance<Button>().first { it.text.startsWith("Video call") }.performClick()
        val call = nextStartedIntent()
        assertEquals(CallActivity::class.java.name, call.component!!.className)
        assertEquals("VIDEO", call.getStringExtra("callType"))
    }

    @Test
    fun myLanguageRowPagesToItsEndOnce() {
        signIn("pager@test.example") // Hindi and English: 11 streamers, rows of 10
        val (home, all) = openHome()
        val row = all.requireView().findViewById<RecyclerView>(R.id.my_language_rv)
        waitFor { row.adapter!!.itemCount == 10 }
        scrollToEnd(row)
        scrollToEnd(row) // again before the answer: the page is asked once
        waitFor { row.adapter!!.itemCount == 11 }
        assertTrue(ViewModelProvider(home)[HomeViewModel::class.java].lastPageMyLanguageStreamer)
        scrollToEnd(row) // after the last page: nothing more is asked
        // settle gives a wrongly sent request time to answer before the count is checked.
        settle(500)
        assertEquals(11, row.adapter!!.itemCount)
    }

    @Test
    fun searchFindsByNameAndOpensTheProfile() {
        signIn("seeker@test.example")
        val (home, _) = openHome()
        val menu = home.binding.toolbar.menu as MenuBuilder
        // performItemAction on the MenuBuilder acts like a tap on that toolbar item.
        menu.performItemAction((0 until menu.size()).map(menu::getItem).first { it.title == "Search" }, 0)
        val search = nextActivity().get() as StreamerSearchActivity
        val box = search.findViewById<EditText>(R.id.searchBoxET)
        val rv = search.findViewById<RecyclerView>(R.id.searchedItemRv)

        box.setText("ya")
        waitFor { names(rv).toSet() == setOf("Aanya", "Diya", "Kavya", "Riya") }
        box.setText("zzz")
        waitFor { search.findViewById<View>(R.id.no_data_found).visibility == View.VISIBLE }
        box.setText("kav")
        waitFor { names(rv) == listOf("Kavya") }
        rows(rv).single().performClick()
        val profile = nextStartedIntent()
        assertEquals(StreamerDetailActivity::class.java.name, profile.component!!.className)
        assertEquals(103L, profile.getLongExtra("id", 0))
    }

    @Test
    fun viewAllPagesThePremiumLowRateAndMyLanguageLists() {
        signIn("viewer@test.example")
        val (_, all) = openHome()
        val view = all.requireView()
        waitFor { view.findViewById<TextView>(R.id.low_rate_tv).text.endsWith("30/min") } // the limit, from user/metadata
        val lowRow = view.findViewById<RecyclerView>(R.id.low_rate_rv)
        waitFor { lowRow.isShown && lowRow.adapter!!.itemCount == 8 } // on start: showLowRates, from user/metadata

        waitFor { view.findViewById<View>(R.id.view_all).isShown } // the row's header, once the row has streamers
        view.findViewById<View>(R.id.view_all).performClick()
        val premium = nextActivity().get() as PremiumStreamerActivity
        val premiumRv = premium.findViewById<RecyclerView>(R.id.rv)
        waitFor { names(premiumRv).toSet() == setOf("Aanya", "Kavya", "Nila", "Sana", "Tara") }
        row(premiumRv, "Aanya").performClick() // she is live: the tap joins her stream
        val live = nextStartedIntent()
        assertEquals(LiveStreamingActivity::class.java.name, live.component!!.className)
        // Only a positive id is required, since the stream id is assigned when the stream starts.
        assertTrue(live.getLongExtra("LIVE_STREAM_ID", 0) > 0)

        view.findViewById<View>(R.id.view_all_low_rates).performClick()
        val low = nextActivity().get() as PremiumStreamerActivity
        // The title must carry the same limit the home row showed.
        assertTrue(low.findViewById<TextView>(R.id.title).text.endsWith("30/min"))
        waitFor { names(low.findViewById(R.id.rv)).toSet() == setOf("Pooja", "Riya", "Ishita", "Diya", "Arjun", "Meera", "Rahul", "Aanya") }

        view.findViewById<View>(R.id.view_all_my_language_streamer).performClick()
        val mine = nextActivity().get() as PremiumStreamerActivity
        waitFor { names(mine.findViewById(R.id.rv)).size == 11 } // all but Nila, who speaks Tamil only
        waitFor { mine.viewModel.balance != null } // user/metadata is in
        mine.findViewById<View>(R.id.chooseLanguage).performClick() // the user drops Hindi and adds Tamil
        val sheet = { mine.supportFragmentManager.fragments.filterIsInstance<InterestAndLanguage>().firstOrNull()?.view }
        waitFor { sheet()?.let { find<CheckBox>(it, "Tamil") } != null }
        // Before any edit, the checked boxes must be the signed-in user's languages, Hindi and
        // English, in that order.
        assertEquals(listOf("Hindi", "English"), views(sheet()!!).filterIsInstance<CheckBox>().filter { it.isChecked }.map { it.text.toString() })
        find<CheckBox>(sheet()!!, "Hindi")!!.performClick()
        find<CheckBox>(sheet()!!, "Tamil")!!.performClick()
        find<Button>(sheet()!!, "Save")!!.performClick()
        // With Hindi dropped and Tamil added, Nila joins and the Hindi-only streamers leave.
        waitFor { names(mine.findViewById(R.id.rv)).toSet() == setOf("Aanya", "Kavya", "Sana", "Arjun", "Nila", "Rahul", "Tara") }
    }

    @Test
    fun onlineAndDiscoverTabsListTheStandInsStreamers() {
        signIn("tabs@test.example")
        SharedPref.setBoolean(app(), "THREE_PIC_UI", true)
        // This flag is static, so the finally block below resets it to keep it from leaking into
        // later tests.
        LoginActivity.showLiveDiscoverTab = true
        try {
            val (home, _) = openHome()
            val tabs = newHome(home).requireView().findViewById<TabLayout>(R.id.tabLayout)
            assertEquals(listOf("All", "Discover", "Online", "New", "Follow"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
            val pager = newHome(home).requireView().findViewById<ViewPager2>(R.id.viewpager)
            val available = setOf("Aanya", "Diya", "Kavya", "Riya", "Sana", "Arjun", "Pooja", "Tara")

            pager.setCurrentItem(2, false)
            val online = page<StreamerAvailableFragment>(home).requireView().findViewById<RecyclerView>(R.id.newStreamerRv)
            waitFor { names(online).size == 12 }
            // Only the first eight are compared as a set, because order within the available group
            // is not fixed.
            assertEquals(available, names(online).take(8).toSet()) // online ones first

            pager.setCurrentItem(1, false)
            val discover = page<LiveDiscoverFragment>(home).requireView().findViewById<RecyclerView>(R.id.newStreamerRv)
            // Discover rows show more after a comma, so only the part before it is compared.
            waitFor { names(discover).map { it.substringBefore(',') }.toSet() == available }

            pager.setCurrentItem(4, false) // a filter chosen on the Follow tab reloads the Online and New tabs when they show
            val follow = page<FavouriteV2Fragment>(home)
            newHome(home).requireView().findViewById<View>(R.id.filter_parent).performClick()
            val sheet = { follow.childFragmentManager.findFragmentByTag("BottomSheet")?.view }
            waitFor { sheet()?.let { find<RadioButton>(it, "Female") } != null }
            find<RadioButton>(sheet()!!, "Female")!!.performClick()
            find<Button>(sheet()!!, "Apply")!!.performClick()
            pager.setCurrentItem(2, false)
            // The count drops from 12 to 10 once the tab shows again with the Female filter.
            waitFor { names(online).size == 10 }
            pager.setCurrentItem(3, false) // shown for the first time: loaded once
            val new = page<NewStreamersListFragment>(home).requireView().findViewById<RecyclerView>(R.id.online_rv)
            waitFor { names(new).isNotEmpty() }
            // The wait lets a second load show up; the sorted comparison then checks that the tab
            // still has exactly these five rows.
            settle(1000)
            assertEquals(listOf("Diya", "Ishita", "Meera", "Pooja", "Riya"), names(new).sorted())
        } finally {
            LoginActivity.showLiveDiscoverTab = false
        }
    }

    @Test
    fun aRechargedUserCallsFromTheNewTabWhileRatesAreHidden() {
        StandIn.ensure().setAppDetail("appMode", "PAYMENT") // the launcher stores both from login/app-details
        StandIn.ensure().setAppDetail("hideCallRates", true)
        shadowOf(app()).grantPermissions(CAMERA, RECORD_AUDIO) // the tab asks for both before an audio call
        SharedPref.setBoolean(app(), "THREE_PIC_UI", true)
        try {
            signIn("recharged@test.example")
            // recharge runs after signIn because it acts for the stored session.
            recharge()
            val (home, _) = openHome()
            newHome(home).requireView().findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(1, false) // All, New, Follow
            val rv = page<NewStreamersListFragment>(home).requireView().findViewById<RecyclerView>(R.id.online_rv)
            waitFor { names(rv).contains("Pooja") }
            row(rv, "Pooja").findViewById<View>(R.id.call_button).performClick()
            val call = nextStartedIntent()
            assertEquals(CallActivity::class.java.name, call.component!!.className)
            assertEquals("AUDIO", call.getStringExtra("callType"))
        } finally { // the seeded app details again, for the classes that follow
            StandIn.ensure().setAppDetail("appMode", "LIVE")
            StandIn.ensure().setAppDetail("hideCallRates", false)
        }
    }

    /** Signs in as the login screen does and stores the session as it does. */
    private fun signIn(email: String) {
        // The email is sent as the Google payload, so each distinct address signs in as its own
        // user.
        val login = await { RetrofitInstance.getLoginService(app()).validateWithGoogle(LoginModel(payload = email)).execute() }.body()!!
        SharedPref.setString(app(), "AUTH_TOKEN", login.authToken!!)
        // The account id is stored as a string because this key is written with setString.
        SharedPref.setString(app(), "ACCOUNT_ID", "${login.id}")
        SharedPref.setString(app(), "USER_ROLE", "USER")
    }

    /** From the launcher to the user's home, once its All tab lists streamers. */
    private fun openHome(): Pair<HomeActivity, StreamerListFragment> {
        // setup() runs the launcher through resume. The launcher then starts HomeActivity, which
        // nextActivity returns.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val home = nextActivity().get() as HomeActivity
        waitFor { home.supportFragmentManager.fragments.any { it is NewHomeFragment && it.view != null } }
        // Waiting for a non-empty adapter means the callers' first assertions already see the
        // first page.
        waitFor { newHome(home).childFragmentManager.fragments.any { it is StreamerListFragment && it.view != null && it.adapter.itemCount > 0 } }
        // The type argument of page is inferred from the return type, so this returns the All
        // tab's StreamerListFragment.
        return home to page(home)
    }

    /**
     * single() throws if the home fragment is missing or present more than once.
     */
    private fun newHome(home: HomeActivity) = home.supportFragmentManager.fragments.filterIsInstance<NewHomeFragment>().single()

    private inline fun <reified F : Fragment> page(home: HomeActivity): F {
        // Pager pages are created when first shown, so this waits for one of type F that has a
        // view before taking it.
        waitFor { newHome(home).childFragmentManager.fragments.any { it is F && it.view != null } }
        return newHome(home).childFragmentManager.fragments.filterIsInstance<F>().single()
    }

    /**
     * The token is sent as the raw Authorization value, and reading responseCode is what sends the
     * request; any answer other than 200 fails the test.
     */
    private fun post(path: String, token: String) = await {
        val c = URL(StandIn.ensure().baseUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.setRequestProperty("Authorization", token)
        assertEquals(200, c.responseCode)
    }

    /** Lays a list out large enough to hold all its rows, then gives them. */
    private fun rows(rv: RecyclerView): List<View> {
        // An exact 20,000 px square lets every row in these lists be laid out, since RecyclerView
        // only creates child views for rows inside its bounds.
        val size = View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY)
        rv.measure(size, size)
        rv.layout(0, 0, 20_000, 20_000)
        return (0 until rv.childCount).map(rv::getChildAt)
    }

    /**
     * Row layouts name their text view differently. The first of these ids found is used, and
     * firstNotNullOf throws if a row has none of them.
     */
    private fun nameOf(row: View) = listOf(R.id.streamer_name, R.id.streamerName, R.id.name)
        .firstNotNullOf { row.findViewById<TextView?>(it) }.text.toString()

    private fun names(rv: RecyclerView) = rows(rv).map(::nameOf)

    /**
     * first() throws if no row shows that name, which fails the test at the lookup.
     */
    private fun row(rv: RecyclerView, name: String) = rows(rv).first { nameOf(it) == name }

    /** Scrolls a horizontal row to its end, as a user's swipe does (its listener asks for the next page there). */
    private fun scrollToEnd(rv: RecyclerView) {
        // A fixed 300 by 400 box shows only part of a horizontal row. Scrolling to the start and
        // then to the end gives the listener a scroll that reaches the end, even when the row was
        // already there.
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 300, 400)
        rv.scrollBy(-100_000, 0)
        rv.scrollBy(100_000, 0)
    }

    /**
     * The walk is depth-first with the root first, so find returns the earliest match in layout
     * order.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /**
     * The text must match exactly; a label with extra text, such as a rate, is not found.
     */
    private inline fun <reified V : TextView> find(root: View, text: String): V? =
        views(root).filterIsInstance<V>().firstOrNull { it.text.toString() == text }
}
