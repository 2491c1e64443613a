/*
 * Shows folders as square tiles in a RecyclerView, each with a thumbnail of the folder's first
 * image, its name and its image count. Taps and long presses are passed to an ItemActionListener.
 * onCreateViewHolder inflates a tile and the holder sizes it; onBindViewHolder hands off to
 * bindItem, which fills the views and attaches the listeners. Binding, item counting and clicks
 * all read the shared folders list, which updateList replaces before redrawing every row.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gallery3.ItemActionListener
import app.gallery3.MediaHelper
import app.model.FolderInfo
import com.ZALVATO.VideoWatermark.R
import com.bumptech.glide.Glide
import java.util.ArrayList

class FolderAdapter(
    var folders: ArrayList<FolderInfo>?,
    private val context: Context,
    var iCallBack: ItemActionListener
) :
    RecyclerView.Adapter<FolderAdapter.FolderViewHolder>() {


    /**
     * Tile side length: the first value from getScreenSize halved with integer division, so 1080
     * gives 540 and 1081 also gives 540. It is computed once, when the adapter is built.
     */
    var thumbSize =  MediaHelper.getInstance().getScreenSize(context)[0]/2




    fun bindItem(holder: FolderViewHolder, i: Int) {
        // A folder whose images list is null still shows its name, with the count text "(0)" and
        // no image path.
        if (folders!![i].images == null) {
            Glide.with(context).load("").centerCrop()
                .into(holder.thumb)
            try {
                holder.name.text = folders!![i].name
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.count.text ="(0)"
        } else {
            var imagePath: String? = null
            try {
                // If the images list is empty, [0] throws. That exception, or one from the path
                // lookup, is printed and imagePath stays null, but the Glide request below still
                // runs.
                imagePath = MediaHelper.getInstance().getPathFromUri(context, folders!![i].images!![0])
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // skipMemoryCache keeps these thumbnails out of Glide's memory cache, so every rebind
            // loads them again.
            Glide.with(context)
                .load(imagePath)
                .skipMemoryCache(true)
                .error(R.drawable.ic_loaderror)
                .into(holder.thumb)
            try {
                    holder.name.text = folders!![i].name
                    holder.count.text = " (" + folders!![i].images!!.size + ")"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // The tag holds the bound position. Both listeners read it when the user taps and index
        // the current list with it, passing that folder and the list size.
        holder.container.tag = i
        holder.container.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val folder: FolderInfo = folders!![v.tag as Int]
                iCallBack.onItemClick(folder, folders!!.size)
            }
        })
        holder.container.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                val folder: FolderInfo = folders!![v.tag as Int]
                iCallBack.onItemLongClick(folder, folders!!.size)
                return true
            }
        })
    }

    inner class FolderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val thumb: ImageView
        val name: TextView
        val container: RelativeLayout
        val count: TextView

        init {
            thumb = itemView.findViewById(R.id.ivFolderThumb)!!
            name = itemView.findViewById(R.id.tvFolderName)!!
            container = itemView.findViewById(R.id.parent)!!
            count = itemView.findViewById(R.id.tvTotalCount)!!
            // Forces each tile to a thumbSize square, whatever the layout declares.
            container.layoutParams.width = thumbSize
            container.layoutParams.height = thumbSize
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.image_folder_item,
            parent, false
        )
        return FolderViewHolder(v)
    }

    fun updateList(list: ArrayList<FolderInfo>?) {
        folders = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (folders == null)  0 else folders!!.size
    }

    override fun onBindViewHolder(holder: FolderAdapter.FolderViewHolder, position: Int) {
        bindItem(holder, position)
    }

}
