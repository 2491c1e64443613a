/*
 * Holds R.id view ids of the app's main screens under their R names: rating images and texts,
 * progress layouts, toolbar buttons, menu entries, video and image views. Each constant is read
 * from R.id, so it matches the id the build generates for that name.
 */
package com.ZALVATO.VideoWatermark;

import com.ZALVATO.VideoWatermark.R;

public abstract class ViewIds {
    public static final int adView = R.id.adView;
    /**
     * Three rating choices, bad, good and excellent, each with an image id and a text id.
     */
    public static final int badImage = R.id.badImage;
    public static final int badText = R.id.badText;
    public static final int btn_back = R.id.btn_back;
    public static final int btn_premium = R.id.btn_premium;
    public static final int excellentImage = R.id.excellentImage;
    public static final int excellentText = R.id.excellentText;
    public static final int fabDone = R.id.fabDone;
    public static final int goodImage = R.id.goodImage;
    public static final int goodText = R.id.goodText;
    public static final int imageView = R.id.imageView;
    public static final int information1 = R.id.information1;
    public static final int information2 = R.id.information2;
    public static final int lay_bottom = R.id.lay_bottom;
    public static final int lay_changeDetails = R.id.lay_changeDetails;
    /**
     * Separate progress layouts and bars for image and video work.
     */
    public static final int lay_progress_image = R.id.lay_progress_image;
    public static final int lay_progress_video = R.id.lay_progress_video;
    /**
     * Menu entries for creating a watermark, the user's creations, and watermarking an image or a
     * video.
     */
    public static final int mCreateWatermark = R.id.mCreateWatermark;
    public static final int mMyCreation = R.id.mMyCreation;
    public static final int moreAppsLayout = R.id.moreAppsLayout;
    public static final int mRecycleView = R.id.mRecycleView;
    public static final int mWatermarkOnImage = R.id.mWatermarkOnImage;
    public static final int mWatermarkOnVideo = R.id.mWatermarkOnVideo;
    public static final int pBar = R.id.pBar;
    public static final int pBarVideo = R.id.pBarVideo;
    public static final int rateClick = R.id.rateClick;
    public static final int rateimage = R.id.rateimage;
    public static final int rateText = R.id.rateText;
    public static final int subLayout = R.id.subLayout;
    /**
     * Cancel texts, one for image work and one for video work.
     */
    public static final int tvCancelProcess = R.id.tvCancelProcess;
    public static final int tvCancelVideoProcess = R.id.tvCancelVideoProcess;
    public static final int tvImage = R.id.tvImage;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvVideo = R.id.tvVideo;
    /**
     * Privacy and version text ids.
     */
    public static final int txt_privacy = R.id.txt_privacy;
    public static final int txt_Version = R.id.txt_Version;
    public static final int videoView = R.id.videoView;
}
