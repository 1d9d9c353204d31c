/*
 * Runs a camera and microphone preview check. Once the permission request ends, it turns the
 * camera on, connects the stored account as a streamer user through ZEGOSDKManager and, on
 * success, joins a newly made RTC room so the preview layout shows the local user.
 * requestPermissionIfNeeded skips the system prompt when everything is already held, and otherwise
 * picks explanation and settings messages by which permissions are denied. Failures at the connect
 * or join step show a reason dialog with the error code. The SDK follows the activity's pause and
 * resume and is torn down in onDestroy.
 */
package app.taltavan.ui.misc

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import app.taltavan.R
import app.taltavan.common.utils.ZEGOSDKConstants
import app.taltavan.common.utils.helper_functions.CrashLogHelper
import app.taltavan.common.utils.helper_functions.DialogHelper
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.databinding.ActivityDeviceTestingBinding
import app.taltavan.ui.login.LoginActivity

import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.permissionx.guolindev.request.PermissionBuilder
import com.cyvalin.zegosdk.ZEGOSDKManager

import im.zego.zim.entity.ZIMError
import im.zego.zim.enums.ZIMErrorCode

import java.util.UUID

import timber.log.Timber

class DeviceTestingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDeviceTestingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceTestingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The stored account ID is the only per-user part of the user ID and name built below,
        // e.g. ID 42 gives "streamer_42" and "streamer_name_42".
        val myId: String? = SharedPref.getString(this, "ACCOUNT_ID")
        // The granted flag and lists in this callback are not read, so the camera and connect
        // steps run whenever the request finishes.
        requestPermissionIfNeeded(listOf(CAMERA, RECORD_AUDIO)) { _, _, _ ->
            ZEGOSDKManager.getInstance().enableCamera(true)
            val userID: String = "streamer_$myId"
            val userName: String = "streamer_name_$myId"
            // The beauty service is set up only when LoginActivity.isVitok is true, and it ties
            // faceUnityView to the preview layout's texture view.
            if (LoginActivity.isVitok) {
                ZEGOSDKManager.getInstance()
                    .initBeautyService(binding.faceUnityView, binding.previewLayout.getTextureView())
            }
            // connectUser takes a result callback for the login, then a trailing second callback
            // that shows the failure dialog with its code after a space.
            ZEGOSDKManager.getInstance()
                .connectUser(
                    userID,
                    userName,
                    { zimError: ZIMError ->
                        if (zimError.code == ZIMErrorCode.SUCCESS) {
                            // Room and stream IDs are fresh random UUIDs, so each test run gets a
                            // room and stream not shared with earlier runs.
                            val roomID: String = UUID.randomUUID().toString()
                            val streamID: String = UUID.randomUUID().toString()
                            // joinRTCRoom likewise takes a result callback and a trailing second
                            // callback, and that second callback also shows the failure dialog.
                            ZEGOSDKManager.getInstance()
                                .joinRTCRoom(roomID, streamID, { errorCode: Int, pWriter: Any? ->
                                    if (errorCode == 0) {
                                        binding.faceUnityView.visibility = View.VISIBLE
                                        binding.previewLayout.setUserID(userID, false)

                                    } else {
                                        // A non-zero join code is appended directly after the
                                        // failure message with no space, e.g. code 3 gives the
                                        // message followed by "3". It is also sent to the crash
                                        // log.
                                        DialogHelper.showReasonDialog(
                                            this,
                                            getString(R.string.video_call_failed),
                                            "${getString(R.string.video_failed_message)}$errorCode",
                                            {}
                                        )
                                        CrashLogHelper.logError("Zego connection join error $errorCode")
                                    }
                                }) { streamId: String?, errorCode: Int ->
                                    DialogHelper.showReasonDialog(
                                        this,
                                        getString(R.string.video_call_failed),
                                        "${getString(R.string.video_failed_message)} $errorCode",
                                        {}
                                    )
                                }
                        } else {
                            // A ZIM login result other than SUCCESS is logged to the crash log and
                            // to Timber, and it shows the dialog, so no room is joined.
                            CrashLogHelper.logError("Zego join error ${zimError.code}")
                            DialogHelper.showReasonDialog(
                                this,
                                getString(R.string.video_call_failed),
                                "${getString(R.string.video_failed_message)} ${zimError.code}",
                                {}
                            )
                            Timber.e("Zego join error ${zimError.code}")
                        }
                    }
                ) { s: String?, errorCode: Int ->
                    DialogHelper.showReasonDialog(
                        this,
                        getString(R.string.video_call_failed),
                        "${getString(R.string.video_failed_message)} $errorCode",
                        {}
                    )
                }
        }

        // Closing only finishes the activity. All SDK teardown happens in onDestroy.
        binding.close.setOnClickListener {
            this.finish()
        }
    }


    private fun initAndSignInZEGOSDK() {
        ZEGOSDKManager.getInstance().initSDK(
            application,
            ZEGOSDKConstants.appID, ZEGOSDKConstants.appSign,
            "app.soulmate"
        )
    }


    /**
     * When every permission is already held, requestCallback gets true, the full list and an empty
     * denied list at once. Otherwise the request goes through PermissionX, and its final result is
     * passed on unchanged. With a null callback the result is dropped.
     */
    private fun requestPermissionIfNeeded(permissions: List<String>, requestCallback: RequestCallback?) {
        var isAllGranted: Boolean = true
        // Each permission is checked, and one missing permission is enough to take the PermissionX
        // path.
        for (permission: String in permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false
            }
        }

        if (isAllGranted) {
            requestCallback?.onResult(true, permissions, ArrayList())
            return
        }

        val pb: PermissionBuilder = PermissionX.init(this).permissions(permissions)

        // With one requested permission, the message follows whichever of CAMERA or RECORD_AUDIO
        // is denied. With several, one denied permission gets its own message and two or more get
        // the combined one. For example, asking for CAMERA and RECORD_AUDIO with only RECORD_AUDIO
        // denied gives permission_explain_mic. A lone denied permission other than these two gives
        // an empty message.
        pb.onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
            val message: String = if (permissions.size == 1) {
                if (deniedList.contains(CAMERA)) {
                    getString(R.string.permission_explain_camera)
                } else if (deniedList.contains(RECORD_AUDIO)) {
                    getString(R.string.permission_explain_mic)
                } else {
                    ""
                }
            } else {
                if (deniedList.size == 1) {
                    if (deniedList.contains(CAMERA)) {
                        getString(R.string.permission_explain_camera)
                    } else if (deniedList.contains(RECORD_AUDIO)) {
                        getString(R.string.permission_explain_mic)
                    } else {
                        ""
                    }
                } else {
                    getString(R.string.permission_explain_camera_mic)
                }
            }
            scope.showRequestReasonDialog(deniedList, message, getString(R.string.ok))
        }
        // The same choice of message is used here for the dialog that sends the user to system
        // settings, with the settings_ strings and a settings button.
        pb.onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
            val message: String = if (permissions.size == 1) {
                if (deniedList.contains(CAMERA)) {
                    getString(R.string.settings_camera)
                } else if (deniedList.contains(RECORD_AUDIO)) {
                    getString(R.string.settings_mic)
                } else {
                    ""
                }
            } else {
                if (deniedList.size == 1) {
                    if (deniedList.contains(CAMERA)) {
                        getString(R.string.settings_camera)
                    } else if (deniedList.contains(RECORD_AUDIO)) {
                        getString(R.string.settings_mic)
                    } else {
                        ""
                    }
                } else {
                    getString(R.string.settings_camera_mic)
                }
            }
            scope.showForwardToSettingsDialog(deniedList, message, getString(R.string.settings))
        }
        pb.request { isAllGranted1: Boolean, grantedList: List<String>, deniedList: List<String> ->
            requestCallback?.onResult(isAllGranted1, grantedList, deniedList)
        }
    }


    /**
     * Teardown disconnects the user, releases the preview layout, stops publishing local audio and
     * video, leaves the RTC room and clears the RTC event handler, in that order.
     */
    override fun onDestroy() {
        super.onDestroy()
        ZEGOSDKManager.getInstance().disconnectUser()
        binding.previewLayout.onDestroy()
        ZEGOSDKManager.getInstance().stopPublishLocalAudioVideo()
        ZEGOSDKManager.getInstance().leaveRTCRoom()
        ZEGOSDKManager.getInstance().setRTCEventHandler(null)
    }


    /**
     * Pause and resume are forwarded to the shared ZEGOSDKManager instance so that it tracks this
     * activity's foreground state.
     */
    override fun onPause() {
        super.onPause()
        ZEGOSDKManager.getInstance().onPause()
    }


    override fun onResume() {
        super.onResume()
        ZEGOSDKManager.getInstance().onResume()
    }
}
