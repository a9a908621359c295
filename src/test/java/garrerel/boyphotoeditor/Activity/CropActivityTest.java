/*
 * Robolectric tests that drive CropActivity from a real FileProvider uri written in @Before: a
 * drag then Done crops the mapped part, Done with no drag keeps the whole photo, and an unreadable
 * uri sends the user back to the picker. Each test builds the activity through setup, so onCreate
 * reads NextActivity.myURI as it is set at that moment. cropBitmap is static, so each test checks
 * it right after its own Done.
 */
package garrerel.boyphotoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import garrerel.boyphotoeditor.NextActivity;
import garrerel.boyphotoeditor.R;
import garrerel.boyphotoeditor.SetBackgroundActivity;
import garrerel.boyphotoeditor.TestStorage;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /** A 200 x 100 photo where the camera would have put it, behind the app's FileProvider. */
    @Before
    public void writePhoto() throws Exception {
        TestStorage.forgetFileProviderRoots();
        File file = new File(Environment.getExternalStorageDirectory(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 200 x 100 PNG, since only the photo's size matters to the crop checks.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NextActivity.myURI = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
                "garrerel.boyphotoeditor.fileprovider", file);
    }

    private static void touch(View view, int action, float x, float y) {
        // dispatchTouchEvent hands the event to CropActivity's OnTouchListener. Down time, event
        // time and meta state are all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void assertEditorOpened(CropActivity crop) {
        assertEquals(SetBackgroundActivity.class.getName(),
                shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void dragAndDoneCropsTheMarkedPartOfThePhoto() {
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        ImageView image = crop.findViewById(R.id.crop_image);
        // The middle of the photo, where the screen shows it (scaled up to fit the view).
        RectF part = new RectF(50, 25, 150, 75);
        // Maps the photo's middle through the same image matrix the activity inverts, so the
        // expected screen rectangle follows whatever scale and offset the view applied.
        image.getImageMatrix().mapRect(part);

        // Dragging from bottom-right to top-left checks that onTouch orders the corners with min
        // and max.
        touch(image, MotionEvent.ACTION_DOWN, part.right, part.bottom);
        touch(image, MotionEvent.ACTION_MOVE, part.left, part.top);
        // Idling lets the new layout params be laid out before the overlay's width and left are
        // read.
        ShadowLooper.idleMainLooper();
        View mark = crop.findViewById(R.id.crop_rect);
        // A delta of 1 allows for onTouch truncating where Math.round rounds.
        assertEquals(Math.round(part.width()), mark.getWidth(), 1);
        assertEquals(Math.round(part.left), mark.getLeft(), 1);

        crop.findViewById(R.id.btnDone).performClick();
        // 100 x 50 is the span from (50, 25) to (150, 75) in the photo's own pixels.
        assertEquals(100, CropActivity.cropBitmap.getWidth());
        assertEquals(50, CropActivity.cropBitmap.getHeight());
        assertEditorOpened(crop);
    }

    @Test
    public void doneWithNothingMarkedKeepsTheWholePhoto() {
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        View image = crop.findViewById(R.id.crop_image);
        touch(image, MotionEvent.ACTION_DOWN, 10, 10);
        // The up at the down point sets the mark to a zero-size rectangle, which isEmpty treats as
        // nothing marked.
        touch(image, MotionEvent.ACTION_UP, 10, 10);
        crop.findViewById(R.id.btnDone).performClick();
        assertEquals(200, CropActivity.cropBitmap.getWidth());
        assertEquals(100, CropActivity.cropBitmap.getHeight());
        assertEditorOpened(crop);
    }

    @Test
    public void anUnreadablePhotoGoesBackToThePicker() {
        // A file uri to a file that doesn't exist makes openInputStream throw, so onCreate takes
        // its unreadable branch.
        NextActivity.myURI = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "missing.jpg"));
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        assertEquals("The photo could not be read", ShadowToast.getTextOfLatestToast());
        assertEquals(NextActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }
}
