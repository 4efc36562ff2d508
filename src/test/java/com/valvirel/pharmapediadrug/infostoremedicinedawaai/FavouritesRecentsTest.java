/*
 * Exercises the favourite toggle on both info screens and the Favourites and Recents screens, each
 * with a brand and a generic tab, through toolbar menu actions and the clear-list dialog. Helpers
 * open activities with one extra, idle the main looper and read the latest toast after each tap;
 * count opens the database and counts a query's rows. A clear is checked by the rows left and by a
 * fresh copy of the same screen being started.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class FavouritesRecentsTest {
    private DatabaseAccess db;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * key and name may be null; Favourites and Recents are opened that way.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, String name) {
        T activity = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, name)).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the database before each query, since screens may have closed it, and closes the
     * cursor through try-with-resources.
     */
    private int count(Supplier<Cursor> query) {
        db.open();
        try (Cursor cursor = query.get()) {
            return cursor.getCount();
        }
    }

    /**
     * Returns the latest toast of the test, which is an older one if this action showed none.
     */
    private static String tap(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns null when no fragment of that type is attached, so callers fail with a
     * NullPointerException.
     */
    private static RecyclerView list(AppCompatActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.recyclerview_main);
            }
        }
        return null;
    }

    /**
     * Walks the adapter's item count, not the laid-out children; findViewHolderForAdapterPosition
     * returns null for a row that has not been laid out.
     */
    private static String shown(AppCompatActivity activity, int tab, Class<?> type) {
        RecyclerView list = list(activity, type);
        String text = ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(tab).getText() + ":";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            text += " " + ((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText();
        }
        return text;
    }

    private static void tapRow(AppCompatActivity activity, Class<?> type, int position) {
        list(activity, type).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Opens the dialog through the delete_history item and checks both button labels, which differ
     * between Favourites and Recents.
     */
    private static Dialog deleteDialog(Activity activity, String labels) {
        tap(activity, R.id.delete_history);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(labels, ((TextView) dialog.findViewById(R.id.delete_brands_btn)).getText() + "/"
                + ((TextView) dialog.findViewById(R.id.delete_generic_btn)).getText());
        return dialog;
    }

    private static String click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void assertStarted(Activity from, Class<?> screen, String key, String name) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(name, started.getStringExtra(key));
    }

    /**
     * The name must already be a favourite: the item starts checked with the added icon, the first
     * tap deletes the row and the second stores it again, each confirmed by its toast and a row
     * count.
     */
    private void checkFavToggle(Class<? extends Activity> screen, String key, String name, Supplier<Cursor> stored) {
        Activity activity = open(screen, key, name);
        var fav = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.fav_btn);
        assertTrue(fav.isChecked());
        assertEquals(R.drawable.ic_action_fav_added, shadowOf(fav.getIcon()).getCreatedFromResId());
        assertEquals(name + " is deleted from favourites", tap(activity, R.id.fav_btn));
        assertEquals(0, count(stored));
        assertEquals(name + " is added to favourites", tap(activity, R.id.fav_btn));
        assertEquals(1, count(stored));
    }

    @Test
    public void favItemShowsStoredStateAndTogglesIt() {
        db.insertBrandfav("Paramol");
        db.insertDrugfav("Ibuprofen");
        checkFavToggle(BrandInfo.class, "BrandName", "Paramol", () -> db.getFavourite("Paramol"));
        checkFavToggle(GenericDrugInfo.class, "GenericName", "Ibuprofen", () -> db.getFavouritedrug("Ibuprofen"));
    }

    /**
     * Paramol, added after Feverex, is listed first, so row 1 of each tab is the earlier entry.
     */
    @Test
    public void favouritesTabsListNewestFirstAndOpen() {
        db.insertBrandfav("Feverex");
        db.insertBrandfav("Paramol");
        db.insertDrugfav("Paracetamol");
        db.insertDrugfav("Ibuprofen");
        Favourites activity = open(Favourites.class, null, null);
        assertEquals("Brand Fav List: Paramol Feverex", shown(activity, 0, BrandFavourites_Fragment.class));
        assertEquals("Generic Fav List: Ibuprofen Paracetamol", shown(activity, 1, GenericFavourites_Fragment.class));
        tapRow(activity, BrandFavourites_Fragment.class, 1);
        assertStarted(activity, BrandInfo.class, "BrandName", "Feverex");
        tapRow(activity, GenericFavourites_Fragment.class, 1);
        assertStarted(activity, GenericDrugInfo.class, "GenericName", "Paracetamol");
    }

    /**
     * Cancel only dismisses. Clearing brands keeps the generic favourite, finishes the screen and
     * starts a new Favourites with no BrandName value; there the brand list is already empty, so
     * the same button only toasts and the dialog stays open.
     */
    @Test
    public void favouritesDialogClearsOneListOrSaysNoList() {
        db.insertBrandfav("Paramol");
        db.insertDrugfav("Paracetamol");
        Favourites first = open(Favourites.class, null, null);
        String labels = "Clear Brand Favorites/Clear Generic Favorites";
        Dialog dialog = deleteDialog(first, labels);
        click(dialog, R.id.cancel_dialoge_btn);
        assertFalse(dialog.isShowing());
        click(deleteDialog(first, labels), R.id.delete_brands_btn);
        assertEquals(1, count(db::getAllDrugFav));
        assertTrue(first.isFinishing());
        assertStarted(first, Favourites.class, "BrandName", null);

        dialog = deleteDialog(open(Favourites.class, null, null), labels);
        assertEquals("No list to clear", click(dialog, R.id.delete_brands_btn));
        assertTrue(dialog.isShowing());
        click(dialog, R.id.delete_generic_btn);
        assertEquals(0, count(db::getAllDrugFav));
    }

    /**
     * Visits go Paramol, Feverex, Paramol (and Paracetamol, Ibuprofen, Paracetamol), yet Feverex
     * is listed first: order follows each name's first visit, newest first, and the repeat adds no
     * row.
     */
    @Test
    public void recentsListEachNameOnceNewestFirstVisitFirstAndClear() {
        for (int visit = 0; visit < 3; visit++) {
            open(BrandInfo.class, "BrandName", visit == 1 ? "Feverex" : "Paramol");
            open(GenericDrugInfo.class, "GenericName", visit == 1 ? "Ibuprofen" : "Paracetamol");
        }
        Recents first = open(Recents.class, null, null);
        assertEquals("Brand Recent: Feverex Paramol", shown(first, 0, BrandRecent.class));
        assertEquals("Generic Recent: Ibuprofen Paracetamol", shown(first, 1, GenericRecent.class));
        tapRow(first, BrandRecent.class, 1);
        assertStarted(first, BrandInfo.class, "BrandName", "Paramol");

        String labels = "Clear Brand History/Clear Generic History";
        // Clearing brand history leaves both generic recents and starts a new Recents.
        click(deleteDialog(first, labels), R.id.delete_brands_btn);
        assertEquals(2, count(db::getAllRecentGeneric));
        assertStarted(first, Recents.class, "BrandName", null);

        Dialog dialog = deleteDialog(open(Recents.class, null, null), labels);
        // An empty brand history toasts instead of clearing, and the dialog stays open for the
        // generic button.
        assertEquals("No history to clear", click(dialog, R.id.delete_brands_btn));
        assertTrue(dialog.isShowing());
        click(dialog, R.id.delete_generic_btn);
        assertEquals(0, count(db::getAllRecentGeneric));
    }
}
