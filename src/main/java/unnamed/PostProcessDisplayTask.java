/*
 * Runs a request's post-processor on an already available bitmap and then displays the result. The
 * constructor only stores its four references, and all the work happens in run(). There the
 * processed bitmap is wrapped in an lI1Ii11Il tagged as coming from the memory cache. That wrapper
 * is handed, with the request's displayer, the handler and the engine, to
 * LoadAndDisplayImageTask.lllIll1ill.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public final class PostProcessDisplayTask implements Runnable {

	private static final String postProcessLogFormat = "PostProcess image before displaying [%s]";

	private final Bitmap bitmap;
	private final CacheConfig displayRequest;
	private final Handler handler;
	private final iI111ili engine;

	public PostProcessDisplayTask(iI111ili engine, Bitmap bitmap, CacheConfig displayRequest, Handler handler) {
		this.engine = engine;
		this.bitmap = bitmap;
		this.displayRequest = displayRequest;
		this.handler = handler;
	}

	@Override public void run() {
		Logger.debug(postProcessLogFormat, displayRequest.directory);

		// Whatever the post-processor returns, rather than the bitmap passed in, is what gets
		// displayed.
		Bitmap processedBitmap = displayRequest.journal.getPostProcessor().process(bitmap);
		lI1Ii11Il displayBitmapTask = new lI1Ii11Il(processedBitmap, displayRequest, engine, LoadedFrom.MEMORY_CACHE);
		LoadAndDisplayImageTask.lllIll1ill(displayBitmapTask, displayRequest.journal.getDisplayer(), handler, engine);
	}
}
