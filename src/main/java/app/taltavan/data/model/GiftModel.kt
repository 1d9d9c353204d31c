/*
 * Gson-mapped gift record whose amount is mutable and which also holds local selection and count
 * state.
 */
package app.taltavan.data.model

import com.google.gson.annotations.SerializedName

data class GiftModel(
    @SerializedName("amount") var amount: Int,
    @SerializedName("streamerAmount") val streamerAmount: Int,
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("url") val url: String,
    @SerializedName("animationUrl") val animationUrl: String?,
) {
    /**
     * Declared outside the constructor, so the data class's equals, hashCode and copy ignore
     * selected and count.
     */
    var selected: Boolean = false

    var count = 1
}
