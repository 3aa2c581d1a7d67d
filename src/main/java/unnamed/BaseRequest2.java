package unnamed;

import java.util.HashMap;

/**
 * A file upload asked for by a cloud command: when it was asked, a flag, the value it answers with (the command
 * id), and extra headers.
 */
public class BaseRequest2 {
    public long timeMillis;
    public boolean flag;
    public String value;
    public HashMap<String, String> headers;

    public BaseRequest2(long timeMillis, boolean flag, String value, HashMap<String, String> headers) {
        this.timeMillis = timeMillis;
        this.flag = flag;
        this.value = value;
        this.headers = headers == null ? new HashMap<>() : headers;
    }
}
