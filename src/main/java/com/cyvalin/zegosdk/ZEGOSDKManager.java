/*
 * Keeps one shared instance through getInstance, and rtcService holds the state the other methods
 * read: the engine, the current user and the room id. connectUser sets the user that joinRTCRoom
 * and the publish calls use, so it comes before them; otherwise the room is joined as "guest". The
 * engine is built with the private eventHandler, which forwards a fixed set of room, device and
 * message events to the app handler. engine() and zim() create defaults on demand, so calls made
 * before initSDK do not hit a missing engine.
 */
package com.cyvalin.zegosdk;

import android.app.Application;
import android.view.TextureView;

import com.cyvalin.zegosdk.rtc.ZEGOExpressService;
import com.faceunity.nama.ui.FaceUnityView;

import java.util.ArrayList;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.constants.ZegoViewMode;
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zim.ZIM;
import im.zego.zim.callback.ZIMLoggedInCallback;
import im.zego.zim.entity.ZIMAppConfig;
import im.zego.zim.entity.ZIMUserInfo;

import org.json.JSONObject;

/**
 * The app's single entry to ZEGO: ZIM sign-in, the RTC room, camera, microphone, publishing and
 * playing. Room events go to the handler set with setRTCEventHandler; a room that drops with an
 * error also reaches the error callbacks given to connectUser and joinRTCRoom.
 */
public class ZEGOSDKManager {

    /** Reports a failure for a user or stream id. */
    public interface ErrorCallback {
        /**
         * id is the user id for connection errors and the joined stream id for stream errors.
         */
        void onError(String id, int errorCode);
    }

    /** The result of joining a room: 0 on success, with the SDK's extended data. */
    public interface RoomJoinCallback {
        void onResult(int errorCode, Object extendedData);
    }

    /**
     * Created on first use in getInstance and kept for the process.
     */
    private static ZEGOSDKManager instance;

    public final ZEGOExpressService rtcService = new ZEGOExpressService();

    /**
     * Null means events go only to the error callbacks; setRTCEventHandler replaces any earlier
     * handler.
     */
    private IZegoEventHandler appHandler;
    /**
     * Set by connectUser and cleared by disconnectUser.
     */
    private ErrorCallback connectionErrorCallback;
    /**
     * Set by joinRTCRoom and cleared by leaveRTCRoom.
     */
    private ErrorCallback streamErrorCallback;
    /**
     * Not cleared on leave, so it keeps the last joined stream id.
     */
    private String joinedStreamID;
    /**
     * The camera state chosen through enableCamera, starting on; onPause leaves it alone so
     * onResume can restore it.
     */
    private boolean cameraOn = true;

    public static synchronized ZEGOSDKManager getInstance() {
        // synchronized so two first calls on different threads cannot create two instances.
        if (instance == null) instance = new ZEGOSDKManager();
        return instance;
    }

    public void initSDK(Application application, long appID, String appSign, String packageName) {
        ZegoEngineProfile profile = new ZegoEngineProfile();
        profile.appID = appID;
        profile.appSign = appSign;
        profile.scenario = ZegoScenario.BROADCAST;
        profile.application = application;
        // Passing eventHandler here routes every engine event through the forwarder at the end of
        // the class.
        rtcService.setEngine(ZegoExpressEngine.createEngine(profile, eventHandler));
        ZIMAppConfig config = new ZIMAppConfig();
        config.appID = appID;
        config.appSign = appSign;
        // The created ZIM is not kept; later calls reach it through ZIM.getInstance in zim().
        ZIM.create(config, application);
    }

    public void connectUser(String userID, String userName, ZIMLoggedInCallback callback, ErrorCallback onError) {
        // The user is set before the ZIM login, so room and publish calls use this id whatever the
        // login result.
        rtcService.setCurrentUser(new ZegoUser(userID, userName));
        connectionErrorCallback = onError;
        ZIMUserInfo info = new ZIMUserInfo();
        info.userID = userID;
        info.userName = userName;
        // Logs in with an empty token; the outcome goes only to the given callback.
        zim().login(info, "", callback);
    }

    public void disconnectUser() {
        zim().logout();
        // With no user, currentUser() falls back to "guest" for later room joins.
        rtcService.setCurrentUser(null);
        connectionErrorCallback = null;
    }

    /** Not available here: there is no FaceUnity renderer to put between the camera and the preview. */
    public void initBeautyService(FaceUnityView faceUnityView, TextureView textureView) {
    }

    public void joinRTCRoom(String roomID, String streamID, RoomJoinCallback callback, ErrorCallback onStreamError) {
        rtcService.setCurrentRoomID(roomID);
        joinedStreamID = streamID;
        // Both fields are set before loginRoom, so an error raised during the join already reaches
        // onStreamError.
        streamErrorCallback = onStreamError;
        ZegoRoomConfig config = new ZegoRoomConfig();
        // Turns on notices when users join or leave, which arrive through onRoomUserUpdate.
        config.isUserStatusNotify = true;
        engine().loginRoom(roomID, currentUser(), config, (errorCode, extendedData) -> callback.onResult(errorCode, extendedData));
    }

