/*
 * Looks up and creates rows in the shared MediaStore Images and Downloads collections through the
 * application's ContentResolver, and needs API 29 or newer. Each lookup reads the id in column 0
 * of the first returned row and turns it into a content Uri with ContentUris.withAppendedId. The
 * getOrInsert methods return that Uri when a row is found, and otherwise insert a new row built
 * from ContentValues. deleteDownload reuses queryFirstDownload, so it removes the same row that
 * lookup would return.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.Q)
public class MediaStoreHelper {
    /**
     * Collection Uris on shared external storage; every id read from a cursor is appended to the
     * matching one of these.
     */
    private static final Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final Uri downloadsUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;

    /**
     * 查詢 Images 表，返回第一筆匹配的 Uri。
     */
    public static Uri queryFirstImage(String fileName) {
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();
        Cursor cursor = resolver.query(
                imagesUri,
                new String[]{},
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                new String[]{},
                null
        );

        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            // Column 0 is taken as the row id because it is appended to the collection Uri; the
            // projection order must keep it first.
            long id = cursor.getLong(0);
            uri = ContentUris.withAppendedId(imagesUri, id);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + uri;
        }
        // Closed outside the if, so a cursor with no rows, where moveToFirst is false, is closed
        // too.
        if (cursor != null) {
            cursor.close();
        }
        return uri;
    }

    /**
     * 查詢 Downloads 表，不存在則插入一筆新記錄，并返回 Uri。
     */
    public static Uri getOrInsertDownload(String name, String mimeType, String relPath, String desc) {
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();

        // 先查詢既有記錄
        Cursor cursor = resolver.query(
                downloadsUri,
                new String[]{},
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                new String[]{},
                null
        );
        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            uri = ContentUris.withAppendedId(downloadsUri, id);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + uri;
        }
        if (cursor != null) {
            cursor.close();
        }
        // Returning early on a hit makes repeated calls reuse the row the query finds instead of
        // inserting another.
        if (uri != null) {
            return uri;
        }

        // 不存在則插入新記錄
        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), name);
        values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), mimeType);
        values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), relPath);
        values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), desc);

        // ContentResolver.insert may return null when the provider rejects the row, so callers
        // must handle a null Uri.
        uri = resolver.insert(downloadsUri, values);
        return uri;
    }

    /**
     * 查詢 Downloads 表，返回第一筆匹配的 Uri。可供刪除使用。
     */
    public static Uri queryFirstDownload(String name) {
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();
        Cursor cursor = resolver.query(
                downloadsUri,
                new String[]{},
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                new String[]{},
                null
        );
        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            uri = ContentUris.withAppendedId(downloadsUri, id);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + uri;
        }
        if (cursor != null) {
            cursor.close();
        }
        // Null means the query returned no cursor or an empty one.
        return uri;
    }

    /**
     * 查詢 Images 表，不存在則插入一筆新記錄，并返回 Uri。
     */
    public static Uri getOrInsertImage(String name, String mimeType, String relPath) {
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();

        // 先查詢既有記錄
        Cursor cursor = resolver.query(
                imagesUri,
                new String[]{},
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                new String[]{},
                null
        );
        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            uri = ContentUris.withAppendedId(imagesUri, id);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + uri;
        }
        if (cursor != null) {
            cursor.close();
        }
        // Same early return as in getOrInsertDownload, reusing an existing image row.
        if (uri != null) {
            return uri;
        }

        // 不存在則插入新記錄
        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), name);
        values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), mimeType);
        values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), relPath);
        // Unlike the Downloads insert, this fourth column gets a fixed value, not a caller
        // argument.
        values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        uri = resolver.insert(imagesUri, values);
        return uri;
    }

    /**
     * 刪除第一筆匹配的 Downloads 記錄
     */
    public static void deleteDownload(String name) {
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();
        // When no row is found nothing is deleted; otherwise the delete targets exactly the row
        // this Uri names, with no extra selection.
        Uri uri = queryFirstDownload(name);
        if (uri != null) {
            resolver.delete(uri, null, null);
        }
    }
}
