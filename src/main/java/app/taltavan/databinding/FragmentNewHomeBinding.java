/*
 * Binds six views of an inflated fragment_new_home tree, including a TabLayout, a ViewPager2 and a
 * TextView under user_balance_left. inflate feeds the root to bind, which checks the ids in order
 * and calls the private constructor only when all six exist.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.taltavan.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Typed views of R.layout.fragment_new_home; bind() throws naming the first missing id.
 */
public final class FragmentNewHomeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View balanceParent;

  @NonNull
  public final View filterDot;

  @NonNull
  public final View filterParent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView userBalanceLeft;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private FragmentNewHomeBinding(@NonNull View rootView, @NonNull View balanceParent,
      @NonNull View filterDot, @NonNull View filterParent, @NonNull TabLayout tabLayout,
      @NonNull TextView userBalanceLeft, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.balanceParent = balanceParent;
    this.filterDot = filterDot;
    this.filterParent = filterParent;
    this.tabLayout = tabLayout;
    this.userBalanceLeft = userBalanceLeft;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; getRoot() must be added to a container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root instead of parent.
    View root = inflater.inflate(R.layout.fragment_new_home, parent, false);
    if (attachToParent) {
      // Attaches before bind, so if bind throws the view remains in parent; requires a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewHomeBinding bind(@NonNull View rootView) {
    int id;
    // The label gives a single failure path: each lookup sets id first and a null result breaks
    // out with that id. Example: a tree lacking filter_dot and viewpager reports filter_dot, the
    // earlier lookup.
    missingId: {
      id = R.id.balanceParent;
      View balanceParent = ViewBindings.findChildViewById(rootView, id);
      if (balanceParent == null) {
        break missingId;
      }

      id = R.id.filter_dot;
      View filterDot = ViewBindings.findChildViewById(rootView, id);
      if (filterDot == null) {
        break missingId;
      }

      id = R.id.filter_parent;
      View filterParent = ViewBindings.findChildViewById(rootView, id);
      if (filterParent == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.user_balance_left;
      TextView userBalanceLeft = ViewBindings.findChildViewById(rootView, id);
      if (userBalanceLeft == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentNewHomeBinding(rootView, balanceParent, filterDot, filterParent, tabLayout,
          userBalanceLeft, viewpager);
    }
    // getResourceName turns the int id into package:id/entry for the message; the exception is
    // unchecked and propagates out of bind and both inflate overloads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
