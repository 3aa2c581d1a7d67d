/*
 * Implements a chain of responsibility: handle asks this handler's shouldHandle first and returns
 * true if it accepts. Otherwise it forwards the same context and schema to the next handler, and
 * returns false at the end of the chain.
 */
package unnamed;

import android.content.Context;

public abstract class AbstractChainHandler implements ChainHandler {

    public ChainHandler nextHandler;

    @Override
    public void setNextHandler(ChainHandler nextHandler) {
        this.nextHandler = nextHandler;
    }

    @Override
    public ChainHandler getNextHandler() {
        return nextHandler;
    }

    @Override
    public boolean handle(Context context, String schema) {
        if (shouldHandle(context, schema)) {
            return true;
        } else {
            if (nextHandler != null) {
                return nextHandler.handle(context, schema);
            }
        }
        return false;
    }

    public abstract boolean shouldHandle(Context context, String schema);
}
