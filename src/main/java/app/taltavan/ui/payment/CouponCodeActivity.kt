/*
 * Builds a plain column of coupon rows for the gateway id passed as a Long in upiPgId; the coupons
 * come with the allowed payment methods. Each row shows the code and the bonus, plus an Apply
 * button that is disabled when the top-up amount is below the coupon's minimum. Apply returns the
 * coupon's id and bonus percentage to the caller and closes the screen.
 */
package app.taltavan.ui.payment

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.label
import app.taltavan.data.model.CouponCodeModel
import app.taltavan.data.repository.account.AccountRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The discount coupons offered for this payment ("upiPgId"). Coupons whose minimum recharge is
 * above "topupAmount" can't be chosen; choosing one returns RESULT_OK with "couponCodeId" and
 * "bonusPercentage".
 */
@AndroidEntryPoint(AppCompatActivity::class)
class CouponCodeActivity : Hilt_CouponCodeActivity() {

    @Inject
    lateinit var accountRepository: AccountRepository

    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Apply coupon"
        list = column()
        setContentView(list)
        lifecycleScope.launch {
            // get() with a safe cast means a missing or non-Long upiPgId is sent as null.
            val result = accountRepository.getAllowedPaymentMethods(intent.extras?.get("upiPgId") as? Long)
            val coupons = result.data?.discountCoupons.orEmpty()
            // On failure the error toast shows, but any coupons the result still carries are
            // listed anyway. The "No coupons" note appears only on success.
            if (result !is Resource.Success) toast(result.message ?: getString(R.string.error_unknown))
            else if (coupons.isEmpty()) list.addView(label("No coupons available"))
            coupons.forEach { list.addView(row(it)) }
        }
    }

    private fun row(coupon: CouponCodeModel): LinearLayout {
        // A missing topupAmount counts as 0, which disables any coupon with a positive minimum.
        // For example, an amount of 499 against a minimum of 500 disables Apply and adds the
        // minimum to the row text.
        val amount = intent.getIntExtra("topupAmount", 0)
        val usable = amount >= coupon.minRechargeAmount
        return column(
            label(coupon.couponCode ?: "", 16f, bold = true),
            label("${coupon.bonusPercentage}% extra talktime" +
                    if (usable) "" else " on a recharge of ${coupon.minRechargeAmount.formatByNumberRupee()} or more"),
            button("Apply") { choose(coupon) }.apply { isEnabled = usable },
            padding = 8
        )
    }

    private fun choose(coupon: CouponCodeModel) {
        setResult(
            RESULT_OK,
            Intent().putExtra("couponCodeId", coupon.id).putExtra("bonusPercentage", coupon.bonusPercentage)
        )
        finish()
    }
}
