/*
 * Draws the image clipped to a circle. onDraw first lets the ordinary image view render into an
 * off-screen bitmap the size of the whole view. That bitmap becomes the shader of the shared
 * paint, and one circle is painted, centred in the padded content area. With no drawable, or no
 * room left inside the padding, the plain rectangular drawing runs instead.
 */
package com.lanrarix.controles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that draws its image cropped to the largest circle that fits the view (the profile
 * picture in the navigation header, loaded by Picasso).
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Kept across draws; every onDraw replaces its shader with one built from that draw's bitmap.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The image is drawn as the view would draw it, then only the circle of it is painted.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // The bitmap covers the whole view, padding included, so its pixels sit at the same
        // coordinates as on the real canvas and the shader needs no matrix.
        super.onDraw(new Canvas(bitmap));
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For a 200 by 120 content area the radius is 60, so the circle touches the top and bottom
        // and the sides stay empty.
        float radius = Math.min(width, height) / 2f;
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, paint);
    }
}
