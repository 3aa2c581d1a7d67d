/*
 * Plain command-message holder. toString shows params, type and command_id with a fixed send_time
 * of 0, and leaves out extras.
 */
package unnamed;

import org.json.JSONObject;

public class CloudMessage {
    public String command_id;
    public JSONObject extras;
    public String params;
    public String type;

    @Override
    public String toString() {
        return "CloudMessage{mParams='" + this.params + '\'' + ", mType=" + this.type + ", send_time=0" + ", command_id='" + this.command_id + '\'' + '}';
    }
}
