/*
 * Loads Lottie animations and images into views, picking the loader from the URL or content type.
 * URLs ending in the JSON or zip suffix go to Lottie's URL loader, and other URLs go to Glide. The
 * suffixes are decrypted once in static fields. loadUrlAnimation and loadAnimationWithListeners
 * set the animation to repeat forever and report results through optional Lottie listeners or a
 * LoadCallback2. The image helpers differ only in disk-cache strategy, error drawables and size
 * overrides. loadRemoteAnimation downloads on a background executor first, then chooses zip-stream
 * or URL loading from the response's Content-Type.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;

/**
 * 动画加载器，支持Lottie动画和图片加载
 */
public class AnimationLoader2 {
    // 文件后缀，运行时解密
    private static final String zipSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * loadImage and loadImageSized compare against this suffix. A match switches Glide to
     * DiskCacheStrategy.DATA.
     */
    private static final String imageSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * preloadAnimation and loadAnimation compare against this suffix. A match sends the URL to
     * Lottie instead of Glide.
     */
    private static final String jsonSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * 通过URL加载动画并循环播放
     */
    public static void loadUrlAnimation(LottieAnimationView lottieAnimationView, String animU) {
        // Both listeners are null, so nothing is registered. The view just loads, loops and plays.
        loadAnimationWithListeners(lottieAnimationView, animU, null, null);
    }

    /**
     * 通过URL加载动画，URL为空时加载默认图片
     */
    public static void loadUrlAnimation(LottieAnimationView lottieAnimationView,
            String animU, String defaultImage) {
        // A null callback is allowed, because every callback use below is null-checked.
        loadUrlAnimation(lottieAnimationView, animU, defaultImage, null);
    }

