package com.dorrobex.wxphotopicker.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ImageModel {
    /** all, image or video (BaseModule.setType). */
    public static String type = "all";

    public interface DataCallback {
        void onSuccess(ArrayList<Folder> folders);

        void onImages(ArrayList<Image> images);
    }

    /** Reads the device's media of the type from MediaStore on a worker thread, newest or oldest first. */
    public static void loadImageForSDCard(final Context context, final boolean orderDesc, final DataCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Image> images = new ArrayList<>();
                Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, null,
                        null, MediaStore.MediaColumns.DATE_ADDED + (orderDesc ? " DESC" : " ASC"));
                while (cursor != null && cursor.moveToNext()) {
                    String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
                    if (mimeType != null && (!"video".equals(type) && mimeType.startsWith("image/")
                            || !"image".equals(type) && mimeType.startsWith("video/"))) {
                        images.add(new Image(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)),
                                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED)) * 1000,
                                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)), mimeType));
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                callback.onImages(images);
                callback.onSuccess(splitFolder(images));
            }
        }).start();
    }

    /** The images grouped by the folder they lie in. */
    private static ArrayList<Folder> splitFolder(ArrayList<Image> images) {
        LinkedHashMap<String, Folder> folders = new LinkedHashMap<>();
        for (Image image : images) {
            File dir = new File(image.getPath()).getParentFile();
            Folder folder = folders.get(dir.getPath());
            if (folder == null) {
                folder = new Folder(dir.getName());
                folders.put(dir.getPath(), folder);
            }
            folder.getImages().add(image);
        }
        return new ArrayList<>(folders.values());
    }
}
