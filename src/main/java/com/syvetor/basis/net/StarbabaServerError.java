/*
 * Extends Volley's ServerError with an HTTP status, a server error code and a message of its own;
 * getMessage prefers that message over Volley's, and toString prints all three.
 */
package com.syvetor.basis.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;

/**
 * Error the app server answered with: the HTTP status, the server's error code and its message.
 */
public class StarbabaServerError extends ServerError {

    /**
     * Unset, both ints stay 0, which toString then prints.
     */
    private int status;
    private int errorCode;
    private String message;

    public StarbabaServerError() {
        super();
    }

    /**
     * Calls the no-argument super, so the text is kept only in the field and reaches callers
     * through the overridden getMessage.
     */
    public StarbabaServerError(String message) {
        super();
        this.message = message;
    }

    public StarbabaServerError(NetworkResponse response) {
        super(response);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return message != null ? message : super.getMessage();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{status=" + status + ", errorCode=" + errorCode + ", message=" + getMessage() + "}";
    }
}
