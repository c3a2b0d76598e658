/*
 * Singleton facade over Glide. Each loadImg variant builds a request for the given URL or path and
 * binds it to the view. Some variants first set placeholder and error drawables, a fixed size or a
 * scale mode. The circle variant adds a transformation that crops to a centred square and draws it
 * as a circle over a white disc. A nested holder class creates the single instance on the first
 * getInstance call.
 */
package com.renvenix.golo3.six.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Description: 图片加载 <br/>
 * <p>
 * Loads pictures (URLs or local paths) into image views through Glide.
 * </p>
 */
public class ImageLoader {

    /**
     * Holder idiom: the JVM creates imageLoader when Instance is first used, which is thread-safe
     * without locking.
     */
    private static class Instance {
        static ImageLoader imageLoader = new ImageLoader();
    }

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return Instance.imageLoader;
    }

    public void loadImg(String url, ImageView imageView, Context context) {
        Glide.with(context).load(url).into(imageView);
    }

    public void loadImg(String url, ImageView imageView, Context context, int width, int height) {
        // override fixes the decoded size in pixels regardless of the view's own size.
        Glide.with(context).load(url).override(width, height).into(imageView);
    }

    public void loadImg(String url, ImageView imageView, int placeholder, int error, Context context) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    public void loadImg(String url, ImageView imageView, int placeholder, int error, Context context, int width,
                        int height) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).override(width, height)
                .into(imageView);
    }

    /**
     * fitCenter scales the whole picture to fit inside the view; the centerCrop variant below
     * fills the view and cuts off the overflow.
     */
    public void loadImgFitCenter(String url, ImageView imageView, Context context) {
        Glide.with(context).load(url).fitCenter().into(imageView);
    }

    public void loadImgForCenterCrop(String url, ImageView imageView, int placeholder, int error,
                                     Context context) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).centerCrop().into(imageView);
    }

    /**
     * 圆形图片 with a white ring of borderWidth pixels around it.
     */
    public void loadImgCicle(String url, int placeholder, int error, ImageView imageView, Context context,
                             int borderWidth) {
        Glide.with(context).load(url).placeholder(placeholder).error(error)
                .transform(new CircleTransform(context, borderWidth)).into(imageView);
    }

    /**
     * 动图 from a resource.
     */
    public void loadGif(Context context, int resId, ImageView imageView) {
        // Takes a resource id instead of a URL; the request has no placeholder, error drawable or
        // size.
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Crops a picture to a circle.
     */
    static class CircleTransform extends BitmapTransformation {
        private final int borderWidth;

        CircleTransform(Context context, int borderWidth) {
            super(context);
            this.borderWidth = borderWidth;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // For a 300×200 bitmap, size is 200, x is 50 and y is 0, so the middle 200×200 square
            // is kept.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            // Reuses a pooled bitmap of the target size when there is one, and otherwise allocates
            // a new one.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            float r = size / 2f;
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setColor(0xFFFFFFFF);
            // A full-radius white disc is painted first; the picture circle drawn over it is
            // borderWidth pixels smaller, which leaves the white ring.
            canvas.drawCircle(r, r, r, border);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLAMP repeats edge pixels, but the circle stays inside the square, so nothing
            // outside it is sampled.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // Math.max keeps the radius from going negative: size 20 with border 15 gives r 10 and
            // radius 0, so only the white disc shows.
            canvas.drawCircle(r, r, Math.max(r - borderWidth, 0), paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id as a cache key, so including borderWidth keeps results made with
            // different border widths apart.
            return "ImageLoader.CircleTransform(" + borderWidth + ")";
        }
    }
}
