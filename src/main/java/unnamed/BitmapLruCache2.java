/*
 * Caches bitmaps through LruCacheBase and also records each stored bitmap's byte size, so the
 * largest one can be evicted. A size is recorded only when the base put accepts the bitmap, and it
 * is dropped on remove, on clear and on eviction.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BitmapLruCache2 extends LruCacheBase {

  /**
   * HashMap的键是Bitmap <br/>
   * HashMap的值是Bitmap 的大小
   */
  private final Map<Bitmap, Integer> bitmapSizes = Collections.synchronizedMap(new HashMap<Bitmap, Integer>());

  public BitmapLruCache2(int maxSize) {
    super(maxSize);
  }

  @Override
  public void clear() {
    this.bitmapSizes.clear();
    super.clear();
  }

  @Override
  public Bitmap evictLargest() {
    Set<Map.Entry<Bitmap, Integer>> set = this.bitmapSizes.entrySet();
    Bitmap first = null;
    Integer num = null;
    // Iterating a synchronized map requires holding its lock. On a tie the entry met first is
    // kept, because only a strictly larger size replaces it. With no entries, null is removed and
    // returned.
    synchronized(bitmapSizes) {
      for (Map.Entry<Bitmap, Integer> entry : set) {
        if(first == null)
        {
          first = entry.getKey(); // 获取到该 Bitmap 对象
          num = entry.getValue(); // 获取到该 Bitmap 长度
        }else{
          // first!=null 说明已经缓存对象
          Integer num2 = entry.getValue();
          if(num2>num){
            // 2次循环取出 占用最大的Bitmap
            first = entry.getKey();
            num = num2;
          }
        }

      }
    }
    this.bitmapSizes.remove(first);
    return first;
  }

  @Override
  public Reference<Bitmap> createReference(Bitmap bitmap) {
    return new WeakReference<>(bitmap);
  }

  @Override
  public int sizeOf(Bitmap bitmap) {
    // Example: 400 bytes per row times 100 rows gives 40000.
    return bitmap.getRowBytes() * bitmap.getHeight();
  }

  @Override
  public boolean put(String key, Bitmap bitmap) {
    boolean added = super.put(key, bitmap);
    if (added) {
      this.bitmapSizes.put(bitmap, this.sizeOf(bitmap));
    }

    return added;
  }

  @Override
  public Bitmap remove(String key) {
    // The bitmap is looked up before the base removal, because afterwards the key no longer finds
    // it.
    Bitmap bitmap = super.get(key);
    if (bitmap != null) {
      this.bitmapSizes.remove(bitmap);
    }
    return super.remove(key);
  }

}
