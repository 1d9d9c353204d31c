/*
 * Resolves thirteen views of the activity_wallet_log layout into final fields in one pass,
 * including a Toolbar, a SwipeRefreshLayout and a RecyclerView. The inflate overloads create the
 * layout and pass its root to bind, and bind can also take a root that was inflated elsewhere.
 * Lookups run in a fixed order inside a labeled block. The constructor is reached only after all
 * thirteen return non-null, so no field is null on a built instance.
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
 * Typed views of R.layout.activity_wallet_log; bind() throws naming the first missing id.
 */
public final class ActivityWalletLogBinding implements ViewBinding {
  /**
   * The root handed to bind and returned by getRoot; the thirteen views are all searched for
   * beneath it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final View balanceParent;

  @NonNull
  public final View beanIcon;

  @NonNull
  public final View callIcon;

  @NonNull
  public final TextView depositBtn;

  @NonNull
  public final View gameIcon;

  @NonNull
  public final View noDataFound;

  @NonNull
  public final View progress;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView withdrawBtn;

  /**
   * Private, so construction goes through bind, which supplies only non-null views.
   */
  private ActivityWalletLogBinding(@NonNull View rootView, @NonNull TextView balance,
      @NonNull View balanceParent, @NonNull View beanIcon, @NonNull View callIcon,
      @NonNull TextView depositBtn, @NonNull View gameIcon, @NonNull View noDataFound,
      @NonNull View progress, @NonNull RecyclerView rv, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull TextView withdrawBtn) {
    this.rootView = rootView;
    this.balance = balance;
    this.balanceParent = balanceParent;
    this.beanIcon = beanIcon;
    this.callIcon = callIcon;
    this.depositBtn = depositBtn;
    this.gameIcon = gameIcon;
    this.noDataFound = noDataFound;
    this.progress = progress;
    this.rv = rv;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
    this.toolbar = toolbar;
    this.withdrawBtn = withdrawBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attach set it would return the parent,
    // and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.activity_wallet_log, parent, false);
    // attachToParent is honoured here by addView instead, after the layout params from parent have
    // already been applied.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletLogBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so after a break it names the view that failed. Tracing
    // the order: if balance through no_data_found all resolve and progress returns null, id equals
    // R.id.progress when control reaches the throw.
    missingId: {
      id = R.id.balance;
      // The generic lookup is cast to the declared type on assignment, so a view with this id that
      // is not a TextView fails here with ClassCastException rather than with the missing-id
      // message.
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balanceParent;
      View balanceParent = ViewBindings.findChildViewById(rootView, id);
      if (balanceParent == null) {
        break missingId;
      }

      id = R.id.bean_icon;
      View beanIcon = ViewBindings.findChildViewById(rootView, id);
      if (beanIcon == null) {
        break missingId;
      }

      id = R.id.callIcon;
      View callIcon = ViewBindings.findChildViewById(rootView, id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.deposit_btn;
      TextView depositBtn = ViewBindings.findChildViewById(rootView, id);
      if (depositBtn == null) {
        break missingId;
      }

      id = R.id.gameIcon;
      View gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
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

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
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

      id = R.id.withdraw_btn;
      TextView withdrawBtn = ViewBindings.findChildViewById(rootView, id);
      if (withdrawBtn == null) {
        break missingId;
      }

      // All thirteen locals are non-null here. The arguments must follow the parameter order
      // exactly, because several neighbouring parameters share a type and a swap would still
      // compile.
      return new ActivityWalletLogBinding(rootView, balance, balanceParent, beanIcon, callIcon,
          depositBtn, gameIcon, noDataFound, progress, rv, swipeRefresh, title, toolbar,
          withdrawBtn);
    }
    // Turns the int id into its full resource name so that the exception text names the layout
    // entry that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
