package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Size-limited bitmap memory cache: every bitmap is kept by a reference of the subclass's choice, and
 * bitmaps are also held strongly while their total size stays under the limit. When a new bitmap does
 * not fit, the subclass picks which one to drop.
 */
public abstract class LruCacheBase {
    private final Map<String, Reference<Bitmap>> references = Collections.synchronizedMap(new HashMap<>());
    private final List<Bitmap> hardCache = Collections.synchronizedList(new LinkedList<>());
    private final AtomicInteger cacheSize = new AtomicInteger();
    private final int sizeLimit;

    public LruCacheBase(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public abstract Reference<Bitmap> createReference(Bitmap bitmap);

    public abstract int sizeOf(Bitmap bitmap);

    /** Eviction hook of the oldest-first cache; by default nothing is chosen. */
    public Bitmap popOldest() {
        return null;
    }

    /** Eviction hook of the largest-first cache; by default the oldest-first choice. */
    public Bitmap evictLargest() {
        return popOldest();
    }

    public Bitmap get(String key) {
        Reference<Bitmap> reference = references.get(key);
        return reference == null ? null : reference.get();
    }

    public boolean put(String key, Bitmap value) {
        boolean kept = false;
        int valueSize = sizeOf(value);
        if (valueSize < sizeLimit) {
            int currentSize = cacheSize.get();
            while (currentSize + valueSize > sizeLimit) {
                Bitmap removed = evictLargest();
                if (removed == null) {
                    break;
                }
                if (hardCache.remove(removed)) {
                    currentSize = cacheSize.addAndGet(-sizeOf(removed));
                }
            }
            hardCache.add(value);
            cacheSize.addAndGet(valueSize);
            kept = true;
        }
        references.put(key, createReference(value));
        return kept;
    }

    public Bitmap remove(String key) {
        Bitmap value = get(key);
        if (value != null && hardCache.remove(value)) {
            cacheSize.addAndGet(-sizeOf(value));
        }
        Reference<Bitmap> reference = references.remove(key);
        return reference == null ? null : reference.get();
    }

    public void clear() {
        hardCache.clear();
        cacheSize.set(0);
        references.clear();
    }
}
