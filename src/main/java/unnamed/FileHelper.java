/*
 * Saves bitmaps to shared images or to a given path, appends text lines and timestamped log
 * entries, reads a whole text file, measures and deletes files and directory trees, and finds a
 * cache directory. The class has no fields, so no state is shared between calls. The only call
 * chains are these: appendLog goes through appendLine, getFileSize and computeSize recurse into
 * each other, and deleteDirectory uses deleteFile for plain files. Most failures are printed or
 * logged and then dropped rather than thrown.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class FileHelper {

    /**
     * Checks a permission first and shows a short toast if it is missing. From API 29 on, it
     * inserts a MediaStore image row and writes through the resolver's stream. On older releases
     * it writes to a path under external storage, then registers the file and sends a broadcast
     * with its file Uri. showTip only affects the older branch; the newer branch shows its message
     * whenever compress returns without throwing.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, boolean showTip, String displayName, Bitmap.CompressFormat format) {
        String file_path;
        File appDir;
        if (PermissionUtils.isGranted(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values;
                Uri uri;
                OutputStream outputStream;
                ContentResolver resolver = AppHelper.getApplication().getContentResolver();
                values = new ContentValues();
                String imageType;
                // The chosen imageType feeds two of the column values below, so the compress
                // format decides part of both the display name and the second value.
                if (format == Bitmap.CompressFormat.PNG) {
                    imageType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else {
                    imageType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                }
                values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        displayName + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + imageType);
                values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + imageType);
                values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), displayName);
                values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Environment.DIRECTORY_PICTURES);
                // insert returns null when the row cannot be created; a message is then shown and
                // nothing is written.
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    ToastUtils2.showMessage(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    try {
                        outputStream = resolver.openOutputStream(uri);
                        if (outputStream != null) {
                            // If compress or the toast throws, the stream is closed first, any
                            // close failure is attached as suppressed, and the original is
                            // rethrown. An IOException ends in the empty catch below; unchecked
                            // throwables leave the method.
                            try {
                                bitmap.compress(format, 100, outputStream);
                                ToastUtils2.showMessage(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            } catch (Throwable th) {
                                try {
                                    outputStream.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                                throw th;
                            }
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException ignored) {}
                }
            } else {
                // Each matching brand check below overwrites this default path, so when both
                // match, the later one wins.
                file_path = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + displayName + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                if (brand.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    file_path = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + displayName + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                }
                if (brand.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    file_path = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + displayName + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                }
                appDir = new File(file_path);
                // Failures here are only printed. If the file still does not exist, the
                // FileOutputStream below throws FileNotFoundException, which the outer catch
                // prints.
                try {
                    File parentFile = appDir.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    if (!appDir.exists()) {
                        appDir.createNewFile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    FileOutputStream f_out = new FileOutputStream(appDir);
                    // done keeps compress's result; the stream is flushed and closed whether or
                    // not compression succeeded.
                    boolean done = bitmap.compress(format, 100, f_out);
                    try {
                        f_out.flush();
                        f_out.close();
                    } catch (FileNotFoundException e2) {
                        e2.printStackTrace();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                    if (done && showTip) {
                        ToastUtils2.showMessage(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                    // The row is registered with the absolute file path. A failed insert is
                    // printed, and the broadcast is still sent afterwards.
                    try {
                        ContentValues values = new ContentValues();
                        values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), appDir.getAbsolutePath());
                        values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    context.sendBroadcast(new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Uri.fromFile(new File(appDir.getPath()))));
                } catch (FileNotFoundException e5) {
                    e5.printStackTrace();
                }
            }
        } else {
            ToastUtils.showShort(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Creates the file if it is missing; a failure is only logged, because append mode would try
     * to create it again anyway. It then appends text plus the platform line separator, using the
     * default charset. A null text throws at length(), which is caught and logged like any other
     * write failure.
     */
    public static void appendLine(String pathname, String text) {
        File file = new File(pathname);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
            bw.write(text, 0, text.length());
            bw.newLine();
        } catch (Exception e3) {
            e3.printStackTrace();
            Log.e(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                    Log.e(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        }
    }

    /**
     * A null filter makes computeSize count every entry.
     */
    public static long getFileSize(final File file) {
        return computeSize(file, null);
    }

    /**
     * Returns false for a null or blank path or a missing file; otherwise it returns File.delete's
     * result, which is false for a non-empty directory.
     */
    public static boolean deleteFile(String path) {
        if (path != null && !"".equals(path.trim())) {
            File file = new File(path);
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * A missing or null file gives 0, a plain file gives its length, and a directory gives the sum
     * of its listed entries. Each entry goes through getFileSize, so the filter applies only to
     * the top directory's listing. For example, a folder holding a.txt (10 bytes) and sub/b.txt (5
     * bytes) sums to 15. A directory's own length is never added.
     */
    public static long computeSize(final File file, final FilenameFilter fileNameFilter) {
        long retVal = 0L;
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles(fileNameFilter);
                if (files != null) for (File f : files) {
                    retVal += getFileSize(f);
                }
            }
            else {
                retVal = file.length();
            }
        }
        return retVal;
    }

    public static String getLastSegment(final String path) {
        // split takes a regular expression and drops trailing empty strings, so a path ending in
        // separators still yields its last non-empty part. A path made only of separators gives an
        // empty array, and the method returns null. A null path throws.
        String[] segments = path.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (segments != null && segments.length > 0) {
            return segments[segments.length - 1];
        }
        return null;
    }

    public static void appendLog(final String filePathName, final String text) {
        // Prefixes the current time from DateUtils2 and a space, then delegates to appendLine.
        appendLine(filePathName, DateUtils2.formatNowTime() + " " + text);
    }

    /**
     * Creates missing parent directories and the file, then writes at quality 100. Every failure
     * is printed rather than thrown, and the stream is flushed and closed in finally.
     */
    public static void saveBitmapToFile(Bitmap bitmap, String storedPath, Bitmap.CompressFormat cf) {
        FileOutputStream fos = null;
        try {
            File file = new File(storedPath);
            if (!file.exists()) {
                try {
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    file.createNewFile();
                }
                catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            fos = new FileOutputStream(storedPath);
            bitmap.compress(cf, 100, fos);
        }
        catch (Exception e3) {
            e3.printStackTrace();
        }
        finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                }
                catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        }
    }

    public static String getCacheDirPath(Context context) {
        // Prefers the external cache when the storage state equals this value or storage is not
        // removable, and that directory exists. It falls back to the internal cache, and returns
        // null if neither exists.
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null && externalCacheDir.exists()) {
                return externalCacheDir.getPath();
            }
        }
        File cacheDir = context.getCacheDir();
        if (cacheDir != null && cacheDir.exists()) {
            return cacheDir.getPath();
        }
        return null;
    }

    /**
     * readLine strips line endings and a "\n" is added after every line, so CRLF input comes back
     * with "\n" endings and a trailing newline. A directory gives "", and a read failure gives
     * whatever text was read before it.
     */
    public static String readFileText(String path) {
        File file = new File(path);
        String value = "";
        if (!file.isDirectory()) {
            InputStream instream = null;
            try {
                instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line;
                while ((line = buffreader.readLine()) != null) {
                    value += line + "\n";
                }
            } catch (Exception e) {
                Log.d(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
            } finally {
                if (instream != null) {
                    try {
                        instream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return value;
    }

    /**
     * Deletes children depth first and stops at the first failure, without restoring what was
     * already removed. An entry that is neither a regular file nor a directory goes to the
     * recursive call, returns false there, and stops the loop. Example: dir/x.txt and
     * dir/sub/y.txt are removed as x.txt, y.txt, sub, then dir.
     */
    public static boolean deleteDirectory(String path) {
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        File dirFile = new File(path);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                } else {
                    flag = deleteDirectory(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }
        }
        if (!flag) {
            return false;
        }
        if (dirFile.delete()) {
            return true;
        }
        return false;
    }

    /**
     * Creates the directory chain and then a fixed-name file inside it if that file is absent;
     * errors are only printed.
     */
    public static void createDirAndFile(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File mFile = new File(dirPath, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (!mFile.exists()) {
            try {
                mFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
