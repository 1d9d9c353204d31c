/*
 * Collects the text keys the app uses to store and read its settings, flags and counters, kept as
 * constants in one object so that code spells each key by name instead of retyping it.
 * AdjustAnalyticsHelper, for one, passes ADJUST_TRACKING_ENABLED to SharedPref.getBoolean, so the
 * string value is what reaches the store and the constant's name is only how code refers to it.
 * Every value here is distinct, and every value matches its constant's name except IS_NOT_LIVE and
 * IS_LIVE.
 */
package app.taltavan.common.utils.sharedpref

/**
 * Keys carry no type: whether an entry holds a boolean, a number or text is set only by the calls
 * that read and write it, so every caller of one key has to use the same type.
 */
object PrefKeys {

    /**
     * Changing a value here moves every caller that uses the constant to a different entry;
     * anything already kept under the old text is no longer reached through this name, so treat
     * the values as fixed once they are in use.
     */
    const val OTP_LOGIN = "OTP_LOGIN"
    const val OTP_WAIT_TIME = "OTP_WAIT_TIME"
    const val GOOGLE_LOGIN = "GOOGLE_LOGIN"
    const val TRUE_CALLER_LOGIN = "TRUE_CALLER_LOGIN"
    const val DEVICE_LOGIN = "DEVICE_LOGIN"

    const val ON_BOARD = "ON_BOARD"
    const val IS_ADMIN = "IS_ADMIN"
    const val AUTH_TOKEN = "AUTH_TOKEN"
    const val SUPPORT_CHAT_ID = "SUPPORT_CHAT_ID"
    /**
     * APP_OPEN_COUNT, LANGUAGE_APP_OPEN_COUNT and VERIFICATION_APP_OPEN_COUNT name three separate
     * entries, so a write to one leaves the other two as they were.
     */
    const val APP_OPEN_COUNT = "APP_OPEN_COUNT"
    const val MOBILE_NUMBER_VERIFIED = "MOBILE_NUMBER_VERIFIED"
    const val IS_VIP = "IS_VIP"
    const val IS_COHOST_ENABLED = "IS_COHOST_ENABLED"
    const val LANGUAGE_APP_OPEN_COUNT = "LANGUAGE_APP_OPEN_COUNT"
    const val LANGUAGE_HIDE_POPUP = "LANGUAGE_HIDE_POPUP"
    const val VERIFICATION_APP_OPEN_COUNT = "VERIFICATION_APP_OPEN_COUNT"
    const val VERIFICATION_HIDE_POPUP = "VERIFICATION_HIDE_POPUP"
    const val USER_COUNT_IN_ROOM = "USER_COUNT_IN_ROOM"
    const val SHOW_SUPPORT_CHAT = "SHOW_SUPPORT_CHAT"
    const val DISABLE_SUPPORT_CHAT = "DISABLE_SUPPORT_CHAT"
    const val LIVE_STREAMING = "LIVE_STREAMING"
    const val IP_DETAILS = "IP_DETAILS"
    const val LOCATION_PERMISSION_ASKED = "LOCATION_PERMISSION_ASKED"
    const val APP_ACCESS = "APP_ACCESS"
    const val SHOW_GAMES = "SHOW_GAMES"
    const val SHOW_BONUS = "SHOW_BONUS"
    const val USER_ROLE = "USER_ROLE"

    //AGENT ID
    const val ACCOUNT_ID = "ACCOUNT_ID"
    const val AGENT_BROADCAST_CHAT_ID = "AGENT_BROADCAST_CHAT_ID"
    const val STREAMER_BROADCAST_CHAT_ID = "STREAMER_BROADCAST_CHAT_ID"
    const val INTEREST_KEY_TEXT = "INTEREST_KEY_TEXT"
    const val STREAMER_STATUS = "STREAMER_STATUS"
    /**
     * The text "IS_LIVE" belongs to IS_NOT_LIVE, while IS_LIVE further down holds "LIVE"; these
     * are two separate entries, so code must pick the constant by its name and never build the key
     * from text.
     */
    const val IS_NOT_LIVE = "IS_LIVE"
    const val CALL_PING_DURATION = "CALL_PING_DURATION"

    //FIREBASE
    const val FIREBASE_OTP = "FIREBASE_OTP"

    //MISSED USER
    const val MISSED_USER_PENALTY_TIMEOUT = "MISSED_USER_PENALTY_TIMEOUT"

    //ADDRESS CHANGE
    const val ADDRESS_CHANGED = "ADDRESS_CHANGED"

