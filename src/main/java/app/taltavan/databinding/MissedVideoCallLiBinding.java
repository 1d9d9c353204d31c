/*
 * Binds a single-view row whose only required child is a TextView under id text. inflate builds
 * the row, and bind throws a NullPointerException naming that id when it is absent.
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
 * Typed views of R.layout.missed_video_call_li; bind() throws naming the first missing id.
 */
public final class MissedVideoCallLiBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView text;

  private MissedVideoCallLiBinding(@NonNull View rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MissedVideoCallLiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissedVideoCallLiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params. The row is attached solely through addView,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.missed_video_call_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissedVideoCallLiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text;
      // Cast to TextView through the typed local, so a view of another class under text throws
      // ClassCastException rather than the missing-id error.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when the TextView exists. The root passed in is kept as is and returned by
      // getRoot.
      return new MissedVideoCallLiBinding(rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
