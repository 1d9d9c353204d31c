/*
 * Hosts a single TextureView and binds it to one user through the ZEGOSDKManager singleton.
 * setUserID asks rtcService.isLocalUser whether to render the camera preview and publish the local
 * stream, or to play the remote stream that generateStream derives from that user ID. onDestroy
 * repeats the same test to stop whichever side was started. Both methods share mUserID, so
 * onDestroy has to run before another user is bound, or the earlier stream is never stopped.
 */
package com.cyvalin.zegosdk.rtc.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalin.zegosdk.ZEGOSDKManager;
import com.cyvalin.zegosdk.rtc.ZEGOExpressService;

import im.zego.zegoexpress.constants.ZegoViewMode;

/**
 * Shows one user's video in a TextureView: the local user's camera preview (and publishes the
 * local stream), or any other user's remote stream. The host's own view in a live stream and the
 * device-test preview use it.
 */
public class ZEGOVideoView extends FrameLayout {

    private TextureView textureView;
    private String mUserID;

    public ZEGOVideoView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ZEGOVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        textureView = new TextureView(getContext());
        addView(textureView);
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public String getUserID() {
        return mUserID;
    }

    /**
     * Binds the view to a user and starts their video; isVideo false publishes the local user's
     * audio only (the preview still shows).
     */
    public void setUserID(String userID, boolean isVideo) {
        mUserID = userID;
        // An empty or null ID is still stored, so a later onDestroy also returns early and stops
        // nothing.
        if (TextUtils.isEmpty(mUserID)) {
            return;
        }
        ZEGOSDKManager manager = ZEGOSDKManager.getInstance();
        ZEGOExpressService rtcService = manager.rtcService;
        if (rtcService.isLocalUser(mUserID)) {
            manager.startCameraPreview(textureView, ZegoViewMode.ASPECT_FILL);
            if (isVideo) {
                manager.startPublishLocalAudioVideo();
            } else {
                manager.startPublishLocalAudio();
            }
        } else {
            // The stream ID is derived from the user ID rather than kept, which lets onDestroy
            // rebuild the same ID to stop playback.
            manager.startPlayRemoteAudioVideo(textureView, rtcService.generateStream(mUserID),
                    ZegoViewMode.ASPECT_FILL);
        }
    }

    /** Stops what setUserID started. */
    public void onDestroy() {
        if (TextUtils.isEmpty(mUserID)) {
            return;
        }
        ZEGOSDKManager manager = ZEGOSDKManager.getInstance();
        if (manager.rtcService.isLocalUser(mUserID)) {
            manager.stopCameraPreview();
            // This stops publishing whether setUserID published audio and video or audio only.
            manager.stopPublishLocalAudioVideo();
        } else {
            manager.stopPlayRemoteAudioVideo(manager.rtcService.generateStream(mUserID));
        }
        // Clearing the ID makes a second onDestroy return at the empty check.
        mUserID = null;
    }
}
