package unnamed;

/**
 * Hands back one result of an asynchronous call.
 */
public interface AdCallback<T> {

    void callback(T data);
}
