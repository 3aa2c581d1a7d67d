package unnamed;

import android.content.Context;

/**
 * One link of a chain that handles a schema (link): handles it itself or passes it to the next link.
 */
public interface ChainHandler {

    void setNextHandler(ChainHandler nextHandler);

    ChainHandler getNextHandler();

    /** True when this link or one after it handled the schema. */
    boolean handle(Context context, String schema);
}
