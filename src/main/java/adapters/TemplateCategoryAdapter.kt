/*
 * Shows template thumbnails as square tiles in a RecyclerView and reports taps and long presses to
 * an optional TemplateCategoryListener. bindItem sizes each tile from the screen width on every
 * bind. It loads the thumbnail either from a drawable resource, chosen by the file path's prefix,
 * or from the path itself. Listeners added with setListener after binding are still used, because
 * the click handlers read the listener field only when they fire.
 */
package adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.gallery3.TemplateCategoryListener
import app.model.MediaItem
import app.resource.ScreenHelper
import com.ZALVATO.VideoWatermark.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.util.ArrayList

class TemplateCategoryAdapter(
    private val context: Activity,
    private val templateInfoArrayList: ArrayList<MediaItem>
) : RecyclerView.Adapter<TemplateCategoryAdapter.TemplateViewHolder>() {
    private var listener: TemplateCategoryListener? = null

    fun bindItem(viewHolder: TemplateViewHolder, position: Int) {
        val templateInfo = templateInfoArrayList.get(position)
        // Half of getScreenWidth with integer division, so a 1080-pixel width gives 540-pixel
        // square tiles. It is recomputed on each bind.
        val h = ScreenHelper().getScreenWidth(context)/2

        viewHolder.container.layoutParams.width = h
        viewHolder.container.layoutParams.height = h

        val thumbName: String = templateInfo.getFilePath()
        // names starting with "lc_" refer to bundled drawable resources
        if(thumbName.startsWith("lc_")){
            // getIdentifier finds the drawable whose name equals the file path in this app's
            // package. It returns 0 when no such drawable exists.
            val resId: Int= context.resources.getIdentifier(
                templateInfo.getFilePath(), "drawable",
                context.getPackageName()
            )

            // DiskCacheStrategy.NONE makes Glide skip its disk cache for these thumbnails, in both
            // branches.
            Glide.with(context)
                .load(resId)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(viewHolder.thumb)
        }else{
            Glide.with(context)
                .load(templateInfo.getFilePath())
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(viewHolder.thumb)



        }


        // The click handlers capture position and templateInfo from this bind rather than reading
        // the tag. The position is not updated unless the row is rebound.
        viewHolder.view.tag = position
        viewHolder.view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                listener?.onItemClick(position, templateInfo)
            }
        })
        viewHolder.view.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View): Boolean {
                listener?.onItemLongClick(position, templateInfo)
                // Returning false leaves the long press unconsumed, so the tap can also reach the
                // click listener when the finger lifts.
                return false
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val holder =
            TemplateViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.template_cat_adapter, parent, false)
            )
        // Because getItemViewType returns the position, each row gets its own view type, and this
        // sets the view's id to that number.
        holder.view.id = viewType
        // Removes focus from the RecyclerView each time a holder is created.
        parent.isFocusable = false
        parent.isFocusableInTouchMode = false
        return holder
    }

    fun setListener(listener: TemplateCategoryListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return templateInfoArrayList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        bindItem(holder, position)
    }

    class TemplateViewHolder
        (val view: View) : RecyclerView.ViewHolder(view) {
        val thumb: ImageView
        val container: LinearLayout

        init {
            thumb = view.findViewById<ImageView>(R.id.iv_sticker)!!
            container = view.findViewById<LinearLayout>(R.id.ll_sticker)!!

        }
    }
}
