// Stand-in for the app's backend server (not rebuilt): a small HTTP server on this machine, at the address that the
// settings file's `region` names. It decodes each request body with the GZEncodeUtils codec, keeps it, and answers
// every request with the user's whole current state, encoded the same way: request paths and keys are hidden strings
// in the app, so calls cannot be told apart.
package appserver;

import com.android.encode.encode24.GZEncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AppServer implements Runnable {

    private final ServerSocket socket;
    private final JSONObject state = new JSONObject();
    private final List<String> requests = new ArrayList<>();

    private AppServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        try {
            JSONObject balance = new JSONObject().put("balance", 0).put("totalBalance", 0);
            state.put("newUser", true).put("userLevel", 1).put("userExp", 0).put("userMode", 1)
                    .put("currMovieTicket", 0).put("totalMovieTicket", 0).put("dramaSourceType", 1)
                    .put("balance", 0).put("balanceInfo", balance).put("viewDramaDetails", new JSONArray())
                    .put("currTime", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the server on the port of the given base URL (http://localhost:PORT/). */
    public static AppServer start(String baseUrl) throws IOException {
        AppServer server = new AppServer(java.net.URI.create(baseUrl).getPort());
        Thread thread = new Thread(server, "app-server");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** The decoded bodies of the requests received so far. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (IOException closedOrBroken) {
                // the next connection is served; a closed socket ends the loop
            }
        }
    }

    private void answer(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        int length = 0;
        String line;
        while (!(line = readLine(in)).isEmpty()) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = in.readNBytes(length);
        String answer;
        synchronized (this) {
            if (body.length > 0) {
                requests.add(GZEncodeUtils.aDe3(body));
            }
            try {
                state.put("currTime", System.currentTimeMillis());
                answer = new JSONObject().put("", state).toString();
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        byte[] encoded = String.valueOf(GZEncodeUtils.aEn3(answer)).getBytes(StandardCharsets.US_ASCII);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + encoded.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(encoded);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.US_ASCII);
    }
}
