/*
 * Looks up five child views of the activity_streamer_search layout once and keeps them as final
 * fields, so callers reach them without repeated findViewById calls. Both inflate overloads end in
 * bind, and bind can also be called directly on a root that was inflated elsewhere. bind checks
 * each id in a fixed order and builds the object only when every one of them resolves. getRoot
 * hands back the same root view that bind received.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

/**
 * Typed views of R.layout.activity_streamer_search; bind() throws naming the first missing id.
 */
public final class ActivityStreamerSearchBinding implements ViewBinding {
  /**
   * The view passed to bind, which getRoot returns unchanged; every other field was found among
   * its descendants.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View backBtn;

  @NonNull
  public final View noDataFound;

  @NonNull
  public final View progress;

  @NonNull
  public final EditText searchBoxET;

  @NonNull
  public final RecyclerView searchedItemRv;

  /**
   * Private, so an instance exists only through bind, after all five views have been found
   * non-null.
   */
  private ActivityStreamerSearchBinding(@NonNull View rootView, @NonNull View backBtn,
      @NonNull View noDataFound, @NonNull View progress, @NonNull EditText searchBoxET,
      @NonNull RecyclerView searchedItemRv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.noDataFound = noDataFound;
    this.progress = progress;
    this.searchBoxET = searchBoxET;
    this.searchedItemRv = searchedItemRv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreamerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false leaves
    // attaching to the explicit addView below, so bind always receives the layout's own root and
    // not the parent.
    View root = inflater.inflate(R.layout.activity_streamer_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStreamerSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so when a lookup returns null and the break
    // leaves the block, id still holds the view that was missing. For example, if backBtn and
    // no_data_found resolve but progress does not, id is R.id.progress and the message names it.
    missingId: {
      id = R.id.backBtn;
      View backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.no_data_found;
      View noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.searchBoxET;
      EditText searchBoxET = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxET == null) {
        break missingId;
      }

      id = R.id.searchedItemRv;
      RecyclerView searchedItemRv = ViewBindings.findChildViewById(rootView, id);
      if (searchedItemRv == null) {
        break missingId;
      }

      return new ActivityStreamerSearchBinding(rootView, backBtn, noDataFound, progress,
          searchBoxET, searchedItemRv);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
