package app.taltavan.db

import androidx.room.TypeConverter
import app.taltavan.data.model.GroupModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object CustomTypeConverter {
    /** A JSON list of chat messages (as passed between screens) back to its models. */
    @TypeConverter
    @JvmStatic
    fun fromGroupString(value: String?): List<GroupModel>? =
        value?.let { Gson().fromJson(it, object : TypeToken<List<GroupModel>>() {}.type) }
}
