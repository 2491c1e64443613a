/*
 * Callback the picker adapters call with the clicked item's list entry.
 */
package app.picker;

public interface SelectionListener {
    void onItemSelected(Object selection);
}
