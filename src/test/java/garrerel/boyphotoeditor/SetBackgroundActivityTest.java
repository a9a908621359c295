/*
 * Robolectric tests of the editing screen, which starts from a 120 x 80 cropBitmap. A picked
 * sticker is added over the photo and follows a drag. Save writes a JPEG the size of editArea into
 * the save folder, sets _url, Glob.shareuri and finalEditedBitmapImage, and opens
 * ShareImageActivity.
 */
package garrerel.boyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import garrerel.boyphotoeditor.Activity.CropActivity;
import garrerel.boyphotoeditor.gcm_notification.Glob;

@RunWith(RobolectricTestRunner.class)
public class SetBackgroundActivityTest {
    private SetBackgroundActivity editor;
    private ViewGroup editArea;

    @Before
    public void setUp() {
        // cropBitmap has to exist before the activity is built, since onCreate shows it.
        CropActivity.cropBitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        editor = Robolectric.buildActivity(SetBackgroundActivity.class).setup().get();
        editArea = editor.findViewById(R.id.editArea);
    }

    @Test
    public void aPickedStickerGoesOverThePhotoAndMoves() {
        editor.findViewById(R.id.btnSticker).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FrameActivity.class.getName(), pick.intent.getComponent().getClassName());

        FrameActivity.stickerAllId = R.drawable.m2;
        // One accepted and one cancelled result. Only the first adds a sticker, so editArea holds
        // the photo plus one sticker.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, null);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, editArea.getChildCount());
        // Index 1, because the sticker is added after the photo.
        ImageView sticker = (ImageView) editArea.getChildAt(1);
        assertEquals(R.drawable.m2, shadowOf(sticker.getDrawable()).getCreatedFromResId());

        // A down at (10, 10) then a move to (40, 25) must give a translation of (30, 15).
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 25, 0));
        assertEquals(30, sticker.getTranslationX(), 0);
        assertEquals(15, sticker.getTranslationY(), 0);
    }

    @Test
    public void saveWritesTheEditingAreaAndOpensTheShareScreen() throws Exception {
        editor.findViewById(R.id.btnSave).performClick();

        File saved = new File(SetBackgroundActivity._url);
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), saved.getParentFile());
        assertEquals(saved.getPath(), Glob.shareuri);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Reads only the saved image's dimensions, without decoding its pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), size);
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        // Every JPEG file starts with the bytes 0xFF 0xD8, which shows that the JPEG format was
        // written.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | (jpeg[1] & 0xFF));
        // The saved image must match the laid-out editArea, since save sizes its bitmap from it.
        assertEquals(editArea.getWidth(), size.outWidth);
        assertEquals(editArea.getHeight(), size.outHeight);
        assertEquals(editArea.getWidth(), SetBackgroundActivity.finalEditedBitmapImage.getWidth());
        assertEquals(ShareImageActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
