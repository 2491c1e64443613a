package app.gallery3

import app.model.MediaItem

// Tap and long-press on a template or saved design in a grid: its position and the template.
interface TemplateCategoryListener {
    fun onItemClick(position: Int, mediaItem: MediaItem)

    fun onItemLongClick(position: Int, mediaItem: MediaItem)
}
