package app.taltavan.common.utils

import android.content.Context
import android.net.Uri
import java.io.File
import timber.log.Timber

object FileHandler {

    /**
     * Copies what uri points at into the app's files under folder, as "name.extension". Returns
     * the copy, or null when uri is null or cannot be read.
     */
    fun saveFileFromUri(context: Context, uri: Uri?, folder: String, name: String, extension: String): File? {
        uri ?: return null
        return try {
            // getExternalFilesDir gives null when external storage is unavailable; the copy then
            // goes to internal files.
            val dir = context.getExternalFilesDir(folder) ?: File(context.filesDir, folder)
            dir.mkdirs()
            // outputStream truncates, so an existing file with the same name is overwritten.
            val file = File(dir, "$name.$extension")
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file
        } catch (e: Exception) {
            Timber.e(e, "saveFileFromUri")
            null
        }
    }
}
