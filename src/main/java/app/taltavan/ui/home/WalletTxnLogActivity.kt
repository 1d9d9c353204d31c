/*
 * Shows a wallet transaction history screen in one of two modes, games or regular wallet, chosen
 * once in onCreate and kept across recreation through the saved state. onCreate builds views, the
 * toolbar and the list, starts collecting view model events and then calls refresh. refresh resets
 * the view model's paging fields and both lists, then requests the first page of logs and the
 * balance for the current mode. Results come back as events that WalletTxnLogEventCollector
 * applies to this activity's binding and adapters, which is why those members are public. Deleting
 * logs goes through a confirmation dialog, and the success event triggers another refresh.
 */
package app.taltavan.ui.home

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.taltavan.R
import app.taltavan.adapters.GameTransactionLogAdapter
import app.taltavan.adapters.WalletLogAdapter
import app.taltavan.common.utils.custom.CustomLinearLayoutManager
import app.taltavan.common.utils.extensions.formatByNumber2Decimal
import app.taltavan.common.utils.extensions.formatByNumber2DecimalRupee
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.helper_functions.DialogHelper
import app.taltavan.data.model.GameData
import app.taltavan.data.model.GameTransactionLogModel
import app.taltavan.databinding.ActivityWalletLogBinding
import app.taltavan.ui.dialog.WithdrawGameBalanceDialogFragment
import app.taltavan.ui.login.LoginActivity
import app.taltavan.ui.payment.WalletActivity

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import kotlin.math.abs

