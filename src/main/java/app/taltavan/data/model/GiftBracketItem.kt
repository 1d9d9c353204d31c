/*
 * Describes one named gift bracket as Gson reads it, with an integer amount range, a deleted flag
 * and record timestamps.
 */
package app.taltavan.data.model

import com.google.gson.annotations.SerializedName

/**
 * Both timestamp pairs, createdAt with creationDate and updatedAt with updateDate, stay as
 * unparsed strings, so callers must parse them before comparing or formatting.
 */
data class GiftBracketItem(
	@SerializedName("id")
	val id: Long,
	@SerializedName("deleted")
	val deleted: Boolean,
	@SerializedName("createdAt")
	val createdAt: String,
	@SerializedName("creationDate")
	val creationDate: String,
	@SerializedName("updatedAt")
	val updatedAt: String,
	@SerializedName("updateDate")
	val updateDate: String,
	@SerializedName("name")
	val name: String,
	@SerializedName("lowerAmount")
	val lowerAmount: Int,
	@SerializedName("upperAmount")
	val upperAmount: Int,
)
