package unnamed;

/**
 * Detail of a load result of an ad source: a code and a message.
 */
public class AdInfo2 {
    public int code;
    public String message;

    public AdInfo2() {
    }

    public AdInfo2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ":" + message;
    }
}
