package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;

public interface BitmapCache {

  /**
   * 根据key获取图片
   */
  Bitmap get(String key);

  /**
   * 将图片放入缓存
   *
   * @param key    图片的key
   * @param bitmap 图片的bitmap
   * @return 是否成功
   */
  boolean put(String key, Bitmap bitmap);

  /**
   * 删除指定key的图片
   *
   * @param key 图片的key
   * @return 如果有，删除图片并返回
   */
  Bitmap remove(String key);

  /**
   * @return 当前所有的key
   */
  Collection<String> keys();

  /**
   * 清除缓存
   */
  void clear();
}
