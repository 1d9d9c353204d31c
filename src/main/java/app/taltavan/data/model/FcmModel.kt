/*
 * Bundles one notification payload into an immutable value. Only videoId, streamerStatus,
 * kycStatus and userInitiated must be given, and every other field falls back to a default.
 */
package app.taltavan.data.model

/**
 * Missing ids default differently: streamerId, userId and rate default to 0, while livestreamId
 * and ticketId default to -1L, so checks on those two must compare against -1. callType defaults
 * to REAL and randomCallDuration to 10.
 */
data class FcmModel(
    val videoId: Long,
    val streamerStatus: String?,
    val kycStatus: String?,
    val userInitiated: Boolean,
    val name: String = "",
    val token: String = "",
    val channel: String = "",
    val streamerId: Long = 0,
    val userId: Long = 0,
    val rate: Long = 0,
    val pic: String = "",
    val callType: String = "REAL",
    val failureReason : String? = null,
    val randomCallDuration: Int = 10,
    val bot_video : String? = null,
    val cardType: String? = null,
    val streamerPic: String? = null,
    val streamerName: String? = null,
    val text: String? = null,
    val userName: String? = null,
    val mediaType: String? = null,
    val chatId: Long? = null,
    val taltavanAdmin: Boolean = false,
    val livestreamId: Long = -1L,
    val ticketId: Long = -1L

)
