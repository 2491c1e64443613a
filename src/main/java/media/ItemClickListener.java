package media;

/** Tells which item of a list was tapped. */
public interface ItemClickListener {
    /**
     * pos is the index of the tapped item in that list.
     */
    void onItemClick(int pos);
}
