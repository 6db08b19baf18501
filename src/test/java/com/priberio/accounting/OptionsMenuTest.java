/*
 * Checks the options menu of the launched app: which items it inflates and what each one starts
 * when chosen. choose launches a fresh activity, clicks one item through the Robolectric shadow
 * and returns the next intent that activity started, so each test sees only the intent from its
 * own click. The About test goes further and builds the about activity from that intent to read
 * its title and text. The two store tests check the action and the path or query of the viewed
 * URI.
 */
package com.priberio.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {
    /** Chooses a menu item in the started app and returns the intent that it starts. */
    private static Intent choose(int id) throws Exception {
        Activity activity = MainActivityTest.launch();
        shadowOf(activity).clickMenuItem(id);
        // The intent is taken from the shadow's queue and is null when the click started nothing,
        // which anyOtherItemIsNotHandled relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuInflatesItsThreeItems() throws Exception {
        // RoboMenu holds the items in memory, so the activity can inflate its menu without any
        // real action bar.
        Menu menu = new RoboMenu(RuntimeEnvironment.getApplication());

        assertTrue(MainActivityTest.launch().onCreateOptionsMenu(menu));
        assertEquals(3, menu.size());
        assertEquals("About", menu.findItem(R.id.test_action).getTitle().toString());
        assertEquals("More apps", menu.findItem(R.id.clear_action).getTitle().toString());
        assertEquals("Rate this app", menu.findItem(R.id.store).getTitle().toString());
    }

    @Test
    public void aboutOpensTheAboutScreenWithItsText() throws Exception {
        Intent intent = choose(R.id.test_action);
        assertEquals(about.class.getName(), intent.getComponent().getClassName());

        // Builds the About screen from the captured intent, the way the system would start it
        // after the click.
        Activity screen = Robolectric.buildActivity(about.class, intent).setup().get();
        assertEquals(screen.getString(R.string.abouttitle), screen.getTitle().toString());
        assertEquals(screen.getString(R.string.about),
                ((TextView) screen.findViewById(R.id.about)).getText().toString());
    }

    @Test
    public void moreAppsViewsTheDeveloperPage() throws Exception {
        Intent intent = choose(R.id.clear_action);

        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https", intent.getData().getScheme());
        assertEquals("/store/apps/developer", intent.getData().getPath());
    }

    @Test
    public void storeViewsThisAppsOwnPage() throws Exception {
        Intent intent = choose(R.id.store);

        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("/store/apps/details", intent.getData().getPath());
        // The id parameter must equal the app's package name so that the store opens this app's
        // own page.
        assertEquals("com.priberio.accounting", intent.getData().getQueryParameter("id"));
    }

    @Test
    public void anyOtherItemIsNotHandled() throws Exception {
        Activity activity = MainActivityTest.launch();

        // menu_settings is not one of the three items the menu inflates, so the handler must
        // return false and start no activity.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
