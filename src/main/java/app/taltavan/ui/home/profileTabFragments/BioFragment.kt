/*
 * Shows a streamer's bio, a row of interest chips and per-category profile interest chips inside a
 * profile tab. setData fills the views. The two chip builders inflate a chip layout for each entry
 * and style it the same way. Profile interests also create a label and a ChipGroup at runtime for
 * each category. setData reads the binding and calls requireContext, so it works only while the
 * view exists and the fragment is attached.
 */
package app.taltavan.ui.home.profileTabFragments

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.taltavan.R
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.ProfileInterests
import app.taltavan.data.model.StreamerModel
import app.taltavan.databinding.FragmentBioBinding
import app.taltavan.ui.home.BaseActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import timber.log.Timber

class BioFragment : Fragment() {

    private var _binding: FragmentBioBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy has cleared _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBioBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun setData(streamer: StreamerModel) {
        binding.bioText.text = streamer.aboutMe
        // The bio is hidden when it is null or empty, and also whenever
        // BaseActivity.isPaymentAppMode is true, even if bio text exists.
        binding.bioParent.visibility =
            if (!streamer.aboutMe.isNullOrEmpty() && !BaseActivity.isPaymentAppMode) View.VISIBLE
            else View.GONE

        // The label comes from SharedPref under "INTEREST_KEY_TEXT", with a colon appended.
        val interestKeyName = SharedPref.getString(requireContext(), "INTEREST_KEY_TEXT") + ":"
        binding.intTag.text = interestKeyName

        // Each builder runs only for a non-null list. A null list leaves whatever that container
        // already held.
        streamer.interests?.let { setStreamerInterestTag(it) }
        streamer.profileInterests?.let { createProfileInterest(it) }

        // The no-data view shows only when interests, profile interests and the bio are all null
        // or empty.
        binding.noDataFound.visibility =
            if (streamer.interests.isNullOrEmpty() && streamer.profileInterests.isNullOrEmpty() && streamer.aboutMe.isNullOrEmpty())
                View.VISIBLE
            else
                View.GONE
    }

    private fun setStreamerInterestTag(list: ArrayList<String>?) {

        // An empty list hides the label and returns before removeAllViews, so chips from an
        // earlier call stay in the group.
        if (list.isNullOrEmpty()) {
            binding.intTag.visibility = View.GONE
            return
        }
        // Clearing first keeps a repeat call to setData from adding duplicate chips.
        binding.interestGroup.removeAllViews()
        for (interest in list) {
            // The chip is inflated with no parent, so its layout params come from the later
            // addView into interestGroup.
            val binding = layoutInflater.inflate(R.layout.item_language_chip, null, false) as Chip
            binding.text = interest.toString()
            binding.typeface = Typeface.DEFAULT_BOLD
            // Converts 14dp to pixels for horizontal padding. At a density of 2.0 this gives 28
            // px.
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 14f, resources.displayMetrics
            ).toInt()
            binding.setPadding(padding, 0, padding, 0)
            binding.isClickable = false
            binding.chipBackgroundColor = ContextCompat.getColorStateList(
                requireContext(),
                R.color.light_grey
            )
            this.binding.interestGroup.addView(binding)
        }
    }

    private fun createProfileInterest(profileInterests: ArrayList<ProfileInterests>) {
        // Rebuilds the whole section on each call. Each category adds one label and one ChipGroup
        // to tagsParent.
        binding.tagsParent.removeAllViews()
        for (item in profileInterests) {
            // A failure in one category is logged and the loop moves on. A label already added for
            // that category stays without its chips.
            try {
                createTextView(requireContext(), binding.tagsParent, item.categoryName + ":")
                val chipGroup = createChipGroup(requireContext(), binding.tagsParent)
                item.tags.forEach { tag ->
                    val binding =
                        layoutInflater.inflate(R.layout.item_language_chip, null, false) as Chip
                    binding.text = tag.name
                    binding.typeface = Typeface.DEFAULT_BOLD
                    val padding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        14f,
                        resources.displayMetrics
                    ).toInt()
                    binding.setPadding(padding, 0, padding, 0)
                    binding.isClickable = false
                    binding.chipBackgroundColor = ContextCompat.getColorStateList(
                        requireContext(),
                        R.color.light_grey
                    )
                    chipGroup.addView(binding)
                }

            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    private fun createTextView(context: Context, parentView: ViewGroup, text: String) {
        val textView = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            this.text = text
            setTextColor(ContextCompat.getColor(context, R.color.black))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            // The custom font is set first, and the next line applies bold style on top of that
            // font.
            typeface = ResourcesCompat.getFont(context, R.font.pn)
            setTypeface(typeface, Typeface.BOLD)
        }
        parentView.addView(textView)
    }

    private fun createChipGroup(context: Context, parentView: ViewGroup): ChipGroup {
        val chipGroup = ChipGroup(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val margin = resources.getDimensionPixelSize(R.dimen.margin8)
            // The margin8 dimension is used as padding on all four sides of the group.
            setPadding(margin, margin, margin, margin)
        }
        parentView.addView(chipGroup)
        return chipGroup
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released here rather than when the view is destroyed, so it keeps the old
        // view hierarchy until the fragment itself is destroyed.
        _binding = null
    }
}
