/*
 * Accepts only file names beginning with .logCache_, ignoring the directory argument.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class LogCacheFilter implements FilenameFilter {

    @Override
    public boolean accept(File file, String name) {
        return name.startsWith(".logCache_");
    }
}
