/*
 * Builds the coupon offer in code from the column, row, label and button helpers. The coupon
 * travels as a JSON string in the fragment's arguments, and Recharge now hands its code to
 * WalletActivity before closing.
 */
package app.taltavan.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.label
import app.taltavan.common.utils.row
import app.taltavan.data.model.CouponCodeModel
import app.taltavan.ui.payment.WalletActivity
import com.google.gson.Gson

/** Offers the user a discount coupon; Recharge now opens the wallet to use it. */
class CouponDialogFragment : DialogFragment() {

    companion object {
        /**
         * Arguments survive the fragment being recreated, which a coupon held in a field would
         * not.
         */
        fun newInstance(coupon: CouponCodeModel) = CouponDialogFragment().apply {
            arguments = Bundle().apply { putString("coupon", Gson().toJson(coupon)) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // With no stored coupon Gson returns null, and the dialog closes behind an empty view.
        val coupon = Gson().fromJson(arguments?.getString("coupon"), CouponCodeModel::class.java)
            ?: return View(context).also { dismissAllowingStateLoss() }
        return context.column(
            context.label("Special offer for you", 18f, bold = true),
            context.label("Use code ${coupon.couponCode ?: ""} to get ${coupon.bonusPercentage}% extra talktime"),
            context.label("On recharges of ${coupon.minRechargeAmount.formatByNumberRupee()} or more"),
            context.row(
                context.button("Later") { dismiss() },
                context.button("Recharge now") {
                    // The extra is null when the coupon has no code.
                    startActivity(Intent(context, WalletActivity::class.java).putExtra("couponCode", coupon.couponCode))
                    dismiss()
                }
            )
        )
    }
}
