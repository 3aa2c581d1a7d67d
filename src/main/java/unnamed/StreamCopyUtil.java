/*
 * Copies and drains byte streams, with an optional listener that can end a copy early. copyStream
 * estimates the total from available(), then after each chunk asks shouldStopCopy whether the
 * listener declined while less than 75 percent has been copied. Neither copy method closes its
 * streams; drainAndClose and closeQuietly do that.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamCopyUtil {

    /**
     * Total assumed when available() reports zero or less.
     */
    public static final int DEFAULT_AVAILABLE_SIZE = 512 * 1000;

    public static final int PROGRESS_PERCENT_LIMIT = 75;

    /**
     * Chunk size of 32,768 bytes, shared by copying and draining.
     */
    public static final int BUFFER_SIZE = 0x8000;

    private StreamCopyUtil() {
    }

    /**
     * The percentage is integer math: 400,000 of 512,000 gives 78, so a declining listener no
     * longer stops the copy, and once the estimate is passed the value exceeds 100.
     */
    private static boolean shouldStopCopy(ProgressListener progressListener, int readBytes, int availableSize) {
        // Stop only when the listener declines and less than the limit percentage has been copied
        return progressListener != null
                && !progressListener.onBytesCopied(readBytes, availableSize)
                && readBytes * 100 / availableSize < PROGRESS_PERCENT_LIMIT;
    }

    /**
     * Delegates with the default chunk size.
     */
    public static boolean copyWithProgress(InputStream is, OutputStream os, ProgressListener progressListener) throws IOException {
        return copyStream(is, os, progressListener, BUFFER_SIZE);
    }

    /**
     * Reads the stream to its end, then closes it.
     *
     * @param stream the stream to drain.
     */
    public static void drainAndClose(InputStream stream) {
        byte[] buf = new byte[BUFFER_SIZE];
        // An IOException ends the drain quietly, and the finally still closes the stream.
        try {
            int bytesRead = 0;
            boolean needLoop = true;
            while (needLoop) {
                bytesRead = stream.read(buf, 0, BUFFER_SIZE);
                if (bytesRead == -1) {
                    needLoop = false;
                }
            }
        } catch (IOException e) {
        } finally {
            closeQuietly(stream);
        }
    }

    /**
     * Asks the listener once with zero bytes before reading, then after each write. A stop returns
     * false without flushing, while reaching the end of the stream flushes and returns true.
     */
    public static boolean copyStream(InputStream is, OutputStream os, ProgressListener progressListener, int bufferSize) throws IOException {
        int available = is.available();
        if (available <= 0) {
            available = DEFAULT_AVAILABLE_SIZE;
        }
        int readBytes = 0;
        int read;
        byte[] bytes = new byte[bufferSize];
        if (shouldStopCopy(progressListener, readBytes, available)) {
            return false;
        }
        while ((read = is.read(bytes, 0, bufferSize)) != -1) {
            os.write(bytes, 0, read);

            readBytes += read;

            if (shouldStopCopy(progressListener, readBytes, available)) {
                return false;
            }
        }
        os.flush();
        return true;
    }

    /**
     * Ignores null and swallows any exception thrown by close.
     */
    public static void closeQuietly(Closeable closeables) {
        try {
            if (null != closeables) {
                closeables.close();
            }
        } catch (Exception ignore) {

        }
    }

    public interface ProgressListener {

        /**
         * @param totalReadBytes
         * @param availableBytes
         * @return true to continue copy; false aborts the copy while less than
         * 75% of the available bytes have been copied
         */
        boolean onBytesCopied(
                int totalReadBytes, int availableBytes);

    }
}
