/*
 * Relays video compression callbacks to the upload activity. Success, failure and cancellation all
 * hide the progress dialog; success also passes the original file and the output path to addVideo,
 * and failure resets the activity's values. Only progress updates are posted to the UI thread.
 */
package app.taltavan.ui.home

import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import java.io.File
import timber.log.Timber

class ImageVideoCompressionListener(
    private val activity: ImageVideoUploadActivity,
    private val file: File
) : CompressionListener {
    override fun onStart(index: Int) {

    }

    override fun onSuccess(index: Int, size: Long, path: String?) {
        activity.hideProgressDialog()
        Timber.e("onSuccess: %s", path)
        // A null path hides the dialog but adds no video.
        if (path != null) {
            activity.addVideo(file, path)
        }
    }

    override fun onFailure(index: Int, failureMessage: String) {
        Timber.e("onFailure: %s", failureMessage)
        activity.hideProgressDialog()
        activity.resetValues()
    }

    override fun onProgress(index: Int, percent: Float) {
        activity.runOnUiThread {
            Timber.e("run: progressPercent %s", percent)
            activity.progressDialogPercent(percent)
        }
    }

    override fun onCancelled(index: Int) {
        activity.hideProgressDialog()
    }
}
