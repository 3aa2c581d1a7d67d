/*
 * Adapts Volley's HttpStack onto OkHttp. performRequest derives a per-request client from the
 * shared one with the request's timeout, copies headers, and sets the method and body through
 * applyRequestMethod. It then executes the call synchronously and turns the OkHttp response into
 * an Apache HttpResponse with a status line, a streaming entity and the full header list. The
 * shared client is never modified, because each call works on a newBuilder copy.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class OkHttpStack implements HttpStack {
  private final OkHttpClient okHttpClient;

  public OkHttpStack(OkHttpClient client) {
    this.okHttpClient = client;
  }

  /**
   * Maps Volley's numeric method codes onto the builder. Code -1 is the deprecated GET-or-POST, 0
   * to 4 are GET, POST, PUT, DELETE and HEAD, and 7 is PATCH. Codes 5 and 6 pass a method name
   * from StringDecryptor with a null body. Any other code throws before the request is built.
   */
  private static void applyRequestMethod(Request.Builder builder, com.android.volley.Request<?> request) throws IOException, AuthFailureError {
    switch (request.getMethod()) {
      case -1:
        // Legacy GET-or-POST: only becomes a POST when a post body is present
        byte[] postBody = request.getPostBody();
        // With no post body the builder keeps OkHttp's default method, GET.
        if (postBody != null) {
          builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
        }
        break;
      case 0:
        builder.get();
        break;
      case 1:
        builder.post(buildRequestBody(request));
        break;
      case 2:
        builder.put(buildRequestBody(request));
        break;
      case 3:
        builder.delete();
        break;
      case 4:
        builder.head();
        break;
      case 5:
        // Passing a null body is accepted only for methods OkHttp does not require a body for.
        builder.method(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
        break;
      case 6:
        builder.method(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
        break;
      case 7:
        builder.patch(buildRequestBody(request));
        break;
      default:
        throw new IllegalStateException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }
  }

  /**
   * A null Volley body becomes an empty array, because OkHttp rejects a null body for POST, PUT
   * and PATCH.
   */
  private static RequestBody buildRequestBody(com.android.volley.Request request) throws AuthFailureError {
    byte[] body = request.getBody();
    return RequestBody.create(MediaType.parse(request.getBodyContentType()), (body == null) ? new byte[0] : body);
  }

  /**
   * HTTP_2 is reported as version 2.0 and SPDY_3 as 3.1. Any protocol not listed falls through to
   * the IllegalAccessError.
   */
  private static ProtocolVersion toProtocolVersion(Protocol protocol) {
    switch (protocol) {
      case HTTP_1_0:
        return new ProtocolVersion(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1, 0);
      case HTTP_1_1:
        return new ProtocolVersion(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1, 1);
      case SPDY_3:
        return new ProtocolVersion(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 3, 1);
      case HTTP_2:
        return new ProtocolVersion(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 2, 0);
    } 
    throw new IllegalAccessError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
  }

  private static HttpEntity toHttpEntity(Response response) throws IOException {
    BasicHttpEntity entity = new BasicHttpEntity();
    ResponseBody body = response.body();
    // Wraps the body stream without reading it, so the caller must consume and close it. The
    // length is -1 when OkHttp does not know it.
    entity.setContent(body.byteStream());
    entity.setContentLength(body.contentLength());
    entity.setContentEncoding(
        response.header(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
    if (body.contentType() != null)
      entity.setContentType(body.contentType().type()); 
    return entity;
  }

  @Override
  public HttpResponse performRequest(com.android.volley.Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
    int timeoutMs = request.getTimeoutMs();
    // The same millisecond value is applied to the read, connect and write timeouts.
    OkHttpClient client = this.okHttpClient.newBuilder()
      .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
      .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
      .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
      .build();
    Request.Builder okHttpRequestBuilder = new Request.Builder();
    for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
      okHttpRequestBuilder.addHeader(entry.getKey(), entry.getValue());
    } 
    // addHeader appends rather than replaces, so a name found in both maps is sent twice.
    for (Map.Entry<String, String> entry : additionalHeaders.entrySet()) {
      okHttpRequestBuilder.addHeader(entry.getKey(), entry.getValue());
    } 
    applyRequestMethod(okHttpRequestBuilder, request);
    Call okHttpCall = client.newCall(okHttpRequestBuilder.url(request.getUrl()).build());
    // Blocks the calling thread until the response headers arrive. Network failures surface as
    // IOException.
    Response okHttpResponse = okHttpCall.execute();
    BasicStatusLine basicStatusLine = new BasicStatusLine(
        toProtocolVersion(okHttpResponse.protocol()), okHttpResponse.code(), okHttpResponse.message());
    BasicHttpResponse basicHttpResponse = new BasicHttpResponse(basicStatusLine);
    basicHttpResponse.setEntity(toHttpEntity(okHttpResponse));
    Headers responseHeaders = okHttpResponse.headers();
    // Walks the headers by index so that repeated names are each kept as a separate header.
    for (int i = 0, len = responseHeaders.size(); i < len; i++) {
      String name = responseHeaders.name(i);
      String value = responseHeaders.value(i);
      if (name != null)
        basicHttpResponse.addHeader(new BasicHeader(name, value)); 
    } 
    return basicHttpResponse;
  }
}
