/*
 * Picasso transformation that crops a bitmap to its centred square, then paints that square
 * through a clamped shader as a filled circle on a new bitmap of the same side.
 */
package app.cartao.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleCropTransform implements Transformation {

   @Override
   public String key() {
      // Picasso includes this key in the cache key of the transformed image, separating it from
      // untransformed copies.
      return "circle";
   }

   @Override
   public Bitmap transform(Bitmap source){
      int size = Math.min(source.getWidth(), source.getHeight());

      // The square is taken from the centre: a 300x200 source keeps columns 50..249.
      int x = (source.getWidth() - size) / 2;
      int y = (source.getHeight() - size) / 2;

      Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
      // The source is recycled here only when a new square was cut; otherwise it is the square
      // itself and is recycled after drawing.
      if (squaredBitmap != source) {
         source.recycle();
      }

      Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

      Canvas canvas = new Canvas(bitmap);
      Paint paint = new Paint();
      BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      paint.setShader(shader);
      paint.setAntiAlias(true);

      float r = size / 2f;
      canvas.drawCircle(r, r, r, paint);

      squaredBitmap.recycle();
      return bitmap;
   }
}
