/*
 * Shows and edits the signed-in streamer's own profile: gallery pictures, ID proof, profile
 * picture, intro and audition video, nickname, about text, gender, city and age visibility,
 * interests, languages and per-category interest tags. onCreate configures the pickers, registers
 * the observers and click handlers, then asks UserViewModel for the user's details. collectEvents
 * is handed this activity, and public methods such as prefillData, showCityStatus and
 * setUpChosenInterestList are not called from within this file. Uploads go through the view model,
 * whose result LiveData drives the shared UploadProgressHelper dialog. Audition videos above a
 * size limit are first compressed with LightCompressor behind a separate ProgressDialog.
 */
package app.taltavan.ui.user

import android.Manifest
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.InputFilter
import android.text.TextWatcher
import android.text.Editable
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.OnFocusChangeListener
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import app.taltavan.R
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.ResultState
import app.taltavan.common.utils.extensions.disablePaste
import app.taltavan.common.utils.extensions.formatDateByPattern
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.file_helper.Files
import app.taltavan.common.utils.helper_functions.DialogHelper
import app.taltavan.common.utils.helper_functions.EmojiFilter
import app.taltavan.common.utils.helper_functions.NumberExcludeFilter
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.InterestResponse
import app.taltavan.data.model.LanguageResponse
import app.taltavan.data.model.LoginResponse
import app.taltavan.data.model.Metadata
import app.taltavan.data.model.ProfileInterests
import app.taltavan.data.repository.upload.UploadProgressHelper
import app.taltavan.databinding.ActivityStreamerProfileBinding
import app.taltavan.ui.bottomsheet.InterestAndLanguage
import app.taltavan.ui.dialog.EditProfileInterestDialog
import app.taltavan.ui.home.StreamerHomeActivity

import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.abedelazizshe.lightcompressorlibrary.VideoQuality
import com.abedelazizshe.lightcompressorlibrary.config.AppSpecificStorageConfiguration
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.gson.Gson

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import kotlinx.coroutines.launch

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

import timber.log.Timber

