/*
 * Request body holding a streamer's KYC and bank details, serialized by Gson under the annotated
 * JSON keys.
 */
package app.taltavan.data.model

import com.google.gson.annotations.SerializedName

/**
 * streamerId has no annotation, so Gson names its key through its field naming policy.
 */
data class KycApplyBody(
    @SerializedName("panNumber")
    val panNumber: String?,
    @SerializedName("idProof")
    val idProof: String?,
    @SerializedName("realName")
    val realName: String,
    @SerializedName("ifsc")
    val ifsc: String,
    @SerializedName("bankAccountNo")
    val bankAccountNo: String,
    val streamerId: Long,
    @SerializedName("gst")
    val gst: String?
)
