/*
 * A dictionary search screen: text typed into edtAssamese is matched by prefix against the Realm
 * As_Table or Eng_Table, up to 50 matches are listed, and the chosen word's meaning, second
 * meaning, synonyms and antonyms are shown as word-by-word clickable spans. Whether the English or
 * Assamese table is used depends on TextClass.LanguageSelected and on whether the first typed
 * character falls in the char range 65 to 122. Tapping a span writes that word into the search
 * box, and the TextWatcher then runs the search again. Three parallel lists (History_Data,
 * SelectedData, SelectedPosition) form a history stack, and the BackPress flag keeps a revisited
 * word from being pushed twice. Input comes from either the app's CustomKeyboardAssamese or the
 * system keyboard, chosen by a shared preference. A "Change" broadcast resets the keyboard and
 * clears the screen.
 */
package com.misalin.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.misalin.CustomKeyboardAssamese;
import com.misalin.MainActivity;
import com.misalin.R;
import com.misalin.Utils.EditTextK;
import com.misalin.Utils.TextClass;
import com.misalin.realmassethelper.As_Table;
import com.misalin.realmassethelper.Eng_Table;
import com.misalin.realmassethelper.MyApp;

import io.realm.Case;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * The text watcher, the list click handler, the back button, SetData and the span clicks all read
 * and write the same fields. Their order of effects matters: setText on edtAssamese synchronously
 * runs the watcher, which runs the search, which may call the list click handler.
 */
public class AssameseFragment extends Fragment {

    /**
     * Static, and replaced by each setCustomKeyboard call. It is null while the "use_app_keyboard"
     * preference is off, and hideKeyBoard then falls back to the system InputMethodManager.
     */
    public static CustomKeyboardAssamese mCustomKeyboard;
    private ImageView drawerBtn, img_back_btn, ClearBtn;
    private RelativeLayout overlayLayout, relContent;
    private Animation slide;
    private SharedPreferences sharedpreferences;
    /**
     * Read from the "language" preference with a default of true, which setCustomKeyboard takes as
     * the Assamese layout.
     */
    private boolean language;
    private float lastTranslate = 0.0f;
    private EditTextK edtAssamese;
    private ArrayAdapter<String> searchWordAdapter;
    private ListView lvWords;
    /**
     * Index i here names the same search result as index i in wordsList. Both lists are rebuilt
     * together by GetSearchRealm_As and GetSearchRealm_En. The list stays null until the first
     * search, which is why the empty-text branch of the watcher checks it.
     */
    private List<String> allWordsNameList;
    /**
     * Parallel to allWordsNameList. The click handler and getFilterdFirstWord read word data from
     * it by list position.
     */
    private List<WordModel> wordsList;
    private TextView tvSynonyms, tvAntonyms, tvMeaning, tvMeaningEnd;

    /**
     * Set by the back button and by SetData. The first push site reached afterwards clears it
     * instead of pushing (the item click or getFilterdFirstWord), so a revisited word is not added
     * to history again.
     */
    private boolean BackPress = false;
    /**
     * List row positions pushed together with each history entry. GetSearchRealm_* pop the last
     * one while BackPress is still set, to re-check and scroll to that row.
     */
    private List<Integer> SelectedPosition;
    /**
     * Static stack of visited words, kept in step with SelectedData. Both are recreated in
     * onCreateView, so history does not outlive the fragment's view.
     */
    private static List<WordModel> History_Data;
    /**
     * While true, typing filters the current adapter instead of querying Realm, and the panels
     * show plain meanings with synonyms and antonyms hidden.
     */
    private boolean Is_CateSelected = false;
    /**
     * Words as they were placed in the search box, one per History_Data entry. The back button
     * compares the last one against the current text.
     */
    private static List<String> SelectedData;
    private Animation.AnimationListener openListener, closeListener;

