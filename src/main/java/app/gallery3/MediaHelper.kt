package app.gallery3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.kaopiz.kprogresshud.KProgressHUD
import java.io.File

// File helpers of the "My creations" screens: thumbnail size, Uri to path, progress dialog, share and delete.
class MediaHelper private constructor() {

    // Width and height of the screen in pixels.
    fun getScreenSize(context: Context): IntArray {
        val metrics = context.resources.displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }

    // The file path of a file:// Uri, or of a content:// Uri by the MediaStore's data column.
    fun getPathFromUri(context: Context?, uri: Uri?): String {
        if (uri!!.scheme == null || uri.scheme == "file") {
            return uri.path!!
        }
        context!!.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null).use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0)
            }
        }
        return uri.path!!
    }

    // A spinning progress dialog with the given label, not shown yet.
    fun createProgressHud(context: Context?, label: String): KProgressHUD {
        return KProgressHUD.create(context)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel(label)
            .setCancellable(false)
    }

    // Offers the file to the apps that take the given type, through the app's FileProvider.
    fun shareFile(context: Context?, path: String?, type: String) {
        val uri = FileProvider.getUriForFile(context!!, context.packageName + ".provider", File(path!!))
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = type
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, null))
    }

    // Deletes the folder Pictures/Watermark Maker/<name> with the images in it.
    fun deleteFolder(context: Context?, name: String?) {
        val folder = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "Watermark Maker/$name"
        )
        folder.deleteRecursively()
    }

    companion object {
        private val helper = MediaHelper()

        @JvmStatic
        fun getInstance(): MediaHelper {
            return helper
        }
    }
}
