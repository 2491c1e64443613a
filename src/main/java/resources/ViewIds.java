/*
 * Mirrors view ids from the app's R.id class as constants of the same names, for code that finds
 * views through this class rather than through R. Each value is the generated id itself, so a view
 * found with one of these constants is the same view R.id would find.
 */
package resources;

import com.ZALVATO.VideoWatermark.R;

public abstract class ViewIds {
    /**
     * Because each field reads R.id directly, an id removed from the layouts must also be removed
     * here or this class will not compile.
     */
    public static final int header_rel = R.id.header_rel;
    public static final int header_text = R.id.header_text;
    public static final int headertext = R.id.headertext;
    public static final int img_close = R.id.img_close;
    public static final int img_proversion = R.id.img_proversion;
    public static final int ivAdClose = R.id.ivAdClose;
    public static final int ivAdImage = R.id.ivAdImage;
    public static final int ivDownloadd = R.id.ivDownloadd;
    public static final int ivImage = R.id.ivImage;
    public static final int ivLoader = R.id.ivLoader;
    public static final int lay_progressBar = R.id.lay_progressBar;
    public static final int msg = R.id.msg;
    public static final int no = R.id.no;
    public static final int no_thanks = R.id.no_thanks;
    public static final int noImage = R.id.noImage;
    public static final int premiumViewContainer = R.id.premiumViewContainer;
    public static final int progressBar = R.id.progressBar;
    public static final int progressBarDownload = R.id.progressBarDownload;
    public static final int recyclerView = R.id.recyclerView;
    public static final int remove_watermark_msg = R.id.remove_watermark_msg;
    public static final int rippleView = R.id.rippleView;
    public static final int txt_edit = R.id.txt_edit;
    public static final int txt_mask = R.id.txt_mask;
    public static final int txt_use = R.id.txt_use;
    public static final int watch_ad = R.id.watch_ad;
    public static final int yes = R.id.yes;
}
