/*
 * Drives ShareImageActivity under Robolectric with native graphics. It checks the WhatsApp and
 * chooser shares, the full-screen preview, the jump to MyCreation, the back press to
 * SetBackgroundActivity and the promoted-app slots read from stored JSON. Every test relies on the
 * @Before step having written a JPEG and set SetBackgroundActivity's static bitmap and path and
 * Glob.shareuri, so the activity is opened only after that.
 */
package garrerel.boyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import garrerel.boyphotoeditor.gcm_notification.Glob;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareImageActivityTest {

    /** An image saved the way SetBackgroundActivity saves it. */
    @Before
    public void saveImage() throws Exception {
        // Each test gets a storage folder of its own, so stale FileProvider roots would make the
        // content uri asserted in the WhatsApp test point at the wrong place.
        TestStorage.forgetFileProviderRoots();
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        folder.mkdirs();
        File saved = new File(folder, "1.jpg");
        SetBackgroundActivity.finalEditedBitmapImage = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(saved)) {
            SetBackgroundActivity.finalEditedBitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Both static paths name the same saved file, and the WhatsApp test compares the path
        // shown in ic_path with _url.
        SetBackgroundActivity._url = saved.getPath();
        Glob.shareuri = saved.getPath();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist and
     * accept clicks.
     */
    private static ShareImageActivity open() {
        return Robolectric.buildActivity(ShareImageActivity.class).setup().get();
    }

    /**
     * Consumes the next queued start, so repeated calls see later starts in order.
     */
    private static String startedClass(ShareImageActivity share) {
        return shadowOf(share).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void whatsAppGetsTheSavedFileOrAToastWhenMissing() {
        ShareImageActivity share = open();
        assertEquals(SetBackgroundActivity._url, ((TextView) share.findViewById(R.id.ic_path)).getText().toString());
        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Expected uri: the provider authority, then the "external" root, then the folder name
        // passed through Uri.encode and the file name.
        assertEquals("content://garrerel.boyphotoeditor.fileprovider/external/"
                + Uri.encode(Glob.Edit_Folder_name) + "/1.jpg", stream.toString());
        assertEquals(Glob.app_name + " Created By : " + Glob.app_link, sent.getStringExtra(Intent.EXTRA_TEXT));

        // From here an intent with no resolving activity makes startActivity throw, so this second
        // click must end in the not-installed toast instead of a send.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareMoreOpensAChooserAndThePreviewOpensFullScreen() {
        ShareImageActivity share = open();
        share.findViewById(R.id.iv_Share_More).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());

        // The preview is read from the most recent dialog, which only works if the click created a
        // new one.
        share.findViewById(R.id.finalimg).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertNotNull(((ImageView) preview.findViewById(R.id.iv_image)).getDrawable());
    }

    @Test
    public void myCreationOpensInAClearedTaskAndBackReopensTheEditor() {
        ShareImageActivity share = open();
        share.findViewById(R.id.cration).performClick();
        Intent creation = shadowOf(share).getNextStartedActivity();
        assertEquals(MyCreation.class.getName(), creation.getComponent().getClassName());
        // The flags are compared exactly, so any additional flag set by the activity fails this
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, creation.getFlags());

        // A new instance, so the back press is checked on its own and not after the MyCreation
        // start.
        share = open();
        share.onBackPressed();
        assertEquals(SetBackgroundActivity.class.getName(), startedClass(share));
        assertTrue(share.isFinishing());
    }

    /**
     * Stores count entries under "data" in the splash1_json preference; commit() writes
     * synchronously, so the value is there before open().
     */
    private static void storeApps(int count) throws Exception {
        JSONArray data = new JSONArray();
        for (int i = 0; i < count; i++) {
            data.put(new JSONObject().put("application_name", "App " + i)
                    .put("application_link", "market://details?id=app" + i).put("icon", i + ".png"));
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("splash1_json", new JSONObject().put("data", data).toString()).commit();
    }

    @Test
    public void promotedAppsComeFromEntrySixOnwardOfTheStoredJson() throws Exception {
        // Eight entries are indexed 0 to 7 and the slots start at index 6, so slot 1 gets App 6,
        // slot 2 gets App 7, and slots 3 and 4 have nothing and stay GONE.
        storeApps(8);
        ShareImageActivity share = open();
        assertEquals("App 6", ((TextView) share.findViewById(R.id.appname1)).getText().toString());
        assertEquals("App 7", ((TextView) share.findViewById(R.id.appname2)).getText().toString());
        assertEquals(View.GONE, share.findViewById(R.id.app3).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.appname4).getVisibility());

        share.findViewById(R.id.app1).performClick();
        Intent market = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The first slot opens entry 6's link with ACTION_VIEW.
        assertEquals("market://details?id=app6", market.getDataString());
    }

    @Test
    public void noStoredJsonOrNoEntryFromSixHidesThePromotedApps() throws Exception {
        // With no stored JSON the whole row is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, open().findViewById(R.id.ll_apps).getVisibility());
        // Six entries stop at index 5, so nothing fills slot 1; isShown also catches a hidden
        // parent.
        storeApps(6);
        assertFalse(open().findViewById(R.id.app1).isShown());
    }
}
