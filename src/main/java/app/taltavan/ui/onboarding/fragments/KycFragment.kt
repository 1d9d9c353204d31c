/*
 * Collects KYC details on an onboarding page (real name, date of birth, PAN, bank account, IFSC,
 * optional GST and ID-proof pictures), checks them and passes them to the activity-scoped
 * UserViewModel. On view creation it asks for camera and storage permissions, sets input filters,
 * wires the picture picker, starts observing the view model's upload result and refills fields
 * from viewModel.onBoardModel. A picked local picture goes to uploadAgeProof; the observer drives
 * the progress dialog and, on CONTINUE, merges newly stored pictures into the picker.
 * isScreenVisible, toggled in onResume and onPause, gates most of that observer's work because the
 * view model is scoped to the activity rather than this fragment. Next runs save, which stops at
 * the first failing check and otherwise submits the details and moves the OnboardActivity pager
 * forward.
 */
package app.taltavan.ui.onboarding.fragments

import android.Manifest.permission
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.taltavan.R
import app.taltavan.common.utils.DateHelper
import app.taltavan.common.utils.ResultState
import app.taltavan.common.utils.extensions.formatDateByPattern
import app.taltavan.common.utils.extensions.isValidGST
import app.taltavan.common.utils.extensions.isValidIFSC
import app.taltavan.common.utils.extensions.isValidPAN
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.helper_functions.EmojiFilter
import app.taltavan.common.utils.helper_functions.NumberExcludeFilter
import app.taltavan.common.utils.helper_functions.OnlyAlphabetsAndNumbersFilter
import app.taltavan.data.repository.upload.UploadProgressHelper
import app.taltavan.databinding.FragmentKycBinding
import app.taltavan.ui.home.HomeActivity
import app.taltavan.ui.onboarding.OnboardActivity
import app.taltavan.ui.user.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class KycFragment : Hilt_KycFragment() {
    private var _binding: FragmentKycBinding? = null
    /**
     * Non-null accessor; it throws whenever _binding is null, such as before onCreateView has run.
     */
    private val binding get() = _binding!!
    private val viewModel: UserViewModel by activityViewModels()
    private var uploadProgressHelper: UploadProgressHelper? = null
    /**
     * Pictures already handed to the picker, so fillValues can add only unseen ones and repeated
     * resumes or upload events don't duplicate items.
     */
    private val shownKycPictures = mutableSetOf<String>()
    /**
     * True only between onResume and onPause; the upload observer skips its visible-screen work
     * otherwise.
     */
    var isScreenVisible = false

    // Storage Permissions variables
    private val PERMISSIONS_R =
        arrayOf(permission.CAMERA, permission.READ_EXTERNAL_STORAGE)
    /**
     * Holds the same permissions as PERMISSIONS_R plus WRITE_EXTERNAL_STORAGE.
     */
    private val PERMISSIONS_Q = arrayOf(
        permission.CAMERA,
        permission.READ_EXTERNAL_STORAGE,
        permission.WRITE_EXTERNAL_STORAGE
    )


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentKycBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requestPermissions()
        initViews()
        binding.kycPicker.setActivity(requireActivity() as AppCompatActivity)
        binding.kycPicker.setUpLauncher(this)
        binding.kycPicker.setSinglePic(true)
        // Created before observeUploadProgress so LOADING updates have a dialog to draw on; the
        // observer still uses ?. in case it is null.
        uploadProgressHelper = UploadProgressHelper(requireActivity(), requireActivity())

        observeUploadProgress()

        preFillData()
        onClicks()
        observeEditText()
    }


    /**
     * The lengths here match the minimum lengths in save, so a valid entry must fill its field
     * exactly: PAN 10, IFSC 11, GST 15; the real name is capped at 30 with digits excluded.
     */
    private fun initViews() {
        binding.gstNumber.setFilters(
            arrayOf<InputFilter>(
                OnlyAlphabetsAndNumbersFilter(),
                InputFilter.LengthFilter(15),
                EmojiFilter()
            )
        )
        binding.pan.setFilters(
            arrayOf<InputFilter>(
                OnlyAlphabetsAndNumbersFilter(),
                InputFilter.LengthFilter(10),
                EmojiFilter()
            )
        )
        binding.realName.setFilters(
            arrayOf<InputFilter>(
                NumberExcludeFilter(),
                InputFilter.LengthFilter(30),
                EmojiFilter()
            )
        )

        binding.ifsc.setFilters(
            arrayOf<InputFilter>(
                OnlyAlphabetsAndNumbersFilter(),
                InputFilter.LengthFilter(11),
                EmojiFilter()
            )
        )
    }

    @SuppressLint("SetTextI18n")
    private fun observeUploadProgress() {
        // Bound to viewLifecycleOwner, so observation stops when this fragment's view is
        // destroyed.
        viewModel.result.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                ResultState.Status.LOADING -> {
                    // LOADING carries the percent in result.data; a null value shows 0.
                    if (isScreenVisible) uploadProgressHelper?.progressDialogPercent(
                        result.data?.toFloat() ?: 0f
                    )
                }

                ResultState.Status.ERROR -> {

                    if (isScreenVisible) {
                        // Clearing idProof makes save report the ID proof as missing until it is
                        // set again.
                        viewModel.onBoardModel.idProof = null
                    }

                    // The dialog is dismissed on every non-LOADING status, whether or not the
                    // screen is visible.
                    uploadProgressHelper?.dismiss()
                }

                ResultState.Status.CONTINUE -> {
                    uploadProgressHelper?.dismiss()
                    if (isScreenVisible) {
                        // Refreshes the picker from onBoardModel, then asks the view model to
                        // reset the event; both happen only while visible.
                        fillValues()
                        viewModel.resetUploadSuccessEvent()
                    }
                }

                ResultState.Status.RESET -> {
                    uploadProgressHelper?.dismiss()

                }

                ResultState.Status.SUCCESS -> {
                    uploadProgressHelper?.dismiss()

                }
            }
        }
    }

    private fun requestPermissions() {
        // At or below Q it checks PERMISSIONS_R and requests PERMISSIONS_Q; above Q it checks
        // PERMISSIONS_Q and requests PERMISSIONS_R.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if(!EasyPermissions.hasPermissions(
                    requireActivity(), *PERMISSIONS_R)
            ) {
                // EasyPermissions can show the storage_permission rationale with an okay button;
                // results come back through onRequestPermissionsResult.
                EasyPermissions.requestPermissions(
                    PermissionRequest.Builder(
                        requireActivity(), 1010, *PERMISSIONS_Q
                    ).setRationale(R.string.storage_permission)
                        .setPositiveButtonText(R.string.okay)
                        .build())
            }
        }else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if(!EasyPermissions.hasPermissions(
                    requireActivity(), *PERMISSIONS_Q)
            ) {
                EasyPermissions.requestPermissions(
                    PermissionRequest.Builder(
                        requireActivity(), 1010, *PERMISSIONS_R
                    ).setRationale(R.string.storage_permission)
                        .setPositiveButtonText(R.string.okay)
                        .build())
            }
        }
    }

    private fun preFillData() {
        viewModel.onBoardModel.run {
            // Only non-empty values are copied, leaving empty fields as they are.
            if (!this.bankAccountNo.isNullOrEmpty()) binding.bankAccountNo.setText(this.bankAccountNo)
            if (!this.ifsc.isNullOrEmpty()) binding.ifsc.setText(this.ifsc)
            if (!this.gstNumber.isNullOrEmpty()) binding.gstNumber.setText(
                this.gstNumber
            )
            if (!this.panNumber.isNullOrEmpty()) binding.pan.setText(
                this.panNumber
            )

            // dob is stored as yyyy-MM-dd and shown as dd-MM-yyyy, e.g. 2001-04-09 becomes
            // 09-04-2001.
            if (!this.dob.isNullOrEmpty()) binding.dob.setText(
                this.dob?.formatDateByPattern( "yyyy-MM-dd","dd-MM-yyyy")
            )
            if (!this.realName.isNullOrEmpty()) binding.realName.setText(
                this.realName
            )
            if (!this.realName.isNullOrEmpty()) binding.realName.setText(
                this.realName
            )

            // kycPictures must be a non-null ArrayList here or the cast throws, and unlike
            // fillValues nothing catches it.
            val list = this.kycPictures as ArrayList<String>
            // Resetting the set keeps it equal to exactly what the picker receives next.
            shownKycPictures.clear()
            shownKycPictures.addAll(list)
            binding.kycPicker.addItems(list)
            // The add button is hidden once any picture exists; deletion stays allowed.
            if (list.isNotEmpty()) binding.kycPicker.hideAddBtn(true)
            binding.kycPicker.setAllowDelete(true)

        }
    }


    private fun onClicks() {
        binding.nextBtn.setOnClickListener {
            save()
        }
        binding.kycPicker.setImageUploadCallback { uri ->
            // Only local files are uploaded; remote URLs are already stored
            val listToUpload = arrayListOf<String>()

            // Any string containing "http" anywhere, including https ones, is skipped.
            if (!uri.contains("http")) {
                listToUpload.add(uri)
            }

            if (listToUpload.isNotEmpty()) {
                // The dialog is shown before the upload starts so LOADING percentages can update
                // it.
                uploadProgressHelper?.setProgressDialog()
                viewModel.uploadAgeProof(listToUpload)
                // The upload sets imageAdded and clears imageRemoved on AgeProofFragment; the
                // delete callback below does the reverse.
                AgeProofFragment.imageRemoved = false
                AgeProofFragment.imageAdded = true
            }

        }

        binding.kycPicker.setImageDeleteCallback { listUri ->
            viewModel.onBoardModel.idProof = null
            AgeProofFragment.imageRemoved = true
            AgeProofFragment.imageAdded = false

        }
    }

    /**
     * Checks run in a fixed order and only the first failure is toasted: required fields first,
     * then date validity and age, then lengths and formats; GST is checked only when filled in.
     */
    private fun save() {

        val listIdProof = viewModel.onBoardModel.idProof


        // Read once for the age check, which needs it converted to yyyy-MM-dd.
        val dob = binding.dob.text.toString()

        if (binding.realName.text.isNullOrEmpty()) {
            toast("Real name required")
        } else if (binding.dob.text.isNullOrEmpty()) {
            toast("Dob required")
        } else if (!DateHelper.isValidAgeAndDate(
                binding.dob.text.toString(),
                "dd-MM-yyyy"
            )
        ) {
            toast("Dob is not valid")
        } else if (
            DateHelper.isUnderAge(
                dob.formatDateByPattern("dd-MM-yyyy", "yyyy-MM-dd")
            )
        ) {
            // Reached when isUnderAge returns true for the converted date, e.g. 09-04-2001 is
            // passed as 2001-04-09.
            toast("You must be at least 18 years old.")
        } else if (binding.pan.text.isNullOrEmpty()) {
            toast("PAN required")
        } else if (binding.bankAccountNo.text.isNullOrEmpty()) {
            toast("Account number required")
        } else if (binding.ifsc.text.isNullOrEmpty()) {
            toast("Ifsc required")
        } else if (listIdProof.isNullOrEmpty()) {
            toast("Aadhar required")
        } else {
            // The account number gets no filter in initViews, so its 30-character cap is enforced
            // only here.
            if (binding.bankAccountNo.text.toString().length > 30) {
                toast("Invalid Bank Account number")
                return
            }
            if (binding.pan.text.toString().length < 10) {
                toast("Invalid PAN number")
                return
            }
            if (!binding.pan.text.toString().isValidPAN()) {
                toast("Invalid PAN number")
                return
            }
            if (binding.ifsc.text.toString().length < 11) {
                toast("Invalid Ifsc code")
                return
            }
            if (!binding.ifsc.text.toString().isValidIFSC()) {
                toast("Invalid Ifsc code")
                return
            }
            // GST stays optional: an empty field skips both checks and is sent as null.
            if (!binding.gstNumber.text.isNullOrEmpty()) {
                if (binding.gstNumber.text.toString().length < 15) {
                    toast("Invalid GST number")
                    return
                }
                if (!binding.gstNumber.text.toString().isValidGST()) {
                    toast("Invalid GST number")
                    return
                }
            }
            // Name, account number and IFSC are trimmed; GST and PAN are sent as typed.
            val realName = binding.realName.text.toString().trim()
            val bankAccountNo = binding.bankAccountNo.text.toString().trim()
            val ifsc = binding.ifsc.text.toString().trim()
            val gstNumber = if (binding.gstNumber.text.isNullOrEmpty()) null
            else binding.gstNumber.text.toString()
            val pan = if (binding.pan.text.isNullOrEmpty()) null else
                binding.pan.text.toString()

            // Written back as yyyy-MM-dd, the format preFillData and fillValues read.
            viewModel.onBoardModel.dob =
                binding.dob.text.toString()
                    .formatDateByPattern("dd-MM-yyyy", "yyyy-MM-dd")

            viewModel.uploadForKycDetails(
                arrayListOf(),
                pan,
                realName,
                bankAccountNo,
                ifsc,
                arrayListOf(),
                true,
                gstNumber
            )
            // Runs as soon as uploadForKycDetails returns; nothing here waits for an upload
            // status.
            moveToStreamerFlow()
        }


    }

    private fun moveToStreamerFlow() {
        // Saves the onboarding model before the page changes.
        viewModel.saveOnboard(requireContext())
        // Pages only inside OnboardActivity and moves one page ahead, e.g. from 2 to 3; a null
        // viewPager leaves the page unchanged.
        if (activity is OnboardActivity) {
            (activity as OnboardActivity).apply {
                viewPager?.run {
                    this.currentItem.let {
                        viewPager?.setCurrentItem(it + 1)
                    }
                }
            }
        }
    }

    private fun goToHomeActivity() {
        // NEW_TASK with CLEAR_TASK makes HomeActivity the root of a fresh task; the fade and
        // finish then close this activity.
        startActivity(
            Intent(
                requireContext(), HomeActivity::class.java
            ).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        )

        activity?.apply {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        activity?.finish()
    }

    private fun observeEditText() {
    }

    override fun onResume() {
        super.onResume()
        isScreenVisible = true
        // Runs on every resume to pick up dob or pictures that changed while paused.
        fillValues()
    }

    private fun fillValues() {
        // Failures such as a failed cast are logged instead of crashing the resume or the
        // observer.
        try {
            viewModel.onBoardModel.run {
                if (!this.dob.isNullOrEmpty()) binding.dob.setText(
                    this.dob?.formatDateByPattern( "yyyy-MM-dd","dd-MM-yyyy")
                )

                val list = this.kycPictures as ArrayList<String>
                // Set.add returns false for pictures already shown, so the filter keeps and
                // records only new ones; e.g. shown {a} with list [a, b] adds only b.
                val newItems = ArrayList(list.filter { shownKycPictures.add(it) })
                if (newItems.isNotEmpty()) binding.kycPicker.addItems(newItems)
                if (list.isNotEmpty()) binding.kycPicker.hideAddBtn(true)
                binding.kycPicker.setAllowDelete(true)

            }
        } catch (e: Exception) {
            Timber.e(e)
        }

    }

    override fun onPause() {
        super.onPause()
        // Pausing stops the observer from updating this screen while another page is shown.
        isScreenVisible = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding lets EasyPermissions process the result of the request it made in
        // requestPermissions.
        EasyPermissions.onRequestPermissionsResult(
            requestCode, permissions, grantResults,
            this
        )
    }

}
