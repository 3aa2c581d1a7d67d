/*
 * Mutable code and message pair. The no-argument constructor leaves code at 0 and message at null
 * until the setters are called.
 */
package unnamed;

/**
 * Why an ad failed: a code and a message.
 */
public class AdError {

    private int code;
    private String message;

    public AdError() {
    }

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // For example, code 3 and message "timeout" give "3:timeout". A null message prints as
        // "3:null".
        return code + ":" + message;
    }
}
