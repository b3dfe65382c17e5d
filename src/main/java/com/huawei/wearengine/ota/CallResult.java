/*
 * Holds the outcome handed to OTA callbacks: a status where 0 means success and 1 means failure,
 * an error code and a message. Failed results take their code from a WearEngineException and look
 * the message up from that code.
 */
package com.huawei.wearengine.ota;

import text.TextHelper;

import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.common.WearEngineErrorCode;

public class CallResult {
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_SUCCESS = 0;
    private int errorCode;
    private String errorMsg;
    private int status;

    public CallResult(int status, int errorCode, String errorMsg) {
        this.status = status;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Gives status 1; a null exception is rejected with NullPointerException rather than building
     * a result with no code.
     */
    public static CallResult createFailedCall(WearEngineException wearEngineException) {
        if (wearEngineException != null) {
            return new CallResult(1, wearEngineException);
        }
        throw new NullPointerException("null reference");
    }

    public static CallResult createSuccessCall() {
        // Success always carries status 0, code 0 and the message "Success".
        return new CallResult(0, 0, "Success");
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public int getStatus() {
        return this.status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CallResult{mStatus=");
        builder.append(this.status);
        builder.append(", errorCode=");
        builder.append(this.errorCode);
        builder.append(", errorMsg=");
        return TextHelper.appendAndBuild(builder, this.errorMsg, "}");
    }

    /**
     * The message comes from WearEngineErrorCode for the exception's code, so the exception's own
     * message text is not kept.
     */
    public CallResult(int status, WearEngineException wearEngineException) {
        this(status, wearEngineException.getErrorCode(), WearEngineErrorCode.getErrorMsgFromCode(wearEngineException.getErrorCode()));
    }
}
