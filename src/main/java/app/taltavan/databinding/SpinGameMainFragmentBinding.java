/*
 * Binds spin_game_main_fragment, whose only bound child is the llGameMain container. That
 * container is itself bound as a SpinGameMainBinding, which gives nested access such as
 * llGameMain.luckyWheel.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

/**
 * Typed views of R.layout.spin_game_main_fragment; bind() throws naming the first missing id.
 */
public final class SpinGameMainFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Exposes the included layout's binding rather than a raw View. Its getRoot() is the llGameMain
   * view found in bind().
   */
  @NonNull
  public final SpinGameMainBinding llGameMain;

  private SpinGameMainFragmentBinding(@NonNull View rootView,
      @NonNull SpinGameMainBinding llGameMain) {
    this.rootView = rootView;
    this.llGameMain = llGameMain;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinGameMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinGameMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spin_game_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinGameMainFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llGameMain;
      View llGameMain = ViewBindings.findChildViewById(rootView, id);
      if (llGameMain == null) {
        break missingId;
      }
      // The nested bind searches only inside the llGameMain view. If one of its fourteen views is
      // missing it throws from there, so the message names that inner id rather than llGameMain.
      SpinGameMainBinding binding_llGameMain = SpinGameMainBinding.bind(llGameMain);

      return new SpinGameMainFragmentBinding(rootView, binding_llGameMain);
    }
    // Only reached when llGameMain itself is absent, so id here is always R.id.llGameMain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
