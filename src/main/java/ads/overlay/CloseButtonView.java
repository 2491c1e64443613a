/*
 * Builds an ad overlay's close button: a FrameLayout around an ImageButton whose image, padding,
 * size and optional fade-in come from client flags and the given CloseButtonParams. Clicks on the
 * frame and on the button both go to one CloseButtonListener. The style flag picks either a fixed
 * system image or a white or black drawable from the ads resource provider, and any failure falls
 * back to the fixed image. The fade-in duration flag also decides whether hiding the button has to
 * stop an animation.
 */
package ads.overlay;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import client.ClientComponents;
import client.ClientFlags;

import com.google.android.gms.internal.ads.gf0;
import com.google.android.gms.internal.ads.hr;
import com.google.android.gms.internal.ads.pr;
import com.google.android.gms.internal.ads.ze0;

import platform.PlatformSupport;
import resources.AdDrawables;
import runtime.AdsRuntime;

public final class CloseButtonView extends FrameLayout implements View.OnClickListener {
   private final ImageButton closeButton;
   private final CloseButtonListener listener;

   public CloseButtonView(Context context, CloseButtonParams params, CloseButtonListener listener) {
      super(context);
      this.listener = listener;
      // The frame and the inner button share this listener, so a tap anywhere in the frame reaches
      // onClick.
      this.setOnClickListener(this);
      this.closeButton = new ImageButton(context);
      this.applyCloseButtonImage();
      // A colour of 0 has zero alpha, so only the image is drawn.
      this.closeButton.setBackgroundColor(0);
      this.closeButton.setOnClickListener(this);
      ClientComponents.getScreenUtil();
      // Each padding value from params goes through ze0.B with the context, and top padding is
      // always 0. The getScreenUtil results are not used.
      int left = ze0.B(context, params.paddingLeft);
      ClientComponents.getScreenUtil();
      int top = ze0.B(context, 0);
      ClientComponents.getScreenUtil();
      int right = ze0.B(context, params.paddingRight);
      ClientComponents.getScreenUtil();
      this.closeButton.setPadding(left, top, right, ze0.B(context, params.paddingBottom));
      this.closeButton.setContentDescription("Interstitial close button");
      ClientComponents.getScreenUtil();
      // The layout box is buttonSize plus left and right padding wide, and buttonSize plus bottom
      // padding tall. For example, size 32 with each padding 4 gives 40 by 36 before ze0.B is
      // applied.
      int width = ze0.B(context, params.paddingLeft + (params.buttonSize + params.paddingRight));
      ClientComponents.getScreenUtil();
      int height = ze0.B(context, params.buttonSize + params.paddingBottom);
      this.addView(this.closeButton, new FrameLayout.LayoutParams(width, height, 17));
      hr flag = pr.Z0;
      long fadeInDuration = ((Long) ClientFlags.getStore().b(flag)).longValue();
      // A duration of 0 or less means no fade-in, so the constructor ends with the button at full
      // alpha.
      if(fadeInDuration <= 0) {
         return;
      }

      Animator.AnimatorListener fadeInListener = null;
      flag = pr.a1;
      // The FadeInListener is attached only when this flag is true; otherwise the animation runs
      // without a listener.
      if(((Boolean) ClientFlags.getStore().b(flag)).booleanValue()) {
         fadeInListener = new FadeInListener(this);
      }

      // Alpha starts at 0 so the button fades in over the flag's duration in milliseconds.
      this.closeButton.setAlpha(0f);
      this.closeButton.animate().alpha(1f).setDuration(fadeInDuration).setListener(fadeInListener);
   }

   /**
    * Package-level static accessor for the inner button.
    */
   static ImageButton getCloseButton(CloseButtonView view) {
      return view.closeButton;
   }

   private final void applyCloseButtonImage() {
      String style = (String) ClientFlags.getStore().b(pr.Y0);
      // The fixed image is used when the platform check fails or the style is empty or "default".
      // After that, only "white" and "black" load a drawable; any other style leaves drawable null
      // and also ends with the fixed image.
      if(!PlatformSupport.isSupported() || (TextUtils.isEmpty(style)) || ("default".equals(style))) {
         this.closeButton.setImageResource(17301527);
         return;
      }

      Resources resources = AdsRuntime.getResourceProvider().d();
      // The fixed image is also used when no Resources are available.
      if(resources == null) {
         this.closeButton.setImageResource(17301527);
         return;
      }

      Drawable drawable = null;
      try {
         if("white".equals(style)) {
            drawable = resources.getDrawable(AdDrawables.admob_close_button_white_circle_black_cross);
         }
         else if("black".equals(style)) {
            drawable = resources.getDrawable(AdDrawables.admob_close_button_black_circle_white_cross);
         }
      }
      catch(Resources.NotFoundException e) {
        gf0.b("Close button resource not found, falling back to default.");
      }

      ImageButton button = this.closeButton;
      if(drawable == null) {
         button.setImageResource(17301527);
         return;
      }

      button.setImageDrawable(drawable);
      // CENTER scaling draws the custom drawable unscaled in the middle of the padded button.
      this.closeButton.setScaleType(ImageView.ScaleType.CENTER);
   }

   @Override
   public final void onClick(View view) {
      // Copied to a local before the null check; with no listener, a click does nothing.
      CloseButtonListener currentListener = this.listener;
      if(currentListener != null) {
         currentListener.onCloseButtonClicked();
      }
   }

   public final void setCloseButtonVisible(boolean hidden) {
      // With true, the button gets visibility 8. When the fade-in flag is positive, its animation
      // is also cancelled and cleared, since only then did the constructor start one. With false,
      // the button just gets visibility 0.
      if(hidden) {
         this.closeButton.setVisibility(8);
         hr flag = pr.Z0;
         if(((Long) ClientFlags.getStore().b(flag)).longValue() <= 0) {
            return;
         }

         this.closeButton.animate().cancel();
         this.closeButton.clearAnimation();
         return;
      }

      this.closeButton.setVisibility(0);
   }
}
