package app.taltavan.common.utils.dialog

import android.app.AlertDialog
import android.content.Context
import com.github.drjacky.imagepicker.listener.DismissListener

object DialogHelper {

    /**
     * Asks where a picture should come from: listener gets true for the camera, false for the
     * gallery; dismissListener hears every close of the dialog.
     */
    fun showChooseAppDialog(
        context: Context,
        cancelable: Boolean,
        listener: (Boolean) -> Unit,
        dismissListener: DismissListener
    ) {
        AlertDialog.Builder(context)
            .setTitle("Choose from")
            .setItems(arrayOf("Camera", "Gallery")) { _, which -> listener(which == 0) }
            .setCancelable(cancelable)
            .setOnDismissListener { dismissListener.onDismiss() }
            .show()
    }
}
