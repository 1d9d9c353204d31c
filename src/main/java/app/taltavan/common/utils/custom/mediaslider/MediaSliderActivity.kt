/*
 * Builds its layout in code: a ViewPager2 whose adapter creates an ImageView per picture page and
 * a PlayerView per video page. The title bar and two arrows sit over the pager in a FrameLayout.
 * Picture pages load when bound, and video pages stay empty until selected. On each page change
 * the callback rewrites the title, toggles the arrows and calls play(), which moves one lazily
 * built ExoPlayer onto that page's view. The player is paused with the activity and released when
 * it is destroyed.
 */
package app.taltavan.common.utils.custom.mediaslider

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.taltavan.data.model.MediaFile
import com.bumptech.glide.Glide

/**
 * Pages through the "mediaUrlList" extra (MediaFile items) from "startPosition". Pictures are
 * shown with Glide; a video (mediaType VIDEO, or every item when the "mediaType" extra is "video")
 * plays while its page is shown. The title bar ("title", "titleBackgroundColor",
 * "titleTextColor"), the "n / total" counter and the previous/next arrows show as the
 * isTitleVisible, isMediaCountVisible and isNavigationVisible extras ask.
 */
class MediaSliderActivity : AppCompatActivity() {

    private var player: ExoPlayer? = null
    private lateinit var pager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val items = (intent.getSerializableExtra("mediaUrlList") as? ArrayList<MediaFile>).orEmpty()
        // With nothing to show, the activity closes at once.
        if (items.isEmpty()) {
            finish()
            return
        }
        // A missing extra gives null, which counts as not equal, so only per-item types decide
        // then.
        val allVideos = intent.getStringExtra("mediaType").equals("video", true)
        val isVideo = { i: Int -> allVideos || items[i].mediaType.equals("VIDEO", true) }
        // Prefers the remote URL and falls back to the item's local path.
        val url = { i: Int -> items[i].mediaUrl ?: items[i].mediaLocalPath }

        pager = ViewPager2(this)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = items.size
            // Type 1 marks video pages, so PlayerView and ImageView holders are never reused for
            // each other.
            override fun getItemViewType(position: Int) = if (isVideo(position)) 1 else 0

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val page = if (viewType == 1) PlayerView(parent.context) else ImageView(parent.context).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
                page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return object : RecyclerView.ViewHolder(page) {}
            }

            // Only pictures are loaded here; a video page gets its content from play() when it
            // becomes current.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as? ImageView)?.let { Glide.with(it).load(url(position)).into(it) }
            }
        }

        val titleBar = TextView(this).apply {
            setPadding(32, 32, 32, 32)
            setTextColor(parseColor(intent.getStringExtra("titleTextColor"), Color.WHITE))
            setBackgroundColor(parseColor(intent.getStringExtra("titleBackgroundColor"), Color.TRANSPARENT))
            // The bar shows if either part of its text can appear; the text itself is set per
            // page.
            isVisible = intent.getBooleanExtra("isTitleVisible", false) || intent.getBooleanExtra("isMediaCountVisible", false)
        }
        val previous = arrow(android.R.drawable.ic_media_previous, Gravity.START) { pager.currentItem -= 1 }
        val next = arrow(android.R.drawable.ic_media_next, Gravity.END) { pager.currentItem += 1 }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Example: with title "Trip" and both flags on, the second of five pages shows
                // "Trip   2 / 5"; with only the count flag it shows "2 / 5".
                titleBar.text = listOfNotNull(
                    intent.getStringExtra("title")?.takeIf { intent.getBooleanExtra("isTitleVisible", false) },
                    "${position + 1} / ${items.size}".takeIf { intent.getBooleanExtra("isMediaCountVisible", false) }
                ).joinToString("   ")
                val navigation = intent.getBooleanExtra("isNavigationVisible", false)
                // Each arrow hides at its end of the list, so the arrows never move currentItem
                // out of range.
                previous.isVisible = navigation && position > 0
                next.isVisible = navigation && position < items.size - 1
                // Posted so the selected page's view is attached when play() looks it up by
                // adapter position.
                pager.post { play(if (isVideo(position)) url(position) else null, position) }
            }
        })

        setContentView(FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
            addView(pager)
            addView(titleBar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(previous)
            addView(next)
        })
        // Out-of-range start positions are clamped, so 9 with 4 items opens the last page, without
        // a smooth scroll.
        pager.setCurrentItem(intent.getIntExtra("startPosition", 0).coerceIn(0, items.size - 1), false)
    }

    /** Plays [url] in the page at [position], or stops playing when the shown page is a picture. */
    private fun play(url: String?, position: Int) {
        // Takes the pager's first child as the RecyclerView holding the pages, then detaches the
        // player from every PlayerView so no other page keeps showing it.
        val pages = pager.getChildAt(0) as RecyclerView
        for (i in 0 until pages.childCount) (pages.getChildAt(i) as? PlayerView)?.player = null
        if (url == null) {
            player?.stop()
            return
        }
        val view = pages.findViewHolderForAdapterPosition(position)?.itemView as? PlayerView ?: return
        // One player serves all pages; setMediaItem replaces whatever the previous video page was
        // playing.
        val exo = player ?: ExoPlayer.Builder(this).build().also { player = it }
        view.player = exo
        exo.setMediaItem(MediaItem.fromUri(url))
        exo.prepare()
        exo.playWhenReady = true
    }

    /**
     * A 120 px square centred vertically on the given side, hidden until the page callback
     * decides.
     */
    private fun arrow(icon: Int, gravity: Int, onClick: (View) -> Unit) = ImageView(this).apply {
        setImageResource(icon)
        layoutParams = FrameLayout.LayoutParams(120, 120, gravity or Gravity.CENTER_VERTICAL)
        isVisible = false
        setOnClickListener(onClick)
    }

    /**
     * A missing or unparsable colour string gives the fallback.
     */
    private fun parseColor(value: String?, fallback: Int) =
        runCatching { Color.parseColor(value) }.getOrDefault(fallback)

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }
}