/**
 * Hilt-injected screen that also takes EasyPermissions callbacks; permission results reach those
 * callbacks only because onRequestPermissionsResult forwards them.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MyProfileActivity : Hilt_MyProfileActivity(), EasyPermissions.PermissionCallbacks {
    /**
     * Assigned first in onCreate; every other method reads views through it, so none may run
     * before onCreate inflates the layout.
     */
    lateinit var binding: ActivityStreamerProfileBinding
    /**
     * Used only while a video is being compressed, separate from uploadProgressHelper;
     * showProgressDialog replaces it with a new instance each time.
     */
    private var progressDialog: ProgressDialog? = null
    private var toolbar: Toolbar? = null
    /**
     * Created in onCreate; until then it is null and every ?. call on it does nothing.
     */
    var uploadProgressHelper: UploadProgressHelper? = null
    val viewModel: UserViewModel by viewModels()
    /**
     * True when the interest sheet is opened and false for the language sheet; passed to
     * InterestAndLanguage.newInstance to pick which list it edits.
     */
    var isInterest = true
    /**
     * Only appended to by setUpChosenInterestList and emptied by refresh, so a second fill without
     * refresh would add the same names again.
     */
    var interestList = ArrayList<String>()
    var languageList = ArrayList<String>()
    /**
     * Replaced in prefillData with the user's profile picture list.
     */
    var profilePictures = ArrayList<String>()
    /**
     * Camera plus storage read; requestPermissions checks against one of these two arrays and
     * requests the other, depending on the SDK level.
     */
    private val PERMISSIONS_R = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)

    private val PERMISSIONS_Q = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Order matters: binding must exist before any view call, uploadProgressHelper before the
     * observers that use it, and the observers and click handlers are in place before
     * getIntentValues starts the fetch whose results they handle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStreamerProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar()
        requestPermissions()
        // Delete is hidden on the photo, intro-video and audition pickers here; prefillData turns
        // it back on only for statuses that stay editable.
        binding.photoPicker.setCustomCamera(true)
        binding.photoPicker.setHideDelete(true)
        binding.videoPicker.setHideDelete(true)
        binding.auditionVideoPicker.setHideDelete(true)
        // ID proof and profile picture each hold one image.
        binding.idProofPicker.setCustomCamera(true)
        binding.idProofPicker.setSinglePic(true)
        binding.photoPickerProfilePic.setCustomCamera(true)
        binding.photoPickerProfilePic.setSinglePic(true)

        uploadProgressHelper = UploadProgressHelper(this, this)
        observeEvent()
        observeUploadProgress()
        onClick()
        getIntentValues()
        observeEditText()
    }



   /**
    * A failure is logged and the screen carries on without an action bar.
    */
   private fun setUpToolbar() {
        try {
            toolbar = binding.toolbar
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        } catch (e: Exception) {
            Timber.e(e, "setUpToolbar: Error ")
        }
    }

    /**
     * Reads no Intent: it puts the view model in edit mode and then requests the user's details.
     */
    private fun getIntentValues() {
        viewModel.isEdit = true
        viewModel.getUserDetails()
    }

    /**
     * Collection starts once the activity reaches CREATED and is cancelled when it is destroyed,
     * so events are not delivered to a destroyed activity.
     */
    private fun observeEvent()=lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.collectEvents(this@MyProfileActivity)
        }
    }

    /**
     * Fills every picker, then first hides all add buttons and reopens some of them based on what
     * is already uploaded and on streamerStatus.
     */
    fun prefillData(data: Metadata){
        profilePictures = data.user.getProfilePicture() as ArrayList<String>
        binding.photoPicker.addItems(data.user.getPictures() as ArrayList<String>)
        binding.idProofPicker.addItems(data.user.getIdProofPictures() as ArrayList<String>)
        binding.photoPickerProfilePic.addItems(data.user.getProfilePicture() as ArrayList<String>)
        binding.auditionVideoPicker.addItem(data.user.auditionVideo)
        binding.photoPicker.hideAddBtn(true)
        // The ID proof picker offers Add only when no ID proof exists, which fits its
        // single-picture mode; the profile-picture picker follows the same rule on the next line.
        if(data.user.getIdProofPictures().isEmpty()){binding.idProofPicker.hideAddBtn(false)} else { binding.idProofPicker.hideAddBtn(true) }
        if(data.user.getProfilePicture().isEmpty()){binding.photoPickerProfilePic.hideAddBtn(false)} else { binding.photoPickerProfilePic.hideAddBtn(true) }
        binding.aboutMe.setText(data.user.aboutMe?:"")
        binding.auditionVideoPicker.hideAddBtn(true)
        data.user.profileInterests?.let { createProfileInterest(it) }
        binding.videoPicker.hideAddBtn(true)
        // A profile without a status or not yet approved stays editable
        when(data.user.streamerStatus){
            // Statuses outside this branch and APPROVED match neither case and keep the onCreate
            // defaults plus the hidden add buttons set above.
            null,
            StreamerStatus.CREATED.name,
            "PASSED",
            "IGNORED",
            StreamerStatus.REJECTED.name->{
                // Audition and intro add buttons reappear only when no video of that kind exists,
                // so each holds at most one; the photo picker always gets Add back.
                if(data.user.auditionVideo.isNullOrEmpty()){ binding.auditionVideoPicker.hideAddBtn(false) }
                binding.photoPicker.setHideDelete(false)
                binding.auditionVideoPicker.setHideDelete(false)
                binding.videoPicker.setHideDelete(false)
                if(data.user.introVideo.isNullOrEmpty()){ binding.videoPicker.hideAddBtn(false) }
                binding.photoPicker.hideAddBtn(false)
                binding.editGender.visibility = VISIBLE
                binding.idProofUi.visibility = VISIBLE
            }
            // Approved profiles lock the nickname and about fields, hide gender editing and freeze
            // the ID proof and profile picture; idProofUi visibility is not changed here.
            StreamerStatus.APPROVED.name ->{
                binding.aboutMe.isFocusable = false
                binding.aboutMe.isClickable = false
                binding.editGender.visibility = GONE
                binding.name.isFocusable = false
                binding.name.isClickable = false
                binding.photoPicker.setProfileScreen(true)
                binding.idProofPicker.setProfileScreen(true)
                binding.idProofPicker.setHideDelete(true)
                binding.idProofPicker.hideAddBtn(true)
                binding.photoPickerProfilePic.setProfileScreen(true)
                binding.photoPickerProfilePic.setHideDelete(true)
                binding.photoPickerProfilePic.hideAddBtn(true)
            }
        }

        binding.name.setText(data.user.name?:"")
        binding.gender.setText(data.user.gender)
        // Keeps the view model's gender in step with the shown value, so a save without opening
        // the gender dialog still sends the stored gender.
        viewModel.setGenderChange(data.user.gender)
        // Passes the stored pattern and the display pattern to the formatter; a null dob gives
        // setText(null), which shows empty text.
        binding.dob.setText(data.user.dob?.formatDateByPattern(
            "yyyy-MM-dd",
            "dd-MMM-yyyy"))
        // Approval is an exact match on the enum name, so any other status, null included, passes
        // false to all three pickers.
        binding.photoPicker.setApproved(data.user.streamerStatus==StreamerStatus.APPROVED.name)
        binding.idProofPicker.setApproved(data.user.streamerStatus==StreamerStatus.APPROVED.name)
        binding.photoPickerProfilePic.setApproved(data.user.streamerStatus==StreamerStatus.APPROVED.name)

    }

    /**
     * Rewrites the cached login JSON with status CREATED, then dismisses the upload dialog and
     * closes the screen. Gson returns null when nothing is stored, and in that case the cache is
     * left untouched.
     */
    fun updateStreamer() {
        val response = Gson().fromJson(SharedPref.getString(this, "LOGIN_RESPONSE"), LoginResponse::class.java)
        if (response != null) {
            response.streamerStatus = StreamerStatus.CREATED.name
            SharedPref.setString(this, "LOGIN_RESPONSE", Gson().toJson(response))
        }
        uploadProgressHelper?.dismiss()
        finish()
    }

    /**
     * CLEAR_TASK with NEW_TASK removes this screen and everything below it, so Back from the home
     * screen cannot return here.
     */
    private fun goToHomeActivity() {
        val intent = Intent(this, StreamerHomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Single observer for every upload the view model runs: LOADING updates the percent, with 0
     * when no data comes; SUCCESS and ERROR close the dialog; any unlisted status is ignored.
     */
    private fun observeUploadProgress() {
        viewModel.result.observe(this) {
            when (it.status) {
                ResultState.Status.SUCCESS -> uploadProgressHelper?.dismiss()
                ResultState.Status.LOADING -> uploadProgressHelper?.progressDialogPercent(it.data?.toFloat()?:0F)
                // Shows the server's message when one exists and the generic unknown-error text
                // otherwise, then closes the dialog in both cases.
                ResultState.Status.ERROR -> { it.error?.message?.let { message -> toast(this, message) }?: toast(this, getString(R.string.error_unknown))
                    uploadProgressHelper?.dismiss() }
                // Dismisses and then opens a fresh dialog, so the next upload starts from a clean
                // progress display.
                ResultState.Status.RESET -> {
                    uploadProgressHelper?.dismiss()
                    uploadProgressHelper?.setProgressDialog()
                }

               else -> {}
            }
        }
    }

    /**
     * Wires every picker and button; each upload needs a confirmation dialog first, and nothing is
     * sent if the user declines.
     */
    private fun onClick() {
        binding.videoPicker.setCameraAndGallery(true)
        binding.auditionVideoPicker.setOnlyCamera(true)
        // Audition videos are not uploaded straight away; canCompress decides whether they are
        // compressed first.
        binding.auditionVideoPicker.setVideoUploadCallback { path ->
            DialogHelper.showReasonDialog(this, "", "Are you sure, you want to resubmit the audition video?",true)
            {
                val uri = path.toUri()
                canCompress(uri)
            }
        }
        binding.idProofPicker.setImageUploadCallback { path ->
            DialogHelper.showReasonDialog(this,"", "Are you sure, you want to resubmit the id proof?", true){
                uploadProgressHelper?.setProgressDialog()
                // The second argument is true for every single-file upload started from this
                // screen.
                viewModel.uploadAgeProof(arrayListOf(path),true)
            }
        }
        // Empty delete handlers: deleting an ID proof or profile picture here sends nothing to the
        // server.
        binding.idProofPicker.setImageDeleteCallback { }
        binding.photoPickerProfilePic.setImageUploadCallback { path ->
            DialogHelper.showReasonDialog(this, "", "Are you sure, you want to update your profile pic ?",true) {
                uploadProgressHelper?.setProgressDialog()
                viewModel.uploadProfilePic(arrayListOf(path), true)
            }
        }
        binding.photoPickerProfilePic.setImageDeleteCallback { }
        binding.submitBtn.setOnClickListener {
            save() }
        binding.cityBtn.setOnClickListener {
            // The switch has already flipped when the click fires, so isChecked is the new state;
            // the view model is told and the Yes/No label follows.
            if(binding.cityBtn.isChecked ){
                viewModel.showAndHideMyCity(true)
                binding.statusTxt.setText(R.string.yes)
            }
            else{
                viewModel.showAndHideMyCity(false)
                binding.statusTxt.setText(R.string.no)
            }

        }
        binding.ageBtn.setOnClickListener {
            if(binding.ageBtn.isChecked ){
                viewModel.showAndHideAge(true)
                binding.ageStatusTxt.setText(R.string.yes)
            }
            else{
                viewModel.showAndHideAge(false)
                binding.ageStatusTxt.setText(R.string.no)
            }

        }
        // Both edit buttons open the same bottom sheet with the current lists, differing only in
        // isInterest; on submit, refresh reloads the profile.
        binding.editInterest.setOnClickListener {
            isInterest = true
            val fragment = InterestAndLanguage.newInstance(isInterest,interestList,languageList)
            fragment.setListener(object : InterestAndLanguage.BottomSheetDialogListener {
                override fun onSubmit() {
                    refresh()
                }
            })
            fragment.show(supportFragmentManager, "BottomSheet")
        }
        binding.editLanguage.setOnClickListener {
            isInterest = false
            val fragment =
                InterestAndLanguage.newInstance(isInterest, interestList, languageList)
            fragment.setListener(object : InterestAndLanguage.BottomSheetDialogListener {
                override fun onSubmit() {
                    refresh()
                }
            })
            fragment.show(supportFragmentManager, "BottomSheet")
        }
        binding.editGender.setOnClickListener {
            showGenderDialog()
        }
    }

   /**
    * Checks run in order, nickname first and then profile picture, and only the first failure is
    * shown. Gallery and ID-proof pictures are not part of this save.
    */
   private fun save() {
        if(binding.name.text.isNullOrEmpty()){
            toast(this, "Nickname required")
        }
        else if(binding.photoPickerProfilePic.getSelectedPictures().isEmpty()){
            toast(this, "Profile pic required")
        }
        else {
            // Blank profile-picture entries are dropped before the intro-video items are appended.
            val list = binding.photoPickerProfilePic.getSelectedPictures()
                .filter { !it.isNullOrEmpty() }
                .plus(binding.videoPicker.getSelectedPictures())
            // Runs of whitespace, newlines included, become single spaces and the ends are
            // trimmed; for example "  Hi\n\n there " is sent as "Hi there".
            val about = if (binding.aboutMe.text.isNullOrEmpty()) {
                ""
            } else {
                binding.aboutMe.text.toString()
                    .replace("\\s+".toRegex(), " ")
                    .trim()
            }
            val name = binding.name.text.toString()
            uploadProgressHelper?.setProgressDialog()
            val prevList = list.filter { it?.contains("http") == true }
            val updatedList = list.filter { it?.contains("http") != true }
            Timber.e("list $updatedList")
            Timber.e("prevList $prevList")
            viewModel.uploadForProfile(
                list,
                updatedList as MutableList<String>,
                about,
                name,
                prevList as MutableList<String>
            )
        }
    }

    /**
     * Sets up both text fields: digits are filtered out, paste is disabled and live counters are
     * shown.
     */
    private fun observeEditText() {
        binding.aboutMe.filters = arrayOf<InputFilter>(NumberExcludeFilter(),
            InputFilter.LengthFilter(200))
        disablePaste(binding.aboutMe)
        binding.aboutMe.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val count = binding.aboutMe.text?.trim().toString().length.toString() + " / 200"
                binding.textCount.text = count
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {}
        })


        binding.name.filters = arrayOf<InputFilter>(NumberExcludeFilter(),
            InputFilter.LengthFilter(20), EmojiFilter())
        disablePaste(binding.name)
        binding.name.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val count = binding.name.text?.trim().toString().length.toString() + " / 20"
                binding.nickNameTextCount.text = count
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Captured by the focus listener, so the scroll to the bottom happens only the first time
        // the about field gains focus.
        var scrolled = false
        binding.aboutMe.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (!scrolled) {
                    scrolled = true
                    // Runs after 300 ms. fullScroll(FOCUS_DOWN) can move focus to the bottom-most
                    // view, so focus is then put back on the about field.
                    binding.scrollView.postDelayed({
                        binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                        binding.aboutMe.requestFocus()
                    }, 300)
                }
            }
        }
    }

    /**
     * Sets isChecked in code, which does not fire the click listener, so the view model is not
     * called back while syncing.
     */
    fun showCityStatus(cityState:Boolean){
        if(cityState){
            binding.cityBtn.isChecked = true
            binding.statusTxt.setText(R.string.yes)
        }
        else{
            binding.cityBtn.isChecked = false
            binding.statusTxt.setText(R.string.no)
        }
    }

    fun showAgeStatus(ageState:Boolean){
        if(ageState){
            binding.ageBtn.isChecked = true
            binding.ageStatusTxt.setText(R.string.yes)
        }
        else{
            binding.ageBtn.isChecked = false
            binding.ageStatusTxt.setText(R.string.no)
        }
    }

    /**
     * Maps the display labels to the upper-case values that are shown and sent to the view model.
     */
    private fun showGenderDialog() {
        val genderOptions = arrayOf("Male","Female")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Select Gender")
            .setItems(genderOptions) { dialog, which ->
                val selectedGender = genderOptions[which]
                when (selectedGender) {
                    "Male" -> { maleSelected()}
                    "Female" -> { femaleSelected()}
                }
                dialog.dismiss()
            }
        val dialog = builder.create()
        dialog.show()
    }


    private fun maleSelected(){
        binding.gender.setText("MALE")
        viewModel.setGenderChange("MALE")
    }
    private fun femaleSelected(){
        binding.gender.setText("FEMALE")
        viewModel.setGenderChange("FEMALE")

    }

    /**
     * Asks for fresh details and empties both name lists so the setUp methods can rebuild them
     * from the reloaded data.
     */
    fun refresh() {
        viewModel.getUserDetails(true)
        interestList.clear()
        languageList.clear()

    }

    /**
     * Rebuilds the chip row from scratch while appending names to interestList. The 14 dp padding
     * is converted to pixels, so at density 2.0 it becomes 28 px. Chips are display-only.
     */
    fun setUpChosenInterestList(interests: ArrayList<InterestResponse>) {
        binding.selectedInterestGroup.removeAllViews()
        for (interest in interests) {
            interestList.add(interest.interest)
            val language: Chip =
                layoutInflater.inflate(R.layout.item_language_chip, null, false) as Chip
            language.text = interest.interest
            language.setTypeface(Typeface.DEFAULT_BOLD)
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                14.toFloat(),
                resources.displayMetrics
            ).toInt()
            language.setPadding(px, 0, px, 0)
            language.isClickable = false
            language.chipBackgroundColor = getColorStateList(R.color.light_grey)
            binding.selectedInterestGroup.addView(language)
        }
    }

    /**
     * Same steps as the interest row, for languages and languageList.
     */
    fun setUpChosenLanguageList(languages: ArrayList<LanguageResponse>) {
        binding.selectedLanguageGroup.removeAllViews()
        for (language in languages) {
            languageList.add(language.language)
            val languageView: Chip =
                layoutInflater.inflate(R.layout.item_language_chip, null, false) as Chip
            languageView.text = language.language
            languageView.setTypeface(Typeface.DEFAULT_BOLD)
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                14.toFloat(),
                resources.displayMetrics
            ).toInt()
            languageView.setPadding(px, 0, px, 0)
            languageView.isClickable = false
            languageView.chipBackgroundColor = getColorStateList(R.color.light_grey)
            binding.selectedLanguageGroup.addView(languageView)
        }
    }

    /**
     * For each category, adds a header row and then its own chip group to tagsParent, so headers
     * and tag rows alternate. An exception is logged and the loop moves on, which can leave a
     * header without its tags.
     */
    fun createProfileInterest(profileInterests: ArrayList<ProfileInterests>){
        binding.tagsParent.removeAllViews()
        for(profileInterest in profileInterests){
            try {
                val linearLayout = createLinearLayout(this,profileInterest)
                binding.tagsParent.addView(linearLayout)
                // createChipGroup already attaches the group to tagsParent, so it is not added
                // again here.
                val chipGroup = createChipGroup(this,binding.tagsParent)
                for(tag in profileInterest.tags){
                    val language: Chip =
                        layoutInflater.inflate(R.layout.item_language_chip, null, false) as Chip
                    language.text = tag.name
                    language.setTypeface(Typeface.DEFAULT_BOLD)
                    val px = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        14.toFloat(),
                        resources.displayMetrics
                    ).toInt()
                    language.setPadding(px, 0, px, 0)
                    language.isClickable = false
                    language.chipBackgroundColor = ContextCompat.getColorStateList(this,R.color.light_grey)
                    chipGroup.addView(language)
                }

            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
    /**
     * Builds a category header: the "Name:" title, weighted to take the spare width, and the Edit
     * control pushed to the right end.
     */
    private fun createLinearLayout(
        context: Context,
        profileInterest: ProfileInterests
    ): LinearLayout {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val linearLayout = LinearLayout(context)
        linearLayout.layoutParams = params
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.gravity = Gravity.CENTER_VERTICAL
        // These padding values are raw pixels, not dp.
        linearLayout.setPadding(0, 8, 8, 0)
        linearLayout.setBackgroundColor(Color.WHITE)
        linearLayout.addView(createTextView(context, profileInterest.categoryName + ":", 18f))
        linearLayout.addView(createEditLanguageLayout(context,profileInterest))
        return linearLayout
    }

    /**
     * The weight of 1 only has an effect inside a horizontal LinearLayout; the font is loaded
     * first and then made bold.
     */
    private fun createTextView(context: Context, text: String, textSize: Float): TextView {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.weight = 1f
        val textView = TextView(context)
        textView.text = text
        textView.layoutParams = params
        textView.setTextColor(ContextCompat.getColor(context, R.color.black_50))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        textView.typeface = ResourcesCompat.getFont(context, R.font.pn)
        textView.setTypeface(textView.typeface, Typeface.BOLD)

        return textView
    }
    /**
     * Clickable Edit control with the theme's selectableItemBackground ripple; the TypedArray is
     * recycled only after its drawable has been read.
     */
    private fun createEditLanguageLayout(context: Context,profileInterest: ProfileInterests): LinearLayout {
        val attrs = intArrayOf(android.R.attr.selectableItemBackground)
        val typedArray = context.obtainStyledAttributes(attrs)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val linearLayoutEdit = LinearLayout(context)
        linearLayoutEdit.layoutParams = layoutParams
        linearLayoutEdit.background = typedArray.getDrawable(0)
        linearLayoutEdit.isClickable = true
        linearLayoutEdit.gravity = Gravity.END
        typedArray.recycle()

        val imageView = ImageView(context)
        val imageLayoutParams = LinearLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.margin_medium),
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        imageView.layoutParams = imageLayoutParams
        imageView.setImageResource(R.drawable.ic_edit)
        imageView.visibility = VISIBLE

        // Its weighted params are replaced next, so the Edit label wraps its text instead of
        // stretching.
        val textView = createTextView(context,getString(R.string.edit),16f)
        val textParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        textView.layoutParams = textParams
        textView.setPadding(2, 2, 2, 2)

        linearLayoutEdit.addView(imageView)
        linearLayoutEdit.addView(textView)

        // Opens the edit dialog for this category only; its completion reloads the whole profile.
        linearLayoutEdit.setOnClickListener {
            showFillProfileInterestDialog(profileInterest)
        }

        return linearLayoutEdit
    }
    /**
     * Attaches the group to parentView before returning it, so callers must not add it a second
     * time.
     */
    private fun createChipGroup(context: Context,parentView: ViewGroup): ChipGroup {
        val chipGroup = ChipGroup(context)
        chipGroup.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val margin = resources.getDimensionPixelSize(R.dimen.margin8)
        chipGroup.setPadding(
            resources.getDimensionPixelSize(R.dimen.margin8),
            margin,
            margin,
            margin
        )
        parentView.addView(chipGroup)
        return chipGroup
    }

    /**
     * Any exception while showing the dialog is logged and the screen stays as it is.
     */
    private fun showFillProfileInterestDialog(profileInterests: ProfileInterests) {
        try {
            val dialog = EditProfileInterestDialog(profileInterests) {refresh()}
            dialog.show(supportFragmentManager, dialog.tag)
        }catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Asks only when some permission in the checked array is missing; the rationale text is shown
     * with an OK button.
     */
    private fun requestPermissions() {
        if (Build.VERSION.SDK_INT <= 29) {
            if (!EasyPermissions.hasPermissions(this, *PERMISSIONS_R)) {
                EasyPermissions.requestPermissions(
                    PermissionRequest.Builder(this, RC_STORAGE_PERMISSION, *PERMISSIONS_Q)
                        .setRationale(R.string.storage_permission)
                        .setPositiveButtonText(R.string.okay)
                        .build()
                )
            }
        } else if (Build.VERSION.SDK_INT > 29) {
            if (!EasyPermissions.hasPermissions(this, *PERMISSIONS_Q)) {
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
     * Forwards the result to EasyPermissions so that onPermissionsGranted and onPermissionsDenied
     * are called.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    /**
     * On Android 11 (R) and later, a denial of camera or storage read sends the user to this app's
     * settings page; below R, a denial of storage write does too.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (requestCode == RC_STORAGE_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (perms.contains(Manifest.permission.CAMERA) ||
                    perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                ) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivityForResult(intent, requestCode)
                }
            } else {
                if (perms.contains(Manifest.permission.CAMERA) ||
                    perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                ) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivityForResult(intent, requestCode)
                }
            }
        }
    }

    /**
     * Up closes the screen; returning true for every item marks any other menu item as handled as
     * well.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return true
    }

    /**
     * If the file path can be resolved and Helper reports it larger than 15, the video is
     * compressed; otherwise it is added to the picker and uploaded as is. An unresolvable path
     * goes to compression, which works from the Uri.
     */
    private fun canCompress(uri: Uri){
        val path = Files.getPathFromURI(this,uri)
        if (path != null) {
            if(Helper.isFileGreaterThan(File(path),15)){
                compression(uri)
            }
            else{
                binding.auditionVideoPicker.addItem(path)
                uploadProgressHelper?.setProgressDialog()
                viewModel.uploadAuditionVideo(arrayListOf(path),true)

            }
        }
        else{
            compression(uri)
        }
    }

    /**
     * Compresses the single audition video at low quality into app-specific storage under
     * "my-videos", named after the Uri's last path segment. The min-bitrate check is off so that
     * low-bitrate sources are not refused. On success, the compressed file is added to the picker
     * and uploaded.
     */
    private fun compression(uri: Uri) {
        try {
            showProgressDialog()
            val streams = listOf(uri)
            lifecycleScope.launch {
                VideoCompressor.start(
                    context = this@MyProfileActivity,
                    uris = streams,
                    isStreamable = false,
                    appSpecificStorageConfiguration = AppSpecificStorageConfiguration("my-videos"),
                    configureWith = Configuration(
                        quality = VideoQuality.LOW,
                        isMinBitrateCheckEnabled = false,
                        videoNames = streams.map { uri -> uri.pathSegments.last() }
                    ),
                    listener = object : CompressionListener {
                        override fun onProgress(index: Int, percent: Float) {
                            // Progress is reported off the main thread, so the dialog update is
                            // posted to the UI thread.
                            runOnUiThread {
                                Timber.e("run: progressPercent %s", percent)
                                progressDialogPercent(percent)
                            }
                        }
                        override fun onStart(index: Int) {
                        }
                        override fun onSuccess(
                            index: Int,
                            size: Long,
                            path: String?
                        ) {
                            hideProgressDialog()
                            Timber.e("onSuccess: ")
                            Timber.e("compressedPath: %s", path)
                            if (path != null) {
                                binding.auditionVideoPicker.addItem(path)
                                uploadProgressHelper?.setProgressDialog()
                                viewModel.uploadAuditionVideo(arrayListOf(path),true)
                            }
                        }
                        // Failure and cancellation only close the dialog; the picker and upload
                        // are left untouched.
                        override fun onFailure(index: Int, failureMessage: String) {
                            Timber.e("onFailure: %s", failureMessage)
                            hideProgressDialog()
                        }
                        override fun onCancelled(index: Int) {
                            hideProgressDialog()
                        }
                    }
                )
            }
        } catch (e: Exception) {
            toast(this, "Something went wrong try again later.")
        }
    }


    /**
     * Non-cancelable dialog with a determinate 0 to 100 bar, so the user waits while compression
     * runs.
     */
    private fun showProgressDialog() {
        progressDialog = ProgressDialog(this)
        progressDialog?.setTitle(getString(R.string.compressing))
        progressDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog?.setCancelable(false)
        progressDialog?.isIndeterminate = false
        progressDialog?.max = 100
        progressDialog?.progress = 0
        progressDialog?.show()
    }
    /**
     * The percent is truncated, so 42.9 shows as 42; calls are ignored when no dialog is showing.
     */
    fun progressDialogPercent(progress: Float){
        if(progressDialog?.isShowing == true){
            progressDialog?.progress = progress.toInt()
        }
    }
    fun hideProgressDialog(){
        if(progressDialog?.isShowing == true){
            progressDialog?.dismiss()
        }
    }

    companion object {
        /**
         * Used both for the permission request and for the settings screen opened after a denial.
         */
        const val RC_STORAGE_PERMISSION = 1010
    }
    /**
     * Statuses are compared as strings through .name; PASSED and IGNORED are matched in
     * prefillData as literals that this enum does not contain.
     */
    enum class StreamerStatus {
        CREATED,
        APPROVED,
        REJECTED,
    }

}
