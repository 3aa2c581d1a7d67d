// Stand-in for the Kuaishou content SDK answer to a drama request (not served by Maven Central).
package com.kwad.sdk.api.tube.request;

import com.kwad.sdk.api.tube.KSTubeChannelData;

import java.util.ArrayList;
import java.util.List;

public class KSTubeResult {
    public final List<KSTubeChannelData> tubeList = new ArrayList<>();

    @Override
    public String toString() {
        return "KSTubeResult" + tubeList;
    }
}
