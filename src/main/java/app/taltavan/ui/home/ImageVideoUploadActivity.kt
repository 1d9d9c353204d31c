/*
 * Handles one video at a time. Setting the pending field blocks new picks until the compression
 * listener calls resetValues, either directly or through addVideo. The flow runs from the upload
 * button to the system picker, then compress, then VideoCompressor, and finally to
 * ImageVideoCompressionListener. That listener calls back into progressDialogPercent, addVideo or
 * hideProgressDialog. The status TextView is the only progress display.
 */
package app.taltavan.ui.home

import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.taltavan.R
import app.taltavan.common.utils.FileUriUtils
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.abedelazizshe.lightcompressorlibrary.VideoQuality
import com.abedelazizshe.lightcompressorlibrary.config.AppSpecificStorageConfiguration
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import java.io.File

/**
 * Picks videos and compresses each before upload; ImageVideoCompressionListener reports the
 * progress and the compressed file back here, and the compressed paths are kept in [videos].
 */
class ImageVideoUploadActivity : AppCompatActivity() {

    private val videos = ArrayList<String>()
    private var pending: Uri? = null
    private lateinit var status: TextView
    /**
     * The picker is registered as a property initializer so it exists before the activity starts.
     * A cancelled pick yields null and leaves nothing pending.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(::compress) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_video_upload)
        status = findViewById(R.id.status_text)
        // Taps are ignored while a compression is still pending.
        findViewById<TextView>(R.id.uploadVideo).setOnClickListener { if (pending == null) picker.launch("video/*") }
    }

    private fun compress(uri: Uri) {
        pending = uri
        // The resolved file supplies the output name (its name without extension) and is handed to
        // the listener for reporting.
        val file = File(FileUriUtils.getRealPath(this, uri))
        progressDialogPercent(0f)
        // Output goes to app-specific storage under "my-videos", at low quality.
        VideoCompressor.start(
            context = this,
            uris = listOf(uri),
            appSpecificStorageConfiguration = AppSpecificStorageConfiguration("my-videos"),
            configureWith = Configuration(VideoQuality.LOW, false, listOf(file.nameWithoutExtension)),
            listener = ImageVideoCompressionListener(this, file)
        )
    }

    fun progressDialogPercent(percent: Float) {
        // The percent is truncated, not rounded, so 42.7 shows as "42%".
        status.text = "${getString(R.string.compressing)} ${percent.toInt()}%"
    }

    fun hideProgressDialog() {
        status.text = ""
    }

    /** Clears the pending pick, so another video can be chosen. */
    fun resetValues() {
        pending = null
    }

    /**
     * The path is appended and the pick unblocked. After a second video the status reads, for
     * example, "clip.mp4: 2 ready".
     */
    fun addVideo(file: File, path: String) {
        videos.add(path)
        resetValues()
        status.text = "${file.name}: ${videos.size} ready"
    }
}
