package app.gallery3

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.core.content.FileProvider
import com.kaopiz.kprogresshud.KProgressHUD
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// File helpers of the "My creations" screens: thumbnail size, Uri to path, progress dialog, share and delete.
class MediaHelper private constructor() {

    /**
     * Lives in the single shared instance, so the count keeps rising across batches for as long as
     * the process runs.
     */
    private var fileCount = 0

    // Width and height of the screen in pixels.
    fun getScreenSize(context: Context): IntArray {
        val metrics = context.resources.displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }

    // The file path of a file:// Uri, or of a content:// Uri by the MediaStore's data column.
    fun getPathFromUri(context: Context?, uri: Uri?): String {
        // A missing scheme is taken as a plain file path. A null uri throws here.
        if (uri!!.scheme == null || uri.scheme == "file") {
            return uri.path!!
        }
        // use closes the cursor. A null cursor or an empty result falls through to the Uri's own
        // path.
        context!!.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null).use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                val path: String? = cursor.getString(0)
                if (path != null) return path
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
        // The authority must match the provider declared as packageName + ".provider".
        // getUriForFile throws IllegalArgumentException for a file outside that provider's
        // configured paths.
        val uri = FileProvider.getUriForFile(context!!, context.packageName + ".provider", File(path!!))
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = type
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // Lets the app picked in the chooser read the content Uri.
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

    // Slides the view down out of sight (the image watermark screen's edit panel).
    fun slideDown(view: View, context: Context?) {
        // The animation only moves the drawing by the view's height over 300 ms. Hiding the view
        // is left to the caller.
        val animation = TranslateAnimation(0f, 0f, 0f, view.height.toFloat())
        animation.duration = 300
        view.startAnimation(animation)
    }

    // Name of the folder under Pictures/Watermark Maker that one batch of watermarked images is saved in.
    fun getFolderName(): String {
        // The name has second resolution, so two batches started in the same second share a
        // folder. Locale.US keeps the digits ASCII whatever the device language.
        return SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(Date())
    }

    // Part of an output file name that keeps the images saved in the same millisecond apart.
    fun getFileNamePrefix(): String {
        // Successive calls give "1_", "2_", "3_" and so on.
        fileCount++
        return "${fileCount}_"
    }

    companion object {
        private val helper = MediaHelper()

        // Decodes the image at a file path, or at a content or file Uri, at full size.
        @JvmStatic
        fun loadBitmap(path: String, context: Context): Bitmap? {
            // A plain path parses to a Uri with no scheme and is decoded straight from the file.
            val uri = Uri.parse(path)
            if (uri.scheme == null) {
                return BitmapFactory.decodeFile(path)
            }
            context.contentResolver.openInputStream(uri).use { input ->
                return BitmapFactory.decodeStream(input)
            }
        }

        /**
         * Always the same instance, because the private constructor allows no other.
         */
        @JvmStatic
        fun getInstance(): MediaHelper {
            return helper
        }
    }
}
