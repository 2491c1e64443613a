/*
 * Shows a grid of image Uris as square tiles using the image_folder_itemm layout, and reports taps
 * and long presses to an ItemActionListener with the Uri and the list size. Holders take their
 * size from thumbSize as they are built. bindItem loads each thumbnail through a path from
 * MediaHelper. The items list is shared by counting, binding and clicks, and is replaced through
 * updateList, which triggers a full redraw.
 */
package adapters

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.gallery3.ItemActionListener
import app.gallery3.MediaHelper
import com.ZALVATO.VideoWatermark.R
import com.bumptech.glide.Glide
import java.util.ArrayList

class ImageFolderItemAdapter(
    var items: ArrayList<Uri>?,
    private val context: Context,
    var iCallBack: ItemActionListener
) :
    RecyclerView.Adapter<ImageFolderItemAdapter.ImageFolderItemViewHolder>() {
    /**
     * Tile size: half the first value from getScreenSize, with the remainder dropped (1440 gives
     * 720). It is set once per adapter.
     */
    var thumbSize = MediaHelper.getInstance().getScreenSize(context)[0]/2
    fun bindItem(holder: ImageFolderItemViewHolder, i: Int) {
        if (items == null) {
            Glide.with(context).load("").centerCrop()
                .into(holder.thumb)
        } else {
            var imagePath: String? = null
            try {
                // If getPathFromUri throws, the stack trace is printed and Glide gets a null path.
                // The error drawable covers a failed load.
                imagePath = MediaHelper.getInstance().getPathFromUri(context, items!![i])
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Glide.with(context)
                .load(imagePath)
                .skipMemoryCache(true)
                .error(R.drawable.ic_loaderror)
                .into(holder.thumb)
        }
        // Listeners read the position from the tag at click time, so each one looks up the Uri in
        // whatever list items holds then.
        holder.container.tag = i
        holder.container.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                iCallBack.onItemClick(
                    items!![v.tag as Int],
                    items!!.size
                )
            }
        })
        holder.container.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                iCallBack.onItemLongClick(
                    items!![v.tag as Int],
                    items!!.size
                )
                // Consumes the long press, so it does not also count as a tap.
                return true
            }
        })
    }

    inner class ImageFolderItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val thumb: ImageView = itemView.findViewById(R.id.ivFolderThumb)!!
        val container: RelativeLayout = itemView.findViewById(R.id.parent)!!

        init {
            container.layoutParams.width = thumbSize
            container.layoutParams.height = thumbSize
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageFolderItemViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.image_folder_itemm,
            parent, false
        )
        return ImageFolderItemViewHolder(v)
    }

    fun updateList(list: ArrayList<Uri>?) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: ImageFolderItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

}
