// Stand-in for the QQ SDK's error: code, message and detail; never raised here (every call ends in onCancel).
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