    /**
     * Registered in onResume and unregistered in onPause, so it only acts while the fragment is
     * resumed. Clearing a non-blank search box runs the watcher's empty branch, which also empties
     * the result list.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setCustomKeyboard(TextClass.LanguageSelected.equals("As"));
            if (edtAssamese.getText().toString().trim().length() != 0)
                edtAssamese.setText("");
            tvMeaning.setText("");
            tvMeaningEnd.setText("");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and without attaching; the fragment framework attaches the
        // returned view.
        final View view = inflater.inflate(R.layout.fragment_assamese, null, false);
        // New history lists for each view creation; the static fields then point at these fresh
        // lists.
        History_Data = new ArrayList<WordModel>();
        SelectedData = new ArrayList<String>();
        SelectedPosition = new ArrayList<>();

        drawerBtn = view.findViewById(R.id.img_drawer_btn);
        img_back_btn = view.findViewById(R.id.img_back_btn);
        relContent = view.findViewById(R.id.rel_content);
        overlayLayout = view.findViewById(R.id.nav_view);

        edtAssamese = view.findViewById(R.id.edt_assamese);
        lvWords = view.findViewById(R.id.lv_words);
        tvSynonyms = view.findViewById(R.id.tv_synonyms);
        tvAntonyms = view.findViewById(R.id.tv_antonyms);
        tvMeaning = view.findViewById(R.id.tv_meaning);
        tvMeaningEnd = view.findViewById(R.id.tv_meaning_eng);
        ClearBtn = view.findViewById(R.id.ClearBtn);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same preference file also supplies "use_app_keyboard" to setCustomKeyboard. It must
        // be assigned before setCustomKeyboard runs, because that method reads it.
        sharedpreferences = getActivity().getSharedPreferences("myprefrence", Context.MODE_PRIVATE);
        language = sharedpreferences.getBoolean("language", true);

        setCustomKeyboard(language);

        // One animation instance is started on the drawer overlay, the content and the button, so
        // all three move together. The listener attached to it decides visibility when the slide
        // starts or ends.
        drawerBtn.setOnClickListener(v -> {
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                slide = SlideToLeft();
                // closeListener and openListener are assigned below this lambda. That works
                // because the lambda reads the fields only when the button is clicked, after
                // onActivityCreated has finished.
                slide.setAnimationListener(closeListener);
                overlayLayout.startAnimation(slide);
                relContent.startAnimation(slide);
                drawerBtn.startAnimation(slide);
                hideKeyBoard(edtAssamese);
            } else {
                slide = SlideToRight();
                slide.setAnimationListener(openListener);
                overlayLayout.startAnimation(slide);
                relContent.startAnimation(slide);
                drawerBtn.startAnimation(slide);
            }
        });

        openListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible when the slide-in starts, so the overlay is seen moving in from the
                // left.
                overlayLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                overlayLayout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };

        closeListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden only after the slide-out finishes; hiding earlier would cut the animation
                // short.
                overlayLayout.setVisibility(View.GONE);
                overlayLayout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        // All work happens in onTextChanged. It fires for typed input and for programmatic setText
        // calls from SetData, span clicks, the clear button and the receiver.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() != 0) {
                    if (Is_CateSelected) {

                        tvMeaning.setText("");
                        tvMeaningEnd.setText("");
                        // In category mode the existing adapter's filter narrows the current rows,
                        // and Realm is not queried.
                        searchWordAdapter.getFilter().filter(s);

                        // The first character alone decides the language. Char codes 65 to 122
                        // span 'A' through 'z', including the six symbols between 'Z' and 'a'.
                        char firstchar = s.toString().toCharArray()[0];

                        // Passes true, the Assamese layout, only when English is not selected and
                        // the first character lies outside 65..122. Typing "c" (99) gives the
                        // English layout.
                        setCustomKeyboard((!TextClass.LanguageSelected.equalsIgnoreCase("En"))
                                && !(firstchar >= 65 && firstchar <= 122));

                        if (TextClass.LanguageSelected.equalsIgnoreCase("En") || (firstchar >= 65 && firstchar <= 122)) {
                            MainActivity.main.goToEnglishFragment_with_bundle();
                        } else {
                            // Caps is reset before switching to the Assamese side.
                            if (CustomKeyboardAssamese.caps) {
                                CustomKeyboardAssamese.caps = false;
                            }
                            MainActivity.main.goToAssameseFragment_with_bundle();
                        }

                    } else {
                        tvMeaning.setText("");
                        tvMeaningEnd.setText("");
                        tvSynonyms.setText("");
                        tvAntonyms.setText("");


                        Log.e(getClass().getSimpleName(), s.toString());
                        char firstChar = s.toString().toCharArray()[0];
                        // should_hide_keyboard is set by a list touch, a span click or SetData. In
                        // those cases the keyboard is hidden rather than re-set, and the flag is
                        // consumed here.
                        if (!should_hide_keyboard) {
                            setCustomKeyboard((!TextClass.LanguageSelected.equalsIgnoreCase("En")) && !(firstChar >= 65 && firstChar <= 122));
                        } else {
                            hideKeyBoard(edtAssamese);
                            should_hide_keyboard = false;
                        }

                        // Same test as the keyboard choice. "Ab" goes to Eng_Table with a
                        // case-insensitive prefix match; text starting with an Assamese letter
                        // goes to As_Table with a case-sensitive one.
                        if (TextClass.LanguageSelected.equalsIgnoreCase("En") || (firstChar >= 65 && firstChar <= 122)) {
                            MainActivity.main.goToEnglishFragment_with_bundle();
                            GetSearchRealm_En(s.toString());
                        } else {
                            if (CustomKeyboardAssamese.caps) {
                                CustomKeyboardAssamese.caps = false;
                            }
                            MainActivity.main.goToAssameseFragment_with_bundle();
                            GetSearchRealm_As(s.toString());
                        }

                        // A row equal to the text was shown and pushed by its click already.
                        if (!allWordsNameList.contains(s.toString()))
                            getFilterdFirstWord();
                    }
                } else {
                    // Empty text: the meaning panels are cleared, and outside category mode the
                    // result list is emptied too.
                    if (Is_CateSelected) {
                        tvMeaning.setText("");
                        tvMeaningEnd.setText("");
                    } else if (allWordsNameList != null) {
                        tvMeaning.setText("");
                        tvMeaningEnd.setText("");
                        tvSynonyms.setText("");
                        tvAntonyms.setText("");
                        allWordsNameList.clear();
                        // A fresh adapter over the now-empty list leaves the ListView with no
                        // rows.
                        searchWordAdapter = new ArrayAdapter<String>(requireContext(), R.layout.listview_item, allWordsNameList);
                        lvWords.setAdapter(searchWordAdapter);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit, programmatic ones included, so the overlay list becomes
                // visible whenever the search text changes.
                overlayLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        edtAssamese.addTextChangedListener(textWatcher);

        // Any touch on the list marks the next item click as user-made, so that click hides the
        // keyboard. Returning false lets the ListView still scroll and deliver the click.
        lvWords.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                should_hide_keyboard = true;
                return false;
            }
        });

        lvWords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag is cleared either way. Later programmatic performItemClick calls from
                // the search then leave the keyboard alone unless something sets the flag again.
                if (should_hide_keyboard)
                    hideKeyBoard(view);
                should_hide_keyboard = false;
                view.setSelected(true);

                if (Is_CateSelected) {
                    tvMeaning.setText("");
                    // In category mode the adapter may be filtered, so the position counts rows in
                    // the filtered adapter. The row's text is mapped back to wordsList through
                    // allWordsNameList.indexOf, which takes the first equal name if names repeat.
                    WordModel word = wordsList.get(allWordsNameList.indexOf(searchWordAdapter.getItem(position)));

                    // Backslashes are removed from the stored text before display.
                    tvMeaning.setText(word.getMeaning().replace("\\", ""));
                    tvMeaningEnd.setText(word.getSc_meaning().replace("\\", ""));

                    tvSynonyms.setVisibility(View.GONE);
                    tvAntonyms.setVisibility(View.GONE);
                } else {
                    tvSynonyms.setVisibility(View.VISIBLE);
                    tvAntonyms.setVisibility(View.VISIBLE);

                    // Only a row with a non-empty meaning pushes history and fills the panels.
                    // Otherwise the panels keep what the watcher last cleared them to.
                    if (wordsList.get(position).getMeaning() != null && wordsList.get(position).getMeaning().length() != 0) {
                        // A click caused by a back-press consumes the flag instead of pushing, so
                        // revisiting a word does not add it to history again. SetData pops it.
                        if (BackPress) {
                            BackPress = false;
                        } else {
                            // Three parallel pushes. The back button and GetSearchRealm_* rely on
                            // their ends lining up.
                            History_Data.add(wordsList.get(position));
                            SelectedData.add(wordsList.get(position).getWord());
                            SelectedPosition.add(position);
                        }

                        // Cleared first because the loop below appends.
                        tvMeaning.setText("");

                        // Each space-separated word gets its own span, so tapping one word
                        // searches just that word. "big large" becomes spans "big" and "large",
                        // each followed by a space.
                        if (wordsList.get(position).getMeaning().contains(" ")) {
                            String[] words = wordsList.get(position).getMeaning().replace("\\", "").split(" ");
                            for (int i = 0; i < words.length; i++) {
                                SpannableString ss = new SpannableString(words[i]);
                                // The span strips punctuation from its own copy of the word, so
                                // the display keeps punctuation while a tap searches without it.
                                ClickableSpan clickableSpan = new MyClickableSpan(words[i]);
                                ss.setSpan(clickableSpan, 0, words[i].length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvMeaning.append(ss);
                                tvMeaning.append(" ");
                            }

                            // Without LinkMovementMethod the TextView does not pass taps to its
                            // ClickableSpans.
                            tvMeaning.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            String filterdString = wordsList.get(position).getMeaning().replace("\\", "");
                            SpannableString ss = new SpannableString(filterdString);
                            ClickableSpan clickableSpan = new MyClickableSpan(wordsList.get(position).getMeaning());
                            ss.setSpan(clickableSpan, 0, filterdString.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvMeaning.append(ss);
                            tvMeaning.append(" ");
                            tvMeaning.setMovementMethod(LinkMovementMethod.getInstance());
                        }


                        tvMeaningEnd.setText("");
                        // An empty second meaning leaves its panel blank after the clear above.
                        if (!wordsList.get(position).getSc_meaning().equalsIgnoreCase("")) {
                            if (wordsList.get(position).getSc_meaning().contains(" ")) {
                                // Split before backslash removal; each piece is then filtered for
                                // display, while its span receives the piece as split.
                                String[] s_words = wordsList.get(position).getSc_meaning().split(" ");
                                for (int i = 0; i < s_words.length; i++) {
                                    String filterdString = s_words[i];
                                    filterdString = filterdString.replace("\\", "");

                                    SpannableString ss = new SpannableString(filterdString);
                                    ClickableSpan clickableSpan = new MyClickableSpan(s_words[i]);
                                    ss.setSpan(clickableSpan, 0, filterdString.length(),
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tvMeaningEnd.append(ss);
                                    tvMeaningEnd.append(" ");
                                }
                                tvMeaningEnd.setMovementMethod(LinkMovementMethod.getInstance());

                            } else {
                                String filterdString = wordsList.get(position).getSc_meaning().replace("\\", "");
                                SpannableString ss = new SpannableString(filterdString);
                                ClickableSpan clickableSpan = new MyClickableSpan(wordsList.get(position).getSc_meaning());
                                ss.setSpan(clickableSpan, 0, filterdString.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvMeaningEnd.append(ss);
                                tvMeaningEnd.append(" ");
                                tvMeaningEnd.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        }

                        tvSynonyms.setText("");
                        if (!wordsList.get(position).getSynnonym().equalsIgnoreCase("")) {
                            if (wordsList.get(position).getSynnonym().contains(" ")) {
                                String[] s_words = wordsList.get(position).getSynnonym().split(" ");

                                // The label is appended once, ahead of all the synonym spans.
                                tvSynonyms.append("Synonym: ");

                                for (int i = 0; i < s_words.length; i++) {
                                    String filterdString = s_words[i];
                                    filterdString = filterdString.replace("\\", "");

                                    SpannableString ss = new SpannableString(filterdString);
                                    ClickableSpan clickableSpan = new MyClickableSpan(s_words[i]);
                                    ss.setSpan(clickableSpan, 0, filterdString.length(),
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    tvSynonyms.append(ss);
                                    tvSynonyms.append(" ");
                                }
                                tvSynonyms.setMovementMethod(LinkMovementMethod.getInstance());

                            } else {
                                String filterdString = wordsList.get(position).getSynnonym();
                                filterdString = filterdString.replace("\\", "");

                                SpannableString ss = new SpannableString(filterdString);
                                ClickableSpan clickableSpan = new MyClickableSpan(wordsList.get(position).getSynnonym());
                                ss.setSpan(clickableSpan, 0, filterdString.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // With a single synonym the label and the one span are appended
                                // together.
                                tvSynonyms.append("Synonym: ");
                                tvSynonyms.append(ss);
                                tvSynonyms.append(" ");

                                tvSynonyms.setMovementMethod(LinkMovementMethod.getInstance());

                            }
                        }

                        tvAntonyms.setText("");
                        if (!wordsList.get(position).getAntonym().equalsIgnoreCase("")) {
                            if (wordsList.get(position).getAntonym().contains(" ")) {
                                String[] s_words = wordsList.get(position).getAntonym().split(" ");
                                // Same layout as the synonyms, with the "Antonym: " label.
                                tvAntonyms.append("Antonym: ");
                                for (int i = 0; i < s_words.length; i++) {
                                    String filterdString = s_words[i];
                                    filterdString = filterdString.replace("\\", "");

                                    SpannableString ss = new SpannableString(filterdString);
                                    ClickableSpan clickableSpan = new MyClickableSpan(s_words[i]);
                                    ss.setSpan(clickableSpan, 0, filterdString.length(),
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    tvAntonyms.append(ss);
                                    tvAntonyms.append(" ");

                                }
                                tvAntonyms.setMovementMethod(LinkMovementMethod.getInstance());
                            } else {
                                String filterdString = wordsList.get(position).getAntonym();
                                filterdString = filterdString.replace("\\", "");

                                SpannableString ss = new SpannableString(filterdString);
                                ClickableSpan clickableSpan = new MyClickableSpan(wordsList.get(position).getAntonym());
                                ss.setSpan(clickableSpan, 0, filterdString.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                tvAntonyms.append("Antonym: ");
                                tvAntonyms.append(ss);
                                tvAntonyms.append(" ");

                                tvAntonyms.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        }
                    }
                }
            }
        });

        // The back button works only outside category mode; in category mode a click does nothing.
        img_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Is_CateSelected) {
                    // The newest entries are the word on show, so back skips them to the one before.
                    while (SelectedData.size() > 0 && SelectedData.get(SelectedData.size() - 1).equals(edtAssamese.getText().toString())) {
                        History_Data.remove(History_Data.size() - 1);
                        SelectedData.remove(SelectedData.size() - 1);
                    }
                    // Needs an entry left in both stacks after the loop; if none is left, the
                    // search box is cleared, which empties the result list through the watcher.
                    if (History_Data.size() > 0 && SelectedData.size() > 0) {
                        // Set before SetData so the search that SetData's setText triggers does
                        // not push the revisited word.
                        BackPress = true;
                        SetData(History_Data.get(History_Data.size() - 1), SelectedData.get(SelectedData.size() - 1));
                    } else {
                        edtAssamese.setText("");
                    }
                }
            }
        });

        ClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only box is left as it is. Otherwise setText("") runs the
                // watcher's empty branch.
                if (edtAssamese.getText().toString().trim().length() != 0) {
                    edtAssamese.setText("");
                }
            }
        });
    }

    /**
     * Marks that the next text change or item click came from a user action that should end with
     * the keyboard hidden. Set by a list touch, a span click or SetData.
     */
    private boolean should_hide_keyboard = false;

