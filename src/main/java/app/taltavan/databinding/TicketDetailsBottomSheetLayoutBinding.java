/*
 * Binds the nine views of ticket_details_bottom_sheet_layout: six TextViews, two plain Views and a
 * RecyclerView. Callers either inflate it or bind an existing root, and either path ends in
 * bind(). bind() resolves the ids in field order and either returns a fully populated binding or
 * throws, naming the first id that was not found. The fields are final, so a binding stays tied to
 * the views found at bind time, and rebinding needs a new instance.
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

import app.taltavan.R;

/**
 * Typed views of R.layout.ticket_details_bottom_sheet_layout; bind() throws naming the first
 * missing id.
 */
public final class TicketDetailsBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView createdAtTxt;

  @NonNull
  public final View crossBtn;

  @NonNull
  public final TextView descriptionTxt;

  /**
   * Kept as a plain View separate from resolutionTxt, so the container and its text are reachable
   * independently, for example to change the container's visibility.
   */
  @NonNull
  public final View resolutionParent;

  @NonNull
  public final TextView resolutionTxt;

  @NonNull
  public final TextView statusTxt;

  @NonNull
  public final TextView ticketId;

  /**
   * Only the RecyclerView itself is bound. Nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView ticketMediaRv;

  @NonNull
  public final TextView topicTxt;

  /**
   * Called only from bind(). Six TextView parameters sit close together, so argument order must
   * match field order, or text would land in the wrong view without any compile error.
   */
  private TicketDetailsBottomSheetLayoutBinding(@NonNull View rootView,
      @NonNull TextView createdAtTxt, @NonNull View crossBtn, @NonNull TextView descriptionTxt,
      @NonNull View resolutionParent, @NonNull TextView resolutionTxt, @NonNull TextView statusTxt,
      @NonNull TextView ticketId, @NonNull RecyclerView ticketMediaRv, @NonNull TextView topicTxt) {
    this.rootView = rootView;
    this.createdAtTxt = createdAtTxt;
    this.crossBtn = crossBtn;
    this.descriptionTxt = descriptionTxt;
    this.resolutionParent = resolutionParent;
    this.resolutionTxt = resolutionTxt;
    this.statusTxt = statusTxt;
    this.ticketId = ticketId;
    this.ticketMediaRv = ticketMediaRv;
    this.topicTxt = topicTxt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketDetailsBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketDetailsBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ticket_details_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketDetailsBottomSheetLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out with id still set to that view's id, and later ids are
    // not searched.
    missingId: {
      id = R.id.createdAtTxt;
      TextView createdAtTxt = ViewBindings.findChildViewById(rootView, id);
      if (createdAtTxt == null) {
        break missingId;
      }

      id = R.id.crossBtn;
      View crossBtn = ViewBindings.findChildViewById(rootView, id);
      if (crossBtn == null) {
        break missingId;
      }

      id = R.id.descriptionTxt;
      TextView descriptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTxt == null) {
        break missingId;
      }

      id = R.id.resolutionParent;
      View resolutionParent = ViewBindings.findChildViewById(rootView, id);
      if (resolutionParent == null) {
        break missingId;
      }

      id = R.id.resolutionTxt;
      TextView resolutionTxt = ViewBindings.findChildViewById(rootView, id);
      if (resolutionTxt == null) {
        break missingId;
      }

      id = R.id.statusTxt;
      TextView statusTxt = ViewBindings.findChildViewById(rootView, id);
      if (statusTxt == null) {
        break missingId;
      }

      id = R.id.ticketId;
      TextView ticketId = ViewBindings.findChildViewById(rootView, id);
      if (ticketId == null) {
        break missingId;
      }

      id = R.id.ticketMediaRv;
      RecyclerView ticketMediaRv = ViewBindings.findChildViewById(rootView, id);
      if (ticketMediaRv == null) {
        break missingId;
      }

      id = R.id.topicTxt;
      TextView topicTxt = ViewBindings.findChildViewById(rootView, id);
      if (topicTxt == null) {
        break missingId;
      }

      return new TicketDetailsBottomSheetLayoutBinding(rootView, createdAtTxt, crossBtn,
          descriptionTxt, resolutionParent, resolutionTxt, statusTxt, ticketId, ticketMediaRv,
          topicTxt);
    }
    // Example: if createdAtTxt, crossBtn and descriptionTxt resolve but resolutionParent does not,
    // id holds R.id.resolutionParent. The message names it even if statusTxt or topicTxt are
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
