// Stand-in for ZEGO Express SDK's ZegoViewMode.
package im.zego.zegoexpress.constants;

public enum ZegoViewMode { ASPECT_FIT, ASPECT_FILL, SCALE_TO_FILL }
