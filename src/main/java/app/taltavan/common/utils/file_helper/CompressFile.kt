package app.taltavan.common.utils.file_helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import timber.log.Timber

object CompressFile {

    /**
     * Re-encodes the image at uri as a JPEG of the given quality in the cache and returns its
     * path; if that fails, the original path is returned.
     */
    fun getCompressedImageFile(uri: Uri, context: Context, quality: Int): String {
        return try {
            // If the stream cannot be opened or decoded, the same fallback path is returned as on
            // an exception.
            val bitmap = context.contentResolver.openInputStream(uri)
                ?.use { BitmapFactory.decodeStream(it) } ?: return uri.path ?: uri.toString()
            // The millisecond timestamp keeps earlier results from being overwritten.
            val file = File(context.cacheDir, "compressed_${System.currentTimeMillis()}.jpg")
            // quality is the JPEG quality, from 0 to 100.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            file.path
        } catch (e: Exception) {
            Timber.e(e, "getCompressedImageFile")
            uri.path ?: uri.toString()
        }
    }
}
