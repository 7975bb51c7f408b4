// Stand-in for APICloud selector's MediaManager: reads the device's media from MediaStore on a worker thread
// and answers on the Activity's UI thread.
package net.apicloud.selector.data;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MediaManager {
    public static final int PAGE_SIZE = 60;
    private static final Uri FILES = MediaStore.Files.getContentUri("external");

    public static void loadFolder(final Activity activity, final MediaType type, final MediaCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final LinkedHashMap<Long, MediaFolder> folders = new LinkedHashMap<>();
                Cursor cursor = query(activity, true);
                while (cursor != null && cursor.moveToNext()) {
                    if (type.accepts(string(cursor, MediaStore.MediaColumns.MIME_TYPE))) {
                        long bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID));
                        MediaFolder folder = folders.get(bucketId);
                        if (folder == null) {
                            folder = new MediaFolder(bucketId, string(cursor, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                            folders.put(bucketId, folder);
                        }
                        folder.count++;
                    }
                }
                close(cursor);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.mediaFolderCallback(new ArrayList<>(folders.values()));
                    }
                });
            }
        }).start();
    }

    public static void loadMedia(Activity activity, long bucketId, int page, SelectorParams params, MediaCallback callback) {
        loadMedia(activity, bucketId, page, PAGE_SIZE, params.mediaType, true, callback);
    }

    /** One page of a folder's media (of all folders when bucketId is -1). */
    public static void loadMedia(final Activity activity, final long bucketId, final int page, final int pageSize,
                                 final MediaType type, final boolean orderDesc, final MediaCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Media> medias = new ArrayList<>();
                long skip = (long) page * pageSize;
                Cursor cursor = query(activity, orderDesc);
                while (cursor != null && medias.size() < pageSize && cursor.moveToNext()) {
                    String mimeType = string(cursor, MediaStore.MediaColumns.MIME_TYPE);
                    if (!type.accepts(mimeType) || bucketId != -1
                            && bucketId != cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID)) || skip-- > 0) {
                        continue;
                    }
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    medias.add(new Media(ContentUris.withAppendedId(FILES, id).toString(),
                            string(cursor, MediaStore.MediaColumns.DATA), mimeType,
                            cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                            cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED)) * 1000));
                }
                close(cursor);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.mediasCallback(bucketId, page, medias);
                    }
                });
            }
        }).start();
    }

    private static Cursor query(Activity activity, boolean orderDesc) {
        return activity.getContentResolver().query(FILES, null, null, null,
                MediaStore.MediaColumns.DATE_ADDED + (orderDesc ? " DESC" : " ASC"));
    }

    private static String string(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    private static void close(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
