/*
 * Drives the withdraw screen under Robolectric, with the backend readied by StandIn.ensure(). Each
 * test signs a streamer in and opens the payout dialog through the home and withdraw menus, then
 * reads TDS, receivable amount and history rows from the views. With a PAN submitted, the dialog
 * takes 1% TDS rounded up, and a payout empties the bean balance into a Pending history row.
 * Without one, it shows 20%, the withdraw is refused with a toast, and the PAN button starts KYC
 * submission in edit mode.
 */
package app.taltavan.streamer

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.StandIn
import app.taltavan.nextActivity
import app.taltavan.nextStartedIntent
import app.taltavan.ui.home.WithdrawActivity
import app.taltavan.ui.user.KycSubmitActivity
import app.taltavan.waitFor
import kotlin.math.ceil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The withdraw screen: its history, and the payout dialog with the TDS of the streamer's KYC. */
@RunWith(RobolectricTestRunner::class)
class WithdrawTest {
    @Before
    fun setUp() {
        StandIn.ensure()
    }

    @Test
    fun aPayoutWithPanDeductsTheSlabAndJoinsTheHistory() {
        signIn("tara@standin.test")
        submitKyc("ABCDE1234F")
        val (screen, dialog) = openDialog()
        val text = { id: Int -> dialog.findViewById<TextView>(id).text }
        // If the available beans read 1005, integer division gives 100 rupees, so the TDS is
        // ceil(100/100)=1 and the receivable 99; with 1050 beans, 105 rupees gives TDS
        // ceil(1.05)=2 and a receivable of 103.
        val rupees = (amount(text(R.id.available_beans)).toInt() / 10).toDouble() // whole rupees at 10 beans each
        assertEquals("(1%)", text(R.id.tds_per))
        assertEquals(ceil(rupees / 100), amount(text(R.id.tds)), 0.0)
        val receivable = amount(text(R.id.receivableAmount))
        assertEquals(rupees - ceil(rupees / 100), receivable, 0.0)

        dialog.findViewById<View>(R.id.withdraw_btn).performClick()
        // Waits for both a dismissed dialog and a filled list, so the history row is read only
        // after the payout's answer has reached the screen.
        waitFor { screen.supportFragmentManager.findFragmentByTag("WithdrawDialog") == null && history(screen).isNotEmpty() }
        assertEquals(receivable to "Pending", history(screen).first())
        assertEquals(0, metadata().balance.beans)
    }

    @Test
    fun withoutPanTheDialogTakesTwentyPercentAndTheStandInRefuses() {
        signIn("sana@standin.test")
        val (screen, dialog) = openDialog()
        // Taken before the refused click so the balance can be compared after it.
        val beans = metadata().balance.beans
        assertEquals("(20%)", dialog.findViewById<TextView>(R.id.tds_per).text)
        assertTrue(dialog.findViewById<View>(R.id.submit_pan_btn).isShown)

        dialog.findViewById<View>(R.id.withdraw_btn).performClick()
        // The refusal comes only as a toast, and the unchanged balance below shows that no beans
        // left.
        waitFor { ShadowToast.getTextOfLatestToast() == "Submit your KYC details before withdrawing" }
        assertEquals(beans, metadata().balance.beans)

        dialog.findViewById<View>(R.id.submit_pan_btn).performClick()
        val kyc = nextStartedIntent()
        assertEquals(KycSubmitActivity::class.java.name, kyc.component!!.className)
        assertTrue(kyc.getBooleanExtra("edit", false))
        // The refused attempt adds no history row.
        assertTrue(history(screen).isEmpty())
    }

    /** From the launcher: the home's menu opens the withdraw screen, whose menu opens the dialog. */
    private fun openDialog(): Pair<WithdrawActivity, View> {
        openHome().menu("Withdraw")
        val screen = nextActivity().get() as WithdrawActivity
        screen.menu("Withdraw")
        // A lambda so that each poll looks the fragment up again; it yields null until the
        // fragment's dialog holds the withdraw button, then that dialog's root view, which the
        // tests search by id.
        val dialog = { (screen.supportFragmentManager.findFragmentByTag("WithdrawDialog") as? DialogFragment)?.dialog?.findViewById<View>(R.id.withdraw_btn)?.rootView }
        waitFor { dialog() != null }
        return screen to dialog()!!
    }

    private fun history(screen: WithdrawActivity): List<Pair<Double, String>> {
        val rv = screen.findViewById<RecyclerView>(R.id.rv)
        // Measured and laid out at a fixed 1080x2000 by hand so the adapter creates its rows as
        // children; only rows that fit in that height are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 2000)
        // Each row gives its amount, parsed by amount(), paired with its status text, in child
        // order.
        return (0 until rv.childCount).map(rv::getChildAt).map {
            amount(it.findViewById<TextView>(R.id.withdraw_amount).text) to it.findViewById<TextView>(R.id.withdraw_status).text.toString()
        }
    }
}
