/*
 * Robolectric tests of FrameActivity's sticker picker. The grid starts on one list and each
 * category button swaps in its own adapter. Picking a cell stores its drawable in the static
 * FrameActivity.stickerAllId, adds one to Glob.intCounter, returns RESULT_OK and finishes. The
 * back button returns RESULT_CANCELED and leaves stickerAllId alone.
 */
package garrerel.boyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import garrerel.boyphotoeditor.gcm_notification.Glob;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {
    private FrameActivity frame;
    private GridView grid;

    @Before
    public void setUp() {
        frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        grid = frame.findViewById(R.id.tattooGrid);
    }

    @Test
    public void eachCategoryFillsTheGridWithItsOwnList() {
        // The default list holds 40 stickers, beginning with h1.
        assertEquals(40, grid.getAdapter().getCount());
        assertEquals(R.drawable.h1, grid.getAdapter().getItem(0));

        frame.findViewById(R.id.cap).performClick();
        ListAdapter caps = grid.getAdapter();
        assertEquals(29, caps.getCount());
        assertEquals(R.drawable.c1, caps.getItem(0));

        frame.findViewById(R.id.punjabi).performClick();
        assertEquals(30, grid.getAdapter().getCount());
        assertEquals(R.drawable.t_1, grid.getAdapter().getItem(0));
    }

    @Test
    public void aPickHandsTheStickerBackAndCountsIt() {
        // intCounter is static and outlives single tests, so the check is made against the value
        // read here.
        int picks = Glob.intCounter;
        frame.findViewById(R.id.cap).performClick();
        // Position 2 is the third cap, c3. No view is passed because only the position matters to
        // the pick.
        grid.performItemClick(null, 2, 2);
        assertEquals(Integer.valueOf(R.drawable.c3), FrameActivity.stickerAllId);
        assertEquals(Activity.RESULT_OK, shadowOf(frame).getResultCode());
        assertEquals(picks + 1, Glob.intCounter);
        assertTrue(frame.isFinishing());
    }

    @Test
    public void backCancelsAndKeepsTheLastPick() {
        // Preset so the test can show that back leaves the last pick as it was.
        FrameActivity.stickerAllId = R.drawable.d1;
        frame.findViewById(R.id.btnBack).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(frame).getResultCode());
        assertEquals(Integer.valueOf(R.drawable.d1), FrameActivity.stickerAllId);
        assertTrue(frame.isFinishing());
    }
}
