/*
 * Binds thirty-nine views of an inflated fragment_online tree to final public fields, including an
 * AppBarLayout, five RecyclerViews, a LinearLayout under indicatorLayout and a SwipeRefreshLayout.
 * Both inflate overloads end in bind, which resolves the ids one after another in a single
 * labelled block and calls the private constructor only when all thirty-nine are present, so every
 * field is non-null for the binding's lifetime. A failed lookup at any step ends binding there and
 * throws.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Typed views of R.layout.fragment_online; bind() throws naming the first missing id.
 */
public final class FragmentOnlineBinding implements ViewBinding {
  /**
   * Whatever view was passed to bind; getRoot returns it as is, so for inflate-built instances it
   * is the fresh layout root.
   */
  @NonNull
  private final View rootView;

  /**
   * Typed as AppBarLayout, so the view under appBar must be that class, or bind fails with
   * ClassCastException before reaching the constructor.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View callUnder30Box;

  @NonNull
  public final View carRaceBtn;

  @NonNull
  public final TextView couponCount;

  @NonNull
  public final TextView duration;

  @NonNull
  public final View freeCallBtn;

  @NonNull
  public final View freeMatchLayout;

  @NonNull
  public final RecyclerView imageSliderRecyclerView;

  /**
   * Typed as LinearLayout, so the caller can add or remove children directly; a view of another
   * class under indicatorLayout fails bind with ClassCastException.
   */
  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final TextView lang;

  @NonNull
  public final RecyclerView lowRateRv;

  @NonNull
  public final View lowRateStreamerParent;

  @NonNull
  public final TextView lowRateTv;

  @NonNull
  public final View luckySevenGame;

  @NonNull
  public final View myLanguageBox;

  @NonNull
  public final RecyclerView myLanguageRv;

  @NonNull
  public final View myLanguageStreamerParent;

  /**
   * All fifteen ids bound by FragmentNewStreamersListBinding are also looked up here with the same
   * view types, and no_data_found is shared with the bio and chats bindings too; each binding
   * searches only under the rootView it was given.
   */
  @NonNull
  public final View noDataFound;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final RecyclerView onlineRv;

  @NonNull
  public final View playAndEarnBtn;

  @NonNull
  public final View premiumBox;

  @NonNull
  public final RecyclerView premiumRv;

  @NonNull
  public final View premiumStreamerParent;

  /**
   * Held as plain View, so showing or hiding it needs only View methods, but anything
   * type-specific needs a cast.
   */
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
  public final View sliderParent;

  @NonNull
  public final View spinAndWinBtn;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final View teenPattiBtn;

  @NonNull
  public final View viewAll;

  @NonNull
  public final View viewAllLowRates;

  @NonNull
  public final View viewAllMyLanguageStreamer;

  @NonNull
  public final View yesNoGameBtn;

