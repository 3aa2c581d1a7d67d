package unnamed;

/**
 * Why a loaded ad could not be shown: a code and a message.
 */
public class AdError2 {
    public int code;
    public String message;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ":" + message;
    }
}
