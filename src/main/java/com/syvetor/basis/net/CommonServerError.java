package com.syvetor.basis.net;

/**
 * Server error of the app's common requests; it also keeps the server's whole answer as text.
 */
public class CommonServerError extends StarbabaServerError {

    private String response;

    public CommonServerError() {
        super();
    }

    public CommonServerError(String message) {
        super(message);
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
