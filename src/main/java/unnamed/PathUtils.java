/*
 * preparePath returns true if the path is already a directory or mkdirs creates it, and false for
 * null.
 */
package unnamed;

import java.io.File;

public class PathUtils {

    // 目录不存在时创建
    public static boolean preparePath(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
