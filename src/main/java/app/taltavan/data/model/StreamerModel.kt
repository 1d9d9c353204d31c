/*
 * Holds one user's profile as Gson fills it from JSON keys named by each SerializedName
 * annotation, with a few var flags the app changes after loading. The picture helpers split the
 * comma-separated profilePic string and may put facePic first. isLive combines this user's live
 * flag with the shared BaseActivity.isLiveStreaming switch. Every helper reads the current field
 * values, so no call order is needed.
 */
package app.taltavan.data.model

import app.taltavan.ui.home.BaseActivity
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class StreamerModel(
	@SerializedName("aboutMe")
	val aboutMe: String?,

	@SerializedName("age")
	val age: Int?,

	@SerializedName("currentUserFollowingThisUser")
	var currentUserFollowingThisUser: Boolean,

	@SerializedName("streamerEarningFromThisUser")
	var streamerEarningFromThisUser: Int,

	@SerializedName("streamer")
	val streamer: Boolean,

	@SerializedName("vip")
	val vip: Boolean,

	@SerializedName("streamerStatus")
	val streamerStatus: String?,

	@SerializedName("id")
	val id: Long,

	@SerializedName("introVideo")
	var introVideo: String?,

	@SerializedName("levelDetails")
	val levelDetails: LevelDetails?,

	@SerializedName("levelName")
	val levelName: String?,

	@SerializedName("name")
	val name: String?,

	@SerializedName("gender")
	val gender: String,

	@SerializedName("profilePic")
	val profilePic: String?,

	@SerializedName("displayRate")
	val displayRate: Int,

	@SerializedName("onlineTime")
	val onlineTime: String?,

	@SerializedName("online")
	var online: Boolean,

	@SerializedName("busy")
	var busy: Boolean,

	@SerializedName("live")
	var live: Boolean,


	@SerializedName("reviewDetails")
	val reviewDetails: ReviewDetails?,

	@SerializedName("taltavanAdmin")
	val taltavanAdmin: Boolean,

	@SerializedName("avatar")
	val avatar: String?,

	@SerializedName("fake")
	val fake: Boolean,

	@SerializedName("balance")
	val balance: Int,

	@SerializedName("vipCallRate")
	val vipCallRate: Int,

	@SerializedName("chatId")
	var chatId: Long?,

	@SerializedName("newUser")
	val newUser: Boolean,

	@SerializedName("recommended")
	val recommended: Boolean,

	@SerializedName("banned")
	val banned: Boolean,

	@SerializedName("onlyPremiumUsers")
	val onlyPremiumUsers: Boolean,

	@SerializedName("mobile")
	val mobile: String?,

	@SerializedName("videoCallCount")
	val videoCallCount: Int,

	@SerializedName("callCount")
	val callCount: Int,

	@SerializedName("followerCount")
	val followerCount: Int,

	@SerializedName("rechargeCount")
	val rechargeCount: Int,

	@SerializedName("city")
	val city: String?,

	@SerializedName("languages")
	val languages: ArrayList<String>?,

	@SerializedName("interests")
	val interests: ArrayList<String>?,

	@SerializedName("lastMessage")
	val lastMessage: GroupModel?,

	@SerializedName("weeklyBeansEarning")
	val weeklyBeansEarning: Long?,

	@SerializedName("score")
	val score: Float?,

	@SerializedName("forbiddenCase")
	val forbiddenCase: Int?,

	@SerializedName("offlineTime")
	val offlineTime: String?,

	@SerializedName("facePic")
	val facePic: String?,

	@SerializedName("profileInterests")
	var profileInterests: ArrayList<ProfileInterests>?,

	@SerializedName("audioCalls")
	val audioCalls: Boolean,

	@SerializedName("audioRate")
	val audioRate: Int,

	@SerializedName("audioUserRate")
	val audioUserRate: Int,

	@SerializedName("audioVipRate")
	val audioVipRate: Int,

	@SerializedName("livestreamId")
	var livestreamId: Long?,

	@SerializedName("livestreamDetails")
	var livestreamDetails: LivestreamDetails?,

	@SerializedName("mediaList")
	val mediaList: ArrayList<MediaFile>,

	var showDislike: Boolean = false
) {
	// Declared in the body rather than the constructor, so equals, hashCode, toString and copy
	// ignore it, and a copy starts with false.
	var showLike: Boolean = false

	// Face picture unless forceProfile is set, otherwise the first of the comma-separated profile pictures
	fun getProfile(forceProfile: Boolean = false): String? {
		// Every path in this block returns, so the code below runs only when facePic is null. With
		// facePic "" and profilePic "a,b" the result is "a".
		facePic?.let {
			return if (it.isNotEmpty() && !forceProfile) {
				facePic
			} else {
				// An empty or null profilePic gives "", so this method never returns null.
				if(profilePic.isNullOrEmpty()) {
					""
				} else {
					// A leading comma gives an empty first entry: ",a" yields "".
					profilePic.split(",").let { list ->
						if (list.isNotEmpty()) {
							list[0]
						} else {
							""
						}
					}
				}
			}
		}
		return if(profilePic.isNullOrEmpty()) {
			""
		} else {
			profilePic.split(",").let {
				if (it.isNotEmpty()) {
					it[0]
				} else {
					""
				}
			}
		}
	}

	// Returns every comma-separated entry in order, including empty ones: "a,,b" gives [a, "", b].
	fun getPictures(): List<String>  {
		return if(profilePic.isNullOrEmpty()) {
			arrayListOf()
		} else {
			profilePic.split(",").let {
				if (it.isNotEmpty()) {
					it.toMutableList()
				} else {
					arrayListOf()
				}
			}
		}
	}

	fun getProfilePictures(): List<String>  {
		// Returns empty at once only if profilePic is null or empty and facePic is exactly "". A
		// null facePic falls through to the else branch.
		return if (profilePic.isNullOrEmpty() && facePic?.isEmpty() == true)  {
			arrayListOf()
		} else {
			// Splitting "" gives one empty entry, so profilePic "" with facePic null returns [""].
			// A null profilePic gives an empty list and drops facePic.
			val list = profilePic?.split(",")?.toMutableList()
			if (list.isNullOrEmpty()) {
				arrayListOf()
			}else {
				// facePic is put first even when it is "". For example, "f" with "a,b" gives [f,
				// a, b].
				facePic?.let {
					list.add(0, it)
				}
				list
			}
		}
	}

	/** isLive() in the property form the list screens read and set; setting it sets live. */
	var isLive: Boolean
		// The JvmName keeps this getter from clashing on the JVM with the isLive() function below.
		@JvmName("isLiveProperty") get() = isLive()
		// Writes only live. Reading still needs isLiveStreaming, so setting true can read back
		// false.
		@JvmName("setLiveProperty") set(value) { live = value }

	fun isLive(): Boolean {
		// Both the app-wide streaming switch and this user's flag must be true.
		return BaseActivity.isLiveStreaming && live
	}

	fun hasCommonLanguages(list1: List<String>): Boolean {
		// Only this user's languages are lowercased. Caller entries are compared as given, so
		// ["hindi"] matches "Hindi" but ["Hindi"] does not.
		val set = list1.toSet()
		languages?.let {
			for (language in it) {
				if (set.contains(language.lowercase(Locale.ROOT))) {
					return true
				}
			}
		}
		// This is also the result when languages is null or empty.
		return false
	}

}
