/*
 * Builds the embedded module's splash activity, then steps the main looper forward to check that
 * it starts the entry point and finishes only after a delay. It also calls the module's URL reader
 * against the test server from StandIn.ensure() and against bad addresses. The two tests share no
 * state.
 */
package app.taltavan.miritec

import android.graphics.drawable.AnimationDrawable
import android.os.Looper
import android.widget.ImageView
import app.taltavan.StandIn
import app.taltavan.app
import com.miritec.EntryPointActivity
import com.miritec.ExitPointActivity
import com.miritec.R
import com.miritec.viewmodels.DownloadUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The embedded com.miritec module: its splash moving on, and its URL reader. */
@RunWith(RobolectricTestRunner::class)
class MiritecTest {
    @Test
    fun splashAnimatesThenMovesOnToTheEntryPoint() {
        val splash = Robolectric.buildActivity(ExitPointActivity::class.java).setup().get()
        assertTrue((splash.findViewById<ImageView>(R.id.load_image).drawable as AnimationDrawable).isRunning)
        // After 1900 ms nothing has been started and the splash is not finishing, so the move-on
        // comes later than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(shadowOf(app()).nextStartedActivity)
        assertFalse(splash.isFinishing)
        // 200 ms more, 2100 ms in all, is enough for the entry point to start and the splash to
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(EntryPointActivity::class.java.name, shadowOf(app()).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun readUrlReadsTheBodyWithoutLineBreaksAndEmptyOnFailure() {
        val base = StandIn.ensure().baseUrl
        val body = DownloadUrl().readUrl(base + "login/app-details")
        // The reply is the server's JSON, and what the reader returns must contain no newline
        // characters.
        assertTrue(body, body.startsWith("{") && body.contains("\"packageId\":\"app.soulmate\"") && !body.contains("\n"))
        // A missing page and a string that is not a URL both come back as an empty string, not as
        // an exception.
        assertEquals("", DownloadUrl().readUrl(base + "no/such/page"))
        assertEquals("", DownloadUrl().readUrl("not a url"))
    }
}
