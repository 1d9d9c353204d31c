/*
 * Binds the layout fragment_streamer_list to typed fields: one final field for each view id the
 * class needs, plus the ConstraintLayout root. Callers either inflate the layout with one of the
 * two inflate methods or pass an already inflated root to bind; both paths end in bind. bind looks
 * up each id in a fixed order and calls the private constructor only after every lookup succeeds,
 * so a built instance never holds a null field. A missing id stops binding with a
 * NullPointerException that names the resource, and a root that is not a ConstraintLayout fails at
 * the cast.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import app.taltavan.common.utils.custom.NestedScrollableHost;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every field is final
 * and set once by the private constructor, so the set of bound views cannot change after bind
 * returns.
 */
public final class FragmentStreamerListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object that was passed to bind,
   * cast to ConstraintLayout, and is not a child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is the view found under one R.id in bind. The field name is the id in
   * camelCase; for example, R.id.collapsing_toolbar becomes collapsingToolbar and R.id.filter_dot
   * becomes filterDot.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout balanceParent;

  @NonNull
  public final LinearLayout callUnder30Box;

  @NonNull
  public final ConstraintLayout callUnder30BoxHeader;

  @NonNull
  public final LinearLayout carRaceBtn;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView couponCount;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView filterDot;

  @NonNull
  public final FrameLayout filterParent;

  @NonNull
  public final MaterialCardView freeCallBtn;

  @NonNull
  public final ConstraintLayout freeMatchLayout;

  @NonNull
  public final ImageView gridIcon;

  @NonNull
  public final LinearLayout gridLay;

  @NonNull
  public final TextView homeTitle;

  /**
   * A RecyclerView, like lowRateRv, myLanguageRv, onlineRv and premiumRv. The binding only holds
   * the reference, so adapters and layout managers must be set by the caller.
   */
  @NonNull
  public final RecyclerView imageSliderRecyclerView;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final TextView lang;

  @NonNull
  public final TextView langLowRate;

  @NonNull
  public final LinearLayout listGridLayoutParent;

  @NonNull
  public final ImageView listIcon;

  @NonNull
  public final LinearLayout listLay;

  @NonNull
  public final RecyclerView lowRateRv;

  @NonNull
  public final MaterialCardView lowRateStreamerParent;

  @NonNull
  public final TextView lowRateTv;

  @NonNull
  public final LinearLayout luckySevenGame;

  @NonNull
  public final RelativeLayout matchLayout;

  @NonNull
  public final MaterialCardView materialCardView3;

  @NonNull
  public final MaterialCardView materialCardView4;

  @NonNull
  public final LinearLayout myLanguageBox;

  @NonNull
  public final ConstraintLayout myLanguageBoxHeader;

  @NonNull
  public final RecyclerView myLanguageRv;

  @NonNull
  public final MaterialCardView myLanguageStreamerParent;

  @NonNull
  public final TextView myLanguagesTv;

  @NonNull
  public final NestedScrollableHost nestedScrollableHost;

  /**
   * bind requires every view to exist in the hierarchy, whatever its visibility. A view marked
   * GONE is still found, but a view left out of the inflated layout makes bind throw.
   */
  @NonNull
  public final RelativeLayout noDataFound;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final RecyclerView onlineRv;

  @NonNull
  public final LinearLayout playAndEarnBtn;

  @NonNull
  public final LinearLayout premiumBox;

  @NonNull
  public final ConstraintLayout premiumBoxHeader;

  @NonNull
  public final RecyclerView premiumRv;

  @NonNull
  public final MaterialCardView premiumStreamerParent;

  @NonNull
  public final TextView premiumTv;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView randomAmount;

  @NonNull
  public final MaterialCardView randomCallBtn;

  @NonNull
  public final ConstraintLayout randomMatchLayout;

  @NonNull
  public final MaterialCardView scratchBtn;

  @NonNull
  public final TextView scratchCouponCount;

  @NonNull
  public final ConstraintLayout scratchMatchLayout;

  @NonNull
  public final RelativeLayout sliderParent;

  @NonNull
  public final View spacer;

  /**
   * A Lottie animation view. bind only checks that it exists; starting or stopping its animation
   * is left to the caller.
   */
  @NonNull
  public final LottieAnimationView spinAndWinBtn;

  /**
   * Material ChipGroup. The chips inside it are not bound one by one, so code must reach them
   * through the group.
   */
  @NonNull
  public final ChipGroup statusGroup;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout teenPattiBtn;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. The import decides which
   * class the lookup casts to, so a layout using the platform Toolbar under this id would fail
   * with ClassCastException in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userBalanceLeft;

  @NonNull
  public final TextView viewAll;

  @NonNull
  public final TextView viewAllLowRates;

  @NonNull
  public final TextView viewAllMyLanguageStreamer;

  @NonNull
  public final LinearLayout yesNoGameBtn;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null. The constructor stores the references without further checks.
   */
  private FragmentStreamerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout balanceParent,
      @NonNull LinearLayout callUnder30Box, @NonNull ConstraintLayout callUnder30BoxHeader,
      @NonNull LinearLayout carRaceBtn, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextView couponCount, @NonNull TextView duration, @NonNull ImageView filterDot,
      @NonNull FrameLayout filterParent, @NonNull MaterialCardView freeCallBtn,
      @NonNull ConstraintLayout freeMatchLayout, @NonNull ImageView gridIcon,
      @NonNull LinearLayout gridLay, @NonNull TextView homeTitle,
      @NonNull RecyclerView imageSliderRecyclerView, @NonNull LinearLayout indicatorLayout,
      @NonNull TextView lang, @NonNull TextView langLowRate,
      @NonNull LinearLayout listGridLayoutParent, @NonNull ImageView listIcon,
      @NonNull LinearLayout listLay, @NonNull RecyclerView lowRateRv,
      @NonNull MaterialCardView lowRateStreamerParent, @NonNull TextView lowRateTv,
      @NonNull LinearLayout luckySevenGame, @NonNull RelativeLayout matchLayout,
      @NonNull MaterialCardView materialCardView3, @NonNull MaterialCardView materialCardView4,
      @NonNull LinearLayout myLanguageBox, @NonNull ConstraintLayout myLanguageBoxHeader,
      @NonNull RecyclerView myLanguageRv, @NonNull MaterialCardView myLanguageStreamerParent,
      @NonNull TextView myLanguagesTv, @NonNull NestedScrollableHost nestedScrollableHost,
      @NonNull RelativeLayout noDataFound, @NonNull TextView noDataText,
      @NonNull RecyclerView onlineRv, @NonNull LinearLayout playAndEarnBtn,
      @NonNull LinearLayout premiumBox, @NonNull ConstraintLayout premiumBoxHeader,
      @NonNull RecyclerView premiumRv, @NonNull MaterialCardView premiumStreamerParent,
      @NonNull TextView premiumTv, @NonNull ProgressBar progress, @NonNull TextView randomAmount,
      @NonNull MaterialCardView randomCallBtn, @NonNull ConstraintLayout randomMatchLayout,
      @NonNull MaterialCardView scratchBtn, @NonNull TextView scratchCouponCount,
      @NonNull ConstraintLayout scratchMatchLayout, @NonNull RelativeLayout sliderParent,
      @NonNull View spacer, @NonNull LottieAnimationView spinAndWinBtn,
      @NonNull ChipGroup statusGroup, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull LinearLayout teenPattiBtn, @NonNull Toolbar toolbar,
      @NonNull TextView userBalanceLeft, @NonNull TextView viewAll,
      @NonNull TextView viewAllLowRates, @NonNull TextView viewAllMyLanguageStreamer,
      @NonNull LinearLayout yesNoGameBtn) {
    // Plain assignments in declaration order. Adding a view to the layout needs a field, a
    // constructor parameter, an assignment here and a lookup in bind, all kept in step. The
    // argument list at the end of bind is positional, and many neighbouring parameters share a
    // type.
    this.rootView = rootView;
    this.appBar = appBar;
    this.balanceParent = balanceParent;
    this.callUnder30Box = callUnder30Box;
    this.callUnder30BoxHeader = callUnder30BoxHeader;
    this.carRaceBtn = carRaceBtn;
    this.collapsingToolbar = collapsingToolbar;
    this.couponCount = couponCount;
    this.duration = duration;
    this.filterDot = filterDot;
    this.filterParent = filterParent;
    this.freeCallBtn = freeCallBtn;
    this.freeMatchLayout = freeMatchLayout;
    this.gridIcon = gridIcon;
    this.gridLay = gridLay;
    this.homeTitle = homeTitle;
    this.imageSliderRecyclerView = imageSliderRecyclerView;
    this.indicatorLayout = indicatorLayout;
    this.lang = lang;
    this.langLowRate = langLowRate;
    this.listGridLayoutParent = listGridLayoutParent;
    this.listIcon = listIcon;
    this.listLay = listLay;
    this.lowRateRv = lowRateRv;
    this.lowRateStreamerParent = lowRateStreamerParent;
    this.lowRateTv = lowRateTv;
    this.luckySevenGame = luckySevenGame;
    this.matchLayout = matchLayout;
    this.materialCardView3 = materialCardView3;
    this.materialCardView4 = materialCardView4;
    this.myLanguageBox = myLanguageBox;
    this.myLanguageBoxHeader = myLanguageBoxHeader;
    this.myLanguageRv = myLanguageRv;
    this.myLanguageStreamerParent = myLanguageStreamerParent;
    this.myLanguagesTv = myLanguagesTv;
    this.nestedScrollableHost = nestedScrollableHost;
    this.noDataFound = noDataFound;
    this.noDataText = noDataText;
    this.onlineRv = onlineRv;
    this.playAndEarnBtn = playAndEarnBtn;
    this.premiumBox = premiumBox;
    this.premiumBoxHeader = premiumBoxHeader;
    this.premiumRv = premiumRv;
    this.premiumStreamerParent = premiumStreamerParent;
    this.premiumTv = premiumTv;
    this.progress = progress;
    this.randomAmount = randomAmount;
    this.randomCallBtn = randomCallBtn;
    this.randomMatchLayout = randomMatchLayout;
    this.scratchBtn = scratchBtn;
    this.scratchCouponCount = scratchCouponCount;
    this.scratchMatchLayout = scratchMatchLayout;
    this.sliderParent = sliderParent;
    this.spacer = spacer;
    this.spinAndWinBtn = spinAndWinBtn;
    this.statusGroup = statusGroup;
    this.swipeRefresh = swipeRefresh;
    this.teenPattiBtn = teenPattiBtn;
    this.toolbar = toolbar;
    this.userBalanceLeft = userBalanceLeft;
    this.viewAll = viewAll;
    this.viewAllLowRates = viewAllLowRates;
    this.viewAllMyLanguageStreamer = viewAllMyLanguageStreamer;
    this.yesNoGameBtn = yesNoGameBtn;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use methods
   * specific to that layout on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root element's layout_ attributes cannot be turned into
   * LayoutParams at inflation time. Use the three-argument form when the view is going into a
   * known container.
   */
  @NonNull
  public static FragmentStreamerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false. That is the only combination of these
    // two values that works when no parent exists.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is
   * dereferenced in that branch. With a null parent and false, this call behaves like the
   * one-argument form.
   */
  @NonNull
  public static FragmentStreamerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater, even when attaching, so inflate returns the layout
    // root itself rather than the parent. A non-null parent still supplies LayoutParams for that
    // root.
    View root = inflater.inflate(R.layout.fragment_streamer_list, parent, false);
    // Attaching is done here by hand, after inflation, so bind receives the layout root in both
    // cases. Because addView runs before bind, a bind exception leaves the inflated view already
    // added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Uses the same bind path as views inflated elsewhere, so both inflate forms get the same
    // checks.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView with ViewBindings.findChildViewById, in field order,
   * and builds the binding only if all of them exist. rootView must be the root of
   * fragment_streamer_list or a view carrying the same ids; any other view fails at the first id
   * it lacks.
   */
  @NonNull
  public static FragmentStreamerListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labelled block ends with the return, so control reaches the statements after it only
    // through a break, that is, only when some lookup returned null.
    missingId: {
      // Each step writes id before its lookup, never after, so at a break id names the view just
      // searched for. Writing it after the lookup would report the previous view, which was found.
      id = R.id.appBar;
      // findChildViewById is generic, so the declared type of the local decides the cast. A view
      // with this id but of another class throws ClassCastException here instead of reaching the
      // null check.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      // Null means no view under rootView carries R.id.appBar. Every later step follows this same
      // pattern with its own id.
      if (appBar == null) {
        break missingId;
      }

      id = R.id.balanceParent;
      LinearLayout balanceParent = ViewBindings.findChildViewById(rootView, id);
      if (balanceParent == null) {
        break missingId;
      }

      id = R.id.callUnder30Box;
      LinearLayout callUnder30Box = ViewBindings.findChildViewById(rootView, id);
      if (callUnder30Box == null) {
        break missingId;
      }

      id = R.id.callUnder30BoxHeader;
      ConstraintLayout callUnder30BoxHeader = ViewBindings.findChildViewById(rootView, id);
      if (callUnder30BoxHeader == null) {
        break missingId;
      }

      id = R.id.carRaceBtn;
      LinearLayout carRaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (carRaceBtn == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.couponCount;
      TextView couponCount = ViewBindings.findChildViewById(rootView, id);
      if (couponCount == null) {
        break missingId;
      }

      // Example: if the layout lacks only R.id.duration, the lookups from appBar through
      // couponCount succeed, id is set to R.id.duration, this check breaks, and the message names
      // duration. Later ids such as filter_dot are never searched.
      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.filter_dot;
      ImageView filterDot = ViewBindings.findChildViewById(rootView, id);
      if (filterDot == null) {
        break missingId;
      }

      id = R.id.filter_parent;
      FrameLayout filterParent = ViewBindings.findChildViewById(rootView, id);
      if (filterParent == null) {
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

      id = R.id.grid_icon;
      ImageView gridIcon = ViewBindings.findChildViewById(rootView, id);
      if (gridIcon == null) {
        break missingId;
      }

      id = R.id.grid_lay;
      LinearLayout gridLay = ViewBindings.findChildViewById(rootView, id);
      if (gridLay == null) {
        break missingId;
      }

      id = R.id.home_title;
      TextView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.imageSliderRecyclerView;
      RecyclerView imageSliderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imageSliderRecyclerView == null) {
        break missingId;
      }

      id = R.id.indicatorLayout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.lang;
      TextView lang = ViewBindings.findChildViewById(rootView, id);
      if (lang == null) {
        break missingId;
      }

      id = R.id.langLowRate;
      TextView langLowRate = ViewBindings.findChildViewById(rootView, id);
      if (langLowRate == null) {
        break missingId;
      }

      id = R.id.list_grid_layout_parent;
      LinearLayout listGridLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (listGridLayoutParent == null) {
        break missingId;
      }

      id = R.id.list_icon;
      ImageView listIcon = ViewBindings.findChildViewById(rootView, id);
      if (listIcon == null) {
        break missingId;
      }

      id = R.id.list_lay;
      LinearLayout listLay = ViewBindings.findChildViewById(rootView, id);
      if (listLay == null) {
        break missingId;
      }

      id = R.id.low_rate_rv;
      RecyclerView lowRateRv = ViewBindings.findChildViewById(rootView, id);
      if (lowRateRv == null) {
        break missingId;
      }

      id = R.id.low_rate_streamer_parent;
      MaterialCardView lowRateStreamerParent = ViewBindings.findChildViewById(rootView, id);
      if (lowRateStreamerParent == null) {
        break missingId;
      }

      id = R.id.low_rate_tv;
      TextView lowRateTv = ViewBindings.findChildViewById(rootView, id);
      if (lowRateTv == null) {
        break missingId;
      }

      id = R.id.luckySevenGame;
      LinearLayout luckySevenGame = ViewBindings.findChildViewById(rootView, id);
      if (luckySevenGame == null) {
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

      id = R.id.materialCardView4;
      MaterialCardView materialCardView4 = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView4 == null) {
        break missingId;
      }

      id = R.id.myLanguageBox;
      LinearLayout myLanguageBox = ViewBindings.findChildViewById(rootView, id);
      if (myLanguageBox == null) {
        break missingId;
      }

      id = R.id.myLanguageBoxHeader;
      ConstraintLayout myLanguageBoxHeader = ViewBindings.findChildViewById(rootView, id);
      if (myLanguageBoxHeader == null) {
        break missingId;
      }

      id = R.id.my_language_rv;
      RecyclerView myLanguageRv = ViewBindings.findChildViewById(rootView, id);
      if (myLanguageRv == null) {
        break missingId;
      }

      id = R.id.my_language_streamer_parent;
      MaterialCardView myLanguageStreamerParent = ViewBindings.findChildViewById(rootView, id);
      if (myLanguageStreamerParent == null) {
        break missingId;
      }

      id = R.id.my_languages_tv;
      TextView myLanguagesTv = ViewBindings.findChildViewById(rootView, id);
      if (myLanguagesTv == null) {
        break missingId;
      }

      // NestedScrollableHost is the app's own class. This lookup requires the view carrying this
      // id to be an instance of it, not merely to exist.
      id = R.id.nestedScrollableHost;
      NestedScrollableHost nestedScrollableHost = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollableHost == null) {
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

      id = R.id.online_rv;
      RecyclerView onlineRv = ViewBindings.findChildViewById(rootView, id);
      if (onlineRv == null) {
        break missingId;
      }

      id = R.id.playAndEarnBtn;
      LinearLayout playAndEarnBtn = ViewBindings.findChildViewById(rootView, id);
      if (playAndEarnBtn == null) {
        break missingId;
      }

      id = R.id.premiumBox;
      LinearLayout premiumBox = ViewBindings.findChildViewById(rootView, id);
      if (premiumBox == null) {
        break missingId;
      }

      id = R.id.premiumBoxHeader;
      ConstraintLayout premiumBoxHeader = ViewBindings.findChildViewById(rootView, id);
      if (premiumBoxHeader == null) {
        break missingId;
      }

      id = R.id.premium_rv;
      RecyclerView premiumRv = ViewBindings.findChildViewById(rootView, id);
      if (premiumRv == null) {
        break missingId;
      }

      id = R.id.premium_streamer_parent;
      MaterialCardView premiumStreamerParent = ViewBindings.findChildViewById(rootView, id);
      if (premiumStreamerParent == null) {
        break missingId;
      }

      id = R.id.premium_tv;
      TextView premiumTv = ViewBindings.findChildViewById(rootView, id);
      if (premiumTv == null) {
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

      id = R.id.scratchBtn;
      MaterialCardView scratchBtn = ViewBindings.findChildViewById(rootView, id);
      if (scratchBtn == null) {
        break missingId;
      }

      id = R.id.scratchCouponCount;
      TextView scratchCouponCount = ViewBindings.findChildViewById(rootView, id);
      if (scratchCouponCount == null) {
        break missingId;
      }

      id = R.id.scratch_match_layout;
      ConstraintLayout scratchMatchLayout = ViewBindings.findChildViewById(rootView, id);
      if (scratchMatchLayout == null) {
        break missingId;
      }

      id = R.id.slider_parent;
      RelativeLayout sliderParent = ViewBindings.findChildViewById(rootView, id);
      if (sliderParent == null) {
        break missingId;
      }

      // Declared as plain View, so this lookup cannot fail on type, only on absence.
      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.spinAndWinBtn;
      LottieAnimationView spinAndWinBtn = ViewBindings.findChildViewById(rootView, id);
      if (spinAndWinBtn == null) {
        break missingId;
      }

      id = R.id.status_group;
      ChipGroup statusGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusGroup == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.teenPattiBtn;
      LinearLayout teenPattiBtn = ViewBindings.findChildViewById(rootView, id);
      if (teenPattiBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_balance_left;
      TextView userBalanceLeft = ViewBindings.findChildViewById(rootView, id);
      if (userBalanceLeft == null) {
        break missingId;
      }

      id = R.id.view_all;
      TextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      id = R.id.view_all_low_rates;
      TextView viewAllLowRates = ViewBindings.findChildViewById(rootView, id);
      if (viewAllLowRates == null) {
        break missingId;
      }

      id = R.id.view_all_my_language_streamer;
      TextView viewAllMyLanguageStreamer = ViewBindings.findChildViewById(rootView, id);
      if (viewAllMyLanguageStreamer == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all 63 child views were found.
      id = R.id.yesNoGameBtn;
      LinearLayout yesNoGameBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesNoGameBtn == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup has passed, so a root of another
      // class still goes through all 63 searches before failing with ClassCastException. The
      // arguments are positional and must match the constructor's parameter order exactly;
      // same-typed neighbours such as viewAll and viewAllLowRates would still compile if swapped.
      return new FragmentStreamerListBinding((ConstraintLayout) rootView, appBar, balanceParent,
          callUnder30Box, callUnder30BoxHeader, carRaceBtn, collapsingToolbar, couponCount, duration,
          filterDot, filterParent, freeCallBtn, freeMatchLayout, gridIcon, gridLay, homeTitle,
          imageSliderRecyclerView, indicatorLayout, lang, langLowRate, listGridLayoutParent,
          listIcon, listLay, lowRateRv, lowRateStreamerParent, lowRateTv, luckySevenGame,
          matchLayout, materialCardView3, materialCardView4, myLanguageBox, myLanguageBoxHeader,
          myLanguageRv, myLanguageStreamerParent, myLanguagesTv, nestedScrollableHost, noDataFound,
          noDataText, onlineRv, playAndEarnBtn, premiumBox, premiumBoxHeader, premiumRv,
          premiumStreamerParent, premiumTv, progress, randomAmount, randomCallBtn, randomMatchLayout,
          scratchBtn, scratchCouponCount, scratchMatchLayout, sliderParent, spacer, spinAndWinBtn,
          statusGroup, swipeRefresh, teenPattiBtn, toolbar, userBalanceLeft, viewAll,
          viewAllLowRates, viewAllMyLanguageStreamer, yesNoGameBtn);
    }
    // Reached only after a break. getResourceName turns the int id back into its full name in the
    // form package:type/entry. For example, a missing balanceParent leaves id as
    // R.id.balanceParent and yields a name ending in id/balanceParent, which makes the message
    // readable in logs.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned. The failure is a NullPointerException, so only the
    // message, not the exception type, tells a missing view apart from other null errors.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
