/*
 * Names, as an enum constant, the shared public directory where system downloads save files.
 */
package unnamed;

import android.os.Environment;

// 系统下载（DownloadManager）保存文件的公共目录
public class DownloadPaths {

    public enum DownloadDirs {
        DOWNLOADS(Environment.DIRECTORY_DOWNLOADS);

        public final String directory;

        DownloadDirs(String directory) {
            this.directory = directory;
        }
    }
}
