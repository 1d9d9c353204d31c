package app.taltavan.data.model

import java.io.Serializable

/**
 * The defaults give a no-argument constructor, so fields missing from the JSON keep these values.
 */
data class LanguageResponse(val id: Int = 0, val language: String = "", val nativeName: String = "")

/**
 * Like LanguageResponse, missing fields read as 0 or "".
 */
data class InterestResponse(val id: Int = 0, val interest: String = "")

/**
 * A profile-interest category and its tags. The locally built "Interests" entry sets only name and
 * isOthers, and gets its tags afterwards.
 */
data class ProfileInterests(
    val id: Int = 0,
    val name: String = "",
    val categoryId: Int = 0,
    val categoryName: String = "",
    val isOthers: Boolean = false,
    var tags: ArrayList<Tags> = arrayListOf(),
)

/** A tag of a profile-interest category; tags made from plain interests carry interest instead. */
data class Tags(
    val id: Int = 0,
    var selected: Boolean = false,
    val name: String? = null,
    val categoryId: Int? = null,
    val categoryName: String? = null,
    val interest: String? = null,
)

/**
 * streamerRate reads as 0 when the field is absent.
 */
data class LevelDetails(val name: String? = null, val streamerRate: Int = 0)

class BanDetails

class Avatar

data class ReviewDetails(val rating: Float? = null)

class Review

class ReviewTag

class ReviewBody

/** A picture or video of a streamer, also handed to the media slider as a Serializable list. */
data class MediaFile(
    val id: Long = 0,
    val userId: Long = 0,
    val mediaUrl: String? = null,
    val mediaLocalPath: String? = null,
    val mediaType: String? = null,
    val fileName: String? = null,
) : Serializable

class MediaFileBody

class UserDetailBody

/** streamer/update/profile: only the fields that change are sent (Gson skips nulls). */
data class StreamerProfileBody(
    val name: String? = null,
    val aboutMe: String? = null,
    val gender: String? = null,
    val profilePic: String? = null,
    val pictures: String? = null,
    val introVideo: String? = null,
)

class ApplyStreamerBody

class ReportBody

class AgentModel
