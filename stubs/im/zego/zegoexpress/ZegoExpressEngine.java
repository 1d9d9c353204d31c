// Stand-in for ZEGO Express SDK's ZegoExpressEngine: no media; an in-process registry of rooms whose members get each other's events.
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoIMSendBroadcastMessageCallback;
import im.zego.zegoexpress.callback.IZegoIMSendCustomCommandCallback;
import im.zego.zegoexpress.callback.IZegoRoomLoginCallback;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ZegoExpressEngine {
    /** Error code for a room call made outside that room. */
    public static final int NOT_IN_ROOM = 1002001;
    private static final Map<String, Set<ZegoExpressEngine>> ROOMS = new HashMap<>();
    private static ZegoExpressEngine engine;
    private static long lastMessageID;

    private IZegoEventHandler handler;
    private ZegoUser user;
    private final Set<String> rooms = new LinkedHashSet<>();
    private String publishedStreamID;

    /** One more side in this process (e.g. the other party in a test); the app's own engine comes from createEngine. */
    public ZegoExpressEngine(IZegoEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler handler) {
        if (engine == null) engine = new ZegoExpressEngine(handler);
        else if (handler != null) engine.handler = handler;
        return engine;
    }

    public static synchronized ZegoExpressEngine getEngine() {
        return engine;
    }

    public void setEventHandler(IZegoEventHandler handler) {
        this.handler = handler;
    }

    /**
     * The config is ignored. User join and leave events go to every member here, whereas the SDK
     * sends onRoomUserUpdate only when the room config enables user status notification.
     */
    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config, IZegoRoomLoginCallback callback) {
        synchronized (ROOMS) {
            if (rooms.add(roomID)) {
                this.user = user;
                Set<ZegoExpressEngine> members = ROOMS.computeIfAbsent(roomID, k -> new LinkedHashSet<>());
                ArrayList<ZegoUser> users = new ArrayList<>();
                ArrayList<ZegoStream> streams = new ArrayList<>();
                for (ZegoExpressEngine other : members) {
                    users.add(other.user);
                    if (other.publishedStreamID != null) streams.add(other.stream());
                    emit(other, h -> h.onRoomUserUpdate(roomID, ZegoUpdateType.ADD, list(user)));
                    if (publishedStreamID != null) emit(other, h -> h.onRoomStreamUpdate(roomID, ZegoUpdateType.ADD, list(stream()), new JSONObject()));
                }
                members.add(this);
                // Only LOGINED is reported here; the SDK first reports LOGINING while it connects.
                emit(this, h -> h.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINED, 0, new JSONObject()));
                if (!users.isEmpty()) emit(this, h -> h.onRoomUserUpdate(roomID, ZegoUpdateType.ADD, users));
                if (!streams.isEmpty()) emit(this, h -> h.onRoomStreamUpdate(roomID, ZegoUpdateType.ADD, streams, new JSONObject()));
            }
        }
        if (callback != null) post(() -> callback.onRoomLoginResult(0, new JSONObject()));
    }

    public void logoutRoom() {
        for (String roomID : new ArrayList<>(rooms)) logoutRoom(roomID);
    }

    public void logoutRoom(String roomID) {
        synchronized (ROOMS) {
            if (!rooms.remove(roomID)) return;
            Set<ZegoExpressEngine> members = ROOMS.get(roomID);
            members.remove(this);
            if (members.isEmpty()) ROOMS.remove(roomID);
            ZegoUser me = user;
            ZegoStream stream = publishedStreamID != null ? stream() : null;
            for (ZegoExpressEngine other : members) {
                if (stream != null) emit(other, h -> h.onRoomStreamUpdate(roomID, ZegoUpdateType.DELETE, list(stream), new JSONObject()));
                emit(other, h -> h.onRoomUserUpdate(roomID, ZegoUpdateType.DELETE, list(me)));
            }
            emit(this, h -> h.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGOUT, 0, new JSONObject()));
        }
    }

    /**
     * The publisher itself gets no onPublisherStateUpdate, which the SDK reports as publishing
     * starts; only the other members hear of the stream.
     */
    public void startPublishingStream(String streamID) {
        synchronized (ROOMS) {
            if (streamID.equals(publishedStreamID)) return;
            if (publishedStreamID != null) stopPublishingStream();
            publishedStreamID = streamID;
            ZegoStream stream = stream();
            toOthers(null, (roomID, h) -> h.onRoomStreamUpdate(roomID, ZegoUpdateType.ADD, list(stream), new JSONObject()));
        }
    }

    public void stopPublishingStream() {
        synchronized (ROOMS) {
            if (publishedStreamID == null) return;
            ZegoStream stream = stream();
            publishedStreamID = null;
            toOthers(null, (roomID, h) -> h.onRoomStreamUpdate(roomID, ZegoUpdateType.DELETE, list(stream), new JSONObject()));
        }
    }

    // No media here: preview, playing and audio routing have nothing to do.
    public void startPreview(ZegoCanvas canvas) {
    }

    public void stopPreview() {
    }

    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
    }

    public void stopPlayingStream(String streamID) {
    }

    public void setAudioRouteToSpeaker(boolean defaultToSpeaker) {
    }

    public void enableCamera(boolean enable) {
        synchronized (ROOMS) {
            String streamID = publishedStreamID;
            if (streamID != null) toOthers(null, (roomID, h) -> h.onRemoteCameraStateUpdate(streamID,
                    enable ? ZegoRemoteDeviceState.OPEN : ZegoRemoteDeviceState.DISABLE));
        }
    }

    public void muteMicrophone(boolean mute) {
        synchronized (ROOMS) {
            String streamID = publishedStreamID;
            if (streamID != null) toOthers(null, (roomID, h) -> h.onRemoteMicStateUpdate(streamID,
                    mute ? ZegoRemoteDeviceState.MUTE : ZegoRemoteDeviceState.OPEN));
        }
    }

    public void sendBroadcastMessage(String roomID, String message, IZegoIMSendBroadcastMessageCallback callback) {
        long id;
        boolean sent;
        synchronized (ROOMS) {
            // Message IDs come from one counter shared by every engine in the process, so the
            // first message is 1; in the SDK, the server assigns them.
            id = ++lastMessageID;
            ZegoBroadcastMessageInfo info = new ZegoBroadcastMessageInfo();
            info.message = message;
            info.messageID = id;
            info.sendTime = System.currentTimeMillis();
            info.fromUser = user;
            sent = toOthers(roomID, (r, h) -> h.onIMRecvBroadcastMessage(r, list(info)));
        }
        if (callback != null) post(() -> callback.onIMSendBroadcastMessageResult(sent ? 0 : NOT_IN_ROOM, id));
    }

    /** toUserList null or empty: every other member of the room. */
    public void sendCustomCommand(String roomID, String command, ArrayList<ZegoUser> toUserList, IZegoIMSendCustomCommandCallback callback) {
        boolean sent;
        synchronized (ROOMS) {
            ZegoUser from = user;
            sent = rooms.contains(roomID);
            if (sent) for (ZegoExpressEngine other : ROOMS.get(roomID)) {
                if (other != this && (toUserList == null || toUserList.isEmpty() || contains(toUserList, other.user))) {
                    emit(other, h -> h.onIMRecvCustomCommand(roomID, from, command));
                }
            }
        }
        if (callback != null) post(() -> callback.onIMSendCustomCommandResult(sent ? 0 : NOT_IN_ROOM));
    }

    private interface Event {
        void on(IZegoEventHandler handler);
    }

    private interface RoomEvent {
        void on(String roomID, IZegoEventHandler handler);
    }

    /** Sends to the other members of one room (or of every room this engine is in); false if not in that room. */
    private boolean toOthers(String onlyRoom, RoomEvent event) {
        if (onlyRoom != null && !rooms.contains(onlyRoom)) return false;
        for (String roomID : rooms) {
            if (onlyRoom != null && !onlyRoom.equals(roomID)) continue;
            for (ZegoExpressEngine other : ROOMS.get(roomID)) {
                if (other != this) emit(other, h -> event.on(roomID, h));
            }
        }
        return true;
    }

    private static void emit(ZegoExpressEngine target, Event event) {
        post(() -> {
            IZegoEventHandler h = target.handler;
            if (h != null) event.on(h);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private ZegoStream stream() {
        ZegoStream s = new ZegoStream();
        s.user = user;
        s.streamID = publishedStreamID;
        return s;
    }

    private static boolean contains(List<ZegoUser> users, ZegoUser user) {
        for (ZegoUser u : users) if (user != null && u.userID.equals(user.userID)) return true;
        return false;
    }

    private static <T> ArrayList<T> list(T item) {
        ArrayList<T> l = new ArrayList<>();
        l.add(item);
        return l;
    }
}
