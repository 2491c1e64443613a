/*
 * Shows the images saved in a VideoWatermark folder under the public Pictures directory as a
 * two-column grid and lets the user open, share or delete them. Each onResume starts a
 * LoadAlbumsTask that scans the folder on a background thread and stores the found Uris in the
 * shared folders field. Back on the main thread, the task either hands those Uris to the adapter
 * or shows the empty-state layout. A tap opens ShareActivity with the file path, while a long
 * press opens an options dialog whose delete choice leads to a confirmation dialog that deletes
 * the file and reloads. The host activity is cast to FolderActivity, so the fragment only works
 * inside that activity.
 */
package app.gallery3

import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.ImageFolderAdapter
import com.ZALVATO.VideoWatermark.R
import com.ZALVATO.VideoWatermark.activity.FolderActivity
import com.ZALVATO.VideoWatermark.activity.ShareActivity
import java.io.File
import java.util.Arrays
import app.gallery3.VideoFolder
import app.gallery3.ItemActionListener
import app.gallery3.MediaHelper

class WatermarkGalleryFragment : Fragment() {

    /**
     * Rebuilt by every scan and holds at most one folder entry.
     */
    private var albums: ArrayList<VideoFolder>? = null
    private var noImagesLayout: LinearLayout? = null
    private var imagesLayout: RelativeLayout? = null
    private var imagesRecycler: RecyclerView? = null
    private var adapter: ImageFolderAdapter? = null
    /**
     * Written on the background thread by loadInBackground and read on the main thread by
     * updateViews; its value at view creation is what the adapter starts with.
     */
    private var folders: ArrayList<Uri>? = null
    private var loadTask: LoadAlbumsTask? = null
    private var optionsDialog: AlertDialog? = null
    private var deleteDialog: AlertDialog? = null
    private val placeholder = ""
    private var cache: MutableMap<Any, Any> = mutableMapOf()
    private var outputImagePath = ""

    /**
     * Views must be bound before setupRecyclerView, because that method dereferences
     * imagesRecycler with !!.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_watermark, container, false)
        bindViews(view)
        setupRecyclerView()
        (activity as FolderActivity).setToolbarTitle(resources.getString(R.string.my_creation))
        return view
    }

    private fun setupRecyclerView() {
        adapter = ImageFolderAdapter(folders, requireActivity(),
            object : ItemActionListener {
                override fun onItemLongClick(key: Any, value: Any) {
                    showOptionsDialog(key)

                }

                override fun onItemClick(key: Any, value: Any) {
                    // The clicked key is cast to Uri and turned into a file path, which is kept in
                    // outputImagePath and passed to ShareActivity.
                    outputImagePath = MediaHelper.getInstance().getPathFromUri(activity, key as Uri)
                    val intent = Intent(activity, ShareActivity::class.java)
                    intent.putExtra("type", "image")
                    intent.putExtra("outputImagePath", outputImagePath)
                    startActivity(intent)
                    (activity as FolderActivity).refreshList()
                }
            })

        // Two columns, scrolling vertically, not reversed.
        val layoutManager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
        imagesRecycler!!.layoutManager = layoutManager
        imagesRecycler!!.adapter = adapter
    }

    private fun bindViews(view: View) {
        noImagesLayout = view.findViewById(R.id.llayoutImages)
        imagesLayout = view.findViewById(R.id.llayoutNoImages)
        imagesRecycler = view.findViewById(R.id.rvImages)
    }

    override fun onDestroy() {
        System.gc()
        Runtime.getRuntime().runFinalization()
        System.runFinalization()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun onResume() {
        super.onResume()
        startLoadingAlbums()
    }

    /**
     * Returns the view bound from llayoutNoImages, which updateViews shows when no images are
     * found and hides otherwise.
     */
    fun getNoImagesLayout(): RelativeLayout? {
        return imagesLayout
    }

    fun getImagesRecycler(): RecyclerView? {
        return imagesRecycler
    }

    fun clearCache() {
        cache.clear()
    }

    /**
     * An AsyncTask instance can execute only once, so every load creates a new task.
     */
    fun startLoadingAlbums() {
        loadTask = LoadAlbumsTask()
        loadTask!!.execute(placeholder)
    }

