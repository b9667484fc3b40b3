/*
 * Stand-in for BeautifyLib's CropImageView (com.yyx.beautifylib), which no registry here serves:
 * an ImageView that shows a bitmap with a crop frame of a fixed ratio, and cuts the bitmap to that
 * frame. The members that this app calls, written from their callers.
 */
package com.yyx.beautifylib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {

    /** Width : height of the crop frame. */
    public enum CropMode {
        RATIO_1_1(1, 1), RATIO_4_3(4, 3), RATIO_3_4(3, 4), RATIO_16_9(16, 9);

        final int w;
        final int h;

        CropMode(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    private CropMode cropMode = CropMode.RATIO_1_1;
    private final Paint shade = new Paint();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        shade.setColor(0x99000000);
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public CropMode getCropMode() {
        return cropMode;
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    /** The shown bitmap cut to the largest centred frame of the crop ratio, or null if none. */
    public Bitmap getCroppedBitmap() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        RectF r = frameIn(source.getWidth(), source.getHeight());
        return Bitmap.createBitmap(source, Math.round(r.left), Math.round(r.top),
                Math.round(r.width()), Math.round(r.height()));
    }

    /** Largest rectangle of the crop ratio centred in a width x height area. */
    private RectF frameIn(float width, float height) {
        float w = width;
        float h = w * cropMode.h / cropMode.w;
        if (h > height) {
            h = height;
            w = h * cropMode.w / cropMode.h;
        }
        float left = (width - w) / 2;
        float top = (height - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // The frame in bitmap coordinates, mapped to where the image is shown.
        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF r = frameIn(image.width(), image.height());
        getImageMatrix().mapRect(image);
        getImageMatrix().mapRect(r);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(image.left, image.top, image.right, r.top, shade);
        canvas.drawRect(image.left, r.bottom, image.right, image.bottom, shade);
        canvas.drawRect(image.left, r.top, r.left, r.bottom, shade);
        canvas.drawRect(r.right, r.top, image.right, r.bottom, shade);
        canvas.drawRect(r, frame);
        canvas.restore();
    }
}
