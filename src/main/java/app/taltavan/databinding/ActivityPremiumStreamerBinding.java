/*
 * Binds the premium streamer layout to six typed children: two plain Views plus a RecyclerView, a
 * SwipeRefreshLayout, a TextView and a Toolbar, while the root stays a plain View. bind() stops at
 * the first missing id and throws with its resource name; both inflate overloads end there.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

/**
 * Typed views of R.layout.activity_premium_streamer; bind() throws naming the first missing id.
 */
public final class ActivityPremiumStreamerBinding implements ViewBinding {
  /**
   * Unlike the home binding's root, this root is untyped and never cast, so any layout root works.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View chooseLanguage;

  @NonNull
  public final View emptyParent;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind(), once all six lookups have returned views.
   */
  private ActivityPremiumStreamerBinding(@NonNull View rootView, @NonNull View chooseLanguage,
      @NonNull View emptyParent, @NonNull RecyclerView rv, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.chooseLanguage = chooseLanguage;
    this.emptyParent = emptyParent;
    this.rv = rv;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumStreamerBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attaching, so the root gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumStreamerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_premium_streamer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumStreamerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in field order, starting here; id is overwritten before each one so a break
      // leaves it on the failing view.
      id = R.id.chooseLanguage;
      View chooseLanguage = ViewBindings.findChildViewById(rootView, id);
      if (chooseLanguage == null) {
        break missingId;
      }

      id = R.id.emptyParent;
      View emptyParent = ViewBindings.findChildViewById(rootView, id);
      if (emptyParent == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // The cast to SwipeRefreshLayout happens at this assignment; a different view class here
      // throws ClassCastException, not the missing-view error.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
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

      return new ActivityPremiumStreamerBinding(rootView, chooseLanguage, emptyParent, rv,
          swipeRefresh, title, toolbar);
    }
    // For a layout lacking both emptyParent and title, the message names emptyParent, the earlier
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
