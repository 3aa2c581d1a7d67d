package unnamed;

/**
 * Where a content (DP) channel fragment is placed: content position id and name.
 */
public class DpParams {

    public final String contentPosId;
    public final String contentPosName;

    public DpParams(String contentPosId, String contentPosName) {
        this.contentPosId = contentPosId;
        this.contentPosName = contentPosName;
    }
}
