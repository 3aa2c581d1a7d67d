/*
 * Posts a map of string pairs as a URL-encoded form body and logs each response line.
 * openConnection adds a new TLS socket factory for HTTPS and 3000 ms timeouts; postForm builds the
 * body, writes it, then reads the response to its end.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpFormPoster {
    private static final String CHARSET;
    private static final int TIMEOUT_MS = 3000;

    private static URLConnection openConnection(URL url) throws
            IOException, NoSuchAlgorithmException, KeyManagementException{
        URLConnection connection = url.openConnection();
        // Only HTTPS connections get the custom socket factory; other schemes keep their defaults.
        if (connection instanceof HttpsURLConnection){
            SSLContext ctx = SSLContext.getInstance(StringDecryptor.decrypt(new byte[0], new byte[0]));
            // null trust managers: the platform's default certificate checks apply
            ctx.init(new KeyManager[0], null, new SecureRandom());
            SSLSocketFactory sslSocketFactory = ctx.getSocketFactory();
            HttpsURLConnection sslConnection = (HttpsURLConnection) connection;
            sslConnection.setSSLSocketFactory(sslSocketFactory);
        }
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(3000);
        return connection;
    }

    public static void postForm(Map<?, ?> data, URL url) throws UnsupportedEncodingException,
            IOException, KeyManagementException, NoSuchAlgorithmException {
        URLConnection conn = openConnection(url);
        StringBuilder body = new StringBuilder();
        // Pairs join as key=value with '&' between them, e.g. {a=1, b=2} gives a=1&b=2 in map
        // iteration order; an empty map sends an empty body.
        Iterator it = data.keySet().iterator();
        while (it.hasNext()) {
            if (body.length() != 0) {
                body.append('&');
            }
            // Keys and values are cast to String, so any other type throws ClassCastException.
            String next = (String) it.next();
            body.append(URLEncoder.encode(next, StringDecryptor.decrypt(new byte[0], new byte[0])));
            body.append('=');
            body.append(URLEncoder.encode((String) data.get(next), StringDecryptor.decrypt(new byte[0], new byte[0])));
        }
        // Must precede getOutputStream, which otherwise refuses to write; for HTTP, writing a body
        // sends a POST.
        conn.setDoOutput(true);

        OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
        LogHelper.debug(CHARSET, StringDecryptor.decrypt(new byte[0], new byte[0]));
        out.write(body.toString());
        out.flush();
        out.close();

        LogHelper.debug(CHARSET, StringDecryptor.decrypt(new byte[0], new byte[0]));
        String line;
        // For HTTP, an error status makes getInputStream throw IOException, skipping the logging
        // loop.
        BufferedReader input = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        while ((line = input.readLine()) != null) {
            LogHelper.debug(CHARSET, line);
        }
        input.close();
    }

    static {
        CHARSET = StringDecryptor.decrypt(new byte[0], new byte[0]);
    }
}
