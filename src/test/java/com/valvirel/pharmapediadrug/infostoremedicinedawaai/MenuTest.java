/*
 * Robolectric tests of the toolbar menu on the brand and generic info screens and on the Recents
 * and Favourites lists. open starts a screen with one name extra and idles the main looper. tap
 * triggers a menu item, idles again, and returns the intent that item started. On every screen the
 * rate item must open this app's store page without finishing. The home item must start
 * MainActivity in a cleared new task and finish the current screen.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * This is the data the rate intent must carry: the store details page for this app's id.
     */
    private static final Uri STORE =
            Uri.parse("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    private static Activity open(Class<? extends Activity> screen, String key, String name) {
        Activity activity = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, name)).setup().get();
        // Runs work posted during setup, such as the banner's failed-load report, before any tap.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the menu item and returns the screen it started, or null. */
    private static Intent tap(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        // Lets anything the item's handler posted to the main thread run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    /** Rate, then home, which must clear the task and finish the screen. */
    private static void assertRateAndHome(Activity activity) {
        Intent rate = tap(activity, R.id.rateapp);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getData());
        assertFalse(activity.isFinishing());
        Intent home = tap(activity, R.id.menu_home);
        assertOpens(MainActivity.class, home);
        // Masking keeps only these two bits, so both must be set while any other flags on the home
        // intent are ignored.
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clearTask, home.getFlags() & clearTask);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void infoScreensMenuOpensListsAboutRateAndHome() {
        // Both info screens carry the same menu, so the same checks run on each in turn.
        for (Activity activity : new Activity[]{open(BrandInfo.class, "BrandName", "Paramol"),
                open(GenericDrugInfo.class, "GenericName", "Paracetamol")}) {
            // Each tap consumes the intent it reads, so the next tap sees only its own.
            assertOpens(Recents.class, tap(activity, R.id.m_recent_list));
            assertOpens(Favourites.class, tap(activity, R.id.m_fav_list));
            assertOpens(AboutUs.class, tap(activity, R.id.m_about));
            assertRateAndHome(activity);
        }
    }

    @Test
    public void listScreensMenuReopensItselfOrOpensTheOtherList() {
        Activity recents = open(Recents.class, null, null);
        assertOpens(AboutUs.class, tap(recents, R.id.m_about));
        assertOpens(Favourites.class, tap(recents, R.id.m_fav_list));
        assertRateAndHome(recents);
        // A fresh instance is needed because home has just finished the previous one.
        recents = open(Recents.class, null, null);
        // Choosing the list already on screen starts that same screen again and finishes the
        // current copy.
        assertOpens(Recents.class, tap(recents, R.id.m_recent_list));
        assertTrue(recents.isFinishing());

        Activity favourites = open(Favourites.class, null, null);
        // On Favourites, About starts nothing and shows a toast with the text About instead.
        assertNull(tap(favourites, R.id.m_about));
        assertEquals("About", ShadowToast.getTextOfLatestToast());
        assertOpens(Recents.class, tap(favourites, R.id.m_recent_list));
        assertRateAndHome(favourites);
        favourites = open(Favourites.class, null, null);
        assertOpens(Favourites.class, tap(favourites, R.id.m_fav_list));
        assertTrue(favourites.isFinishing());
    }
}
