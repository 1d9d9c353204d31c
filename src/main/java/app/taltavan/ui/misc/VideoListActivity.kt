/*
 * Lists the help videos fetched for the role stored in SharedPref under USER_ROLE. The
 * RecyclerView's inline adapter reads the videos field directly. The list starts empty and is
 * redrawn once the fetch ends, whether it succeeds or fails. A tap opens MediaSliderActivity with
 * that one video and reports it as watched in the background. The ✓ mark comes from the server's
 * watched flag, so it only appears after a later fetch.
 */
package app.taltavan.ui.misc

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.asListRow
import app.taltavan.common.utils.custom.mediaslider.MediaSliderActivity
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.label
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.MediaFile
import app.taltavan.data.model.VideoModel
import app.taltavan.data.repository.account.AccountRepository
import app.taltavan.service.ApiService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.await
import timber.log.Timber

/**
 * The explainer videos for this account's role (user, streamer or agent). A tap plays the video
 * and marks it watched.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class VideoListActivity : Hilt_VideoListActivity() {

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var apiService: ApiService

    /**
     * Backing list for the adapter; it is filled once in onCreate and never cleared.
     */
    private val videos = arrayListOf<VideoModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Help videos"
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = videos.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(parent.context.label("", 16f).asListRow()) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val video = videos[position]
                (holder.itemView as TextView).text = (if (video.watched) "✓ " else "▶ ") + (video.title ?: "Video ${position + 1}")
                holder.itemView.setOnClickListener { play(video) }
            }
        }
        setContentView(list)
        lifecycleScope.launch {
            val result = accountRepository.getVideoList(SharedPref.getString(this@VideoListActivity, "USER_ROLE"))
            // Null entries in the server list are dropped before display.
            if (result is Resource.Success) videos.addAll(result.data.orEmpty().filterNotNull())
            else toast(result.message ?: getString(R.string.error_unknown))
            list.adapter?.notifyDataSetChanged()
        }
    }

    private fun play(video: VideoModel) {
        startActivity(
            Intent(this, MediaSliderActivity::class.java)
                .putExtra("mediaUrlList", arrayListOf(MediaFile(id = video.id, mediaUrl = video.url, mediaType = "VIDEO")))
        )
        // The watched report runs without waiting on the player. Errors are only logged and the
        // list is not refreshed, so the row keeps its ▶ until the screen is opened again.
        lifecycleScope.launch {
            try {
                apiService.videoWatched(video.id).await()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
