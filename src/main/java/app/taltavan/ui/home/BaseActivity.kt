/*
 * Provides a generic view-binding base activity: each subclass supplies its binding through
 * inflateLayout, and onCreate then copies session values from shared preferences into
 * companion-object fields that act as process-wide state. The account id is also written to the
 * saved-instance bundle and read back on recreation, where it overrides the preference value.
 */
package app.taltavan.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.taltavan.common.utils.sharedpref.SharedPref
import com.miritec.EntryPointActivity
import com.miritec.ExitPointActivity

/**
 * The binding is assigned in onCreate, so reading it before super.onCreate has run throws
 * UninitializedPropertyAccessException.
 */
abstract class BaseActivity<B : ViewBinding> : AppCompatActivity() {
    lateinit var binding: B
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because the content view is the binding's root.
        binding = inflateLayout(layoutInflater)
        setContentView(binding.root)

        role = SharedPref.getString(this, "USER_ROLE")!!
        // The three role flags are exclusive: role "AGENT" sets only isAgent, and a role matching
        // none of them leaves all three false.
        isStreamer = role == "STREAMER"
        isAgent = role == "AGENT"
        isUser = role == "USER"
        isAdmin = SharedPref.getBoolean(this, "IS_ADMIN")
        accountId = SharedPref.getString(this, "ACCOUNT_ID")!!
        isNotLive = SharedPref.getBoolean(this, "IS_LIVE")
        isLiveStreaming = SharedPref.getBoolean(this, "LIVE_STREAMING")
        // Falls back to 1 when the key is absent, not to the companion default of 0.
        rupeeToBean = SharedPref.getInt(this, "RUPEE_TO_BEAN", 1)
        streamerDescriptionType =
            SharedPref.getInt(this, "STREAMER_DESCRIPTION", 0)
        // On first launch the bundle is null and the preference value stays; after recreation the
        // value saved by onSaveInstanceState wins.
        accountId = savedInstanceState?.getString("userId") ?: accountId
        isPaymentAppMode = SharedPref.getBoolean(this, "IS_PAYMENT_APP_MODE")
        // Payment app mode forces view type 1 and ignores the stored preference.
        currentListViewType =
            if (!isPaymentAppMode) SharedPref.getInt(
                this,
                "CURRENT_LIST_VIEW_TYPE",
                1
            ) else 1
    }


    abstract fun inflateLayout(layoutInflater: LayoutInflater): B

    /**
     * Only the given bits change: on ORs them in, off masks them out with the inverse. Example:
     * flags 0b0110, bits 0b0010, on=false gives 0b0100. Reassigning attributes applies the change
     * to the window.
     */
    open fun setWindowFlag(activity: Activity, bits: Int, on: Boolean) {
        val win: Window = activity.window
        val winParams: WindowManager.LayoutParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }


    override fun onStart() {
        super.onStart()
    }


    private fun openEntryPointScreen() {

        val intent = Intent(this, EntryPointActivity::class.java)

        startActivity(intent)

    }

    private fun openExitPointActivity() {

        val intent = Intent(this, ExitPointActivity::class.java)

        startActivity(intent)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("userId", accountId)
    }

    /**
     * One copy is shared by every subclass instance and is overwritten each time any of them runs
     * onCreate; the defaults here hold only until then.
     */
    companion object {
        var isStreamer = false
        @JvmStatic
        var accountId = ""
        var isAdmin = false
        @JvmStatic
        var role = "USER"
        var isNotLive = false
        @JvmStatic
        var rupeeToBean = 0
        @JvmField
        var isAgent = false
        @JvmField
        var isUser = false
        @JvmField
        var isLiveStreaming = false
        @JvmField
        var streamerDescriptionType = 0
        @JvmField
        var currentListViewType = 1
        @JvmField
        var isPaymentAppMode = false
    }
}
