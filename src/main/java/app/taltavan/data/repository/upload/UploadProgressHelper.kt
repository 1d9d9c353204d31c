package app.taltavan.data.repository.upload

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.widget.ProgressBar

/** A dialog showing how far a file upload has got, in percent. */
class UploadProgressHelper(private val context: Context, private val activity: Activity) {
    private var dialog: AlertDialog? = null
    private var progressBar: ProgressBar? = null

    /** Builds a fresh dialog at 0 %, shown with the first progress value. */
    fun setProgressDialog() {
        // Drops any dialog still showing, so two never stack.
        dismiss()
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        dialog = AlertDialog.Builder(activity).setView(progressBar).setCancelable(false).create()
    }

    fun progressDialogPercent(percent: Float) {
        // Showing a dialog for a finishing activity can throw, so the update is skipped.
        if (activity.isFinishing) return
        if (dialog == null) setProgressDialog()
        // Truncates toward zero, so 99.9 shows as 99.
        progressBar?.progress = percent.toInt()
        if (dialog?.isShowing == false) dialog?.show()
    }

    fun dismiss() {
        if (dialog?.isShowing == true) dialog?.dismiss()
    }
}
