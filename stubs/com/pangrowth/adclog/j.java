// Stand-in for the obfuscated log-formatting error com.pangrowth.adclog.j of the Pangle log library (not served):
// thrown when a message cannot be formatted.
package com.pangrowth.adclog;

public class j extends RuntimeException {
    public j(String message) {
        super(message);
    }

    public j(String message, Throwable cause) {
        super(message, cause);
    }
}
