/*
 * Binds the RecyclerView, SwipeRefreshLayout and toolbar View of an inflated
 * fragment_favourite_streamer tree. Callers go through inflate or bind; bind checks the three ids
 * in order and builds the binding only when all are present.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

/**
 * Typed views of R.layout.fragment_favourite_streamer; bind() throws naming the first missing id.
 */
public final class FragmentFavouriteStreamerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView newStreamerRv;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final View toolbar;

  private FragmentFavouriteStreamerBinding(@NonNull View rootView,
      @NonNull RecyclerView newStreamerRv, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull View toolbar) {
    this.rootView = rootView;
    this.newStreamerRv = newStreamerRv;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouriteStreamerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouriteStreamerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A detached inflate keeps root as the layout's top view for bind; parent only contributes
    // layout params.
    View root = inflater.inflate(R.layout.fragment_favourite_streamer, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, and the view stays attached even if
      // bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouriteStreamerBinding bind(@NonNull View rootView) {
    int id;
    // Three lookups at most: newStreamerRv, swipeRefresh, then toolbar. The first that returns
    // null ends the block with id holding its value, so a tree lacking swipeRefresh and toolbar
    // reports swipeRefresh.
    missingId: {
      id = R.id.newStreamerRv;
      RecyclerView newStreamerRv = ViewBindings.findChildViewById(rootView, id);
      if (newStreamerRv == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentFavouriteStreamerBinding(rootView, newStreamerRv, swipeRefresh, toolbar);
    }
    // Only reached via break; the name comes from rootView's resources, so it reads as
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
