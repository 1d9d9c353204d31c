package app.taltavan.data.model

import android.graphics.drawable.Drawable

/** Talktime wallet: balance in rupees, beans for the streamer side. */
data class Balance(val balance: Double = 0.0, val beans: Int = 0)

/**
 * The game wallet, kept apart from Balance; netWinning is its own figure and is never derived from
 * balance here.
 */
data class GameBalance(val balance: Double = 0.0, val netWinning: Double = 0.0)

/** A recharge plan; couponCode is the id of a coupon that comes with it. */
data class TopUpModel(
    val id: Long = 0,
    val amount: Double = 0.0,
    val talktime: Int = 0,
    val freeCards: Int = 0,
    val extra: Int = 0,
    val topupType: String? = null,
    val validity: Int = 0,
    val couponCode: Long? = null,
    val upiPgId: Long? = null,
)

/**
 * id is what TopUpModel.couponCode holds, and couponCode here is the code text. The amounts are
 * whole numbers, unlike TopUpModel.amount.
 */
data class CouponCodeModel(
    val id: Long = 0,
    val couponCode: String? = null,
    val amount: Int = 0,
    val minRechargeAmount: Int = 0,
    val bonusPercentage: Int = 0,
)

/** A free or scratch call card; cardType is "FREE_CARD" or "SCRATCH_CARD". */
data class CardModel(val id: Long = 0, val cardType: String? = null, val freeCallDuration: Int = 0)

/**
 * Every list defaults to null, not empty, so check for null before iterating.
 */
data class PaymentMethods(
    val paymentMethods: ArrayList<String>? = null,
    val cardTypes: ArrayList<String>? = null,
    val excludedApps: ArrayList<ExcludedApp>? = null,
    val discountCoupons: ArrayList<CouponCodeModel>? = null,
)

/**
 * packageId defaults to an empty string and is never null, unlike UPIApp.packageName.
 */
data class ExcludedApp(val packageId: String = "")

/** source names the gateway: "STRIPE", "RAZORPAY" or a web checkout at paymentUrl. */
data class OrderSuccess(
    val orderId: String? = null,
    val source: String? = null,
    val amount: Int = 0,
    val base64Body: String? = null,
    val razorPayClientKey: String? = null,
    val paymentUrl: String? = null,
    val successUrl: String? = null,
    val failUrl: String? = null,
)

/** Decoded from OrderSuccess.base64Body for Stripe orders; the keys are Stripe's. */
data class StripeCredentialModel(val client_secret: String? = null, val public_key: String? = null)

/** Billing address sent to the payment gateway. */
data class PgDetailBody(
    val name: String? = null,
    val phone: String? = null,
    val line1: String? = null,
    val line2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val country: String? = null,
    val postalCode: String? = null,
)

class UPIPaymentOptions

/** A wallet log row; id is the paging cursor. */
data class WalletLogModel(val id: Long = 0, val amount: Double = 0.0, val description: String? = null, val createdAt: String? = null)

/**
 * data holds the tax split and may be null on rows without one.
 */
data class GameTransactionLogModel(
    val id: Long = 0,
    val amount: Double = 0.0,
    val data: GameData? = null,
    val description: String? = null,
    val createdAt: String? = null,
)

/** The tax split of a game wallet deposit. */
data class GameData(val promotional: Double = 0.0, val taxableAmount: Double = 0.0, val taxes: Double = 0.0)

/**
 * Unlike the other log rows there is no id to page by, and the strings default to empty rather
 * than null.
 */
data class WithdrawLogModel(val amount: Double = 0.0, val createdAt: String = "", val withdrawStatus: String = "")

/** A UPI app tile built on the device; OTHER is the tile that expands the list. */
data class UPIApp(val icon: Drawable?, val name: String?, val packageName: String?, val upiType: UpiType)

enum class UpiType { SECONDARY, OTHER }

/** A card-network tile; cardType is the network name the order is created with. */
data class CardApp(val icon: Drawable?, val name: String, val cardType: String)
