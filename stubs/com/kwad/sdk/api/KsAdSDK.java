// Stand-in for the Kuaishou content SDK entry point (com.kwad.sdk, not served by Maven Central).
// A content stand-in with no network: its pages serve the catalogue of stubs/drama-catalogue.json.
package com.kwad.sdk.api;

import standin.EpisodePlayerFragment;

public final class KsAdSDK {
    private static final KsLoadManager loadManager = new KsLoadManager();

    private KsAdSDK() {
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    /** Pauses the play page the user sees, if any. */
    public static void pauseCurrentPlayer() {
        EpisodePlayerFragment player = EpisodePlayerFragment.current();
        if (player != null) {
            player.pausePlayback();
        }
    }

    public static void resumeCurrentPlayer() {
        EpisodePlayerFragment player = EpisodePlayerFragment.current();
        if (player != null) {
            player.resumePlayback();
        }
    }
}
