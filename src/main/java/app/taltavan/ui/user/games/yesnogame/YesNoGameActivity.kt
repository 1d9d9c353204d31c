/*
 * Shows the open events and the user's bets as two lists stacked in a column built in code. load
 * fetches both and hands the results to the adapters. Betting opens an amount dialog, and placeBet
 * reloads on success. Editing opens the update sheet with this activity as its listener, and
 * onUserAction reloads after a change or delete.
 */
package app.taltavan.ui.user.games.yesnogame

import android.os.Bundle
import android.text.InputType
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.adapters.YesNoGameAdapter
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.input
import app.taltavan.common.utils.label
import app.taltavan.data.model.YesNoGameModel
import app.taltavan.data.repository.game.GameRepository
import app.taltavan.ui.user.games.bottomsheet.YesNoGameUpdateBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The yes/no game: the open events, each to bet Yes or No on with an amount, and the user's own
 * bets, which can be changed or withdrawn in the update sheet.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class YesNoGameActivity : Hilt_YesNoGameActivity(), YesNoGameAdapter.ItemClickListener,
    YesNoGameUpdateBottomSheet.BottomSheetDialogListener {

    @Inject
    lateinit var gameRepository: GameRepository

    private val openEvents = YesNoGameAdapter(arrayListOf(), this)
    /**
     * Both adapters report to this activity, so onBetClick and onEditClick can come from either
     * list.
     */
    private val myBets = YesNoGameAdapter(arrayListOf(), this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Yes or No"
        setContentView(column(label("Open events", 16f, bold = true), list(openEvents), label("My bets", 16f, bold = true), list(myBets)))
        load()
    }

    private fun list(adapter: YesNoGameAdapter) = RecyclerView(this).apply {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
        // A height of 0 with weight 1 splits the space left after the labels equally between the
        // two lists.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
    }

    /**
     * Both requests run one after the other in the same coroutine, so the events are shown before
     * the bets are fetched.
     */
    private fun load() = lifecycleScope.launch {
        show(gameRepository.getYesNoGameEvents(), openEvents)
        show(gameRepository.getMyBetsEventList(0, 50), myBets)
    }

    private fun show(result: Resource<ArrayList<YesNoGameModel>>, adapter: YesNoGameAdapter) {
        // A success with null data passes an empty list. Any other result only shows a toast, and
        // the adapter is left untouched.
        if (result is Resource.Success) adapter.addItems(result.data.orEmpty())
        else toast(result.message ?: getString(R.string.error_unknown))
    }

    override fun onBetClick(event: YesNoGameModel, betOn: String) {
        val amount = input("Bet amount", InputType.TYPE_CLASS_NUMBER)
        AlertDialog.Builder(this)
            .setTitle("${event.question.orEmpty()}  ($betOn)")
            .setView(amount)
            .setPositiveButton("Bet") { _, _ ->
                val value = amount.text.toString().toIntOrNull()
                // The amount is checked before any request: blank, non-numeric or 0 shows a toast
                // and places nothing.
                if (value == null || value <= 0) toast("Enter an amount") else placeBet(event, betOn, value)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun placeBet(event: YesNoGameModel, betOn: String, amount: Int) = lifecycleScope.launch {
        val result = gameRepository.placeYesNoBet(amount, event.id, betOn)
        // One toast either way, with the success text or the error message. The reload runs only
        // on success.
        toast(if (result is Resource.Success) "Bet placed" else result.message ?: getString(R.string.error_unknown))
        if (result is Resource.Success) load()
    }

    override fun onEditClick(bet: YesNoGameModel) {
        // The listener is set on this instance only, so a sheet recreated by the framework will
        // not call back.
        YesNoGameUpdateBottomSheet.newInstance(bet).apply { listener = this@YesNoGameActivity }
            .show(supportFragmentManager, "YesNoGameUpdateBottomSheet")
    }

    override fun onUserAction() {
        load()
    }

    /**
     * A plain dismiss needs nothing here, since reloads after a change arrive through
     * onUserAction.
     */
    override fun onBottomSheetDismissed() {}
}
