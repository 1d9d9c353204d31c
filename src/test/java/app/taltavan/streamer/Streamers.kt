package app.taltavan.streamer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import app.taltavan.R
import app.taltavan.app
import app.taltavan.await
import app.taltavan.common.di.AppModule
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.KycApplyBody
import app.taltavan.data.model.LoginModel
import app.taltavan.data.model.LoginResponse
import app.taltavan.databinding.ActivityHomeBinding
import app.taltavan.nextActivity
import app.taltavan.nextStartedIntent
import app.taltavan.service.RetrofitInstance
import app.taltavan.ui.SplashActivity
import app.taltavan.ui.home.BaseActivity
import app.taltavan.ui.home.StreamerHomeActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Signs in with Google as [email] with the device's push token and stores the session as the login screen does, on a device that
 * allows camera and storage.
 */
internal fun signIn(email: String): LoginResponse {
    shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    // Reads the push token at once, so it must already be available.
    val token = FirebaseMessaging.getInstance().token.result
    val login = await { RetrofitInstance.getLoginService(app()).validateWithGoogle(LoginModel(payload = email, gcmId = token)).execute() }.body()!!
    SharedPref.setString(app(), "AUTH_TOKEN", login.authToken)
    SharedPref.setString(app(), "ACCOUNT_ID", "${login.id}")
    // The role follows the streamer flag in the answer.
    SharedPref.setString(app(), "USER_ROLE", if (login.streamer) "STREAMER" else "USER")
    SharedPref.setString(app(), "LOGIN_RESPONSE", Gson().toJson(login))
    return login
}

/**
 * Built afresh for each call; the tests switch AUTH_TOKEN between calls and expect the next call
 * to act as that account.
 */
internal fun api() = AppModule.provideApiService(AppModule.provideOkHttpClient(app()))

internal fun metadata() = await { api().getUserDetails() }.body()!!

/**
 * A null PAN submits the KYC without one.
 */
internal fun submitKyc(pan: String?) =
    await { api().applyStreamerKyc(KycApplyBody(pan, "", "Test Name", "HDFC0001234", "12345678", 0, null)) }

/** From the launcher to the streamer's home. */
internal fun openHome(): StreamerHomeActivity {
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    return nextActivity().get() as StreamerHomeActivity
}

/**
 * first throws if no item has exactly that title.
 */
internal fun BaseActivity<ActivityHomeBinding>.menu(title: String) {
    val menu = binding.toolbar.menu
    (menu as MenuBuilder).performItemAction((0 until menu.size()).map(menu::getItem).first { it.title == title }, 0)
}

/** Taps the picker's add button and answers the gallery with a small JPEG. */
internal fun pickPicture(activity: Activity, picker: View) = answerGallery(activity, picker.findViewById(R.id.add_button))

/** Taps [button] and answers the gallery it opens with a small JPEG. */
internal fun answerGallery(activity: Activity, button: View) {
    // The same cache file serves every call and is overwritten each time.
    val file = File(app().cacheDir, "proof.jpg")
    file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
    button.performClick()
    // Answers the intent the button started, as the gallery would.
    shadowOf(activity).receiveResult(nextStartedIntent(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
}

/** A shown amount ("₹81", "₹81.0") as a number. */
internal fun amount(text: CharSequence) = text.filter { it.isDigit() || it == '.' }.toString().toDouble()