    //LIVE STREAMING
    const val IS_LIVE = "LIVE"

    //VIP DISCOUNT
    const val VIP_DISCOUNT = "VIP_DISCOUNT"

    //TERMS AND CONDITIONS
    const val TERMS_AND_CONDITIONS = "TERMS_AND_CONDITIONS"

    //PRIVACY POLICY
    const val PRIVACY_POLICY = "PRIVACY_POLICY"

    //GRIEVANCE FORM URL
    const val GRIEVANCE_FORM_URL = "GRIEVANCE_FORM_URL"

    //CHAT UNLOCK AMOUNT
    const val UNLOCK_CHAT = "UNLOCK_CHAT"

    //RUPEE TO BEAN
    const val RUPEE_TO_BEAN = "RUPEE_TO_BEAN"

    //NON IMPORTANT NOTIFICATION
    const val LAST_NON_IMPORTANT_NOTIFICATION_SAVE_TIME = "LAST_NON_IMPORTANT_NOTIFICATION_SAVE_TIME"
    /**
     * Sits next to LAST_NON_IMPORTANT_NOTIFICATION_SAVE_TIME but is its own entry; nothing here
     * ties the two values together or fixes their units.
     */
    const val NON_IMPORTANT_NOTIFICATION_TIME_GAP = "NON_IMPORTANT_NOTIFICATION_TIME_GAP"

    //SHOW LOW RATE STREAMERS
    const val SHOW_LOW_RATE = "SHOW_LOW_RATE"

    //Race Game - Permium User
    const val PREMIUM_USER_WALLET_BALANCE = "PREMIUM_USER_WALLET_BALANCE"
    const val RACE_GAME_USER_BET_AMOUNT = "RACE_GAME_USER_BET_AMOUNT"
    const val SHIPPING_DETAILS = "SHIPPING_DETAILS"
    const val NEW_GST_UI = "NEW_GST_UI"
    const val THREE_PIC_UI = "THREE_PIC_UI"

