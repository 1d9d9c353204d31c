package app.taltavan.common.utils.file_helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import timber.log.Timber

object ImageConverter {

    /**
     * Returns a JPEG of the image at path: the path itself for a .jpg/.jpeg, otherwise a converted
     * copy in the cache (the original path if conversion fails).
     */
    fun convertImageToJpg(context: Context, path: String): String {
        // The check ignores case, so "photo.JPG" is returned untouched.
        if (path.endsWith(".jpg", true) || path.endsWith(".jpeg", true)) return path
        return try {
            // An image that cannot be decoded is returned as it is.
            val bitmap = BitmapFactory.decodeFile(path) ?: return path
            // The name keeps the source's base name, so "a.png" and "a.webp" both write "a.jpg"
            // and the second overwrites the first.
            val file = File(context.cacheDir, File(path).nameWithoutExtension + ".jpg")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            file.path
        } catch (e: Exception) {
            Timber.e(e, "convertImageToJpg")
            path
        }
    }
}
