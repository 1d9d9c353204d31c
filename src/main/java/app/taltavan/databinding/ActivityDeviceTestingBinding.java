/*
 * Binds the device-testing layout's three views: a plain View and two views of the imported
 * classes FaceUnityView and ZEGOVideoView. bind() checks them in the order close, faceUnityView,
 * previewLayout and throws for the first one absent.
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

import com.cyvalin.zegosdk.rtc.components.ZEGOVideoView;
import com.faceunity.nama.ui.FaceUnityView;

/**
 * Typed views of R.layout.activity_device_testing; bind() throws naming the first missing id.
 */
public final class ActivityDeviceTestingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View close;

  @NonNull
  public final FaceUnityView faceUnityView;

  @NonNull
  public final ZEGOVideoView previewLayout;

  /**
   * The private constructor only stores references; all checking happens in bind() before it is
   * called.
   */
  private ActivityDeviceTestingBinding(@NonNull View rootView, @NonNull View close,
      @NonNull FaceUnityView faceUnityView, @NonNull ZEGOVideoView previewLayout) {
    this.rootView = rootView;
    this.close = close;
    this.faceUnityView = faceUnityView;
    this.previewLayout = previewLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceTestingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true a null parent fails at addView; with false, parent may be null and
    // only supplies layout params when given.
    View root = inflater.inflate(R.layout.activity_device_testing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceTestingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.faceUnityView;
      // The result is cast to FaceUnityView at this assignment, so a view of another class under
      // this id fails here with ClassCastException.
      FaceUnityView faceUnityView = ViewBindings.findChildViewById(rootView, id);
      if (faceUnityView == null) {
        break missingId;
      }

      id = R.id.previewLayout;
      ZEGOVideoView previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      return new ActivityDeviceTestingBinding(rootView, close, faceUnityView, previewLayout);
    }
    // Reached only through a break; with close missing, the message names the close id even if the
    // later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
