package app.taltavan.ui.misc

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.CheckBox
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.helper_functions.DialogHelper
import app.taltavan.data.model.SuccessModel
import app.taltavan.data.repository.account.AccountRepository
import app.taltavan.data.repository.user.UserRepository
import app.taltavan.databinding.ActivitySettingsBinding
import app.taltavan.ui.home.BaseActivity
import app.taltavan.ui.login.LoginActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The account's settings: the block list, sign out and account deletion (both end on the login
 * screen). Streamers also get the device test and their call settings, shown as user/metadata has
 * them and saved on each tap; these rows stay hidden for other roles.
 */
@AndroidEntryPoint(BaseActivity::class)
class SettingsActivity : Hilt_SettingsActivity<ActivitySettingsBinding>() {

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var accountRepository: AccountRepository

    override fun inflateLayout(layoutInflater: LayoutInflater) = ActivitySettingsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.blockListBtn.setOnClickListener { startActivity(Intent(this, BlockListActivity::class.java)) }
        // The session is cleared only after the server accepts the request. A failure shows a
        // toast, and the user stays signed in.
        binding.logOutBtn.setOnClickListener { signOutAfter { userRepository.logOut() } }
        binding.deleteAccount.setOnClickListener {
            // Deletion runs only after the user confirms in the dialog.
            DialogHelper.showReasonDialog(this, "", "Are you sure you want to delete your account?", true) {
                signOutAfter { userRepository.deleteAccount() }
            }
        }
        with(binding) {
            // These rows show for streamers and are hidden for every other role.
            listOf(testingBtn, onlyPremiumUserCallParentLayout, viewBelowOnlyPremiumCall, noLivestreamCallParentLayout,
                viewBelowNoLivestreamCall, audioCallParentLayout, randomCallParentLayout).forEach { it.isVisible = isStreamer }
        }
        // Non-streamers stop here, so the user details are never fetched for them.
        if (!isStreamer) return
        binding.testingBtn.setOnClickListener { startActivity(Intent(this, DeviceTestingActivity::class.java)) }
        lifecycleScope.launch {
            val result = accountRepository.getUserDetails()
            // Without a user, a toast shows and the checkboxes stay unset with no listener, so
            // taps save nothing.
            val user = result.data?.user ?: return@launch toast(result.message ?: getString(R.string.error_unknown))
            setting(binding.onlyPremiumUserCallCheckbox, user.onlyPremiumUsers, userRepository::onlyPremiumUserCall)
            setting(binding.noLivestreamCallCheckbox, user.noCallsDuringLivestream, userRepository::noCallsDuringLivestream)
            setting(binding.audioCallCheckbox, user.audioCalls, userRepository::audioCalls)
            setting(binding.randomCallCheckbox, user.randomCalls, userRepository::randomCalls)
        }
    }

    /** Shows [checkbox] as [value] and saves it with [save] whenever it is tapped. */
    private fun setting(checkbox: CheckBox, value: Boolean, save: suspend (Boolean) -> Resource<SuccessModel>) {
        // The box is set before the listener is attached. An OnClickListener fires only on taps
        // anyway, so showing the stored value saves nothing.
        checkbox.isChecked = value
        checkbox.setOnClickListener {
            lifecycleScope.launch {
                // This reads the state after the tap has toggled it. A failure only shows a toast,
                // and the box keeps the tapped state.
                val result = save(checkbox.isChecked)
                if (result !is Resource.Success) toast(result.message ?: getString(R.string.error_unknown))
            }
        }
    }

    /** Runs [request] and, once the server has taken it, clears the session and opens the login screen. */
    private fun signOutAfter(request: suspend () -> Resource<SuccessModel>) = lifecycleScope.launch {
        val result = request()
        // Only a successful request ends on the login screen.
        if (result is Resource.Success) Helper.signOut(this@SettingsActivity, LoginActivity::class.java)
        else toast(result.message ?: getString(R.string.error_unknown))
    }
}
