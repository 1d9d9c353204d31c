/*
 * Holds one record that Gson maps from keys equal to its property names, pairing a streamer and a
 * user with a duration.
 */
package app.taltavan.data.model

import com.google.gson.annotations.SerializedName

data class Data(
	@SerializedName("streamerId")
	val streamerId: Int,
	@SerializedName("streamerName")
	val streamerName: String,
	@SerializedName("userId")
	val userId: Int,
	@SerializedName("userName")
	val userName: String,
	@SerializedName("duration")
	val duration: Long,
)
