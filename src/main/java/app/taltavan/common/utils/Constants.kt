/*
 * Holds app-wide fixed values: the server base URL, version numbers, the role, chat and card
 * enums, and the string keys and action names used elsewhere. The strings have no behaviour of
 * their own. Code that sends a key or action and code that receives it must both use the same
 * constant, because a match depends on the exact text.
 */
package app.taltavan.common.utils

object Constants {
    const val DB_VERSION = 12
    /**
     * Base URL; it ends in a slash so relative paths can be joined directly after it. The system
     * property app.server.url points it at another server (the stand-in backend in runs and tests).
     */
    @JvmField
    val SERVER_IP: String = System.getProperty("app.server.url", "https://api.service.example:9090/")
    const val VERSION_CODE = 1
    const val VERSION_NAME = ""


    enum class ROLE {
        STREAMER,
        USER,
        AGENT
    }

    /**
     * Several of the string constants below repeat these entry names as text. Renaming an entry
     * therefore leaves that text out of step.
     */
    enum class CHAT_TYPE {
        IMAGE, TEXT, VIDEO, AUDIO,LOCATION,CONTACT,DOCUMENT,TASK,VIDEO_CALL,AUDIO_CALL,GIFT_REQUEST,GIFT_SENT,LOCKED_IMAGE
    }

    enum class CARD_TYPE {
        FREE_CARD,
        SCRATCH_CARD
    }

    /**
     * For most of these, the value equals the matching CHAT_TYPE name, so CHAT_TYPE.IMAGE.name ==
     * IMAGE. GIFT_RECEIVE has no enum entry, and AUDIO_CALL holds the same text as AUDIO.
     */
    const val IMAGE = "IMAGE"
    const val TEXT = "TEXT"
    const val VIDEO = "VIDEO"
    const val AUDIO = "AUDIO"
    const val DOCUMENT = "DOCUMENT"
    const val VIDEO_CALL = "VIDEO_CALL"
    const val AUDIO_CALL = "AUDIO"
    const val GIFT_REQUEST = "GIFT_REQUEST"
    const val GIFT_RECEIVE = "GIFT_RECEIVE"





    const val KEY_CALLER = "KEY_CALLER"
    const val KEY_AGORA_ACCESS_TOKEN= "KEY_AGORA_ACCESS_TOKEN"
    const val KEY_CALLING_VIDEO_ID = "KEY_CALLING_VIDEO_ID"
    const val KEY_CALLING_CHANNEL = "KEY_CALLING_CHANNEL"
    const val KEY_CALLING_ROLE= "KEY_CALLING_ROLE"
    const val KEY_CALLING_STREAMER_ID = "KEY_CALLING_STREAMER_ID"
    const val KEY_CALL_TYPE = "KEY_CALL_TYPE"
    /**
     * The leading space is part of the value for these three. Compare against the constant itself,
     * not retyped text.
     */
    const val FCM_DATA = " FCM_DATA"
    const val CALL_RECEIVE_ACTION = " CALL_RECEIVE_ACTION"
    const val CALL_CANCEL_ACTION = " CALL_CANCEL_ACTION"
    const val CALL_RESPONSE_ACTION_KEY = "CALL_RESPONSE_ACTION_KEY"

    const val VIDEO_CALL_FAILED = "VIDEO_CALL_FAILED"

    /**
     * The value is IN_APP_NOTIFICATION, not the constant's own name.
     */
    const val NOTIFY = "IN_APP_NOTIFICATION"
    const val CALL_NOTIFICATION = "CALL_NOTIFICATION"
    const val CALL_SCREEN_NOTIFICATION = "CALL_SCREEN_NOTIFICATION"
    const val LOCKED_IMAGE = "LOCKED_IMAGE"



    const val KILL_SCREEN = "KILL_SCREEN"
    const val FOR_GAMES = "FOR_GAMES"
    const val ENABLE_POPUP = "ENABLE_POPUP"
    const val CALL_INITIALIZED = "CALL_INITIALIZED"
    const val FROM_NOTIFICATION_CLICK = "FROM_NOTIFICATION_CLICK"
    const val FROM_COHOST_NOTIFICATION_CLICK = "FROM_COHOST_NOTIFICATION_CLICK"
    const val NotificationChatDeleteAction = "NotificationChatDeleteAction"
    const val MESSAGE_UNLOCKED = "MESSAGE_UNLOCKED"
    const val GROUP_CHAT_NOTIFICATION_REFRESH = "GROUP_CHAT_NOTIFICATION_REFRESH"
    const val MESSAGE_RECEIVED = "MESSAGE_RECEIVED"
    const val NOTIFICATION_REFRESH = "NOTIFICATION_REFRESH"
    const val END_STREAM = "END_STREAM"
    const val PAUSE = "PAUSE"
    const val UNPAUSE = "UNPAUSE"

    const val LIVESTREAM_KICK = "LIVESTREAM_KICK"
    const val LIVESTREAM_BAN = "LIVESTREAM_BAN"
    const val  MAKE_ONLINE = "MAKE_ONLINE"
    const val  MAKE_OFFLINE = "MAKE_OFFLINE"
    const val END_COHOSTING = "END_COHOSTING"

}
