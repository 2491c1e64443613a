package storage;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaFiles {

    private static MediaFiles instance;

    private MediaFiles() {
    }

    public static MediaFiles getInstance() {
        if (instance == null) {
            instance = new MediaFiles();
        }
        return instance;
    }

    // Has the media scanner index the file, so galleries show it.
    public void addFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
