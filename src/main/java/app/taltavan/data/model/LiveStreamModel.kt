/*
 * Holds one live stream as read from JSON by Gson, with each constructor property bound to the
 * JSON key named in its SerializedName annotation, covering the room, status, streamer,
 * participants, messages, token and cohost rates.
 */
package app.taltavan.data.model

import com.google.gson.annotations.SerializedName

data class LiveStreamModel(
    @SerializedName("id")
    var id: Long,
    @SerializedName("messages")
    val messages: ArrayList<LiveStreamMessageModel>?,
    @SerializedName("participants")
    val participants: ArrayList<LiveStreamParticipant>?,
    @SerializedName("roomId")
    val roomId: String,
    @SerializedName("status")
    var status: String,
    @SerializedName("streamer")
    var streamerModel: StreamerModel?,
    @SerializedName("streamerId")
    val streamerId: Long,
    @SerializedName("streamerPingTime")
    val streamerPingTime: Any,
    @SerializedName("zegoToken")
    val zegoToken: String?,
    @SerializedName("currentUserFollowingThisUser")
    val currentUserFollowingThisUser: Boolean,
    @SerializedName("cohost")
    val cohost: CohostModel?,
    @SerializedName("cohostStreamerRate")
    val cohostStreamerRate: Int,
    @SerializedName("cohostUserRate")
    val cohostUserRate: Int
){
    /**
     * Declared in the class body rather than the constructor, so equals, hashCode, copy and
     * toString ignore it; it starts false.
     */
    var liveEnded: Boolean = false
}
