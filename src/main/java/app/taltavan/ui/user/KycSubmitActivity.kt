/*
 * Collects a user's KYC details (real name, bank account number, IFSC, PAN, an optional GST number
 * and an identity picture), checks them on the device and hands them to UserViewModel for upload.
 * onCreate asks for camera and storage permissions, sets input filters, starts observing
 * view-model events and upload results, and wires the buttons. When the intent carries the "edit"
 * extra, the view model is put in edit mode and asked for the user's details, which prefillData
 * puts into the form. save() runs its checks in a fixed order and stops at the first failure, and
 * upload progress comes back through viewModel.result to UploadProgressHelper.
 */
package app.taltavan.ui.user

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.taltavan.R
import app.taltavan.common.utils.ResultState
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.extensions.isValidGST
import app.taltavan.common.utils.extensions.isValidIFSC
import app.taltavan.common.utils.extensions.isValidPAN
import app.taltavan.common.utils.helper_functions.EmojiFilter
import app.taltavan.common.utils.helper_functions.NumberExcludeFilter
import app.taltavan.common.utils.helper_functions.OnlyAlphabetsAndNumbersFilter
import app.taltavan.data.model.Metadata
import app.taltavan.data.repository.upload.UploadProgressHelper
import app.taltavan.databinding.ActivityKycSubmitBinding
import app.taltavan.ui.home.AgentHomeActivity
import app.taltavan.ui.home.BaseActivity
import app.taltavan.ui.home.StreamerHomeActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * The class extends the generated Hilt_KycSubmitActivity with BaseActivity as base, and implements
 * PermissionCallbacks so EasyPermissions can report grants and denials back here.
 */
