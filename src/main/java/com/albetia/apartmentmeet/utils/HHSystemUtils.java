/*
 * Reads video entries from the Android MediaStore on external storage and turns them into
 * HHSystemVideoModel objects. getSystemVideoList returns files that still exist on disk and are at
 * most 15 MB, with name, album, path, duration and size. getList returns every video with its
 * path, duration and a thumbnail path looked up per video. getVideoThumbnailPath maps one file
 * path to its thumbnail path, and each method closes the cursors it opens before returning.
 */
package com.albetia.apartmentmeet.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.albetia.apartmentmeet.model.HHSystemVideoModel;
import com.albetia.hhbaseutils.HHFileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Filename:HHSystemUtils
 * Description:  使用系统工具类
 */

public class HHSystemUtils {
    /*
    *  获取视屏
    * */
    public static final int GET_VIDEO = 1000;

    public static List<HHSystemVideoModel> getSystemVideoList(Context context) {
        String[] thumbColumns = new String[]{
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATA, MediaStore.Video.Media.ALBUM};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, thumbColumns, null, null, MediaStore.Images.Media.TITLE);
        List<HHSystemVideoModel> list = new ArrayList<>();
        String[] mediaColumns = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        // moveToNext starts before the first row, so the loop visits every row exactly once.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                // Skips MediaStore rows whose file has been deleted from disk.
                if (!HHFileUtils.isFileExist(path)) {
                    continue;
                }
                // The size limit below is 15 * 1024 * 1024 = 15,728,640 bytes; larger videos are
                // left out of the list.
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                // 只保留不超过15M的视频
                if (size <= 15 * 1024 * 1024) {
                    HHSystemVideoModel model = new HHSystemVideoModel();
                    model.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                    // getColumnIndexOrThrow throws if the album column is missing from the cursor,
                    // whereas getColumnIndex would return -1.
                    model.setDirName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM)));
                    model.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                    model.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                    model.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                    list.add(model);
                }
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Returns null when no thumbnail row matches the given path.
     */
    public static String getVideoThumbnailPath(Context ctx, String path) {
        String thumbPath = null;
        String[] projection = new String[]{MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.DATA};
        //External storage
        Uri uri = MediaStore.Video.Thumbnails.getContentUri("external");
        // The selection uses a subquery on the video table to turn the file path into video ids,
        // so a single query finds the thumbnail for a path.
        Cursor cursor = ctx.getContentResolver().query(uri, projection, MediaStore.Video.Thumbnails.VIDEO_ID + " In ( select _id from video where _data =?)", new String[]{path}, null);
        if ((cursor != null) && (cursor.moveToFirst())) {
            // Index 1 is Thumbnails.DATA in the projection above.
            thumbPath = cursor.getString(1);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return thumbPath;
    }

    public static List<HHSystemVideoModel> getList(Context ctx) {
        List<HHSystemVideoModel> list = new ArrayList<HHSystemVideoModel>();
        String[] thumbColumns = new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        String[] mediaColumns = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        Cursor cursor = ctx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, null);
        // A null cursor yields an empty list.
        if (cursor == null) {
            return list;
        }
        if (cursor.moveToFirst()) {
            do {
                HHSystemVideoModel model = new HHSystemVideoModel();
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                // Runs one extra query per video; a video with no thumbnail row keeps its
                // thumbPath unset.
                Cursor thumbCursor = ctx.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                if (thumbCursor != null) {
                    if (thumbCursor.moveToFirst()) {
                        model.setThumbPath(thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA)));
                    }
                    thumbCursor.close();
                }
                model.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                model.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
}
