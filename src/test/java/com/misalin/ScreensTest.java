/*
 * Tests of the screens around the dictionary: the fragment in the container, the drawer and its
 * items, the settings screen, the language tabs, the back key's dialogs and full-picture view, the
 * install-source dialog and the asset font. Each test starts MainActivity through AppTestSupport
 * and then acts through the drawer held in MainActivity.result, through view clicks or through
 * dialog buttons. It reads the resulting state back from views, fragments, preferences or
 * ShadowDialog.
 */
package com.misalin;

import static com.misalin.AppTestSupport.idle;
import static com.misalin.AppTestSupport.showsText;
import static com.misalin.AppTestSupport.start;
import static com.misalin.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.misalin.Fragments.About;
import com.misalin.Fragments.AssameseFragment;
import com.misalin.Fragments.Help;
import com.misalin.Fragments.Settings;
import com.misalin.Utils.TextClass;
import com.misalin.Utils.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The fragment now in the container tells which screen is up.
     */
    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Selects a drawer item by its identifier, as a tap would; the tests use 1 for the dictionary,
     * 2 for settings, 3 for about and 4 for help.
     */
    private static void pick(long drawerItem) {
        MainActivity.result.setSelection(drawerItem);
        idle();
    }

    /**
     * The dialog shown last, cast to the AndroidX AlertDialog so its buttons and message can be
     * reached.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void startShowsTheTabsTheDictionaryScreenAndTheVersionInTheDrawer() {
        MainActivity activity = start(true);
        assertTrue(screen(activity) instanceof AssameseFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_assamese).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_assamese_selector).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.v_english_selector).getVisibility());
        // showsText walks the whole sticky footer, so the version label may sit at any depth in
        // it.
        assertTrue(showsText(MainActivity.result.getStickyFooter(), "Version:1.0"));
    }

    @Test
    public void navBarOpensTheDrawer() {
        MainActivity activity = start(true);
        activity.findViewById(R.id.nav_bar).performClick();
        // The drawer slides in as frames are drawn, which Robolectric doesn't do by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll moves the drawer on to the point its slide has reached on the advanced
        // clock.
        MainActivity.result.getDrawerLayout().computeScroll();
        idle();
        assertTrue(MainActivity.result.isDrawerOpen());
    }

    @Test
    public void drawerItemsSwapTheScreenAndHideOrShowTheTabs() {
        MainActivity activity = start(true);
        // Help and About hide the language tabs and selector; going back to the dictionary shows
        // them again.
        pick(4);
        assertTrue(screen(activity) instanceof Help);
        assertTrue(text(activity, R.id.textview).contains("Settings"));
        assertEquals(View.GONE, activity.findViewById(R.id.rel_assamese).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.v_assamese_selector).getVisibility());
        pick(3);
        assertTrue(screen(activity) instanceof About);
        assertTrue(showsText(screen(activity).getView(), "Assamese English Dictionary"));
        pick(1);
        assertTrue(screen(activity) instanceof AssameseFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_english).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_assamese_selector).getVisibility());
    }

    @Test
    public void settingsStoreTheChoicesAndOkAppliesThemAtHome() {
        MainActivity activity = start(true);
        pick(2);
        assertTrue(screen(activity) instanceof Settings);
        RadioButton english = activity.findViewById(R.id.rbt_english);
        RadioButton phoneKeyboard = activity.findViewById(R.id.phone_keyboard);
        assertTrue(((RadioButton) activity.findViewById(R.id.rbt_assame)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.in_app_keyboard)).isChecked());
        // Each radio click is saved at once: the preferences already read false before OK is
        // pressed.
        english.performClick();
        phoneKeyboard.performClick();
        assertFalse(((RadioButton) activity.findViewById(R.id.rbt_assame)).isChecked());
        SharedPreferences preferences = activity.getSharedPreferences("myprefrence", Context.MODE_PRIVATE);
        assertFalse(preferences.getBoolean("language", true));
        assertFalse(preferences.getBoolean("use_app_keyboard", true));

        // OK returns to the dictionary with the English selector on and no in-app keyboard,
        // because the phone keyboard is now chosen.
        activity.findViewById(R.id.btn_ok).performClick();
        idle();
        assertTrue(screen(activity) instanceof AssameseFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_english_selector).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.v_assamese_selector).getVisibility());
        assertNull(AssameseFragment.mCustomKeyboard);
    }

    @Test
    public void languageTabMovesTheSelectorAndEmptiesTheField() {
        MainActivity activity = start(true);
        EditText field = activity.findViewById(R.id.edt_assamese);
        // Switching tabs sets LanguageSelected to En and clears the field and the meaning, even
        // when text was typed.
        field.setText("ক");
        activity.findViewById(R.id.rel_english).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_english_selector).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.v_assamese_selector).getVisibility());
        assertEquals("En", TextClass.LanguageSelected);
        assertEquals("", field.getText().toString());
        assertEquals("", text(activity, R.id.tv_meaning));
    }

    @Test
    public void backKeyAsksBeforeExitingAndOnlyOkFinishes() {
        MainActivity activity = start(true);
        // The negative button keeps the app running; a second back press and the positive button
        // finish it.
        activity.onBackPressed();
        assertEquals("Press ok to exit the app.", message(dialog()));
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyHidesTheFullPictureAndResetsItsZoom() {
        MainActivity activity = start(true);
        // Sets up the state of a picture being shown zoomed: the full picture visible, its parent
        // hidden and a zoom of 2.5.
        MainActivity.imgFullPicture.setVisibility(View.VISIBLE);
        MainActivity.relParent.setVisibility(View.GONE);
        TouchImageView.saveScale = 2.5f;
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.img_full_picture).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_parent).getVisibility());
        assertEquals(1f, TouchImageView.saveScale, 0f);
        // The one dialog is the install-source dialog from start, so this back press showed no
        // exit dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void installSourceDialogShowsForAnAppTheStoreDidNotInstallAndCancelFinishes() {
        // With no installer set for the package, as in the other tests, start shows this dialog,
        // and its negative button finishes the activity.
        MainActivity activity = start(true);
        assertEquals("This version of application is not downloaded from Play Store. Do you want to download it?",
                message(dialog()));
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appInstalledByTheStoreShowsNoInstallSourceDialog() {
        // Setting the installer to com.android.vending is enough to stop the dialog from showing.
        RuntimeEnvironment.getApplication().getPackageManager()
                .setInstallerPackageName("com.misalin", "com.android.vending");
        start(true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void searchFieldAndMeaningTakeTheirFontFromTheAsset() {
        MainActivity activity = start(true);
        for (int id : new int[]{R.id.edt_assamese, R.id.tv_meaning}) {
            // The legacy typeface shadow records the asset path a typeface came from as its family
            // name, so both views must use this asset font.
            ShadowLegacyTypeface font = Shadow.extract(((TextView) activity.findViewById(id)).getTypeface());
            assertEquals("fonts/Lohit-Assamese.ttf", font.getFontDescription().getFamilyName());
        }
    }
}
