/*
 * Re-exports generated view ids under the same names as their R.id fields, listed alphabetically,
 * so code in app.color can refer to them through this class. A view id renamed in a layout XML
 * must be renamed here too, or the build fails at the stale reference.
 */
package app.color;

import com.ZALVATO.VideoWatermark.R;

public abstract class ViewIds {
    /**
     * The values are assigned by the resource compiler at build time and can differ between
     * builds, so they must never be persisted or compared with stored numbers.
     */
    public static final int adlayout = R.id.adlayout;
    public static final int bottomLayout = R.id.bottomLayout;
    public static final int cancel = R.id.cancel;
    public static final int childLayout = R.id.childLayout;
    public static final int etDuration = R.id.etDuration;
    public static final int ivAnimation = R.id.ivAnimation;
    public static final int ivBack = R.id.ivBack;
    public static final int ivDone = R.id.ivDone;
    public static final int ivIcon = R.id.ivIcon;
    public static final int ivMute = R.id.ivMute;
    public static final int lay_Native = R.id.lay_Native;
    public static final int llayoutControls = R.id.llayoutControls;
    public static final int llayoutOverlayEdit = R.id.llayoutOverlayEdit;
    public static final int parentLayout = R.id.parentLayout;
    public static final int playerView = R.id.playerView;
    public static final int progressBar = R.id.progressBar;
    public static final int spinnerAnim = R.id.spinnerAnim;
    public static final int stickerView = R.id.stickerView;
    public static final int textAnimName = R.id.textAnimName;
    public static final int tvDuration = R.id.tvDuration;
    public static final int tvOverlayControls = R.id.tvOverlayControls;
    public static final int tvOverlayEdit = R.id.tvOverlayEdit;
    public static final int tvOverlayPreview = R.id.tvOverlayPreview;
    public static final int tvUpdateProgress = R.id.tvUpdateProgress;
    public static final int tvVideoCurrentTime = R.id.tvVideoCurrentTime;
    public static final int tvVideoTime = R.id.tvVideoTime;
    public static final int yes = R.id.yes;
}
