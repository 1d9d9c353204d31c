/*
 * One onboarding page that collects an ID photo. The system content picker returns a Uri, which is
 * turned into a file path and passed to the shared UserViewModel to upload; the picture itself is
 * shown from the Uri. Whether a proof is present is kept in two companion flags, not in the view
 * model. Those flags are shared by every instance of this fragment, and onResume redraws the page
 * from them. Next will not go on without a proof; with one, it saves the onboarding and restarts
 * at SplashActivity on a cleared task.
 */
package app.taltavan.ui.onboarding.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.taltavan.common.utils.FileUriUtils
import app.taltavan.common.utils.extensions.toast
import app.taltavan.databinding.FragmentAgeProofBinding
import app.taltavan.ui.SplashActivity
import app.taltavan.ui.user.UserViewModel

/**
 * The age proof page of onboarding: a photo of an ID is picked and uploaded as the id proof. The
 * KYC page's picker uploads the same proof and records it in [imageAdded] / [imageRemoved], so a
 * proof added there shows here too. Next saves the onboarding and goes on through the launcher.
 */
class AgeProofFragment : Fragment() {
    private var _binding: FragmentAgeProofBinding? = null
    private val binding get() = _binding!!
    private val viewModel: UserViewModel by activityViewModels()

    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val path = uri?.let { FileUriUtils.getRealPath(requireContext(), it) }
        // A cancelled pick (null Uri) or a Uri with no resolvable path changes nothing.
        if (path.isNullOrEmpty()) return@registerForActivityResult
        viewModel.uploadAgeProof(listOf(path))
        binding.imageView.setImageURI(uri)
        imageAdded = true
        imageRemoved = false
        showProof()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAgeProofBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.addVideoBtn.setOnClickListener { picker.launch("image/*") }
        binding.addVideoGalleryBtn.setOnClickListener { picker.launch("image/*") }
        binding.removeBtn.setOnClickListener {
            // Only idProof in the shared model is cleared here. The image view keeps the old
            // picture, but its box is hidden by showProof.
            viewModel.onBoardModel.idProof = null
            imageRemoved = true
            imageAdded = false
            showProof()
        }
        binding.nextBtn.setOnClickListener {
            if (!imageAdded) return@setOnClickListener toast("Please add your age proof")
            // saveOnboard is called before the new task starts. The flags clear the back stack, so
            // Back cannot return to onboarding.
            viewModel.saveOnboard(requireContext())
            startActivity(Intent(requireContext(), SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    override fun onResume() {
        super.onResume()
        showProof()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun showProof() {
        // The picture box shows only when a proof was added and not removed since; the select box
        // is always the opposite.
        binding.imageBox.isVisible = imageAdded && !imageRemoved
        binding.selectBox.isVisible = !binding.imageBox.isVisible
    }

    companion object {
        var imageAdded = false
        var imageRemoved = false
    }
}
