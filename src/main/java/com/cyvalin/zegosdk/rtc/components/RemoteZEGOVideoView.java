/*
 * A FrameLayout holding one TextureView that shows either the local camera or one remote user's
 * stream through the shared ZEGOSDKManager singleton. A caller binds a user with one of the
 * setUserID variants, and each asks the rtc service whether that ID is the local user to choose
 * between local preview and publishing or remote playback. stopAudioVideo later undoes that
 * choice, using the isCoHost flag to rebuild the same stream ID. The onRoomStream handlers take
 * room stream update lists and start or stop playback on the same texture as matching streams are
 * added or removed.
 */
package com.cyvalin.zegosdk.rtc.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalin.zegosdk.ZEGOSDKManager;
import com.cyvalin.zegosdk.rtc.ZEGOExpressService;

import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.constants.ZegoViewMode;
import im.zego.zegoexpress.entity.ZegoStream;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public class RemoteZEGOVideoView extends FrameLayout {

    /**
     * Render target passed to every preview and play call; it is created once in initView and
     * never replaced.
     */
    private TextureView textureView;
    private String mUserID;
    private ZEGOExpressService rtcService;
    /**
     * Records which stream ID generator was used when the user was bound, so stopAudioVideo stops
     * the stream that was started.
     */
    private boolean isCoHost;

    /**
     * Used for every preview and play call; the shown code never changes it.
     */
    private ZegoViewMode zegoViewMode = ZegoViewMode.ASPECT_FILL;

    public RemoteZEGOVideoView(@NonNull Context context) {
        super(context);
        initView();
    }

    public RemoteZEGOVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RemoteZEGOVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors call this, so the texture view is attached and rtcService is set
     * before any other method runs.
     */
    private void initView() {
        textureView = new TextureView(getContext());
        addView(textureView);
        rtcService=ZEGOSDKManager.getInstance().rtcService;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public void startPreviewOnly() {
        ZEGOSDKManager.getInstance().startCameraPreview(textureView, zegoViewMode);
    }

    public void setUserID(String userID,boolean isVideo) {
        this.mUserID = userID;
        this.isCoHost = false;
        // Only a local user with isVideo false gets audio-only publishing. An empty ID goes to
        // startAudioVideo, which returns at once, and a remote ID plays the remote stream whatever
        // isVideo says.
        if (isVideo || TextUtils.isEmpty(userID) || !rtcService.isLocalUser(userID)) {
          startAudioVideo();
        } else {
            ZEGOSDKManager.getInstance().startPublishLocalAudio();
        }
    }

    public void setCoHostUserID(String userID) {
        this.mUserID = userID;
        this.isCoHost = true;
           startAudio();
    }

    public void setUserIDForLiveStream(String userID) {
        this.mUserID = userID;
        this.isCoHost = false;
         startAudioVideo();
    }

    public String getUserID() {
        return mUserID;
    }

    /**
     * Does nothing for a null or empty ID. A local user gets camera preview then publishing; a
     * remote user's stream ID is derived from the user ID with generateStream.
     */
    public void startAudioVideo() {
        if (TextUtils.isEmpty(mUserID)) {
            return;
        }
        if (rtcService.isLocalUser(mUserID)) {
            ZEGOSDKManager.getInstance().startCameraPreview(textureView,zegoViewMode);
            ZEGOSDKManager.getInstance().startPublishLocalAudioVideo();
        } else {
            String streamID = rtcService.generateStream(mUserID);
            ZEGOSDKManager.getInstance().startPlayRemoteAudioVideo(textureView,streamID,zegoViewMode);
        }
    }
    /**
     * Same shape as startAudioVideo, but a local user publishes audio only and a remote user's ID
     * comes from generateCoHostStream.
     */
    private void startAudio() {
        if (TextUtils.isEmpty(mUserID)) {
            return;
        }
        if (rtcService.isLocalUser(mUserID)) {
            ZEGOSDKManager.getInstance().startPublishLocalAudio();
        } else {
            String streamID = rtcService.generateCoHostStream(mUserID);
            ZEGOSDKManager.getInstance().startPlayRemoteAudioVideo(textureView,streamID,zegoViewMode);
        }
    }

    public void stopAudioVideo() {
        // The local path stops preview and publishing; otherwise the stream ID is rebuilt with the
        // generator isCoHost selects, matching the one used at start.
        if (mUserID != null && !mUserID.isEmpty() && rtcService.isLocalUser(mUserID)) {
            ZEGOSDKManager.getInstance().stopCameraPreview();
            ZEGOSDKManager.getInstance().stopPublishLocalAudioVideo();
        } else {
            String streamID = isCoHost ? rtcService.generateCoHostStream(mUserID) : rtcService.generateStream(mUserID);
            ZEGOSDKManager.getInstance().stopPlayRemoteAudioVideo(streamID);
        }
    }

    public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
        // With no user bound, the first stream's user is adopted, so that stream always matches.
        // The break means at most one stream is handled, and any update type other than ADD stops
        // playback.
        for (ZegoStream stream : streamList) {
            if (TextUtils.isEmpty(mUserID)) {
                mUserID = stream.user.userID;
            }
            if (!stream.user.userID.equals(mUserID)) {
                continue;
            }
            if (updateType == ZegoUpdateType.ADD) {
                ZEGOSDKManager.getInstance().startPlayRemoteAudioVideo(textureView,stream.streamID,zegoViewMode);
            } else {
                ZEGOSDKManager.getInstance().stopPlayRemoteAudioVideo(stream.streamID);
            }
            break;
        }
    }
    /**
     * Adopts a user the same way, but acts only on a stream that belongs to that user and whose ID
     * ends with coHostText.
     */
    public void onRoomStreamUpdateForLiveStreaming(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
        for (ZegoStream stream : streamList) {
            if (TextUtils.isEmpty(mUserID)) {
                mUserID = stream.user.userID;
            }
            Log.e("TAG", "onRoomStreamUpdateForLiveStreaming: stream.streamID "+stream.streamID);
            if (stream.streamID.endsWith(rtcService.coHostText)&&stream.user.userID.equals(mUserID)) {
                if (updateType == ZegoUpdateType.ADD) {
                    ZEGOSDKManager.getInstance().startPlayRemoteAudioVideo(textureView,stream.streamID,zegoViewMode);
                } else {
                    ZEGOSDKManager.getInstance().stopPlayRemoteAudioVideo(stream.streamID);
                }
                break;
            }
        }
    }
    /**
     * No user filter: every stream ID ending with coHostText is started or stopped, each on this
     * same texture view.
     */
    public void onRoomStreamUpdateForAudio(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
        for (ZegoStream stream : streamList) {
            Log.e("TAG", "onRoomStreamUpdate(): stream.streamID "+stream.streamID);
            if (stream.streamID.endsWith(rtcService.coHostText)) {
                if (updateType == ZegoUpdateType.ADD) {
                    ZEGOSDKManager.getInstance().startPlayRemoteAudioVideo(textureView,stream.streamID,zegoViewMode);
                } else {
                    ZEGOSDKManager.getInstance().stopPlayRemoteAudioVideo(stream.streamID);
                }
            }
        }
    }

    public void onDestroy() {
    }

    public void onRemoteCameraStateUpdate(String streamID, ZegoRemoteDeviceState state) {
        if (Objects.equals(streamID,rtcService.generateStream(mUserID))) {
        }
    }

    public void onRemoteMicStateUpdate(String streamID, ZegoRemoteDeviceState state) {
        if (Objects.equals(rtcService.generateStream(mUserID), streamID)) {
        }
    }

    /**
     * True only when streamID equals the user's non-co-host stream ID and the microphone state is
     * OPEN.
     */
    public boolean onRemoteMicState(String streamID, ZegoRemoteDeviceState state) {
        return Objects.equals(rtcService.generateStream(mUserID), streamID)
                && state == ZegoRemoteDeviceState.OPEN;
    }
}
