/*
 * Shows the finished edited picture and lets the user share it, view it full screen or open the
 * saved-creations screen, and shows up to four promoted app tiles. The displayed bitmap and path
 * text come from static fields of SetBackgroundActivity, while the file shared by the targeted
 * buttons comes from Glob.shareuri, so all of these must be set before this activity starts.
 * setApp reads a JSON string kept in preferences and fills the tiles, hiding those that get no
 * entry. onClick dispatches on the view id: the four targeted share buttons each build an
 * ACTION_SEND intent restricted to one fixed package and show a toast when it cannot start.
 */
package garrerel.boyphotoeditor;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garrerel.boyphotoeditor.gcm_notification.Glob;
import garrerel.boyphotoeditor.gcm_notification.PreferencesUtils;

public class ShareImageActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView finalimg, cration;
    private ImageView ic_back;
    private TextView ic_path;
    private ImageView iv_facebook, iv_instagram, iv_whatsapp, iv_hike, iv_Share_More;
    /**
     * Points at Glob.shareuri and is what the targeted share buttons expose through FileProvider.
     */
    public File outputFile;
    /**
     * Holds the content URI built by the most recent targeted share click; each click overwrites
     * it.
     */
    Uri photoURI;
    private ImageView ivapp1, ivapp2, ivapp3, ivapp4;
    private TextView tvapp1, tvapp2, tvapp3, tvapp4;
    private TextView free1, free2, free3, free4;
    private PreferencesUtils pref;
    /**
     * Parallel lists: index i of listIcon, listName and listUrl all describe the same promoted
     * app, and only indices 0 to 3 are shown.
     */
    private ArrayList<String> listIcon = new ArrayList<>();
    private ArrayList<String> listName = new ArrayList<>();
    private ArrayList<String> listUrl = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView so the layout is measured without a
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        // Glob.shareuri must be non-null here, because File(String) throws NullPointerException on
        // a null path.
        outputFile = new File(Glob.shareuri);
        pref = new PreferencesUtils();

        // The lists start empty here and are cleared again in setApp before it refills them.
        listIcon.clear();
        listName.clear();
        listUrl.clear();
        bindview();
    }

    private void bindview() {
        ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(this);
        finalimg = findViewById(R.id.finalimg);
        finalimg.setOnClickListener(this);
        // The preview shows the in-memory bitmap, but the full-screen view in openimage reloads
        // the picture from the _url file instead.
        finalimg.setImageBitmap(SetBackgroundActivity.finalEditedBitmapImage);

        ic_path = findViewById(R.id.ic_path);
        ic_path.setText(SetBackgroundActivity._url);

        cration = findViewById(R.id.cration);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.zoominout);
        cration.startAnimation(myAnim);
        cration.setOnClickListener(this);
        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        iv_whatsapp.setOnClickListener(this);
        iv_hike = findViewById(R.id.iv_Hike);
        iv_hike.setOnClickListener(this);
        iv_instagram = findViewById(R.id.iv_instagram);
        iv_instagram.setOnClickListener(this);
        iv_facebook = findViewById(R.id.iv_facebook);
        iv_facebook.setOnClickListener(this);
        iv_Share_More = findViewById(R.id.iv_Share_More);
        iv_Share_More.setOnClickListener(this);

        ivapp1 = findViewById(R.id.app1);
        ivapp2 = findViewById(R.id.app2);
        ivapp3 = findViewById(R.id.app3);
        ivapp4 = findViewById(R.id.app4);

        tvapp1 = findViewById(R.id.appname1);
        tvapp2 = findViewById(R.id.appname2);
        tvapp3 = findViewById(R.id.appname3);
        tvapp4 = findViewById(R.id.appname4);

        // One blink animation object is started on all four labels, so they blink together.
        Animation blink = AnimationUtils.loadAnimation(this, R.anim.blink);
        free1 = findViewById(R.id.free1);
        free1.startAnimation(blink);
        free2 = findViewById(R.id.free2);
        free2.startAnimation(blink);
        free3 = findViewById(R.id.free3);
        free3.startAnimation(blink);
        free4 = findViewById(R.id.free4);
        free4.startAnimation(blink);

        setApp();
    }

    private void setApp() {
        // With no stored string, or an empty "data" array, the whole tile row is hidden; a
        // JSONException from malformed text or a missing key is only printed, and the tile setup
        // stops at that point.
        String json = pref.getPrefString("splash1_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                JSONArray apps = obj.getJSONArray("data");
                if (apps.length() > 0) {
                    listIcon.clear();
                    listName.clear();
                    listUrl.clear();
                    // Only entries from index 6 onward are listed here
                    for (int i = 6; i < apps.length(); i++) {
                        // getString throws JSONException if application_name, application_link or
                        // icon is missing from any entry, which ends the loop and skips the rest
                        // of the tile setup.
                        JSONObject c = apps.getJSONObject(i);
                        String application_name = c.getString("application_name");
                        String application_link = c.getString("application_link");
                        String icon = c.getString("icon");
                        System.out.println("photo_name -" + application_name);
                        System.out.println("photo_link -" + application_link);
                        System.out.println("photo_icon -" + icon);
                        // The icon field is only a file name; it is appended to a fixed base
                        // address to form the image URL that Glide loads.
                        listIcon.add("http://catalog.example/images/" + icon);
                        listName.add(application_name);
                        listUrl.add(application_link);
                    }

                    // With no entry listed, the block is hidden as for an empty "data" array.
                    // Slots 2 to 4 are set to GONE when they have no entry.
                    if (listIcon.size() >= 1) {
                        // Glide loads the icon asynchronously and shows the launcher icon as a
                        // placeholder while the load runs.
                        Glide.with(this).load(listIcon.get(0))
                                .placeholder(R.mipmap.ic_launcher)
                                .into(ivapp1);
                        tvapp1.setText(listName.get(0));
                        // setSelected(true) is what starts marquee scrolling when the layout sets
                        // that ellipsize mode on the name.
                        tvapp1.setSelected(true);
                    } else {
                        // INVISIBLE hides the row but keeps its space in the layout, unlike the
                        // GONE used for single tiles below.
                        findViewById(R.id.ll_apps).setVisibility(View.INVISIBLE);
                    }

                    // For example, nine entries in "data" give indices 6 to 8, so three tiles are
                    // filled and only slot 4 is hidden.
                    if (listIcon.size() >= 2) {
                        Glide.with(this).load(listIcon.get(1))
                                .placeholder(R.mipmap.ic_launcher)
                                .into(ivapp2);
                        tvapp2.setText(listName.get(1));
                        tvapp2.setSelected(true);
                    } else {
                        ivapp2.setVisibility(View.GONE);
                        tvapp2.setVisibility(View.GONE);
                    }

                    if (listIcon.size() >= 3) {
                        Glide.with(this).load(listIcon.get(2))
                                .placeholder(R.mipmap.ic_launcher)
                                .into(ivapp3);
                        tvapp3.setText(listName.get(2));
                        tvapp3.setSelected(true);
                    } else {
                        ivapp3.setVisibility(View.GONE);
                        tvapp3.setVisibility(View.GONE);
                    }

                    if (listIcon.size() >= 4) {
                        Glide.with(this).load(listIcon.get(3))
                                .placeholder(R.mipmap.ic_launcher)
                                .into(ivapp4);
                        tvapp4.setText(listName.get(3));
                        tvapp4.setSelected(true);
                    } else {
                        ivapp4.setVisibility(View.GONE);
                        tvapp4.setVisibility(View.GONE);
                    }

                    // Each tile opens its stored link with ACTION_VIEW, and the link at the same
                    // index as the tile is used; if no installed app handles the URI,
                    // startActivity throws ActivityNotFoundException and a toast is shown instead.
                    ivapp1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse(listUrl.get(0));
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(ShareImageActivity.this, "You don't have Google Play installed",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    ivapp2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse(listUrl.get(1));
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(ShareImageActivity.this, "You don't have Google Play installed",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    ivapp3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse(listUrl.get(2));
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(ShareImageActivity.this, "You don't have Google Play installed",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    ivapp4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse(listUrl.get(3));
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(ShareImageActivity.this, "You don't have Google Play installed",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else {
                    findViewById(R.id.ll_apps).setVisibility(View.INVISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            findViewById(R.id.ll_apps).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Dispatches on the clicked view's id; the share intent built first is not the one that the
     * branches below start.
     */
    public void onClick(View v) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(SetBackgroundActivity._url)));
        switch (v.getId()) {
            case R.id.ic_back:
                // Going through onBackPressed means the back icon leads to SetBackgroundActivity,
                // the same as the system back key.
                onBackPressed();
                break;
            case R.id.finalimg:
                openimage();
                break;
            case R.id.cration:
                Intent intent = new Intent(this, MyCreation.class);
                // NEW_TASK together with CLEAR_TASK clears the current task, so MyCreation becomes
                // its only activity and back from it does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_facebook:
                photoURI = FileProvider.getUriForFile(this, "garrerel.boyphotoeditor.fileprovider", outputFile);
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }
                try {
                    // setPackage limits the intent to one app; if it is not installed,
                    // startActivity throws ActivityNotFoundException, which the catch turns into a
                    // toast.
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception es) {
                    Toast.makeText(this.getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_whatsapp:
                // Same steps as the branch above with a different target package and toast text.
                photoURI = FileProvider.getUriForFile(this, "garrerel.boyphotoeditor.fileprovider", outputFile);
                shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception es) {
                    Toast.makeText(this.getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_instagram:
                // Same steps as the branch above with a different target package and toast text.
                photoURI = FileProvider.getUriForFile(this, "garrerel.boyphotoeditor.fileprovider", outputFile);
                shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception es) {
                    Toast.makeText(this.getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Hike:
                // Same steps as the branch above with a different target package and toast text.
                photoURI = FileProvider.getUriForFile(this, "garrerel.boyphotoeditor.fileprovider", outputFile);
                shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }
                try {
                    shareIntent.setPackage("com.bsb.hike");
                    startActivity(shareIntent);
                } catch (Exception es) {
                    Toast.makeText(this.getApplicationContext(), "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Share_More:
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                // Unlike the targeted buttons, this branch attaches a content URI on every API
                // level and puts Glob.Edit_Folder_name in the text.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Glob.Edit_Folder_name + " Create By : " + Glob.app_link);
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "garrerel.boyphotoeditor.fileprovider",
                        new File(Glob.shareuri));
                sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, contentUri);
                // The chooser lets the user pick any app that accepts images, so no single package
                // has to be installed.
                startActivity(Intent.createChooser(sharingIntent, "Share Image using"));
                break;
        }
    }

    private void openimage() {
        // The translucent theme plus the no-title and full-screen flags make the dialog cover the
        // whole screen over this activity.
        Dialog fullScreenDialog = new Dialog(this,android.R.style.Theme_Translucent);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        double displayHeight = dm.heightPixels;
        double displayWidth = dm.widthPixels;
        fullScreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fullScreenDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullScreenDialog.setContentView(R.layout.activity_full_screen_view);
        // Multiplying by 1.0 keeps the full display size; a 1080 by 2340 pixel display gives a
        // 1080 by 2340 window.
        fullScreenDialog.getWindow().setLayout((int) (displayWidth * 1.0), (int) (displayHeight * 1.0));
        fullScreenDialog.setCanceledOnTouchOutside(true);

        ImageView imageView = fullScreenDialog.findViewById(R.id.iv_image);
        // The picture is decoded from the saved _url file, not taken from the bitmap shown in the
        // preview.
        imageView.setImageURI(Uri.fromFile(new File(SetBackgroundActivity._url)));
        fullScreenDialog.show();

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; SetBackgroundActivity is then started explicitly so back
        // always leads there.
        super.onBackPressed();
        startActivity(new Intent(this, SetBackgroundActivity.class));
        finish();
    }
}
