/*
 * Binds a bottom-sheet layout whose only required child, llGameMain, is an included layout. That
 * child view is handed to LuckySevenDiceGameMainBinding.bind, so all of the game's controls are
 * reached through llGameMain rather than through fields here.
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
 * Typed views of R.layout.lucky_seven_dice_game_bottom_sheet; bind() throws naming the first
 * missing id.
 */
public final class LuckySevenDiceGameBottomSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A nested binding built from the view under llGameMain. Its own bind checks the game views
   * inside that subtree.
   */
  @NonNull
  public final LuckySevenDiceGameMainBinding llGameMain;

  private LuckySevenDiceGameBottomSheetBinding(@NonNull View rootView,
      @NonNull LuckySevenDiceGameMainBinding llGameMain) {
    this.rootView = rootView;
    this.llGameMain = llGameMain;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckySevenDiceGameBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LuckySevenDiceGameBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lucky_seven_dice_game_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and attachment follow the same rule as the other bindings: parent supplies layout
    // params, and addView runs only when attachToParent is true.
    return bind(root);
  }

  @NonNull
  public static LuckySevenDiceGameBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llGameMain;
      View llGameMain = ViewBindings.findChildViewById(rootView, id);
      if (llGameMain == null) {
        break missingId;
      }
      // Runs only after llGameMain is found. If a view inside the included layout is missing, the
      // NullPointerException comes from the nested bind and names that inner id, not llGameMain.
      LuckySevenDiceGameMainBinding binding_llGameMain = LuckySevenDiceGameMainBinding.bind(llGameMain);

      return new LuckySevenDiceGameBottomSheetBinding(rootView, binding_llGameMain);
    }
    // Reached only when llGameMain itself is absent from the tree under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
