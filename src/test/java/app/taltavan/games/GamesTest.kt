/*
 * Drives the games tab of HomeActivity for a freshly signed-in user whose balance starts at the 50
 * talktime bonus. Each test opens a game sheet from its card and plays rounds through round().
 * round() seeds StandIn's draw just before the play tap, waits for the resumed GameWinLoseSheet
 * and reads its isWinner argument. Balances are then checked in the sheet's view model and in the
 * Games tab itself. Sheets are child fragments of GameFragment, except the rules sheet, which is a
 * child of the spin sheet.
 */
package app.taltavan.games

import androidx.fragment.app.Fragment
import app.taltavan.StandIn
import app.taltavan.app
import app.taltavan.await
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.LoginModel
import app.taltavan.screenText
import app.taltavan.service.RetrofitInstance
import app.taltavan.settle
import app.taltavan.ui.dialog.RechargeDialog
import app.taltavan.ui.home.HomeActivity
import app.taltavan.ui.home.fragments.GameFragment
import app.taltavan.ui.user.games.bottomsheet.GameRulesInfoSheet
import app.taltavan.ui.user.games.bottomsheet.GameWinLoseSheet
import app.taltavan.ui.user.games.bottomsheet.LuckySevenDiceGameBottomSheet
import app.taltavan.ui.user.games.bottomsheet.SpinGameBottomSheet
import app.taltavan.waitFor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Signs a new user in as the login screen does (50 talktime bonus), opens the home and its Games tab once its cards are in. */
internal fun gamesTab(email: String): GameFragment {
    // The session, account id and USER_ROLE are written before HomeActivity is built, so they are
    // in place when its setup runs.
    val login = await { RetrofitInstance.getLoginService(app()).validateWithGoogle(LoginModel(payload = email)).execute() }.body()!!
    SharedPref.setString(app(), "ACCOUNT_ID", "${login.id}")
    SharedPref.setString(app(), "AUTH_TOKEN", login.authToken)
    SharedPref.setString(app(), "USER_ROLE", "USER")
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    val tabs = home.binding.tabLayout
    (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Games" }.select()
    lateinit var games: GameFragment
    // Returning false while GameFragment is not attached yet keeps waitFor polling rather than
    // failing.
    waitFor {
        games = home.supportFragmentManager.fragments.filterIsInstance<GameFragment>().firstOrNull() ?: return@waitFor false
        // The sheets read the bet limit that the user details store.
        games.viewModel.balance != null && games.binding.spinWinGameParent.isShown && games.binding.yesNoGameParent.isShown &&
            SharedPref.getInt(app(), "MAX_BET_AMOUNT") != 0
    }
    return games
}

/** The games tab of the user's home: spin and dice rounds over the stand-in's seeded draw. */
@RunWith(RobolectricTestRunner::class)
class GamesTest {
    @Before
    fun setUp() {
        StandIn.ensure()
    }

    /**
     * Only a resumed fragment counts, so a sheet still starting or one being dismissed is not
     * returned.
     */
    private inline fun <reified T : Fragment> shown(from: Fragment): T {
        var found: T? = null
        waitFor { from.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }.also { found = it } != null }
        return found!!
    }

    /** Plays one round with the stand-in's draw seeded and returns whether the result sheet says won. */
    private fun round(host: Fragment, seed: Long, play: () -> Unit): Boolean {
        // The seed is set before play() so the draw of this very round uses it.
        StandIn.ensure().seedDraw(seed)
        play()
        val result = shown<GameWinLoseSheet>(host)
        val won = result.requireArguments().getBoolean("isWinner")
        // The result sheet is dismissed and settle(500) is called before returning, so the next
        // round's shown<GameWinLoseSheet> finds the new sheet rather than this one.
        result.dismiss()
        settle(500)
        return won
    }

    @Test
    fun spinRoundsWinAndLoseAndMoveTheBalance() {
        val games = gamesTab("spin-player@test.example")
        games.binding.spinWinGameParent.performClick()
        val spin = shown<SpinGameBottomSheet>(games)
        val wheel = spin.binding.llGameMain
        // Red is chosen once, so both rounds below bet 1 coin on red.
        wheel.redBtn.performClick()
        // Seed 2 draws red, seed 1 white; a 1 coin bet on red pays 2.
        assertTrue(round(games, 2) { wheel.play.performClick() })
        // Win: 50 - 1 + 2 = 51; the loss below takes it to 51 - 1 = 50.
        waitFor { spin.viewModel.balance == 51.0 && games.binding.balance.text.endsWith("51") } // the Games tab too
        assertFalse(round(games, 1) { wheel.play.performClick() })
        waitFor { spin.viewModel.balance == 50.0 }
        // single() also requires the balance view to hold exactly one text.
        assertTrue(screenText(wheel.tvSpinMybalance).single().contains("50"))
    }

    @Test
    fun diceRoundsWinAndLoseAndMoveTheBalance() {
        val games = gamesTab("dice-player@test.example")
        games.binding.luckySevenGameParent.performClick()
        val dice = shown<LuckySevenDiceGameBottomSheet>(games)
        val table = dice.binding.llGameMain
        // First round bets 1 and wins (50 - 1 + 2 = 51); the second bets 2 and loses (51 - 2 =
        // 49).
        table.firstBtn.performClick()
        // Seed 2 rolls 5+1 (2-6 wins), seed 1 rolls 4+5.
        assertTrue(round(games, 2) { table.play.performClick() })
        waitFor { dice.viewModel.balance == 51.0 }
        table.amountEt.setText("2")
        assertFalse(round(games, 1) { table.play.performClick() })
        waitFor { dice.viewModel.balance == 49.0 && games.binding.balance.text.endsWith("49") } // the Games tab too
        // The next sheet starts from the balance after the round.
        table.ivSpinClose.performClick()
        waitFor { !dice.isAdded }
        games.binding.spinWinGameParent.performClick()
        val spin = shown<SpinGameBottomSheet>(games)
        assertTrue(screenText(spin.binding.llGameMain.tvSpinMybalance).single().endsWith("49"))
    }

    @Test
    fun aBetAboveTheBalanceOpensRechargeInsteadOfPlaying() {
        val games = gamesTab("broke-player@test.example")
        games.binding.spinWinGameParent.performClick()
        val spin = shown<SpinGameBottomSheet>(games)
        spin.binding.llGameMain.redBtn.performClick()
        // 80 is above the 50 bonus balance, so play should open RechargeDialog with that amount.
        spin.binding.llGameMain.amountEt.setText("80")
        spin.binding.llGameMain.play.performClick()
        val recharge = shown<RechargeDialog>(games)
        assertTrue(screenText(recharge.requireView()).any { it.contains("80") })
        // The spin sheet closes, and after settling no result sheet exists, so no round was
        // played.
        waitFor { !spin.isAdded }
        settle(500)
        assertTrue(games.childFragmentManager.fragments.none { it is GameWinLoseSheet })
    }

    @Test
    fun theRulesButtonShowsTheSpinRules() {
        val games = gamesTab("rules-reader@test.example")
        games.binding.spinWinGameParent.performClick()
        val spin = shown<SpinGameBottomSheet>(games)
        spin.binding.llGameMain.ivSpinRule.performClick()
        // The rules sheet is looked up in the spin sheet's child fragments, not the games tab's.
        val rules = shown<GameRulesInfoSheet>(spin)
        val text = screenText(rules.requireView())
        // The spin rules must start with "Choose an amount in" and must not carry text starting
        // with "Choose your bet in".
        assertTrue(text.toString(), text.any { it.startsWith("Choose an amount in") })
        assertTrue(text.none { it.startsWith("Choose your bet in") })
    }
}
