package app.taltavan.common.utils.helper_functions

import android.content.Context
import android.media.MediaPlayer
import androidx.annotation.RawRes

/**
 * Plays one game sound at a time; a new sound stops the one playing.
 */
class SoundManager(private val context: Context) {
    private var player: MediaPlayer? = null

    fun playSound(@RawRes sound: Int) {
        stop()
        // create returns null when the sound cannot be loaded, and then nothing plays.
        player = MediaPlayer.create(context, sound)?.apply {
            // Only the current player releases itself, because a replaced player was already
            // released by stop.
            setOnCompletionListener { if (player === it) this@SoundManager.stop() }
            start()
        }
    }

    fun stop() {
        player?.run {
            if (isPlaying) stop()
            release()
        }
        player = null
    }

    fun release() = stop()
}
