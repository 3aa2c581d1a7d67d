/*
 * Declares an HTTP connection with request-side methods (method, headers, content range, execute),
 * response-side methods (code, headers, input stream) and disconnect. setRequestMethod and
 * setContentRange report success as a boolean.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

public interface HttpConnection {
    int MODE_WRITE = 0;
    int MODE_READ = 1;

    boolean setRequestMethod(String method) throws ProtocolException;

    void addHeader(String key, String value);

    String getResponseHeaderField(String key);

    int getResponseCode() throws IOException;

    void execute() throws IOException;

    InputStream getInputStream() throws IOException;

    void disconnect();

    boolean setContentRange(String channel, long totalSize);

    Map<String, List<String>> getResponseHeaders();

    Map<String, List<String>> getRequestHeaders();
}
