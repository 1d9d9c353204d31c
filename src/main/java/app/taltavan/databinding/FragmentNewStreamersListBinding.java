/*
 * Binds fifteen views of an inflated fragment_new_streamers_list tree to final fields, among them
 * five TextViews, a RecyclerView under online_rv and a SwipeRefreshLayout. inflate hands the root
 * to bind; bind resolves each id in a fixed order and constructs the binding only after all
 * fifteen are found, so none of the fields is ever null.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

/**
 * Typed views of R.layout.fragment_new_streamers_list; bind() throws naming the first missing id.
 */
public final class FragmentNewStreamersListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView couponCount;

  @NonNull
  public final TextView duration;

  @NonNull
  public final View freeCallBtn;

  @NonNull
  public final View freeMatchLayout;

  /**
   * Every id this binding uses, no_data_found included, is also looked up by FragmentOnlineBinding
   * with the same view type; R.id values are app-wide constants, and each binding searches under
   * its own rootView.
   */
  @NonNull
  public final View noDataFound;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final RecyclerView onlineRv;

  @NonNull
  public final View progress;

  @NonNull
  public final TextView randomAmount;

  @NonNull
  public final View randomCallBtn;

  @NonNull
  public final View randomMatchLayout;

  @NonNull
  public final View scratchBtn;

  @NonNull
  public final TextView scratchCouponCount;

  @NonNull
  public final View scratchMatchLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Sixteen parameters, rootView plus the fifteen views, in the same order as the fields and the
   * lookups in bind.
   */
  private FragmentNewStreamersListBinding(@NonNull View rootView, @NonNull TextView couponCount,
      @NonNull TextView duration, @NonNull View freeCallBtn, @NonNull View freeMatchLayout,
      @NonNull View noDataFound, @NonNull TextView noDataText, @NonNull RecyclerView onlineRv,
      @NonNull View progress, @NonNull TextView randomAmount, @NonNull View randomCallBtn,
      @NonNull View randomMatchLayout, @NonNull View scratchBtn,
      @NonNull TextView scratchCouponCount, @NonNull View scratchMatchLayout,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.couponCount = couponCount;
    this.duration = duration;
    this.freeCallBtn = freeCallBtn;
    this.freeMatchLayout = freeMatchLayout;
    this.noDataFound = noDataFound;
    this.noDataText = noDataText;
    this.onlineRv = onlineRv;
    this.progress = progress;
    this.randomAmount = randomAmount;
    this.randomCallBtn = randomCallBtn;
    this.randomMatchLayout = randomMatchLayout;
    this.scratchBtn = scratchBtn;
    this.scratchCouponCount = scratchCouponCount;
    this.scratchMatchLayout = scratchMatchLayout;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewStreamersListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attachment: the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewStreamersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached so inflate returns the inflated root; parent, when given, only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.fragment_new_streamers_list, parent, false);
    if (attachToParent) {
      // Runs before bind, so if a view is missing, bind throws while root is already a child of
      // parent. A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewStreamersListBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so breaking out leaves id at the first absent
    // view and skips the rest. The fifteen lookups run from couponCount to swipeRefresh; a tree
    // missing both progress and scratchBtn reports progress.
    missingId: {
      id = R.id.couponCount;
      // The assignment casts to TextView; a view of another class under couponCount throws
      // ClassCastException, not the missing-view error.
      TextView couponCount = ViewBindings.findChildViewById(rootView, id);
      if (couponCount == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.freeCallBtn;
      View freeCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (freeCallBtn == null) {
        break missingId;
      }

      id = R.id.free_match_layout;
      View freeMatchLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeMatchLayout == null) {
        break missingId;
      }

      id = R.id.no_data_found;
      View noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.online_rv;
      RecyclerView onlineRv = ViewBindings.findChildViewById(rootView, id);
      if (onlineRv == null) {
        break missingId;
      }

      // Held as plain View, so the view under progress may be any class, and anything beyond View
      // methods needs a cast by the caller.
      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.random_amount;
      TextView randomAmount = ViewBindings.findChildViewById(rootView, id);
      if (randomAmount == null) {
        break missingId;
      }

      id = R.id.randomCallBtn;
      View randomCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (randomCallBtn == null) {
        break missingId;
      }

      id = R.id.random_match_layout;
      View randomMatchLayout = ViewBindings.findChildViewById(rootView, id);
      if (randomMatchLayout == null) {
        break missingId;
      }

      id = R.id.scratchBtn;
      View scratchBtn = ViewBindings.findChildViewById(rootView, id);
      if (scratchBtn == null) {
        break missingId;
      }

      id = R.id.scratchCouponCount;
      TextView scratchCouponCount = ViewBindings.findChildViewById(rootView, id);
      if (scratchCouponCount == null) {
        break missingId;
      }

      id = R.id.scratch_match_layout;
      View scratchMatchLayout = ViewBindings.findChildViewById(rootView, id);
      if (scratchMatchLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // Last lookup; passing it means all fifteen views exist and the return below is taken.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new FragmentNewStreamersListBinding(rootView, couponCount, duration, freeCallBtn,
          freeMatchLayout, noDataFound, noDataText, onlineRv, progress, randomAmount, randomCallBtn,
          randomMatchLayout, scratchBtn, scratchCouponCount, scratchMatchLayout, swipeRefresh);
    }
    // Reached only on a break; getResourceName gives package:id/entry, and the
    // NullPointerException propagates out of bind and both inflate overloads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
