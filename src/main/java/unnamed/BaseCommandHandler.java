package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Base of the handlers of cloud commands (CloudMessage): each runs one kind of command.
 */
public abstract class BaseCommandHandler {

    private final Set<String> handledIds = new HashSet<>();

    /** Runs the command; true when it was taken care of. */
    public abstract boolean handle(CloudMessage command) throws JSONException;

    /**
     * What every command shares: a command already handled (same command id) is not run again.
     * True when the command needs nothing more.
     */
    protected boolean handleCommon(JSONObject params, CloudMessage command) {
        if (command.command_id == null) {
            return false;
        }
        synchronized (handledIds) {
            return !handledIds.add(command.command_id);
        }
    }

    /** The command could not be run. */
    protected void fail(String reason, CloudMessage command) {
        LogHelper.info(LogHelper.TAG, command + " failed: " + reason);
    }
}