    //Content Moderation
    const val CONTENT_MODERATION_POLICY = "CONTENT_MODERATION_POLICY"
    const val COMMUNITY_GUIDELINES = "COMMUNITY_GUIDELINES"
    /**
     * USER_BET_AMOUNT, RACE_GAME_USER_BET_AMOUNT and TEEN_PATTI_GAME_USER_BET_AMOUNT are three
     * distinct entries, and MAX_BET_AMOUNT is a fourth; an amount saved under one is not seen when
     * reading another.
     */
    const val USER_BET_AMOUNT = "USER_BET_AMOUNT"
    const val TEEN_PATTI_GAME_USER_BET_AMOUNT = "TEEN_PATTI_GAME_USER_BET_AMOUNT"
    const val MAX_BET_AMOUNT = "MAX_BET_AMOUNT"
    const val USE_GAME_WALLET = "USE_GAME_WALLET"
    const val RACE_GAME_SOUND_ENABLED = "RACE_GAME_SOUND_ENABLED"
    const val NAV_CHANGE_REFLECTED = "NAV_CHANGE_REFLECTED"
    const val USER_DETAILS_AVAILABLE = "USER_DETAILS_AVAILABLE"
    const val LOGIN_RESPONSE = "LOGIN_RESPONSE"
    const val ENABLE_SCREENSHOTS= "ENABLE_SCREENSHOTS"
    const val USER_LANGUAGES= "USER_LANGUAGES"
    const val SELECTED_LANGUAGE= "SELECTED_LANGUAGE"
    const val MUTE_BTN_CLICK = "MUTE_BTN_CLICK"
    const val VIDEO_MUTE_BTN_CLICK = "VIDEO_MUTE_BTN_CLICK"
    const val CAMERA_SWITCH_BTN_CLICK= "CAMERA_SWITCH_BTN_CLICK"
    const val REMOTE_USER_CAMERA_STATE= "REMOTE_USER_CAMERA_STATE"
    const val IS_RAZORPAY= "IS_RAZORPAY"
    const val START_TIME= "START_TIME"
    const val WATCH_VIDEO_PERCENTAGE= "WATCH_VIDEO_PERCENTAGE"
    const val GIFT_COUNTS= "GIFT_COUNTS"
    const val CHAT_GIFT_EARNING_LIMIT= "CHAT_GIFT_EARNING_LIMIT"
    const val VIP_PLAN= "VIP_PLAN"
    const val HIDE_MY_LANGUAGE_STREAMERS= "HIDE_MY_LANGUAGE_STREAMERS"
    const val HIDE_PREMIUM_STREAMERS= "HIDE_PREMIUM_STREAMERS"
    const val HIDE_STREAMER_PICS= "HIDE_STREAMER_PICS"
    const val UNLOCK_CHAT_DAYS= "UNLOCK_CHAT_DAYS"
    const val MESSAGE_UNLOCK_AMOUNT= "MESSAGE_UNLOCK_AMOUNT"
    const val VIP_UNLOCK_AMOUNT= "VIP_UNLOCK_AMOUNT"
    const val TALKTIME_CURRENCY_SIGN= "TALKTIME_CURRENCY_SIGN"
    const val HIDE_CALL_RATE= "HIDE_CALL_RATE"
    const val HIDE_CALL_RATE_30_STREAMERS= "HIDE_CALL_RATE_30_STREAMERS"
    const val SCREEN_UNLOCK_COUNT= "SCREEN_UNLOCK_COUNT"
    const val DISCLAIMER_TEXT= "DISCLAIMER_TEXT"
    const val COMPLIANCE_STATEMENT= "COMPLIANCE_STATEMENT"
    const val PRICING_POLICY= "PRICING_POLICY"
    const val IS_EASE_BUZZ= "IS_EASE_BUZZ"
    const val IS_PHONE_PE= "IS_PHONE_PE"
    const val SELECTED_GENDER="SELECTED_GENDER"
    const val FROM_AGE="FROM_AGE"
    const val TO_AGE="TO_AGE"
    const val TECNO_ISSUE_DETECTED="TECNO_ISSUE_DETECTED"
    const val LIST_EMPTY="LIST_EMPTY"
    const val CHAT_COUNT="CHAT_COUNT"
    const val FIRST_RECHARGE_DONE="FIRST_RECHARGE_DONE"
    const val BLOCK_LIVESTREAM_UNPAID_USER_MESSAGE="BLOCK_LIVESTREAM_UNPAID_USER_MESSAGE"
    const val BOT_FILE="BOT_FILE"
    const val SUPPORT_CHAT_ONLY_FOR_VIP="SUPPORT_CHAT_ONLY_FOR_VIP"
    const val UNBLOCK_REQUEST_CHARGE="UNBLOCK_REQUEST_CHARGE"
    const val USER_LEVEL_TO_UNLOCK_GAMES="USER_LEVEL_TO_UNLOCK_GAMES"
    const val UNLOCKED_PICS_COUNT="UNLOCKED_PICS_COUNT"
    const val SELECTED_SORT_BY="SELECTED_SORT_BY"
    const val CURRENT_LIST_VIEW_TYPE="CURRENT_LIST_VIEW_TYPE"
    const val SHOW_PAID_USERS="SHOW_PAID_USERS"
    const val IS_PAYMENT_APP_MODE="IS_PAYMENT_APP_MODE"
    const val STREAMER_DESCRIPTION="STREAMER_DESCRIPTION"
    const val HIDE_FAKE_TAB="HIDE_FAKE_TAB"
    const val VIDEO_SCREEN_MESSAGE_TIME="VIDEO_SCREEN_MESSAGE_TIME"
    const val SHOW_USER_LOCATION="SHOW_USER_LOCATION"
    const val REFERRER="REFERRER"
    const val NOTIFICATION_CHAT_ID="NOTIFICATION_CHAT_ID"
    const val SPEAKER_BTN= "SPEAKER_BTN"
    /**
     * Read through SharedPref.getBoolean in AdjustAnalyticsHelper.setValueToAdjustSdkToEnabled,
     * and the result becomes isAdjustSdkEnabled, which decides whether any Adjust call in that
     * helper goes ahead; whatever getBoolean yields for an entry never written is what turns
     * Adjust on or leaves it off.
     */
    const val ADJUST_TRACKING_ENABLED= "ADJUST_TRACKING_ENABLED"
    const val ADJUST_ADID= "ADJUST_ADID"
    const val ADJUST_ADVERTISEMENT_ID= "ADJUST_ADVERTISEMENT_ID"
    const val PREF_KEY_APP_AUTO_START= "PREF_KEY_APP_AUTO_START"
    const val TICKETS = "TICKETS"
    /**
     * A new key needs a value that no other constant here already uses; a repeated value would
     * make two names share one stored entry, so each would overwrite the other.
     */
    const val RATING_GIVEN = "RATING_GIVEN"
}
