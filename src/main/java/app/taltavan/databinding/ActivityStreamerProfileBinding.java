/*
 * Gives typed, non-null access to the views of the streamer profile screen layout. Callers either
 * inflate the layout through one of the inflate overloads or pass an already inflated hierarchy to
 * bind. Both routes end in bind, which finds each required child by id beneath the root. Only
 * after every lookup succeeds does it call the private constructor, which stores the views in
 * public final fields. A built instance holds fixed references and has no other state. If any
 * lookup fails, no binding is created and bind throws a NullPointerException naming the first id
 * it could not find.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;
import app.taltavan.common.utils.custom.PhotoPickerView;
import app.taltavan.common.utils.custom.ProfilePhotoPickerView;
import app.taltavan.common.utils.custom.VideoPickerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Implements ViewBinding so that generic code can reach the hierarchy through getRoot without
 * knowing which layout it holds.
 */
public final class ActivityStreamerProfileBinding implements ViewBinding {
  /**
   * Top of the hierarchy, kept private and exposed only through getRoot. bind casts the view it is
   * given to ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText aboutMe;

  @NonNull
  public final MaterialCheckBox ageBtn;

  @NonNull
  public final TextView ageStatusTxt;

  @NonNull
  public final LinearLayout arLinearLayout;

  @NonNull
  public final VideoPickerView auditionVideoPicker;

  @NonNull
  public final TextView balance;

  @NonNull
  public final MaterialCheckBox cityBtn;

  @NonNull
  public final TextView dob;

  @NonNull
  public final LinearLayout editGender;

  @NonNull
  public final LinearLayout editInterest;

  @NonNull
  public final LinearLayout editLanguage;

  @NonNull
  public final TextView gender;

  @NonNull
  public final PhotoPickerView idProofPicker;

  @NonNull
  public final LinearLayout idProofUi;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout myAuditionLayout;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView nickNameTextCount;

  @NonNull
  public final ProfilePhotoPickerView photoPicker;

  @NonNull
  public final PhotoPickerView photoPickerProfilePic;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ChipGroup selectedInterestGroup;

  @NonNull
  public final ChipGroup selectedLanguageGroup;

  @NonNull
  public final TextView statusTxt;

  @NonNull
  public final MaterialButton submitBtn;

  @NonNull
  public final LinearLayout tagsParent;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VideoPickerView videoPicker;

  /**
   * Private, so instances come only from bind after every view has been found. It stores its
   * arguments as given and does no checks of its own.
   */
  private ActivityStreamerProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText aboutMe, @NonNull MaterialCheckBox ageBtn,
      @NonNull TextView ageStatusTxt, @NonNull LinearLayout arLinearLayout,
      @NonNull VideoPickerView auditionVideoPicker, @NonNull TextView balance,
      @NonNull MaterialCheckBox cityBtn, @NonNull TextView dob, @NonNull LinearLayout editGender,
      @NonNull LinearLayout editInterest, @NonNull LinearLayout editLanguage,
      @NonNull TextView gender, @NonNull PhotoPickerView idProofPicker,
      @NonNull LinearLayout idProofUi, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout myAuditionLayout, @NonNull EditText name,
      @NonNull TextView nickNameTextCount, @NonNull ProfilePhotoPickerView photoPicker,
      @NonNull PhotoPickerView photoPickerProfilePic, @NonNull ScrollView scrollView,
      @NonNull ChipGroup selectedInterestGroup, @NonNull ChipGroup selectedLanguageGroup,
      @NonNull TextView statusTxt, @NonNull MaterialButton submitBtn,
      @NonNull LinearLayout tagsParent, @NonNull TextView textCount, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull VideoPickerView videoPicker) {
    this.rootView = rootView;
    this.aboutMe = aboutMe;
    this.ageBtn = ageBtn;
    this.ageStatusTxt = ageStatusTxt;
    this.arLinearLayout = arLinearLayout;
    this.auditionVideoPicker = auditionVideoPicker;
    this.balance = balance;
    this.cityBtn = cityBtn;
    this.dob = dob;
    this.editGender = editGender;
    this.editInterest = editInterest;
    this.editLanguage = editLanguage;
    this.gender = gender;
    this.idProofPicker = idProofPicker;
    this.idProofUi = idProofUi;
    this.linearLayout2 = linearLayout2;
    this.myAuditionLayout = myAuditionLayout;
    this.name = name;
    this.nickNameTextCount = nickNameTextCount;
    this.photoPicker = photoPicker;
    this.photoPickerProfilePic = photoPickerProfilePic;
    this.scrollView = scrollView;
    this.selectedInterestGroup = selectedInterestGroup;
    this.selectedLanguageGroup = selectedLanguageGroup;
    this.statusTxt = statusTxt;
    this.submitBtn = submitBtn;
    this.tagsParent = tagsParent;
    this.textCount = textCount;
    this.title = title;
    this.toolbar = toolbar;
    this.videoPicker = videoPicker;
  }

  /**
   * Returns the same ConstraintLayout object that bind was given, as stored by the constructor.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The root therefore gets no layout params from a container and
   * stays unattached, and the caller places it, for example with
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityStreamerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static ActivityStreamerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the inflater returns the layout's
    // own root rather than parent. A non-null parent here only supplies layout params for that
    // root.
    View root = inflater.inflate(R.layout.activity_streamer_profile, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root pointing at the inflated view, which is the view bind has to
      // search.
      parent.addView(root);
    }
    // When attachToParent is true, root is already in parent at this point, so it stays there even
    // if bind then throws for a missing child.
    return bind(root);
  }

  /**
   * Also works on a hierarchy inflated elsewhere, as long as it contains every id looked up below
   * and its root is a ConstraintLayout.
   */
  @NonNull
  public static ActivityStreamerProfileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still set for the error message.
    int id;
    // Variables declared inside the block go out of scope when it ends, so the code after it can
    // use only id.
    missingId: {
      // Lookups run in this fixed order. When several views are absent, only the first one in this
      // sequence is reported.
      id = R.id.about_me;
      // findChildViewById looks among the descendants of rootView and returns the type inferred
      // from the assignment. A view of an unrelated class fails here with ClassCastException
      // instead of the missing-view error.
      TextInputEditText aboutMe = ViewBindings.findChildViewById(rootView, id);
      if (aboutMe == null) {
        break missingId;
      }

      id = R.id.ageBtn;
      MaterialCheckBox ageBtn = ViewBindings.findChildViewById(rootView, id);
      if (ageBtn == null) {
        break missingId;
      }

      id = R.id.ageStatusTxt;
      TextView ageStatusTxt = ViewBindings.findChildViewById(rootView, id);
      if (ageStatusTxt == null) {
        break missingId;
      }

      id = R.id.ar_linearLayout;
      LinearLayout arLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (arLinearLayout == null) {
        break missingId;
      }

      id = R.id.audition_video_picker;
      VideoPickerView auditionVideoPicker = ViewBindings.findChildViewById(rootView, id);
      if (auditionVideoPicker == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.cityBtn;
      MaterialCheckBox cityBtn = ViewBindings.findChildViewById(rootView, id);
      if (cityBtn == null) {
        break missingId;
      }

      id = R.id.dob;
      TextView dob = ViewBindings.findChildViewById(rootView, id);
      if (dob == null) {
        break missingId;
      }

      id = R.id.editGender;
      LinearLayout editGender = ViewBindings.findChildViewById(rootView, id);
      if (editGender == null) {
        break missingId;
      }

      id = R.id.editInterest;
      LinearLayout editInterest = ViewBindings.findChildViewById(rootView, id);
      if (editInterest == null) {
        break missingId;
      }

      id = R.id.editLanguage;
      LinearLayout editLanguage = ViewBindings.findChildViewById(rootView, id);
      if (editLanguage == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.id_proof_picker;
      PhotoPickerView idProofPicker = ViewBindings.findChildViewById(rootView, id);
      if (idProofPicker == null) {
        break missingId;
      }

      id = R.id.idProofUi;
      LinearLayout idProofUi = ViewBindings.findChildViewById(rootView, id);
      if (idProofUi == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.myAuditionLayout;
      LinearLayout myAuditionLayout = ViewBindings.findChildViewById(rootView, id);
      if (myAuditionLayout == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nick_name_text_count;
      TextView nickNameTextCount = ViewBindings.findChildViewById(rootView, id);
      if (nickNameTextCount == null) {
        break missingId;
      }

      id = R.id.photo_picker;
      ProfilePhotoPickerView photoPicker = ViewBindings.findChildViewById(rootView, id);
      if (photoPicker == null) {
        break missingId;
      }

      id = R.id.photo_picker_profilePic;
      PhotoPickerView photoPickerProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (photoPickerProfilePic == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectedInterestGroup;
      ChipGroup selectedInterestGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectedInterestGroup == null) {
        break missingId;
      }

      id = R.id.selectedLanguageGroup;
      ChipGroup selectedLanguageGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectedLanguageGroup == null) {
        break missingId;
      }

      id = R.id.statusTxt;
      TextView statusTxt = ViewBindings.findChildViewById(rootView, id);
      if (statusTxt == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      MaterialButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.tags_parent;
      LinearLayout tagsParent = ViewBindings.findChildViewById(rootView, id);
      if (tagsParent == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means every constructor argument is non-null,
      // which matches the @NonNull annotations on the fields.
      id = R.id.video_picker;
      VideoPickerView videoPicker = ViewBindings.findChildViewById(rootView, id);
      if (videoPicker == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast to ConstraintLayout happens here,
      // after all the searches, so a root of another class is reported only once every child has
      // been found.
      return new ActivityStreamerProfileBinding((ConstraintLayout) rootView, aboutMe, ageBtn,
          ageStatusTxt, arLinearLayout, auditionVideoPicker, balance, cityBtn, dob, editGender,
          editInterest, editLanguage, gender, idProofPicker, idProofUi, linearLayout2,
          myAuditionLayout, name, nickNameTextCount, photoPicker, photoPickerProfilePic, scrollView,
          selectedInterestGroup, selectedLanguageGroup, statusTxt, submitBtn, tagsParent, textCount,
          title, toolbar, videoPicker);
    }
    // For example, if every view before cityBtn exists but cityBtn does not, id was last set to
    // R.id.cityBtn. The break skips the constructor, and the message ends with a name of the form
    // package:id/cityBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is caught here, so the exception reaches whoever called inflate or bind, and the
    // only clue to the missing view is the resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
