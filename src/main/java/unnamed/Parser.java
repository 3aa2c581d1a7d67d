/*
 * Abstract contract that turns a string into a CacheRequest and may throw any exception.
 */
package unnamed;

public abstract class Parser {
    public abstract CacheRequest parse(String str) throws Exception;
}
