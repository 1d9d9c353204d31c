// Stand-in for ZEGO Express SDK's IZegoIMSendBroadcastMessageCallback.
package im.zego.zegoexpress.callback;

public interface IZegoIMSendBroadcastMessageCallback {
    void onIMSendBroadcastMessageResult(int errorCode, long messageID);
}
