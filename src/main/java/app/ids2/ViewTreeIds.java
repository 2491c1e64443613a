/*
 * Exposes the view_tree_lifecycle_owner resource id as a static constant copied from R.
 */
package app.ids2;

import com.ZALVATO.VideoWatermark.R;

public abstract class ViewTreeIds
{
  public static final int view_tree_lifecycle_owner;

  static {
    view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;
  }
}
