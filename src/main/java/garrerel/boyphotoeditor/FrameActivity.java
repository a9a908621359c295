/*
 * Shows a grid of sticker drawables and lets the user pick one to return to the screen that
 * launched it. onCreate binds the views, loads the default category list into the shared field
 * stikerlist1, wraps it in a StickerAdapter for the grid and installs the item-click listener.
 * Each category button replaces stikerlist1 with a fresh list and rebuilds the adapter, so the
 * grid and the click lookup stay on the same list. A tap on a grid cell stores that cell's
 * drawable id in the static stickerAllId, reports RESULT_OK, increments Glob.intCounter and closes
 * the activity.
 */
package garrerel.boyphotoeditor;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import garrerel.boyphotoeditor.TextStickerDemo.StickerAdapter;
import garrerel.boyphotoeditor.gcm_notification.Glob;

/**
 * Handles clicks for the back button and the seven category buttons itself, so bind() passes this
 * as the listener for every one of them.
 */
public class FrameActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Static, so the picked drawable id outlives this activity and can be read after it finishes;
     * it is only written on a sticker tap, so backing out leaves the value from any earlier pick
     * in place.
     */
    public static Integer stickerAllId;

    /**
     * The list currently on show. Each setArraylistFor method assigns a new ArrayList here rather
     * than clearing the old one, so an adapter built earlier still holds the previous list.
     */
    private ArrayList<Integer> stikerlist1;

    /**
     * Rebuilt on every category switch, because the adapter is created around one specific list
     * instance.
     */
    private StickerAdapter stikerAdaptor;

    public ImageView btnBack;
    /**
     * Category buttons; each one's click swaps the grid contents in onClick.
     */
    public LinearLayout btntatto, cap,goggle,mustache,punjabi,tattoo,beard;
    /**
     * The single grid reused for every category; only its adapter changes.
     */
    public GridView tattooGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind(), since findViewById would find none of these views
        // otherwise.
        setContentView(R.layout.activity_frame);

        // The calls below are order-dependent: the views must exist before the adapter is
        // attached, and stikerlist1 must be filled before the adapter and click listener read it.
        bind();
        // The btntatto list (40 drawables) is the category shown on first open.
        setArraylistForBtntatto();
        stikerAdaptor = new StickerAdapter(FrameActivity.this, stikerlist1);
        tattooGrid.setAdapter(stikerAdaptor);
        setStickerClickListener();
    }

    /**
     * Looks up every view used later and registers this activity as click handler for the eight
     * buttons; the grid gets no click handler here because item clicks go through
     * setStickerClickListener.
     */
    private void bind() {

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        btntatto = findViewById(R.id.btntatto);
        btntatto.setOnClickListener(this);

        cap = findViewById(R.id.cap);
        cap.setOnClickListener(this);

        goggle = findViewById(R.id.goggle);
        goggle.setOnClickListener(this);

        mustache = findViewById(R.id.mustache);
        mustache.setOnClickListener(this);

        punjabi = findViewById(R.id.punjabi);
        punjabi.setOnClickListener(this);

        tattoo = findViewById(R.id.tattoo);
        tattoo.setOnClickListener(this);

        beard = findViewById(R.id.beard);
        beard.setOnClickListener(this);

        tattooGrid = findViewById(R.id.tattooGrid);
    }

    /**
     * The listener reads the stikerlist1 field at tap time, not a copy, so it always indexes
     * whichever list was assigned most recently; that matches the adapter only because every
     * switch replaces list and adapter together.
     */
    private void setStickerClickListener() {
        tattooGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen sticker is handed back to the caller through stickerAllId
                stickerAllId = stikerlist1.get(position);
                // Called before finish() so the launching screen receives RESULT_OK; without it
                // the caller would see the default cancelled result.
                setResult(RESULT_OK);
                // Shared counter incremented once per successful pick; the back button does not
                // touch it.
                Glob.intCounter++;
                finish();

            }
        });
    }

    /**
     * Builds the default 40-entry list, h1 through h40, in display order; grid position n shows
     * the drawable at index n.
     */
    private void setArraylistForBtntatto() {
        stikerlist1 = new ArrayList<>();
        stikerlist1.add(R.drawable.h1);
        stikerlist1.add(R.drawable.h2);
        stikerlist1.add(R.drawable.h3);
        stikerlist1.add(R.drawable.h4);
        stikerlist1.add(R.drawable.h5);
        stikerlist1.add(R.drawable.h6);
        stikerlist1.add(R.drawable.h7);
        stikerlist1.add(R.drawable.h8);
        stikerlist1.add(R.drawable.h9);
        stikerlist1.add(R.drawable.h10);
        stikerlist1.add(R.drawable.h11);
        stikerlist1.add(R.drawable.h12);
        stikerlist1.add(R.drawable.h13);
        stikerlist1.add(R.drawable.h14);
        stikerlist1.add(R.drawable.h15);
        stikerlist1.add(R.drawable.h16);
        stikerlist1.add(R.drawable.h17);
        stikerlist1.add(R.drawable.h18);
        stikerlist1.add(R.drawable.h19);
        stikerlist1.add(R.drawable.h20);
        stikerlist1.add(R.drawable.h21);
        stikerlist1.add(R.drawable.h22);
        stikerlist1.add(R.drawable.h23);
        stikerlist1.add(R.drawable.h24);
        stikerlist1.add(R.drawable.h25);
        stikerlist1.add(R.drawable.h26);
        stikerlist1.add(R.drawable.h27);
        stikerlist1.add(R.drawable.h28);
        stikerlist1.add(R.drawable.h29);
        stikerlist1.add(R.drawable.h30);
        stikerlist1.add(R.drawable.h31);
        stikerlist1.add(R.drawable.h32);
        stikerlist1.add(R.drawable.h33);
        stikerlist1.add(R.drawable.h34);
        stikerlist1.add(R.drawable.h35);
        stikerlist1.add(R.drawable.h36);
        stikerlist1.add(R.drawable.h37);
        stikerlist1.add(R.drawable.h38);
        stikerlist1.add(R.drawable.h39);
        stikerlist1.add(R.drawable.h40);
    }
    /**
     * Cap category: 29 entries, c1 through c29.
     */
    private void setArraylistForCap() {
        stikerlist1 = new ArrayList<>();
        stikerlist1.add(R.drawable.c1);
        stikerlist1.add(R.drawable.c2);
        stikerlist1.add(R.drawable.c3);
        stikerlist1.add(R.drawable.c4);
        stikerlist1.add(R.drawable.c5);
        stikerlist1.add(R.drawable.c6);
        stikerlist1.add(R.drawable.c7);
        stikerlist1.add(R.drawable.c8);
        stikerlist1.add(R.drawable.c9);
        stikerlist1.add(R.drawable.c10);
        stikerlist1.add(R.drawable.c11);
        stikerlist1.add(R.drawable.c12);
        stikerlist1.add(R.drawable.c13);
        stikerlist1.add(R.drawable.c14);
        stikerlist1.add(R.drawable.c15);
        stikerlist1.add(R.drawable.c16);
        stikerlist1.add(R.drawable.c17);
        stikerlist1.add(R.drawable.c18);
        stikerlist1.add(R.drawable.c19);
        stikerlist1.add(R.drawable.c20);
        stikerlist1.add(R.drawable.c21);
        stikerlist1.add(R.drawable.c22);
        stikerlist1.add(R.drawable.c23);
        stikerlist1.add(R.drawable.c24);
        stikerlist1.add(R.drawable.c25);
        stikerlist1.add(R.drawable.c26);
        stikerlist1.add(R.drawable.c27);
        stikerlist1.add(R.drawable.c28);
        stikerlist1.add(R.drawable.c29);
    }

    /**
     * Goggle category: 30 entries, g1 through g30.
     */
    private void setArraylistForGoggle() {
        stikerlist1 = new ArrayList<>();
        stikerlist1.add(R.drawable.g1);
        stikerlist1.add(R.drawable.g2);
        stikerlist1.add(R.drawable.g3);
        stikerlist1.add(R.drawable.g4);
        stikerlist1.add(R.drawable.g5);
        stikerlist1.add(R.drawable.g6);
        stikerlist1.add(R.drawable.g7);
        stikerlist1.add(R.drawable.g8);
        stikerlist1.add(R.drawable.g9);
        stikerlist1.add(R.drawable.g10);
        stikerlist1.add(R.drawable.g11);
        stikerlist1.add(R.drawable.g12);
        stikerlist1.add(R.drawable.g13);
        stikerlist1.add(R.drawable.g14);
        stikerlist1.add(R.drawable.g15);
        stikerlist1.add(R.drawable.g16);
        stikerlist1.add(R.drawable.g17);
        stikerlist1.add(R.drawable.g18);
        stikerlist1.add(R.drawable.g19);
        stikerlist1.add(R.drawable.g20);
        stikerlist1.add(R.drawable.g21);
        stikerlist1.add(R.drawable.g22);
        stikerlist1.add(R.drawable.g23);
        stikerlist1.add(R.drawable.g24);
        stikerlist1.add(R.drawable.g25);
        stikerlist1.add(R.drawable.g26);
        stikerlist1.add(R.drawable.g27);
        stikerlist1.add(R.drawable.g28);
        stikerlist1.add(R.drawable.g29);
        stikerlist1.add(R.drawable.g30);
    }
    /**
     * Mustache category: 35 entries, m1 through m35.
     */
    private void setArraylistForMustache() {
        stikerlist1 = new ArrayList<>();
        stikerlist1.add(R.drawable.m1);
        stikerlist1.add(R.drawable.m2);
        stikerlist1.add(R.drawable.m3);
        stikerlist1.add(R.drawable.m4);
        stikerlist1.add(R.drawable.m5);
        stikerlist1.add(R.drawable.m6);
        stikerlist1.add(R.drawable.m7);
        stikerlist1.add(R.drawable.m8);
        stikerlist1.add(R.drawable.m9);
        stikerlist1.add(R.drawable.m10);
        stikerlist1.add(R.drawable.m11);
        stikerlist1.add(R.drawable.m12);
        stikerlist1.add(R.drawable.m13);
        stikerlist1.add(R.drawable.m14);
        stikerlist1.add(R.drawable.m15);
        stikerlist1.add(R.drawable.m16);
        stikerlist1.add(R.drawable.m17);
        stikerlist1.add(R.drawable.m18);
        stikerlist1.add(R.drawable.m19);
        stikerlist1.add(R.drawable.m20);
        stikerlist1.add(R.drawable.m21);
        stikerlist1.add(R.drawable.m22);
        stikerlist1.add(R.drawable.m23);
        stikerlist1.add(R.drawable.m24);
        stikerlist1.add(R.drawable.m25);
        stikerlist1.add(R.drawable.m26);
        stikerlist1.add(R.drawable.m27);
        stikerlist1.add(R.drawable.m28);
        stikerlist1.add(R.drawable.m29);
        stikerlist1.add(R.drawable.m30);
        stikerlist1.add(R.drawable.m31);
        stikerlist1.add(R.drawable.m32);
        stikerlist1.add(R.drawable.m33);
        stikerlist1.add(R.drawable.m34);
        stikerlist1.add(R.drawable.m35);
    }

    /**
     * Category bound to the punjabi button: 30 entries, t_1 through t_30 (underscored names,
     * distinct from the t1 series used by the tattoo button).
     */
    private void setArraylistForPunjabi() {
        stikerlist1 = new ArrayList<>();
        stikerlist1.add(R.drawable.t_1);
        stikerlist1.add(R.drawable.t_2);
        stikerlist1.add(R.drawable.t_3);
        stikerlist1.add(R.drawable.t_4);
        stikerlist1.add(R.drawable.t_5);
        stikerlist1.add(R.drawable.t_6);
        stikerlist1.add(R.drawable.t_7);
        stikerlist1.add(R.drawable.t_8);
        stikerlist1.add(R.drawable.t_9);
        stikerlist1.add(R.drawable.t_10);
        stikerlist1.add(R.drawable.t_11);
        stikerlist1.add(R.drawable.t_12);
        stikerlist1.add(R.drawable.t_13);
        stikerlist1.add(R.drawable.t_14);
        stikerlist1.add(R.drawable.t_15);
        stikerlist1.add(R.drawable.t_16);
        stikerlist1.add(R.drawable.t_17);
        stikerlist1.add(R.drawable.t_18);
        stikerlist1.add(R.drawable.t_19);
        stikerlist1.add(R.drawable.t_20);
        stikerlist1.add(R.drawable.t_21);
        stikerlist1.add(R.drawable.t_22);
        stikerlist1.add(R.drawable.t_23);
        stikerlist1.add(R.drawable.t_24);
        stikerlist1.add(R.drawable.t_25);
        stikerlist1.add(R.drawable.t_26);
        stikerlist1.add(R.drawable.t_27);
        stikerlist1.add(R.drawable.t_28);
        stikerlist1.add(R.drawable.t_29);
        stikerlist1.add(R.drawable.t_30);
    }

    /**
     * Tattoo category: 38 entries, t1 through t38.
     */
    private void setArraylistForTattoo() {
        stikerlist1 = new ArrayList<>();
        stikerlist1.add(R.drawable.t1);
        stikerlist1.add(R.drawable.t2);
        stikerlist1.add(R.drawable.t3);
        stikerlist1.add(R.drawable.t4);
        stikerlist1.add(R.drawable.t5);
        stikerlist1.add(R.drawable.t6);
        stikerlist1.add(R.drawable.t7);
        stikerlist1.add(R.drawable.t8);
        stikerlist1.add(R.drawable.t9);
        stikerlist1.add(R.drawable.t10);
        stikerlist1.add(R.drawable.t11);
        stikerlist1.add(R.drawable.t12);
        stikerlist1.add(R.drawable.t13);
        stikerlist1.add(R.drawable.t14);
        stikerlist1.add(R.drawable.t15);
        stikerlist1.add(R.drawable.t16);
        stikerlist1.add(R.drawable.t17);
        stikerlist1.add(R.drawable.t18);
        stikerlist1.add(R.drawable.t19);
        stikerlist1.add(R.drawable.t20);
        stikerlist1.add(R.drawable.t21);
        stikerlist1.add(R.drawable.t22);
        stikerlist1.add(R.drawable.t23);
        stikerlist1.add(R.drawable.t24);
        stikerlist1.add(R.drawable.t25);
        stikerlist1.add(R.drawable.t26);
        stikerlist1.add(R.drawable.t27);
        stikerlist1.add(R.drawable.t28);
        stikerlist1.add(R.drawable.t29);
        stikerlist1.add(R.drawable.t30);
        stikerlist1.add(R.drawable.t31);
        stikerlist1.add(R.drawable.t32);
        stikerlist1.add(R.drawable.t33);
        stikerlist1.add(R.drawable.t34);
        stikerlist1.add(R.drawable.t35);
        stikerlist1.add(R.drawable.t36);
        stikerlist1.add(R.drawable.t37);
        stikerlist1.add(R.drawable.t38);
    }

    /**
     * Beard category: 40 entries, d1 through d40.
     */
    private void setArraylistForBeard() {
        stikerlist1 = new ArrayList<>();
        stikerlist1.add(R.drawable.d1);
        stikerlist1.add(R.drawable.d2);
        stikerlist1.add(R.drawable.d3);
        stikerlist1.add(R.drawable.d4);
        stikerlist1.add(R.drawable.d5);
        stikerlist1.add(R.drawable.d6);
        stikerlist1.add(R.drawable.d7);
        stikerlist1.add(R.drawable.d8);
        stikerlist1.add(R.drawable.d9);
        stikerlist1.add(R.drawable.d10);
        stikerlist1.add(R.drawable.d11);
        stikerlist1.add(R.drawable.d12);
        stikerlist1.add(R.drawable.d13);
        stikerlist1.add(R.drawable.d14);
        stikerlist1.add(R.drawable.d15);
        stikerlist1.add(R.drawable.d16);
        stikerlist1.add(R.drawable.d17);
        stikerlist1.add(R.drawable.d18);
        stikerlist1.add(R.drawable.d19);
        stikerlist1.add(R.drawable.d20);
        stikerlist1.add(R.drawable.d21);
        stikerlist1.add(R.drawable.d22);
        stikerlist1.add(R.drawable.d23);
        stikerlist1.add(R.drawable.d24);
        stikerlist1.add(R.drawable.d25);
        stikerlist1.add(R.drawable.d26);
        stikerlist1.add(R.drawable.d27);
        stikerlist1.add(R.drawable.d28);
        stikerlist1.add(R.drawable.d29);
        stikerlist1.add(R.drawable.d30);
        stikerlist1.add(R.drawable.d31);
        stikerlist1.add(R.drawable.d32);
        stikerlist1.add(R.drawable.d33);
        stikerlist1.add(R.drawable.d34);
        stikerlist1.add(R.drawable.d35);
        stikerlist1.add(R.drawable.d36);
        stikerlist1.add(R.drawable.d37);
        stikerlist1.add(R.drawable.d38);
        stikerlist1.add(R.drawable.d39);
        stikerlist1.add(R.drawable.d40);
    }



    /**
     * Dispatches on the id of the clicked view; every category branch follows the same three steps
     * of rebuilding the list, attaching a new adapter and re-installing the item listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                // Closes without setResult, so the caller gets the default cancelled result and
                // stickerAllId keeps whatever it held before.
                finish();
                break;

            case R.id.btntatto:
                // Re-selecting the default category rebuilds the same 40 entries from scratch; the
                // grid returns to the top because a new adapter is set.
                setArraylistForBtntatto();
                stikerAdaptor = new StickerAdapter(FrameActivity.this, stikerlist1);
                tattooGrid.setAdapter(stikerAdaptor);
                setStickerClickListener();
                break;

            case R.id.cap:
                // Replacing the adapter resets the grid to the cap list; a tap after this reads
                // from the new 29-entry list.
                setArraylistForCap();
                stikerAdaptor = new StickerAdapter(FrameActivity.this, stikerlist1);
                tattooGrid.setAdapter(stikerAdaptor);
                setStickerClickListener();
                break;

            case R.id.goggle:
                // The goggle list has 30 entries, so grid positions run from 0 to 29 after this
                // switch.
                setArraylistForGoggle();
                stikerAdaptor = new StickerAdapter(FrameActivity.this, stikerlist1);
                tattooGrid.setAdapter(stikerAdaptor);
                setStickerClickListener();
                break;

            case R.id.mustache:
                // After this branch stikerlist1 holds the 35 mustache entries, which the item
                // listener will index.
                setArraylistForMustache();
                stikerAdaptor = new StickerAdapter(FrameActivity.this, stikerlist1);
                tattooGrid.setAdapter(stikerAdaptor);
                setStickerClickListener();
                break;

            case R.id.punjabi:
                // The punjabi button loads the t_ series, not the t series that the tattoo button
                // loads.
                setArraylistForPunjabi();
                stikerAdaptor = new StickerAdapter(FrameActivity.this, stikerlist1);
                tattooGrid.setAdapter(stikerAdaptor);
                setStickerClickListener();
                break;

            case R.id.tattoo:
                // The tattoo button loads the t series of 38 drawables.
                setArraylistForTattoo();
                stikerAdaptor = new StickerAdapter(FrameActivity.this, stikerlist1);
                tattooGrid.setAdapter(stikerAdaptor);
                setStickerClickListener();
                break;

            case R.id.beard:
                // Beard, like the default category, has 40 entries, so positions 0 to 39 are valid
                // after this switch.
                setArraylistForBeard();
                stikerAdaptor = new StickerAdapter(FrameActivity.this, stikerlist1);
                tattooGrid.setAdapter(stikerAdaptor);
                setStickerClickListener();
                break;

        }
    }
}
