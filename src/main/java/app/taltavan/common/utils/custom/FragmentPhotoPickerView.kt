/*
 * Shows a horizontal strip of picked photos, kept in selectedPictures as file paths and shown
 * through PhotoViewAdapter. Photos arrive three ways. The gallery launcher from setUpLauncher
 * saves the file, optimizes it on the IO dispatcher and inserts it at the front. The camera
 * launcher compresses each returned path and appends it. The custom picker appends its pick
 * through loadImage. Tapping an entry opens a bottom sheet that removes it, or crops it with UCrop
 * so that replaceCropped swaps in the cropped file. Picks and crops report new paths through
 * imageUploadCallback, and removals and crop replacements report old paths through
 * imageDeleteCallback.
 */
package app.taltavan.common.utils.custom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.taltavan.R
import app.taltavan.adapters.PhotoViewAdapter
import app.taltavan.common.utils.FileHandler
import app.taltavan.common.utils.FileUriUtils
import app.taltavan.common.utils.dialog.DialogHelper
import app.taltavan.common.utils.file_helper.CompressFile
import app.taltavan.common.utils.file_helper.ImageConverter
import app.taltavan.common.utils.file_helper.ImageOptimizer
import app.taltavan.ui.bottomsheet.PickerBottomSheet

import com.crazylegend.imagepicker.images.ImageModel
import com.github.drjacky.imagepicker.ImagePicker
import com.github.drjacky.imagepicker.constant.ImageProvider
import com.github.drjacky.imagepicker.listener.DismissListener
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Before use, a host must set activity and call setUpLauncher with its fragment. Otherwise the
 * gallery button and the item sheet do nothing.
 */
class FragmentPhotoPickerView : RelativeLayout {
    var addButton: ImageView? = null
    var adapter: PhotoViewAdapter? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Ordered paths of the shown photos. Row positions in the adapter index into this list, which
     * is why the sheet can remove by position.
     */
    val selectedPictures: MutableList<String> = mutableListOf()
    /**
     * Defaults to true. The XML constructors overwrite it from attributes before init.
     */
    var allowDelete: Boolean = true
    private var listener: PhotoViewListener? = null
    /**
     * Gallery launcher. It stays null until setUpLauncher runs, and until then openGallery
     * launches nothing.
     */
    var launcher: ActivityResultLauncher<Intent>? = null
    /**
     * Registered only in the constructors, against listener.findActivity(). It stays null when the
     * context was not a PhotoViewListener at construction time.
     */
    var cropLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Same registration rule as cropLauncher. Its results carry a list of paths rather than one
     * Uri.
     */
    var cameraLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Chooses the add button's route. True shows the app-choice dialog leading to the camera or
     * the custom picker; false goes straight to openGallery.
     */
    var customCamera: Boolean = false
    /**
     * When true, the camera and custom-picker routes hide the add button after a pick. The gallery
     * route through addFile does not touch the button.
     */
    var singlePic: Boolean = false
    private var hideAdd: Boolean = false
    /**
     * Passed to PickerBottomSheet each time an entry is tapped.
     */
    var hideDelete: Boolean = false
    /**
     * Needed to show the item bottom sheet and to start openGallery. It is cleared on detach.
     */
    var activity: AppCompatActivity? = null
    /**
     * Receives the path of each photo added by the camera, custom-picker, gallery or crop routes.
     * addItems does not call it.
     */
    var imageUploadCallback: (String) -> Unit = {}
    /**
     * Receives the path of each entry removed from the list, or replaced by a crop.
     */
    var imageDeleteCallback: (String) -> Unit = {}
    /**
     * Scope for addFile's optimization work, which runs off the main thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Path of the entry being cropped. The sheet's crop action sets it, and replaceCropped clears
     * it.
     */
    private var croppingPath: String? = null

