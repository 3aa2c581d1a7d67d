package unnamed;

import java.util.List;

/**
 * Gives the files a cloud command asked for (e.g. a heap dump) to the request that uploads them.
 */
public interface DumpFileProvider {

    /** Absolute paths of the files to upload. */
    List<String> getDumpFiles();

    String getDumpName();
}
