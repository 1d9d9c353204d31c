/*
 * Keeps the chosen items in an ordered list of path or URL strings that backs a horizontal
 * RecyclerView. Pressing the add button finds or registers an activity-result launcher, builds a
 * gallery, camera or chooser intent and launches it. The result is copied into a new cache file,
 * appended to the list and passed to the upload callback, while items given to addItems only fill
 * the list. Tapping a row asks for confirmation and, when deletion is permitted, removes that
 * string and passes it to the delete callback. A launcher this view registered itself is released
 * when the view leaves its window.
 */
package app.taltavan.common.utils.custom

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import com.bumptech.glide.Glide
import java.io.File
import timber.log.Timber

/**
 * A horizontal strip of picked pictures (paths or URLs) with an add button. The add button opens
 * the gallery (with customCamera also the camera); a picked item is copied into the app's cache,
 * shown, and handed to the upload callback. Tapping an item offers to remove it when deleting is
 * allowed (allowDelete, not hideDelete, and not an approved profile screen).
 */
open class PhotoPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Sets the picker's content filter. Its video prefix also decides whether the camera records
     * video and whether the cached copy ends in mp4 or jpg. Subclasses override it.
     */
    protected open val mimeType = "image/*"
    /**
     * cameraOnly takes precedence over withCamera in pick(); with neither set, only the gallery is
     * offered.
     */
    protected var withCamera = false
    protected var cameraOnly = false
    /**
     * Backs the adapter. Entries are cache file paths for new picks, or whatever non-empty strings
     * addItems received.
     */
    private val pictures = mutableListOf<String>()
    private val addButton: ImageView?
    private var activity: AppCompatActivity? = null
    /**
     * Comes from setUpLauncher on a fragment, or is registered by this view on the host activity's
     * registry when it is still null at the first pick.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null
    /**
     * True only for the launcher registered in pick(), the one onDetachedFromWindow must
     * unregister; a fragment's launcher is left alone.
     */
    private var ownLauncher = false
    private var singlePic = false
    private var hideDelete = false
    private var allowDelete = true
    private var profileScreen = false
    private var approved = false
    /**
     * Called once per item picked through the launcher, with its cache path, and never for items
     * from addItems.
     */
    protected var uploadCallback: (String) -> Unit = {}
    private var deleteCallback: (String) -> Unit = {}
    private val adapter = Adapter()

    init {
        LayoutInflater.from(context).inflate(R.layout.image_picker_view, this, true)
        addButton = findViewById(R.id.add_button)
        findViewById<RecyclerView>(R.id.recycler_view)?.let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
        }
        addButton?.setOnClickListener { pick() }
    }

    /**
     * Empty strings are dropped. No upload callback runs, and the add button stays visible here
     * even with singlePic.
     */
    fun addItems(items: ArrayList<String>) {
        pictures.addAll(items.filter { it.isNotEmpty() })
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns a copy, so callers cannot change the list the adapter shows.
     */
    fun getSelectedPictures(): List<String> = pictures.toList()

    fun hideAddBtn(hide: Boolean) {
        addButton?.visibility = if (hide) View.GONE else View.VISIBLE
    }

    fun setSinglePic(single: Boolean) { singlePic = single }
    fun setCustomCamera(custom: Boolean) { withCamera = custom }
    fun setHideDelete(hide: Boolean) { hideDelete = hide }
    fun setAllowDelete(allow: Boolean) { allowDelete = allow }
    fun setProfileScreen(profile: Boolean) { profileScreen = profile }
    fun setApproved(isApproved: Boolean) { approved = isApproved }
    fun setActivity(activity: AppCompatActivity) { this.activity = activity }
    fun setImageUploadCallback(callback: (String) -> Unit) { uploadCallback = callback }
    fun setImageDeleteCallback(callback: (String) -> Unit) { deleteCallback = callback }

    /** Registers the picker result on the fragment; call it before the fragment is started. */
    fun setUpLauncher(fragment: Fragment) {
        launcher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onResult)
    }

    /**
     * An activity set with setActivity wins. Otherwise ContextWrapper layers are unwrapped until
     * an AppCompatActivity turns up, and null means no launcher can be registered.
     */
    private fun hostActivity(): AppCompatActivity? {
        activity?.let { return it }
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is AppCompatActivity) return c
            c = c.baseContext
        }
        return null
    }

    private fun pick() {
        // With no fragment launcher and no host activity, the tap does nothing.
        if (launcher == null) {
            val host = hostActivity() ?: return
            // The key includes this instance's identity hash, so several pickers on one activity
            // get separate entries. Registered without a lifecycle owner, the entry stays until
            // unregister() is called.
            launcher = host.activityResultRegistry.register(
                "picker_${System.identityHashCode(this)}",
                ActivityResultContracts.StartActivityForResult(), ::onResult
            )
            ownLauncher = true
        }
        val gallery = Intent(Intent.ACTION_GET_CONTENT).setType(mimeType)
        val camera = Intent(
            if (mimeType.startsWith("video")) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE
        )
        // Example: with both cameraOnly and withCamera true, the plain camera intent is sent. With
        // withCamera alone, the gallery is wrapped in a chooser that also offers the camera.
        val intent = when {
            cameraOnly -> camera
            withCamera -> Intent.createChooser(gallery, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
            else -> gallery
        }
        // A launch failure, such as no app handling the intent, is only logged and nothing is
        // added.
        try {
            launcher?.launch(intent)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun onResult(result: ActivityResult) {
        // A cancelled pick adds nothing and calls no callback.
        if (result.resultCode != AppCompatActivity.RESULT_OK) return
        // Copy failures are logged and treated like an empty result.
        val path = try {
            copyToCache(result.data)
        } catch (e: Exception) {
            Timber.e(e)
            null
        } ?: return
        addPicked(path)
    }

    /**
     * The list is updated before the callback runs, so the callback already finds the new path in
     * getSelectedPictures().
     */
    private fun addPicked(path: String) {
        pictures.add(path)
        adapter.notifyDataSetChanged()
        if (singlePic) hideAddBtn(true)
        uploadCallback(path)
    }

    /** A gallery pick is a content Uri; a camera photo without an output Uri is a thumbnail. */
    private fun copyToCache(data: Intent?): String? {
        val video = mimeType.startsWith("video")
        // The timestamp in the name keeps separate picks in separate cache files.
        val file = File(context.cacheDir, "Picture_${System.currentTimeMillis()}.${if (video) "mp4" else "jpg"}")
        val uri = data?.data
        // A returned Uri is streamed byte for byte into the cache file; if the resolver gives no
        // stream, the pick is dropped.
        if (uri != null) {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { i -> file.outputStream().use { i.copyTo(it) } }
        } else {
            // Without a Uri, only a Bitmap in the "data" extra can be used, written as JPEG at
            // quality 90. A result with neither yields null.
            @Suppress("DEPRECATION")
            val bitmap = data?.extras?.get("data") as? Bitmap ?: return null
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        return file.path
    }

    /**
     * Example: even with allowDelete true and hideDelete false, deletion is blocked when
     * profileScreen and approved are both true.
     */
    private fun canDelete() = allowDelete && !hideDelete && !(profileScreen && approved)

    override fun onDetachedFromWindow() {
        // Only the self-registered launcher is released, so the next pick registers a fresh one.
        if (ownLauncher) {
            launcher?.unregister()
            launcher = null
            ownLauncher = false
        }
        super.onDetachedFromWindow()
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Rows are 96 dp squares with an end margin of a twelfth of that. At density 2.0 this
            // gives 192 px and a 16 px margin.
            val size = (96 * parent.resources.displayMetrics.density).toInt()
            val image = ImageView(parent.context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(size, size).apply { marginEnd = size / 12 }
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun getItemCount() = pictures.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val path = pictures[position]
            val image = holder.itemView as ImageView
            Glide.with(image).load(path).into(image)
            // The listener captures the string, not the position. Confirming removes the first
            // equal entry, and if none is left nothing else happens.
            image.setOnClickListener {
                if (!canDelete()) return@setOnClickListener
                AlertDialog.Builder(context)
                    .setMessage("Remove this item?")
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        if (pictures.remove(path)) {
                            notifyDataSetChanged()
                            // The add button returns after any removal, except in single-picture
                            // mode, where it returns only once the list is empty.
                            if (!singlePic || pictures.isEmpty()) hideAddBtn(false)
                            deleteCallback(path)
                        }
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }
    }
}