@AndroidEntryPoint(BaseActivity::class)
class KycSubmitActivity : Hilt_KycSubmitActivity<ActivityKycSubmitBinding>(),
    EasyPermissions.PermissionCallbacks{

    /**
     * Created in onCreate, and every use goes through a safe call.
     */
    var uploadProgressHelper: UploadProgressHelper? = null

    private val viewModel: UserViewModel by viewModels()
    /**
     * Camera plus read and write storage; requestPermissions uses this list when SDK_INT is 29 or
     * lower.
     */
    private val PERMISSIONS_Q: Array<out String>  = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Camera and read storage only; requestPermissions uses this list when SDK_INT is above 29.
     */
    private val PERMISSIONS_R: Array<out String>  = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    companion object{
         // onPermissionsDenied only acts on results carrying this request code.
         const val RC_STORAGE_PERMISSION = 1010
    }

    enum class StreamerStatus{
        CREATED,
        APPROVED,
        REJECTED
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityKycSubmitBinding {
        return ActivityKycSubmitBinding.inflate((layoutInflater))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissions()
        uploadProgressHelper = UploadProgressHelper(this ,  this)
        initViews()
        observeEvent()
        observeUploadProgress()
        onClick()
        // The intent is read last, after the event and result observers are attached.
        getIntentValues()
    }

    private fun initViews(){
        // The length caps match the lengths save() demands (GST 15, PAN 10, IFSC 11), so those
        // fields can never be too long, only too short. The bank account field gets no filter
        // here; its 30-character limit is enforced in save().
        binding.gstNumber.filters = arrayOf(
            OnlyAlphabetsAndNumbersFilter(),
            LengthFilter(15),
            EmojiFilter()
        )
        binding.pan.filters = arrayOf(
            OnlyAlphabetsAndNumbersFilter(),
            LengthFilter(10),
            EmojiFilter()
        )
        binding.realName.filters = arrayOf(
            NumberExcludeFilter(),
            LengthFilter(30),
            EmojiFilter()
        )
        binding.ifsc.filters = arrayOf(
            OnlyAlphabetsAndNumbersFilter(),
            LengthFilter(11),
            EmojiFilter()
        )
    }

    private fun getIntentValues(){
        // The picker is set to single-picture mode before any prefill adds items.
        binding.kycPicker.setSinglePic(true)
        if (intent != null){
            // A missing extra reads as false, so a fresh submission leaves isEdit unchanged and
            // the form empty.
            if (intent.getBooleanExtra("edit",false)){
                viewModel.isEdit =true
                viewModel.getUserDetails()
            }
        }
    }

    private fun observeEvent() = lifecycleScope.launch{
        // The block restarts whenever the lifecycle reaches CREATED and is cancelled when it drops
        // below.
        repeatOnLifecycle(Lifecycle.State.CREATED){
            observeEventBlock(this@KycSubmitActivity)
        }
    }

    /**
     * When kycData is null no field is filled, but handleKyc still runs and adjusts the picker;
     * null strings become empty text.
     */
    fun prefillData(data: Metadata){
       data.user.kycData?.let { kycData ->
           binding.kycPicker.addItems(data.user.getKycPictures() as ArrayList<String>)
           binding.bankAccountNo.setText(kycData.bankAccountNo ?: "")
           binding.realName.setText(kycData.realName ?: "")
           binding.pan.setText(kycData.panNumber ?: "")
           binding.gstNumber.setText(kycData.gst ?: "")
           binding.ifsc.setText(kycData.ifsc ?: "")

           // PAN is frozen only in edit mode when the server flags it locked: disabled and not
           // focusable, so the stored value is what save() submits.
           if (kycData.panUpdateLocked && viewModel.isEdit){
               binding.pan.isEnabled = false
               binding.pan.isFocusable = false
           }
       }
        handleKyc(data)
    }

    private fun handleKyc(metadata: Metadata){
        // A null kycData lands in the CREATED branch; a status string not listed matches no branch
        // and leaves the picker as it is.
        when(metadata.user.kycData?.kycStatus){
            "SUBMITTED" ->{
                // In single-picture mode, hiding the add button once a picture exists stops a
                // second one from being added.
                if (metadata.user?.getKycPictures()!!.isNotEmpty())
                binding.kycPicker.hideAddBtn(true)
            }
            "APPROVED" ->{
                if (metadata.user?.kycData!!.panNumber?.isNotEmpty() == true){

                }
                // For an approved KYC both delete and add are hidden whether or not pictures
                // exist, so the picture cannot be changed.
                binding.kycPicker.setHideDelete(true)
                binding.kycPicker.hideAddBtn(true)
            }
            "REJECTED" ->{
                if (metadata.user?.getKycPictures()!!.isNotEmpty())
            binding.kycPicker.hideAddBtn(true)
            }
            "CREATED", null ->{
                if (metadata.user?.getKycPictures()!!.isNotEmpty())
                binding.kycPicker.hideAddBtn(true)
            }
        }
    }

    private fun goToHomeActivity(){
        // Both branches clear the task and start a new one with a home screen, so this activity
        // and anything below it are removed; isStreamer picks which home.
        if (isStreamer) {
            val intent = Intent(this, StreamerHomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            val intent = Intent(this, AgentHomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    private fun observeUploadProgress(){
        viewModel.result.observe(this){
            // LOADING carries the percentage in data, defaulting to 0 when null; RESET dismisses
            // and then recreates the dialog; ERROR and SUCCESS only dismiss; other statuses are
            // ignored.
            when(it.status){
                ResultState.Status.LOADING ->{
                    uploadProgressHelper?.progressDialogPercent(it.data?.toFloat()?:0f)
                }
                ResultState.Status.ERROR ->{
                    uploadProgressHelper?.dismiss()
                }
                ResultState.Status.SUCCESS ->{
                    uploadProgressHelper?.dismiss()
                }
                ResultState.Status.RESET ->{
                    uploadProgressHelper?.dismiss()
                    uploadProgressHelper?.setProgressDialog()
                }
                else ->{

                }
            }
        }
    }

    private fun onClick(){
        binding.submitBtn.setOnClickListener { save() }
        // This calls the overridden finish(), so closing the popup as task root opens a home
        // screen instead.
        binding.popupClose.setOnClickListener { finish() }
    }

    private fun save(){
        // The selection mixes already uploaded URLs with local paths; both count for the picture
        // check.
        val newPic = binding.kycPicker.getSelectedPictures()
        // Presence checks come first, then format checks, and the first failure shows a toast and
        // returns. For example, PAN "ABCDE1234" passes the presence check and then fails the
        // length check with 9 < 10.
        if (binding.realName.text.isNullOrEmpty()){
            toast("Real name required")
            return
        }

        if (binding.bankAccountNo.text.isNullOrEmpty()){
            toast("Account number required")
            return
        }

        if (binding.ifsc.text.isNullOrEmpty()){
            toast("Ifsc required")
            return
        }

        // The picture check sits between IFSC and PAN, so an empty picker is reported before a
        // missing PAN.
        if (newPic!!.isEmpty()){
            toast("Aadhar required")
            return
        }

        if (binding.pan.text.isNullOrEmpty()){
            toast("PAN required")
            return
        }

        if (binding.bankAccountNo.text.toString().length > 30){
            toast("Invalid Bank Account number")
            return
        }

        // The length check runs before isValidPAN, and both failures show the same message.
        if (binding.pan.text.toString().length < 10){
            toast("Invalid PAN number")
            return
        }

        if (!binding.pan.text.toString().isValidPAN()){
            toast("Invalid PAN number")
            return
        }

        if (binding.ifsc.text.toString().length < 11){
            toast("Invalid Ifsc code")
            return
        }

        if (!binding.ifsc.text.toString().isValidIFSC()){
            toast("Invalid Ifsc code")
            return
        }

        // GST is optional: it is checked only when non-empty, first for length 15 and then against
        // isValidGST.
        if (!binding.gstNumber.text.isNullOrEmpty()){
            if (binding.gstNumber.text.toString().length < 15){
                toast("Invalid GST number")
                return
            }

            if (!binding.gstNumber.text.toString().isValidGST()){
                toast("Invalid GST number")
                return
            }
        }

        // Name, account number and IFSC are trimmed; PAN and GST are sent as typed.
        val realName = binding.realName.text.toString().trim()
        val bankAccountNo = binding.bankAccountNo.text.toString().trim()
        val ifsc = binding.ifsc.text.toString().trim()

        val pan = binding.pan.text.toString()

        // An empty GST field is sent as null rather than an empty string.
        var gst: String? = null
        if (!binding.gstNumber.text.isNullOrEmpty()){
            gst = binding.gstNumber.text.toString()
        }

        // Pictures already uploaded are URLs; the others are local files still to upload
        val onlineImg: MutableList<String> = newPic.filter { it?.contains("http") == true } as MutableList<String>
        // Each entry lands in exactly one list. For example, a URL entry and a local path give one
        // online and one local item, and only the local one is uploaded.
        val inlinePic: MutableList<String> = newPic.filter { it?.contains("http") != true } as MutableList<String>
        val newInlinePic = inlinePic.ifEmpty { mutableListOf() }

        // The dialog exists before the upload starts, so the first LOADING update has something to
        // update.
        uploadProgressHelper?.setProgressDialog()
        viewModel.uploadForKycDetails(newInlinePic, pan, realName, bankAccountNo, ifsc, onlineImg, gst = gst)
    }

    private fun requestPermissions(){
        // On SDK 29 and below, the check uses PERMISSIONS_R while the request uses PERMISSIONS_Q;
        // above 29 the lists are the other way round. Either way, the rationale shows the
        // storage_permission string.
        if (Build.VERSION.SDK_INT   <= 29) {
            if (!EasyPermissions.hasPermissions(
                    this,
                    *PERMISSIONS_R
                )
            ) {
                EasyPermissions.requestPermissions(
                    PermissionRequest.Builder(this, RC_STORAGE_PERMISSION, *PERMISSIONS_Q)
                        .setRationale(R.string.storage_permission)
                        .setPositiveButtonText(R.string.okay)
                        .build()
                )
            }
        }else if (Build.VERSION.SDK_INT  > 29){
            if (!EasyPermissions.hasPermissions(
                    this,
                    *PERMISSIONS_Q
                )
            ) {
                EasyPermissions.requestPermissions(
                    PermissionRequest.Builder(this, RC_STORAGE_PERMISSION, *PERMISSIONS_R)
                        .setRationale(R.string.storage_permission)
                        .setPositiveButtonText(R.string.okay)
                        .build()
                )
            }
        }
    }

    /**
     * Used when a running instance receives a new intent; the "edit" handling is the same as in
     * getIntentValues.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null){
            if (intent.getBooleanExtra("edit",false)){
                viewModel.isEdit =true
                viewModel.getUserDetails()
            }
        }
    }

    // When this is the only screen in the task, leaving it opens the home screen instead
    override fun finish() {
        // Finishing the only activity in the task would leave no screen behind, so a home screen
        // is started instead.
        if (isTaskRoot){
            goToHomeActivity()
        }else {
            super.finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode:
        Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        // EasyPermissions matches the result to this activity's callbacks and calls
        // onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * When any listed permission was denied, the app's system settings page opens so the user can
     * grant it there, started with the same request code.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == RC_STORAGE_PERMISSION) {
            // From SDK 30 only camera and read storage are checked; below it, write storage is
            // checked too.
            if (Build.VERSION.SDK_INT>=30) {
                if (perms.contains(Manifest.permission.CAMERA) || perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    //setting
                    val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivityForResult(intent, requestCode)
                }
            }else{
                if (perms.contains(Manifest.permission.CAMERA) || perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    //setting
                    val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivityForResult(intent, requestCode)
                }
            }
        }
    }

    /**
     * Nothing is done on a grant; the picker is used as is.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }


}
