/*
 * Binds seven child views of the app_links_bottom_sheet layout, four of them typed as TextView and
 * three as plain View, to final fields. Either inflate overload creates the layout and hands its
 * root to bind, which finds each id in a fixed order and builds the binding only once all seven
 * have been found. A missing view stops the lookups at the first gap and raises an exception that
 * names that id.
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

import app.taltavan.R;

/**
 * Typed views of R.layout.app_links_bottom_sheet; bind() throws naming the first missing id.
 */
public final class AppLinksBottomSheetBinding implements ViewBinding {
  /**
   * Root received by bind and returned by getRoot; all seven fields are descendants of it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView androidTxt;

  @NonNull
  public final TextView comingSoonAndroid;

  @NonNull
  public final TextView comingSoonIos;

  @NonNull
  public final View copyAndroidLink;

  @NonNull
  public final View copyIosLink;

  @NonNull
  public final View crossBtn;

  @NonNull
  public final TextView iPhoneTxt;

  /**
   * Private, so an instance exists only through bind, after every view has been found.
   */
  private AppLinksBottomSheetBinding(@NonNull View rootView, @NonNull TextView androidTxt,
      @NonNull TextView comingSoonAndroid, @NonNull TextView comingSoonIos,
      @NonNull View copyAndroidLink, @NonNull View copyIosLink, @NonNull View crossBtn,
      @NonNull TextView iPhoneTxt) {
    this.rootView = rootView;
    this.androidTxt = androidTxt;
    this.comingSoonAndroid = comingSoonAndroid;
    this.comingSoonIos = comingSoonIos;
    this.copyAndroidLink = copyAndroidLink;
    this.copyIosLink = copyIosLink;
    this.crossBtn = crossBtn;
    this.iPhoneTxt = iPhoneTxt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLinksBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLinksBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, so the returned root is
    // the layout's own.
    View root = inflater.inflate(R.layout.app_links_bottom_sheet, parent, false);
    // When attachToParent is true, the root is added to parent before bind, and the views are
    // still found under the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLinksBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it naming the absent view. If androidTxt
    // and coming_soon_android resolve but coming_soon_ios does not, the exception reports
    // coming_soon_ios.
    missingId: {
      id = R.id.androidTxt;
      // Assigning the generic result to TextView inserts a cast, so a view with this id of another
      // class throws ClassCastException instead.
      TextView androidTxt = ViewBindings.findChildViewById(rootView, id);
      if (androidTxt == null) {
        break missingId;
      }

      id = R.id.coming_soon_android;
      TextView comingSoonAndroid = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonAndroid == null) {
        break missingId;
      }

      id = R.id.coming_soon_ios;
      TextView comingSoonIos = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonIos == null) {
        break missingId;
      }

      id = R.id.copyAndroidLink;
      View copyAndroidLink = ViewBindings.findChildViewById(rootView, id);
      if (copyAndroidLink == null) {
        break missingId;
      }

      id = R.id.copyIosLink;
      View copyIosLink = ViewBindings.findChildViewById(rootView, id);
      if (copyIosLink == null) {
        break missingId;
      }

      id = R.id.crossBtn;
      View crossBtn = ViewBindings.findChildViewById(rootView, id);
      if (crossBtn == null) {
        break missingId;
      }

      id = R.id.iPhoneTxt;
      TextView iPhoneTxt = ViewBindings.findChildViewById(rootView, id);
      if (iPhoneTxt == null) {
        break missingId;
      }

      // Several neighbouring parameters share a type, so the argument order has to match the
      // constructor's parameter list exactly, because a swap would compile without error.
      return new AppLinksBottomSheetBinding(rootView, androidTxt, comingSoonAndroid, comingSoonIos,
          copyAndroidLink, copyIosLink, crossBtn, iPhoneTxt);
    }
    // Converts the int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
