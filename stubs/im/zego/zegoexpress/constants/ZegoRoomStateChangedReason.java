// Stand-in for ZEGO Express SDK's ZegoRoomStateChangedReason.
package im.zego.zegoexpress.constants;

public enum ZegoRoomStateChangedReason { LOGINING, LOGINED, LOGIN_FAILED, LOGOUT }
