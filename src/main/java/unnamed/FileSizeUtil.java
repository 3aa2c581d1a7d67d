/*
 * Sums the byte lengths of all regular files under a directory, recursing into each subdirectory.
 */
package unnamed;

import java.io.File;

public class FileSizeUtil {
    /**
     * 統計目錄大小（包含子目錄和檔案）
     * @param dir 要計算的目錄
     * @return 目錄大小（bytes）
     */
    public static long calculateSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a directory or cannot be listed, so such a path
        // counts as 0 bytes.
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                size += calculateSize(file);
            } else {
                size += file.length();
            }
        }
        return size;
    }
}
