/*
 * Builds file Uris and fills Intents so another app can open a local file. On Android N (API 24)
 * and later it uses a FileProvider content Uri with read, and optionally write, grant flags. Older
 * versions get a plain file Uri with no flags. The provider authority is the package name plus a
 * fixed suffix, which must match the provider declared in the manifest.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriUtils {

    private FileUriUtils() {}

    public static void setDataAndTypeCompat(Intent intent, String mimeType, Uri uri, boolean writable) {
        // Grant flags are added only from N onward; below that only data and type are set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writable) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        // The Uri comes from the caller, so the flags only help when it is a content Uri such as
        // one from getUriCompat.
        intent.setDataAndType(uri, mimeType);
    }

    public static Uri getUriCompat(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getFileProviderUri(context, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static void addGrantFlags(Intent intent, boolean writable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writable) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

    public static void setFileDataAndType(Context context, Intent intent, String mimeType, File file, boolean writable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = getFileProviderUri(context, file);
            intent.setDataAndType(uri, mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writable) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            // Before N a file Uri can be handed to other apps directly, with no grant needed.
            intent.setDataAndType(Uri.fromFile(file), mimeType);
        }
    }

    public static Uri getFileProviderUri(Context context, File file) {
        // FileProvider throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        return FileProvider.getUriForFile(context,
                context.getPackageName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                file);
    }

    public static File getOrCreateFile(String parent, String child) {
        // A child such as "a/b.txt" produces nested folders, which the mkdirs call below creates.
        File file = new File(parent + File.separator + child);
        if (!file.exists()) {
            try {
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // An existing file is returned untouched. Creation failures are only printed, so
                // the returned File may not exist.
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
