/*
 * Robolectric tests of NextActivity's photo source dialog, opened by tapping R.id.image. With
 * permission granted, the gallery choice starts ACTION_PICK and the returned uri becomes
 * NextActivity.myURI. The camera choice starts ACTION_IMAGE_CAPTURE with a FileProvider content
 * uri as EXTRA_OUTPUT, and that same uri becomes myURI. Both paths then open CropActivity and
 * finish. Permission tests answer requests the way the system screen would. Other cases cover
 * denials, closing the dialog, a cancelled pick, back, and the isOnline check.
 */
package garrerel.boyphotoeditor;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import garrerel.boyphotoeditor.Activity.CropActivity;

@RunWith(RobolectricTestRunner.class)
public class NextActivityTest {
    private NextActivity next;

    @Before
    public void setUp() throws Exception {
        TestStorage.forgetFileProviderRoots();
        next = Robolectric.buildActivity(NextActivity.class).setup().get();
    }

    /**
     * Opens the dialog, then taps one of its views by id. The dialog is returned so a test can
     * check isShowing.
     */
    private Dialog tapInDialog(int id) {
        next.findViewById(R.id.image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        return dialog;
    }

    private void assertCropOpened() {
        assertEquals(CropActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertTrue(next.isFinishing());
    }

    @Test
    public void galleryPickSetsMyUriAndOpensCrop() {
        // Granting beforehand means the gallery tap goes straight to the pick intent with no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        tapInDialog(R.id.iv_gallery);
        ShadowActivity.IntentForResult pick = shadowOf(next).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Any content uri will do, because the test checks that it is stored unchanged.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(next).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, NextActivity.myURI);
        assertCropOpened();
    }

    @Test
    public void cameraWritesToAFileProviderUriAndOpensCrop() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        tapInDialog(R.id.iv_Camera);
        ShadowActivity.IntentForResult capture = shadowOf(next).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("garrerel.boyphotoeditor.fileprovider", output.getAuthority());

        // The camera returns no data intent, so myURI has to be the output uri NextActivity built
        // itself.
        shadowOf(next).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(output, NextActivity.myURI);
        assertCropOpened();
    }

    /** Answers the last permission request the way the system's permission screen does. */
    private void answerPermissionRequest(String permission, int result) {
        // The framework's requestPermissions starts an activity with this action. Returning the
        // names and results through receiveResult delivers them to the activity's
        // onRequestPermissionsResult.
        Intent request = shadowOf(next).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        shadowOf(next).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    @Test
    public void galleryAsksForThePermissionAgainWhenDeniedAndOpensOnceGranted() {
        tapInDialog(R.id.iv_gallery);
        ShadowActivity.PermissionsRequest asked = shadowOf(next).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE}, asked.requestedPermissions);

        // With the rationale flag set, a denial counts as one that may be asked again, so a new
        // request object must follow.
        shadowOf(next.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        answerPermissionRequest(READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
        ShadowActivity.PermissionsRequest again = shadowOf(next).getLastRequestedPermission();
        assertNotSame(asked, again);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE}, again.requestedPermissions);

        // The permission is granted in the shadow application as well as in the answer, so any
        // later permission check agrees with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        answerPermissionRequest(READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        assertEquals(Intent.ACTION_PICK, shadowOf(next).getNextStartedActivity().getAction());
    }

    @Test
    public void aPermissionDeniedForGoodIsNotAskedForAgain() {
        // Runs the gallery and camera flows in turn. The rationale flag is left at its default of
        // false, so each denial counts as final: no new request is made and nothing else starts,
        // given that answerPermissionRequest already took the request intent from the queue.
        for (int i = 0; i < 2; i++) {
            String permission = i == 0 ? READ_EXTERNAL_STORAGE : CAMERA;
            tapInDialog(i == 0 ? R.id.iv_gallery : R.id.iv_Camera);
            ShadowActivity.PermissionsRequest asked = shadowOf(next).getLastRequestedPermission();
            answerPermissionRequest(permission, PackageManager.PERMISSION_DENIED);
            assertSame(asked, shadowOf(next).getLastRequestedPermission());
            assertNull(shadowOf(next).getNextStartedActivity());
        }
    }

    @Test
    public void closeDismissesTheDialogAndACancelledPickStaysHere() {
        // The close button must dismiss the dialog.
        assertFalse(tapInDialog(R.id.dailog_close).isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        tapInDialog(R.id.iv_gallery);
        ShadowActivity.IntentForResult pick = shadowOf(next).getNextStartedActivityForResult();
        // Clearing the queue makes the null check below see only what happened after the cancel.
        shadowOf(next).clearNextStartedActivities();
        shadowOf(next).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(next).getNextStartedActivity());
        assertFalse(next.isFinishing());
    }

    @Test
    public void backOpensMainActivity() {
        next.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertTrue(next.isFinishing());
    }

    @Test
    public void isOnlineFollowsTheActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) next.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(next.isOnline());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(next.isOnline());
    }
}
