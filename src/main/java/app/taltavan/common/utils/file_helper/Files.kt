package app.taltavan.common.utils.file_helper

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import app.taltavan.common.utils.FileHandler

object Files {

    /**
     * A file uri gives its own path; other content is copied into the app's files (keeping its
     * type's extension) and the copy's path is returned, or null if it cannot be read.
     */
    fun getPathFromURI(context: Context, uri: Uri): String? {
        // A uri with no scheme is treated as a plain file path.
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        // The extension comes from the MIME type, then from the uri text, then "tmp".
        val extension = context.contentResolver.getType(uri)
            ?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
            ?: MimeTypeMap.getFileExtensionFromUrl(uri.toString()).ifEmpty { "tmp" }
        // Each copy gets a timestamped name so that earlier picks survive. A null from the save is
        // passed through.
        return FileHandler.saveFileFromUri(
            context, uri, "Picked", "File_" + System.currentTimeMillis(), extension
        )?.path
    }
}
