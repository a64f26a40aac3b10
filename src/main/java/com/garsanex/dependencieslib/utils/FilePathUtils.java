/*
 * Turns a picked item's Uri into a file-system path. Document Uris are handled for three
 * providers: external storage builds the path directly, while downloads and media look up the data
 * column. A plain content Uri also goes through that column lookup, and a file Uri gives its path.
 * Any other case gives null.
 */
package com.garsanex.dependencieslib.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 从相册/文件选择的返回结果中取出文件的绝对路径
 */
public class FilePathUtils {

    public static String getPath(Context context, Intent data) {
        // A null intent or one with no data gives null.
        if (data == null || data.getData() == null) {
            return null;
        }
        return getPath(context, data.getData());
    }

    public static String getPath(Context context, Uri uri) {
        // Document Uris are told apart by authority; an unrecognized authority falls through to
        // null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // A document id such as "primary:DCIM/a.jpg" becomes the external storage
                // directory plus "/DCIM/a.jpg"; ids for other volumes give null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // The download id must parse as a long; otherwise Long.valueOf throws and the
                    // method returns null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // An id such as "image:42" selects the image table and queries the row whose _id
                // is 42.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // An unknown media type, or an id with no part after the colon, gives null.
                if (contentUri == null || split.length < 2) {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Any other content Uri is queried directly for its data column.
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Reads the DATA column of the first row only; any exception is printed and gives null, and
     * the cursor is closed in every path, including the early return.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.MediaColumns.DATA;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
