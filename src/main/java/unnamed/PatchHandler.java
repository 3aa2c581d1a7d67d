/*
 * Handles a "patch" cloud message. It parses the message params as JSON and lets handleCommon
 * claim the message first. Otherwise it passes the url and a second value to PatchManager.prepare,
 * then applies or downloads the patch depending on the config that results.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class PatchHandler extends ActionHandler {
    public PatchManager patchManager;

    @Override
    public boolean handle(CloudMessage cloudMessage) throws JSONException {
        JSONObject jSONObject = new JSONObject(cloudMessage.params);
        // With no PatchManager assigned, the message is reported as not handled; the params are
        // parsed before this check, so malformed JSON still throws JSONException.
        if (patchManager == null) {
            return false;
        }
        if (handleCommon(jSONObject, cloudMessage)) {
            return true;
        }
        String optString = jSONObject.optString("url");
        String optString3 = jSONObject.optString("");
        this.patchManager.prepare(optString, optString3);
        AdConfig config = this.patchManager.getConfig();
        // An enabled config selects applying the patch; otherwise the config's version and url
        // drive a download.
        if (config.enabled) {
            applyPatch(cloudMessage);
        } else {
            downloadPatch(config.patchVersion, config.patchUrl, cloudMessage);
        }
        return true;
    }


    @Override
    public String getTypeName() {
        return "patch";
    }
}
