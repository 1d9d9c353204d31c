package app.taltavan.common.utils.sharedpref

import android.content.Context
import android.content.SharedPreferences

/**
 * All stored values live in one preferences file. A missing key (or a null context) reads as "",
 * false or 0 unless the caller passes its own default.
 */
object SharedPref {
    private const val FILE_NAME = "taltavan_prefs"

    /**
     * A null context gives null preferences, so reads return the default and writes do nothing.
     */
    private fun prefs(context: Context?): SharedPreferences? =
        context?.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun getString(context: Context?, key: String, default: String = ""): String =
        prefs(context)?.getString(key, default) ?: default

    fun getBoolean(context: Context?, key: String, default: Boolean = false): Boolean =
        prefs(context)?.getBoolean(key, default) ?: default

    /**
     * Reading a key that was stored with another type throws ClassCastException.
     */
    fun getInt(context: Context?, key: String, default: Int = 0): Int =
        prefs(context)?.getInt(key, default) ?: default

    /**
     * A null value removes the key, so the next read returns the default.
     */
    fun setString(context: Context?, key: String, value: String?) {
        // apply writes to disk in the background. The new value can be read straight away.
        prefs(context)?.edit()?.putString(key, value)?.apply()
    }

    fun setBoolean(context: Context?, key: String, value: Boolean) {
        prefs(context)?.edit()?.putBoolean(key, value)?.apply()
    }

    fun setInt(context: Context?, key: String, value: Int) {
        prefs(context)?.edit()?.putInt(key, value)?.apply()
    }
}
