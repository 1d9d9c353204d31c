/*
 * Shows a withdrawal summary popup built from a Metadata value handed in through the secondary
 * constructor, and sizes its window to full width with a small side margin in onStart. Once the
 * view exists, onViewCreated starts collecting view-model events, toggles the PAN section, fills
 * in the bean, balance, TDS and receivable amounts, then wires the buttons. The withdraw button
 * hands off to UserViewModel, while the bank and PAN buttons call the host's callbacks and then
 * dismiss the dialog.
 */
package app.taltavan.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.data.model.Metadata
import app.taltavan.databinding.WithdrawTxnPopupBinding
import app.taltavan.ui.user.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import it.sephiroth.android.library.xtooltip.ClosePolicy
import it.sephiroth.android.library.xtooltip.Tooltip
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.ceil

@AndroidEntryPoint(DialogFragment::class)
class WithdrawDialog() : Hilt_WithdrawDialog() {
    private val viewModel by viewModels<UserViewModel>()

    private var _binding: WithdrawTxnPopupBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout, so every UI step must run from
     * onViewCreated onward.
     */
    private val binding get() = _binding!!

    /**
     * When the framework re-creates the dialog through the no-argument constructor, these stay
     * null, so the metadata-driven steps do nothing and the callbacks are not invoked.
     */
    var metadata: Metadata? = null
    var onBankClick: (() -> Unit)? = null
    var onSuccess: (() -> Unit)? = null
    var onSubmitPan: (() -> Unit)? = null


    constructor(
        metadata: Metadata,
        onBankClick: () -> Unit,
        onSuccess: () -> Unit,
        onSubmitPan: () -> Unit,
    ) : this() {
        this.metadata = metadata
        this.onBankClick = onBankClick
        this.onSuccess = onSuccess
        this.onSubmitPan = onSubmitPan
    }


    override fun onStart() {
        super.onStart()
        dialog?.apply {
            try {
                // The 6 dp margin is rounded to pixels and then set as a fraction of screen width,
                // for example density 2.0 gives 12 px, which is about 0.011 of a 1080 px wide
                // screen.
                val margin = 6
                val marginPx =
                    (margin * resources.displayMetrics.density + 0.5f).toInt()
                window?.attributes?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    horizontalMargin = marginPx.toFloat() / resources.displayMetrics.widthPixels
                }?.also {
                    // The edited attributes are assigned back so the window applies the new width
                    // and margin.
                    window?.attributes = it
                }
            } catch (e: Exception) {
                Timber.e(e.toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Resizing for the soft keyboard keeps the popup's content above the keyboard.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        _binding = WithdrawTxnPopupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The steps below read binding, so they must follow view creation; buttons are wired last,
        // after their visibility and text are set.
        observeEvent()
        isPanSubmitted()
        prefillData()
        onClick()
    }

    private fun observeEvent() = lifecycleScope.launch {
        // Collection restarts each time the lifecycle reaches CREATED and is cancelled when it
        // drops below that state.
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.observeEvents(this@WithdrawDialog)
        }
    }

    private fun isPanSubmitted() {
        // An empty or missing PAN shows the submit button and tooltip; otherwise the whole PAN
        // section is hidden.
        metadata?.let { userMetadata ->
            if (userMetadata.user.kycData?.panNumber.isNullOrEmpty()) {
                binding.submitPanBtn.isVisible = true
                binding.tooltip.isVisible = true
            } else {
                binding.panSubmitParent.isVisible = false
                binding.tooltip.isVisible = false
            }
        }
    }

    private fun prefillData() =
        metadata?.let { userMetadata ->
            binding.bankAccountNo.setText(userMetadata.user.kycData?.bankAccountNo ?: "")
            // Without a PAN on file a flat 20% TDS is deducted, otherwise the user's TDS slab applies
            if (userMetadata.user.kycData?.panNumber.isNullOrEmpty()) {
                // Example: 5000 beans at 10 beans per rupee gives 500 rupees, a 20% TDS of 100 and
                // a receivable amount of 400.
                val availableBalanceInRupee = userMetadata.balance.beans / userMetadata.rupeeToBean
                // ceil rounds any fractional TDS up to the next whole rupee before it is
                // subtracted.
                val tdsAmt = ceil(availableBalanceInRupee * (20.0 / 100.0)).toInt()
                binding.availableBeans.text = userMetadata.balance.beans.toString()
                binding.availableBalance.text = formatByNumberRupee(availableBalanceInRupee)
                binding.tds.text =
                    formatByNumberRupee(tdsAmt)
                binding.receivableAmount.text =
                    formatByNumberRupee(availableBalanceInRupee - tdsAmt)
                binding.tdsPer.text = "(20%)"
            } else {
                val availableBalanceInRupee = userMetadata.balance.beans / userMetadata.rupeeToBean
                // With a slab of 10, 500 rupees gives ceil(50.0) = 50 TDS and 450 receivable; a
                // null slab is computed as 1%.
                val tdsAmt = ceil((availableBalanceInRupee * (userMetadata.user.kycData?.tdsSlab
                    ?: 1) / 100.0)).toInt()
                binding.availableBeans.text = userMetadata.balance.beans.toString()

                binding.availableBalance.text = formatByNumberRupee(availableBalanceInRupee)
                binding.tds.text =
                    formatByNumberRupee(tdsAmt)
                binding.receivableAmount.text =
                    formatByNumberRupee(availableBalanceInRupee - tdsAmt)
                binding.tdsPer.text = "(${userMetadata.user.kycData?.tdsSlab}%)"
            }
        }


    fun onClick() {
        binding.apply {
            popupClose.setOnClickListener { dismiss() }
            // Each callback runs before dismiss, so the host can react while the dialog is still
            // attached.
            changeBankBtn.setOnClickListener {
                onBankClick?.invoke()
                dismiss()
            }
            submitPanBtn.setOnClickListener {
                onSubmitPan?.invoke()
                dismiss()
            }
            tooltip.setOnClickListener {
                Tooltip.Builder(requireActivity())
                    .anchor(
                        tooltip,
                        0,
                        0,
                        true
                    )
                    .closePolicy(ClosePolicy.TOUCH_ANYWHERE_CONSUME)
                    .showDuration(0)
                    .text("Please submit PAN and save 10% TDS")
                    .create()
                    .show(
                        tooltip,
                        Tooltip.Gravity.TOP, true
                    )
            }
            withdrawBtn.setOnClickListener {
                // The withdrawal result reaches this dialog through the events collected in
                // observeEvent.
                viewModel.withdrawAmount()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