  /**
   * Forty parameters: rootView followed by the thirty-nine views in the same order as the fields
   * and the lookups in bind. Most are typed View, so two swapped arguments still compile and put
   * views into the wrong fields.
   */
  private FragmentOnlineBinding(@NonNull View rootView, @NonNull AppBarLayout appBar,
      @NonNull View callUnder30Box, @NonNull View carRaceBtn, @NonNull TextView couponCount,
      @NonNull TextView duration, @NonNull View freeCallBtn, @NonNull View freeMatchLayout,
      @NonNull RecyclerView imageSliderRecyclerView, @NonNull LinearLayout indicatorLayout,
      @NonNull TextView lang, @NonNull RecyclerView lowRateRv, @NonNull View lowRateStreamerParent,
      @NonNull TextView lowRateTv, @NonNull View luckySevenGame, @NonNull View myLanguageBox,
      @NonNull RecyclerView myLanguageRv, @NonNull View myLanguageStreamerParent,
      @NonNull View noDataFound, @NonNull TextView noDataText, @NonNull RecyclerView onlineRv,
      @NonNull View playAndEarnBtn, @NonNull View premiumBox, @NonNull RecyclerView premiumRv,
      @NonNull View premiumStreamerParent, @NonNull View progress, @NonNull TextView randomAmount,
      @NonNull View randomCallBtn, @NonNull View randomMatchLayout, @NonNull View scratchBtn,
      @NonNull TextView scratchCouponCount, @NonNull View scratchMatchLayout,
      @NonNull View sliderParent, @NonNull View spinAndWinBtn,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull View teenPattiBtn, @NonNull View viewAll,
      @NonNull View viewAllLowRates, @NonNull View viewAllMyLanguageStreamer,
      @NonNull View yesNoGameBtn) {
    // The constructor only stores references; it does not touch the views, so no listener or state
    // is set up here.
    this.rootView = rootView;
    this.appBar = appBar;
    this.callUnder30Box = callUnder30Box;
    this.carRaceBtn = carRaceBtn;
    this.couponCount = couponCount;
    this.duration = duration;
    this.freeCallBtn = freeCallBtn;
    this.freeMatchLayout = freeMatchLayout;
    this.imageSliderRecyclerView = imageSliderRecyclerView;
    this.indicatorLayout = indicatorLayout;
    this.lang = lang;
    this.lowRateRv = lowRateRv;
    this.lowRateStreamerParent = lowRateStreamerParent;
    this.lowRateTv = lowRateTv;
    this.luckySevenGame = luckySevenGame;
    this.myLanguageBox = myLanguageBox;
    this.myLanguageRv = myLanguageRv;
    this.myLanguageStreamerParent = myLanguageStreamerParent;
    this.noDataFound = noDataFound;
    this.noDataText = noDataText;
    this.onlineRv = onlineRv;
    this.playAndEarnBtn = playAndEarnBtn;
    this.premiumBox = premiumBox;
    this.premiumRv = premiumRv;
    this.premiumStreamerParent = premiumStreamerParent;
    this.progress = progress;
    this.randomAmount = randomAmount;
    this.randomCallBtn = randomCallBtn;
    this.randomMatchLayout = randomMatchLayout;
    this.scratchBtn = scratchBtn;
    this.scratchCouponCount = scratchCouponCount;
    this.scratchMatchLayout = scratchMatchLayout;
    this.sliderParent = sliderParent;
    this.spinAndWinBtn = spinAndWinBtn;
    this.swipeRefresh = swipeRefresh;
    this.teenPattiBtn = teenPattiBtn;
    this.viewAll = viewAll;
    this.viewAllLowRates = viewAllLowRates;
    this.viewAllMyLanguageStreamer = viewAllMyLanguageStreamer;
    this.yesNoGameBtn = yesNoGameBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller places getRoot() itself and
    // the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root rather than parent; bind must search
    // from the layout's own root.
    View root = inflater.inflate(R.layout.fragment_online, parent, false);
    if (attachToParent) {
      // Attaches before bind, so if any of the thirty-nine lookups fails the new view is already
      // in parent. A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before looking it up, and a null result breaks out of this block
    // with that id still stored; the remaining lookups are skipped. In the worst case all
    // thirty-nine lookups run before the return.
    missingId: {
      id = R.id.appBar;
      // First lookup, so a tree missing appBar together with any other view reports appBar.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.callUnder30Box;
      View callUnder30Box = ViewBindings.findChildViewById(rootView, id);
      if (callUnder30Box == null) {
        break missingId;
      }

      id = R.id.carRaceBtn;
      View carRaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (carRaceBtn == null) {
        break missingId;
      }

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
      View freeCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (freeCallBtn == null) {
        break missingId;
      }

      id = R.id.free_match_layout;
      View freeMatchLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeMatchLayout == null) {
        break missingId;
      }

      id = R.id.imageSliderRecyclerView;
      RecyclerView imageSliderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imageSliderRecyclerView == null) {
        break missingId;
      }

      // LinearLayout cast; a layout that declares indicatorLayout as another ViewGroup type fails
      // here with ClassCastException.
      id = R.id.indicatorLayout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      // lang is cast to TextView; any other class under R.id.lang makes bind throw
      // ClassCastException.
      id = R.id.lang;
      TextView lang = ViewBindings.findChildViewById(rootView, id);
      if (lang == null) {
        break missingId;
      }

      // lowRateRv, lowRateStreamerParent and lowRateTv are three separate lookups; the
      // RecyclerView and TextView ones cast, while the View one accepts any class.
      id = R.id.low_rate_rv;
      RecyclerView lowRateRv = ViewBindings.findChildViewById(rootView, id);
      if (lowRateRv == null) {
        break missingId;
      }

      id = R.id.low_rate_streamer_parent;
      View lowRateStreamerParent = ViewBindings.findChildViewById(rootView, id);
      if (lowRateStreamerParent == null) {
        break missingId;
      }

      id = R.id.low_rate_tv;
      TextView lowRateTv = ViewBindings.findChildViewById(rootView, id);
      if (lowRateTv == null) {
        break missingId;
      }

      id = R.id.luckySevenGame;
      View luckySevenGame = ViewBindings.findChildViewById(rootView, id);
      if (luckySevenGame == null) {
        break missingId;
      }

      id = R.id.myLanguageBox;
      View myLanguageBox = ViewBindings.findChildViewById(rootView, id);
      if (myLanguageBox == null) {
        break missingId;
      }

      // my_language_rv is cast to RecyclerView, while myLanguageBox and
      // my_language_streamer_parent accept any View class.
      id = R.id.my_language_rv;
      RecyclerView myLanguageRv = ViewBindings.findChildViewById(rootView, id);
      if (myLanguageRv == null) {
        break missingId;
      }

      id = R.id.my_language_streamer_parent;
      View myLanguageStreamerParent = ViewBindings.findChildViewById(rootView, id);
      if (myLanguageStreamerParent == null) {
        break missingId;
      }

      // Ordering example: if no_data_found and yesNoGameBtn are both absent, the message names
      // no_data_found because it is checked first.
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

      id = R.id.playAndEarnBtn;
      View playAndEarnBtn = ViewBindings.findChildViewById(rootView, id);
      if (playAndEarnBtn == null) {
        break missingId;
      }

      id = R.id.premiumBox;
      View premiumBox = ViewBindings.findChildViewById(rootView, id);
      if (premiumBox == null) {
        break missingId;
      }

      // premium_rv is the fifth and last RecyclerView cast; premiumBox and premium_streamer_parent
      // accept any View class.
      id = R.id.premium_rv;
      RecyclerView premiumRv = ViewBindings.findChildViewById(rootView, id);
      if (premiumRv == null) {
        break missingId;
      }

      id = R.id.premium_streamer_parent;
      View premiumStreamerParent = ViewBindings.findChildViewById(rootView, id);
      if (premiumStreamerParent == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // randomAmount, like scratchCouponCount and the other TextView lookups, casts the result, so
      // a non-TextView under these ids fails with ClassCastException.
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

      id = R.id.slider_parent;
      View sliderParent = ViewBindings.findChildViewById(rootView, id);
      if (sliderParent == null) {
        break missingId;
      }

      id = R.id.spinAndWinBtn;
      View spinAndWinBtn = ViewBindings.findChildViewById(rootView, id);
      if (spinAndWinBtn == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // Cast to SwipeRefreshLayout; the same swipeRefresh id is looked up by
      // FragmentFavouriteStreamerBinding and FragmentNewStreamersListBinding, each within its own
      // tree.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.teenPattiBtn;
      View teenPattiBtn = ViewBindings.findChildViewById(rootView, id);
      if (teenPattiBtn == null) {
        break missingId;
      }

      id = R.id.view_all;
      View viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      id = R.id.view_all_low_rates;
      View viewAllLowRates = ViewBindings.findChildViewById(rootView, id);
      if (viewAllLowRates == null) {
        break missingId;
      }

      id = R.id.view_all_my_language_streamer;
      View viewAllMyLanguageStreamer = ViewBindings.findChildViewById(rootView, id);
      if (viewAllMyLanguageStreamer == null) {
        break missingId;
      }

      // Last lookup; getting past it means every one of the thirty-nine ids resolved.
      id = R.id.yesNoGameBtn;
      View yesNoGameBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesNoGameBtn == null) {
        break missingId;
      }

      // The only exit that yields a binding; argument order must match the constructor's parameter
      // order exactly.
      return new FragmentOnlineBinding(rootView, appBar, callUnder30Box, carRaceBtn, couponCount,
          duration, freeCallBtn, freeMatchLayout, imageSliderRecyclerView, indicatorLayout, lang,
          lowRateRv, lowRateStreamerParent, lowRateTv, luckySevenGame, myLanguageBox, myLanguageRv,
          myLanguageStreamerParent, noDataFound, noDataText, onlineRv, playAndEarnBtn, premiumBox,
          premiumRv, premiumStreamerParent, progress, randomAmount, randomCallBtn,
          randomMatchLayout, scratchBtn, scratchCouponCount, scratchMatchLayout, sliderParent,
          spinAndWinBtn, swipeRefresh, teenPattiBtn, viewAll, viewAllLowRates,
          viewAllMyLanguageStreamer, yesNoGameBtn);
    }
    // getResourceName converts the stored id to package:id/entry; bind, and both inflate overloads
    // through it, then throw this unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id appears in the message; other missing ids surface one at a time
    // once the earlier ones exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
