package app.taltavan.common.utils.custom

import androidx.media3.common.MediaItem
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.data.model.StreamerModel
import app.taltavan.databinding.ItemDiscoverBinding

/**
 * Row of the discover list. bind() prepares the streamer's intro video as a media item for the
 * player that previews it; a streamer without one has none.
 */
class VideoViewHolder(val binding: ItemDiscoverBinding) : RecyclerView.ViewHolder(binding.root) {
    var videoPreview: MediaItem? = null

    fun bind(model: StreamerModel) {
        // A null or empty introVideo leaves videoPreview null. Every bind overwrites what a
        // recycled row held.
        videoPreview = model.introVideo?.takeIf { it.isNotEmpty() }?.let { MediaItem.fromUri(it) }
    }
}
