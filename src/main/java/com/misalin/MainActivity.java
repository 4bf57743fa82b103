/*
 * Runs the app's main screen, which holds a fragment container, a side drawer for navigation, two
 * language tabs with selector bars, and a full-screen picture overlay. onCreate first checks
 * storage permissions. If they are granted it copies the bundled Realm database to storage and
 * opens it; otherwise the load waits for onRequestPermissionsResult. It then reads the saved
 * language choice, checks the installer, starts an update check, builds the drawer and shows the
 * dictionary fragment. The drawer, the overlay views and the activity itself sit in static fields
 * so other classes can reach them. Back presses are handled in steps: the custom keyboard first,
 * then the picture overlay, then an exit dialog.
 */
package com.misalin;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.misalin.Fragments.About;
import com.misalin.Fragments.AssameseFragment;
import com.misalin.Fragments.Help;
import com.misalin.Fragments.Settings;
import com.misalin.Utils.TextClass;
import com.misalin.Utils.TouchImageView;
import com.misalin.realmassethelper.IRealmAssetHelperStorageListener;
import com.misalin.realmassethelper.MyApp;
import com.misalin.realmassethelper.RealmAssetHelper;
import com.misalin.realmassethelper.RealmAssetHelperStatus;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private String TAG = this.getClass().getSimpleName();
    private View vEnglishSelector, vAssameseSelector;
    /**
     * Full-screen picture view; while it is visible, onBackPressed hides it, shows relParent again
     * and resets the zoom through resetZoom.
     */
    public static ImageView imgFullPicture;
    private RelativeLayout relAssameseFragment, relEnglishFragment;
    /**
     * Cached copy of the "language" preference: true shows the Assamese selector bar and false the
     * English one. It is re-read when Home is chosen in the drawer.
     */
    private boolean language;
    private SharedPreferences sharedpreferences;
    private ImageView navBar;
    public static RelativeLayout relParent;

    /**
     * Drawer built in onCreate and null until then; it is static so other code can open it or
     * change its lock mode.
     */
    public static Drawer result = null;
    /**
     * Set to the most recently created instance in onCreate.
     */
    public static MainActivity main;

    /**
     * Four items with identifiers 1 to 4, which the drawer click listener matches to choose the
     * screen to show.
     */
    List<IDrawerItem> mStickyDrawerItems = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // onCreate does not wait here: when permission is missing, a request is launched and
        // everything below still runs before the database is loaded.
        if (isStoragePermissionGranted()) {
            doWorkAfterPermission();
        }

        // The "language" key defaults to true when absent, so a fresh install starts with the
        // Assamese selector.
        sharedpreferences = getApplicationContext().getSharedPreferences("myprefrence", Context.MODE_PRIVATE);

        language = sharedpreferences.getBoolean("language", true);
        main = this;

        relAssameseFragment = findViewById(R.id.rel_assamese);
        relEnglishFragment = findViewById(R.id.rel_english);
        vAssameseSelector = findViewById(R.id.v_assamese_selector);
        vEnglishSelector = findViewById(R.id.v_english_selector);
        navBar = findViewById(R.id.nav_bar);
        relParent = findViewById(R.id.rel_parent);
        imgFullPicture = findViewById(R.id.img_full_picture);

        // Both buttons finish the activity, so an install not made by the Play Store cannot get
        // past this non-cancelable dialog, although the setup below still runs while it is
        // showing.
        if(!isStoreVersion(this)){

            new AlertDialog.Builder(this)
                    .setMessage("This version of application is not downloaded from Play Store. Do you want to download it?")
                    .setCancelable(false)
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() // 实现取消操作
                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            finish();
                        }
                    }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                    // The market: URI opens the store app; if no app handles it,
                    // ActivityNotFoundException falls back to the store's web page.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    finish();
                }
            }).show();
        }
        // Checks the Play listing for a newer version and shows a dialog if one exists;
        // showAppUpdated(false) suppresses the message when the app is already current.
        new AppUpdater(this)
                .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                .setUpdateXML("https://play.google.com/store/apps/details?id="+getPackageName())
                .setDisplay(Display.DIALOG)
                .showAppUpdated(false)
                .start();
        mStickyDrawerItems.add(new SecondaryDrawerItem().withIdentifier(1).withName("Home"));
        mStickyDrawerItems.add(new SecondaryDrawerItem().withIdentifier(2).withName("Settings"));
        mStickyDrawerItems.add(new SecondaryDrawerItem().withIdentifier(3).withName("About"));
        mStickyDrawerItems.add(new SecondaryDrawerItem().withIdentifier(4).withName("Help"));
        result = new DrawerBuilder()
                .withActivity(this)

                .withTranslucentStatusBar(true)
                .withDrawerItems(mStickyDrawerItems)
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {
                    if(drawerItem.getIdentifier() == 1){
                        // Re-read on each Home click so a value changed while another screen was
                        // shown takes effect.
                        language = sharedpreferences.getBoolean("language", true);
                        if (language == true) {
                            relEnglishFragment.setVisibility(View.VISIBLE);
                            relAssameseFragment.setVisibility(View.VISIBLE);
                            vAssameseSelector.setVisibility(View.VISIBLE);
                            vEnglishSelector.setVisibility(View.GONE);

                        } else {
                            relEnglishFragment.setVisibility(View.VISIBLE);
                            relAssameseFragment.setVisibility(View.VISIBLE);
                            vAssameseSelector.setVisibility(View.GONE);
                            vEnglishSelector.setVisibility(View.VISIBLE);

                        }
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.container, new AssameseFragment(), "AssameseFragment");
                        // commitAllowingStateLoss does not throw if the activity state was already
                        // saved, at the cost of the change possibly not surviving a restore.
                        transaction.commitAllowingStateLoss();
                    }else if(drawerItem.getIdentifier() == 2){
                        // Screens other than Home hide both language tabs and both selector bars.
                        relEnglishFragment.setVisibility(View.GONE);
                        relAssameseFragment.setVisibility(View.GONE);
                        vAssameseSelector.setVisibility(View.GONE);
                        vEnglishSelector.setVisibility(View.GONE);

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.container, new Settings(), "Settings");
                        transaction.commitAllowingStateLoss();
                    }
                    else if(drawerItem.getIdentifier() == 3){
                        relEnglishFragment.setVisibility(View.GONE);
                        relAssameseFragment.setVisibility(View.GONE);
                        vAssameseSelector.setVisibility(View.GONE);
                        vEnglishSelector.setVisibility(View.GONE);

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.container, new About(), "AboutFragment");
                        transaction.commitAllowingStateLoss();
                    }
                    else if (drawerItem.getIdentifier() == 4) {
                        relEnglishFragment.setVisibility(View.GONE);
                        relAssameseFragment.setVisibility(View.GONE);
                        vAssameseSelector.setVisibility(View.GONE);
                        vEnglishSelector.setVisibility(View.GONE);

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.container, new Help(), "HelpFragment");
                        transaction.commitAllowingStateLoss();
                    } else if (drawerItem.getIdentifier() == 5) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.durlavdic.pro"));
                        i.setPackage("com.android.vending");
                        startActivity(i);

                    }


                    // Returning false tells the drawer the click was not consumed, so it closes as
                    // usual after the screen swap.
                    return false;
                })
                .build();
        // Non-clickable footer showing the versionName from getPackageVersion.
        result.addStickyFooterItem((new SecondaryDrawerItem().withName("Version:" + getPackageVersion())));

        navBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result.openDrawer();
            }
        });

        // Tapping a tab does not swap fragments; it moves the selector bar, sets
        // TextClass.LanguageSelected and broadcasts "Change" for receivers to act on.
        relAssameseFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToAssameseFragment();

            }
        });
        relEnglishFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToEnglishFragment();


            }
        });
        // Initial selector position follows the stored preference.
        if (language == true) {
            vAssameseSelector.setVisibility(View.VISIBLE);
            vEnglishSelector.setVisibility(View.GONE);
        } else {
            vAssameseSelector.setVisibility(View.GONE);
            vEnglishSelector.setVisibility(View.VISIBLE);
        }

        // The dictionary fragment is always the first content, whatever the language. Its tag
        // "AssameseFragment" is what onBackPressed checks.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new AssameseFragment(), "AssameseFragment");
        transaction.commitAllowingStateLoss();

    }

    /**
     * Copies the "DictionaryLocal" Realm from the "db" asset folder into storage through
     * RealmAssetHelper. The callback then opens it by the returned name at schema version 7 and
     * stores the instance in MyApp for readers elsewhere.
     */
    private void doWorkAfterPermission() {
        RealmAssetHelper.getInstance(this)
                .loadDatabaseToStorage("db", "DictionaryLocal", new IRealmAssetHelperStorageListener() {

                    @Override
                    public void onLoadedToStorage(String realmName, RealmAssetHelperStatus status) {
                        Log.e("MyApp", realmName);
                        RealmConfiguration myConfig = new RealmConfiguration.Builder()
                                .name(realmName)
                                .schemaVersion(7)
                                .build();
                        MyApp.getInstance().setRead_Realm(Realm.getInstance(myConfig));

                    }

                });
    }

    /**
     * Returns true on releases before Marshmallow or when both write and read storage are granted.
     * Otherwise it requests both under request code 1 and returns false, and the outcome arrives
     * in onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is write access given the order of the request
        // array, before the database load starts.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                doWorkAfterPermission();
            }
        }
    }

    /**
     * Selects Assamese: moves the selector bar, sets the shared language code to "As" and
     * broadcasts "Change".
     */
    public void goToAssameseFragment() {

        vAssameseSelector.setVisibility(View.VISIBLE);
        vEnglishSelector.setVisibility(View.GONE);
        TextClass.LanguageSelected = "As";
        sendBroadcast(new Intent("Change"));

    }

    /**
     * Same as goToAssameseFragment but sets "En" and shows the English selector bar.
     */
    public void goToEnglishFragment() {
        vAssameseSelector.setVisibility(View.GONE);
        vEnglishSelector.setVisibility(View.VISIBLE);
        TextClass.LanguageSelected = "En";

        sendBroadcast(new Intent("Change"));

    }

    /**
     * These variants only move the selector bar; they leave TextClass.LanguageSelected unchanged
     * and send no broadcast.
     */
    public void goToAssameseFragment_with_bundle() {
        vAssameseSelector.setVisibility(View.VISIBLE);
        vEnglishSelector.setVisibility(View.GONE);
    }

    public void goToEnglishFragment_with_bundle() {
        vAssameseSelector.setVisibility(View.GONE);
        vEnglishSelector.setVisibility(View.VISIBLE);
    }

    /**
     * Back is handled in steps on the dictionary screen: first the custom keyboard, then the
     * picture overlay, then the exit dialog. Any other tagged screen goes straight to the exit
     * dialog.
     */
    @Override
    public void onBackPressed() {
        String tag = getSupportFragmentManager().findFragmentById(R.id.container).getTag();
        // A fragment with no tag makes back do nothing at all.
        if (tag == null || tag.length() == 0) {
            return;
        } else {
            if (tag.equalsIgnoreCase("AssameseFragment")) {

                // With "use_app_keyboard" on, which is the default, a visible custom keyboard is
                // hidden first and nothing else happens on that press.
                if(sharedpreferences.getBoolean("use_app_keyboard", true)){
                    if (AssameseFragment.mCustomKeyboard.isCustomKeyboardVisible())
                        AssameseFragment.mCustomKeyboard.hideCustomKeyboard();
                    else {
                        // Leaving picture mode shows the parent layout again, hides the image,
                        // resets its zoom and sets the drawer lock back to the default mode.
                        if (imgFullPicture.getVisibility() == View.VISIBLE) {
                            relParent.setVisibility(View.VISIBLE);
                            imgFullPicture.setVisibility(View.GONE);
                            resetZoom();
                            result.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
                        } else {
                            getExitDialog();
                        }
                    }
                }else{
                    if (imgFullPicture.getVisibility() == View.VISIBLE) {
                        relParent.setVisibility(View.VISIBLE);
                        imgFullPicture.setVisibility(View.GONE);
                        resetZoom();
                        result.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
                    } else {
                        getExitDialog();
                    }
                }

            }
            else{
                getExitDialog();
            }
        }
    }

    /**
     * Asks for confirmation before finishing; cancel or a tap outside only dismisses the dialog.
     */
    public void getExitDialog() {

        new AlertDialog.Builder(this).setMessage("Press ok to exit the app.")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        }).setCancelable(true).show();
    }

    /**
     * Looks up this package's own PackageInfo to read versionName, for example a string like
     * "1.2", which the drawer footer shows.
     */
    public String getPackageVersion() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    // True only when the app was installed by the Play Store
    public  static boolean isStoreVersion( Context context )
    {
        // Stays false when the installer name is null, which is the case for sideloaded installs;
        // the resulting exception is caught here. It is true only when the installer name starts
        // with the store package name.
        boolean isStore = false;

        try
        {
            isStore = context.getPackageManager().getInstallerPackageName( context.getPackageName() ).startsWith( "com.android.vending");
        }
        catch ( Throwable t )
        {
        }

        return isStore;
    }

    /**
     * Resets zoom by setting the static TouchImageView.saveScale back to 1 and applying an
     * identity matrix, then redraws so the picture is shown unscaled.
     */
    public void resetZoom(){
        Matrix savedMatrix = new Matrix();
        TouchImageView.saveScale=1f;
        imgFullPicture.setImageMatrix(savedMatrix);
        imgFullPicture.invalidate();
    }
}
