package com.misalin;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * The in-app keyboard: drives the KeyboardView of the activity with an English or Assamese key
 * layout and types into the registered EditText, which gets no system keyboard.
 */
public class CustomKeyboardAssamese implements KeyboardView.OnKeyboardActionListener {

    /**
     * The arrow key's state, shared by every keyboard built: capitals in English, and vowel signs
     * instead of vowels in Assamese.
     */
    public static boolean caps = false;

    private static final String VOWELS = "আইঈউঊঋএঐওঔ";
    private static final String VOWEL_SIGNS = "\u09be\u09bf\u09c0\u09c1\u09c2\u09c3\u09c7\u09c8\u09cb\u09cc";

    private final Activity host;
    private final KeyboardView keyboardView;
    private EditText editText;

    /**
     * The keyboard is rebuilt on every keystroke, so the view's visibility is left as it is.
     */
    public CustomKeyboardAssamese(Activity host, int viewid, int layoutid) {
        this.host = host;
        keyboardView = host.findViewById(viewid);
        keyboardView.setKeyboard(new Keyboard(host, layoutid));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setShifted(caps);
        keyboardView.setOnKeyboardActionListener(this);
    }

    /**
     * Focusing or tapping the EditText shows this keyboard; losing focus hides it.
     */
    public void registerEditText(int resid) {
        editText = host.findViewById(resid);
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showCustomKeyboard();
            } else {
                hideCustomKeyboard();
            }
        });
        editText.setOnClickListener(v -> showCustomKeyboard());
    }

    private void showCustomKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
    }

    public void hideCustomKeyboard() {
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }

    public boolean isCustomKeyboardVisible() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            caps = !caps;
            keyboardView.setShifted(caps);
        } else {
            char character = (char) primaryCode;
            if (caps) {
                int vowel = VOWELS.indexOf(character);
                character = vowel >= 0 ? VOWEL_SIGNS.charAt(vowel) : Character.toUpperCase(character);
            }
            editable.replace(start, editText.getSelectionEnd(), String.valueOf(character));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
