/*
 * Carries the settings for a native ad request as an immutable value built through its nested
 * Builder. Each Builder setter changes one or two fields and returns the builder for chaining.
 * build copies the builder's current values into the final fields through the Builder's static
 * accessors, so changes made to the builder afterwards do not reach options already built.
 * videoOptions is kept only as a reference and stays null unless it is set.
 */
package app.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions
{

  private final boolean requestMultipleImages;

  private final int adChoicesPlacement;

  private final int mediaAspectRatio;

  private final VideoOptions videoOptions;

  private final boolean startMuted;
  private final boolean returnUrlsForImageAssets;

  private final boolean customMuteEnabled;
  private final int imageScale;

  /**
   * Package-private, so code outside this package obtains an instance only through Builder.build.
   */
  NativeAdOptions(Builder builder, Object o)
  {
    this.requestMultipleImages = Builder.getRequestMultipleImages(builder);
    this.adChoicesPlacement = Builder.getAdChoicesPlacement(builder);
    this.startMuted = Builder.getStartMuted(builder);
    this.mediaAspectRatio = Builder.getMediaAspectRatio(builder);
    this.videoOptions = Builder.getVideoOptions(builder);
    this.returnUrlsForImageAssets = Builder.isReturnUrlsForImageAssets(builder);
    this.customMuteEnabled = Builder.isCustomMuteEnabled(builder);
    this.imageScale = Builder.getImageScale(builder);
  }

  /**
   * 获取广告视频资源高宽比例
   */
  public int getMediaAspectRatio()
  {
    return mediaAspectRatio;
  }

  /**
   * 获取AdLogo位置
   */
  public int getAdChoicesPlacement()
  {
    return adChoicesPlacement;
  }

  /**
   * 获取视频开关属性设置对象。
   */
  public VideoOptions getVideoOptions()
  {
    return videoOptions;
  }

  /**
   * 获取广告视频开启静音
   */
  public boolean isStartMuted()
  {
    return startMuted;
  }

  /**
   * 获取广告是否开启多图模式
   */
  public boolean isRequestMultipleImages()
  {
    return requestMultipleImages;
  }

  public final int getImageScale()
  {
    return imageScale;
  }

  public final boolean isCustomMuteEnabled()
  {
    return customMuteEnabled;
  }

  public final boolean isReturnUrlsForImageAssets()
  {
    return returnUrlsForImageAssets;
  }

  public static final class Builder
  {
    private VideoOptions videoOptions;

    /**
     * Defaults when no setter is called: a single image, ad choices placement 0, not muted, media
     * aspect ratio 1, image objects rather than URLs, custom mute off and image scale 0.
     */
    private boolean requestMultipleImages = false;

    private int adChoicesPlacement = 0;

    private boolean startMuted = false;

    private int mediaAspectRatio = 1;

    private boolean returnUrlsForImageAssets = false;

    private boolean customMuteEnabled = false;
    private int imageScale = 0;

    /**
     * 构建NativeAdOptions对象
     */
    public NativeAdOptions build()
    {
      // Each call makes a new instance from the builder's current state, so one builder can
      // produce several instances with different settings.
      return new NativeAdOptions(this, null);
    }

    /**
     * These static readers are what the NativeAdOptions constructor uses to copy each builder
     * field.
     */
    static boolean getRequestMultipleImages(Builder builder)
    {
      return builder.requestMultipleImages;
    }

    static int getAdChoicesPlacement(Builder builder)
    {
      return builder.adChoicesPlacement;
    }

    static boolean getStartMuted(Builder builder)
    {
      return builder.startMuted;
    }

    static int getMediaAspectRatio(Builder builder)
    {
      return builder.mediaAspectRatio;
    }

    static VideoOptions getVideoOptions(Builder builder)
    {
      return builder.videoOptions;
    }

    static boolean isReturnUrlsForImageAssets(Builder builder)
    {
      return builder.returnUrlsForImageAssets;
    }

    static boolean isCustomMuteEnabled(Builder builder)
    {
      return builder.customMuteEnabled;
    }

    static int getImageScale(Builder builder)
    {
      return builder.imageScale;
    }

    /**
     * The value is stored without any range check.
     */
    public Builder setAdChoicesPlacement(int adChoicesPlacement)
    {
      this.adChoicesPlacement = adChoicesPlacement;
      return this;
    }

    /**
     * 设置视频开始播放前是否静音
     */
    public Builder setStartMuted(boolean startMuted)
    {
      this.startMuted = startMuted;
      return this;
    }

    /**
     * 设置广告返回媒体资源的宽高比例
     */
    public Builder setMediaAspectRatio(int mediaAspectRatio)
    {
      this.mediaAspectRatio = mediaAspectRatio;
      return this;
    }

    /**
     * 设置视频属性设置对象
     */
    public Builder setVideoOptions(VideoOptions videoOptions)
    {
      this.videoOptions = videoOptions;
      return this;
    }

    /**
     * 设置请求返回的是图像资源链接还是图像对象
     */
    public Builder setReturnUrlsForImageAssets(boolean returnUrlsForImageAssets)
    {
      this.returnUrlsForImageAssets = returnUrlsForImageAssets;
      return this;
    }

    /**
     * 设置是否支持拉取多张图片
     */
    public Builder setRequestMultipleImages(boolean requestMultipleImages)
    {
      this.requestMultipleImages = requestMultipleImages;
      return this;
    }

    /**
     * Both values are set together, so changing only one of them means passing the other's current
     * value again.
     */
    public final Builder setImageScaleAndMute(int imageScale, boolean customMuteEnabled)
    {
      this.customMuteEnabled = customMuteEnabled;
      this.imageScale = imageScale;
      return this;
    }
  }
}
