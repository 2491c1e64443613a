/*
 * Shows video Uris as square tiles in a RecyclerView and sends taps and long presses to an
 * ItemActionListener together with the list size. Holders use the video_folder_item layout and are
 * sized to thumbSize in init. bindItem converts each Uri to a file path and gives it to Glide for
 * the tile image. updateList replaces the videos list and redraws every row.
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

class VideoFolderAdapter(
    var videos: ArrayList<Uri>?,
    private val context: Context,
    var iCallBack: ItemActionListener
) :
    RecyclerView.Adapter<VideoFolderAdapter.VideoFolderViewHolder>() {

    /**
     * For example, a first getScreenSize value of 1080 gives 540-pixel square tiles. Odd values
     * round down.
     */
    var thumbSize = MediaHelper.getInstance().getScreenSize(context)[0]/2

    fun bindItem(holder: VideoFolderViewHolder, i: Int) {
        // A null list gives zero rows in getItemCount.
        if (videos == null) {
            Glide.with(context).load("").centerCrop()
                .into(holder.thumb)
        } else {
            var videoPath: String? = null
            try {
                // Glide receives the video's file path and decodes the tile image from that file.
                // If the lookup throws, the trace is printed and the path stays null.
                videoPath =
                    MediaHelper.getInstance().getPathFromUri(context, videos!![i])
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Glide.with(context)
                .load(videoPath)
                .skipMemoryCache(true)
                .error(R.drawable.ic_loaderror)
                .into(holder.thumb)
        }
        // The bound position is kept in the tag and read back by both listeners to choose which
        // Uri to report.
        holder.container.tag = i
        holder.container.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                iCallBack.onItemClick(
                    videos!![v.tag as Int],
                    videos!!.size
                )
            }
        })
        holder.container.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                iCallBack.onItemLongClick(
                    videos!![v.tag as Int],
                    videos!!.size
                )
                // Returning true marks the long press as handled.
                return true
            }
        })
    }

    inner class VideoFolderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val thumb: ImageView = itemView.findViewById(R.id.ivFolderThumb)!!
        val container: RelativeLayout = itemView.findViewById(R.id.parent)!!

        init {
            container.layoutParams.width = thumbSize
            container.layoutParams.height = thumbSize
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoFolderViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.video_folder_item,
            parent, false
        )
        return VideoFolderViewHolder(v)
    }

    fun updateList(list: ArrayList<Uri>?) {
        videos = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (videos == null) 0 else videos!!.size
    }

    override fun onBindViewHolder(holder: VideoFolderViewHolder, position: Int) {
        bindItem(holder, position)
    }

}
