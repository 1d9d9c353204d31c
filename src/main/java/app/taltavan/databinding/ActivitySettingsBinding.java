/*
 * Holds typed references to the views of the settings layout so callers can reach them without
 * their own id lookups. The usual path is inflate(inflater), which delegates to the three-argument
 * inflate; that inflates the layout, optionally adds it to a parent, and passes the root to bind.
 * bind looks up each required child by id in a fixed order and either builds the holder or throws,
 * naming the first id it could not find. Every reference is final and set once in the private
 * constructor, so a holder never changes after bind returns it.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot. bind casts whatever view it receives to
   * LinearLayout, so the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All public references below are final and non-null once construction finishes, so callers can
   * use them directly without null checks.
   */
  @NonNull
  public final TextView aboutUsBtn;

  @NonNull
  public final CheckBox aiEffectsCheckbox;

  @NonNull
  public final LinearLayout aiEffectsParentLayout;

  @NonNull
  public final TextView aiEffectsTv;

  @NonNull
  public final CheckBox audioCallCheckbox;

  @NonNull
  public final LinearLayout audioCallParentLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView blockListBtn;

  /**
   * Typed as SwitchMaterial rather than a plain CheckBox, so the switch's material styling methods
   * are reachable without a cast.
   */
  @NonNull
  public final SwitchMaterial btnSwitch;

  @NonNull
  public final TextView communityGuidelines;

  @NonNull
  public final TextView complianceStatement;

  @NonNull
  public final TextView contentModerationPolicy;

  @NonNull
  public final TextView deleteAccount;

  @NonNull
  public final ImageView dropDownIcon;

  @NonNull
  public final TextView logOutBtn;

  @NonNull
  public final CheckBox noLivestreamCallCheckbox;

  @NonNull
  public final LinearLayout noLivestreamCallParentLayout;

  @NonNull
  public final TextView noLivestreamCallTv;

  @NonNull
  public final LinearLayout onlineParentLayout;

  @NonNull
  public final TextView onlineTv;

  @NonNull
  public final TextView onlyPremiumCallTv;

  @NonNull
  public final CheckBox onlyPremiumUserCallCheckbox;

  @NonNull
  public final LinearLayout onlyPremiumUserCallParentLayout;

  /**
   * Declared as a LinearLayout even though its name ends like the TextView buttons, so it takes
   * click listeners but has no text methods.
   */
  @NonNull
  public final LinearLayout ourPolicyBtn;

  @NonNull
  public final LinearLayout policiesList;

  @NonNull
  public final TextView pricingPolicyBtn;

  @NonNull
  public final TextView privacyPolicyBtn;

  @NonNull
  public final CheckBox randomCallCheckbox;

  @NonNull
  public final LinearLayout randomCallParentLayout;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final TextView statusTxt;

  @NonNull
  public final TextView streamerAgreement;

  @NonNull
  public final TextView streamerCodeOfConduct;

  @NonNull
  public final LinearLayout streamerUrls;

  @NonNull
  public final TextView supportServiceBtn;

  @NonNull
  public final LinearLayout supportServiceParent;

  @NonNull
  public final TextView termsofUseBtn;

  /**
   * The only MaterialButton here; the other clickable entries are TextViews or LinearLayouts.
   */
  @NonNull
  public final MaterialButton testingBtn;

  @NonNull
  public final TextView uploadLog;

  @NonNull
  public final CheckBox userDndCheckbox;

  @NonNull
  public final LinearLayout userUrls;

  /**
   * Typed only as View, so callers get just the base View methods, such as visibility, without a
   * cast; the same holds for v12, v2, v3 and the two viewBelow fields.
   */
  @NonNull
  public final View v1;

  @NonNull
  public final View v12;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final View viewBelowNoLivestreamCall;

  @NonNull
  public final View viewBelowOnlyPremiumCall;

  /**
   * Private, so an instance can only come from bind, directly or through inflate, which has
   * already checked that every argument is non-null.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutUsBtn,
      @NonNull CheckBox aiEffectsCheckbox, @NonNull LinearLayout aiEffectsParentLayout,
      @NonNull TextView aiEffectsTv, @NonNull CheckBox audioCallCheckbox,
      @NonNull LinearLayout audioCallParentLayout, @NonNull ImageView back,
      @NonNull TextView blockListBtn, @NonNull SwitchMaterial btnSwitch,
      @NonNull TextView communityGuidelines, @NonNull TextView complianceStatement,
      @NonNull TextView contentModerationPolicy, @NonNull TextView deleteAccount,
      @NonNull ImageView dropDownIcon, @NonNull TextView logOutBtn,
      @NonNull CheckBox noLivestreamCallCheckbox,
      @NonNull LinearLayout noLivestreamCallParentLayout, @NonNull TextView noLivestreamCallTv,
      @NonNull LinearLayout onlineParentLayout, @NonNull TextView onlineTv,
      @NonNull TextView onlyPremiumCallTv, @NonNull CheckBox onlyPremiumUserCallCheckbox,
      @NonNull LinearLayout onlyPremiumUserCallParentLayout, @NonNull LinearLayout ourPolicyBtn,
      @NonNull LinearLayout policiesList, @NonNull TextView pricingPolicyBtn,
      @NonNull TextView privacyPolicyBtn, @NonNull CheckBox randomCallCheckbox,
      @NonNull LinearLayout randomCallParentLayout, @NonNull TextView searchBtn,
      @NonNull TextView statusTxt, @NonNull TextView streamerAgreement,
      @NonNull TextView streamerCodeOfConduct, @NonNull LinearLayout streamerUrls,
      @NonNull TextView supportServiceBtn, @NonNull LinearLayout supportServiceParent,
      @NonNull TextView termsofUseBtn, @NonNull MaterialButton testingBtn,
      @NonNull TextView uploadLog, @NonNull CheckBox userDndCheckbox,
      @NonNull LinearLayout userUrls, @NonNull View v1, @NonNull View v12, @NonNull View v2,
      @NonNull View v3, @NonNull View viewBelowNoLivestreamCall,
      @NonNull View viewBelowOnlyPremiumCall) {
    // Plain assignments with no checks, since bind rejects a missing view before this constructor
    // can run.
    this.rootView = rootView;
    this.aboutUsBtn = aboutUsBtn;
    this.aiEffectsCheckbox = aiEffectsCheckbox;
    this.aiEffectsParentLayout = aiEffectsParentLayout;
    this.aiEffectsTv = aiEffectsTv;
    this.audioCallCheckbox = audioCallCheckbox;
    this.audioCallParentLayout = audioCallParentLayout;
    this.back = back;
    this.blockListBtn = blockListBtn;
    this.btnSwitch = btnSwitch;
    this.communityGuidelines = communityGuidelines;
    this.complianceStatement = complianceStatement;
    this.contentModerationPolicy = contentModerationPolicy;
    this.deleteAccount = deleteAccount;
    this.dropDownIcon = dropDownIcon;
    this.logOutBtn = logOutBtn;
    this.noLivestreamCallCheckbox = noLivestreamCallCheckbox;
    this.noLivestreamCallParentLayout = noLivestreamCallParentLayout;
    this.noLivestreamCallTv = noLivestreamCallTv;
    this.onlineParentLayout = onlineParentLayout;
    this.onlineTv = onlineTv;
    this.onlyPremiumCallTv = onlyPremiumCallTv;
    this.onlyPremiumUserCallCheckbox = onlyPremiumUserCallCheckbox;
    this.onlyPremiumUserCallParentLayout = onlyPremiumUserCallParentLayout;
    this.ourPolicyBtn = ourPolicyBtn;
    this.policiesList = policiesList;
    this.pricingPolicyBtn = pricingPolicyBtn;
    this.privacyPolicyBtn = privacyPolicyBtn;
    this.randomCallCheckbox = randomCallCheckbox;
    this.randomCallParentLayout = randomCallParentLayout;
    this.searchBtn = searchBtn;
    this.statusTxt = statusTxt;
    this.streamerAgreement = streamerAgreement;
    this.streamerCodeOfConduct = streamerCodeOfConduct;
    this.streamerUrls = streamerUrls;
    this.supportServiceBtn = supportServiceBtn;
    this.supportServiceParent = supportServiceParent;
    this.termsofUseBtn = termsofUseBtn;
    this.testingBtn = testingBtn;
    this.uploadLog = uploadLog;
    this.userDndCheckbox = userDndCheckbox;
    this.userUrls = userUrls;
    this.v1 = v1;
    this.v12 = v12;
    this.v2 = v2;
    this.v3 = v3;
    this.viewBelowNoLivestreamCall = viewBelowNoLivestreamCall;
    this.viewBelowOnlyPremiumCall = viewBelowOnlyPremiumCall;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers can use
   * LinearLayout methods on the root without casting; each call returns the same instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Suited to a screen's content view: no parent is given, so the layout_ attributes on the
   * layout's root are not resolved against any container.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one call; when attachToParent is true the parent must be non-null,
   * because addView is then called on it.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below; with true,
    // LayoutInflater.inflate would return the parent rather than the new root, and bind would then
    // search the wrong view. Passing the parent still lets it supply layout params for the root.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // With attachToParent true and a null parent, the next line throws NullPointerException before
    // any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root is added, so if a required view is missing the exception is
    // thrown with the root already inside the parent.
    return bind(root);
  }

  /**
   * Checks every required view before building the holder, so a partly bound instance never
   * escapes. Failures are reported by exception, never by returning null, which keeps the NonNull
   * return contract.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Each break leaves this labeled block and skips the constructor call, landing at the error
    // path with id still holding the lookup that failed. For example, if aboutUsBtn is found but
    // ai_effects_checkbox is absent, id equals R.id.ai_effects_checkbox at the break, and that
    // name ends up in the message.
    missingId: {
      id = R.id.aboutUsBtn;
      // The result type of findChildViewById is inferred from the local variable, so a view with
      // this id but a different class fails with ClassCastException on assignment rather than
      // being reported as missing.
      TextView aboutUsBtn = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsBtn == null) {
        break missingId;
      }

      // Lookups stop at the first null, so when several views are absent only the earliest in this
      // order is named; fixing it may reveal the next one on the following run.
      id = R.id.ai_effects_checkbox;
      CheckBox aiEffectsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (aiEffectsCheckbox == null) {
        break missingId;
      }

      id = R.id.ai_effects_parent_layout;
      LinearLayout aiEffectsParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiEffectsParentLayout == null) {
        break missingId;
      }

      id = R.id.ai_effects_tv;
      TextView aiEffectsTv = ViewBindings.findChildViewById(rootView, id);
      if (aiEffectsTv == null) {
        break missingId;
      }

      id = R.id.audio_call_checkbox;
      CheckBox audioCallCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (audioCallCheckbox == null) {
        break missingId;
      }

      id = R.id.audio_call_parent_layout;
      LinearLayout audioCallParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioCallParentLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.blockListBtn;
      TextView blockListBtn = ViewBindings.findChildViewById(rootView, id);
      if (blockListBtn == null) {
        break missingId;
      }

      // The cast to SwitchMaterial happens here; replacing the switch in the layout with another
      // widget class would make this assignment throw even though the id is present.
      id = R.id.btnSwitch;
      SwitchMaterial btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.communityGuidelines;
      TextView communityGuidelines = ViewBindings.findChildViewById(rootView, id);
      if (communityGuidelines == null) {
        break missingId;
      }

      id = R.id.complianceStatement;
      TextView complianceStatement = ViewBindings.findChildViewById(rootView, id);
      if (complianceStatement == null) {
        break missingId;
      }

      id = R.id.contentModerationPolicy;
      TextView contentModerationPolicy = ViewBindings.findChildViewById(rootView, id);
      if (contentModerationPolicy == null) {
        break missingId;
      }

      id = R.id.deleteAccount;
      TextView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      // Resource ids here mix underscore and camel-case styles, and the Java names do not always
      // match the id text; to trace this field to the layout, search for drop_down_icon, not
      // dropDownIcon.
      id = R.id.drop_down_icon;
      ImageView dropDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropDownIcon == null) {
        break missingId;
      }

      id = R.id.logOutBtn;
      TextView logOutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logOutBtn == null) {
        break missingId;
      }

      id = R.id.no_livestream_call_checkbox;
      CheckBox noLivestreamCallCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (noLivestreamCallCheckbox == null) {
        break missingId;
      }

      id = R.id.no_livestream_call_parent_layout;
      LinearLayout noLivestreamCallParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noLivestreamCallParentLayout == null) {
        break missingId;
      }

      id = R.id.no_livestream_call_tv;
      TextView noLivestreamCallTv = ViewBindings.findChildViewById(rootView, id);
      if (noLivestreamCallTv == null) {
        break missingId;
      }

      id = R.id.online_parent_layout;
      LinearLayout onlineParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineParentLayout == null) {
        break missingId;
      }

      id = R.id.online_tv;
      TextView onlineTv = ViewBindings.findChildViewById(rootView, id);
      if (onlineTv == null) {
        break missingId;
      }

      id = R.id.only_premium_call_tv;
      TextView onlyPremiumCallTv = ViewBindings.findChildViewById(rootView, id);
      if (onlyPremiumCallTv == null) {
        break missingId;
      }

      id = R.id.only_premium_user_call_checkbox;
      CheckBox onlyPremiumUserCallCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (onlyPremiumUserCallCheckbox == null) {
        break missingId;
      }

      id = R.id.only_premium_user_call_parent_layout;
      LinearLayout onlyPremiumUserCallParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlyPremiumUserCallParentLayout == null) {
        break missingId;
      }

      // The id is found under rootView just like the others, but the variable is a LinearLayout,
      // so the view in the layout with this id must be a LinearLayout or a subclass.
      id = R.id.ourPolicyBtn;
      LinearLayout ourPolicyBtn = ViewBindings.findChildViewById(rootView, id);
      if (ourPolicyBtn == null) {
        break missingId;
      }

      id = R.id.policies_list;
      LinearLayout policiesList = ViewBindings.findChildViewById(rootView, id);
      if (policiesList == null) {
        break missingId;
      }

      id = R.id.pricingPolicyBtn;
      TextView pricingPolicyBtn = ViewBindings.findChildViewById(rootView, id);
      if (pricingPolicyBtn == null) {
        break missingId;
      }

      id = R.id.privacyPolicyBtn;
      TextView privacyPolicyBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyBtn == null) {
        break missingId;
      }

      id = R.id.random_call_checkbox;
      CheckBox randomCallCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (randomCallCheckbox == null) {
        break missingId;
      }

      id = R.id.random_call_parent_layout;
      LinearLayout randomCallParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (randomCallParentLayout == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      TextView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.statusTxt;
      TextView statusTxt = ViewBindings.findChildViewById(rootView, id);
      if (statusTxt == null) {
        break missingId;
      }

      id = R.id.streamerAgreement;
      TextView streamerAgreement = ViewBindings.findChildViewById(rootView, id);
      if (streamerAgreement == null) {
        break missingId;
      }

      id = R.id.streamerCodeOfConduct;
      TextView streamerCodeOfConduct = ViewBindings.findChildViewById(rootView, id);
      if (streamerCodeOfConduct == null) {
        break missingId;
      }

      id = R.id.streamerUrls;
      LinearLayout streamerUrls = ViewBindings.findChildViewById(rootView, id);
      if (streamerUrls == null) {
        break missingId;
      }

      id = R.id.supportServiceBtn;
      TextView supportServiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (supportServiceBtn == null) {
        break missingId;
      }

      id = R.id.supportServiceParent;
      LinearLayout supportServiceParent = ViewBindings.findChildViewById(rootView, id);
      if (supportServiceParent == null) {
        break missingId;
      }

      id = R.id.termsofUseBtn;
      TextView termsofUseBtn = ViewBindings.findChildViewById(rootView, id);
      if (termsofUseBtn == null) {
        break missingId;
      }

      // Expected to be a MaterialButton; a plain Button carrying this id would fail the implicit
      // cast.
      id = R.id.testing_btn;
      MaterialButton testingBtn = ViewBindings.findChildViewById(rootView, id);
      if (testingBtn == null) {
        break missingId;
      }

      id = R.id.uploadLog;
      TextView uploadLog = ViewBindings.findChildViewById(rootView, id);
      if (uploadLog == null) {
        break missingId;
      }

      id = R.id.userDndCheckbox;
      CheckBox userDndCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (userDndCheckbox == null) {
        break missingId;
      }

      id = R.id.userUrls;
      LinearLayout userUrls = ViewBindings.findChildViewById(rootView, id);
      if (userUrls == null) {
        break missingId;
      }

      // These plain View lookups accept any view class carrying the id, so they can fail only when
      // the id is missing, never through a class mismatch.
      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v12;
      View v12 = ViewBindings.findChildViewById(rootView, id);
      if (v12 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v3;
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.viewBelowNoLivestreamCall;
      View viewBelowNoLivestreamCall = ViewBindings.findChildViewById(rootView, id);
      if (viewBelowNoLivestreamCall == null) {
        break missingId;
      }

      // The last check; reaching the return below means all required views were found.
      id = R.id.viewBelowOnlyPremiumCall;
      View viewBelowOnlyPremiumCall = ViewBindings.findChildViewById(rootView, id);
      if (viewBelowOnlyPremiumCall == null) {
        break missingId;
      }

      // The root cast happens only after every child lookup succeeds, so a root that is not a
      // LinearLayout throws ClassCastException here rather than the missing-view exception.
      return new ActivitySettingsBinding((LinearLayout) rootView, aboutUsBtn, aiEffectsCheckbox,
          aiEffectsParentLayout, aiEffectsTv, audioCallCheckbox, audioCallParentLayout, back,
          blockListBtn, btnSwitch, communityGuidelines, complianceStatement,
          contentModerationPolicy, deleteAccount, dropDownIcon, logOutBtn,
          noLivestreamCallCheckbox, noLivestreamCallParentLayout, noLivestreamCallTv,
          onlineParentLayout, onlineTv, onlyPremiumCallTv, onlyPremiumUserCallCheckbox,
          onlyPremiumUserCallParentLayout, ourPolicyBtn, policiesList, pricingPolicyBtn,
          privacyPolicyBtn, randomCallCheckbox, randomCallParentLayout, searchBtn, statusTxt,
          streamerAgreement, streamerCodeOfConduct, streamerUrls, supportServiceBtn,
          supportServiceParent, termsofUseBtn, testingBtn, uploadLog, userDndCheckbox, userUrls, v1,
          v12, v2, v3, viewBelowNoLivestreamCall, viewBelowOnlyPremiumCall);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message names the view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so the failure reads as a required reference being absent;
    // nothing in this method catches it, so it propagates to the caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
