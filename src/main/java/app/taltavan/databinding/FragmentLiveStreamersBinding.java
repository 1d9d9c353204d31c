/*
 * Binds the views of the fragment_live_streamers layout to typed, final fields of a single object.
 * inflate creates the layout and passes its root to bind, and bind can also be called directly
 * with an existing view tree. bind resolves each required child by id and builds an instance only
 * when all of them are present. Otherwise it throws, naming the first id it failed to find. After
 * construction the binding has no mutable state, so getRoot and every public field keep returning
 * the same views.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

import com.google.android.material.card.MaterialCardView;

public final class FragmentLiveStreamersBinding implements ViewBinding {
  /**
   * Keeps the view handed to bind. Its ConstraintLayout type is enforced by the cast in bind, not
   * by any check here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field in this class, this one is set only by the private constructor. bind
   * reaches that constructor solely after all lookups succeeded, so the field is never null.
   */
  @NonNull
  public final TextView couponCount;

  @NonNull
  public final TextView duration;

  @NonNull
  public final MaterialCardView freeCallBtn;

  @NonNull
  public final ConstraintLayout freeMatchLayout;

  @NonNull
  public final TextView homeTitle;

  @NonNull
  public final LinearLayout linearLayout21;

  @NonNull
  public final MaterialCardView liveStreamingLoader;

  @NonNull
  public final RelativeLayout matchLayout;

  @NonNull
  public final MaterialCardView materialCardView3;

  @NonNull
  public final RelativeLayout noDataFound;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView ongoingCohost;

  @NonNull
  public final RecyclerView onlineRv;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView randomAmount;

  @NonNull
  public final MaterialCardView randomCallBtn;

  @NonNull
  public final ConstraintLayout randomMatchLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, which leaves bind as the only way to obtain an instance. The arguments are stored as
   * given, without any null checks of its own.
   */
  private FragmentLiveStreamersBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView couponCount, @NonNull TextView duration,
      @NonNull MaterialCardView freeCallBtn, @NonNull ConstraintLayout freeMatchLayout,
      @NonNull TextView homeTitle, @NonNull LinearLayout linearLayout21,
      @NonNull MaterialCardView liveStreamingLoader, @NonNull RelativeLayout matchLayout,
      @NonNull MaterialCardView materialCardView3, @NonNull RelativeLayout noDataFound,
      @NonNull TextView noDataText, @NonNull TextView ongoingCohost, @NonNull RecyclerView onlineRv,
      @NonNull ProgressBar progress, @NonNull TextView randomAmount,
      @NonNull MaterialCardView randomCallBtn, @NonNull ConstraintLayout randomMatchLayout,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.couponCount = couponCount;
    this.duration = duration;
    this.freeCallBtn = freeCallBtn;
    this.freeMatchLayout = freeMatchLayout;
    this.homeTitle = homeTitle;
    this.linearLayout21 = linearLayout21;
    this.liveStreamingLoader = liveStreamingLoader;
    this.matchLayout = matchLayout;
    this.materialCardView3 = materialCardView3;
    this.noDataFound = noDataFound;
    this.noDataText = noDataText;
    this.ongoingCohost = ongoingCohost;
    this.onlineRv = onlineRv;
    this.progress = progress;
    this.randomAmount = randomAmount;
    this.randomCallBtn = randomCallBtn;
    this.randomMatchLayout = randomMatchLayout;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hands back the same object bind received and does no extra work.
    return rootView;
  }

  @NonNull
  public static FragmentLiveStreamersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent supplied, the inflated root receives no parent-derived layout parameters and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveStreamersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root. Attachment, when
    // requested, happens on the next lines through a plain addView call.
    View root = inflater.inflate(R.layout.fragment_live_streamers, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child view throws with the root already attached
    // to parent.
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout that contains all the ids searched below. A missing id
   * ends in an exception, and a root of the wrong type fails at the final cast.
   */
  @NonNull
  public static FragmentLiveStreamersBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The block can only return a binding or break. Reaching the lines after it therefore means a
    // lookup returned null, with id left at that lookup's value.
    missingId: {
      // Lookups follow a fixed order and stop at the first failure. For example, if couponCount
      // and duration exist but freeCallBtn does not, id ends as R.id.freeCallBtn and the remaining
      // views are never searched.
      id = R.id.couponCount;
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
      MaterialCardView freeCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (freeCallBtn == null) {
        break missingId;
      }

      id = R.id.free_match_layout;
      ConstraintLayout freeMatchLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeMatchLayout == null) {
        break missingId;
      }

      id = R.id.home_title;
      TextView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout21;
      LinearLayout linearLayout21 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout21 == null) {
        break missingId;
      }

      id = R.id.live_streaming_loader;
      MaterialCardView liveStreamingLoader = ViewBindings.findChildViewById(rootView, id);
      if (liveStreamingLoader == null) {
        break missingId;
      }

      id = R.id.match_layout;
      RelativeLayout matchLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchLayout == null) {
        break missingId;
      }

      id = R.id.materialCardView3;
      MaterialCardView materialCardView3 = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView3 == null) {
        break missingId;
      }

      id = R.id.no_data_found;
      RelativeLayout noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.ongoing_cohost;
      TextView ongoingCohost = ViewBindings.findChildViewById(rootView, id);
      if (ongoingCohost == null) {
        break missingId;
      }

      id = R.id.online_rv;
      RecyclerView onlineRv = ViewBindings.findChildViewById(rootView, id);
      if (onlineRv == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.random_amount;
      TextView randomAmount = ViewBindings.findChildViewById(rootView, id);
      if (randomAmount == null) {
        break missingId;
      }

      id = R.id.randomCallBtn;
      MaterialCardView randomCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (randomCallBtn == null) {
        break missingId;
      }

      id = R.id.random_match_layout;
      ConstraintLayout randomMatchLayout = ViewBindings.findChildViewById(rootView, id);
      if (randomMatchLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only when every lookup found its view. Casting here means a root of any other type
      // throws ClassCastException.
      return new FragmentLiveStreamersBinding((ConstraintLayout) rootView, couponCount, duration,
          freeCallBtn, freeMatchLayout, homeTitle, linearLayout21, liveStreamingLoader, matchLayout,
          materialCardView3, noDataFound, noDataText, ongoingCohost, onlineRv, progress, randomAmount,
          randomCallBtn, randomMatchLayout, swipeRefresh, toolbar);
    }
    // The numeric id is converted to its resource name so the exception message identifies the
    // missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null, guarantees that callers never hold a binding with an
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
