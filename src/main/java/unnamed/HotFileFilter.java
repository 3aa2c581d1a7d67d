/*
 * Accepts file names ending in .hoting or .hot, except those ending in .alog.hot; for example,
 * a.hot passes and a.alog.hot does not.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 筛选.hot与.hoting文件的过滤器
 */

public class HotFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        //以.hoting为后缀的文件
        if (filename.endsWith(".hoting")) {
            return true;
        }
        //以.hot为后缀的文件
        if (filename.endsWith(".hot")) {
            //排除.alog.hot为后缀的文件
            if (filename.endsWith(".alog.hot")) {
                return false;
            }
            return true;
        }
        //其他不匹配的
        return false;
    }
}
