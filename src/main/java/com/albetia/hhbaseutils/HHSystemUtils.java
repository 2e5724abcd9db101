/*
 * Stateless helpers around Android system services: resource lookup by name, soft keyboard
 * control, media scanning, launching the system crop screen and reading phone contacts. cropImage
 * relies on getImageContentUri to turn a file path into a gallery content URI when the gallery
 * knows the file. The caller receives the crop result in onActivityResult under the request code
 * kept here.
 */
package com.albetia.hhbaseutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.albetia.hhbaseutils.model.HHSystemContactModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统功能：资源查找、软键盘、相册、裁剪、通讯录
 */
public class HHSystemUtils {
    /**
     * 裁剪图片的请求码
     */
    private static final int CROP_IMAGE = 1002;

    /**
     * 按名称和类型（"id"、"layout"、"string"...）查找本应用的资源ID，没有时为0
     */
    public static int getResourceID(Context context, String name, String type) {
        // getIdentifier searches only this app's package and returns 0 when nothing matches.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static void hideSystemKeyBoard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must be attached to a window, since its window token tells which window's
        // keyboard to close.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSystemKeyBoard(Context context, View view) {
        // Focus is requested first because the input method is shown for the focused view.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 软键盘显示时隐藏，隐藏时显示
     */
    public static void toogleKeyboard(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * 通知系统扫描图片，使其出现在相册中
     */
    public static void updateImageForAlbum(Context context, String path) {
        // With no MIME types and no callback, the scan runs in the background and gives no notice
        // when it ends.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * 打开系统裁剪，结果在onActivityResult中以请求码1002返回
     *
     * @param outputX 裁剪后的宽度（px），高度按比例
     */
    public static void cropImage(Activity activity, String srcPath, String savePath, int aspectX, int aspectY, int outputX) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getImageContentUri(activity, srcPath), "image/*");
        // Lets the crop app read the content URI passed as the data.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        // The output height follows the aspect ratio with integer division, e.g. outputX 600 at
        // 4:3 gives 600*3/4 = 450; aspectX must not be 0.
        intent.putExtra("outputY", outputX * aspectY / aspectX);
        intent.putExtra("scale", true);
        // With return-data false, the crop app writes the image to the EXTRA_OUTPUT file instead
        // of returning it in the intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(savePath)));
        activity.startActivityForResult(intent, CROP_IMAGE);
    }

    /**
     * 相册中图片的content地址，不在相册中时为文件地址
     */
    private static Uri getImageContentUri(Context context, String path) {
        // Looks for the gallery row whose DATA column equals the path; try-with-resources closes
        // the cursor even on the early return.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Appends the row's _ID to the images URI to form its content URI.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
            }
        }
        // Reached when the query returns null or finds no matching row.
        return Uri.fromFile(new File(path));
    }

    /**
     * 手机通讯录中的联系人（姓名和号码，号码去掉空格和横线）
     */
    public static List<HHSystemContactModel> getSystemContactList(Context context) {
        List<HHSystemContactModel> list = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null)) {
            // A null cursor leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                // Null names and numbers become ""; spaces and hyphens are removed, so "010-1234
                // 5678" becomes "01012345678". Each row is one phone number, so a contact with two
                // numbers appears twice.
                list.add(new HHSystemContactModel(name == null ? "" : name, number == null ? "" : number.replaceAll("[\\s-]", "")));
            }
        }
        return list;
    }
}
