/*
 * Indexes and opens files in the app's assets, optionally under a base folder. Callers set up the
 * shared instance with initWithContext, setBasePath and setSuffixMatch. startScan then indexes
 * every leaf path, relative to the base, on a new thread. openResource reduces a URL to an asset
 * path and opens it either directly under the base or, when suffix matching is on, through the
 * first indexed path that the request ends with.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArraySet;

public class AssetResourceLoader {
    /**
     * volatile so that the unlocked check in getInstance never sees a half-built instance.
     */
    private static volatile AssetResourceLoader instance;

    private Context context;

    /**
     * Null until initWithContext runs. It is copy-on-write because the scan thread adds to it
     * while openResource iterates over it.
     */
    private CopyOnWriteArraySet<String> assetPaths;

    private String basePath = "";

    private boolean stopped = false;

    private boolean suffixMatch = false;

    /**
     * Breadth-first walk in which an entry whose list() returns no children counts as a file, so
     * empty folders are indexed too. Folders found along the way wait in assetsLeaf. stopped is
     * checked once per queued folder, and an IOException ends the walk silently while keeping
     * whatever was already indexed.
     */
    private AssetResourceLoader collectAssets(String basePath) {
        try {
            LinkedList<String> assetsLeaf = new LinkedList<>();
            String[] dirs = context.getAssets().list(basePath);
            //收集所有文件(不进入文件夹),并将所有文件夹对象放入列表
            for (String sd : dirs) {
                String path = TextUtils.isEmpty(basePath) ? sd : basePath + File.separator + sd;
                String[] fp = context.getAssets().list(path);
                if (fp.length == 0) {
                    addAssetPath(path);
                } else {
                    assetsLeaf.add(path);
                }
            }
            //逐层遍历剩余文件夹
            while (!assetsLeaf.isEmpty()) {
                if (stopped) {
                    //扫描取消
                    break;
                }
                String path = assetsLeaf.removeFirst();
                String[] files = context.getAssets().list(path);
                if (files.length == 0) {
                    addAssetPath(path);
                    continue;
                }
                for (String file : files) {
                    //判断是否为文件，通过能否继续遍历
                    String[] fs = context.getAssets().list(path + File.separator + file);
                    if (fs.length == 0) {
                        //无子目录
                        addAssetPath(path + File.separator + file);
                    } else {
                        //是文件夹，加入待遍历列表
                        assetsLeaf.add(path + File.separator + file);
                    }
                }
            }
        } catch (IOException e) {
        }
        return this;
    }

    public static AssetResourceLoader collectAssetsFrom(AssetResourceLoader loader, String basePath) {
        return loader.collectAssets(basePath);
    }

    public static AssetResourceLoader getInstance() {
        //DCL同步设计
        if (instance == null) {
            synchronized (AssetResourceLoader.class) {
                if (instance == null) {
                    instance = new AssetResourceLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Cuts everything up to the first basePath plus separator: with base "web", the path
     * "web/js/a.js" is stored as "js/a.js". With an empty base the path is stored unchanged.
     */
    private void addAssetPath(String path) {
		// 提取资源文件的相对路径
        String prefix = basePath + File.separator;
        if (!TextUtils.isEmpty(basePath)) {
            int index = path.indexOf(prefix);
            if (index >= 0) {
                path = path.substring(index + prefix.length());
            }
        }
        assetPaths.add(path);
    }

	// 将URL转换为内部资源路径
	private String toAssetPath(String url) {
		// Stays empty when the URL is malformed, and openResource treats that as not found. When
		// the path starts with the prefix, exactly one leading character is dropped, and a
		// one-character path is returned as is.
		String relativePath = "";
		try {
			// 解析URL获取路径部分
			relativePath = new URL(url).getPath();
			// 去掉开头的前缀（如果存在）
			String ASSET_PATH_PREFIX_CONST = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			if (relativePath.startsWith(ASSET_PATH_PREFIX_CONST)) {
				// 只有一个字符时原样返回
				if (relativePath.length() == 1) {
					return relativePath;
				}
				// 移除首字符
				relativePath = relativePath.substring(1);
			}
		} catch (MalformedURLException e) {
			// 格式异常处理
			e.printStackTrace();
		}
		return relativePath;
	}

    public static String getBasePath(AssetResourceLoader loader) {
        return loader.basePath;
    }

	// 开始扫描资源
	public AssetResourceLoader startScan() {
		// 当后缀匹配关闭时直接返回
		if (!suffixMatch) {
			return this;
		}
        // A non-empty index is never rescanned. The walk runs in the background, so openResource
        // calls made right after this may find no match yet.
        if (assetPaths.size() == 0) {
            final AssetResourceLoader scanner = this;
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    AssetResourceLoader.collectAssetsFrom(scanner, AssetResourceLoader.getBasePath(scanner));
                }
            });
            t.start();
        }
        return this;
    }

    public InputStream openAsset(String file) {
        try {
            return context.getAssets().open(file);
        } catch (IOException e) {
        }
        return null;
    }

    public AssetResourceLoader setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    /**
     * Setting the flag first lets a running walk end at its next queued folder.
     */
    public void stop() {
        stopped = true;
        if (assetPaths != null && assetPaths.size() > 0) {
            assetPaths.clear();
        }
    }

	// 修改后缀匹配设置
	public AssetResourceLoader setSuffixMatch(boolean suffixMatch) {
		this.suffixMatch = suffixMatch;
		return this;
	}

    /**
     * Must be called before scanning or opening. It supplies the Context for every asset call and
     * replaces the index with an empty set.
     */
    public AssetResourceLoader initWithContext(Context context) {
        this.context = context;
        assetPaths = new CopyOnWriteArraySet<>();
        stopped = false;
        return this;
    }

	// 打开资源 - 根据配置选择方式
	public InputStream openResource(String path) {
		String fixedPath = toAssetPath(path);
		if (TextUtils.isEmpty(fixedPath)) {
			return null;
		}
		if (!suffixMatch) {
			// 直接打开路径对应的资源
			if (TextUtils.isEmpty(basePath)) {
				return openAsset(fixedPath);
			} else {
				String fullPath = basePath + File.separator + fixedPath;
				return openAsset(fullPath);
			}
		} else {
            if (assetPaths != null) {
                // Iterates in insertion order and returns the first hit. The test compares
                // characters, so the request "v2/js/a.js" matches the stored "js/a.js".
                for (String asset : assetPaths) {
                    //路径后缀相同即可
                    if (fixedPath.endsWith(asset)) {
                        if (TextUtils.isEmpty(basePath)) {
                            return openAsset(asset);
                        } else {
                            String fullPath = basePath + File.separator + asset;
                            return openAsset(fullPath);
                        }
                    }
                }
            }
		}
		return null;
	}
}
