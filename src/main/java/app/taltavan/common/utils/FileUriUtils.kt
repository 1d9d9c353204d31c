package app.taltavan.common.utils

import android.content.Context
import android.net.Uri
import app.taltavan.common.utils.file_helper.Files

/**
 * Callers get an empty string rather than null, so check emptiness before using the path.
 */
object FileUriUtils {

    /**
     * A file path for uri: its own path for a file uri, else the path of a local copy; "" when
     * the content cannot be read.
     */
    fun getRealPath(context: Context, uri: Uri): String = Files.getPathFromURI(context, uri) ?: ""
}
