package app.taltavan.adapters

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.common.utils.dp
import com.bumptech.glide.Glide

/**
 * The picked photos of a photo picker, as tiles with a delete mark when deleting is allowed. The
 * list is the picker's own, so the picker and this adapter change the same list.
 */
class PhotoViewAdapter(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val pictures: MutableList<String>,
    private val listener: onItemClickListener,
) : RecyclerView.Adapter<MediaTileHolder>() {

    /**
     * Read at bind time, so changing it only affects visible tiles after a notify.
     */
    var allowDelete = true

    @Suppress("ClassName")
    interface onItemClickListener {
        fun onItemClick(picturePath: String, position: Int)
        fun onDeleteClick(picturePath: String)
        /**
         * This adapter calls only the overload that takes a position.
         */
        fun onItemClick(picturePath: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MediaTileHolder(parent, 96)

    override fun getItemCount() = pictures.size

    override fun onBindViewHolder(holder: MediaTileHolder, position: Int) {
        val path = pictures[position]
        holder.load(path)
        holder.delete.isVisible = allowDelete
        holder.image.setOnClickListener { listener.onItemClick(path, holder.bindingAdapterPosition) }
        holder.delete.setOnClickListener {
            // The adapter does not remove the path itself. The full redraw then shows whatever the
            // listener changed in the shared list.
            listener.onDeleteClick(path)
            notifyDataSetChanged()
        }
    }

    fun addItems(list: ArrayList<String>) {
        // Appends to the shared list. Duplicate paths are kept.
        pictures.addAll(list)
        notifyDataSetChanged()
    }
}

/** An image tile ([widthDp] wide, or the list's width) with a delete mark in its top corner, hidden by default. */
class MediaTileHolder(parent: ViewGroup, widthDp: Int?, heightDp: Int = widthDp ?: 160) :
    RecyclerView.ViewHolder(FrameLayout(parent.context)) {

    val image = ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    val delete = ImageView(parent.context).apply {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        isVisible = false
    }

    init {
        (itemView as FrameLayout).apply {
            // Width is widthDp, or the list's width when null. Height defaults to widthDp, or
            // 160dp when that is also null. E.g. 96 gives a 96×96dp tile, and null gives full
            // width × 160dp.
            layoutParams = RecyclerView.LayoutParams(widthDp?.let { context.dp(it) } ?: MATCH_PARENT, context.dp(heightDp))
            val gap = context.dp(4)
            setPadding(gap, gap, gap, gap)
            addView(image, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            // Added after the image, so the 24dp mark is drawn on top of it in the top end corner.
            addView(delete, FrameLayout.LayoutParams(context.dp(24), context.dp(24), Gravity.END or Gravity.TOP))
        }
    }

    fun load(path: String?) {
        Glide.with(image).load(path).into(image)
    }
}
