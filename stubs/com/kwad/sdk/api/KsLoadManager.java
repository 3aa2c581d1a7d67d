// Stand-in for the Kuaishou content SDK loader (not served by Maven Central).
package com.kwad.sdk.api;

import com.kwad.sdk.api.tube.KSTubeParam;

public class KsLoadManager {
    KsLoadManager() {
    }

    /** The drama ("tube") page of a scene; null without a scene. */
    public KsTubePage loadTubePage(KsScene scene, KSTubeParam param) {
        return scene == null ? null : new KsTubePage(scene, param == null ? KSTubeParam.obtain() : param);
    }
}
