package unnamed;

public interface LoadCallback {
    String label = ii11IiI11.li1llI1ll(new byte[]{}, new byte[]{});

    void onSuccess(AdResponse response);

    void onCancel();

    void onError(String message);
}
