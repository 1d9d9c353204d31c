/*
 * Collects userEvent for as long as the calling coroutine runs, and fills the profile screen on
 * UserSuccess.
 */
package app.taltavan.ui.user

import android.widget.Toast

/** Applies the profile events to the edit-profile screen while it collects. */
internal suspend fun UserViewModel.collectEvents(activity: MyProfileActivity) {
    // Because userEvent is a StateFlow, the current event is applied as soon as collection starts,
    // before any newer one.
    userEvent.collect { event ->
        when (event) {
            is UserViewModel.UserEvent.UserSuccess -> with(event.data.user) {
                activity.prefillData(event.data)
                activity.setUpChosenInterestList(interests)
                activity.setUpChosenLanguageList(languages)
                activity.showCityStatus(displayCity)
                activity.showAgeStatus(hideAge)
            }
            is UserViewModel.UserEvent.StreamerSuccess -> activity.updateStreamer()
            is UserViewModel.UserEvent.Failure -> {
                // On Failure the upload progress is closed before the error toast.
                activity.uploadProgressHelper?.dismiss()
                Toast.makeText(activity, event.error, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
