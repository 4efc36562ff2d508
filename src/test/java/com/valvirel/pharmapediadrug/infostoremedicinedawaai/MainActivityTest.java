/*
 * Robolectric tests that launch MainActivity through the app's launcher intent, type prefixes into
 * its brand and generic autocomplete fields, and check both the suggestions and the info screen a
 * chosen suggestion starts. Each test first clears the static singletons, then builds a fresh
 * activity. suggest polls the field's adapter while idling the main looper until the filtered
 * count arrives. choose calls the field's item-click listener directly and returns the intent it
 * started.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clears the static instances of DatabaseAccess and AdsManger, so this test's activity
        // creates its own instead of reusing one bound to an earlier test's application.
        Singletons.reset();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Types text and waits for the filter, which runs on a background thread, to publish. */
    private List<String> suggest(AutoCompleteTextView field, String text, int expected) throws Exception {
        field.requestFocus();
        field.setText(text);
        ListAdapter adapter = field.getAdapter();
        // The wait is at most 200 rounds of 10 ms, about two seconds, and each round idles the
        // main looper so results posted there get published. On timeout it returns whatever the
        // adapter holds, and the caller's assertion then shows the actual list.
        for (int i = 0; i < 200 && adapter.getCount() != expected; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add((String) adapter.getItem(i));
        }
        return names;
    }

    /** Taps a suggestion as the drop-down list would: its list holds the field's adapter. */
    private Intent choose(AutoCompleteTextView field, int position) {
        // The listener receives this list as its parent view, with a null view and the position
        // also passed as the row id.
        ListView list = new ListView(activity);
        list.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(list, null, position, position);
        // Returns and removes the next intent started from the activity, or null if none was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherStartsMainActivityWithBothSearchFields() {
        assertEquals(MainActivity.class.getName(), activity.getIntent().getComponent().getClassName());
        assertTrue(activity.findViewById(R.id.brand_search) instanceof AutoCompleteTextView);
        assertTrue(activity.findViewById(R.id.generic_search) instanceof AutoCompleteTextView);
    }

    @Test
    public void brandSearchSuggestsByPrefixWhateverTheCaseAndOpensBrandInfo() throws Exception {
        AutoCompleteTextView brand = activity.findViewById(R.id.brand_search);
        // The mixed-case text pARa matches both names by prefix. Position 1 picks the second name,
        // Paramol Extra, which must travel as the BrandName extra.
        assertEquals(Arrays.asList("Paramol", "Paramol Extra"), suggest(brand, "pARa", 2));
        Intent started = choose(brand, 1);
        assertEquals(BrandInfo.class.getName(), started.getComponent().getClassName());
        assertEquals("Paramol Extra", started.getStringExtra("BrandName"));
    }

    @Test
    public void genericSearchOpensGenericDrugInfo() throws Exception {
        AutoCompleteTextView generic = activity.findViewById(R.id.generic_search);
        assertEquals(Arrays.asList("Ibuprofen"), suggest(generic, "ibu", 1));
        Intent started = choose(generic, 0);
        assertEquals(GenericDrugInfo.class.getName(), started.getComponent().getClassName());
        assertEquals("Ibuprofen", started.getStringExtra("GenericName"));
    }

    @Test
    public void prefixThatMatchesNothingSuggestsNothing() throws Exception {
        AutoCompleteTextView brand = activity.findViewById(R.id.brand_search);
        // With zero expected, the wait ends as soon as the adapter is empty.
        assertTrue(suggest(brand, "xyz", 0).isEmpty());
    }
}
