/*
 * Launches the app's launcher activity under Robolectric and checks the list it shows, both right
 * after launch and while the search field filters it. launch resolves the launcher intent through
 * the package manager and builds the activity it names, so the tests start from the same manifest
 * entry a phone uses. type sets the search text and then drains every looper, so the filter result
 * has reached the list adapter before any count is read. OptionsMenuTest calls launch too, which
 * is why it is package-visible and static.
 */
package com.priberio.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Number of rows with an empty query: both the launch check and the cleared-query check
     * compare against it, so it must follow any change to the entry data.
     */
    private static final int ENTRIES = 1484;

    /** Starts the activity that the manifest's launcher entry names, as the phone's launcher does. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        ResolveInfo info = packageManager.resolveActivity(intent, 0);
        // asSubclass makes launch fail at once if the launcher entry names a class that is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup runs the activity through create, start, resume and visible, so the views and
        // adapter exist when get returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types into the search field, lets the filter thread finish, then delivers its result. */
    private static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.inputSearch)).setText(text);
        // Background loopers are idled first so the filtering can finish; the main looper is idled
        // again afterwards because the result is delivered on it.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.list_view);
    }

    @Test
    public void launcherStartsMainActivityWithEveryEntryAndTheBanner() throws Exception {
        Activity activity = launch();

        assertEquals(MainActivity.class, activity.getClass());
        assertTrue(activity.findViewById(R.id.adView1) instanceof AdView);
        ListView list = list(activity);
        assertEquals(ENTRIES, list.getAdapter().getCount());
        // Passing no recycled view makes the adapter build row 0 itself, so this checks the text
        // the row displays and not only the stored item.
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("\u00e0 jour\n\nupdated\n\nauf dem laufenden", row.getText().toString());
    }

    @Test
    public void typingNarrowsTheRowsAndClearingBringsThemBack() throws Exception {
        Activity activity = launch();
        ListView list = list(activity);

        // The query is uppercase and the entries are not, so each of the three matches below
        // relies on the filter ignoring case.
        type(activity, "VIREMENT");
        // Case aside, an entry matches where it or any space-separated word in it starts with the query.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Ordre de virement permanent\n\nTransfer order\n\nder Dauerauftrag", list.getAdapter().getItem(0));
        assertEquals("Virement\n\nTransfer\n\ndie \u00dcberweisung, das Giro", list.getAdapter().getItem(1));
        assertEquals("Virement (compta)\n\nTransfer\n\ndie Umbuchung", list.getAdapter().getItem(2));

        type(activity, "no such term");
        assertEquals(0, list.getAdapter().getCount());

        // Clearing the field must bring back the full list rather than match nothing.
        type(activity, "");
        assertEquals(ENTRIES, list.getAdapter().getCount());
    }
}
