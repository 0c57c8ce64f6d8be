package app.ui.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Objects;

import app.image.ImageLoader.DualImageCallback;

/**
 * Applies a loaded bitmap only while the views' tags still equal the requested URL. A recycled
 * view re-bound to another URL is left untouched.
 */
public final class IconLoadCallback implements DualImageCallback {
   public final String tag;
   public final ImageView iconView;
   public final ImageView maskView;
   public final boolean hideMaskOnLoad;

   @Override
   public void onLoaded(Bitmap bitmap) {
      // Only apply the bitmap if the views still belong to the requested URL
      if (Objects.equals(this.tag, this.iconView.getTag())) {
         this.iconView.setImageBitmap(bitmap);
         this.iconView.setVisibility(View.VISIBLE);
         if (Objects.equals(this.tag, this.maskView.getTag())) {
            this.maskView.setVisibility(this.hideMaskOnLoad ? View.GONE : View.VISIBLE);
         }

      }
   }

   @Override
   public void onFailed(Bitmap bitmap) {
      // Failure hides the icon only if the view still belongs to the requested URL
      if (Objects.equals(this.tag, this.iconView.getTag())) {
         this.iconView.setVisibility(View.GONE);
         this.iconView.setImageBitmap(null);
      }
   }

   public IconLoadCallback(String tag, ImageView iconView, ImageView maskView, boolean hideMaskOnLoad) {
      this.tag = tag;
      this.iconView = iconView;
      this.maskView = maskView;
      this.hideMaskOnLoad = hideMaskOnLoad;
   }
}
