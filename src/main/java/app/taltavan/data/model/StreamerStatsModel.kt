/*
 * Holds a streamer's earnings, call count, daily and weekly rule lists and next-week level, filled
 * from JSON by Gson through each property's @SerializedName key. Every property is a nullable var,
 * so readers must handle null values.
 */
package app.taltavan.data.model

import com.google.gson.annotations.SerializedName

/**
 * In Kotlin code, only nextWeekLevel must be passed, though it may be null. The four rule lists
 * start empty and the numbers start null.
 */
data class StreamerStatsModel(
        @SerializedName("todayEarning")
        var todayEarning: Int? = null,
        @SerializedName("todayGiftEarning")
        var todayGiftEarning: Int? = null,
        @SerializedName("todayLivestreamGiftEarning")
        var todayLivestreamGiftEarning: Int? = null,
        @SerializedName("todayVideoEarning")
        var todayVideoEarning: Int? = null,
        @SerializedName("todayOtherEarning")
        var todayOtherEarning: Int? = null,

        @SerializedName("weeklyGiftEarning")
        var weeklyGiftEarning: Int? = null,
        @SerializedName("weeklyLivestreamGiftEarning")
        var weeklyLivestreamGiftEarning : Int? = null,
        @SerializedName("weeklyVideoEarning")
        var weeklyVideoEarning : Int? = null,

        @SerializedName("totalCalls")
        var totalCalls: Int? = null,
        @SerializedName("dailyRules")
        var dailyRules: ArrayList<DailyRules>? = arrayListOf(),
        @SerializedName("dailyLivestreamRules")
        var dailyLivestreamRules: ArrayList<DailyRules>? = arrayListOf(),
        @SerializedName("weeklyRules")
        var weeklyRules: ArrayList<WeeklyRules>? = arrayListOf(),
        @SerializedName("weeklyLivestreamRules")
        var weeklyLivestreamRules: ArrayList<WeeklyRules>? = arrayListOf(),

        @SerializedName("nextWeekLevel")
        var nextWeekLevel: LevelDetails?
)
