/*
 * Checks that MyCreation shows an empty grid before the save folder exists and one cell per file
 * once JPEGs are written there.
 */
package garrerel.boyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import garrerel.boyphotoeditor.gcm_notification.Glob;

/**
 * Native graphics give real JPEG encoding and decoding, so the saved files can be decoded into a
 * drawable.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationTest {

    /**
     * Builds a fresh activity on each call, because MyCreation lists the folder only in onCreate.
     */
    private static GridView grid() {
        MyCreation creation = Robolectric.buildActivity(MyCreation.class).setup().get();
        return creation.findViewById(R.id.creationGrid);
    }

    @Test
    public void listsTheSavedImagesAndNothingBeforeTheFolderExists() throws Exception {
        // The folder doesn't exist yet, so listFiles returns null and the grid is empty.
        assertEquals(0, grid().getAdapter().getCount());

        File folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        folder.mkdirs();
        for (String name : new String[]{"1.jpg", "2.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        GridView grid = grid();
        assertEquals(2, grid.getAdapter().getCount());
        // getView with no recycled view creates an ImageView and decodes the file into it.
        assertNotNull(((ImageView) grid.getAdapter().getView(0, null, grid)).getDrawable());
    }
}
