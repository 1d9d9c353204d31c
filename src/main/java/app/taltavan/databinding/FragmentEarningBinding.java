/*
 * Binds the fragment_earning layout: a ConstraintLayout root with eighteen children looked up by
 * id. Among them are a PointerSpeedometer gauge, a RecyclerView and a SwipeRefreshLayout, plus
 * plain text, image and layout containers. inflate turns the layout resource into a view tree and
 * passes it to bind, and bind can also wrap a view tree built elsewhere. Every child is resolved
 * once, in a fixed order, and a binding exists only when all eighteen were found. Callers then
 * reach each view through a non-null final field instead of repeating lookups.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

import com.github.anastr.speedviewlib.PointerSpeedometer;

@SuppressWarnings("unused")
public final class FragmentEarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateFilter;

  @NonNull
  public final PointerSpeedometer gauge;

  @NonNull
  public final LinearLayout helpContentParent;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ConstraintLayout meterLayout;

  @NonNull
  public final RelativeLayout noDataFound;

  @NonNull
  public final TextView performanceBalance;

  @NonNull
  public final TextView performanceBalanceMessage;

  @NonNull
  public final ConstraintLayout performanceMeter;

  @NonNull
  public final TextView performanceMeterTv;

  @NonNull
  public final ImageView resetSort;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RelativeLayout speedViewParentLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView textResetSort;

  @NonNull
  public final LinearLayout tvv;

  /**
   * Takes the root plus the eighteen children in the same order bind looks them up; being private,
   * it is reached only from bind.
   */
  private FragmentEarningBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateFilter,
      @NonNull PointerSpeedometer gauge, @NonNull LinearLayout helpContentParent,
      @NonNull ImageView imageView3, @NonNull LinearLayout ll, @NonNull LinearLayout mainLayout,
      @NonNull ConstraintLayout meterLayout, @NonNull RelativeLayout noDataFound,
      @NonNull TextView performanceBalance, @NonNull TextView performanceBalanceMessage,
      @NonNull ConstraintLayout performanceMeter, @NonNull TextView performanceMeterTv,
      @NonNull ImageView resetSort, @NonNull RecyclerView rv,
      @NonNull RelativeLayout speedViewParentLayout, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView textResetSort, @NonNull LinearLayout tvv) {
    this.rootView = rootView;
    this.dateFilter = dateFilter;
    this.gauge = gauge;
    this.helpContentParent = helpContentParent;
    this.imageView3 = imageView3;
    this.ll = ll;
    this.mainLayout = mainLayout;
    this.meterLayout = meterLayout;
    this.noDataFound = noDataFound;
    this.performanceBalance = performanceBalance;
    this.performanceBalanceMessage = performanceBalanceMessage;
    this.performanceMeter = performanceMeter;
    this.performanceMeterTv = performanceMeterTv;
    this.resetSort = resetSort;
    this.rv = rv;
    this.speedViewParentLayout = speedViewParentLayout;
    this.swipeRefresh = swipeRefresh;
    this.textResetSort = textResetSort;
    this.tvv = tvv;
  }

  /**
   * Returns the root given to bind, declared as ConstraintLayout rather than the View required by
   * ViewBinding, so no cast is needed at call sites.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): nothing is attached, and the root gets no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, because an attaching inflate would return the
    // parent instead of this layout's root. Attaching happens through addView instead, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_earning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any View, but only a ConstraintLayout root containing all eighteen ids with matching
   * view classes yields a binding; anything else ends in an exception.
   */
  @NonNull
  public static FragmentEarningBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with date_filter and gauge present but help_content_parent absent, the third lookup
    // breaks out with id set to R.id.help_content_parent. None of the remaining fifteen lookups
    // run.
    missingId: {
      id = R.id.date_filter;
      // Each assignment casts the found view to the declared type. A view whose id matches but
      // whose class differs therefore throws ClassCastException here instead of taking the
      // missing-view path.
      TextView dateFilter = ViewBindings.findChildViewById(rootView, id);
      if (dateFilter == null) {
        break missingId;
      }

      id = R.id.gauge;
      PointerSpeedometer gauge = ViewBindings.findChildViewById(rootView, id);
      if (gauge == null) {
        break missingId;
      }

      id = R.id.help_content_parent;
      LinearLayout helpContentParent = ViewBindings.findChildViewById(rootView, id);
      if (helpContentParent == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.meter_layout;
      ConstraintLayout meterLayout = ViewBindings.findChildViewById(rootView, id);
      if (meterLayout == null) {
        break missingId;
      }

      id = R.id.no_data_found;
      RelativeLayout noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.performance_balance;
      TextView performanceBalance = ViewBindings.findChildViewById(rootView, id);
      if (performanceBalance == null) {
        break missingId;
      }

      id = R.id.performance_balance_message;
      TextView performanceBalanceMessage = ViewBindings.findChildViewById(rootView, id);
      if (performanceBalanceMessage == null) {
        break missingId;
      }

      id = R.id.performance_meter;
      ConstraintLayout performanceMeter = ViewBindings.findChildViewById(rootView, id);
      if (performanceMeter == null) {
        break missingId;
      }

      id = R.id.performance_meter_tv;
      TextView performanceMeterTv = ViewBindings.findChildViewById(rootView, id);
      if (performanceMeterTv == null) {
        break missingId;
      }

      id = R.id.resetSort;
      ImageView resetSort = ViewBindings.findChildViewById(rootView, id);
      if (resetSort == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.speedView_parent_layout;
      RelativeLayout speedViewParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedViewParentLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.textResetSort;
      TextView textResetSort = ViewBindings.findChildViewById(rootView, id);
      if (textResetSort == null) {
        break missingId;
      }

      id = R.id.tvv;
      LinearLayout tvv = ViewBindings.findChildViewById(rootView, id);
      if (tvv == null) {
        break missingId;
      }

      // Reached only after eighteen non-null lookups; the root itself must be a ConstraintLayout
      // for this cast to succeed.
      return new FragmentEarningBinding((ConstraintLayout) rootView, dateFilter, gauge,
          helpContentParent, imageView3, ll, mainLayout, meterLayout, noDataFound,
          performanceBalance, performanceBalanceMessage, performanceMeter, performanceMeterTv,
          resetSort, rv, speedViewParentLayout, swipeRefresh, textResetSort, tvv);
    }
    // For the example above, this produces the package-qualified name of help_content_parent,
    // which is appended to the fixed prefix to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
