/*
 * Binds the bottom_sheet_agent_streamer_filter layout, whose ConstraintLayout root holds six Chip
 * views and a LinearLayout, to typed final fields. inflate creates the view tree, optionally adds
 * it to a parent and passes it to bind. bind resolves the seven children in a fixed order. It
 * either returns a fully populated binding or throws, naming the first child it could not find.
 * The root is reachable only through getRoot.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

import com.google.android.material.chip.Chip;

@SuppressWarnings("unused")
public final class BottomSheetAgentStreamerFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip all;

  @NonNull
  public final Chip banned;

  @NonNull
  public final Chip created;

  @NonNull
  public final LinearLayout horizontalScrollView;

  @NonNull
  public final Chip inactive;

  @NonNull
  public final Chip passed;

  @NonNull
  public final Chip rejected;

  private BottomSheetAgentStreamerFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chip all, @NonNull Chip banned, @NonNull Chip created,
      @NonNull LinearLayout horizontalScrollView, @NonNull Chip inactive, @NonNull Chip passed,
      @NonNull Chip rejected) {
    this.rootView = rootView;
    this.all = all;
    this.banned = banned;
    this.created = created;
    this.horizontalScrollView = horizontalScrollView;
    this.inactive = inactive;
    this.passed = passed;
    this.rejected = rejected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAgentStreamerFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout parameters from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAgentStreamerFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching is done below with addView,
    // which throws a NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_agent_streamer_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAgentStreamerFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order: all, banned, created, horizontalScrollView, inactive, passed,
      // rejected. When several children are missing, only the first one in that sequence is named
      // in the exception.
      id = R.id.all;
      Chip all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.banned;
      Chip banned = ViewBindings.findChildViewById(rootView, id);
      if (banned == null) {
        break missingId;
      }

      id = R.id.created;
      Chip created = ViewBindings.findChildViewById(rootView, id);
      if (created == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      LinearLayout horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.inactive;
      Chip inactive = ViewBindings.findChildViewById(rootView, id);
      if (inactive == null) {
        break missingId;
      }

      id = R.id.passed;
      Chip passed = ViewBindings.findChildViewById(rootView, id);
      if (passed == null) {
        break missingId;
      }

      id = R.id.rejected;
      Chip rejected = ViewBindings.findChildViewById(rootView, id);
      if (rejected == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded; the cast assumes the layout's root is a
      // ConstraintLayout.
      return new BottomSheetAgentStreamerFilterBinding((ConstraintLayout) rootView, all, banned,
          created, horizontalScrollView, inactive, passed, rejected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
