package unnamed;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.util.concurrent.locks.ReentrantLock;

public final class CacheConfig {
    public final String name;
    public final ImageAware store;
    public final Size index;
    public final DiskJournal journal;
    public final ImageLoadingCallback clock;
    public final CacheListener listener;
    public final ReentrantLock lock;
    public final String directory;

    public CacheConfig(String name, ImageAware store, Size index, String directory, DiskJournal journal, ImageLoadingCallback clock, CacheListener listener, ReentrantLock lock) {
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
