/*
 * Keeps bitmaps by string key, each wrapped in a Reference supplied by the subclass, so the
 * reference type decides when the garbage collector may drop an image. get and remove return null
 * both for missing keys and for references already cleared, and a cleared entry stays in the map
 * until it is removed or replaced.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class BitmapMemoryCache implements BitmapCache {
    private final Map<String, Reference<Bitmap>> bitmapRefs =
            Collections.synchronizedMap(new HashMap<>());

    @Override
    public void clear() {
        bitmapRefs.clear();
    }

    @Override
    public Bitmap get(String str) {
        Reference<Bitmap> ref = bitmapRefs.get(str);
        return ref != null ? ref.get() : null;
    }

    @Override
    public Collection<String> keys() {
        // Iterating a synchronizedMap view needs the map's own lock, so the key set is copied
        // while holding it.
        synchronized (bitmapRefs) {
            return new HashSet<>(bitmapRefs.keySet());
        }
    }

    @Override
    public boolean put(String str, Bitmap value) {
        bitmapRefs.put(str, createReference(value));
        // Always true, as the store cannot refuse a bitmap.
        return true;
    }

    @Override
    public Bitmap remove(String str) {
        Reference<Bitmap> ref = bitmapRefs.remove(str);
        return ref == null ? null : ref.get();
    }

    public abstract Reference<Bitmap> createReference(Bitmap value);
}
