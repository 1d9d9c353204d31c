/*
 * Opens a live stream from the Live tab as a viewer and checks the gift sheet and the games sheet
 * in it. The gift test tops up first through a paid order, then sends a x5 gift. It checks both
 * wallets through Live.call, the viewer's gift strip, and the GIFT room message heard by a
 * Live.Side joined as the streamer. The games test opens the spin sheet from the live's games
 * sheet and wins a seeded round. Sheets are found with shown() on a given FragmentManager, and
 * Live.closeScreens runs after each test.
 */
package app.taltavan.live

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.StandIn
import app.taltavan.app
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.ui.bottomsheet.GiftBottomSheet
import app.taltavan.ui.user.games.bottomsheet.GameWinLoseSheet
import app.taltavan.ui.user.games.bottomsheet.GamesBottomSheet
import app.taltavan.ui.user.games.bottomsheet.SpinGameBottomSheet
import app.taltavan.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Inside a live stream a viewer sends a gift from the gift sheet and plays a game from the games sheet. */
@RunWith(RobolectricTestRunner::class)
class LiveGiftAndGamesTest {
    @Before
    fun setUp() {
        StandIn.fresh() // the streams in their seeded state, whatever earlier classes did
    }

    @After
    fun closeScreens() = Live.closeScreens()

    @Test
    fun aGiftInTheLiveMovesTalktimeToTheStreamersBeans() {
        Live.signIn("gifter@test.example") // 50 talktime
        val token = SharedPref.getString(app(), "AUTH_TOKEN")!!
        // Gifts open after a first recharge: 110 talktime, as the gateway reports the order paid.
        val order = Live.call(token, "POST", "user/pg/create/order-v1?topupId=2&paymentMethod=UPI")["orderId"].asString
        StandIn.ensure().reportPaid(order)
        val aanya = Live.login("aanya@standin.test")
        // The streamer's beans are read before the gift, so the change can be checked exactly.
        val beans = Live.call(aanya, "GET", "wallet/user/get/balance")["beans"].asDouble
        val live = Live.openFromLiveTab("Aanya")
        val aanyaSide = Live.Side(live.viewModel.liveStreamDetails!!.roomId, "101") // Aanya's app
        // Beyond the gift button and the 160 balance, the viewer's account id must be among those
        // present in the room, so the Side can hear what this viewer sends.
        waitFor { live.binding.giftBtn.isShown && live.viewModel.balance?.balance == 160.0 && SharedPref.getString(app(), "ACCOUNT_ID") in aanyaSide.present }

        live.binding.giftBtn.performClick()
        val sheet = shown<GiftBottomSheet>(live.supportFragmentManager)
        var five: View? = null
        // The x5 row sets the count; rows are matched on their text.
        waitFor { Live.rows(sheet.binding.recyclerGroup).firstOrNull { (it as TextView).text == "x5" }.also { five = it } != null }
        five!!.performClick()
        lateinit var grid: RecyclerView
        waitFor {
            // The gift grid counts as loaded only once it has rows.
            Live.views(sheet.requireView()).filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.giftRv && Live.rows(it).isNotEmpty() }
                ?.also { grid = it } != null
        }
        Live.rows(grid).first().performClick()
        waitFor { Live.rows(grid).isNotEmpty() && sheet.viewModel.selectedGiftModel != null } // the grid's next layout reports the choice
        // Keeps the price of one gift and the streamer's share of one gift.
        val gift = sheet.viewModel.selectedGiftModel!!.let { it.amount to it.streamerAmount }
        sheet.binding.sendTv.performClick()

        // The viewer pays five times the price, for example 160 - 5 * 10 = 110 for a gift priced
        // 10.
        waitFor { Live.call(token, "GET", "wallet/user/get/balance")["balance"].asDouble == 160.0 - 5 * gift.first }
        // The streamer gains exactly five times the share; the delta is 0.
        assertEquals(beans + 5 * gift.second, Live.call(aanya, "GET", "wallet/user/get/balance")["beans"].asDouble, 0.0)
        // The strip shows five, and the room message gives Aanya's strip the count and the price of one.
        waitFor { Live.rows(live.binding.giftRV).flatMap(Live::views).any { it.id == R.id.glowingText && (it as TextView).text == "5" } }
        assertTrue(Live.rows(live.binding.giftRV).flatMap(Live::views).any { it.id == R.id.giftAmount && (it as TextView).text.endsWith("${5 * gift.first}") })
        waitFor { aanyaSide.heard.any { it.contains("\"GIFT\"") } }
        val heard = JSONObject(aanyaSide.heard.first { it.contains("\"GIFT\"") })
        // The room message carries count 5 and the price of one gift, not the total.
        assertEquals(5 to gift.first, heard.getInt("count") to heard.getJSONObject("gift").getInt("amount"))
        aanyaSide.engine.logoutRoom()
    }

    @Test
    fun theGamesSheetOfTheLiveOpensASpinRound() {
        Live.signIn("live-player@test.example")
        val live = Live.openFromLiveTab("Sana")
        // The bet limit must be stored before the games sheet is opened.
        waitFor { live.binding.gameBtnParent.isShown && SharedPref.getInt(app(), "MAX_BET_AMOUNT") != 0 }
        live.binding.gameBtnParent.performClick()
        val games = shown<GamesBottomSheet>(live.supportFragmentManager)
        waitFor { games.binding.spinWinGameParent.isShown && games.binding.luckySevenGameParent.isShown && games.viewModel.balance != null }
        games.binding.spinWinGameParent.performClick()
        // The spin sheet is a child of the games sheet, not of the live activity.
        val spin = shown<SpinGameBottomSheet>(games.childFragmentManager)
        spin.binding.llGameMain.redBtn.performClick()
        StandIn.ensure().seedDraw(2) // red: a 1 coin bet pays 2
        spin.binding.llGameMain.play.performClick()
        val result = shown<GameWinLoseSheet>(games.childFragmentManager)
        assertTrue(result.requireArguments().getBoolean("isWinner"))
        // 50 - 1 + 2 = 51.
        waitFor { spin.viewModel.balance == 51.0 }
    }

    /**
     * Waits for a resumed fragment of type T directly in [fm].
     */
    private inline fun <reified T : Fragment> shown(fm: FragmentManager): T {
        var found: T? = null
        waitFor { fm.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }.also { found = it } != null }
        return found!!
    }
}
