/*
 * Plays the race, teen patti and yes/no games from the games tab that gamesTab opens for a new
 * user with 50 talktime. Race and teen patti sheets share the BetGameBottomSheet flow in bet():
 * open the card, wait for the options, tap one, type an amount, press "Place bet". Results are
 * read from toasts and from the sheet's "Balance: " line. The yes/no game is a separate activity
 * with two lists, the open events and the user's own bets, and takes its amount through an
 * AlertDialog.
 */
package app.taltavan.games

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.StandIn
import app.taltavan.adapters.YesNoGameAdapter
import app.taltavan.app
import app.taltavan.nextActivity
import app.taltavan.screenText
import app.taltavan.ui.home.fragments.GameFragment
import app.taltavan.ui.user.games.bottomsheet.BetGameBottomSheet
import app.taltavan.ui.user.games.bottomsheet.RaceGameBottomSheet
import app.taltavan.ui.user.games.bottomsheet.TeenPattiGameBottomSheet
import app.taltavan.ui.user.games.yesnogame.YesNoGameActivity
import app.taltavan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The car race, teen patti and yes/no games of the games tab, each played once over the stand-in's seeded draw. */
@RunWith(RobolectricTestRunner::class)
class MoreGamesTest {
    @Before
    fun setUp() {
        StandIn.ensure()
    }

    /**
     * Returns the view followed by all its descendants, depth first, with each parent before its
     * children.
     */
    private fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

    /**
     * Collects every view of type T in the tree, in that order.
     */
    private inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

    /** Opens a round game's sheet from its card, bets [amount] on option [betOn] and returns the sheet. */
    private inline fun <reified T : BetGameBottomSheet> bet(games: GameFragment, card: View, betOn: Int, amount: String): T {
        card.performClick()
        var sheet: T? = null
        // The sheet's options appear after the sheet itself, so the wait also needs its single
        // RadioGroup to have children; single() throws if the sheet has none or several groups.
        waitFor {
            sheet = games.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }
            sheet?.requireView()?.all<RadioGroup>()?.single()?.childCount?.let { it > 0 } == true
        }
        val view = sheet!!.requireView()
        // betOn counts from 1: option 3 is child index 2.
        view.all<RadioGroup>().single().getChildAt(betOn - 1).performClick()
        view.all<EditText>().single().setText(amount)
        view.all<Button>().single { it.text == "Place bet" }.performClick()
        return sheet!!
    }

    /**
     * Polls until some text on the sheet starts with "Balance: " and ends with [amount].
     */
    private fun balanceShown(sheet: Fragment, amount: String) =
        waitFor { screenText(sheet.requireView()).any { it.startsWith("Balance: ") && it.endsWith(amount) } }

    @Test
    fun theCarRaceRefusesABetAboveTheBalanceThenPaysTheWinningCar() {
        val games = gamesTab("racer@test.example")
        val race = bet<RaceGameBottomSheet>(games, games.binding.carRaceGameParent, 3, "80")
        // The bet of 80 is above the 50 balance and is refused with a toast; the sheet stays open,
        // so the same sheet is reused below.
        waitFor { ShadowToast.getTextOfLatestToast() == "Your balance is too low for this bet" }
        // Seed 1 makes GREEN (car 3) win; 10 on it pays 3.8 times.
        StandIn.ensure().seedDraw(1)
        race.requireView().all<EditText>().single().setText("10")
        race.requireView().all<Button>().single { it.text == "Place bet" }.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "GREEN won the race. You won 38" }
        balanceShown(race, "78")
    }

    @Test
    fun teenPattiPaysTheBestHand() {
        val games = gamesTab("cards@test.example")
        // Seed 1 deals A 7c 2d 5h (high card), B 8d 4d 5d (colour), C Kh 9d Ah (high card): B wins.
        StandIn.ensure().seedDraw(1)
        // The seed is set before bet(), since bet() itself presses "Place bet". Option 2 is hand
        // B; 50 - 10 + 29 = 69.
        val table = bet<TeenPattiGameBottomSheet>(games, games.binding.teenPattiGameParent, 2, "10")
        waitFor { ShadowToast.getTextOfLatestToast()?.endsWith("Hand B wins. You won 29") == true }
        balanceShown(table, "69")
    }

    @Test
    fun aYesNoBetMovesItsEventToMyBets() {
        val games = gamesTab("predictor@test.example")
        games.binding.yesNoGameParent.performClick()
        val activity = nextActivity().get() as YesNoGameActivity
        // The first two RecyclerViews in tree order are taken as the open events and the user's
        // bets.
        val (open, mine) = activity.window.decorView.all<RecyclerView>()
        waitFor { open.adapter!!.itemCount == 2 && open.findViewHolderForAdapterPosition(0) != null }
        (open.findViewHolderForAdapterPosition(0) as YesNoGameAdapter.ViewHolder).yes.performClick()
        // Tapping yes opens an AlertDialog whose single EditText takes the amount.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.window!!.decorView.all<EditText>().single().setText("10")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the bet the event leaves the open list (2 to 1) and appears as the only row of the
        // user's bets.
        waitFor { mine.adapter!!.itemCount == 1 && open.adapter!!.itemCount == 1 && mine.findViewHolderForAdapterPosition(0) != null }
        assertEquals("Your bet: YES 10", (mine.findViewHolderForAdapterPosition(0) as YesNoGameAdapter.ViewHolder).myBet.text.toString())
    }
}
