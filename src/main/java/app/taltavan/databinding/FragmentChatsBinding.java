/*
 * Binds eleven views of an inflated fragment_chats tree to final public fields, among them two
 * Chip widgets, a RecyclerView and a SwipeRefreshLayout. inflate builds the tree and hands its
 * root to bind; bind checks each id in turn and constructs the binding only when every lookup
 * succeeded, so callers can use each field without a null check.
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

import com.google.android.material.chip.Chip;

/**
 * Typed views of R.layout.fragment_chats; bind() throws naming the first missing id.
 */
public final class FragmentChatsBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind and is what getRoot returns; when bind is called
   * directly this need not be a layout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Chip chipMyChats;

  @NonNull
  public final View chipParent;

  @NonNull
  public final Chip chipSystem;

  @NonNull
  public final View myChatsDot;

  @NonNull
  public final View noDataFound;

  @NonNull
  public final View refreshTv;

  @NonNull
  public final View systemChatDot;

  @NonNull
  public final View taskProgress;

  @NonNull
  public final RecyclerView taskRecyclerView;

  @NonNull
  public final SwipeRefreshLayout taskRefreshLayout;

  /**
   * Typed as plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View toolbar;

  /**
   * Private, so bind is the only way to obtain an instance and every argument has already been
   * checked non-null.
   */
  private FragmentChatsBinding(@NonNull View rootView, @NonNull Chip chipMyChats,
      @NonNull View chipParent, @NonNull Chip chipSystem, @NonNull View myChatsDot,
      @NonNull View noDataFound, @NonNull View refreshTv, @NonNull View systemChatDot,
      @NonNull View taskProgress, @NonNull RecyclerView taskRecyclerView,
      @NonNull SwipeRefreshLayout taskRefreshLayout, @NonNull View toolbar) {
    this.rootView = rootView;
    this.chipMyChats = chipMyChats;
    this.chipParent = chipParent;
    this.chipSystem = chipSystem;
    this.myChatsDot = myChatsDot;
    this.noDataFound = noDataFound;
    this.refreshTv = refreshTv;
    this.systemChatDot = systemChatDot;
    this.taskProgress = taskProgress;
    this.taskRecyclerView = taskRecyclerView;
    this.taskRefreshLayout = taskRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent means no parent-derived layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the layout's own top view; passing parent still lets the
    // inflater build layout params for that container.
    View root = inflater.inflate(R.layout.fragment_chats, parent, false);
    if (attachToParent) {
      // Happens before bind, so a missing id throws after the view is already in parent;
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block has one other exit besides the return: any failed lookup breaks out with
    // id still set to that lookup's id. The eleven lookups run in the order written, so with
    // chip_system and toolbar both absent the error names chip_system.
    missingId: {
      id = R.id.chip_my_chats;
      // The assignment casts the found view to Chip; a view of another class under this id throws
      // ClassCastException instead of the missing-view error.
      Chip chipMyChats = ViewBindings.findChildViewById(rootView, id);
      if (chipMyChats == null) {
        break missingId;
      }

      id = R.id.chip_parent;
      View chipParent = ViewBindings.findChildViewById(rootView, id);
      if (chipParent == null) {
        break missingId;
      }

      id = R.id.chip_system;
      Chip chipSystem = ViewBindings.findChildViewById(rootView, id);
      if (chipSystem == null) {
        break missingId;
      }

      id = R.id.myChatsDot;
      View myChatsDot = ViewBindings.findChildViewById(rootView, id);
      if (myChatsDot == null) {
        break missingId;
      }

      id = R.id.no_data_found;
      View noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.refreshTv;
      View refreshTv = ViewBindings.findChildViewById(rootView, id);
      if (refreshTv == null) {
        break missingId;
      }

      id = R.id.system_chat_dot;
      View systemChatDot = ViewBindings.findChildViewById(rootView, id);
      if (systemChatDot == null) {
        break missingId;
      }

      id = R.id.task_progress;
      View taskProgress = ViewBindings.findChildViewById(rootView, id);
      if (taskProgress == null) {
        break missingId;
      }

      id = R.id.taskRecyclerView;
      RecyclerView taskRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (taskRecyclerView == null) {
        break missingId;
      }

      id = R.id.taskRefreshLayout;
      SwipeRefreshLayout taskRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentChatsBinding(rootView, chipMyChats, chipParent, chipSystem, myChatsDot,
          noDataFound, refreshTv, systemChatDot, taskProgress, taskRecyclerView, taskRefreshLayout,
          toolbar);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the unchecked
    // exception names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
