package app.taltavan.data.model

/** One entry of the online-status map; live is also readable as isLive. */
data class StreamerStatusModel(
    val streamerId: Long = 0,
    val busy: Boolean = false,
    val live: Boolean = false,
    val livestreamId: Long? = null,
) {
    /**
     * Computed from live with no backing field, so Gson neither reads nor writes it, and equals
     * ignores it.
     */
    val isLive: Boolean get() = live
}

/** Filter chosen in the filter sheet; null means no filter of that kind. */
data class FilterSelection(
    val currentSelectedLanguageId: Int? = null,
    val currentSelectedGender: String? = null,
    val currentSelectedFilterType: String? = null,
)

/** A home-screen banner; a banner without url opens its image full screen. */
data class BannerModel(val image: String = "", val url: String? = null)

/**
 * Null when the response has no contract URL.
 */
data class ContractResponse(val contractUrl: String? = null)

/** An explainer video; helpContentType says where it is shown (e.g. "NATIVE_VIDEO"). */
data class VideoModel(
    val helpContentType: String? = null,
    val watched: Boolean = false,
    val id: Long = 0,
    val title: String? = null,
    val url: String? = null,
)

class StreamerStats

/** A referred streamer's beans earned in the asked period (agent/streamer-earning-v1). */
data class StreamerEarningsModel(val streamerId: Long = 0, val name: String? = null, val beans: Long = 0)

/** A streamer bonus rule: earning [beans] in the period brings [reward]. */
data class DailyRules(val beans: Long = 0, val reward: Int = 0)

/**
 * Same shape as DailyRules, for the weekly period.
 */
data class WeeklyRules(val beans: Long = 0, val reward: Int = 0)

class DailyEarningModel

class EarningModel

/** A blocked user's request to the streamer to be unblocked, with the user's message. */
data class UnblockRequestModel(val id: Int = 0, val userId: Long = 0, val userName: String? = null, val message: String? = null)

class LivestreamDetails

/** A one-to-one call: its ZEGO room and the server's state of it (RINGING, ONGOING, ENDED...). */
data class VideoDetailModel(val id: Long = 0, val roomId: String = "", val status: String? = null)

class VideoCallErrorBody

class MissCallUserModel

class TicketsModel

/** A support ticket of the user; media holds its picture and video URLs joined with commas. */
data class MyRaisedTickets(
    val id: Long = 0,
    val topic: String? = null,
    val description: String? = null,
    val media: String? = null,
    val resolution: String? = null,
    val closed: Boolean = false,
    val createdAt: String? = null,
)

class LogModel

class IPModel

class AdjustResponse
