/*
 * Reads the image from the intent data and decodes it scaled down by a power of two. It hands the
 * bitmap to CropView and, on Done, cuts the chosen square out of that decoded bitmap and writes it
 * to the output Uri. CropView keeps the square in bitmap pixels and maps it to the screen through
 * the scale and rectangle that fit() recomputes before each draw and each touch. Failures while
 * loading or saving go through fail(), which finishes the activity with the error code.
 */
package com.lorvaria.videostatusandsms.Cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvaria.videostatusandsms.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image given as the intent data to a square that the user drags over it. Done writes
 * the square as a JPEG to the "output" Uri and returns RESULT_OK with "output" set; Cancel returns
 * RESULT_CANCELED; an image that cannot be read or written returns 404 with the Throwable under
 * "error".
 */
public class CropImageActivity extends Activity {

    /** Result code of a failed crop, as CropImage's callers check it. */
    public static final int RESULT_ERROR = 404;
    /** Longest side the image is decoded at, to keep large photos in memory. */
    private static final int MAX_SIZE = 2048;

    private CropView cropView;
    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropView = (CropView) findViewById(R.id.crop_view);
        // Read once here; saveCrop fails instead of writing when it is null.
        outputUri = getIntent().getParcelableExtra("output");

        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });

        // Any failure to decode, including a missing Uri, ends the activity at once with
        // RESULT_ERROR.
        try {
            cropView.setBitmap(decode(getIntent().getData()));
        } catch (Exception e) {
            fail(e);
        }
    }

    private Bitmap decode(Uri uri) throws IOException {
        if (uri == null) {
            throw new FileNotFoundException("No image to crop");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        options.inSampleSize = 1;
        // Integer division: a 5000-pixel side gives 5000, then 2500, then 1250, so inSampleSize
        // ends at 4. A side of 2048 or less keeps 1.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        // decodeStream returns null rather than throwing when it cannot read the data as an image.
        if (bitmap == null) {
            throw new IOException("Cannot decode image: " + uri);
        }
        return bitmap;
    }

    private void saveCrop() {
        try {
            if (outputUri == null) {
                throw new FileNotFoundException("No output Uri");
            }
            Rect rect = cropView.getCropRect();
            // The square is in the decoded bitmap's pixels, so the JPEG has that subsampled
            // resolution, not the source file's.
            Bitmap cropped = Bitmap.createBitmap(cropView.getBitmap(), rect.left, rect.top, rect.width(), rect.height());
            OutputStream out = getContentResolver().openOutputStream(outputUri);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra("output", outputUri));
            finish();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Throwable error) {
        // Throwable is Serializable, so it travels as a Serializable extra.
        setResult(RESULT_ERROR, new Intent().putExtra("error", error));
        finish();
    }

    /**
     * Draws the bitmap fitted into the view and a square crop frame over it; dragging moves the
     * square, which stays within the image. The square starts centred, 4/5 of the shorter side.
     */
    public static class CropView extends View {

        private Bitmap bitmap;
        /** The crop square in bitmap pixels. */
        private final Rect crop = new Rect();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint shadePaint = new Paint();
        private final RectF shown = new RectF();
        private float scale = 1f;
        private float lastX;
        private float lastY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(4f);
            framePaint.setColor(Color.WHITE);
            shadePaint.setColor(0x88000000);
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            // Integer math: a 1000x600 bitmap gives side 480, left 260 and top 60. Math.max keeps
            // the square at least one pixel wide when 4/5 of the side rounds down to 0.
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 4 / 5;
            int left = (bitmap.getWidth() - side) / 2;
            int top = (bitmap.getHeight() - side) / 2;
            crop.set(left, top, left + Math.max(side, 1), top + Math.max(side, 1));
            invalidate();
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Rect getCropRect() {
            return new Rect(crop);
        }

        /** Moves the square by (dx, dy) bitmap pixels, keeping it inside the image. */
        private void moveBy(int dx, int dy) {
            // Clamps each corner coordinate into 0..(size - side), so a drag past an edge leaves
            // the square flush against it.
            int x = Math.max(0, Math.min(crop.left + dx, bitmap.getWidth() - crop.width()));
            int y = Math.max(0, Math.min(crop.top + dy, bitmap.getHeight() - crop.height()));
            crop.offsetTo(x, y);
            invalidate();
        }

        /** Fits the bitmap into the view: sets the scale and the rectangle it is shown in. */
        private boolean fit() {
            // Until layout the view has no size, so drawing and touches are skipped until there is
            // both a bitmap and a size.
            if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
                return false;
            }
            // The smaller ratio makes the whole bitmap fit, and the image is then centred. For
            // example, a 2000x1000 bitmap in a 1000x1000 view gets scale 0.5 and spans y 250 to
            // 750.
            scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            shown.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (!fit()) {
                return;
            }
            canvas.drawBitmap(bitmap, null, shown, null);

            // Maps the square from bitmap pixels to view pixels with the same scale and offset
            // used to draw the bitmap.
            float l = shown.left + crop.left * scale;
            float t = shown.top + crop.top * scale;
            float r = shown.left + crop.right * scale;
            float b = shown.top + crop.bottom * scale;
            // Four bands shade the image outside the square: full width above and below it, then
            // the left and right strips beside it.
            canvas.drawRect(shown.left, shown.top, shown.right, t, shadePaint);
            canvas.drawRect(shown.left, b, shown.right, shown.bottom, shadePaint);
            canvas.drawRect(shown.left, t, l, b, shadePaint);
            canvas.drawRect(r, t, shown.right, b, shadePaint);
            canvas.drawRect(l, t, r, b, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!fit()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Turns finger movement into whole bitmap pixels. A move under half a bitmap
                    // pixel rounds to zero and leaves lastX and lastY alone, so slow drags add up
                    // instead of being lost.
                    int dx = Math.round((event.getX() - lastX) / scale);
                    int dy = Math.round((event.getY() - lastY) / scale);
                    if (dx != 0 || dy != 0) {
                        moveBy(dx, dy);
                        // Advances the reference point only by the distance applied, carrying the
                        // rounding remainder into the next move.
                        lastX += dx * scale;
                        lastY += dy * scale;
                    }
                    return true;
                // Claiming every action keeps the rest of the gesture coming to this view.
                default:
                    return true;
            }
        }
    }
}
