/*
 * Holds the settings for one patch request: the base values go to BaseRequest2, while the patch
 * id, tags, result listener and switches live here. enabled, cacheable and resumable default to
 * true, and forceUpdate and silent default to false.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;

public class PatchRequest extends BaseRequest2 {
    public boolean enabled = true;
    public String patchId;

    public List<String> tags;

    @NonNull
    public DumpFileProvider listener;

    public boolean cacheable = true;
    public boolean resumable = true;
    public boolean forceUpdate = false;
    public boolean silent = false;

    /**
     * Only patchId and listener are set here; tags stays null until assigned, and the flags keep
     * their defaults.
     */
    public PatchRequest(String patchId, long timeMillis, boolean flag, String value, @NonNull DumpFileProvider listener, HashMap<String, String> headers) {
        super(timeMillis, flag, value, headers);
        this.patchId = patchId;
        this.listener = listener;
    }
}