    /**
     * Code-only constructor. It registers the launchers like the others but reads no XML
     * attributes, so allowDelete stays true.
     */
    constructor(context: Context?) : super(context) {
        allowDelete=true
        Timber.e("context is PhotoViewListener ${context is PhotoViewListener}")

        // The listener comes only from the context here. Without it, both launchers below stay
        // null, and a later setListener does not register them.
        if (getContext() is PhotoViewListener) {
            listener = getContext() as PhotoViewListener
        }

        // Crop results arrive here after the sheet's crop action has set croppingPath.
        cropLauncher =
            listener?.findActivity()?.let {it.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // A missing output Uri ends the callback without touching the list. On
                    // RESULT_OK the code relies on result.data being present.
                    val resultUri = UCrop.getOutput(result.data!!) ?: return@registerForActivityResult
                    // UCrop hands back a Uri, but the list holds file-system paths, so the Uri is
                    // resolved to a path first.
                    val selectedImagePath = FileUriUtils.getRealPath(getContext(), resultUri)
                    Timber.e("selectedImagePath $selectedImagePath")
                    // A cropped image replaces the entry that was cropped, and the upload callback
                    // fires for it.
                    replaceCropped(selectedImagePath)
                    adapter?.notifyDataSetChanged()
                }
            }}

        // Camera results. The picker returns paths in the PICKED_MEDIA_LIST extra, and each one is
        // compressed and appended at the end of the list.
        cameraLauncher = listener?.findActivity()?.let {
            it.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val selectedPictures = result.data?.getStringArrayListExtra("PICKED_MEDIA_LIST")

                    // Each returned path adds one entry, refreshes the adapter and fires the
                    // upload callback. Three paths give three appended entries and three
                    // callbacks.
                    selectedPictures!!.map { p ->
                        val path = p.toUri()
                        val compressPath = CompressFile.getCompressedImageFile(
                                path, getContext(), 60)

                        Timber.e("selectedImagePath $compressPath")
                        this.selectedPictures.add(compressPath)
                        adapter?.notifyDataSetChanged()
                        // With singlePic the add button disappears after the first pick; otherwise
                        // it is shown again.
                        addButton?.visibility = if (singlePic) View.GONE else View.VISIBLE
                        imageUploadCallback.invoke(compressPath)
                    }
                }
            }
        }

        // init runs last, so the adapter it builds sees the final allowDelete value.
        init()
    }

    /**
     * Layout-inflation constructor. It does the same launcher setup as the code-only one, then
     * reads allowDelete from XML before init.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        allowDelete=true
        Timber.e("context is PhotoViewListener ${context is PhotoViewListener}")

        if (getContext() is PhotoViewListener) {
            listener = getContext() as PhotoViewListener
        }

        cropLauncher = listener?.findActivity()?.let {
            it.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val resultUri = UCrop.getOutput(result.data!!) ?: return@registerForActivityResult
                    val selectedImagePath = FileUriUtils.getRealPath(getContext(), resultUri)
                    Timber.e("selectedImagePath $selectedImagePath")
                    replaceCropped(selectedImagePath)
                    adapter?.notifyDataSetChanged()
                }
            }}

        cameraLauncher = listener?.findActivity()?.let {
            it.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val selectedPictures = result.data?.getStringArrayListExtra("PICKED_MEDIA_LIST")

                    selectedPictures!!.map { p ->
                        val path = p.toUri()
                        val compressPath = CompressFile.getCompressedImageFile(
                                path, getContext(), 60)

                        Timber.e("selectedImagePath $compressPath")
                        this.selectedPictures.add(compressPath)
                        adapter?.notifyDataSetChanged()
                        addButton?.visibility = if (singlePic) View.GONE else View.VISIBLE
                        imageUploadCallback.invoke(compressPath)
                    }
                }
            }
        }

        // Reads the first attribute of the Picker styleable. When that attribute is absent, the
        // default true is kept.
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.Picker)
        allowDelete = typedArray?.getBoolean(0, true) ?: true
        // Returns the TypedArray to the system, so it must not be read after this.
        typedArray?.recycle()
        init()
    }

    /**
     * Same steps as the two-argument constructor, with defStyleAttr passed on to RelativeLayout.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        allowDelete=true
        Timber.e("context is PhotoViewListener ${context is PhotoViewListener}")

        if (getContext() is PhotoViewListener) {
            listener = getContext() as PhotoViewListener
        }

        cropLauncher = listener?.findActivity()?.let {
            it.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val resultUri = UCrop.getOutput(result.data!!) ?: return@registerForActivityResult
                    val selectedImagePath = FileUriUtils.getRealPath(getContext(), resultUri)
                    Timber.e("selectedImagePath $selectedImagePath")
                    replaceCropped(selectedImagePath)
                    adapter?.notifyDataSetChanged()
                }
            }}

        cameraLauncher = listener?.findActivity()?.let {
            it.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val selectedPictures = result.data?.getStringArrayListExtra("PICKED_MEDIA_LIST")

                    selectedPictures!!.map { p ->
                        val path = p.toUri()
                        val compressPath = CompressFile.getCompressedImageFile(
                                path, getContext(), 60)

                        Timber.e("selectedImagePath $compressPath")
                        this.selectedPictures.add(compressPath)
                        adapter?.notifyDataSetChanged()
                        addButton?.visibility = if (singlePic) View.GONE else View.VISIBLE
                        imageUploadCallback.invoke(compressPath)
                    }
                }
            }
        }

        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.Picker)
        allowDelete = typedArray?.getBoolean(0, true) ?: true
        typedArray?.recycle()
        init()
    }

    /**
     * Same steps as the three-argument constructor.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, appCompatActivity: AppCompatActivity) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        allowDelete=true
        Timber.e("context is PhotoViewListener ${context is PhotoViewListener}")

        if (getContext() is PhotoViewListener) {
            listener = getContext() as PhotoViewListener
        }

        cropLauncher = listener?.findActivity()?.let {
            it.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val resultUri = UCrop.getOutput(result.data!!) ?: return@registerForActivityResult
                    val selectedImagePath = FileUriUtils.getRealPath(getContext(), resultUri)
                    Timber.e("selectedImagePath $selectedImagePath")
                    replaceCropped(selectedImagePath)
                    adapter?.notifyDataSetChanged()
                }
            }
        }

        cameraLauncher = listener?.findActivity()?.let {
            it.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val selectedPictures = result.data?.getStringArrayListExtra("PICKED_MEDIA_LIST")

                    selectedPictures!!.map { p ->
                        val path = p.toUri()
                        val compressPath = CompressFile.getCompressedImageFile(
                                path, getContext(), 60)

                        Timber.e("selectedImagePath $compressPath")
                        this.selectedPictures.add(compressPath)
                        adapter?.notifyDataSetChanged()
                        addButton?.visibility = if (singlePic) View.GONE else View.VISIBLE
                        imageUploadCallback.invoke(compressPath)
                    }
                }
            }
        }

        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.Picker)
        allowDelete = typedArray?.getBoolean(0, true) ?: true
        typedArray?.recycle()
        init()
    }

    /**
     * Registers the gallery launcher on the host fragment. AndroidX requires this before the
     * fragment reaches STARTED, so it belongs in the fragment's creation.
     */
    fun setUpLauncher(fragment: Fragment) {
        launcher =
            fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    if (result.data != null) {
                        val selectedImageUri = result.data!!.data
                        Timber.e("selected %s", selectedImageUri)

                        // The picked content Uri is copied into a local jpg file under Pictures,
                        // named from the current time, because the later steps work on files.
                        val file = FileHandler.saveFileFromUri(
                            context,
                            selectedImageUri,
                            "Pictures",
                            "Picture_" + System.currentTimeMillis(),
                            "jpg"
                        )

                        val path = file?.path
                        // A failed save shows a toast and adds nothing.
                        if (path == null) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.file_not_found),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            return@registerForActivityResult
                        }

                        // Optimization happens later in addFile, so the entry appears after this
                        // callback returns, at the front of the list.
                        addFile(File(path))
                    }
                }
            }
    }

    /**
     * Example: for list [a, b, c] while cropping b with result x, the list becomes [a, x, c],
     * imageDeleteCallback gets b and imageUploadCallback gets x. If croppingPath is null or no
     * longer in the list (for example, b was deleted meanwhile, leaving [a, c]), x is appended,
     * giving [a, c, x].
     */
    private fun replaceCropped(croppedPath: String) {
        // indexOf finds the first match, so with duplicate paths only the earliest copy is
        // replaced.
        val index = croppingPath?.let { selectedPictures.indexOf(it) } ?: -1
        if (index >= 0) {
            val replaced = selectedPictures.set(index, croppedPath)
            imageDeleteCallback.invoke(replaced)
        } else {
            selectedPictures.add(croppedPath)
        }
        // Cleared after every result, so a stale path cannot steer a later replacement.
        croppingPath = null
        imageUploadCallback.invoke(croppedPath)
    }

    /**
     * Scales and recompresses the file to JPEG using FragmentProfilePhotoPickerView's size limits,
     * then adds the result on the main thread.
     */
    private fun addFile(file: File) {
        coroutineScope.launch {
            try {
                // A null result from the optimizer returns without adding anything or calling
                // back.
                val compressed = ImageOptimizer.optimize(
                    context,
                    Uri.fromFile(file),
                    Bitmap.CompressFormat.JPEG,
                    FragmentProfilePhotoPickerView.MAX_PHOTO_SIZE,
                    FragmentProfilePhotoPickerView.MAX_PHOTO_SIZE,
                    true,
                    80,
                    FragmentProfilePhotoPickerView.MIN_PHOTO_SIZE,
                    FragmentProfilePhotoPickerView.MIN_PHOTO_SIZE
                ) ?: return@launch

                Timber.e("compressed path ${compressed.absolutePath}")

                // This list is the same instance the adapter holds, so the insert, the adapter's
                // notice and the upload callback run on the main thread, where callers may touch
                // views.
                withContext(Dispatchers.Main) {
                    selectedPictures.add(0, compressed.absolutePath)
                    adapter?.notifyDataSetChanged()
                    imageUploadCallback.invoke(compressed.absolutePath)
                }
            } catch (exception: Exception) {
                // Any failure is only logged. The list stays unchanged and no callback fires.
                Timber.e(exception)
            }
        }
    }


    /**
     * Builds the child views and the adapter. Each constructor calls it once, as its last step.
     */
    private fun init() {
        // Attaches the inflated layout to this view, so the findViewById calls below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.image_picker_view, this, true)

        addButton = findViewById(R.id.add_button)
        recyclerView = findViewById(R.id.recycler_view)
        // Photos scroll horizontally in one row.
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        addButton?.setOnClickListener {
            if (customCamera){
                DialogHelper.showChooseAppDialog(context, false ,
                    {
                        // A true choice hands a camera-only ImagePicker intent to cameraLauncher;
                        // false opens the custom picker, whose single pick goes to loadImage. Both
                        // need the context to be an Activity, otherwise nothing opens.
                        if (it) {
                            (context as? Activity)?.let { activity ->
                                ImagePicker.with(activity)
                                    .cameraOnly()
                                    .createIntentFromDialog { intent ->
                                        cameraLauncher?.launch(intent)
                                    }
                            }
                        } else {
                            (context as? Activity)?.let { activity ->
                                CustomPicker.with(activity)
                                    .buildConfig {
                                        setFlipImages(false)
                                    }
                                    .disableGifs()
                                    .singleSelectMode {
                                        Timber.e("selected picture ${it.toString()}")
                                        loadImage(imageModel = it)
                                    }
                            }
                        }
                    },
                    object : DismissListener {
                        override fun onDismiss() {}
                    }
                )
            }else{
                // Without customCamera the button goes straight to the gallery flow, which needs
                // both activity and launcher to be set.
                openGallery()
            }
        }

        // Tapping a row opens a sheet with remove and crop actions. The row's own delete button
        // removes by path instead.
        adapter = PhotoViewAdapter(context, selectedPictures, object : PhotoViewAdapter.onItemClickListener {

            override fun onItemClick(picturePath: String, position: Int) {
                val bottomSheet = PickerBottomSheet(hideDelete ,
                    {
                        // Removes by the position captured when the row was tapped, then reports
                        // the removed path.
                        val removedPath = selectedPictures.removeAt(position)
                        adapter?.notifyDataSetChanged()
                        imageDeleteCallback.invoke(removedPath)
                    },
                    {
                        (context as? Activity)?.let { activity ->
                            croppingPath = picturePath
                            // croppingPath was stored just above so the crop result handler knows
                            // which entry to replace.
                            val uri = picturePath.toUri()
                            // The crop writes to a new, time-named file in the activity's cache
                            // directory, separate from the source file.
                            val destinationUri = Uri.fromFile(File((activity).cacheDir,"temp_${System.currentTimeMillis()}.jpg"))
                            // Starts the crop frame at the picture's own aspect ratio.
                            val cropIntent = UCrop.of(uri, destinationUri)
                                .useSourceImageAspectRatio()
                                .withOptions(
                                    UCrop.Options().apply {
                                        setShowCropGrid(false)
                                        setAllowedGestures(UCropActivity.ALL, UCropActivity.ALL, UCropActivity.ALL)

                                        setRootViewBackgroundColor(
                                            ContextCompat.getColor(activity, R.color.white)
                                        )

                                        setToolbarColor(
                                            ContextCompat.getColor(activity, R.color.white)
                                        )

                                        setActiveControlsWidgetColor(
                                            ContextCompat.getColor(activity, R.color.white)
                                        )

                                    }
                                )
                                .getIntent(activity)
                            // The result returns through the cropLauncher callback registered in
                            // the constructor, which calls replaceCropped.
                            cropLauncher?.launch(cropIntent)
                        }
                    }
                )

                if (!bottomSheet.isAdded && !bottomSheet.isVisible) {
                    // The sheet is shown only when activity has been set; otherwise the tap does
                    // nothing.
                    activity?.let {
                        bottomSheet.show(
                            it.supportFragmentManager,
                            bottomSheet.tag
                        )
                    }
                }

            }

            // Removes the first entry equal to the path, so with duplicates only the earliest
            // goes, then reports the path.
            override fun onDeleteClick(picturePath: String) {
                selectedPictures.remove(picturePath)
                imageDeleteCallback.invoke(picturePath)
            }

            override fun onItemClick(picturePath: String) {
            }
        })

        // Copies allowDelete into the adapter once. Later changes to the field are not forwarded.
        adapter!!.allowDelete = allowDelete
        recyclerView?.adapter = adapter

    }

    /**
     * Opens ImagePicker's chooser for gallery or camera and hands its intent to launcher, whose
     * result is handled in setUpLauncher's callback. If activity is null, nothing opens.
     */
    private fun openGallery() {
        activity?.let {
            ImagePicker.with(it)
                .provider(ImageProvider.BOTH)
                .createIntentFromDialog { intent ->
                    launcher?.launch(intent)
                }
        }
    }

    /**
     * Handles a custom-picker pick on the calling thread. It copies the content Uri to a local
     * file, converts it to JPEG and appends the path.
     */
    internal fun loadImage(imageModel: ImageModel) {
        val file = FileHandler.saveFileFromUri(
            context,
            imageModel.contentUri,
            "Pictures",
            "Picture_" + System.currentTimeMillis(),
            "jpg"
        )

        val path = file?.path
        if (path == null) {
            Toast.makeText(
                context,
                context.getString(R.string.file_not_found),
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }

        // The converted JPEG path, not the saved copy, is what the list and the callback receive.
        val jpgPath = ImageConverter.convertImageToJpg(context, path)
        // Appended at the end, unlike the gallery route, which inserts at the front.
        selectedPictures.add(jpgPath)
        adapter?.notifyDataSetChanged()
        addButton?.visibility = if (singlePic) View.GONE else View.VISIBLE
        imageUploadCallback.invoke(jpgPath)
    }




    /**
     * Adds through the adapter only; imageUploadCallback is not called.
     */
    fun addItems(pictures: ArrayList<String>) {
        Timber.e("caleddddddddddd $pictures")
        adapter?.addItems(pictures)
    }

    /**
     * Shows or hides the add button at once and records the choice in hideAdd.
     */
    fun hideAddBtn(hide: Boolean) {
        addButton?.visibility = if (!hide) View.VISIBLE else View.GONE;
        hideAdd=hide;
    }

    /**
     * Replaces the listener only. Launchers already registered stay bound to the activity found at
     * construction.
     */
    fun setListener(listener: PhotoViewListener) {
        this.listener = listener
    }

    /**
     * Clearing activity drops this view's reference to the host once detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        activity = null

        // Cancels pending optimizations, so a gallery pick still compressing is dropped. The scope
        // stays cancelled, so addFile on this instance adds nothing afterwards.
        coroutineScope.cancel()
    }
}
