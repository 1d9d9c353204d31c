/*
 * Holds typed references to the views of the cohost_call_sheet layout: a LinearLayout root, an
 * ImageView, a MaterialCardView, three TextViews and a nested LinearLayout. inflate builds the
 * tree from the layout resource and defers to bind, and bind may also be used on a root obtained
 * some other way. In both cases each child is looked up by id exactly once, and a binding is
 * created only when all six are present.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

import com.google.android.material.card.MaterialCardView;

@SuppressWarnings("unused")
public final class CohostCallSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final MaterialCardView cohostAudioCallBtn;

  @NonNull
  public final TextView cohostCallText;

  @NonNull
  public final TextView cohostCallVipText;

  @NonNull
  public final TextView intTxt;

  @NonNull
  public final LinearLayout linearLayout2;

  private CohostCallSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull MaterialCardView cohostAudioCallBtn, @NonNull TextView cohostCallText,
      @NonNull TextView cohostCallVipText, @NonNull TextView intTxt,
      @NonNull LinearLayout linearLayout2) {
    this.rootView = rootView;
    this.close = close;
    this.cohostAudioCallBtn = cohostAudioCallBtn;
    this.cohostCallText = cohostCallText;
    this.cohostCallVipText = cohostCallVipText;
    this.intTxt = intTxt;
    this.linearLayout2 = linearLayout2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CohostCallSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root is detached and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CohostCallSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is handed to the inflater only for layout parameters. Attaching is left to addView
    // because an attaching inflate returns the parent, and bind must receive the sheet's own root
    // instead.
    View root = inflater.inflate(R.layout.cohost_call_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CohostCallSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cohost_audio_call_btn;
      MaterialCardView cohostAudioCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (cohostAudioCallBtn == null) {
        break missingId;
      }

      id = R.id.cohost_call_text;
      TextView cohostCallText = ViewBindings.findChildViewById(rootView, id);
      if (cohostCallText == null) {
        break missingId;
      }

      id = R.id.cohost_call_vip_text;
      TextView cohostCallVipText = ViewBindings.findChildViewById(rootView, id);
      if (cohostCallVipText == null) {
        break missingId;
      }

      id = R.id.intTxt;
      TextView intTxt = ViewBindings.findChildViewById(rootView, id);
      if (intTxt == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root, matching getRoot's return type; a layout whose root
      // is another type fails here with ClassCastException.
      return new CohostCallSheetBinding((LinearLayout) rootView, close, cohostAudioCallBtn,
          cohostCallText, cohostCallVipText, intTxt, linearLayout2);
    }
    // getResourceName gives the package-qualified package:type/entry form, so the message names
    // the missing view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
