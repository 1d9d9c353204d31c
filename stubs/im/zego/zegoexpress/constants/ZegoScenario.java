// Stand-in for ZEGO Express SDK's ZegoScenario.
package im.zego.zegoexpress.constants;

public enum ZegoScenario { DEFAULT, STANDARD_VIDEO_CALL, BROADCAST }
