/*
 * Holds one user's profile, balances, flags and KYC details as decoded from JSON, with each
 * property bound to its JSON key through Gson's SerializedName. The helper methods only read
 * properties and never change state. Most of them turn the comma-separated strings in profilePic
 * or kycData.idProof into lists of entries. Each call builds a new list, so callers may edit a
 * returned list without touching the user. chatId is the one mutable property, and because it sits
 * in the primary constructor it takes part in the generated equals, hashCode and copy.
 */
package app.taltavan.data.model

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("aboutMe") val aboutMe: String?,
    @SerializedName("authToken") val authToken: Any?,
    @SerializedName("beansBalance") val beansBalance: Int,
    @SerializedName("callCount") val callCount: Int?,
    @SerializedName("busy") val busy: Boolean,
    @SerializedName("randomCalls") val randomCalls: Boolean,
    @SerializedName("disableSupportChat") val disableSupportChat: Boolean,
    @SerializedName("onlyPremiumUsers") val onlyPremiumUsers: Boolean,
    @SerializedName("firstRechargeDone") val firstRechargeDone: Boolean,
    @SerializedName("coinsBalance") val coinsBalance: Int,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("creationDate") val creationDate: String,
    @SerializedName("currentUserFollowingThisUser") val currentUserFollowingThisUser: Boolean,
    @SerializedName("deleted") val deleted: Boolean,
    @SerializedName("clearData") val clearData: Boolean,
    @SerializedName("displayRate") val displayRate: Int,
    @SerializedName("dob") val dob: String?,
    @SerializedName("auditionVideo") val auditionVideo: String?,
    @SerializedName("selfie") val selfie: String?,
    @SerializedName("gcmId") val gcmId: String,
    @SerializedName("gender") val gender: String,
    @SerializedName("streamer") val streamer: Boolean,
    @SerializedName("taltavanAdmin") val taltavanAdmin: Boolean,
    @SerializedName("vip") val vip: Boolean,
    @SerializedName("vipExpiryTime") val vipExpiryTime: String?,
    @SerializedName("displayCity") val displayCity: Boolean,
    @SerializedName("streamerStatus") val streamerStatus: String?,
    @SerializedName("userType") val userType: String,
    @SerializedName("id") val id: Long,
    @SerializedName("rechargeCount") val rechargeCount: Int,
    @SerializedName("supportChatId") val supportChatId: Long,
    @SerializedName("notificationChatId") val notificationChatId: Long,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("introVideo") val introVideo: String?,
    @SerializedName("mobile") val mobile: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("age") val age: Int,
    @SerializedName("active") val active: Boolean,
    @SerializedName("online") val online: Boolean,
    @SerializedName("onlineTime") val onlineTime: Any?,
    @SerializedName("profilePic") val profilePic: String?,
    @SerializedName("rate") val rate: Int,
    @SerializedName("chatId") var chatId: Long?,
    @SerializedName("updateDate") val updateDate: String,
    @SerializedName("updatedAt") val updatedAt: String,
    @SerializedName("vpa") val vpa: String,
    @SerializedName("marketingReferrer") val marketingReferrer: String?,
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lon") val lon: Double?,
    @SerializedName("levelDetails") val levelDetails: LevelDetails?,
    @SerializedName("banDetails") val banDetails: BanDetails?,
    @SerializedName("referralCode") val referralCode: String?,
    @SerializedName("levelName") val levelName: String?,
    @SerializedName("thisUserFollowingCurrentUser") val thisUserFollowingCurrentUser: Boolean,
    @SerializedName("currentUserReferredThisUser") val currentUserReferredThisUser: Boolean,
    @SerializedName("streamerEarningFromThisUser") val streamerEarningFromThisUser: Int,

    @SerializedName("cardType") val cardType: String?,
    @SerializedName("maxLevelName") val maxLevelName: String?,
    @SerializedName("maxLevelId") val maxLevelId: Long?,
    @SerializedName("levelId") val levelId: Long?,
    @SerializedName("score") val score: Float,
    @SerializedName("cardUsed") val cardUsed: Boolean,
    @SerializedName("cardPurchased") val cardPurchased: Boolean,
    @SerializedName("languages") val languages: ArrayList<LanguageResponse>,
    @SerializedName("interests") val interests: ArrayList<InterestResponse>,
    @SerializedName("profileInterests") val profileInterests: ArrayList<ProfileInterests>,
    @SerializedName("totalRechargeAmount") val totalRechargeAmount: Long,
    @SerializedName("audioCalls") val audioCalls: Boolean,
    @SerializedName("livestreamEnabled") val livestreamEnabled: Boolean,
    @SerializedName("conversionRate") val conversionRate: Float?,
    @SerializedName("referredBy") val referredBy: String?,
    @SerializedName("notExclusive") val notExclusive: Boolean?,
    @SerializedName("hideAge") val hideAge: Boolean,
    @SerializedName("noCallsDuringLivestream") val noCallsDuringLivestream: Boolean,
    @SerializedName("kycData") val kycData: KycData?,
    @SerializedName("rateControl") val rateControl: Boolean

    ) {



        // Returns the first comma-separated entry of profilePic, or an empty string when
        // profilePic is null or empty; for example "a.jpg,b.jpg" gives "a.jpg".
        fun getProfile(): String {
            if (profilePic.isNullOrEmpty())
                return ""
            // Entries are not trimmed, so "a.jpg, b.jpg" yields " b.jpg" as its second entry, and
            // a leading comma makes the first entry an empty string.
            val profiles = profilePic.split(",");
           if(profiles.isNotEmpty()) {
               return profiles[0]
           }
            else
                return ""
        }

    // Returns every entry of profilePic in stored order, empty entries included; for example
    // "a,,b" gives ["a", "", "b"], while a null or empty profilePic gives an empty list.
    fun getPictures(): List<String> {
        if (profilePic.isNullOrEmpty())
            return arrayListOf()
        val profiles = profilePic.split(",");
        if(profiles.isNotEmpty()) {
            // toMutableList builds a new list, so changes made by the caller do not reach
            // profilePic.
            return profiles.toMutableList()
        }
        else
            return arrayListOf()
    }

    // Splits kycData.idProof on commas; a null kycData or a null or empty idProof yields an empty
    // list, and the result matches getIdProofPictures for the same data.
    fun getKycPictures(): List<String>{
        if(kycData?.idProof.isNullOrEmpty())
            return arrayListOf()
        val idProofs = kycData?.idProof?.split(",")
        if(idProofs?.isNotEmpty() == true)
            return idProofs.toMutableList()
        else
            return arrayListOf()
    }

    // Always returns a new empty list, whatever kycData holds.
    fun getPanPictures(): List<String>{
        return arrayListOf()
    }

    // Always false for any instance, regardless of which fields are set.
    fun isEmpty(): Boolean {
        return false
    }

    // True when any one of name, dob or gender is null or empty; for example a user with a name
    // and gender but a null dob counts as empty.
    fun isDetailEmpty(): Boolean {
        return name.isNullOrEmpty() || dob.isNullOrEmpty() || gender.isNullOrEmpty()
    }

    // Maps each language entry to its lowercase name in list order, keeping duplicates; an empty
    // languages list gives an empty result.
    fun selectedLanguages(): List<String> {
        if(languages.isEmpty())
            return arrayListOf()
        val selectedLanguages = arrayListOf<String>()
        languages.forEach {
            // Kotlin's lowercase() uses the root locale, so the result does not depend on the
            // device language.
            selectedLanguages.add(it.language.lowercase())
        }
        return selectedLanguages
    }

    // Uses the same parse as getKycPictures: entries come back untrimmed and in stored order.
    fun getIdProofPictures(): List<String>{
        if (kycData?.idProof.isNullOrEmpty())
            return arrayListOf()
        val idProofs = kycData?.idProof?.split(",")
        if(idProofs?.isNotEmpty() == true)
            return idProofs.toMutableList()
        else
            return arrayListOf()
    }

    // Works like getProfile but wraps the result in a list: "a.jpg,b.jpg" gives ["a.jpg"], and a
    // null or empty profilePic gives an empty list rather than a list holding an empty string.
    fun getProfilePicture(): List<String> {
        if (profilePic.isNullOrEmpty())
            return arrayListOf()
        val profiles = profilePic.split(",");
        if(profiles.isNotEmpty()) {
            return arrayListOf(profiles[0])
        }
        else
            return arrayListOf()
    }


}
