/*
 * Loads the photo at NextActivity.myURI into an image view, follows a finger drag as a rectangle
 * in view coordinates, and on Done maps that rectangle back into the bitmap's pixels to build
 * cropBitmap for SetBackgroundActivity. onTouch writes marked and mirrors it onto the cropRect
 * overlay, and onClick reads it. Both handlers rely on onCreate having decoded bitmap and found
 * cropImage. When the photo can't be read, the screen returns to NextActivity instead.
 */
package garrerel.boyphotoeditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;

import garrerel.boyphotoeditor.NextActivity;
import garrerel.boyphotoeditor.R;
import garrerel.boyphotoeditor.SetBackgroundActivity;

/**
 * Shows the photo at NextActivity.myURI; a drag across it marks the part to keep, and Done hands
 * that part on to SetBackgroundActivity through cropBitmap.
 */
public class CropActivity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {
    /** The cropped photo, read by SetBackgroundActivity. */
    public static Bitmap cropBitmap;
    /**
     * The full decoded photo. onClick crops from it and never changes it.
     */
    private Bitmap bitmap;
    private ImageView cropImage;
    private View cropRect;
    /** The marked rectangle, in the image view's coordinates; empty while nothing is marked. */
    private final RectF marked = new RectF();
    /**
     * The point where the current drag began. Every later event of the drag spans the rectangle
     * from here.
     */
    private float startX, startY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // openInputStream throws for a missing file, and decodeStream returns null for data that
        // is not an image. Both cases reach the null check below, and try-with-resources closes
        // the stream either way.
        try (InputStream in = getContentResolver().openInputStream(NextActivity.myURI)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            Toast.makeText(this, "The photo could not be read", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, NextActivity.class));
            finish();
            // The return stops the rest of onCreate from wiring listeners to a screen that has no
            // bitmap.
            return;
        }
        cropImage = findViewById(R.id.crop_image);
        cropImage.setImageBitmap(bitmap);
        cropImage.setOnTouchListener(this);
        cropRect = findViewById(R.id.crop_rect);
        findViewById(R.id.btnDone).setOnClickListener(this);
    }

    public boolean onTouch(View v, MotionEvent event) {
        // A down clears the mark, so a tap with no move leaves it empty. Every other action, move
        // or up, spans start to current point, and min and max order the corners. A drag from
        // (300, 200) to (100, 50) gives (100, 50, 300, 200).
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
            marked.setEmpty();
        } else {
            marked.set(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
                    Math.max(startX, event.getX()), Math.max(startY, event.getY()));
        }
        // The overlay copies the mark, with its float edges truncated to ints. The cast requires
        // cropRect to sit in a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cropRect.getLayoutParams();
        params.leftMargin = (int) marked.left;
        params.topMargin = (int) marked.top;
        params.width = (int) marked.width();
        params.height = (int) marked.height();
        cropRect.setLayoutParams(params);
        // Returning true consumes the down, so the view keeps sending the moves of the same
        // gesture.
        return true;
    }

    /**
     * Done: the marked rectangle is mapped through the image's matrix to the bitmap's own pixels;
     * with nothing marked on the image the whole photo is kept.
     */
    public void onClick(View v) {
        // The whole photo is the default, replaced only when the mapped mark leaves a non-empty
        // pixel rectangle.
        cropBitmap = bitmap;
        if (!marked.isEmpty()) {
            Matrix toBitmap = new Matrix();
            // The image matrix takes bitmap pixels to view positions, so its inverse takes the
            // mark back to pixels. If a 200 x 100 photo is shown scaled by 2 with no offset, the
            // mark (100, 50, 300, 150) becomes (50, 25, 150, 75), a 100 x 50 crop.
            cropImage.getImageMatrix().invert(toBitmap);
            RectF area = new RectF(marked);
            toBitmap.mapRect(area);
            Rect pixels = new Rect();
            // Clipping to the bitmap keeps createBitmap inside its bounds. A mark that lies wholly
            // outside the photo makes intersect return false, so pixels stays empty and the whole
            // photo is kept.
            if (area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
                area.round(pixels);
            }
            // A mark that rounds to zero width or height also keeps the whole photo.
            if (!pixels.isEmpty()) {
                cropBitmap = Bitmap.createBitmap(bitmap, pixels.left, pixels.top, pixels.width(), pixels.height());
            }
        }
        startActivity(new Intent(this, SetBackgroundActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen. The picker is then started again, so back leads to
        // NextActivity rather than to whatever sits below in the task.
        super.onBackPressed();
        startActivity(new Intent(this, NextActivity.class));
        finish();
    }
}
