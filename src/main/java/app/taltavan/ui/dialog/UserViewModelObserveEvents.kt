package app.taltavan.ui.dialog

import android.widget.Toast
import app.taltavan.ui.user.UserViewModel

/** A done withdrawal runs the dialog's onSuccess and closes it; a failure is shown. */
internal suspend fun UserViewModel.observeEvents(dialog: WithdrawDialog) {
    // The when covers only these two events; any other event type is ignored.
    userEvent.collect { event ->
        when (event) {
            is UserViewModel.UserEvent.StreamerSuccess -> {
                // onSuccess runs before the dismiss, while the dialog is still attached.
                dialog.onSuccess?.invoke()
                // Allowing state loss lets the dismiss go through even after the host's state has
                // been saved.
                dialog.dismissAllowingStateLoss()
            }
            is UserViewModel.UserEvent.Failure -> Toast.makeText(dialog.requireContext(), event.error, Toast.LENGTH_SHORT).show()
        }
    }
}
