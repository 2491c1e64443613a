/*
 * Queries Android's MediaStore for images and videos on external storage. getAllImages and
 * getAllVideos return one FolderItem per parent directory through addFolder, and getImagesInBucket
 * and getVideosInBucket return the MediaItems inside one bucket. All queries sort by date_added
 * descending, so items come out newest first and folders appear in the order of their newest
 * entry. Bucket listings mark an item selected when its path is in GalleryNew.selectedPaths. Each
 * method catches both Exception and Error, prints the trace and returns whatever it has built so
 * far.
 */
package app.gallery2;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.fennotro.multiple_media_picker.GalleryNew;

import app.media.FolderItem;
import app.media.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public abstract class MediaStoreReader {
    /**
     * The parent directory is everything before the last "/", or "No_Name" when the path has no
     * slash. A null bucket name falls back to the parent's last segment, so
     * "/storage/DCIM/Camera/a.jpg" gives parent "/storage/DCIM/Camera" and name "Camera".
     */
    private static void addFolder(String path, String folderName, ArrayList seenFolders, int bucketId, Uri uri, Date date, ArrayList folders, String mimeType) {
        String parentPath;
        if (path.contains("/")) {
            parentPath = path.substring(0, path.lastIndexOf("/"));
        } else {
            parentPath = "No_Name";
        }
        if (parentPath.equals("No_Name")) {
            if (folderName == null) {
                folderName = parentPath;
            }
        } else if (folderName == null) {
            folderName = parentPath.contains("/") ? parentPath.substring(parentPath.lastIndexOf("/") + 1) : parentPath;
        }
        // The key is the parent path plus "/". Rows sharing a directory therefore collapse into
        // one FolderItem even if their bucket ids differ, and the stored path and bucket id are
        // those of the newest file, since callers iterate newest first.
        String folderKey = parentPath + "/";
        // Only the first entry found for each folder is added
        if (!seenFolders.contains(folderKey)) {
            seenFolders.add(folderKey);
            FolderItem folderItem = new FolderItem();
            folderItem.setBucketId(bucketId);
            folderItem.setBucketName(folderName);
            folderItem.setPath(path);
            folders.add(folderItem);
        }
    }

    /**
     * Lists the images of one bucket, newest first, with the numeric bucket id passed as a string
     * selection argument.
     */
    public static ArrayList getImagesInBucket(Context context, int bucketId) {
        ArrayList arrayList = new ArrayList();
        try {
            String[] columns = {"_id", "bucket_id", "bucket_display_name", "mime_type", "_data", "width", "height", "orientation", "_size", "date_added"};
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, "bucket_id = ? ", new String[]{"" + bucketId}, "date_added DESC");
            if (cursor.getCount() <= 0) {
                return arrayList;
            }
            HashSet hashSet = new HashSet();
            while (cursor.moveToNext()) {
                // Each row looks its columns up by name from the columns array; index 4 is _data,
                // the file path, and 5 to 8 are width, height, orientation and size.
                int width = cursor.getInt(cursor.getColumnIndex(columns[5]));
                int height = cursor.getInt(cursor.getColumnIndex(columns[6]));
                int orientation = cursor.getInt(cursor.getColumnIndex(columns[7]));
                long size = cursor.getLong(cursor.getColumnIndex(columns[8]));
                String path = cursor.getString(cursor.getColumnIndex(columns[4]));
                // Rows with a zero size, width or height, or whose path ends in "gif", are dropped
                // before any file check. The test is case-sensitive, so a path ending in "GIF"
                // passes.
                if (size != 0 && width != 0 && height != 0 && !path.endsWith("gif")) {
                    // Rotated media: swap width and height
                    if (orientation == 90 || orientation == 270) {
                        // A row with orientation 90 and 4000x3000 becomes width 3000 and height
                        // 4000.
                        int rotatedWidth = height;
                        height = width;
                        width = rotatedWidth;
                    }
                    // Only files still present on disk are listed, and hashSet stops a path that
                    // appears in several rows from being added twice.
                    if (new File(path).exists()) {
                        if (!hashSet.contains(path)) {
                            boolean isSelected = GalleryNew.selectedPaths.contains(path);
                            // The fourth and fifth constructor arguments are always 0L and false
                            // here. The size string comes from formatFileSize, for example
                            // 2,621,440 bytes gives "2.50 MB".
                            arrayList.add(new MediaItem(path, width, height, 0L, false, AppUtils.getInstance().formatFileSize(size), isSelected));
                            hashSet.add(path);
                        }
                    }
                }
            }
            cursor.close();
            return arrayList;
        } catch (Exception | Error e) {
            e.printStackTrace();
            return arrayList;
        }
    }

    /**
     * Video counterpart of getImagesInBucket, with the same size, dimension, gif, existence and
     * duplicate filters and the same rotation swap.
     */
    public static ArrayList getVideosInBucket(Context context, int bucketId) {
        ArrayList arrayList = new ArrayList();
        try {
            String[] columns = {"_id", "bucket_id", "bucket_display_name", "mime_type", "_data", "width", "height", "orientation", "_size", "date_added"};
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, "bucket_id = ? ", new String[]{"" + bucketId}, "date_added DESC");
            if (cursor.getCount() <= 0) {
                return arrayList;
            }
            HashSet hashSet = new HashSet();
            while (cursor.moveToNext()) {
                int width = cursor.getInt(cursor.getColumnIndex(columns[5]));
                int height = cursor.getInt(cursor.getColumnIndex(columns[6]));
                int orientation = cursor.getInt(cursor.getColumnIndex(columns[7]));
                long size = cursor.getLong(cursor.getColumnIndex(columns[8]));
                String path = cursor.getString(cursor.getColumnIndex(columns[4]));
                // The "gif" suffix filter also applies to video paths.
                if (size != 0 && width != 0 && height != 0 && !path.endsWith("gif")) {
                    // Rotated media: swap width and height
                    if (orientation == 90 || orientation == 270) {
                        int rotatedWidth = height;
                        height = width;
                        width = rotatedWidth;
                    }
                    if (new File(path).exists()) {
                        if (!hashSet.contains(path)) {
                            boolean isSelected = GalleryNew.selectedPaths.contains(path);
                            // Videos are built with the same fixed 0L and false arguments as
                            // images.
                            arrayList.add(new MediaItem(path, width, height, 0L, false, AppUtils.getInstance().formatFileSize(size), isSelected));
                            hashSet.add(path);
                        }
                    }
                }
            }
            cursor.close();
            return arrayList;
        } catch (Exception | Error e) {
            e.printStackTrace();
            return arrayList;
        }
    }

    /**
     * Scans every image row and passes each one with a non-null, non-empty mime type to addFolder,
     * producing one FolderItem per parent directory.
     */
    public static ArrayList getAllImages(Context context) {
        ArrayList arrayList = new ArrayList();
        try {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ArrayList seenFolders = new ArrayList();
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_id", "date_added", "_size", "bucket_display_name", "bucket_id", "mime_type", "_data", "title"}, null, null, "date_added DESC");
            // getColumnIndexOrThrow throws if a column is absent; the catch then returns the list
            // as it stands, which is empty at this point.
            int idColumn = cursor.getColumnIndexOrThrow("_id");
            int dateAddedColumn = cursor.getColumnIndexOrThrow("date_added");
            int bucketNameColumn = cursor.getColumnIndexOrThrow("bucket_display_name");
            int bucketIdColumn = cursor.getColumnIndexOrThrow("bucket_id");
            int mimeTypeColumn = cursor.getColumnIndexOrThrow("mime_type");
            int dataColumn = cursor.getColumnIndexOrThrow("_data");
            int titleColumn = cursor.getColumnIndexOrThrow("title");
            if (cursor.getCount() > 0) {
                // The count check keeps moveToFirst and the do-while from reading an empty cursor,
                // and the loop visits each row once.
                cursor.moveToFirst();
                do {
                    long id = cursor.getLong(idColumn);
                    // date_added is held in seconds, so it is scaled to milliseconds for Date;
                    // 1,000 seconds becomes 1,000,000 ms.
                    Date date = new Date(TimeUnit.SECONDS.toMillis(cursor.getLong(dateAddedColumn)));
                    String bucketName = cursor.getString(bucketNameColumn);
                    int bucketId = cursor.getInt(bucketIdColumn);
                    String mimeType = cursor.getString(mimeTypeColumn);
                    String path = cursor.getString(dataColumn);
                    cursor.getString(titleColumn);
                    Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    // Rows with a null or empty mime type never reach addFolder, so their
                    // directory yields no folder unless another row names it.
                    if (mimeType != null && !mimeType.equals("")) {
                        addFolder(path, bucketName, seenFolders, bucketId, contentUri, date, arrayList, mimeType);
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Video counterpart of getAllImages, building content URIs under the video table instead of
     * the image one.
     */
    public static ArrayList getAllVideos(Context context) {
        ArrayList arrayList = new ArrayList();
        try {
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            ArrayList seenFolders = new ArrayList();
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_id", "date_added", "_size", "bucket_display_name", "bucket_id", "mime_type", "_data", "title"}, null, null, "date_added DESC");
            int idColumn = cursor.getColumnIndexOrThrow("_id");
            int dateAddedColumn = cursor.getColumnIndexOrThrow("date_added");
            int bucketNameColumn = cursor.getColumnIndexOrThrow("bucket_display_name");
            int bucketIdColumn = cursor.getColumnIndexOrThrow("bucket_id");
            int mimeTypeColumn = cursor.getColumnIndexOrThrow("mime_type");
            int dataColumn = cursor.getColumnIndexOrThrow("_data");
            int titleColumn = cursor.getColumnIndexOrThrow("title");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    long id = cursor.getLong(idColumn);
                    Date date = new Date(TimeUnit.SECONDS.toMillis(cursor.getLong(dateAddedColumn)));
                    String bucketName = cursor.getString(bucketNameColumn);
                    int bucketId = cursor.getInt(bucketIdColumn);
                    String mimeType = cursor.getString(mimeTypeColumn);
                    String path = cursor.getString(dataColumn);
                    cursor.getString(titleColumn);
                    Uri contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                    if (mimeType != null && !mimeType.equals("")) {
                        addFolder(path, bucketName, seenFolders, bucketId, contentUri, date, arrayList, mimeType);
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return arrayList;
    }
}
