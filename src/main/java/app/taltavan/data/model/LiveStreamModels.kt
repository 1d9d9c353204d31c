package app.taltavan.data.model

/** A co-host session; userId is the co-hosting user. */
data class CohostModel(val id: Long = 0, val userId: Long = 0)

data class CohostRequestModel(val userName: String? = null)

/** A line of the stream's chat as the server keeps it: TEXT, or news such as JOINED and GIFT. */
data class LiveStreamMessageModel(val id: Long, val userId: Long, val userName: String?, val text: String?, val messageType: String?)

class LiveStreamParticipant

class ParticipantModel

/** A gift shown in the live stream's gift strip; isAnimated is set once its count-up has played. */
data class GiftRequestModel(
    val gift: GiftModel,
    var count: Int = 1,
    val profile: String? = null,
    val userName: String? = null,
    val userLevel: Int? = null,
) {
    /**
     * Declared in the body, so equals and copy ignore it, and a copy starts with isAnimated false.
     */
    var isAnimated: Boolean = false
}

/** One choice of the gift-count row. */
data class GiftCount(val count: Int)
