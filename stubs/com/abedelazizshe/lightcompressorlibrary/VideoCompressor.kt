// Stand-in for LightCompressor: no transcoding here; each video is copied as is into app-specific storage.
package com.abedelazizshe.lightcompressorlibrary

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.abedelazizshe.lightcompressorlibrary.config.AppSpecificStorageConfiguration
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import java.io.File

object VideoCompressor {

    @JvmStatic
    fun start(
        context: Context,
        uris: List<Uri>,
        isStreamable: Boolean = false,
        appSpecificStorageConfiguration: AppSpecificStorageConfiguration? = null,
        configureWith: Configuration,
        listener: CompressionListener
    ) {
        val main = Handler(Looper.getMainLooper())
        // Unlike LightCompressor, which encodes to the configured quality and can make streamable
        // output, quality and isStreamable are ignored here, and onCancelled is never called.
        Thread {
            uris.forEachIndexed { index, uri ->
                main.post { listener.onStart(index) }
                try {
                    val dir = File(context.filesDir, appSpecificStorageConfiguration?.subFolderName ?: "").apply { mkdirs() }
                    val name = configureWith.videoNames.getOrNull(index) ?: "video_${System.currentTimeMillis()}"
                    val out = File(dir, if (name.endsWith(".mp4")) name else "$name.mp4")
                    val input = if (uri.scheme == null || uri.scheme == "file") File(uri.path!!).inputStream()
                    else context.contentResolver.openInputStream(uri) ?: error("cannot read $uri")
                    input.use { i -> out.outputStream().use { i.copyTo(it) } }
                    listener.onProgress(index, 100f)
                    main.post { listener.onSuccess(index, out.length(), out.path) }
                } catch (e: Exception) {
                    main.post { listener.onFailure(index, e.message ?: "compression failed") }
                }
            }
        }.start()
    }
}
