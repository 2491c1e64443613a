/*
 * Lists the .mp4 videos in the public Movies "Watermark Maker" folder, newest first, in a
 * two-column grid, and lets the user open, share or delete each one. Each onResume calls
 * reloadVideos, which starts a LoadVideosTask. The task's doInBackground scans the folder into
 * videoUris, and its onPostExecute pushes that list into the adapter or shows the empty layout.
 * Tapping an item opens ShareActivity. A long press opens an options dialog, and its delete choice
 * opens a warning dialog. Confirming the warning deletes the file and starts another reload.
 */
package app.gallery3

import adapters.VideoFolderAdapter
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
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ZALVATO.VideoWatermark.R
import com.ZALVATO.VideoWatermark.activity.FolderActivity
import com.ZALVATO.VideoWatermark.activity.ShareActivity
import com.kaopiz.kprogresshud.KProgressHUD
import app.gallery3.ItemActionListener
import app.gallery3.MediaHelper
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import kotlin.math.roundToInt
import app.gallery3.VideoFolder

class VideoFolderFragment : Fragment() {

    private var progressDialog: KProgressHUD? = null
    private var folderList: ArrayList<VideoFolder>? = null
    private var imagesLayout: LinearLayout? = null
    private var noImagesLayout: RelativeLayout? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: VideoFolderAdapter? = null
    /**
     * Written by the background scan and read on the main thread in updateUi. It stays null until
     * a scan finds a folder with files.
     */
    private var videoUris: ArrayList<Uri>? = null
    /**
     * Replaced on every reload, because an AsyncTask instance can be executed only once.
     */
    private var loadTask: LoadVideosTask? = null
    /**
     * Each show call overwrites these fields, and the click handlers dismiss whichever dialog was
     * stored last.
     */
    private var optionsDialog: AlertDialog? = null
    private var warningDialog: AlertDialog? = null
    /**
     * Emptied in onDestroyView through clearCache.
     */
    var cache: MutableMap<Any?, Any?> = LinkedHashMap()

    //Other variables
    private var extensions = arrayOf(".mp4", ".MP4", "Mp4")
    /**
     * Passed to execute only to fill the vararg. The task ignores its parameters.
     */
    private val emptyText = ""
    /**
     * Must run before setupRecyclerView and any load, since the task's UI step dereferences these
     * views with !!.
     */
    private fun bindViews(view: View) {
        imagesLayout = view.findViewById(R.id.llayoutImages)
        noImagesLayout = view.findViewById(R.id.llayoutNoImages)
        recyclerView = view.findViewById(R.id.rvImages)
    }

    /**
     * Turns the item's Uri back into a file path, deletes that file, and starts a fresh scan so
     * the grid drops it. Only then does it close the warning dialog, which showDeleteDialog has
     * already stored.
     */
    private fun onDeleteConfirmed(obj: Any, vf: VideoFolderFragment, view: View) {
        val uri: Uri = obj as Uri
        val path: String = MediaHelper.getInstance().getPathFromUri(vf.activity, uri)
        vf.deleteFile(File(path))
        vf.reloadVideos()
        vf.warningDialog!!.dismiss()
    }

    private fun onDeleteCancelled(vf: VideoFolderFragment, view: View) {
        vf.warningDialog!!.dismiss()
    }

    /**
     * Closes the options dialog first, then opens ShareActivity with the same extras that a plain
     * tap on an item sends.
     */
    private fun onOpenClicked(vf: VideoFolderFragment, path: String, view: View) {
        vf.optionsDialog!!.dismiss()
        val intent = Intent(vf.activity, ShareActivity::class.java)
        intent.putExtra("type", "video")
        intent.putExtra("outputImagePath", path)
        vf.startActivity(intent)
        (vf.activity as FolderActivity).refreshList()
    }

    private fun onShareClicked(vf: VideoFolderFragment, path: String, view: View) {
        vf.optionsDialog!!.dismiss()
        MediaHelper.getInstance().shareFile(vf.activity, path, "video/*")
    }

    /**
     * Opens the warning before closing the options dialog. The delete handlers then act on
     * warningDialog, not on optionsDialog.
     */
    private fun onDeleteClicked(vf: VideoFolderFragment, obj: Any, view: View) {
        vf.showDeleteDialog(obj)
        vf.optionsDialog!!.dismiss()
    }

    private fun onOptionCancelClicked(vf: VideoFolderFragment, view: View) {
        vf.optionsDialog!!.dismiss()
    }

