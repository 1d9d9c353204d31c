/*
 * Shows one support ticket's details in a bottom sheet dialog that opens fully expanded.
 * newInstance packs the ticket fields into the arguments bundle, and assignValues later reads them
 * back, fills the views and passes the comma-split media URLs to a horizontal media list. Tapping
 * a media item launches MediaSliderActivity with the whole list, starting at the tapped index.
 * Closing the sheet, including through the cross button, calls the optional listener.
 */
package app.taltavan.ui.bottomsheet

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.taltavan.R
import app.taltavan.adapters.TicketMediaAdapter
import app.taltavan.common.utils.custom.mediaslider.MediaSliderActivity
import app.taltavan.common.utils.extensions.formatDateByPattern
import app.taltavan.data.model.MediaFile
import app.taltavan.databinding.TicketDetailsBottomSheetLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable

class TicketDetailsBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: TicketDetailsBottomSheetLayoutBinding

    /**
     * These fields stay null until assignValues copies them from the arguments bundle.
     */
    private var topic: String? = null
    private var description: String? = null
    private var media: String? = null
    private var resolution: String? = null
    private var closed: Boolean? = null
    private var createdAt: String? = null
    private var ticketId: Long? = null
    private var ticketMediaAdapter: TicketMediaAdapter? = null
    /**
     * The host sets this; it is called on every dismiss, and when it is null nothing is notified.
     */
    var listener: BottomSheetDialogListener? = null
    /**
     * Both the adapter and the slider read this one list, so a tapped position refers to the same
     * URL in each.
     */
    private var mediaItems = arrayListOf<String>()

    companion object {
        // These bundle keys must match the ones assignValues reads; a mismatched key quietly falls
        // back to that read's default.
        fun newInstance(
            ticketId: Long,
            topic: String,
            description: String,
            media: String,
            resolution: String,
            closed: Boolean,
            createdAt: String
        ): TicketDetailsBottomSheet {
            val fragment = TicketDetailsBottomSheet()
            val args = Bundle().apply {
                putString("topic", topic)
                putLong("ticketId", ticketId)
                putString("description", description)
                putString("media", media)
                putString("resolution", resolution)
                putBoolean("closed", closed)
                putString("createdAt", createdAt)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onBottomSheetDismissed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because the theme must be in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TicketDetailsBottomSheetLayoutBinding.inflate(inflater, container, false)

        // The window resizes when the soft keyboard opens instead of letting the keyboard cover
        // the sheet.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Open the sheet fully expanded
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            // If the container view is not found, the sheet keeps its default collapsed or peek
            // state.
            val bottomSheet = bottomSheetDialog.findViewById<View>(app.soulmate.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter has to exist before assignValues runs, because assignValues hands it the
        // media list through a safe call that would otherwise do nothing.
        setTicketMediaAdapter()
        assignValues()
        onClicks()

    }

    private fun setTicketMediaAdapter() {
        val linearLayoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )

        binding.ticketMediaRv.layoutManager = linearLayoutManager
        ticketMediaAdapter = TicketMediaAdapter(null,
            object : TicketMediaAdapter.ItemClickListener {
                override fun onItemClick(mediaItem: String, position: Int) {
                    // The adapter's position goes straight to the slider as its start index.
                    openImageVideoSlider(position)
                }

                override fun onDeleteClick(mediaItem: String, position: Int) {
                }
            },
            true
        )
        binding.ticketMediaRv.adapter = ticketMediaAdapter
    }


    /**
     * Every URL is turned into a MediaFile each time this is called. Any exception is printed, and
     * the activity is then not started.
     */
    fun openImageVideoSlider(startPosition: Int) {
        try {
            val mediaFilesList = createMediaFilesFromUrls(mediaItems)
            val intent = Intent(requireContext(), MediaSliderActivity::class.java)
            intent.putExtra("startPosition", startPosition)
            intent.putExtra("mediaUrlList", mediaFilesList as Serializable)
            startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The type comes only from the extension, ignoring case: "clip.MP4" becomes VIDEO and
     * "photo.jpg" becomes IMAGE. The ids are fixed at -1.
     */
    private fun createMediaFilesFromUrls(stringList: java.util.ArrayList<String>): java.util.ArrayList<MediaFile> {
        val mediaFileList = stringList.map { url ->
            val type = if (url.endsWith(
                    ".mp4",
                    true
                )
            ) "VIDEO" else "IMAGE"
            MediaFile(
                id = -1,
                userId = -1,
                mediaUrl = url,
                mediaLocalPath = null,
                mediaType = type,
                fileName = "",
            )
        } as java.util.ArrayList<MediaFile>

        return mediaFileList
    }


    private fun assignValues() {
        arguments?.let { bundle ->
            topic = bundle.getString("topic", "")
            description = bundle.getString("description", "")
            media = bundle.getString("media", "")
            closed = bundle.getBoolean("closed", false)
            createdAt = bundle.getString("createdAt", "")
            resolution = bundle.getString("resolution", "")
            ticketId = bundle.getLong("ticketId", -1)
        }

        media?.let {
            // For example, "a.jpg,b.mp4" becomes two entries, a.jpg and b.mp4, in their original
            // order.
            val updateList = it.split(",").toMutableList()
            mediaItems.addAll(updateList)
        }


        binding.ticketId.text = "Ticket # $ticketId"
        binding.topicTxt.text = topic
        binding.descriptionTxt.text = description

        // A closed ticket shows RESOLVED in green, and the resolution panel appears only when
        // there is resolution text. Any other value, including null, shows PENDING in red with the
        // panel hidden.
        if (closed == true) {
            binding.statusTxt.text = "RESOLVED"
            binding.statusTxt.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.green
                )
            )

            binding.resolutionParent.isVisible = resolution.isNullOrEmpty().not()

        } else {
            binding.statusTxt.text = "PENDING"
            binding.statusTxt.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.red_500
                )
            )

            binding.resolutionParent.isVisible = false
        }

        // The resolution text is set in both branches even when its panel is hidden.
        binding.resolutionTxt.text = resolution ?: ""
        // The stored timestamp is reformatted from the first pattern into the second pattern for
        // display.
        binding.createdAtTxt.text =  createdAt!!.formatDateByPattern(
            "yyyy-MM-dd HH:mm:ss",
            "dd-MMM HH:mm a"
        )

        // The adapter receives the same list that openImageVideoSlider later converts.
        ticketMediaAdapter?.addItems(mediaItems)

    }

    private fun onClicks() {
        binding.apply {
            crossBtn.setOnClickListener {
                // Dismissing here goes through onDismiss, so the listener is notified.
                dismiss()
            }
        }
    }

    /**
     * The host implements this to find out when the sheet closes.
     */
    interface BottomSheetDialogListener {
        fun onBottomSheetDismissed()
    }

}
