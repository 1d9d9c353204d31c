package com.cyvalin.zegosdk.rtc;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.entity.ZegoUser;

/**
 * The RTC side of the ZEGO layer: the engine, the signed-in user and the room joined, and the
 * stream ids, which every member derives the same way from the room and a user id.
 */
public class ZEGOExpressService {

    /** Ends every co-host (audio) stream id; main stream ids end with "_main". */
    public final String coHostText = "_cohost";

    ZegoExpressEngine engine;
    ZegoUser currentUser;
    /**
     * Never null: setCurrentRoomID turns null into "".
     */
    String currentRoomID = "";

    public ZegoExpressEngine getEngine() {
        return engine;
    }

    public void setEngine(ZegoExpressEngine engine) {
        this.engine = engine;
    }

    public void setCurrentUser(ZegoUser user) {
        this.currentUser = user;
    }

    public void setCurrentRoomID(String roomID) {
        this.currentRoomID = roomID == null ? "" : roomID;
    }

    public String getCurrentUserID() {
        return currentUser == null ? null : currentUser.userID;
    }

    /**
     * Room "r1" and user "u7" give "r1_u7_main". Publisher and player must build the same id, so
     * both sides need the same room.
     */
    public String generateStream(String userID) {
        return currentRoomID + "_" + userID + "_main";
    }

    public String generateCoHostStream(String userID) {
        return currentRoomID + "_" + userID + coHostText;
    }

    /**
     * Returns false when nobody is signed in.
     */
    public boolean isLocalUser(String userID) {
        return currentUser != null && currentUser.userID.equals(userID);
    }
}
