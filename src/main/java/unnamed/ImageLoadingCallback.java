package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * 自定义图片加载监听
 */
public interface ImageLoadingCallback {

    /**
     * 图片开始加载时调用
     *
     * @param imageUri 加载中的图片地址
     * @param view     加载中的图片视图
     */
    void onLoadingStarted(String imageUri, View view);


    /**
     * 图片加载失败时调用
     *
     * @param imageUri   加载中的图片地址
     * @param view       加载中的图片视图
     * @param failReason 失败的原因
     */
    void onLoadingFailed(String imageUri, View view, FailReason failReason);


    /**
     * 图片加载成功
     *
     * @param imageUri   加载中的图片地址
     * @param view       加载中的图片视图
     * @param loadedImage 加载完成的图片
     */
    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    /**
     * 图片加载取消
     *
     * @param imageUri 加载中的图片地址
     * @param view     加载中的图片视图
     */
    void onLoadingCancelled(String imageUri, View view);
}
