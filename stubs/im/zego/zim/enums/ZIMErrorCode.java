// Stand-in for ZEGO ZIM SDK's ZIMErrorCode.
package im.zego.zim.enums;

public enum ZIMErrorCode {
    SUCCESS(0), FAILED(1), NETWORK_ERROR(6000001);

    private final int value;

    ZIMErrorCode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
