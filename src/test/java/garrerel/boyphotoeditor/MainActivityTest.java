/*
 * Checks that the launcher intent resolves to MainActivity and that its Start button opens
 * NextActivity and finishes.
 */
package garrerel.boyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The README's start command: the app from its launcher intent, then Start. */
    @Test
    public void launcherStartsMainActivityAndStartOpensThePicker() throws Exception {
        // Limiting the launcher query to the app's package means the result comes from this app's
        // manifest entry alone.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("garrerel.boyphotoeditor");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        // The activity is built from the resolved class name and the launcher intent, as the
        // system would start it.
        Activity main = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        main.findViewById(R.id.btnStart).performClick();
        assertEquals(NextActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
