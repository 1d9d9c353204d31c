// Stand-in for ZEGO Express SDK's ZegoRemoteDeviceState.
package im.zego.zegoexpress.constants;

public enum ZegoRemoteDeviceState { OPEN, DISABLE, MUTE }
