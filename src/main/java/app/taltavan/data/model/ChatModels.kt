package app.taltavan.data.model

/**
 * A chat list page. The three pinned chats have no defaults, so Gson leaves an absent one null
 * and the list screens test them before use.
 */
data class Chats(
    val chats: ArrayList<GroupListModel>,
    val notificationChat: GroupListModel,
    val supportChat: GroupListModel,
    val broadcastChat: GroupListModel,
    val strangerUnreadCount: Long = 0,
    val helpContent: List<String>? = null,
)

/**
 * One row of a chat list. The stranger, helper and tickets rows are built locally. important,
 * support and broadCast are also reachable as isImportant, isSupport and isBroadCast, the names
 * the chat list reads.
 */
data class GroupListModel(
    var id: Long = 0,
    var userName: String = "",
    var streamerName: String = "",
    var userPic: String? = null,
    var streamerPic: String? = null,
    var userUnreadCount: Long = 0,
    var streamerUnreadCount: Long = 0,
    var important: Boolean = false,
    var support: Boolean = false,
    var broadCast: Boolean = false,
    var isStranger: Boolean = false,
    var isHelper: Boolean = false,
    var isTickets: Boolean = false,
) {
    var isImportant: Boolean
        get() = important
        @JvmName("setIsImportant") set(value) { important = value }
    var isSupport: Boolean
        get() = support
        @JvmName("setIsSupport") set(value) { support = value }
    var isBroadCast: Boolean
        get() = broadCast
        @JvmName("setIsBroadCast") set(value) { broadCast = value }

    /** The other party's picture: the user's for a streamer, the streamer's for a user. */
    fun getProfilePic(isStreamer: Boolean): String? = if (isStreamer) userPic else streamerPic
}

/** A chat message. isHighLightBackground and replyMessageSenderName are screen state. */
data class GroupModel(
    var id: Long? = null,
    var uuid: String? = null,
    var senderId: Long? = null,
    var senderType: String? = null,
    var senderName: String? = null,
    var senderPic: String? = null,
    var messageType: String? = null,
    var message: String? = null,
    var url: String? = null,
    var text: String? = null,
    var thumbnail: String? = null,
    var fileName: String? = null,
    var contactNumbers: String? = null,
    var location: String? = null,
    var isFromCamera: Boolean = false,
    var width: Int = 0,
    var height: Int = 0,
    var audioTime: Long? = null,
    var createdAt: String? = null,
    var readAll: Boolean = false,
    var deleted: Boolean = false,
    var isUnlocked: Boolean = false,
    var videoCallStatus: String? = null,
    var replyMessageId: Long? = null,
    var replyMessageSenderName: String? = null,
    var isRetry: Boolean = false,
    var isSyncPending: Boolean = false,
    var isHighLightBackground: Boolean = false,
)

/** A message queued on the device before the server has it (forwarded messages start here). */
data class GroupOfflineModel(
    val message: String?,
    val isFromCamera: Boolean,
    val location: String?,
    val createdAt: String?,
    val chatId: Long,
    val senderId: Long,
    val replyMessageId: Long?,
    val replyMessage: String?,
    val replyMessageType: String?,
    val senderName: String?,
    val readAll: Boolean,
    val senderPic: String?,
    val streamerName: String?,
    val messageType: String?,
    val thumbnail: String?,
    val senderType: String?,
    val isRetry: Boolean,
    val isSyncPending: Boolean,
    val uuid: String?,
    val audioTime: Long?,
) {
    var fileName: String? = null
    var contactNumbers: String? = null
    var width: Int = 0
    var height: Int = 0
}

class IntentModel

class TextMessageBody

class VideoMessageModel
