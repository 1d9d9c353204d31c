/*
 * Keeps typed references to twelve named views of the fragment_age_proof layout under its
 * ConstraintLayout root: four MaterialButtons, three TextViews, two nested ConstraintLayouts, two
 * LinearLayouts and an ImageView. Callers obtain it through inflate, which inflates the layout and
 * calls bind, or by calling bind on an existing view. bind checks the children in a fixed order.
 * It either returns a binding whose fields are all non-null or throws, naming the first missing
 * id. Instances keep no other state.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

import com.google.android.material.button.MaterialButton;

@SuppressWarnings("unused")
public final class FragmentAgeProofBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addVideoBtn;

  @NonNull
  public final MaterialButton addVideoGalleryBtn;

  @NonNull
  public final TextView adviceTv;

  @NonNull
  public final TextView headerTv;

  @NonNull
  public final ConstraintLayout imageBox;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout23;

  @NonNull
  public final MaterialButton nextBtn;

  @NonNull
  public final MaterialButton removeBtn;

  @NonNull
  public final LinearLayout sampleAgeProofLayout;

  @NonNull
  public final ConstraintLayout selectBox;

  @NonNull
  public final TextView tipTv;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentAgeProofBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addVideoBtn, @NonNull MaterialButton addVideoGalleryBtn,
      @NonNull TextView adviceTv, @NonNull TextView headerTv, @NonNull ConstraintLayout imageBox,
      @NonNull ImageView imageView, @NonNull LinearLayout linearLayout23,
      @NonNull MaterialButton nextBtn, @NonNull MaterialButton removeBtn,
      @NonNull LinearLayout sampleAgeProofLayout, @NonNull ConstraintLayout selectBox,
      @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.addVideoBtn = addVideoBtn;
    this.addVideoGalleryBtn = addVideoGalleryBtn;
    this.adviceTv = adviceTv;
    this.headerTv = headerTv;
    this.imageBox = imageBox;
    this.imageView = imageView;
    this.linearLayout23 = linearLayout23;
    this.nextBtn = nextBtn;
    this.removeBtn = removeBtn;
    this.sampleAgeProofLayout = sampleAgeProofLayout;
    this.selectBox = selectBox;
    this.tipTv = tipTv;
  }

  /**
   * Returns the same ConstraintLayout that bind received, typed more narrowly than the View
   * declared by ViewBinding, so callers can use ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgeProofBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is returned detached and without layout
    // parameters taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgeProofBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here. When attachToParent is true, the root is appended with addView, so
    // bind still gets the layout's own root instead of the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.fragment_age_proof, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgeProofBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if every lookup through image_view succeeds but linearLayout23 is missing, the
    // break leaves id equal to R.id.linearLayout23. The checks for next_btn onward are then never
    // made.
    missingId: {
      id = R.id.add_video_btn;
      MaterialButton addVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (addVideoBtn == null) {
        break missingId;
      }

      id = R.id.add_video__gallery_btn;
      MaterialButton addVideoGalleryBtn = ViewBindings.findChildViewById(rootView, id);
      if (addVideoGalleryBtn == null) {
        break missingId;
      }

      id = R.id.advice_tv;
      TextView adviceTv = ViewBindings.findChildViewById(rootView, id);
      if (adviceTv == null) {
        break missingId;
      }

      id = R.id.header_tv;
      TextView headerTv = ViewBindings.findChildViewById(rootView, id);
      if (headerTv == null) {
        break missingId;
      }

      id = R.id.image_box;
      ConstraintLayout imageBox = ViewBindings.findChildViewById(rootView, id);
      if (imageBox == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout23;
      LinearLayout linearLayout23 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout23 == null) {
        break missingId;
      }

      id = R.id.next_btn;
      MaterialButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.remove_btn;
      MaterialButton removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      id = R.id.sampleAgeProofLayout;
      LinearLayout sampleAgeProofLayout = ViewBindings.findChildViewById(rootView, id);
      if (sampleAgeProofLayout == null) {
        break missingId;
      }

      id = R.id.select_box;
      ConstraintLayout selectBox = ViewBindings.findChildViewById(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null views; the cast requires the root
      // passed to bind to be a ConstraintLayout.
      return new FragmentAgeProofBinding((ConstraintLayout) rootView, addVideoBtn,
          addVideoGalleryBtn, adviceTv, headerTv, imageBox, imageView, linearLayout23, nextBtn,
          removeBtn, sampleAgeProofLayout, selectBox, tipTv);
    }
    // Converts the id left by the break into its package-qualified resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
