/*
 * Holds one app-configuration record that Gson reads from JSON, filling each constructor property
 * from the key named in its @SerializedName annotation. Most properties are plain booleans,
 * numbers and strings. The seven policy and form link strings, plus appUrl and appMode, are
 * declared nullable so that a missing or null key can be stored. The computed properties at the
 * end give callers non-null versions of those seven links.
 */
package app.taltavan.data.model

import com.google.gson.annotations.SerializedName

data class AppModel(

    @SerializedName("appUrl")
    val appUrl: String?,

    @SerializedName("createdAt")
    val createdAt: String,

    @SerializedName("creationDate")
    val creationDate: String,

    @SerializedName("deleted")
    val deleted: Boolean,

    @SerializedName("forcedUpdate")
    val forcedUpdate: Boolean,

    @SerializedName("id")
    val id: Long,

    @SerializedName("live")
    val live: Boolean,

    @SerializedName("name")
    val name: String,

    @SerializedName("packageId")
    val packageId: String,

    @SerializedName("otpLogin")
    val otpLogin: Boolean,

    @SerializedName("firebaseOtp")
    val firebaseOtp: Boolean,

    @SerializedName("googleLogin")
    val googleLogin: Boolean,

    @SerializedName("truecallerLogin")
    val truecallerLogin: Boolean,

    @SerializedName("deviceLogin")
    val deviceLogin: Boolean,

    @SerializedName("registrationForm")
    val registrationForm: Boolean,

    @SerializedName("updateDate")
    val updateDate: String,

    @SerializedName("updatedAt")
    val updatedAt: String,

    @SerializedName("appMode")
    val appMode: String?,

    @SerializedName("version")
    val version: Long,

    @SerializedName("otpWaitTime")
    val otpWaitTime: Int,

    @SerializedName("livestreaming")
    val livestreaming: Boolean,

    @SerializedName("unlockedPicCount")
    val unlockedPicCount: Int,

    @SerializedName("gameWallet")
    val gameWallet: Boolean,

    @SerializedName("hideCallRates")
    val hideCallRates: Boolean,

    @SerializedName("hideStreamerPics")
    val hideStreamerPics: Boolean,

    @SerializedName("hidePremiumStreamers")
    val hidePremiumStreamers: Boolean,

    @SerializedName("hideMyLanguageStreamers")
    val hideMyLanguageStreamers: Boolean,

    @SerializedName("hideCallRate30Streamers")
    val hideCallRate30Streamers: Boolean,

    @SerializedName("grievanceForm")
    val grievanceForm: String?,

    @SerializedName("privacyPolicy")
    val privacyPolicy: String?,

    @SerializedName("termsAndConditions")
    val termsAndConditions: String?,

    @SerializedName("pricingPolicy")
    val pricingPolicy: String?,

    @SerializedName("communityGuidelines")
    val communityGuidelines: String?,

    @SerializedName("complianceStatement")
    val complianceStatement: String?,

    @SerializedName("contentModerationPolicy")
    val contentModerationPolicy: String?,

    @SerializedName("enableScreenshots")
    val enableScreenshots: Boolean,

    @SerializedName("newGstUI")
    val newGstUI: Boolean,

    @SerializedName("blockLivestreamUnpaidUserMessage")
    val blockLivestreamUnpaidUserMessage: Boolean,

    @SerializedName("cohostingEnabled")
    val cohostingEnabled: Boolean,

    @SerializedName("adjustTracking")
    val adjustTracking: Boolean,

    @SerializedName("supportChatOnlyVip")
    val supportChatOnlyVip: Boolean,

    @SerializedName("tickets")
    val tickets: Boolean,

    @SerializedName("streamerDescriptionType")
    val streamerDescriptionType: Int
) {
    // Each getter is recomputed on every read and turns a null link into an empty string; for
    // example, a response without privacyPolicy makes getPrivacyPolicy return "" instead of null.
    // appUrl and appMode have no such fallback.
    val getGrievanceFrom get() = grievanceForm ?: ""
    val getPrivacyPolicy get() = privacyPolicy ?: ""
    val getTermsAndConditions get() = termsAndConditions ?: ""
    val getPricingPolicy get() = pricingPolicy ?: ""
    val getCommunityGuidelines get() = communityGuidelines ?: ""
    val getComplianceStatement get() = complianceStatement ?: ""
    // These getters are declared in the class body and have no backing field, so they are left out
    // of equals, hashCode, copy and toString, and Gson neither reads nor writes them.
    val getContentModerationPolicy get() = contentModerationPolicy ?: ""
}
