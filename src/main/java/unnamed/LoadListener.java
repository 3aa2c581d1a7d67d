package unnamed;

import java.util.List;

/** Told when a preload request (AdRequestBuilder) has loaded or failed. */
public interface LoadListener {
    void onLoaded(LoadedResource resource, List<String> list);

    void onLoadedError(String message);
}