import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class WalletTxnLogActivity : Hilt_WalletTxnLogActivity<ActivityWalletLogBinding>() {

    private lateinit var toolbar: Toolbar

    /**
     * Games mode flag; false unless the intent or saved state sets the "FOR_GAMES" extra.
     */
    private var forGames = false
    /**
     * Only one of the two adapters is created, depending on forGames; the other stays null, so
     * callers use safe calls.
     */
    var gameTransactionLogAdapter: GameTransactionLogAdapter? = null
    var walletLogAdapter: WalletLogAdapter? = null

    val viewModel by viewModels<AccountViewModel>()

    private val context: Context
        get() {
            return this
        }

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityWalletLogBinding {
        return ActivityWalletLogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        window.statusBarColor = ContextCompat.getColor(this, R.color.home_screen_color)

        // Saved state takes priority over the intent, so the mode survives recreation.
        forGames = if (savedInstanceState != null) {
            savedInstanceState.getBoolean("FOR_GAMES")
        } else {
            intent != null && intent.getBooleanExtra("FOR_GAMES", false)
        }

        // initViews must run before setUpToolbar because it assigns the lateinit toolbar, and
        // setupRv creates the adapters before events start arriving.
        initViews()
        setUpToolbar()
        setupRv()
        swipeRefresh()
        // observe events
        observeEvent()
        onClicks()
        refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same key that onCreate reads back.
        outState.putBoolean("FOR_GAMES", forGames)
        super.onSaveInstanceState(outState)
    }

    private fun setupRv() {
        if (forGames) {
            val layoutManager = CustomLinearLayoutManager(this)
            binding.rv.layoutManager = layoutManager
            gameTransactionLogAdapter = GameTransactionLogAdapter(listener =
                object : GameTransactionLogAdapter.ItemClickListener {
                    override fun onItemClick(model: GameTransactionLogModel) {
                        // Entries without game data have no details to show, so the tap is
                        // ignored.
                        if (model.data == null)
                            return
                        showGameAmountDetails(model.amount, model.data!!)
                    }
                })
            binding.rv.adapter = gameTransactionLogAdapter
            binding.rv.addOnScrollListener(GamesScrollListener(layoutManager, this))
        } else {
            // Streamers and agents cannot deposit into the regular wallet, so the button is hidden
            // for them.
            binding.depositBtn.visibility = if (isStreamer || isAgent) View.GONE else View.VISIBLE
            val layoutManager = CustomLinearLayoutManager(this)
            binding.rv.layoutManager = layoutManager
            walletLogAdapter = WalletLogAdapter(listener = WalletLogItemClickListener())
            binding.rv.adapter = walletLogAdapter
            binding.rv.addOnScrollListener(WalletLogScrollListener(layoutManager, this))
        }
    }

    fun showGameAmountDetails(amount: Double, data: GameData) {
        // The sign test truncates with toInt, so -0.5 becomes 0 and takes the first branch, while
        // -12.5 becomes -12 and gets an explicit minus sign before the formatted absolute value.
        val promo =
            if (data.promotional.toInt() >= 0) (data.promotional.formatByNumber2DecimalRupee()
            ) else "-₹${(abs(data.promotional)).formatByNumber2Decimal()}"
        val taxableAmount = "Taxable Amount:      ${data.taxableAmount.formatByNumber2DecimalRupee()}"
        val taxes   = "28% GST:                  ${data.taxes.formatByNumber2DecimalRupee()}"
        // The sum is truncated to whole rupees: taxableAmount 100.6 plus taxes 28.17 gives 128.77,
        // which is shown as 128.
        val totalAmountPaid   = "Total Amount Paid:   ${
            data.taxableAmount.plus(data.taxes).toInt().formatByNumberRupee()
        }"
        val Promo = "Promo:                      $promo"
        val totalAmountGot = "You Got:                    ${
            amount.toInt().formatByNumberRupee()
        }"
        val text =
            taxableAmount.plus("\n").plus(taxes).plus("\n").plus(totalAmountPaid).plus("\n").plus(Promo)
                .plus("\n").plus(totalAmountGot)

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Deposit details")
        builder.setMessage(text)
        builder.setPositiveButton("Close") { dialog, _ -> dialog.dismiss() }
        val dialog = builder.create()
        dialog.show()
    }

    private fun setUpToolbar() {
        // Toolbar setup errors are only logged, so the screen still opens without an action bar.
        try {
            if (isStreamer || isAgent) {
                binding.title.text = getString(R.string.my_wallet)
            } else {
                // Only regular users get the smaller title and a white overflow icon, which
                // matters because their menu holds the delete option.
                binding.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
                val overflowIcon = ContextCompat.getDrawable(this, app.soulmate.R.drawable.abc_ic_menu_overflow_material)
                overflowIcon?.setColorFilter(
                    ContextCompat.getColor(this, R.color.white),
                    PorterDuff.Mode.SRC_ATOP
                )
                toolbar.overflowIcon = overflowIcon
            }
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        } catch (e: Exception) {
            Timber.e(e, "setUpToolbar: Error ")
        }
    }

    private fun swipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            // The pull spinner is stopped at once; the progress view shown on the Loading event
            // signals the fetch instead.
            binding.swipeRefresh.isRefreshing = false
            refresh()
        }
    }

    fun refresh() {
        // Paging state and cached lists are reset before any request, so the new first page is not
        // appended to old data.
        viewModel.apply {
            lastPage = false
            loading = false
            fromId = -1
            wallLogList.clear()
            gameTransactionLogList.clear()
        }
        // Both adapters are cleared even though only one exists; the null one is skipped by the
        // safe call.
        walletLogAdapter?.clear()
        gameTransactionLogAdapter?.clear()
        if (forGames) {
            viewModel.getGameTransactionLogs()
            // Each mode fetches its own log list and its own balance.
            viewModel.getGameWalletBalance(true)
        } else {
            viewModel.getWalletLogs()
            viewModel.getUserWalletBalance()
        }
    }

    private fun onClicks() {
        binding.balanceParent.setOnClickListener {
            // Balance taps do nothing when LoginActivity.isVitok is set; the deposit button has no
            // such check.
            if (LoginActivity.isVitok) return@setOnClickListener
            if (forGames) {
                val intent = Intent(this, WalletActivity::class.java)
                intent.putExtra("FOR_GAMES", true)
                startActivity(intent)
            } else {
                startActivity(Intent(this, WalletActivity::class.java))
            }
        }
        binding.depositBtn.setOnClickListener {
            if (forGames) {
                val intent = Intent(this, WalletActivity::class.java)
                intent.putExtra("FOR_GAMES", true)
                startActivity(intent)
            } else {
                startActivity(Intent(this, WalletActivity::class.java))
            }
        }
        binding.withdrawBtn.setOnClickListener {
            try {
                // The withdraw dialog receives the game balance the view model holds at tap time,
                // so it may be empty before the balance event arrives.
                val dialog =
                    WithdrawGameBalanceDialogFragment(viewModel.gameBalance, WithdrawDialogCallback(this))
                dialog.show(supportFragmentManager, "WithdrawDialogFragment")
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    private fun initViews() {
        toolbar = binding.toolbar
        binding.apply {
            beanIcon.visibility = if (LoginActivity.isVitok) View.VISIBLE else View.GONE
            // This return leaves initViews itself because apply is inline, so mode-specific icons
            // and labels are skipped when isVitok is set.
            if (LoginActivity.isVitok) return
            if (forGames) {
                gameIcon.visibility = View.VISIBLE
                callIcon.visibility = View.GONE
                title.text = "Game Transactions"
                depositBtn.text = "Add game balance"
                // Shown here by default, but GameWalletBalanceSuccess hides it again when net
                // winnings are not positive.
                withdrawBtn.visibility = View.VISIBLE
            } else {
                gameIcon.visibility = View.GONE
                callIcon.visibility = View.VISIBLE
            }
        }
    }

    private fun observeEvent() = lifecycleScope.launch {
        // Collection starts once the activity is created and is cancelled when it is destroyed, so
        // the collector never touches views after onDestroy.
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.accountEvent.collect(WalletTxnLogEventCollector(this@WalletTxnLogActivity))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val deleteIcon = menu.findItem(R.id.option_delete)
        // Only plain users may delete their logs.
        deleteIcon.isVisible = isUser
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Makes icons appear next to the overflow menu item titles.
        if (menu is MenuBuilder) menu.setOptionalIconsVisible(true)
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.option_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                this.finish()
            }

            R.id.option_delete -> {
                DialogHelper.showReasonDialog(this,
                    getString(R.string.warning),
                    "This will delete all the transaction logs. Do you want to continue?",
                    true,
                    object : DialogHelper.Listener {
                        override fun onPositiveClick() {
                            // The mode decides which log set is deleted; the LogsDeleteSuccess
                            // event then reloads the list.
                            if (forGames) viewModel.deleteGameTransactionLogs()
                            else viewModel.deleteTransactionLogs()
                        }

                        override fun onNegativeClick() {
                        }

                    })
            }
        }
        // Every item is reported as handled, including ones not matched above.
        return true
    }
}
