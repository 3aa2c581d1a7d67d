/*
 * Caches bitmaps by string key on LruCacheBase and mirrors every put, get, remove and clear into
 * strongCache, a strong, access-ordered map whose head is the least recently used entry; popOldest
 * takes that head, sizeOf gives byte sizes and createReference gives weak references.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 位图 LRU 缓存实现
 * 使用强引用和弱引用混合策略管理缓存内存
 */
public class BitmapLruCache extends LruCacheBase {
    private static final int INITIAL_CAPACITY = 10;
    private static final float LOAD_FACTOR = 1.1F;
    /**
     * With accessOrder true, each get or put moves the key to the tail, so iteration runs from
     * least to most recently used.
     */
    private final Map<String, Bitmap> strongCache = Collections.synchronizedMap(
            new LinkedHashMap<>(10, 1.1F, true)
    );

    public BitmapLruCache(int i) {
        super(i);
    }

    @Override
    public void clear() {
        (this.strongCache).clear();
        super.clear();
    }

    @Override
    public Bitmap get(String key) {
        // The result is discarded; the call only refreshes the key's place in strongCache's access
        // order.
        this.strongCache.get(key);
        return super.get(key);
    }

    /**
     * 移除并返回最久未访问的位图
     */
    @Override
    public Bitmap popOldest() {
        // Iterating a synchronizedMap's views needs a lock on the map itself; an empty map gives
        // null.
        synchronized (strongCache) {
            Iterator<Map.Entry<String, Bitmap>> iterator = strongCache.entrySet().iterator();
            Bitmap bitmap = null;
            if (iterator.hasNext()) {
                Map.Entry<String, Bitmap> next = iterator.next();
                bitmap = next.getValue();
                iterator.remove();
            }
            return bitmap;
        }
    }

    @Override
    public Reference<Bitmap> createReference(Bitmap bitmap) {
        return new WeakReference<>(bitmap);
    }

    @Override
    public int sizeOf(Bitmap bitmap) {
        // For example, 400 row bytes times height 50 gives 20000 bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public boolean put(String bitmap, Bitmap bitmap2) {
        // strongCache gains the entry only if the base class accepted it, so the two stay in step.
        if (!super.put(bitmap, bitmap2)) {
            return false;
        }
        this.strongCache.put(bitmap, bitmap2);
        return true;
    }

    @Override
    public Bitmap remove(String key) {
        this.strongCache.remove(key);
        return super.remove(key);
    }
}
