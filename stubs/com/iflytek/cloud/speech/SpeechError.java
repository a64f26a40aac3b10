// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, MSC 1.x API): no registry serves it.
// An error of the speech service: a code and its description.
package com.iflytek.cloud.speech;

public class SpeechError extends Exception {
    public static final int ERROR_ENGINE_INIT_FAIL = 21003;
    public static final int ERROR_ENGINE_BUSY = 21004;
    public static final int ERROR_LOGIN = 10110;

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (" + errorCode + ")" : getMessage();
    }
}
