/*
 * Builds its content in code from the bonus passed to newInstance; the okay button only dismisses
 * the sheet.
 */
package app.taltavan.ui.livestreaming.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.taltavan.R
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.label
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Confirms a recharge coupon and the bonus it adds. */
class CouponAppliedSheet : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(couponBonusAmount: Int) = CouponAppliedSheet().apply {
            // Kept in arguments so the amount survives when the system recreates the fragment
            // through its no-argument constructor.
            arguments = Bundle().apply { putInt("couponBonusAmount", couponBonusAmount) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the app's bottom-sheet theme applies.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Missing arguments give a bonus of 0, as does an absent key.
        val bonus = arguments?.getInt("couponBonusAmount") ?: 0
        return context.column(
            context.label("Coupon applied!", 20f, bold = true),
            context.label("You get ${bonus.formatByNumberRupee()} extra talktime with this recharge."),
            context.button(getString(R.string.okay)) { dismiss() }
        )
    }
}
