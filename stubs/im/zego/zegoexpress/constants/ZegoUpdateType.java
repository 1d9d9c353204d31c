// Stand-in for ZEGO Express SDK's ZegoUpdateType.
package im.zego.zegoexpress.constants;

public enum ZegoUpdateType { ADD, DELETE }
