package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class ImageLoaderManager {


    public static final String DESTROY_LOG_MSG = "Destroy ImageLoader";
    private static final String NOT_INITIALIZED_MSG = "ImageLoader must be init with configuration before using";

    private static final String NULL_VIEW_MSG = "Wrong arguments were passed to displayImage() method (ImageView reference must not be null)";

    private ImageLoaderEngine engine;
    private ImageLoaderConfig configuration;
    private ImageLoadingCallback defaultListener = new EmptyLoadingListener();

    private static volatile ImageLoaderManager instance;

    /**
     * Returns singleton class instance
     */
    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }

    private static final String NULL_CONFIG_MSG ="ImageLoader configuration can not be initialized with null";


    /**
     * Checks if ImageLoader's configuration was initialized
     */
    public boolean isInited() {
        return configuration != null;
    }

    public void setPauseOnScroll(boolean z) {
        engine.setPauseOnScroll(z);
    }

    public void pause() {
        engine.pause();
    }

    public void resume() {
        engine.resume();
    }

    public void setPaused(boolean pause) {
        engine.setPaused(pause);
    }

    /**
     * Stops the task of loading and displaying image for incoming <b>imageView</b>.
     */
    public void cancelDisplayTask(ImageView imageView) {
        engine.cancelDisplayTask(new ImageViewAwareTarget(imageView));
    }

    /**
     * Stops the task of loading and displaying image for incoming <b>imageAware</b>.
     */
    public void cancelDisplayTask(ImageAware imageAware) {
        engine.cancelDisplayTask(imageAware);
    }

    /**
     * Returns memory cache
     *
     * @throws IllegalStateException if {@link #init(ImageLoaderConfig)} method wasn't called before
     */
    public BitmapCache getMemoryCache() {
        checkInit();
        return configuration.memoryCache;
    }

    public void setDefaultListener(ImageLoadingCallback listener) {
        defaultListener = listener == null ? new EmptyLoadingListener() : listener;
    }

    public void clearMemoryCache() {
        checkInit();
        configuration.memoryCache.clear();
    }

    /**
     * Returns disk cache
     *
     * @throws IllegalStateException if {@link #init(ImageLoaderConfig)} method wasn't called before
     */
    public DiskCache getDiskCache() {
        checkInit();
        return configuration.diskCache;
    }

    @Deprecated
    public DiskCache getDiscCache() {
        return getDiskCache();
    }

    /**
     * Clears disk cache.
     */
    public void clearDiskCache() {
        checkInit();
        configuration.diskCache.clear();
    }

    @Deprecated
    public void clearDiscCache() {
        clearDiskCache();
    }

    /**
     * Returns URI of image which is loading at this moment into passed {@link ImageAware}
     */
    public String getLoadingUri(ImageAware imageAware) {
        return engine.getLoadingUri(imageAware);
    }

    /**
     * Returns URI of image which is loading at this moment into passed {@link ImageView}
     */
    public String getLoadingUri(ImageView imageView) {
        return engine.getLoadingUri(new ImageViewAwareTarget(imageView));
    }

    /**
     * Stops all running display image tasks, discards all other scheduled tasks
     */
    public void stopTasks() {
        engine.stopTasks();
    }

    private void checkInit() {
        if (configuration == null) {
            throw new IllegalStateException(NOT_INITIALIZED_MSG);
        }
    }

    public void displayImage7(String uri, ImageView imageView, Size targetSize) {
        displayTaskInternal(uri, new ImageViewAwareTarget(imageView), null, targetSize, null, null);
    }

    /**
     * Adds display image task to execution pool. Target size is taken from <b>imageAware</b>.
     *
     * @throws IllegalArgumentException if passed <b>imageAware</b> is null
     */
    public void displayTask(String uri, ImageAware imageAware, DisplayImageOptions options,
                            ImageLoadingCallback listener, ImageLoadingProgressListener progressListener) {
        displayTaskInternal(uri, imageAware, options, null, listener, progressListener);
    }

    public void displayImage4(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingCallback listener, ImageLoadingProgressListener progressListener) {
        displayTask(uri, new ImageViewAwareTarget(imageView), options, listener, progressListener);
    }

    public void displayImage3(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingCallback listener) {
        displayImage4(uri, imageView, options, listener, null);
    }

    public void displayImage6(String uri, ImageView imageView) {
        displayTask(uri, new ImageViewAwareTarget(imageView), null, null, null);
    }

    public void displayImageWithOptions(String uri, ImageView imageView, DisplayImageOptions options) {
        displayTask(uri, new ImageViewAwareTarget(imageView), options, null, null);
    }

    public void loadImage(String uri, ImageAware imageAware, DisplayImageOptions options) {
        displayTask(uri, imageAware, options, null, null);
    }

    public void loadImage(String uri, ImageAware imageAware, ImageLoadingCallback listener) {
        displayTask(uri, imageAware, null, listener, null);
    }

    public void displayImage(String uri, ImageAware imageAware) {
        displayTask(uri, imageAware, null, null, null);
    }

    /**
     * Loads and decodes image synchronously.
     *
     * @return Result image Bitmap. Can be <b>null</b> if image loading/decoding was failed or cancelled.
     */
    public Bitmap loadImageSync(String uri) {
        return loadImageSync(uri, null, null);
    }

    public Bitmap loadImageSync(String uri, Size targetSize) {
        return loadImageSync(uri, targetSize, null);
    }

    public Bitmap loadImageSync(String uri, DisplayImageOptions options) {
        return loadImageSync(uri, null, options);
    }

    /**
     * Loads and decodes image synchronously; the given options are copied with sync loading enabled.
     *
     * @return Result image Bitmap. Can be <b>null</b> if image loading/decoding was failed or cancelled.
     */
    public Bitmap loadImageSync(String uri, Size minImageSize, DisplayImageOptions options) {
        if (options == null) {
            options = configuration.defaultDisplayImageOptions;
        }

        DisplayImageOptions optionsWithSync = new DisplayImageOptions.Builder().cloneFrom(options).syncLoading(true).build();
        BitmapCaptureListener listener = new BitmapCaptureListener();

        loadImage(uri, minImageSize, optionsWithSync, listener);
        return listener.getBitmap();
    }

    public void displayImage2(String uri, ImageAware imageAware, DisplayImageOptions options, ImageLoadingCallback listener) {
        displayTask(uri, imageAware, options, listener, null);
    }

    public void displayImage1(String uri, ImageView imageView, ImageLoadingCallback listener) {
        displayTask(uri, new ImageViewAwareTarget(imageView), null, listener, null);
    }


    public void loadImage(String uri, ImageLoadingCallback listener) {
        loadImage(uri, null, null, listener, null);
    }

    public void loadImage(String uri, DisplayImageOptions options, ImageLoadingCallback listener) {
        loadImage(uri, null, options, listener, null);
    }

    public void loadImage(String uri, Size targetSize, ImageLoadingCallback listener) {
        loadImage(uri, targetSize, null, listener, null);
    }

    public void loadImage(String uri, Size targetSize, DisplayImageOptions options, ImageLoadingCallback listener) {
        loadImage(uri, targetSize, options, listener, null);
    }

    /**
     * Adds load image task without a view; the image is delivered through <b>listener</b>.
     */
    public void loadImage(String uri, Size targetSize, DisplayImageOptions options, ImageLoadingCallback listener, ImageLoadingProgressListener progressListener) {
        checkInit();
        if (targetSize == null) {
            targetSize = configuration.getMaxImageSize();
        }
        if (options == null) {
            options = configuration.defaultDisplayImageOptions;
        }

        ImageRequestInfo imageAware = new ImageRequestInfo(uri, targetSize, ViewScaleType.CROP);
        displayTask(uri, imageAware, options, listener, progressListener);
    }

    /**
     * Initializes ImageLoader instance with configuration.<br />
     * If configurations was set before ( {@link #isInited()} == true) then this method does nothing.<br />
     * To force initialization with new configuration you should {@linkplain #destroy() destroy ImageLoader} at first.
     *
     * @throws IllegalArgumentException if <b>configuration</b> parameter is null
     */
    public synchronized void init(ImageLoaderConfig configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException(NULL_CONFIG_MSG);
        }
        if (this.configuration == null) {
            Logger.debug(INIT_LOG_MSG);
            engine = new ImageLoaderEngine(configuration);
            this.configuration = configuration;
        } else {
            Logger.warn(ALREADY_INIT_MSG);
        }
    }

    /**
     * 显示图片
     *
     * @param uri            图片地址
     * @param imageAware     图片所要显示的容器
     * @param options        显示图片所用的配置
     * @param targetSize     目标图片大小
     * @param listener       监听器
     * @param progressListener 进度监听器
     */
    public void displayTaskInternal(String uri, ImageAware imageAware, DisplayImageOptions options, Size targetSize, ImageLoadingCallback listener,
                                    ImageLoadingProgressListener progressListener) {
        checkInit();
        // 检查参数
        if (imageAware == null) {
            throw new IllegalArgumentException(NULL_VIEW_MSG);
        }

        if (listener == null) {
            listener = defaultListener;
        }
        // 检查配置
        if (options == null) {
            options = configuration.defaultDisplayImageOptions;
        }

        if (TextUtils.isEmpty(uri)) {
            // 如果地址为空
            engine.cancelDisplayTask(imageAware);
            listener.onLoadingStarted(uri, imageAware.getWrappedView());
            if (options.shouldShowImageForEmptyUri()) {
                imageAware.setImageDrawable(options.getImageForEmptyUri(configuration.resources));
            } else {
                imageAware.setImageDrawable(null);
            }
            listener.onLoadingComplete(uri, imageAware.getWrappedView(), null);

            return;
        }

        // 确定图片大小
        if (targetSize == null) {
            targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, configuration.getMaxImageSize());
        }

        String memoryCacheKey = MemoryCacheUtils.generateKey(uri, targetSize);
        engine.prepareDisplayTaskFor(imageAware, memoryCacheKey);

        listener.onLoadingStarted(uri, imageAware.getWrappedView());

        Bitmap bmp = configuration.memoryCache.get(memoryCacheKey);
        if (bmp != null && !bmp.isRecycled()) {
            Logger.debug(MEMORY_CACHE_LOAD_LOG_MSG, memoryCacheKey);
            // 如果需要对图片进行后续处理
            if (options.shouldPostProcess()) {
                CacheConfig imageLoadingInfo = new CacheConfig(uri, imageAware, targetSize, memoryCacheKey,
                        options, listener, progressListener, engine.getLock(uri));
                PostProcessDisplayTask displayTask = new PostProcessDisplayTask(engine, bmp, imageLoadingInfo,
                        createHandler(options));
                if (options.isSyncLoading()) {
                    displayTask.run();
                } else {
                    engine.submit(displayTask);
                }
            } else {//直接显示图片
                options.getDisplayer().display(bmp, imageAware, LoadedFrom.MEMORY_CACHE);
                listener.onLoadingComplete(uri, imageAware.getWrappedView(), bmp);
            }
        } else {
            // 图片没有在内存缓存中，先设置一个默认的图片
            if (options.shouldShowStubImage()) {
                imageAware.setImageDrawable(options.getStubImage(configuration.resources));
            } else if (options.isResetViewBeforeLoading()) {
                imageAware.setImageDrawable(null);
            }

            CacheConfig imageLoadingInfo = new CacheConfig(uri, imageAware, targetSize, memoryCacheKey,
                    options, listener, progressListener, engine.getLock(uri));
            // 创建新任务，进行图片加载
            LoadAndDisplayImageTask displayTask = new LoadAndDisplayImageTask(engine, imageLoadingInfo,
                    createHandler(options));
            if (options.isSyncLoading()) {// 如果同步加载图片
                displayTask.run();
            } else {//否则异步加载图片
                engine.submit(displayTask);
            }
        }
    }

    /**
     * Creates {@linkplain Handler} for display image task.
     *
     * @return {@linkplain Handler} for display image task;
     * <b>null</b> - if sync loading is enabled, or no handler is given and the current thread is not the main thread
     */
    private static Handler createHandler(DisplayImageOptions options) {
        Handler handler = options.getHandler();
        if (options.isSyncLoading()) {
            handler = null;
        } else if (handler == null && Looper.myLooper() == Looper.getMainLooper()) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * Message displayed when ImageLoader is trying to init with configuration more than once
     */
    private static final String ALREADY_INIT_MSG = "Try to initialize ImageLoader which had already been initialized before. "
            + "To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.";

    public static final String EMPTY = "";

    public static final String MEMORY_CACHE_LOAD_LOG_MSG = "Load image from memory cache [%s]";

    public static final String INIT_LOG_MSG = "Initialize ImageLoader with configuration";

    /**
     * Listener which is designed for synchronous image loading.
     */
    public static class BitmapCaptureListener extends EmptyLoadingListener {
        private Bitmap bitmap;

        private BitmapCaptureListener() {
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            this.bitmap = loadedImage;
        }
    }

    /**
     * Destroys ImageLoader instance. All configurations, queued and displaying tasks will be canceled.<br />
     * {@link #init(ImageLoaderConfig)} method must be called before any using of ImageLoader.
     */
    public void destroy() {
        if (configuration != null) Logger.debug(DESTROY_LOG_MSG);
        stopTasks();
        configuration.diskCache.close();
        engine = null;
        configuration = null;
    }
}
