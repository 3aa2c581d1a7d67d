package unnamed;

import android.graphics.Bitmap;

/**
 * 位图处理接口
 */
public interface BitmapProcessor {
    /**
     * 处理位图
     *
     * @param bitmap 原始位图
     * @return 处理后的位图
     */
    Bitmap process(Bitmap bitmap);
}
