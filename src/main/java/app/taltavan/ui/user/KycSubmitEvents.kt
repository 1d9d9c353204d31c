package app.taltavan.ui.user

import android.widget.Toast
import androidx.lifecycle.ViewModelProvider

/**
 * The KYC screen's events, from the same UserViewModel its `by viewModels()` holds: the loaded
 * details prefill the form and a saved KYC closes the screen.
 */
internal suspend fun observeEventBlock(activity: KycSubmitActivity) {
    // Same ViewModelStore, so this is the instance the activity already holds. userEvent is a
    // StateFlow: each new collect first gets the current event again, and collect never returns.
    ViewModelProvider(activity)[UserViewModel::class.java].userEvent.collect { event ->
        when (event) {
            is UserViewModel.UserEvent.UserSuccess -> activity.prefillData(event.data)
            is UserViewModel.UserEvent.StreamerSuccess -> activity.finish()
            is UserViewModel.UserEvent.Failure -> Toast.makeText(activity, event.error, Toast.LENGTH_SHORT).show()
        }
    }
}