    /**
     * Hides whichever keyboard is active: the app keyboard when one exists, otherwise the system
     * one through the given view's window token.
     */
    private void hideKeyBoard(View view) {
        if (null != mCustomKeyboard) {
            mCustomKeyboard.hideCustomKeyboard();
        } else {
            InputMethodManager inputManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != inputManager) {
                Log.e("InputMethodManager", "not null hide");
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Each call builds a new CustomKeyboardAssamese on R.id.keyboardview and registers the search
     * box with it. true selects the Assamese XML layout and records "As" in
     * TextClass.LanguageSelected; false selects English and records "En". With the app keyboard
     * turned off, LanguageSelected is left unchanged and the system keyboard is requested instead.
     */
    private void setCustomKeyboard(boolean language) {
        // Custom Keyboard
        boolean use_apps_keyboard = sharedpreferences.getBoolean("use_app_keyboard", true);

        if (use_apps_keyboard) {
            if (!language) {
                mCustomKeyboard = new CustomKeyboardAssamese(getActivity(), R.id.keyboardview, R.xml.english);
                mCustomKeyboard.registerEditText(R.id.edt_assamese);
                TextClass.LanguageSelected = "En";
            } else {
                mCustomKeyboard = new CustomKeyboardAssamese(getActivity(), R.id.keyboardview, R.xml.assamese);
                mCustomKeyboard.registerEditText(R.id.edt_assamese);
                TextClass.LanguageSelected = "As";
            }
        } else {
            mCustomKeyboard = null;
            if (this.edtAssamese.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) requireActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // If showSoftInput reports it did not show the keyboard, the window's soft input
                // mode asks for it to be visible instead.
                boolean isshow = imm.showSoftInput(this.edtAssamese, InputMethodManager.SHOW_IMPLICIT);
                if (!isshow) {
                    requireActivity().getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for the "Change" action only while resumed; onPause unregisters it.
        getActivity().registerReceiver(receiver, new IntentFilter("Change"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden before the receiver is removed, so the paused screen keeps no
        // open keyboard.
        hideKeyBoard(edtAssamese);
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard again on stop.
        hideKeyBoard(edtAssamese);
    }

    /**
     * Walks the results in order and keeps entries with an even ID, stopping once 50 are kept.
     * With IDs 1 to 200 it keeps 2, 4, … 100.
     */
    private List<As_Table> subAsList(List<As_Table> searchValue) {
        List<As_Table> list = new ArrayList<>();
        for (As_Table val :
                searchValue) {
            if (list.size() >= 50) break;
            if ((val.getID() % 2) == 0)
                list.add(val);
        }
        return list;
    }

    /**
     * Same even-ID, 50-entry selection as subAsList, for English rows.
     */
    private List<Eng_Table> subEngList(List<Eng_Table> searchValue) {
        List<Eng_Table> list = new ArrayList<>();
        for (Eng_Table val :
                searchValue) {
            if (list.size() >= 50) break;
            if ((val.getID() % 2) == 0)
                list.add(val);
        }
        return list;
    }

    /**
     * Prefix query on As_Word (case-sensitive by default), sorted by ascending ID and cut to 50
     * rows. The method rebuilds wordsList and allWordsNameList, shows them, and simulates a click
     * on the first row whose word equals the search box text exactly.
     */
    private void GetSearchRealm_As(String searchValue) {
        if (searchValue == null) {
            return;
        }

        List<As_Table> search_Result = MyApp.getInstance().getRead_realm().where(As_Table.class).
                beginsWith("As_Word", searchValue)
                .findAll()
                .sort("ID", Sort.ASCENDING);
        // Show at most 50 results
        if (search_Result.size() > 50) {
            // Keeps the first 50 matches in ID order.
            search_Result = search_Result.subList(0, 50);
        }


        Log.e("SearchResult", "" + search_Result.size());
        // These locals shadow the SelectedPosition field, which is reached below through this.
        int SelectedPosition = 0;
        boolean PositionSelected = false;

        wordsList = new ArrayList<>();
        allWordsNameList = new ArrayList<>();

        for (int i = 0; i < search_Result.size(); i++) {

            As_Table da = search_Result.get(i);

            // Compares against the box text rather than searchValue; the two are equal when the
            // watcher calls this.
            if (da.getAs_Word().equals(edtAssamese.getText().toString())
                    && !PositionSelected) {
                SelectedPosition = i;
                PositionSelected = true;
            }

            wordsList.add(new WordModel(da));
            allWordsNameList.add(da.getAs_Word());
        }

        searchWordAdapter = new ArrayAdapter<>(requireActivity(), R.layout.listview_item, allWordsNameList);
        lvWords.setAdapter(searchWordAdapter);
        // Row 0 is checked even when no row matches exactly.
        lvWords.setItemChecked(SelectedPosition, true);

        if (PositionSelected) {
            // performItemClick runs the item click listener synchronously. That pushes history (or
            // consumes BackPress) and fills the panels. getView with no convertView or parent
            // builds a throwaway row view just for the call.
            lvWords.performItemClick(
                    lvWords.getAdapter().getView(SelectedPosition, null, null),
                    SelectedPosition,
                    lvWords.getAdapter().getItemId(SelectedPosition));
            // Cleared so the later searches do not hide the keyboard.
            should_hide_keyboard = false;
            lvWords.setSelection(SelectedPosition);
        }

        // Runs only if BackPress is still set here: no row equalled the text, or the matching row
        // had an empty meaning, since a successful click above clears the flag. It re-checks and
        // scrolls to the row stored with the history entry, then pops that position.
        if (BackPress) {
            lvWords.setItemChecked(this.SelectedPosition.get(this.SelectedPosition.size() - 1), true);
            lvWords.setSelection(this.SelectedPosition.get(this.SelectedPosition.size() - 1));
            this.SelectedPosition.remove(this.SelectedPosition.size() - 1);
        }
    }

    /**
     * Like GetSearchRealm_As, but the prefix match on Eng_Word ignores case while the exact-row
     * test stays case-sensitive. Typing "apple" lists "Apple" without clicking it;
     * getFilterdFirstWord then shows it and pushes it, because its own test ignores case.
     */
    private void GetSearchRealm_En(String searchValue) {
        if (searchValue == null) {
            return;
        }

        List<Eng_Table> search_Result = MyApp.getInstance().getRead_realm().where(Eng_Table.class).
                beginsWith("Eng_Word", searchValue, Case.INSENSITIVE)
                .findAll()
                .sort("ID", Sort.ASCENDING);
        // Show at most 50 results
        if (search_Result.size() > 50) {
            search_Result = search_Result.subList(0, 50);
        }


        Log.e("SearchResult", "" + search_Result.size());

        wordsList = new ArrayList<>();
        allWordsNameList = new ArrayList<>();
        int SelectedPosition = 0;
        boolean PositionSelected = false;
        for (int i = 0; i < search_Result.size(); i++) {
            Eng_Table da = search_Result.get(i);

            if (da.getEng_Word().equals(edtAssamese.getText().toString())
                    && !PositionSelected) {
                SelectedPosition = i;
                PositionSelected = true;
            }

            wordsList.add(new WordModel(da));
            allWordsNameList.add(da.getEng_Word());
        }

        searchWordAdapter = new ArrayAdapter<>(requireContext(), R.layout.listview_item, allWordsNameList);
        lvWords.setAdapter(searchWordAdapter);
        lvWords.setItemChecked(SelectedPosition, true);


        if (PositionSelected) {

            lvWords.performItemClick(
                    lvWords.getAdapter().getView(SelectedPosition, null, null),
                    SelectedPosition,
                    lvWords.getAdapter().getItemId(SelectedPosition));
            should_hide_keyboard = false;
            lvWords.setSelection(SelectedPosition);
        }

        if (BackPress) {
            lvWords.setItemChecked(this.SelectedPosition.get(this.SelectedPosition.size() - 1), true);
            lvWords.setSelection(this.SelectedPosition.get(this.SelectedPosition.size() - 1));
            this.SelectedPosition.remove(this.SelectedPosition.size() - 1);
        }

    }

    /**
     * Moves a view from its place to one parent-width left over 300 ms, speeding up as it goes.
     * The animation is also stored in the slide field.
     */
    public Animation SlideToLeft() {
        slide = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0);
        slide.setDuration(300);
        slide.setInterpolator(new AccelerateInterpolator());
        return slide;
    }

    /**
     * The reverse slide: from one parent-width left back into place, over the same 300 ms with the
     * same acceleration.
     */
    public Animation SlideToRight() {
        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0);
        anim.setDuration(300);
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }


    /**
     * Shows a history entry again. It sets the language from the word's first character and puts
     * the word in the search box, which runs a full search through the watcher. It then renders
     * the panels from the stored WordModel and pops the entry. The rendering must come after
     * setText, because the watcher clears the panels.
     */
    private void SetData(WordModel word, String Assamese) {
        Log.i("Data", History_Data.size() + " " + SelectedData.size());

        tvMeaning.setText("");

        // BackPress stays set through the search triggered by setText, so the watcher and the item
        // click consume it instead of pushing the same word again.
        BackPress = true;
        // Same 65..122 test as the watcher, applied to the stored word.
        char ch = Assamese.toCharArray()[0];
        if (ch >= 65 && ch <= 122) {
            TextClass.LanguageSelected = "En";
        } else {
            TextClass.LanguageSelected = "As";
        }

        // Makes the watcher hide the keyboard instead of re-showing it for this programmatic
        // change.
        should_hide_keyboard = true;

        edtAssamese.setText(Assamese);
        // Puts the cursor after the restored word.
        edtAssamese.setSelection(Assamese.length());

        // Cleared again because the search triggered by setText may already have filled this
        // panel.
        tvMeaning.setText("");

        if (word.getMeaning().contains(" ")) {
            String[] words = word.getMeaning().replace("\\", "").split(" ");
            for (int i = 0; i < words.length; i++) {
                SpannableString ss = new SpannableString(words[i]);
                ClickableSpan clickableSpan = new MyClickableSpan(words[i]);
                ss.setSpan(clickableSpan, 0, words[i].length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMeaning.append(ss);
                tvMeaning.append(" ");
            }

            tvMeaning.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            String filterdString = word.getMeaning().replace("\\", "");
            SpannableString ss = new SpannableString(filterdString);
            ClickableSpan clickableSpan = new MyClickableSpan(filterdString);
            ss.setSpan(clickableSpan, 0, filterdString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMeaning.append(ss);
            tvMeaning.append(" ");
            tvMeaning.setMovementMethod(LinkMovementMethod.getInstance());
        }

        tvMeaningEnd.setText("");
        // An empty second meaning leaves the panel blank.
        if (!word.getSc_meaning().equalsIgnoreCase("")) {
            if (word.getSc_meaning().contains(" ")) {
                String[] s_words = word.getSc_meaning().replace("\\", "").split(" ");
                for (int i = 0; i < s_words.length; i++) {
                    SpannableString ss = new SpannableString(s_words[i]);
                    ClickableSpan clickableSpan = new MyClickableSpan(s_words[i]);
                    ss.setSpan(clickableSpan, 0, s_words[i].length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMeaningEnd.append(ss);
                    tvMeaningEnd.append(" ");

                }
                tvMeaningEnd.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                String filterdString = word.getSc_meaning().replace("\\", "");
                SpannableString ss = new SpannableString(filterdString);
                ClickableSpan clickableSpan = new MyClickableSpan(filterdString);
                ss.setSpan(clickableSpan, 0, filterdString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMeaningEnd.append(ss);
                tvMeaningEnd.append(" ");
                tvMeaningEnd.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        tvSynonyms.setText("");
        // The synonym label comes before the spans, as in the click handler.
        if (!word.getSynnonym().equalsIgnoreCase("")) {
            if (word.getSynnonym().contains(" ")) {
                String[] s_words_main = word.getSynnonym().replace("\\", "").split(" ");

                tvSynonyms.append("Synonym: ");

                for (int i = 0; i < s_words_main.length; i++) {
                    SpannableString ss = new SpannableString(s_words_main[i]);
                    ClickableSpan clickableSpan = new MyClickableSpan(s_words_main[i]);
                    ss.setSpan(clickableSpan, 0, s_words_main[i].length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tvSynonyms.append(ss);
                    tvSynonyms.append(" ");
                }
                tvSynonyms.setMovementMethod(LinkMovementMethod.getInstance());

            } else {
                String filterdString = word.getSynnonym().replace("\\", "");
                SpannableString ss = new SpannableString(filterdString);
                ClickableSpan clickableSpan = new MyClickableSpan(filterdString);
                ss.setSpan(clickableSpan, 0, filterdString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvSynonyms.append("Synonym: ");
                tvSynonyms.append(ss);
                tvSynonyms.append(" ");

                tvSynonyms.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        tvAntonyms.setText("");
        // Antonyms use the same layout as synonyms, with the "Antonym: " label.
        if (!word.getAntonym().equalsIgnoreCase("")) {
            if (word.getAntonym().contains(" ")) {
                String[] s_words_main = word.getAntonym().replace("\\", "").split(" ");

                tvAntonyms.append("Antonym: ");

                for (int i = 0; i < s_words_main.length; i++) {
                    SpannableString ss = new SpannableString(s_words_main[i]);
                    ClickableSpan clickableSpan = new MyClickableSpan(s_words_main[i]);
                    ss.setSpan(clickableSpan, 0, s_words_main[i].length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tvAntonyms.append(ss);
                    tvAntonyms.append(" ");
                }

                tvAntonyms.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                String filterdString = word.getAntonym().replace("\\", "");
                SpannableString ss = new SpannableString(filterdString);
                ClickableSpan clickableSpan = new MyClickableSpan(filterdString);
                ss.setSpan(clickableSpan, 0, filterdString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvAntonyms.append("Antonym: ");
                tvAntonyms.append(ss);
                tvAntonyms.append(" ");
                tvAntonyms.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }


        // Pops the shown entry. With history [cat, dog, cow] while showing "cow", the back loop
        // removes cow, SetData shows dog and pops it, leaving [cat]. The search for "dog" consumed
        // BackPress instead of pushing, so the next back press shows cat.
        History_Data.remove(History_Data.size() - 1);
        SelectedData.remove(SelectedData.size() - 1);
    }

    /**
     * Fills the panels from the first search result after each non-empty query that no row equals,
     * using the same span layout as a row tap.
     */
    private void getFilterdFirstWord() {
        // Does nothing when the search returned no rows, so the panels keep the watcher's cleared
        // state.
        if (wordsList.size() != 0) {
            if (Is_CateSelected) {
                tvMeaning.setText("");
                // Category mode shows the first row as plain text, with no spans.
                tvMeaning.setText(wordsList.get(0).getMeaning());
                tvMeaningEnd.setText(wordsList.get(0).getSc_meaning());

                tvSynonyms.setVisibility(View.GONE);
                tvAntonyms.setVisibility(View.GONE);
            } else {
                tvSynonyms.setVisibility(View.VISIBLE);
                tvAntonyms.setVisibility(View.VISIBLE);

                if (wordsList.get(0).getMeaning() != null && wordsList.get(0).getMeaning().length() != 0) {
                    // The first row is pushed only when the box text equals its word ignoring
                    // case, as when "apple" matches "Apple". Prefix-only matches are shown but not
                    // stored in history.
                    if (edtAssamese.getText().toString().equalsIgnoreCase(wordsList.get(0).getWord())) {
                        // A pending back press is consumed here instead of pushing again.
                        if (!BackPress) {
                            History_Data.add(wordsList.get(0));
                            SelectedData.add(edtAssamese.getText().toString());
                            SelectedPosition.add(0);
                        } else
                            BackPress = false;
                    }

                    tvMeaning.setText("");
                    if (wordsList.get(0).getMeaning().contains(" ")) {
                        String[] words = wordsList.get(0).getMeaning().replace("\\", "").split(" ");
                        for (int i = 0; i < words.length; i++) {
                            SpannableString ss = new SpannableString(words[i]);
                            ClickableSpan clickableSpan = new MyClickableSpan(words[i]);
                            ss.setSpan(clickableSpan, 0, words[i].length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvMeaning.append(ss);
                            tvMeaning.append(" ");
                        }

                        tvMeaning.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        String filterdString = wordsList.get(0).getMeaning().replace("\\", "");
                        SpannableString ss = new SpannableString(filterdString);
                        ClickableSpan clickableSpan = new MyClickableSpan(filterdString);
                        ss.setSpan(clickableSpan, 0, filterdString.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvMeaning.append(ss);
                        tvMeaning.append(" ");
                        tvMeaning.setMovementMethod(LinkMovementMethod.getInstance());
                    }


                    tvMeaningEnd.setText("");
                    // Computed before the emptiness check and reused by the single-word branch
                    // below.
                    String filterdString = wordsList.get(0).getSc_meaning().replace("\\", "");
                    if (!wordsList.get(0).getSc_meaning().equalsIgnoreCase("")) {
                        if (wordsList.get(0).getSc_meaning().contains(" ")) {
                            String[] s_words = wordsList.get(0).getSc_meaning().replace("\\", "").split(" ");
                            for (int i = 0; i < s_words.length; i++) {
                                SpannableString ss = new SpannableString(s_words[i]);
                                ClickableSpan clickableSpan = new MyClickableSpan(s_words[i]);
                                ss.setSpan(clickableSpan, 0, s_words[i].length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvMeaningEnd.append(ss);
                                tvMeaningEnd.append(" ");
                            }

                            tvMeaningEnd.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            SpannableString ss = new SpannableString(filterdString);
                            ClickableSpan clickableSpan = new MyClickableSpan(filterdString);
                            ss.setSpan(clickableSpan, 0, filterdString.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvMeaningEnd.append(ss);
                            tvMeaningEnd.append(" ");
                            tvMeaningEnd.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }

                    tvSynonyms.setText("");
                    // The same variable now holds the cleaned synonym, which the single-word
                    // branch uses.
                    filterdString = wordsList.get(0).getSynnonym().replace("\\", "");
                    if (!wordsList.get(0).getSynnonym().equalsIgnoreCase("")) {
                        if (wordsList.get(0).getSynnonym().contains(" ")) {
                            String[] s_words = wordsList.get(0).getSynnonym().replace("\\", "").split(" ");

                            tvSynonyms.append("Synonym: ");

                            for (int i = 0; i < s_words.length; i++) {
                                SpannableString ss = new SpannableString(s_words[i]);
                                ClickableSpan clickableSpan = new MyClickableSpan(s_words[i]);
                                ss.setSpan(clickableSpan, 0, s_words[i].length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                tvSynonyms.append(ss);
                                tvSynonyms.append(" ");

                            }

                            tvSynonyms.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            SpannableString ss = new SpannableString(filterdString);
                            ClickableSpan clickableSpan = new MyClickableSpan(filterdString);
                            ss.setSpan(clickableSpan, 0, filterdString.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvSynonyms.append("Synonym: ");
                            tvSynonyms.append(ss);
                            tvSynonyms.append(" ");
                            tvSynonyms.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }

                    tvAntonyms.setText("");
                    if (!wordsList.get(0).getAntonym().equalsIgnoreCase("")) {
                        if (wordsList.get(0).getAntonym().contains(" ")) {
                            String[] s_words = wordsList.get(0).getAntonym().replace("\\", "").split(" ");

                            tvAntonyms.append("Antonym: ");

                            for (int i = 0; i < s_words.length; i++) {
                                SpannableString ss = new SpannableString(s_words[i]);
                                ClickableSpan clickableSpan = new MyClickableSpan(s_words[i]);
                                ss.setSpan(clickableSpan, 0, s_words[i].length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                tvAntonyms.append(ss);
                                tvAntonyms.append(" ");
                            }

                            tvAntonyms.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            // Recomputed here for the antonym, since the variable still holds the
                            // synonym.
                            filterdString = wordsList.get(0).getAntonym().replace("\\", "");
                            SpannableString ss = new SpannableString(filterdString);
                            ClickableSpan clickableSpan = new MyClickableSpan(filterdString);
                            ss.setSpan(clickableSpan, 0, filterdString.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvAntonyms.append("Antonym: ");
                            tvAntonyms.append(ss);
                            tvAntonyms.append(" ");

                            tvAntonyms.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }

                }

            }
        }

    }

    /**
     * Inner class, so a tap can set the fragment's search box and flags. The constructor strips
     * punctuation from the word, and onClick searches that word only if some dictionary entry
     * starts with it.
     */
    class MyClickableSpan extends ClickableSpan {
        String clicked_string;

        MyClickableSpan(String clickedString) {
            // Every character in the class is removed wherever it appears: "(house)," becomes
            // "house".
            clicked_string = clickedString.replaceAll("[(|?*<\":>+\\[\\]/';).,\u0964]", "");
        }

        @Override
        public void onClick(View view) {
            Log.e(getClass().getSimpleName(), clicked_string);
            // Nothing is left after stripping punctuation
            if (clicked_string.length() == 0) return;
            boolean available_in_database = false;
            // Same 65..122 first-character rule as the watcher picks the table and records the
            // language.
            char ch = clicked_string.toCharArray()[0];
            if (ch >= 65 && ch <= 122) {
                TextClass.LanguageSelected = "En";

                // Iterates every English row in Java and stops at the first whose word starts with
                // the tapped text, ignoring case. Tapping "run" counts "running" as present.
                for (Eng_Table table : MyApp.getInstance().getRead_realm()
                        .where(Eng_Table.class)
                        .findAll()) {
                    // Rows with a null word are skipped.
                    if (table.getEng_Word() != null) {
                        if (!table.getEng_Word().toLowerCase()
                                .startsWith(clicked_string.toLowerCase()))
                            continue;

                        available_in_database = true;
                        break;
                    }
                }

                if (!available_in_database) return;
            } else {
                TextClass.LanguageSelected = "As";
                // The Assamese check is the same scan with a case-sensitive prefix test.
                for (As_Table table : MyApp.getInstance().getRead_realm()
                        .where(As_Table.class)
                        .findAll()) {
                    if (table.getAs_Word() != null) {
                        if (!table.getAs_Word()
                                .startsWith(clicked_string))
                            continue;

                        available_in_database = true;
                        break;
                    }
                }

                if (!available_in_database) return;
            }

            // Marks the coming text change as user-driven, so the watcher hides the keyboard.
            should_hide_keyboard = true;

            // setText runs the watcher, which searches the word, fills the panels and may push it
            // to history.
            edtAssamese.setText(clicked_string);
            edtAssamese.setSelection(clicked_string.length());

        }


        @Override
        public void updateDrawState(TextPaint ds) {
            // Spans are drawn without underline, so the meanings read as plain text while still
            // taking taps.
            ds.setUnderlineText(false);
        }
    }
}
