/*
 * Lets the user pick a photo from the gallery or take one with the camera, then hands it to
 * CropActivity through the static myURI. Tapping the image view opens a chooser dialog. On API 23
 * and up, each choice checks its runtime permission and either launches its picker at once or asks
 * for the permission and continues in onRequestPermissionsResult. Both pickers report back in
 * onActivityResult, which moves on to CropActivity and closes this screen only on RESULT_OK. The
 * camera path sets myURI before launching, and the gallery path sets it from the returned result.
 */
package garrerel.boyphotoeditor;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import garrerel.boyphotoeditor.Activity.CropActivity;

public class NextActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView image;
    private Dialog dialog;
    /**
     * Request codes 2 and 4 tag activity results and 1 and 3 tag permission requests, so
     * onActivityResult and onRequestPermissionsResult can each tell the gallery path from the
     * camera path.
     */
    private static final int RE_GALLERY = 2;
    private static final int RE_CAMERA = 4;
    private static final int GALLERY_PERMISSION_REQUEST = 1;
    private static final int CAMERA_PERMISSION_REQUEST = 3;
    /**
     * Static so CropActivity can read the chosen picture after this activity has finished; for the
     * camera it holds the FileProvider URI the photo is written to, for the gallery the URI the
     * picker returned.
     */
    public static Uri myURI;
    private String TAG = "BoyPhotoEditor";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next);
        // Wires the image view's click to onClick, which is the only way the chooser dialog is
        // opened.
        bind();
    }

    private void bind() {
        image = findViewById(R.id.image);
        image.setOnClickListener(this);
    }

    /**
     * Builds a fresh dialog on each call and stores it in the dialog field that the three
     * listeners dismiss; setCancelable(false) means back and outside taps do nothing, so only the
     * gallery, camera and close images close it.
     */
    private void calldailog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dailog);
        // A transparent window background leaves only the custom layout's own shape visible
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final ImageView iv_gallery = dialog.findViewById(R.id.iv_gallery);
        ImageView iv_Camera = dialog.findViewById(R.id.iv_Camera);
        ImageView dailog_close = dialog.findViewById(R.id.dailog_close);
        iv_gallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissed before the permission check so the dialog is already gone whether the
                // picker or the system permission prompt comes next.
                dialog.dismiss();
                // Below API 23 permissions are granted at install time, so the picker is opened
                // without any check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        openGallery();
                    } else {
                        if (checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // The answer arrives in onRequestPermissionsResult under
                            // GALLERY_PERMISSION_REQUEST, which reopens the gallery once it is granted.
                            requestPermissions(new String[]{READ_EXTERNAL_STORAGE},
                                    GALLERY_PERMISSION_REQUEST);
                        }
                    }
                } else {
                    openGallery();
                }
            }
        });
        iv_Camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        opencamera();
                    } else {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // The answer arrives under CAMERA_PERMISSION_REQUEST.
                            requestPermissions(new String[]{Manifest.permission.CAMERA},
                                    CAMERA_PERMISSION_REQUEST);
                        }
                    }
                } else {
                    opencamera();
                }
            }
        });
        dailog_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Passing EXTRA_OUTPUT makes the camera app write the full photo to the file behind myURI
     * instead of returning a small bitmap; the millisecond timestamp gives each capture its own
     * file name, for example TurbanPhotoEditor<millis>.jpg. getUriForFile throws
     * IllegalArgumentException if that directory is not covered by the provider's configured
     * paths.
     */
    private void opencamera() {
        Intent photoPickerIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        myURI = FileProvider.getUriForFile(this, "garrerel.boyphotoeditor.fileprovider", new File(Environment.getExternalStorageDirectory(),
                "TurbanPhotoEditor" + System.currentTimeMillis() + ".jpg"));
        photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, myURI);
        // When EXTRA_OUTPUT is set the returned Intent may carry no data, which is why the
        // RE_CAMERA case in onActivityResult relies on myURI alone.
        startActivityForResult(photoPickerIntent, RE_CAMERA);
    }

    private void openGallery() {
        // ACTION_PICK on the media store image collection lets the user choose one existing
        // picture; its content URI comes back in the result Intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RE_GALLERY);
    }

    /**
     * Returns true only when an active network exists and is connected or connecting; with no
     * active network getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker leaves this screen open with myURI unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RE_GALLERY:
                    // The gallery's content URI replaces whatever myURI held before, so
                    // CropActivity sees the newly picked image.
                    myURI = data.getData();
                    startActivity(new Intent(NextActivity.this, CropActivity.class));
                    // Finishing here means back from the crop screen does not return to this
                    // chooser.
                    finish();
                    break;
                case RE_CAMERA:
                    startActivity(new Intent(NextActivity.this, CropActivity.class));
                    finish();
                    break;
            }
        }
    }

    /**
     * grantResults can be empty when the request is interrupted, so each case checks its length
     * before reading index 0.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.d(TAG, "Permission callback called-------");
        switch (requestCode) {
            case GALLERY_PERMISSION_REQUEST: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    // On denial, the same permission is asked for again, unless the system no
                    // longer shows the request (denied for good).
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                && shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE)) {
                            requestPermissions(new String[]{READ_EXTERNAL_STORAGE},
                                    GALLERY_PERMISSION_REQUEST);
                        }
                    }
                }
                break;
            }
            case CAMERA_PERMISSION_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    opencamera();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                && shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA},
                                    CAMERA_PERMISSION_REQUEST);
                        }
                    }
                }
                break;
        }
    }

    public void onClick(View v) {
        // Only the image view is registered with this listener, so a single case is handled.
        switch (v.getId()) {
            case R.id.image:
                calldailog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; MainActivity is then started explicitly so back always
        // leads there.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
