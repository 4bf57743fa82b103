/*
 * Tests of the in-app keyboard. Each test starts the app with storage granted and taps the search
 * field so the keyboard shows, then presses keys through AppTestSupport.press and checks the field
 * and the search results. They cover Assamese letters, the arrow key's two meanings, delete, the
 * back key hiding the keyboard, and the setting that uses the system keyboard instead.
 */
package com.misalin;

import static com.misalin.AppTestSupport.idle;
import static com.misalin.AppTestSupport.press;
import static com.misalin.AppTestSupport.start;
import static com.misalin.AppTestSupport.text;
import static com.misalin.AppTestSupport.words;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.misalin.Fragments.AssameseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    private static MainActivity startTyping() {
        MainActivity activity = start(true);
        // A tap on the field runs its click listener, which shows the keyboard.
        activity.findViewById(R.id.edt_assamese).performClick();
        idle();
        return activity;
    }

    @Test
    public void assameseKeysTypeIntoTheSearch() {
        MainActivity activity = startTyping();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.keyboardview).getVisibility());
        press(activity, 'ক');
        press(activity, 'ল');
        assertEquals("কল", text(activity, R.id.edt_assamese));
        assertEquals("banana ", text(activity, R.id.tv_meaning));
    }

    @Test
    public void arrowGivesVowelSignsInAssameseAndCapitalsInEnglish() {
        MainActivity activity = startTyping();
        press(activity, 'ক');
        // -1 is Keyboard's shift code; with the arrow on, আ is found in VOWELS and replaced by the
        // sign at the same index in VOWEL_SIGNS.
        press(activity, -1);
        press(activity, 'আ');
        assertEquals("কা", text(activity, R.id.edt_assamese));
        // Assamese text turns the arrow off again.
        press(activity, 'আ');
        assertEquals("কাআ", text(activity, R.id.edt_assamese));

        // In English the arrow gives capitals, and the search for BI still lists the lower-case
        // words big and bird.
        activity.findViewById(R.id.rel_english).performClick();
        idle();
        press(activity, -1);
        press(activity, 'b');
        press(activity, 'i');
        assertEquals("BI", text(activity, R.id.edt_assamese));
        assertEquals(Arrays.asList("big", "bird"), words(activity));
    }

    @Test
    public void deleteRemovesTheCharacterBeforeTheCursor() {
        MainActivity activity = startTyping();
        press(activity, 'ক');
        press(activity, 'ল');
        // -5 is Keyboard's delete code, which removes the character before the cursor; at the
        // start of the field it does nothing, so the third press leaves the field empty instead of
        // failing.
        press(activity, -5);
        assertEquals("ক", text(activity, R.id.edt_assamese));
        press(activity, -5);
        press(activity, -5);
        assertEquals("", text(activity, R.id.edt_assamese));
    }

    @Test
    public void backKeyHidesTheKeyboardBeforeAnythingElse() {
        MainActivity activity = startTyping();
        // With the keyboard open, the first back press only hides it, and the activity keeps
        // running.
        activity.onBackPressed();
        assertFalse(AssameseFragment.mCustomKeyboard.isCustomKeyboardVisible());
        assertEquals(View.GONE, activity.findViewById(R.id.keyboardview).getVisibility());
        assertFalse(activity.isFinishing());
        // Only the install-source dialog of the start: no exit dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void phoneKeyboardSettingAsksForTheSystemKeyboard() {
        // With use_app_keyboard stored as false before start, the fragment makes no
        // CustomKeyboardAssamese, and a tap on the field brings up the system keyboard instead.
        RuntimeEnvironment.getApplication().getSharedPreferences("myprefrence", Context.MODE_PRIVATE).edit()
                .putBoolean("use_app_keyboard", false).commit();
        MainActivity activity = startTyping();
        assertNull(AssameseFragment.mCustomKeyboard);
        assertEquals(View.GONE, activity.findViewById(R.id.keyboardview).getVisibility());
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
    }
}
