/*
 * Tests of the dictionary screen: the storage-permission request, copying the asset database,
 * English and Assamese search results, taps on rows and on linked words, the back and clear
 * buttons, the fifty-row limit, and Realm's own prefix and sort rules. Most tests start
 * MainActivity with storage granted, search by setting the field's text, and then read the
 * meaning, English-meaning, synonym and antonym panels and the word list. Several tests write rows
 * as JSON into a .realm file in the files directory, open it with Realm and hand it to MyApp as
 * the read realm, so that a search runs over only those rows.
 */
package com.misalin;

import static com.misalin.AppTestSupport.idle;
import static com.misalin.AppTestSupport.start;
import static com.misalin.AppTestSupport.tapWord;
import static com.misalin.AppTestSupport.text;
import static com.misalin.AppTestSupport.words;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.misalin.realmassethelper.Eng_Table;
import com.misalin.realmassethelper.MyApp;
import com.misalin.realmassethelper.RealmAssetHelper;
import com.misalin.realmassethelper.RealmAssetHelperStatus;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.Sort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /**
     * The tests read the results right after this call without idling the looper, so the search
     * must answer to the text change itself.
     */
    private static void search(MainActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.edt_assamese)).setText(text);
    }

    @Test
    public void storagePermissionIsAskedForAndItsGrantOpensTheDictionary() {
        // start(false) builds the activity without storage access, so the activity must ask for
        // it.
        MainActivity activity = start(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code 1 checked here is the one the test then passes back to
        // onRequestPermissionsResult.
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(AppTestSupport.STORAGE), Arrays.asList(request.requestedPermissions));
        // Before the grant, MyApp holds no read realm, so nothing can be searched yet.
        assertNull(MyApp.getInstance().getRead_realm());

        // The permissions are granted in the shadow application as well as reported as
        // PERMISSION_GRANTED, so the app sees the same answer whichever of the two it reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppTestSupport.STORAGE);
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // A meaning appears right after the callback, so the grant alone opened the dictionary.
        search(activity, "apple");
        assertEquals("আপেল ", text(activity, R.id.tv_meaning));
    }

    @Test
    public void assetDatabaseIsInstalledThenIgnoredThenUpdatedForANewerVersion() {
        List<RealmAssetHelperStatus> statuses = new ArrayList<>();
        RealmAssetHelper helper = RealmAssetHelper.getInstance(RuntimeEnvironment.getApplication());
        // The first call finds no stored version and installs; after start(true), the second call
        // finds the stored version equal to the asset's and ignores it.
        helper.loadDatabaseToStorage("db", "DictionaryLocal", (name, status) -> statuses.add(status));
        start(true);
        helper.loadDatabaseToStorage("db", "DictionaryLocal", (name, status) -> statuses.add(status));
        // The installed version is older than the asset's, as after an app update.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("android_realm_asset_helper_db_version_DictionaryLocal", 0).commit();
        // With the stored version set to 0, the asset's version is larger, so the copy runs again
        // and reports UPDATED; the literal key must equal Constants.PREFERENCES_DB_VERSION
        // followed by the name for that reset to take effect.
        helper.loadDatabaseToStorage("db", "DictionaryLocal", (name, status) -> {
            statuses.add(status);
            assertEquals("DictionaryLocal.realm", name);
        });
        assertEquals(Arrays.asList(RealmAssetHelperStatus.INSTALLED, RealmAssetHelperStatus.IGNORED,
                RealmAssetHelperStatus.UPDATED), statuses);
        // The copy lands in the files directory under the name without its _v suffix.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "DictionaryLocal.realm").exists());
    }

    @Test
    public void englishSearchListsWordsBeginningWithTheTextAndShowsTheFirst() {
        MainActivity activity = start(true);
        // An upper-case B still lists lower-case words, so the English search ignores case; the
        // panels then show the first row, bad.
        search(activity, "B");
        assertEquals(Arrays.asList("bad", "banana", "beautiful", "big", "bird", "book", "boy"), words(activity));
        assertEquals("বে\u09dfা ", text(activity, R.id.tv_meaning));
        assertEquals("Antonym: good nice ", text(activity, R.id.tv_antonyms));

        // An exact word narrows the list to itself; the synonym and antonym panels carry a label,
        // and every panel ends in a space.
        search(activity, "big");
        assertEquals(Arrays.asList("big"), words(activity));
        assertEquals("ডাঙৰ, বৃহৎ ", text(activity, R.id.tv_meaning));
        assertEquals("Synonym: large huge ", text(activity, R.id.tv_synonyms));
        assertEquals("Antonym: small tiny ", text(activity, R.id.tv_antonyms));
        // After layout, the meaning panel's left edge must sit at or right of the list overlay's
        // right edge, so the two don't overlap.
        idle();
        int[] list = new int[2];
        int[] meaning = new int[2];
        activity.findViewById(R.id.nav_view).getLocationOnScreen(list);
        activity.findViewById(R.id.tv_meaning).getLocationOnScreen(meaning);
        assertTrue(meaning[0] >= list[0] + activity.findViewById(R.id.nav_view).getWidth());

        // A word with an English meaning fills tv_meaning_eng as well.
        search(activity, "apple");
        assertEquals("Malus domestica ", text(activity, R.id.tv_meaning_eng));
    }

    @Test
    public void assameseSearchListsAssameseWordsAndShowsTheFirst() {
        MainActivity activity = start(true);
        // An Assamese letter searches the Assamese words; these four begin with it, and the panels
        // show the first of them.
        search(activity, "ক");
        assertEquals(Arrays.asList("কল", "কিতাপ", "কুকুৰ", "কুৎসিত"), words(activity));
        assertEquals("banana ", text(activity, R.id.tv_meaning));
        assertEquals("Musa paradisiaca ", text(activity, R.id.tv_meaning_eng));

        search(activity, "কিতাপ");
        assertEquals("book ", text(activity, R.id.tv_meaning));
        assertEquals("Synonym: পুথি ", text(activity, R.id.tv_synonyms));
    }

    @Test
    public void tapOnARowShowsThatWordAndTheDrawerButtonSlidesTheList() {
        MainActivity activity = start(true);
        search(activity, "ক");
        idle();
        ListView list = activity.findViewById(R.id.lv_words);
        // Position 2 picks the third row; the idle before it laid the rows out, which getChildAt
        // needs to return a view.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("dog ", text(activity, R.id.tv_meaning));
        assertEquals("Canis familiaris ", text(activity, R.id.tv_meaning_eng));

        View overlay = activity.findViewById(R.id.nav_view);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The first tap hides the overlay only once its slide ends, hence idleFor one second; the
        // second tap shows it again with plain idle, so showing needs no delayed task.
        activity.findViewById(R.id.img_drawer_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, overlay.getVisibility());
        activity.findViewById(R.id.img_drawer_btn).performClick();
        idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void tapOnAWordLooksItUpOnlyWhenTheDictionaryHoldsIt() {
        MainActivity activity = start(true);
        search(activity, "big");
        // Tapping the link "ডাঙৰ," puts the word without its comma into the field and looks it up.
        tapWord(activity, R.id.tv_meaning, "ডাঙৰ,");
        assertEquals("ডাঙৰ", text(activity, R.id.edt_assamese));
        assertEquals("big, large ", text(activity, R.id.tv_meaning));

        // This synonym isn't a word the dictionary holds, so the tap leaves both the field and the
        // meaning as they were.
        tapWord(activity, R.id.tv_synonyms, "বৃহৎ");
        assertEquals("ডাঙৰ", text(activity, R.id.edt_assamese));
        assertEquals("big, large ", text(activity, R.id.tv_meaning));
    }

    @Test
    public void backButtonShowsTheEarlierWordsThenEmptiesTheField() throws Exception {
        MainActivity activity = start(true);
        search(activity, "big");
        // Two link taps build a history of big, ডাঙৰ and সৰু; each back press steps to the word
        // before with its results, and one press past the first empties the field.
        tapWord(activity, R.id.tv_meaning, "ডাঙৰ,");
        tapWord(activity, R.id.tv_antonyms, "সৰু");
        assertEquals("small, little ", text(activity, R.id.tv_meaning));

        View back = activity.findViewById(R.id.img_back_btn);
        back.performClick();
        assertEquals("ডাঙৰ", text(activity, R.id.edt_assamese));
        assertEquals("big, large ", text(activity, R.id.tv_meaning));
        back.performClick();
        assertEquals("big", text(activity, R.id.edt_assamese));
        assertEquals("ডাঙৰ, বৃহৎ ", text(activity, R.id.tv_meaning));
        back.performClick();
        assertEquals("", text(activity, R.id.edt_assamese));

        // The earlier word is not the first row of its own search.
        Files.write(new File(activity.getFilesDir(), "order.realm").toPath(), ("{\"Eng_Table\": ["
                + "{\"ID\": 1, \"Eng_Word\": \"cats\", \"Eng_Meaning\": \"m1\"}, {\"ID\": 2, \"Eng_Word\": \"cat\", \"Eng_Meaning\": \"m2\"},"
                + " {\"ID\": 3, \"Eng_Word\": \"dog\", \"Eng_Meaning\": \"m3\"}]}").getBytes(StandardCharsets.UTF_8));
        // In this realm cats has ID 1 and cat ID 2, yet the search for cat shows m2, cat's own
        // meaning, although cats also begins with cat.
        MyApp.getInstance().setRead_Realm(Realm.getInstance(new RealmConfiguration.Builder().name("order.realm").build()));
        search(activity, "cat");
        assertEquals("m2 ", text(activity, R.id.tv_meaning));
        search(activity, "dog");
        // Back from dog returns to cat with m2, so the history keeps the word that was searched,
        // not the first row of that search.
        back.performClick();
        assertEquals("cat", text(activity, R.id.edt_assamese));
        assertEquals("m2 ", text(activity, R.id.tv_meaning));
        back.performClick();
        assertEquals("", text(activity, R.id.edt_assamese));
    }

    @Test
    public void clearButtonEmptiesTheFieldThePanelsAndTheList() {
        MainActivity activity = start(true);
        search(activity, "big");
        // Clear empties the field, all four panels and the list.
        activity.findViewById(R.id.ClearBtn).performClick();
        assertEquals("", text(activity, R.id.edt_assamese));
        assertEquals("", text(activity, R.id.tv_meaning));
        assertEquals("", text(activity, R.id.tv_meaning_eng));
        assertEquals("", text(activity, R.id.tv_synonyms));
        assertEquals("", text(activity, R.id.tv_antonyms));
        assertTrue(words(activity).isEmpty());
    }

    @Test
    public void searchListsAtMostFiftyWords() throws Exception {
        MainActivity activity = start(true);
        StringBuilder rows = new StringBuilder("{\"Eng_Table\": [");
        // Sixty rows, w1 to w60, each beginning with w and written in ID order.
        for (int id = 1; id <= 60; id++) {
            rows.append(id > 1 ? "," : "").append("{\"ID\": ").append(id)
                    .append(", \"Eng_Word\": \"w").append(id).append("\", \"Eng_Meaning\": \"m\"}");
        }
        Files.write(new File(activity.getFilesDir(), "many.realm").toPath(),
                rows.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        MyApp.getInstance().setRead_Realm(Realm.getInstance(new RealmConfiguration.Builder().name("many.realm").build()));
        search(activity, "w");
        // The list stops at fifty, and its last row is w50, so it holds the first fifty rows in ID
        // order; sorted as text, w10 would follow w1 and w50 wouldn't be 50th.
        assertEquals(50, words(activity).size());
        assertEquals("w50", words(activity).get(49));
    }

    @Test
    public void realmMatchesPrefixesWithOrWithoutCaseSortsByIdAndReadsAMissingFileAsEmpty() throws Exception {
        // Realm must be initialised before getInstance, and no activity starts in this test.
        Realm.init(RuntimeEnvironment.getApplication());
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "words.realm").toPath(),
                ("{\"Eng_Table\": [{\"ID\": 3, \"Eng_Word\": \"Bat\"}, {\"ID\": 1, \"Eng_Word\": \"bad\"},"
                        + " {\"ID\": 2, \"Eng_Word\": \"cat\"}]}").getBytes(StandardCharsets.UTF_8));
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().name("words.realm").build());
        MyApp.getInstance().setRead_Realm(realm);

        // beginsWith is case-sensitive by default, so Bat is left out.
        List<Eng_Table> kept = realm.where(Eng_Table.class).beginsWith("Eng_Word", "b").findAll();
        assertEquals(1, kept.size());
        assertEquals("bad", kept.get(0).getEng_Word());
        // With Case.INSENSITIVE, Bat (ID 3) and bad (ID 1) both match, and sorting by ID puts bad
        // first.
        List<Eng_Table> ignored = realm.where(Eng_Table.class).beginsWith("Eng_Word", "b", Case.INSENSITIVE)
                .findAll().sort("ID", Sort.ASCENDING);
        assertEquals(Arrays.asList(1, 3), Arrays.asList(ignored.get(0).getID(), ignored.get(1).getID()));

        // No none.realm file was written, yet opening it gives an empty table instead of failing.
        Realm missing = Realm.getInstance(new RealmConfiguration.Builder().name("none.realm").build());
        assertTrue(missing.where(Eng_Table.class).findAll().isEmpty());
    }
}
