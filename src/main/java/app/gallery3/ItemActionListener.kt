package app.gallery3

// Tap and long-press on a "My creations" item: the item (a folder or a file Uri) and the size of the list it is in.
interface ItemActionListener {
    fun onItemClick(key: Any, value: Any)

    fun onItemLongClick(key: Any, value: Any)
}