    public void leaveRTCRoom() {
        engine().logoutRoom();
        rtcService.setCurrentRoomID(null);
        // After leaving, room errors reach only the connection callback and the app handler.
        streamErrorCallback = null;
    }

    public void setRTCEventHandler(IZegoEventHandler handler) {
        appHandler = handler;
    }

    public void startCameraPreview(TextureView view, ZegoViewMode mode) {
        engine().startPreview(canvas(view, mode));
    }

    public void stopCameraPreview() {
        engine().stopPreview();
    }

    public void startPublishLocalAudioVideo() {
        // Going through enableCamera records cameraOn as true, so a later onResume turns the
        // camera back on.
        enableCamera(true);
        engine().muteMicrophone(false);
        engine().startPublishingStream(rtcService.generateStream(rtcService.getCurrentUserID()));
    }

    public void startPublishLocalAudio() {
        // The audio-only path records the camera as off, so onResume keeps it off too.
        enableCamera(false);
        engine().muteMicrophone(false);
        engine().startPublishingStream(rtcService.generateCoHostStream(rtcService.getCurrentUserID()));
    }

    public void stopPublishLocalAudioVideo() {
        // One call stops whichever of the two publish modes is running.
        engine().stopPublishingStream();
    }

    public void startPlayRemoteAudioVideo(TextureView view, String streamID, ZegoViewMode mode) {
        engine().startPlayingStream(streamID, canvas(view, mode));
    }

    public void stopPlayRemoteAudioVideo(String streamID) {
        engine().stopPlayingStream(streamID);
    }

    public void enableCamera(boolean enable) {
        cameraOn = enable;
        engine().enableCamera(enable);
    }

    public void openMicrophone(boolean open) {
        // The flag is inverted for the engine: open true means mute false.
        engine().muteMicrophone(!open);
    }

    public void audioRouteToSpeaker(boolean speaker) {
        engine().setAudioRouteToSpeaker(speaker);
    }

    /** The camera pauses with the screen and comes back on resume if it was on. */
    public void onPause() {
        engine().enableCamera(false);
    }

    public void onResume() {
        engine().enableCamera(cameraOn);
    }

    private ZegoExpressEngine engine() {
        // Without initSDK the engine is created on first use from a default profile, still wired
        // to eventHandler.
        if (rtcService.getEngine() == null) rtcService.setEngine(ZegoExpressEngine.createEngine(new ZegoEngineProfile(), eventHandler));
        return rtcService.getEngine();
    }

    private static ZIM zim() {
        // Falls back to creating ZIM with a default config and no application when none exists.
        return ZIM.getInstance() != null ? ZIM.getInstance() : ZIM.create(new ZIMAppConfig(), null);
    }

    private ZegoUser currentUser() {
        String id = rtcService.getCurrentUserID();
        return id == null ? new ZegoUser("guest") : new ZegoUser(id);
    }

    private static ZegoCanvas canvas(TextureView view, ZegoViewMode mode) {
        ZegoCanvas canvas = new ZegoCanvas(view);
        canvas.viewMode = mode;
        return canvas;
    }

    private final IZegoEventHandler eventHandler = new IZegoEventHandler() {
        @Override
        public void onRoomStateChanged(String roomID, ZegoRoomStateChangedReason reason, int errorCode, JSONObject extendedData) {
            // A non-zero code reaches both stored error callbacks before the app handler; a zero
            // code is only forwarded.
            if (errorCode != 0) {
                if (connectionErrorCallback != null) connectionErrorCallback.onError(rtcService.getCurrentUserID(), errorCode);
                if (streamErrorCallback != null) streamErrorCallback.onError(joinedStreamID, errorCode);
            }
            if (appHandler != null) appHandler.onRoomStateChanged(roomID, reason, errorCode, extendedData);
        }

        @Override
        public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList) {
            // Events not overridden in this handler never reach the app handler.
            if (appHandler != null) appHandler.onRoomUserUpdate(roomID, updateType, userList);
        }

        @Override
        public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
            if (appHandler != null) appHandler.onRoomStreamUpdate(roomID, updateType, streamList, extendedData);
        }

        @Override
        public void onRemoteCameraStateUpdate(String streamID, ZegoRemoteDeviceState state) {
            if (appHandler != null) appHandler.onRemoteCameraStateUpdate(streamID, state);
        }

        @Override
        public void onRemoteMicStateUpdate(String streamID, ZegoRemoteDeviceState state) {
            if (appHandler != null) appHandler.onRemoteMicStateUpdate(streamID, state);
        }

        @Override
        public void onIMRecvBroadcastMessage(String roomID, ArrayList<ZegoBroadcastMessageInfo> messageList) {
            if (appHandler != null) appHandler.onIMRecvBroadcastMessage(roomID, messageList);
        }

        @Override
        public void onIMRecvCustomCommand(String roomID, ZegoUser fromUser, String command) {
            if (appHandler != null) appHandler.onIMRecvCustomCommand(roomID, fromUser, command);
        }
    };
}
