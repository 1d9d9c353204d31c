package app.taltavan.common.utils.helper_functions

import android.app.AlertDialog
import android.content.Context

object DialogHelper {

    interface Listener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    /**
     * A Yes/No question; cancelable lets a tap outside or Back close it without an answer.
     */
    fun showReasonDialog(context: Context?, title: String, message: String, cancelable: Boolean, listener: Listener) {
        // A null context, for example from a detached fragment, shows nothing and calls no
        // listener.
        context ?: return
        // An empty title becomes null, so no title area is shown.
        AlertDialog.Builder(context)
            .setTitle(title.ifEmpty { null })
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton("Yes") { _, _ -> listener.onPositiveClick() }
            .setNegativeButton("No") { _, _ -> listener.onNegativeClick() }
            .show()
    }

    /** The same question where only Yes needs handling. */
    fun showReasonDialog(context: Context?, title: String, message: String, cancelable: Boolean, onYes: () -> Unit) =
        showReasonDialog(context, title, message, cancelable, object : Listener {
            override fun onPositiveClick() = onYes()
            // No needs no handling, and the dialog simply closes.
            override fun onNegativeClick() {}
        })

    /** A notice with one OK button; onOk runs when it is pressed. */
    fun showReasonDialog(context: Context?, title: String, message: String, onOk: () -> Unit) {
        // The dialog stays cancelable, so Back or an outside tap closes it without calling onOk.
        context ?: return
        AlertDialog.Builder(context)
            .setTitle(title.ifEmpty { null })
            .setMessage(message)
            .setPositiveButton("OK") { _, _ -> onOk() }
            .show()
    }
}
