/*
 * Helpers the test classes share to start MainActivity and act on it as a user would. start sets
 * the static state of TextClass, CustomKeyboardAssamese and TouchImageView back to its starting
 * values, may grant the two storage permissions, builds the activity through its whole lifecycle
 * and then runs the main looper until it is idle. The other helpers find views by id: text, words
 * and showsText only read them, tapWord clicks a link span, and press sends a tap to a key and
 * idles again so the caller sees its result.
 */
package com.misalin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.misalin.Utils.TextClass;
import com.misalin.Utils.TouchImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does and drives it as a user does, for the tests. */
final class AppTestSupport {

    /**
     * The two permissions, in the order DictionaryTest expects MainActivity to request them; that
     * test compares this array with the request element by element.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * No instances: every helper is static.
     */
    private AppTestSupport() {
    }

    /** Starts MyApp and MainActivity in a fresh process; with grant, storage access is already held. */
    static MainActivity start(boolean grant) {
        // Static fields keep their values from one activity to the next, so each start puts back
        // Assamese as the language, the arrow key off and the zoom at 1.
        TextClass.LanguageSelected = "As";
        CustomKeyboardAssamese.caps = false;
        TouchImageView.saveScale = 1f;
        // Granting before the build lets the activity start with storage access already held; with
        // false, a test must answer the permission request itself.
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        // setup runs create, start, post-create, resume and visible; idle then runs the work those
        // steps posted to the main looper.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs the tasks on the main looper that are due now; a task posted with a delay stays queued,
     * which is why some tests call idleFor instead.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The words that lv_words lists. */
    static List<String> words(Activity activity) {
        // Before any search there may be no adapter, and the loop then returns an empty list; each
        // item is cast to String.
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.lv_words)).getAdapter();
        List<String> words = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            words.add((String) adapter.getItem(i));
        }
        return words;
    }

    /** Taps the word shown as a link in the TextView id. */
    static void tapWord(Activity activity, int id, String word) {
        TextView view = activity.findViewById(id);
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // The whole span text must match, so a link that carries punctuation, such as "ডাঙৰ,"
            // in the tests, must be named with it.
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(word)) {
                // onClick is called directly, so no layout or touch position is needed; the first
                // matching span wins.
                span.onClick(view);
                return;
            }
        }
        throw new AssertionError("No link " + word + " in " + text);
    }

    /** Touches the key with the code on the in-app keyboard. */
    static void press(Activity activity, int code) {
        KeyboardView view = activity.findViewById(R.id.keyboardview);
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            // Only the first code of each key is compared; the tests pass -1 and -5, the codes of
            // Keyboard's shift and delete keys.
            if (key.codes[0] == code) {
                // Key coordinates start inside the view's padding, so the padding is added to
                // reach the key's centre: a key at x 0 with width 100 and a left padding of 8 gets
                // x 58.
                float x = key.x + key.width / 2f + view.getPaddingLeft();
                float y = key.y + key.height / 2f + view.getPaddingTop();
                long now = SystemClock.uptimeMillis();
                // A down and an up 50 ms apart form a short tap, not a long press; both events
                // share the same uptime base.
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                idle();
                return;
            }
        }
        throw new AssertionError("No key " + code);
    }

    /**
     * Searches the view tree depth first for a TextView whose whole text equals text; a partial
     * match doesn't count, and the search stops at the first hit.
     */
    static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
