/*
 * Bundles, as final fields set once in the constructor, the values for one image load: a name, the
 * ImageAware target, a Size, a directory string, display options, a loading callback, a progress
 * listener and a ReentrantLock.
 */
package unnamed;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.concurrent.locks.ReentrantLock;

public final class CacheConfig {
    public final String name;
    public final ImageAware store;
    public final Size index;
    public final DisplayImageOptions journal;
    public final ImageLoadingCallback clock;
    public final ImageLoadingProgressListener listener;
    public final ReentrantLock lock;
    public final String directory;

    /**
     * Parameter order differs from field order: directory is the fourth argument, between index
     * and journal, so callers must pass it there.
     */
    public CacheConfig(String name, ImageAware store, Size index, String directory, DisplayImageOptions journal, ImageLoadingCallback clock, ImageLoadingProgressListener listener, ReentrantLock lock) {
        this.name = name;
        this.store = store;
        this.index = index;
        this.journal = journal;
        this.clock = clock;
        this.listener = listener;
        this.lock = lock;
        this.directory = directory;
    }
}
