/*
 * Holds the shared key download_app under a nested Download interface.
 */
package unnamed;

public interface Constants {

    public interface Download {
        String downloadAppKey = "download_app";
    }
}
