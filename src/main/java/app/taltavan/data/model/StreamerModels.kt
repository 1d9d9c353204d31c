package app.taltavan.data.model

/** One entry of the online-status map; live is also readable as isLive. */
data class StreamerStatusModel(
    val streamerId: Long = 0,
    val busy: Boolean = false,
    val live: Boolean = false,
    val livestreamId: Long? = null,
) {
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

data class ContractResponse(val contractUrl: String? = null)

/** An explainer video; helpContentType says where it is shown (e.g. "NATIVE_VIDEO"). */
data class VideoModel(val helpContentType: String? = null, val watched: Boolean = false)

class StreamerStats

class StreamerEarningsModel

class DailyRules

class WeeklyRules

class DailyEarningModel

class EarningModel

class UnblockRequestModel

class LivestreamDetails

class VideoDetailModel

class VideoCallErrorBody

class MissCallUserModel

class TicketsModel

class MyRaisedTickets

class LogModel

class IPModel

class AdjustResponse
