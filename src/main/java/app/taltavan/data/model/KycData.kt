/*
 * KYC record as read back, adding status, signed contract URL, TDS slab and a PAN update lock to
 * the submitted details.
 */
package app.taltavan.data.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike the apply body, ifsc and bankAccountNo may be null here; if a key is absent, Gson leaves
 * tdsSlab at 0 and panUpdateLocked false.
 */
data class KycData(
    @SerializedName("panNumber")
    val panNumber: String?,
    @SerializedName("idProof")
    val idProof: String?,
    @SerializedName("realName")
    val realName: String,
    @SerializedName("ifsc")
    val ifsc: String?,
    @SerializedName("bankAccountNo")
    val bankAccountNo: String?,
    @SerializedName("kycStatus")
    val kycStatus: String?,
    @SerializedName("signedContractUrl")
    val signedContractUrl: String?,
    @SerializedName("tdsSlab")
    val tdsSlab: Int,
    @SerializedName("gst")
    val gst: String?,
    @SerializedName("panUpdateLocked")
    val panUpdateLocked: Boolean
)
