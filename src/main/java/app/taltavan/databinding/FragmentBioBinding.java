/*
 * Gives typed, final references to six views of an inflated fragment_bio tree. Both inflate
 * overloads end in bind, which resolves the ids one by one and calls the private constructor only
 * after all six are found, so no instance ever holds a null field.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

import com.google.android.material.chip.ChipGroup;

/**
 * Typed views of R.layout.fragment_bio; bind() throws naming the first missing id.
 */
public final class FragmentBioBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bioParent;

  @NonNull
  public final TextView bioText;

  @NonNull
  public final TextView intTag;

  @NonNull
  public final ChipGroup interestGroup;

  @NonNull
  public final View noDataFound;

  @NonNull
  public final LinearLayout tagsParent;

  private FragmentBioBinding(@NonNull View rootView, @NonNull View bioParent,
      @NonNull TextView bioText, @NonNull TextView intTag, @NonNull ChipGroup interestGroup,
      @NonNull View noDataFound, @NonNull LinearLayout tagsParent) {
    this.rootView = rootView;
    this.bioParent = bioParent;
    this.bioText = bioText;
    this.intTag = intTag;
    this.interestGroup = interestGroup;
    this.noDataFound = noDataFound;
    this.tagsParent = tagsParent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no layout params from a parent and
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflate would otherwise return parent instead of
    // the new root, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.fragment_bio, parent, false);
    if (attachToParent) {
      // Added before bind runs, so if bind throws the parent keeps the new view; attachToParent
      // true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBioBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first absent id and later
    // views are not searched; with both bio_text and tags_parent missing, the message names
    // bio_text.
    missingId: {
      id = R.id.bio_parent;
      View bioParent = ViewBindings.findChildViewById(rootView, id);
      if (bioParent == null) {
        break missingId;
      }

      id = R.id.bio_text;
      TextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = R.id.intTag;
      TextView intTag = ViewBindings.findChildViewById(rootView, id);
      if (intTag == null) {
        break missingId;
      }

      id = R.id.interestGroup;
      ChipGroup interestGroup = ViewBindings.findChildViewById(rootView, id);
      if (interestGroup == null) {
        break missingId;
      }

      id = R.id.no_data_found;
      View noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.tags_parent;
      LinearLayout tagsParent = ViewBindings.findChildViewById(rootView, id);
      if (tagsParent == null) {
        break missingId;
      }

      return new FragmentBioBinding(rootView, bioParent, bioText, intTag, interestGroup,
          noDataFound, tagsParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