    private fun scanAlbums(): ArrayList<VideoFolder> {

        albums = ArrayList()
        // Images are only looked for in this one directory; subfolders are not searched.
        val appInternalDir = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ),
            "VideoWatermark"
        )


        // If the directory does not exist, no album is added and an empty list is returned.
        if (appInternalDir.isDirectory) {
            val contents = appInternalDir.listFiles()
            // listFiles returns null when the path cannot be read, so null and empty are handled
            // together.
            if (contents != null && contents.isNotEmpty()) {
                try {
                    // With file A modified at 2000 and B at 1000, the comparison gives
                    // 1000.compareTo(2000), which is negative, so A sorts before B. A sort failure
                    // is only logged, and the files stay unsorted.
                    Arrays.sort(contents) { object1: File, object2: File ->
                        compareByLastModified(
                            object1,
                            object2
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val images: ArrayList<Uri> = ArrayList<Uri>()

                for (contentItem in contents) {
                    // No extension in the array is a suffix of another, so each file is added at
                    // most once. Mixed-case endings such as ".Jpg" are not matched.
                    for (ext in imageExtensions) {
                        val path = contentItem.absolutePath
                        if (path.endsWith(ext)) {
                            images.add(Uri.fromFile(contentItem))
                        }
                    }
                }

                val album: VideoFolder = VideoFolder()
                album.name = appInternalDir.name
                album.path = appInternalDir.path
                album.uris = images
                albums!!.add(album)


            } else {

                // An empty folder gets null uris, which leads updateViews to show the empty-state
                // layout.
                val album = VideoFolder()
                album.name = appInternalDir.name
                album.path = appInternalDir.path
                album.uris = null
                albums!!.add(album)

            }
        }

        return albums as ArrayList<VideoFolder>
    }

    // Newest files first
    private fun compareByLastModified(object1: File, object2: File): Int {
        // Boxing the second timestamp lets Long.compareTo return the ordering directly.
        return java.lang.Long.valueOf(object2.lastModified())
            .compareTo(object1.lastModified())
    }

    fun deleteFile(file: File): Boolean {
        return try {
            file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private val imageExtensions = arrayOf(
        ".jpg",
        ".JPG",
        ".jpeg",
        ".JPEG",
        ".png",
        ".PNG"
    )

    inner class LoadAlbumsTask : AsyncTask<String?, Any?, Any?>() {
        override fun onPreExecute() {

        }

        override fun doInBackground(vararg params: String?): Any? {
            return loadInBackground(*params)
        }

        protected fun loadInBackground(vararg p0: String?): String? {
            return try {
                // When the scan returns an empty list, index 0 throws. The exception is caught,
                // and folders keeps its previous value.
                folders = scanAlbums()[0].uris
                "yes"
            } catch (e: Exception) {
                e.printStackTrace()
                "yes"
            }
        }

        protected fun updateViews(loadingResult: String) {
            try {

                // A null or empty list shows the empty-state layout. When an adapter is missing
                // but images exist, neither view is changed.
                if (folders != null && folders!!.size > 0) {
                    if (adapter != null) {
                        getImagesRecycler()!!.visibility = View.VISIBLE
                        getNoImagesLayout()!!.visibility = View.GONE
                        adapter!!.updateList(folders!!)
                    }
                } else {
                    getImagesRecycler()!!.visibility = View.GONE
                    getNoImagesLayout()!!.visibility = View.VISIBLE
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        override fun onPostExecute(result: Any?) {
            // loadInBackground returns "yes" in both of its branches, so this cast holds for every
            // result it produces.
            updateViews(result as String)
        }

    }

    fun goBack() {
        requireActivity().finish()
    }

    fun showDeleteDialog(MTvImageText: Any) {
        val builder = AlertDialog.Builder(
            requireActivity()
        )
        builder.setCancelable(true)
        val d = View.inflate(activity, R.layout.dialog_watermark_delete_warning, null)
        builder.setView(d)
        val yes = d.findViewById<TextView>(R.id.yes)!!
        val no = d.findViewById<TextView>(R.id.cancel)!!
        val title = d.findViewById<TextView>(R.id.tvBackDilaogTitle)
        // The file is deleted first, then an asynchronous reload starts, and the grid updates when
        // that task finishes.
        yes.setOnClickListener(View.OnClickListener {
            val path = MediaHelper.getInstance().getPathFromUri(activity, MTvImageText as Uri)
            // The result of deleteFile is ignored, so the reload runs whether or not the delete
            // succeeded.
            deleteFile(File(path))
            startLoadingAlbums()
            deleteDialog!!.dismiss()
        })
        no.setOnClickListener(View.OnClickListener { deleteDialog!!.dismiss() })
        // The dialog is stored before it is shown, so the click listeners above can dismiss it
        // through the field.
        deleteDialog = builder.create()
        deleteDialog!!.show()
    }

    fun showOptionsDialog(MTvImageText: Any) {
        // The path is resolved once when the dialog opens and is shared by the open and share
        // actions.
        val path = MediaHelper.getInstance().getPathFromUri(activity, MTvImageText as Uri)

        val builder = AlertDialog.Builder(
            requireActivity()
        )
        builder.setCancelable(true)
        val d = View.inflate(activity, R.layout.dialog_folder_long_option, null)
        builder.setView(d)
        val open = d!!.findViewById<TextView>(R.id.tvOpen)!!
        val share = d!!.findViewById<TextView>(R.id.tvShare)!!
        val delete = d!!.findViewById<TextView>(R.id.tvDelete)!!
        val cancel = d!!.findViewById<TextView>(R.id.tvCancel)!!
        open.setOnClickListener(View.OnClickListener {
            optionsDialog!!.dismiss()
            val intent = Intent(activity, ShareActivity::class.java)
            intent.putExtra("type", "image")
            intent.putExtra("outputImagePath", path)
            startActivity(intent)
            (activity as FolderActivity).refreshList()
        })
        share.setOnClickListener(View.OnClickListener {
            optionsDialog!!.dismiss()
            MediaHelper.getInstance().shareFile(activity, path, "image/*")
        })
        delete.setOnClickListener(View.OnClickListener {
            // The confirmation dialog is shown before the options dialog is dismissed.
            showDeleteDialog(MTvImageText)
            optionsDialog!!.dismiss()
        })
        cancel.setOnClickListener(View.OnClickListener { optionsDialog!!.dismiss() })
        optionsDialog = builder.create()
        optionsDialog!!.show()

        // The window size is set after show(), converted from dp so the dialog keeps the same
        // physical size across screen densities.
        val desiredWidthDp = 300
        val desiredHeightDp = 214

        val desiredWidthPx = dpToPx(desiredWidthDp)
        val desiredHeightPx = dpToPx(desiredHeightDp)
        optionsDialog!!.window!!.setLayout(desiredWidthPx, desiredHeightPx)
    }


    /**
     * At a display density of 2.0, 300 dp becomes 600 px and 214 dp becomes 428 px; fractional
     * results are rounded to the nearest pixel.
     */
    private fun dpToPx(dp: Int): Int {
        return Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(), resources.displayMetrics
            )
        )
    }
}