    /**
     * 通过URL加载动画，URL为空时用Glide加载默认图片，并回调加载结果
     */
    public static void loadUrlAnimation(LottieAnimationView lottieAnimationView,
            String animU, String defaultImage, LoadCallback2 loadCallback) {
        // A non-empty animU goes to Lottie, and its load and failure listeners map to success()
        // and error(). An empty animU makes Glide load defaultImage into the same view as a plain
        // drawable.
        if (!TextUtils.isEmpty(animU)) {
            loadAnimationWithListeners(lottieAnimationView, animU, lottieComposition -> {
                if (loadCallback != null) {
                    loadCallback.success();
                }
            }, throwable -> {
                if (loadCallback != null) {
                    loadCallback.error();
                }
            });
        } else {
            // LottieAnimationView is an ImageView, so Glide can draw a static image into it.
            // IMMEDIATE priority moves this request ahead of queued ones.
            Glide.with(lottieAnimationView.getContext())
                    .load(defaultImage)
                    .priority(Priority.IMMEDIATE)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
                            if (loadCallback != null) {
                                loadCallback.error();
                            }
                            // Returning false leaves the request unhandled, so Glide still runs
                            // its normal failure handling on the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                DataSource dataSource, boolean isFirstResource) {
                            if (loadCallback != null) {
                                loadCallback.success();
                            }
                            // Returning false lets Glide set the drawable on the view after the
                            // callback has run.
                            return false;
                        }
                    }).into(lottieAnimationView);
        }
    }

    /**
     * 同步加载动画并播放
     */
    public static void loadLocalAnimation(LottieAnimationView lottieAnimationView, String str) {
        // fromAssetSync parses the asset on the calling thread, reading it by name from the
        // application's assets. Any exception is only printed and never reaches the caller. No
        // repeat count is set, so playback uses the view's current setting.
        try {
            lottieAnimationView.setComposition(LottieCompositionFactory.fromAssetSync(AppHelper.getApplication(), str).getValue());
            lottieAnimationView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预加载动画内容
     */
    public static void preloadAnimation(String str) {
        // The returned task is ignored. The call only starts Lottie's async fetch, so the parsed
        // composition can be cached for a later load of the same URL.
        LottieCompositionFactory.fromUrl(AppHelper.getApplication(), str);
    }

    /**
     * 预加载URL资源
     */
    public static void preloadAnimation(Context context, LottieAnimationView lottieAnimationView, String str) {
        // An empty URL or a null view makes this a no-op. Apart from this null check, the view is
        // not used.
        if (TextUtils.isEmpty(str) || lottieAnimationView == null) {
            return;
        }
        // Lower-casing first makes the suffix match ignore case.
        String lowerCase = str.toLowerCase();
        if (lowerCase.endsWith(jsonSuffix)) {
            LottieCompositionFactory.fromUrl(AppHelper.getApplication(), str);
        } else {
            // Glide preload fetches the image into its caches without a target, so a later into()
            // for the same URL can be served from cache.
            Glide.with(context).load(str).preload();
        }
    }

    /**
     * Starts an async Lottie load from animUrl, attaches any non-null listeners, sets infinite
     * repeat and calls playAnimation. An empty URL or a null view returns before any listener is
     * touched. A null failureListener leaves the view's existing failure listener in place.
     * compositionListener is added rather than set, so repeated calls on the same view add more
     * listeners.
     */
    public static void loadAnimationWithListeners(LottieAnimationView lottieAnimationView, String animUrl, LottieOnCompositionLoadedListener compositionListener, LottieListener<Throwable> failureListener) {
        if (TextUtils.isEmpty(animUrl) || lottieAnimationView == null) {
            return;
        }
        lottieAnimationView.setAnimationFromUrl(animUrl);
        if (failureListener != null) {
            lottieAnimationView.setFailureListener(failureListener);
        }
        if (compositionListener != null) {
            lottieAnimationView.addLottieOnCompositionLoadedListener(compositionListener);
        }
        lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        lottieAnimationView.playAnimation();
    }

    /**
     * 在后台下载URL资源，按内容类型以zip包或URL方式加载动画
     */
    private static void loadRemoteAnimation(LottieAnimationView lottieAnimationView, String str) {
        // Network I/O runs on BackgroundExecutor, never on the caller's thread. The request method
        // and both Content-Type markers come from decrypted strings.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
                    httpURLConnection.setRequestMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    httpURLConnection.connect();
                    // The code continues only on exactly 200 with no error stream. Any other
                    // response returns silently and leaves the view unchanged.
                    if (httpURLConnection.getErrorStream() != null || httpURLConnection.getResponseCode() != 200) {
                        return;
                    }
                    String contentType = httpURLConnection.getContentType();
                    if (contentType.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
                        // A null cache key means the parsed zip composition is not stored in
                        // Lottie's cache. The zip and HTTP streams are read during parsing, so
                        // they can only be closed in this result callback.
                        LottieCompositionFactory.fromZipStream(zipInputStream, null).addListener(new LottieListener<LottieComposition>() {
                            @Override
                            public void onResult(LottieComposition composition) {
                                lottieAnimationView.setComposition(composition);
                                lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                                lottieAnimationView.playAnimation();
                                // Cleanup runs only after the composition has been applied.
                                // IOExceptions from closing are printed and ignored.
                                try {
                                    zipInputStream.close();
                                    inputStream.close();
                                    httpURLConnection.disconnect();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if (contentType.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                        // In this branch the downloaded body is not used. Lottie fetches the URL
                        // again itself, and this connection is simply disconnected.
                        lottieAnimationView.setAnimationFromUrl(str);
                        lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                        lottieAnimationView.playAnimation();
                        httpURLConnection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * URLs with the JSON or zip suffix both go to Lottie's setAnimationFromUrl and play once with
     * the view's existing repeat count. Any other non-empty URL is drawn as a Glide image through
     * loadImageDefault.
     */
    public static void loadAnimation(Context context, LottieAnimationView lottieAnimationView, String str) {
        if (TextUtils.isEmpty(str) || lottieAnimationView == null) {
            return;
        }
        String lowerCase = str.toLowerCase();
        if (lowerCase.endsWith(jsonSuffix)) {
            lottieAnimationView.setAnimationFromUrl(str);
            lottieAnimationView.playAnimation();
        } else if (lowerCase.endsWith(zipSuffix)) {
            lottieAnimationView.setAnimationFromUrl(str);
            lottieAnimationView.playAnimation();
        } else {
            loadImageDefault(context, lottieAnimationView, str);
        }
    }

    /**
     * A URL with the image suffix gets DiskCacheStrategy.DATA but no error drawable. Any other URL
     * gets errDrawableId as both the error and the fallback drawable. An empty URL or a null view
     * does nothing.
     */
    public static void loadImage(Context context, ImageView imageView, String str, int errDrawableId) {
        if (TextUtils.isEmpty(str) || imageView == null) {
            return;
        }
        String lowerCase = str.toLowerCase();
        if (lowerCase.endsWith(imageSuffix)) {
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(context).load(str).apply(requestOptions).into(imageView);
        } else {
            RequestOptions requestOptions2 = new RequestOptions().error(errDrawableId).fallback(errDrawableId);
            Glide.with(context).load(str).apply(requestOptions2).into(imageView);
        }
    }

    /**
     * 通过URL加载Glide图片，自定义size，默认缓存
     */
    public static void loadImageSized(Context context, ImageView imageView, String str, int i, int i2) {
        // An empty URL or a null view returns before Glide is called.
        if (TextUtils.isEmpty(str) || imageView == null) {
            return;
        }
        if (!str.toLowerCase().endsWith(imageSuffix)) {
            RequestOptions requestOptions = new RequestOptions();
            // The override applies only when both sizes are positive. For example, (200, 0) or the
            // (0, 0) from loadImageDefault leaves Glide to size the image from the view.
            if (i > 0 && i2 > 0) {
                requestOptions = requestOptions.override(i, i2);
            }
            Glide.with(context).load(str).apply(requestOptions).into(imageView);
            return;
        }
        // Here the URL has the image suffix, so the same sizing rule applies but with
        // DiskCacheStrategy.DATA.
        RequestOptions requestOptions2 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        if (i > 0 && i2 > 0) {
            requestOptions2 = requestOptions2.override(i, i2);
        }
        Glide.with(context).load(str).apply(requestOptions2).into(imageView);
    }

    /**
     * 通过URL加载Glide图片，使用默认size，默认缓存
     */
    public static void loadImageDefault(Context context, ImageView imageView, String str) {
        loadImageSized(context, imageView, str, 0, 0);
    }

}
