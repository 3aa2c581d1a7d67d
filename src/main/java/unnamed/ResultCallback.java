/*
 * Reports one outcome: a typed value on success, or a text message on error.
 */
package unnamed;

public interface ResultCallback<T> {

    void onSuccess(T data);

    void onError(String info);
}