    //Logic Start
    private fun compareByLastModified(a: File, b: File): Int {
        // Arguments are reversed, so newer files sort first. For example, if a was modified at 100
        // and b at 200, the result is 1 and a goes after b.
        return b.lastModified().compareTo(a.lastModified())
    }

    /**
     * Converts density-independent pixels using the display density. At density 2.0, 300dp becomes
     * 600px.
     */
    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
            resources.displayMetrics
        ).roundToInt()
    }

    /**
     * Returns an empty list when the folder does not exist, or a single entry for the folder
     * otherwise. Rebuilds folderList on each call.
     */
    private fun loadFolders(): ArrayList<VideoFolder> {
        folderList = ArrayList()
        val myVideosFolder: File = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES
            ), "Watermark Maker"
        )

        var files: Array<File>?
        if (myVideosFolder.isDirectory()) {
            // listFiles can return null on an I/O error. The check below treats null the same as
            // an empty folder.
            files = myVideosFolder.listFiles()

            val folder = VideoFolder()
            if (files != null && files.isNotEmpty()) {
                try {
                    // A failed sort is caught, and the files are then kept in their listed order.
                    Arrays.sort(files) { f1: File, f2: File -> compareByLastModified(f1, f2) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val uris = ArrayList<Uri>()
                for (file in files) {
                    // Matching is case-sensitive, and the suffixes do not overlap. A name ending
                    // in ".mp4" matches only the first entry, so each file is added at most once.
                    for (ext in extensions) {
                        if (file.absolutePath.endsWith(ext!!)) {
                            uris.add(Uri.fromFile(file))
                        }
                    }
                }
                folder.name = myVideosFolder.name
                folder.path = myVideosFolder.path
                folder.uris = uris
            } else {
                folder.name = myVideosFolder.name
                folder.path = myVideosFolder.path
                // An empty folder yields null rather than an empty list. updateUi handles both the
                // same way by showing the no-videos layout.
                folder.uris = null
            }
            folderList!!.add(folder)
        }
        return folderList as ArrayList<VideoFolder>

    }
    //Logic End

    //Progress Start
    private fun showProgress() {
        // Creates the progress HUD and keeps a reference to it in progressDialog.
        progressDialog = MediaHelper.getInstance().createProgressHud(
            activity,
            getString(R.string.please_wait)
        )
    }
    // Progress End

    // Setup Adapter Start
    private fun setupRecyclerView() {
        // Usually still null at view creation. The real list arrives later through
        // adapter.updateList after the task finishes.
        val uris = videoUris
        val context: FragmentActivity = requireActivity()
        val listener: ItemActionListener = object : ItemActionListener {

            // Resolves the tapped Uri to a path and hands it to ShareActivity as
            // "outputImagePath", with "type" set to "video".
            override fun onItemClick(itemData: Any, itemType: Any) {
                val uri = itemData as Uri
                val path = MediaHelper.getInstance().getPathFromUri(activity, uri)
                val intent = Intent(activity, ShareActivity::class.java)
                intent.putExtra("type", "video")
                intent.putExtra("outputImagePath", path)
                startActivity(intent)
                (activity as FolderActivity).refreshList()
            }

            override fun onItemLongClick(itemData: Any, itemType: Any) {
                showOptionsDialog(itemData)
            }


        }
        adapter = VideoFolderAdapter(
                uris,
                context,
                listener
            )
        // Two columns, scrolling vertically and not reversed.
        val gridLayoutManager: GridLayoutManager = GridLayoutManager(
            activity,
            2,
            RecyclerView.VERTICAL,
            false
        )
        recyclerView!!.layoutManager = gridLayoutManager
        recyclerView!!.adapter = adapter
    }
    //Setup Adapter End

    // Deletion Start
    fun closeActivity() {
        requireActivity().finish()
    }

    /**
     * Builds a cancelable confirmation dialog for the given Uri and stores it in warningDialog, so
     * the yes and cancel handlers can dismiss it.
     */
    fun showDeleteDialog(obj: Any) {
        val builder = AlertDialog.Builder(
            requireActivity()
        )
        builder.setCancelable(true)
        val view = View.inflate(activity,
            R.layout.dialog_delete_video_warning, null)
        builder.setView(view)
        val yes = view.findViewById<TextView>(R.id.yes)!!
        val cancel = view.findViewById<TextView>(R.id.cancel)!!
        val title = view.findViewById<TextView>(R.id.tvBackDilaogTitle)
        yes.setOnClickListener { v: View? ->
            onDeleteConfirmed(
                obj,
                this,
                v!!
            )
        }
        cancel.setOnClickListener { v: View? ->
            onDeleteCancelled(
                this,
                v!!
            )
        }
        warningDialog = builder.create()
        warningDialog!!.show()
    }
    //Deletion End

    //Options Dialog Start
    fun showOptionsDialog(obj: Any) {
        // The path is resolved once, here. The open and share handlers capture it, while delete
        // receives the raw Uri.
        val uri = obj as Uri
        val path: String = MediaHelper.getInstance().getPathFromUri(activity, uri)
        val builder = AlertDialog.Builder(
            requireActivity()
        )
            builder.setCancelable(true)
            val view: View = View.inflate(activity, R.layout.dialog_folder_long_option, null)
            builder.setView(view)
            val open = view.findViewById<TextView>(R.id.tvOpen)!!
            val share = view.findViewById<TextView>(R.id.tvShare)!!
            val delete = view.findViewById<TextView>(R.id.tvDelete)!!
            val cancel = view.findViewById<TextView>(R.id.tvCancel)!!
            open.setOnClickListener { v: View? ->
                onOpenClicked(
                    this,
                    path,
                    v!!
                )
            }
            share.setOnClickListener { v: View? ->
                onShareClicked(
                    this,
                    path,
                    v!!
                )
            }
            delete.setOnClickListener { v: View? ->
                onDeleteClicked(
                    this,
                    obj,
                    v!!
                )
            }
            cancel.setOnClickListener { v: View? ->
                onOptionCancelClicked(
                    this,
                    v!!
                )
            }
            optionsDialog = builder.create()
            optionsDialog!!.show()
            // The size is applied after show(). At density 3.0, 300 by 214dp becomes 900 by 642px.
            val widthPx = dpToPx(300)
            val heightPx = dpToPx(214)
            val window = optionsDialog!!.window
            window!!.setLayout(widthPx, heightPx)

    }
    //Options Dialog End

    //Loading video from folder Start
    inner class LoadVideosTask() : AsyncTask<String?, Void?, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Runs on the background thread. If loadFolders returns an empty list, indexing [0]
         * throws, the exception is caught, and videoUris keeps its previous value.
         */
        protected fun scanFolders(vararg params: String?): String {
            try {
                videoUris = loadFolders()[0].uris
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Always returns the same marker, and updateUi does not read it.
            return "yes"
        }

        protected fun updateUi(result: String) {
            try {
                val imagesUris: ArrayList<Uri>? = videoUris
                // A null or empty list switches to the no-videos layout.
                if (imagesUris != null && imagesUris.size > 0) {
                    // With videos present but no adapter yet, the visibility is left unchanged.
                    if (adapter != null) {
                        recyclerView!!.setVisibility(View.VISIBLE)
                        noImagesLayout!!.setVisibility(View.GONE)
                        adapter!!.updateList(imagesUris)
                    }
                } else {
                    recyclerView!!.setVisibility(View.GONE)
                    noImagesLayout!!.setVisibility(View.VISIBLE)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        override fun doInBackground(vararg params: String?): String? {
            return scanFolders(*params)
        }

        /**
         * Runs on the main thread after doInBackground, so touching the views here is allowed.
         */
        override fun onPostExecute(result: String) {
            updateUi(result)
        }

    }

    //Loading Video from folder End

    //Core Life cycle methods
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_video, container, false)
        // Views must be bound before setupRecyclerView, which dereferences recyclerView.
        showProgress()

        //bind views
        bindViews(view)
        setupRecyclerView()
        val activity = (this.activity as FolderActivity?)
        activity!!.setToolbarTitle(getString(R.string.my_creation))

        return view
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
        // Rescans on every resume, so files changed while the fragment was away are picked up.
        reloadVideos()
    }

    fun clearCache() {
        cache.clear()
    }

    /**
     * Returns false both when delete reports failure and when it throws.
     */
    fun deleteFile(file: File): Boolean {
        return try {
            return file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun reloadVideos() {
        loadTask=LoadVideosTask()
        // Each call starts its own task on the default executor.
        loadTask!!.execute(emptyText)
    }

    fun getNoImagesLayout(): RelativeLayout? {
        return noImagesLayout
    }

    fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }
}
