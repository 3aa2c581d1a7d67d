/*
 * Maps a size in bytes to a bucket from 1 to 5, with limits of 1, 5, 50 and 100 MiB; level, tag
 * and message are ignored.
 */
package unnamed;

public class FileSizeClassifier implements SinkFactoryRegistry.Classifier {
    private static final long SIZE_100_MB = 104857600L;
    private static final long SIZE_1_MB = 1048576L;
    private static final long SIZE_50_MB = 52428800L;
    private static final long SIZE_5_MB = 5242880L;

    @Override
    public int classifySize(int level, String tag, String message, long size) {
        // Example: 3 MiB (3145728) fails this check, passes the next one and returns 2.
        if (size < SIZE_1_MB) {
            return 1;
        }
        if (size < SIZE_5_MB) {
            return 2;
        }
        if (size < SIZE_50_MB) {
            return 3;
        }
        if (size < SIZE_100_MB) {
            return 4;
        }
        return 5;
    }
}
