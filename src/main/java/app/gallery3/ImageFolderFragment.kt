/*
 * Shows the image folders inside an app directory under the public Pictures folder, lets the user
 * open one to see its images in a two-column grid, and offers open, share and delete dialogs for
 * images and folders, including zipping a folder for sharing. onCreateView binds the views and
 * starts FolderLoader, which runs scanFolders on a background thread into the shared `folders`
 * field and then, on the main thread, switches layout visibility and feeds FolderAdapter. Tapping
 * a folder stores its name in selectedFolder and runs ImageLoader, which calls scanImages and
 * swaps to the image grid. The visibility of the layouts doubles as navigation state, and
 * handleBackPress reads it to decide between returning to the folder list and finishing the
 * activity.
 */
package app.gallery3

import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.FolderAdapter
import adapters.ImageFolderItemAdapter
import app.gallery3.ItemActionListener
import app.gallery3.MediaHelper
import app.model.FolderInfo as ImageFolderModel
import com.ZALVATO.VideoWatermark.R
import com.ZALVATO.VideoWatermark.activity.FolderActivity
import com.ZALVATO.VideoWatermark.activity.ShareActivity
import com.kaopiz.kprogresshud.KProgressHUD
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ImageFolderFragment : Fragment() {
    /**
     * Used only as the tag for the Log calls in zipFolder.
     */
    private val placeholder: String = ""
    private var parentLayout: RelativeLayout? = null
    var emptyImagesLayout: RelativeLayout? = null
        private set
    var emptyFolderLayout: RelativeLayout? = null
        private set
    var folderLayout: LinearLayout? = null
        private set
    var imageLayout: LinearLayout? = null
        private set
    /**
     * Insertion-ordered map open to other classes; in this class it is only emptied, by clearCache
     * from onDestroyView.
     */
    val cache: MutableMap<Any, Any> = LinkedHashMap()

    /**
     * Matching is by exact, case-sensitive suffix, so a name such as "x.Jpg" is skipped. No path
     * can end with two of these suffixes, so each file is added to a URI list at most once.
     */
    private val imageExtensions = arrayOf(".jpg", ".JPG", ".jpeg", ".JPEG", ".png", ".PNG")

    var imagesRecycler: RecyclerView? = null
        private set
    /**
     * Written on a worker thread by FolderLoader and FolderRefresher and read in their
     * onPostExecute on the main thread; null until the first scan finishes.
     */
    private var folders: ArrayList<ImageFolderModel>? = null
    /**
     * Replaced with a fresh list on every scanFolders call, and that same list object is what
     * scanFolders returns and what ends up in `folders`.
     */
    private var folderBuffer: ArrayList<ImageFolderModel>? = null
    private var folderAdapter: FolderAdapter? = null
    private var folderRefresher: FolderRefresher? = null

    var folderImagesRecycler: RecyclerView? = null
        private set
    private var imageBuffer: ArrayList<ImageFolderModel>? = null
    /**
     * Image URIs of selectedFolder from the last ImageLoader run; it keeps its old value when a
     * scan throws.
     */
    private var imageUris: ArrayList<Uri>? = null
    private var imageAdapter: ImageFolderItemAdapter? = null
    private var imageLoader: ImageLoader? = null
    private var loadingDialog: KProgressHUD? = null
    private var folderLoader: FolderLoader? = null
    private var zipTask: ZipTask? = null
    private var imageOptionsDialog: AlertDialog? = null
    private var folderOptionsDialog: AlertDialog? = null
    private var deleteFolderDialog: AlertDialog? = null
    private var deleteImageDialog: AlertDialog? = null
    /**
     * Folder name appended to the base path in scanImages; set by a folder tap or by the Open
     * option.
     */
    private var selectedFolder = ""
    /**
     * Reset in ZipTask's init, incremented by zipFolder on the worker thread and compared with the
     * expected count in ZipTask.onPostExecute.
     */
    private var zipFileCount = 0

    /**
     * Created in showFolderOptions before that dialog is shown, so it exists by the time its Share
     * button can start a ZipTask that shows and dismisses it.
     */
    var progressHud: KProgressHUD? = null
        private set

    /**
     * applyDimension multiplies by the display density and Math.round rounds to whole pixels; for
     * example 300 dp at density 2.0 gives 600 px and 214 dp at density 1.5 gives 321 px.
     */
    private fun dpToPx(dp: Int): Int {
        val displayMetrics = resources.displayMetrics
        return Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                displayMetrics
            )
        )
    }

    private fun refreshFolders() {
        folderRefresher = FolderRefresher()
        folderRefresher!!.execute("")
    }

    /**
     * Rescans the folders and refreshes the adapter without touching view visibility, so it can
     * update the folder list after an image deletion while the image grid stays on screen. The
     * "yes" result is never read.
     */
    inner class FolderRefresher :
        AsyncTask<String, Void, String>() {
        override fun onPreExecute() {}
        override fun doInBackground(vararg params: String): String {
            try {
                folders = scanFolders()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return "yes"
        }

        override fun onPostExecute(result: String) {
            try {
                if (folders != null) {
                    // When the scan finds no folders, the adapter keeps its previous list rather
                    // than being emptied.
                    if (folders!!.size > 0) { // folders are there
                        if (folderAdapter != null) {
                            folderAdapter!!.updateList(folders)
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun loadImages() {
        imageLoader = ImageLoader()
        imageLoader!!.execute("")
    }

    inner class ImageLoader :
        AsyncTask<String, Void, String>() {
        /**
         * If the selected path is not a directory, scanImages returns an empty list, indexing [0]
         * throws, the catch prints it and imageUris keeps its earlier images.
         */
        override fun doInBackground(vararg params: String): String {
            try {
                imageUris = scanImages()[0].images
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return "yes"
        }

        override fun onPostExecute(result: String) {
            try {
                // With images and an adapter present, the folder view is hidden and the grid is
                // shown; without an adapter nothing changes.
                if (imageUris != null && imageUris!!.size > 0) { //  images are there
                    if (imageAdapter != null) {
                        folderLayout!!.visibility = View.GONE
                        imageLayout!!.visibility = View.VISIBLE
                        folderImagesRecycler!!.visibility = View.VISIBLE
                        emptyFolderLayout!!.visibility = View.GONE
                        imageAdapter!!.updateList(imageUris)
                    }
                } else {
                    // No images (or a null list) switches to the image area but shows the
                    // empty-folder message instead of the grid.
                    folderLayout!!.visibility = View.GONE //hide folders
                    imageLayout!!.visibility = View.VISIBLE //represent images
                    folderImagesRecycler!!.visibility = View.GONE  // hide images recycler
                    emptyFolderLayout!!.visibility = View.VISIBLE //no images found
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Lists the direct children of the app directory, newest first, and builds one model per
     * subdirectory; plain files at that level are skipped. Each model holds the folder's name,
     * path and the URIs of its image files, also newest first. A subdirectory with no entries gets
     * images = null, while one holding only non-image files gets an empty list. Example: a folder
     * with a.jpg (modified later), b.PNG and notes.txt yields [a.jpg, b.PNG]. A missing or
     * unreadable base directory yields an empty list.
     */
    private fun scanFolders(): ArrayList<ImageFolderModel> {
        folderBuffer = ArrayList()
        val folderPath = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "Watermark Maker"
        )
        if (folderPath.isDirectory) {
            val folderColl = folderPath.listFiles()
            if (folderColl != null) {
                if (folderColl.size > 0) {
                    try {
                        // Long.compare(o2, o1) reverses the usual order, so larger lastModified
                        // times sort first; if sorting throws, the catch leaves the array in
                        // listing order.
                        Arrays.sort(folderColl) { o1: File, o2: File ->
                            java.lang.Long.compare(
                                o2.lastModified(),
                                o1.lastModified()
                            )
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    for (k in folderColl.indices) {
                        if (folderColl[k].isDirectory) {
                            val imageColl = folderColl[k].listFiles()
                            var info: ImageFolderModel
                            if (imageColl != null && imageColl.size > 0) {
                                try {
                                    Arrays.sort(imageColl) { o1: File, o2: File ->
                                        java.lang.Long.compare(
                                            o2.lastModified(),
                                            o1.lastModified()
                                        )
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                                val uriList = ArrayList<Uri>()
                                for (u in imageColl.indices) {

                                    // Each file is checked against every suffix; the order of
                                    // uriList follows the sorted file order.
                                    for (i in imageExtensions.indices) {
                                        if (imageColl[u].absolutePath.endsWith(
                                                imageExtensions[i]
                                            )
                                        ) {
                                            uriList.add(Uri.fromFile(imageColl[u]))
                                        }
                                    }
                                }
                                info = ImageFolderModel()
                                info.name = folderColl[k].name
                                info.path = folderColl[k].path
                                info.images = uriList
                                folderBuffer!!.add(info)
                            } else {
                                info = ImageFolderModel()
                                info.name = folderColl[k].name
                                info.path = folderColl[k].path
                                info.images = null
                                folderBuffer!!.add(info)
                            }
                        }
                    }
                }
            }
        }
        return folderBuffer!!
    }

    /**
     * Builds a single model for the folder named by selectedFolder, using the same newest-first
     * sort and suffix filter as scanFolders. The returned list has exactly one entry when the path
     * is a directory and is empty otherwise, which ImageLoader relies on when it reads index 0.
     */
    private fun scanImages(): ArrayList<ImageFolderModel> {
        imageBuffer = ArrayList()
        var info: ImageFolderModel
        val folderPath = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "Watermark Maker/$selectedFolder"
        )
        if (folderPath.isDirectory) {
            val imagesColl = folderPath.listFiles()
            if (imagesColl != null && imagesColl.size > 0) {
                try {
                    Arrays.sort(imagesColl) { o1: File, o2: File ->
                        java.lang.Long.compare(
                            o2.lastModified(),
                            o1.lastModified()
                        )
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                val uriList = ArrayList<Uri>()
                for (k in imagesColl.indices) {

                    for (l in imageExtensions.indices) {
                        if (imagesColl[k].absolutePath.endsWith(imageExtensions[l])) {
                            uriList.add(Uri.fromFile(imagesColl[k]))
                        }
                    }
                }
                info = ImageFolderModel()
                info.name = folderPath.name
                info.path = folderPath.path
                info.images = uriList
            } else {
                info = ImageFolderModel()
                info.name = folderPath.name
                info.path = folderPath.path
                info.images = null
            }
            imageBuffer!!.add(info)
        }
        return imageBuffer!!
    }

    /**
     * The casts throw if an id is missing from fragment_image or has a different view type; every
     * other method dereferences these fields with !!.
     */
    private fun bindViews(vw: View) {
        parentLayout = vw.findViewById<View>(R.id.parentL) as RelativeLayout
        emptyImagesLayout = vw.findViewById<View>(R.id.llayoutNoImages) as RelativeLayout
        emptyFolderLayout = vw.findViewById<View>(R.id.llayoutNoImages1) as RelativeLayout
        imagesRecycler = vw.findViewById<View>(R.id.rvImages) as RecyclerView
        folderImagesRecycler = vw.findViewById<View>(R.id.rvFolderImages) as RecyclerView
        folderLayout = vw.findViewById<View>(R.id.llFolder) as LinearLayout
        imageLayout = vw.findViewById<View>(R.id.llImage) as LinearLayout
    }

    /**
     * Builds the grid adapter for images inside a folder. It starts with whatever imageUris holds,
     * which is null at creation, and later receives lists through updateList from ImageLoader.
     */
    private fun setupImageAdapter() {
        imageAdapter = ImageFolderItemAdapter(
            imageUris,
            requireActivity(),
            object : ItemActionListener {
                override fun onItemLongClick(key: Any, value: Any) {
                    showImageOptions(key)
                }

                // Resolves the tapped URI to a file path and opens ShareActivity in image mode;
                // the following cast requires the host activity to be a FolderActivity.
                override fun onItemClick(key: Any, value: Any) {
                    val imageUri = key as Uri
                    val imagePath = MediaHelper.getInstance().getPathFromUri(
                        activity, imageUri
                    )
                    val shareIntent = Intent(activity, ShareActivity::class.java)
                    shareIntent.putExtra("type", "image")
                    shareIntent.putExtra("outputImagePath", imagePath)
                    startActivity(shareIntent)
                    (activity as FolderActivity).refreshList()
                }
            })
        // Two columns, vertical scrolling, not reversed.
        val manager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
        folderImagesRecycler!!.layoutManager = manager
        folderImagesRecycler!!.adapter = imageAdapter
    }

    private fun setupLoadingDialog() {
        loadingDialog = MediaHelper.getInstance().createProgressHud(
            activity, resources.getString(R.string.please_wait)
        )
    }

    /**
     * Builds the adapter for the folder grid. It receives the `folders` field, which is normally
     * still null here because loadFolders' results arrive later through updateList.
     */
    private fun setupFolderAdapter() {
        folderAdapter = FolderAdapter(folders, requireActivity(), object : ItemActionListener {
            override fun onItemLongClick(key: Any, value: Any) {
                showFolderOptions(key)
            }

            // A tap stores the folder name, shows it as the toolbar title and loads that folder's
            // images; the position value is cast but not used.
            override fun onItemClick(key: Any, value: Any) {
                val model = key as ImageFolderModel
                val position = value as Int
                selectedFolder = model.name.toString()
                (activity as FolderActivity?)!!.setToolbarTitle(selectedFolder)
                loadImages()
            }
        })
        val manager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
        imagesRecycler!!.layoutManager = manager
        imagesRecycler!!.adapter = folderAdapter
    }

    /**
     * Asks for confirmation before deleting a folder. The listeners read deleteFolderDialog, which
     * is assigned before show(), so it is set by the time a button can be clicked.
     */
    fun showFolderDeleteDialog(key: Any) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setCancelable(true)
        val dialogLayout = View.inflate(
            activity, R.layout.dialog_delete_warning, null
        )
        builder.setView(dialogLayout)
        val yesButton = dialogLayout.findViewById<View>(R.id.yes) as TextView
        val noButton = dialogLayout.findViewById<View>(R.id.cancel) as TextView
        val dialogTitle = dialogLayout.findViewById<View>(R.id.tvBackDilaogTitle) as TextView

        // Deletes by folder name through MediaHelper, then rescans with loadFolders, which also
        // resets the views to the folder list or the empty state.
        yesButton.setOnClickListener { //Delete folder with files
            val folder = key as ImageFolderModel
            MediaHelper.getInstance().deleteFolder(activity, folder.name)
            loadFolders()
            deleteFolderDialog!!.dismiss()
        }
        noButton.setOnClickListener { //cancel dialog
            deleteFolderDialog!!.dismiss()
        }
        deleteFolderDialog = builder.create()
        deleteFolderDialog!!.show()
    }

    /**
     * Confirmation dialog for deleting one image; `item` is expected to be the image URI passed
     * from showImageOptions.
     */
    fun showImageDeleteDialog(item: Any?) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setCancelable(true)
        val dialogLayout = View.inflate(activity, R.layout.dialog_image_delete_warning, null)
        builder.setView(dialogLayout)
        val yesButton = dialogLayout.findViewById<View>(R.id.yes) as TextView
        val noButton = dialogLayout.findViewById<View>(R.id.cancel) as TextView
        val dialogTitle = dialogLayout.findViewById<View>(R.id.tvBackDilaogTitle) as TextView

        // After deleting the file, loadImages refreshes the grid and refreshFolders updates the
        // folder list in the background without leaving the image view.
        yesButton.setOnClickListener { //Delete image file
            val imageUri = item as Uri?
            val imagePath =
                MediaHelper.getInstance().getPathFromUri(activity, imageUri)
            deleteFile(File(imagePath))
            loadImages()
            refreshFolders()
            deleteImageDialog!!.dismiss()
        }
        noButton.setOnClickListener { //cancel dialog
            deleteImageDialog!!.dismiss()
        }
        deleteImageDialog = builder.create()
        deleteImageDialog!!.show()
    }

    /**
     * Long-press menu for an image. The file path is resolved once when the menu opens and shared
     * by the Open and Share buttons.
     */
    fun showImageOptions(item: Any?) {
        val imageUri = item as Uri?
        val imagePath = MediaHelper.getInstance().getPathFromUri(activity, imageUri)
        val builder = AlertDialog.Builder(requireActivity())
        builder.setCancelable(true)
        val dialogLayout = View.inflate(
            activity, R.layout.dialog_folder_long_option, null
        )
        builder.setView(dialogLayout)
        val select = dialogLayout.findViewById<View>(R.id.tvOpen) as TextView
        val share = dialogLayout.findViewById<View>(R.id.tvShare) as TextView
        val delete = dialogLayout.findViewById<View>(R.id.tvDelete) as TextView
        val cancel = dialogLayout.findViewById<View>(R.id.tvCancel) as TextView

        select.setOnClickListener {
            imageOptionsDialog!!.dismiss()
            val shareIntent = Intent(activity, ShareActivity::class.java)
            shareIntent.putExtra("type", "image")
            shareIntent.putExtra("outputImagePath", imagePath)
            startActivity(shareIntent)
            (activity as FolderActivity).refreshList()
        }
        share.setOnClickListener {
            imageOptionsDialog!!.dismiss()
            MediaHelper.getInstance().shareFile(activity, imagePath, "image/*")
        }
        // The delete confirmation is built and shown before this menu is dismissed.
        delete.setOnClickListener {
            showImageDeleteDialog(item)
            imageOptionsDialog!!.dismiss()
        }
        cancel.setOnClickListener { imageOptionsDialog!!.dismiss() }

        imageOptionsDialog = builder.create()
        imageOptionsDialog!!.show()
        // The dialog window is sized to 300 by 214 dp after show(), for example 600 by 428 px at
        // density 2.0.
        val width = dpToPx(300)
        val height = dpToPx(214)
        imageOptionsDialog!!.window!!.setLayout(width, height)
    }

    /**
     * Long-press menu for a folder, reusing the image menu layout. Open shows the folder's images,
     * Share zips the folder and sends the archive, and Delete opens the folder confirmation
     * dialog.
     */
    fun showFolderOptions(key: Any) {
        val imageFolderModel = key as ImageFolderModel
        val builder = AlertDialog.Builder(requireActivity())
        builder.setCancelable(true)
        val dialogLayout = View.inflate(
            activity, R.layout.dialog_folder_long_option, null
        )
        builder.setView(dialogLayout)
        val open = dialogLayout.findViewById<View>(R.id.tvOpen) as TextView
        val btnCancel = dialogLayout.findViewById<View>(R.id.tvCancel) as TextView
        val btnShare = dialogLayout.findViewById<View>(R.id.tvShare) as TextView
        val btnDelete = dialogLayout.findViewById<View>(R.id.tvDelete) as TextView

        // Unlike a folder tap, Open also hides the folder grid directly; it does not change the
        // toolbar title.
        open.setOnClickListener {
            selectedFolder = imageFolderModel.name.toString()
            imagesRecycler!!.visibility = View.GONE
            loadImages()
            folderOptionsDialog!!.dismiss()
        }

        // The archive always goes to the same fixed file name in a subfolder of the public DCIM
        // directory, so each share overwrites the previous archive.
        btnShare.setOnClickListener { //Share the folder as a zip archive
            folderOptionsDialog!!.dismiss()
            val zipFile: File
            val filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            val dir = File(filepath, "Watermark Maker")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            zipFile = File(dir.toString() + "/" + "ImageZip_123.zip")
            // The image count comes from the model built by the last folder scan; ZipTask later
            // compares it with the number of image files actually zipped.
            val imagesCount = imageFolderModel.images
            if (imagesCount != null && imagesCount.size > 0) {
                var folderPath: String? = null
                folderPath = imageFolderModel.path
                zipTask = if (folderPath != null) {
                    ZipTask(folderPath, zipFile.path, imagesCount.size)
                } else {
                    null
                }
                zipTask!!.execute("")
            } else {
                // Shown when the folder model has a null or empty image list.
                Toast.makeText(
                    activity, resources.getString(R.string.nothing_to_share), Toast.LENGTH_SHORT
                ).show()
            }
        }
        btnDelete.setOnClickListener {
            showFolderDeleteDialog(key)
            folderOptionsDialog!!.dismiss()
        }
        btnCancel.setOnClickListener {
            folderOptionsDialog!!.dismiss()
        }
        // A new progress HUD is made each time this menu opens, replacing the one used by any
        // earlier ZipTask.
        progressHud = MediaHelper.getInstance().createProgressHud(
            activity, resources.getString(R.string.please_wait)
        )
        folderOptionsDialog = builder.create()
        folderOptionsDialog!!.show()
        val width = dpToPx(300)
        val height = dpToPx(214)
        folderOptionsDialog!!.window!!.setLayout(width, height)
    }

    /**
     * Builds the view, then sets up the adapters. Starting loadFolders before setupFolderAdapter
     * still works because FolderLoader's onPostExecute is posted to the main thread and cannot run
     * until this method has returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_image, container, false)
        setupLoadingDialog()
        bindViews(view)
        loadFolders()
        setupFolderAdapter()
        setupImageAdapter()
        return view
    }

    public override fun onDestroy() {
        System.gc()
        Runtime.getRuntime().runFinalization()
        System.runFinalization()
        super.onDestroy()
    }

    /**
     * Empties the shared cache whenever the fragment's view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Returns false both when File.delete reports failure and when it throws.
     */
    fun deleteFile(file: File): Boolean {
        var isFileDeleted = false
        try {
            isFileDeleted = file.delete()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return isFileDeleted
    }

    /**
     * Public entry point that rescans folders and resets the screen to the folder list or its
     * empty state.
     */
    fun loadFolders() {
        folderLoader = FolderLoader()
        folderLoader!!.execute("")
    }

    inner class FolderLoader :
        AsyncTask<String, Void, String>() {
        override fun doInBackground(vararg params: String): String {
            try {
                folders = scanFolders()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return "yes"
        }

        override fun onPreExecute() {}
        override fun onPostExecute(result: String) {
            try {
                // With folders and an adapter present, every image-view element is hidden and the
                // folder grid is shown.
                if (folders != null && folders!!.size > 0) { // folders are there
                    if (folderAdapter != null) {
                        folderLayout!!.visibility = View.VISIBLE //show folders
                        imagesRecycler!!.visibility = View.VISIBLE //show recycler
                        emptyImagesLayout!!.visibility = View.GONE //hide no image found
                        imageLayout!!.visibility = View.GONE //images layout hide
                        folderImagesRecycler!!.visibility = View.GONE // images recycler hide
                        emptyFolderLayout!!.visibility = View.GONE //no images found hide
                        folderAdapter!!.updateList(folders)
                    }
                } else {
                    // No folders: the folder area stays visible, but its grid is replaced by the
                    // no-images message.
                    imageLayout!!.visibility = View.GONE //images layout hide
                    folderLayout!!.visibility = View.VISIBLE //show folders
                    imagesRecycler!!.visibility = View.GONE //hide recycler
                    emptyImagesLayout!!.visibility = View.VISIBLE //represent no image found
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Called by the host for the back key. A hidden folder area plus a visible image grid or
     * empty-folder message means the user is inside a folder, so it returns to the folder list and
     * restores the toolbar title; otherwise the activity finishes. For example, after opening a
     * folder with images, folderLayout is GONE and folderImagesRecycler is VISIBLE, so back
     * returns to the list. The folder grid is shown again only when the no-images message is not,
     * which keeps the empty state intact.
     */
    fun handleBackPress() {
        // inside a folder (images or empty state shown): go back to the folder list
        val visible =
            folderLayout!!.visibility != View.VISIBLE && (folderImagesRecycler!!.visibility == View.VISIBLE || emptyFolderLayout!!.visibility == View.VISIBLE)
        if (visible) {
            imageLayout!!.visibility = View.GONE
            folderLayout!!.visibility = View.VISIBLE
            if (emptyImagesLayout!!.visibility != View.VISIBLE) {
                imagesRecycler!!.visibility = View.VISIBLE
            }
            (activity as FolderActivity?)!!.setToolbarTitle(resources.getString(R.string.my_creation))
        } else {
            requireActivity().finish()
        }
    }

    fun clearCache() {
        cache.clear()
    }

    /**
     * Zips one folder on a worker thread and, on success, sends the archive through a share
     * intent. It expects progressHud to have been created by showFolderOptions beforehand.
     */
    inner class ZipTask(
        private val folderPath: String,
        private val zipFilePath: String,
        private val fileCount: Int
    ) : AsyncTask<String, Void, String>() {

        /**
         * Resetting the counter here, on the main thread before execute, starts each zip run from
         * zero.
         */
        init {
            zipFileCount = 0
        }

        override fun onPreExecute() {
            progressHud!!.show()
        }

        override fun doInBackground(vararg params: String): String {
            try {
                zipFolder(folderPath, zipFilePath, fileCount)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return "yes"
        }

        /**
         * Shares only when the number of image files zipped equals the count from the last scan.
         * For example, 5 scanned images and 5 zipped images give a match; if an image was added
         * since the scan, the totals differ and nothing is sent. The HUD is dismissed in both
         * cases. The provider authority must match a FileProvider that the app declares with that
         * name.
         */
        override fun onPostExecute(result: String) {
            if (zipFileCount == fileCount) {
                val zipFileURI = FileProvider.getUriForFile(
                    activity!!,
                    activity!!.packageName + ".provider",
                    File(zipFilePath)
                )
                try {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_STREAM, zipFileURI)
                    intent.type = "application/zip"
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            progressHud!!.dismiss()
        }
    }

    /**
     * Writes every entry from the folder's listing into a flat archive under its bare file name,
     * copying it in 1 KB chunks. Only files with an image suffix raise zipFileCount. An
     * IOException from any file, including one thrown by opening a subdirectory as a stream, ends
     * the loop; the catch logs it and adds one to zipFileCount.
     */
    fun zipFolder(folderPath: String?, zipFilePath: String?, fileCount: Int) {
        try {
            val fos = FileOutputStream(zipFilePath)
            val zipOut = ZipOutputStream(fos)
            val fileToZip = File(folderPath)
            val zipFile = File(zipFilePath)
            val listFiles = fileToZip.listFiles()
            Log.d(placeholder, "Zip directory: " + fileToZip.name)
            for (file in listFiles) {
                Log.d(placeholder, "Adding file: " + file.name)
                val buffer = ByteArray(1024)
                val fis = FileInputStream(file)
                zipOut.putNextEntry(ZipEntry(file.name))
                var length: Int
                // FileInputStream.read returns -1 at end of file, so the loop stops once no more
                // bytes are read.
                while (fis.read(buffer).also { length = it } > 0) {
                    zipOut.write(buffer, 0, length)
                }
                // The count is raised only after the file's bytes have been written to its entry.
                if (imageExtensions.any { file.absolutePath.endsWith(it) }) {
                    ++zipFileCount
                }
                zipOut.closeEntry()
                fis.close()
            }
            zipOut.close()
        } catch (e: IOException) {
            e.printStackTrace()
            zipFileCount++
            Log.e(placeholder, e.message!!)
        }
    }
}
