// Stand-in for the Kuaishou content SDK drama request listener (not served by Maven Central).
package com.kwad.sdk.api.tube.request;

public interface KSTubeLoadListener {
    void onError(int code, String message);

    void onSuccess(KSTubeResult result);
}
