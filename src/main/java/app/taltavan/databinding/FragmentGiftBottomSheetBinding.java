/*
 * Binds eight views of an inflated fragment_gift_bottom_sheet tree, including a TabLayout, a
 * ViewPager2 and a RecyclerView, to final fields. The path is inflate, then bind, then the private
 * constructor; bind stops at the first id it cannot find, so a binding is only created when all
 * eight resolve.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.taltavan.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Typed views of R.layout.fragment_gift_bottom_sheet; bind() throws naming the first missing id.
 */
public final class FragmentGiftBottomSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final View balanceParentLayout;

  @NonNull
  public final View giftBtn;

  @NonNull
  public final TabLayout giftTypeTab;

  @NonNull
  public final ViewPager2 giftViewPager;

  @NonNull
  public final RecyclerView recyclerGroup;

  @NonNull
  public final View sendTv;

  @NonNull
  public final View userBottomParent;

  private FragmentGiftBottomSheetBinding(@NonNull View rootView, @NonNull TextView balance,
      @NonNull View balanceParentLayout, @NonNull View giftBtn, @NonNull TabLayout giftTypeTab,
      @NonNull ViewPager2 giftViewPager, @NonNull RecyclerView recyclerGroup, @NonNull View sendTv,
      @NonNull View userBottomParent) {
    this.rootView = rootView;
    this.balance = balance;
    this.balanceParentLayout = balanceParentLayout;
    this.giftBtn = giftBtn;
    this.giftTypeTab = giftTypeTab;
    this.giftViewPager = giftViewPager;
    this.recyclerGroup = recyclerGroup;
    this.sendTv = sendTv;
    this.userBottomParent = userBottomParent;
  }

  /**
   * Returns the view handed to bind; for instances built by inflate that is the newly inflated
   * root, already in parent if attachToParent was true.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root, not parent; attaching is done
    // below only when asked.
    View root = inflater.inflate(R.layout.fragment_gift_bottom_sheet, parent, false);
    if (attachToParent) {
      // addView precedes bind, so a failed bind leaves the view in parent; a null parent with
      // attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in written order from balance to userBottomParent, and each first stores its id,
    // so a break leaves id at the first absent view. Example: with giftViewPager and sendTv both
    // missing, the message names giftViewPager.
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balanceParentLayout;
      View balanceParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceParentLayout == null) {
        break missingId;
      }

      id = R.id.giftBtn;
      View giftBtn = ViewBindings.findChildViewById(rootView, id);
      if (giftBtn == null) {
        break missingId;
      }

      id = R.id.giftTypeTab;
      // The typed assignment casts the result; a view of another class under giftTypeTab throws
      // ClassCastException rather than the missing-view error.
      TabLayout giftTypeTab = ViewBindings.findChildViewById(rootView, id);
      if (giftTypeTab == null) {
        break missingId;
      }

      id = R.id.giftViewPager;
      ViewPager2 giftViewPager = ViewBindings.findChildViewById(rootView, id);
      if (giftViewPager == null) {
        break missingId;
      }

      id = R.id.recyclerGroup;
      RecyclerView recyclerGroup = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGroup == null) {
        break missingId;
      }

      id = R.id.sendTv;
      View sendTv = ViewBindings.findChildViewById(rootView, id);
      if (sendTv == null) {
        break missingId;
      }

      id = R.id.userBottomParent;
      View userBottomParent = ViewBindings.findChildViewById(rootView, id);
      if (userBottomParent == null) {
        break missingId;
      }

      return new FragmentGiftBottomSheetBinding(rootView, balance, balanceParentLayout, giftBtn,
          giftTypeTab, giftViewPager, recyclerGroup, sendTv, userBottomParent);
    }
    // Converts the id to its package:id/entry resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
