// Stand-in for ZEGO Express SDK's IZegoIMSendCustomCommandCallback.
package im.zego.zegoexpress.callback;

public interface IZegoIMSendCustomCommandCallback {
    void onIMSendCustomCommandResult(int errorCode);
}
