/*
 * Holds one JSON payload as a single immutable Kotlin object that Gson fills property by property,
 * binding each property to the JSON key named in its @SerializedName annotation. Nested values are
 * parsed into the Balance, GameBalance, User, GiftModel, GiftBracketItem, AppModel, CardModel and
 * CouponCodeModel types, and their own mappings decide how those parts read. The class holds no
 * logic of its own, so callers read its properties directly.
 */
package app.taltavan.data.model

import com.google.gson.annotations.SerializedName

/**
 * With no no-argument constructor, Gson builds this class without running its constructor, so a
 * key missing from the JSON leaves the JVM default: null for object types even when declared
 * non-null (balance, user, appMode, giftCounts), and 0, 0.0 or false for numbers and Booleans. The
 * nullable markers are therefore not enforced at parse time. Only appVer differs from its property
 * name, appVersion. Renaming a property is harmless, but editing an annotation string changes
 * which key is read. Being a data class, equals, hashCode, copy and toString cover every property.
 */
data class Metadata(

    @SerializedName("balance")
    val balance: Balance,

    @SerializedName("gameBalance")
    val gameBalance: GameBalance,

    @SerializedName("minWithdrawLimit")
    val minWithdrawLimit: Long,

    @SerializedName("streamerChatGiftEarningLimit")
    val streamerChatGiftEarningLimit: Int,

    @SerializedName("user")
    val user: User,

    @SerializedName("randomCallDuration")
    val randomCallDuration: Int,

    @SerializedName("freeCards")
    val freeCards: Int,

    @SerializedName("appVer")
    val appVersion: Long,

    @SerializedName("appUrl")
    val appUrl: String?,

    @SerializedName("gifts")
    val gifts: ArrayList<GiftModel>?,

    @SerializedName("giftBrackets")
    val giftBrackets: ArrayList<GiftBracketItem>?,

    @SerializedName("missedUserTimeout")
    val missedUserTimeout: Int,

    @SerializedName("vipCallDiscount")
    val vipCallDiscount: Int,

    @SerializedName("showUserLocation")
    val showUserLocation: Boolean,

    @SerializedName("appForceUpdate")
    val appForceUpdate: Boolean,

    @SerializedName("rupeeToBean")
    val rupeeToBean: Int,

    @SerializedName("videoScreenMessageTime")
    val videoScreenMessageTime: Int,

    @SerializedName("streamerEarningFromThisUser")
    val streamerEarningFromThisUser: Int,

    @SerializedName("messageUnlockAmount")
    val messageUnlockAmount: Int,

    @SerializedName("randomMatchUserRate")
    val randomMatchUserRate: Int,

    @SerializedName("takeReview")
    val takeReview: Boolean,

    @SerializedName("goddessMatch")
    val goddessMatch: Boolean,

    @SerializedName("supportChat")
    val supportChat: Boolean,

    @SerializedName("goddessMatchUserRate")
    val goddessMatchUserRate: Int,

    @SerializedName("ratingStatus")
    val ratingStatus: String?,

    @SerializedName("userReferFreeCall")
    val userReferFreeCall: Boolean,

    @SerializedName("vipPlan")
    val vipPlan: Boolean,

    @SerializedName("streamerShowPaidUsers")
    val streamerShowPaidUsers: Boolean,

    @SerializedName("unimportantNotificationTimeGap")
    val unimportantNotificationTimeGap: Int,

    @SerializedName("scoreSlabs")
    val scoreSlabs: List<Float>?,

    @SerializedName("sortBy")
    val sortBy: List<String>?,

    @SerializedName("agentScoreSlabs")
    val agentScoreSlabs: List<Float>?,

    @SerializedName("appMode")
    val appMode: String,

    @SerializedName("watchVideoPercent")
    val watchVideoPercent: Float,

    @SerializedName("performanceTag")
    val performanceTag: String?,

    @SerializedName("callDisclaimerText")
    val callDisclaimerText: String?,

    @SerializedName("interestKeyText")
    val interestKeyText: String?,

    @SerializedName("chatLocked")
    val chatLocked: Boolean,

    @SerializedName("freeChatDays")
    val freeChatDays: Int,

    @SerializedName("callPingDuration")
    val callPingDuration: Int,

    @SerializedName("unblockRequestCharge")
    val unblockRequestCharge: Int?,

    @SerializedName("premiumUserWalletBalance")
    val premiumUserWalletBalance: Int,

    @SerializedName("threePicUI")
    val threePicUI: Boolean,

    @SerializedName("livestreaming")
    val livestreaming: Boolean,

    @SerializedName("conversionCallRateBuffer")
    val conversionCallRateBuffer: Float,

    @SerializedName("conversionForAllUnlock")
    val conversionForAllUnlock:Float,

    @SerializedName("showLowRates")
    val showLowRates: Boolean,

    @SerializedName("lowRateValue")
    val lowRateValue: Int?,

    @SerializedName("games")
    val games: Boolean?,

    @SerializedName("userLevelToUnlockGames")
    val userLevelToUnlockGames: Int?,

    @SerializedName("maximumBetAmount")
    val maximumBetAmount: Int?,

    @SerializedName("spinWheel")
    val spinWheel: Boolean?,

    @SerializedName("activeGames")
    val activeGames: ArrayList<String>?,

    @SerializedName("highlightedGame")
    val highlightedGame:String?,

    @SerializedName("talktimeCurrencySign")
    val talktimeCurrencySign:String?,

    @SerializedName("giftCounts")
    val giftCounts : ArrayList<Int>,

    @SerializedName("androidLink")
    val androidLink: String?,

    @SerializedName("iosLink")
    val iosLink: String?,

    @SerializedName("appDetails")
    val appDetails: AppModel?,

    @SerializedName("cardAndCoupon") val cardAndCoupon: ArrayList<CardModel>,
    @SerializedName("coupans") val coupans: ArrayList<CouponCodeModel>?,
)
