/*
 * A callback for an ad response: it is told of success, cancellation or an error.
 */
package unnamed;

public interface LoadCallback {
    String label = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    void onSuccess(AdResponse response);

    void onCancel();

    void onError(String message);
}
