package app.taltavan.data.model

/** Body of the Truecaller and Google sign-in calls; the screen fills the fields one by one. */
data class LoginModel(
    var algorithm: String? = null,
    var payload: String? = null,
    var signature: String? = null,
    var gcmId: String? = null,
    var referrer: String? = null,
)

data class LoginDeviceIdModel(
    val deviceId: String?,
    val gcmId: String?,
    val referrer: String?,
    val gcmCode: String?,
    val requestId: String?,
)

/** isEmpty is true while the account has no profile details yet. */
data class LoginResponse(
    val id: Long = 0,
    val name: String = "",
    val mobile: String? = null,
    val authToken: String? = null,
    val streamer: Boolean = false,
    val newUser: Boolean = false,
    val isEmpty: Boolean = false,
    var streamerStatus: String? = null,
)

class OtpModel

/** Answer to send-gcm-code: the id the login code pushed to this device must carry. */
data class OtpModelV1(val requestId: String = "")

/** Sent on the RxBus when a pushed login code arrives for a pending request. */
data class LoginCodeReceivedEvent(val requestId: String, val gcmCode: String)
