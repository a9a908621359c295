/*
 * Editing screen that shows CropActivity.cropBitmap in editArea, adds stickers picked in
 * FrameActivity over it, and lets each sticker be dragged. Save renders editArea into a bitmap,
 * writes it as a JPEG into the Glob.Edit_Folder_name folder, and publishes the result through
 * finalEditedBitmapImage, _url and Glob.shareuri for ShareImageActivity. cropBitmap must be set
 * before this screen is created.
 */
package garrerel.boyphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import garrerel.boyphotoeditor.Activity.CropActivity;
import garrerel.boyphotoeditor.gcm_notification.Glob;

/**
 * The editor: stickers picked in FrameActivity go over the cropped photo and are dragged into
 * place; Save writes the editing area to a JPEG and opens the share screen on it.
 */
public class SetBackgroundActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Request code that lets onActivityResult tell the sticker pick apart from other results.
     */
    private static final int RE_STICKER = 5;
    /** The saved image, shown by ShareImageActivity. */
    public static Bitmap finalEditedBitmapImage;
    /** The saved image's path. */
    public static String _url;
    private FrameLayout editArea;
    /**
     * The offset between the finger's screen position and the touched sticker's translation, taken
     * at the down. It is shared by all stickers, so only one drag at a time is tracked.
     */
    private float dragX, dragY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_background);
        editArea = findViewById(R.id.editArea);
        ((ImageView) findViewById(R.id.photo)).setImageBitmap(CropActivity.cropBitmap);
        findViewById(R.id.btnSticker).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSticker:
                startActivityForResult(new Intent(this, FrameActivity.class), RE_STICKER);
                break;
            case R.id.btnSave:
                save();
                break;
        }
    }

    /**
     * FrameActivity hands the picked sticker back through FrameActivity.stickerAllId; a cancelled
     * pick adds nothing.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each accepted pick adds a new view. Because stickers are added after the photo, they
        // draw above it, and each starts at the centre of editArea.
        if (requestCode == RE_STICKER && resultCode == RESULT_OK) {
            ImageView sticker = new ImageView(this);
            sticker.setImageResource(FrameActivity.stickerAllId);
            sticker.setOnTouchListener(this);
            editArea.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /** Drags a sticker: it follows the finger from where it was touched. */
    public boolean onTouch(View sticker, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Screen (raw) coordinates are used because the sticker itself moves under the finger,
            // which would shift view-relative coordinates. Keeping the grip offset means the
            // sticker doesn't jump to the finger. A down at (10, 10) on an untranslated sticker,
            // followed by a move to (40, 25), gives a translation of (30, 15).
            dragX = event.getRawX() - sticker.getTranslationX();
            dragY = event.getRawY() - sticker.getTranslationY();
        } else {
            sticker.setTranslationX(event.getRawX() - dragX);
            sticker.setTranslationY(event.getRawY() - dragY);
        }
        return true;
    }

    private void save() {
        // The bitmap takes editArea's laid-out size. createBitmap throws for a width or height of
        // 0, so save needs editArea to have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(editArea.getWidth(), editArea.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the photo and every sticker, with its translation, onto the bitmap.
        editArea.draw(new Canvas(bitmap));
        finalEditedBitmapImage = bitmap;
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        folder.mkdirs();
        // A millisecond timestamp names each save, so earlier saves stay in the folder.
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "The image could not be saved", Toast.LENGTH_LONG).show();
            // On a failed write the screen stays open, and _url and shareuri keep their earlier
            // values.
            return;
        }
        // Both paths are set only after the file is written, and ShareImageActivity reads them
        // once it starts.
        _url = file.getPath();
        Glob.shareuri = _url;
        startActivity(new Intent(this, ShareImageActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back reopens the crop screen, which reads NextActivity.myURI again.
        startActivity(new Intent(this, CropActivity.class));
        finish();
    }
}
