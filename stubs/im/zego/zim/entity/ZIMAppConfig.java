// Stand-in for ZEGO ZIM SDK's ZIMAppConfig.
package im.zego.zim.entity;

public class ZIMAppConfig {
    public long appID;
    public String appSign;
}
