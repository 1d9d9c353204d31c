/*
 * Binds the views of the activity_login layout to typed fields: the login buttons and their
 * progress bars, the phone entry with its country code picker, the customer id field, the terms
 * checkbox, the toolbar and containers, and a nested binding for the footer sub-layout. inflate
 * builds the tree and passes it to bind. bind resolves each required child in a fixed order and
 * constructs the binding only if all were found; otherwise it throws, naming the first missing id.
 * The footer is resolved in two steps: its root view is found like the others, then handed to
 * LoginScreenBackgroundBinding.bind, so its own views come from that binding rather than from
 * fields here.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;
import app.taltavan.common.utils.custom.ClickableTextView;

import com.ak.ui.CountryCodePicker;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the layout, typed as LinearLayout; it is the same object bind receives and getRoot
   * returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton agentLoginBtn;

  @NonNull
  public final TextView appNameTv;

  @NonNull
  public final CountryCodePicker ccpPhone;

  @NonNull
  public final MaterialButton createAgentBtn;

  @NonNull
  public final TextInputEditText customerId;

  @NonNull
  public final MaterialCardView fastLoginBtn;

  @NonNull
  public final ProgressBar fastLoginProgress;

  @NonNull
  public final MaterialCardView googleLoginBtn;

  @NonNull
  public final ProgressBar googleLoginProgress;

  @NonNull
  public final CardView inputParent;

  /**
   * line1 and line2 are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout lineView;

  @NonNull
  public final MaterialButton loginBtn;

  @NonNull
  public final Toolbar loginLayoutToolbar;

  @NonNull
  public final LinearLayout loginParent;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final ClickableTextView myTextview;

  /**
   * Holds the binding for the footer sub-layout, not the footer view itself.
   */
  @NonNull
  public final LoginScreenBackgroundBinding newAppFooterView;

  @NonNull
  public final TextView orTv;

  @NonNull
  public final TextInputLayout phoneHint;

  @NonNull
  public final MaterialButton streamerLoginBtn;

  @NonNull
  public final CheckBox termsCheckbox;

  @NonNull
  public final MaterialCardView trueCallerLoginBtn;

  @NonNull
  public final LinearLayout vitokLoginParent;

  /**
   * Private, so instances come only from bind, after every view has been confirmed non-null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton agentLoginBtn, @NonNull TextView appNameTv,
      @NonNull CountryCodePicker ccpPhone, @NonNull MaterialButton createAgentBtn,
      @NonNull TextInputEditText customerId, @NonNull MaterialCardView fastLoginBtn,
      @NonNull ProgressBar fastLoginProgress, @NonNull MaterialCardView googleLoginBtn,
      @NonNull ProgressBar googleLoginProgress, @NonNull CardView inputParent, @NonNull View line1,
      @NonNull View line2, @NonNull LinearLayout lineView, @NonNull MaterialButton loginBtn,
      @NonNull Toolbar loginLayoutToolbar, @NonNull LinearLayout loginParent,
      @NonNull ProgressBar loginProgress, @NonNull ClickableTextView myTextview,
      @NonNull LoginScreenBackgroundBinding newAppFooterView, @NonNull TextView orTv,
      @NonNull TextInputLayout phoneHint, @NonNull MaterialButton streamerLoginBtn,
      @NonNull CheckBox termsCheckbox, @NonNull MaterialCardView trueCallerLoginBtn,
      @NonNull LinearLayout vitokLoginParent) {
    this.rootView = rootView;
    this.agentLoginBtn = agentLoginBtn;
    this.appNameTv = appNameTv;
    this.ccpPhone = ccpPhone;
    this.createAgentBtn = createAgentBtn;
    this.customerId = customerId;
    this.fastLoginBtn = fastLoginBtn;
    this.fastLoginProgress = fastLoginProgress;
    this.googleLoginBtn = googleLoginBtn;
    this.googleLoginProgress = googleLoginProgress;
    this.inputParent = inputParent;
    this.line1 = line1;
    this.line2 = line2;
    this.lineView = lineView;
    this.loginBtn = loginBtn;
    this.loginLayoutToolbar = loginLayoutToolbar;
    this.loginParent = loginParent;
    this.loginProgress = loginProgress;
    this.myTextview = myTextview;
    this.newAppFooterView = newAppFooterView;
    this.orTv = orTv;
    this.phoneHint = phoneHint;
    this.streamerLoginBtn = streamerLoginBtn;
    this.termsCheckbox = termsCheckbox;
    this.trueCallerLoginBtn = trueCallerLoginBtn;
    this.vitokLoginParent = vitokLoginParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, so the root's layout params are not
    // generated against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, inflate returns the layout root instead of the parent, which bind needs.
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id still set, skipping the constructor.
    // All twenty-five lookups must succeed before the return below is reached.
    missingId: {
      id = R.id.agent_login_btn;
      MaterialButton agentLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (agentLoginBtn == null) {
        break missingId;
      }

      id = R.id.app_name_tv;
      TextView appNameTv = ViewBindings.findChildViewById(rootView, id);
      if (appNameTv == null) {
        break missingId;
      }

      id = R.id.ccp_phone;
      CountryCodePicker ccpPhone = ViewBindings.findChildViewById(rootView, id);
      if (ccpPhone == null) {
        break missingId;
      }

      id = R.id.create_agent_btn;
      MaterialButton createAgentBtn = ViewBindings.findChildViewById(rootView, id);
      if (createAgentBtn == null) {
        break missingId;
      }

      id = R.id.customer_id;
      TextInputEditText customerId = ViewBindings.findChildViewById(rootView, id);
      if (customerId == null) {
        break missingId;
      }

      id = R.id.fast_login_btn;
      MaterialCardView fastLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (fastLoginBtn == null) {
        break missingId;
      }

      // A lookup returns null when no view in this tree carries the id, even if that id exists
      // elsewhere in the app's resources, and bind then throws.
      id = R.id.fastLoginProgress;
      ProgressBar fastLoginProgress = ViewBindings.findChildViewById(rootView, id);
      if (fastLoginProgress == null) {
        break missingId;
      }

      id = R.id.google_login_btn;
      MaterialCardView googleLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginBtn == null) {
        break missingId;
      }

      id = R.id.google_login_progress;
      ProgressBar googleLoginProgress = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginProgress == null) {
        break missingId;
      }

      id = R.id.input_parent;
      CardView inputParent = ViewBindings.findChildViewById(rootView, id);
      if (inputParent == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_view;
      LinearLayout lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.login_btn;
      MaterialButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_layout_Toolbar;
      Toolbar loginLayoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (loginLayoutToolbar == null) {
        break missingId;
      }

      id = R.id.login_parent;
      LinearLayout loginParent = ViewBindings.findChildViewById(rootView, id);
      if (loginParent == null) {
        break missingId;
      }

      id = R.id.login_progress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.my_textview;
      ClickableTextView myTextview = ViewBindings.findChildViewById(rootView, id);
      if (myTextview == null) {
        break missingId;
      }

      id = R.id.newAppFooterView;
      // The footer is found as a plain View, since only its id is needed at this step; its typed
      // children are resolved by the nested bind on the next line.
      View newAppFooterView = ViewBindings.findChildViewById(rootView, id);
      if (newAppFooterView == null) {
        break missingId;
      }
      // This runs only after the null check, so the nested bind always gets a real view. It also
      // runs before the remaining lookups, so it happens even when a later view such as or_tv
      // turns out to be missing.
      LoginScreenBackgroundBinding binding_newAppFooterView = LoginScreenBackgroundBinding.bind(newAppFooterView);

      id = R.id.or_tv;
      TextView orTv = ViewBindings.findChildViewById(rootView, id);
      if (orTv == null) {
        break missingId;
      }

      id = R.id.phone_hint;
      TextInputLayout phoneHint = ViewBindings.findChildViewById(rootView, id);
      if (phoneHint == null) {
        break missingId;
      }

      id = R.id.streamer_login_btn;
      MaterialButton streamerLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (streamerLoginBtn == null) {
        break missingId;
      }

      id = R.id.termsCheckbox;
      CheckBox termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
        break missingId;
      }

      id = R.id.true_caller_login_btn;
      MaterialCardView trueCallerLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (trueCallerLoginBtn == null) {
        break missingId;
      }

      id = R.id.vitok_login_parent;
      LinearLayout vitokLoginParent = ViewBindings.findChildViewById(rootView, id);
      if (vitokLoginParent == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order. Several share
      // a type (MaterialButton, ProgressBar, MaterialCardView, LinearLayout), so two swapped
      // arguments would still compile. The cast requires the root to be a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, agentLoginBtn, appNameTv, ccpPhone,
          createAgentBtn, customerId, fastLoginBtn, fastLoginProgress, googleLoginBtn,
          googleLoginProgress, inputParent, line1, line2, lineView, loginBtn, loginLayoutToolbar,
          loginParent, loginProgress, myTextview, binding_newAppFooterView, orTv, phoneHint,
          streamerLoginBtn, termsCheckbox, trueCallerLoginBtn, vitokLoginParent);
    }
    // getResourceName turns the recorded id into its qualified resource name. For example, a
    // missing termsCheckbox gives a message ending in id/termsCheckbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
