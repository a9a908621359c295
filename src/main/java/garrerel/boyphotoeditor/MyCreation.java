/*
 * Lists the files in the Glob.Edit_Folder_name folder on external storage, where
 * SetBackgroundActivity saves, as a grid of images. The list is read once in onCreate, so files
 * saved later show only when the screen is created again.
 */
package garrerel.boyphotoeditor;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garrerel.boyphotoeditor.gcm_notification.Glob;

/**
 * A grid of the images saved so far in the Glob.Edit_Folder_name folder, each shown from its
 * file; empty while the folder does not exist.
 */
public class MyCreation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        // listFiles returns null when the folder doesn't exist or can't be listed, and the next
        // line turns that into an empty grid. The order of the listed files is not defined.
        File[] files = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).listFiles();
        List<File> images = files == null ? new ArrayList<File>() : Arrays.asList(files);
        GridView creationGrid = findViewById(R.id.creationGrid);
        // The layout id 0 is never inflated, because getView below builds its own views.
        creationGrid.setAdapter(new ArrayAdapter<File>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused. setImageURI decodes the file again each time a cell
                // is bound.
                ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                imageView.setAdjustViewBounds(true);
                imageView.setImageURI(Uri.fromFile(getItem(position)));
                return imageView;
            }
        });
    }
}
