/*
 * Hands a long press on a video or image message to MessageAdapter.onSentMediaLongClick, along
 * with the pressed view and the holder, position, model and sender flag it was built with, and
 * returns the adapter's answer as the press result. It keeps no other state and does nothing else,
 * so any long-press behaviour lives in the adapter method it calls.
 */
package app.taltavan.adapters;

import android.view.View;

import app.taltavan.data.model.GroupModel;

/**
 * Long-click listener for a video/image message item; forwards the event to the adapter.
 */
public final class SentMediaLongClickListener implements View.OnLongClickListener {
    public final MessageAdapter adapter;
    public final MessageAdapter.VideoImageViewHolder holder;
    public final int position;
    public final GroupModel model;
    public final boolean isCurrentUser;

    /**
     * Captures the bound holder, position, model and whether the current user sent it at bind
     * time, so a later long press uses those values even if the item has since moved.
     */
    public SentMediaLongClickListener(MessageAdapter adapter, MessageAdapter.VideoImageViewHolder holder, int position,
                                      GroupModel model, boolean isCurrentUser) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.model = model;
        this.isCurrentUser = isCurrentUser;
    }

    /**
     * The adapter's return value is passed straight back. On Android a true result consumes the
     * long press, so no ordinary click follows it.
     */
    @Override
    public final boolean onLongClick(View view) {
        return adapter.onSentMediaLongClick(this.holder, this.position, this.model, this.isCurrentUser, view);
    }
}
