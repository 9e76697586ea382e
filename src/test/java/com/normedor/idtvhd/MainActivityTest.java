/*
 * Robolectric tests that launch MainActivity and check its tiles, banner, stream intents,
 * interstitial pacing, menu actions and banner teardown. The helpers share one flow: launch
 * returns an activity already past start-up, tap clicks a tile and returns the intent it started,
 * and pickMenuItem fires a menu item. Tests that count taps set the static
 * MainActivity.INTERSTITIAL_TRACKER before launching, because building a new activity does not
 * reset a static value.
 */
package com.normedor.idtvhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These are the expected tile titles in grid order. They are compared exactly, so the letter
     * case and the trailing space in "GTV " must match what the activity shows.
     */
    private static final String[] NAMES = {"RCTI", "antv", "SCTV", "TRANS7", "TRANS TV", "INDOSIAR",
            "GTV ", "NET", "MNCTV", "tvOne", "METRO TV", "KOMPASTV", "iNews TV", "rtv", "TVRI",
            "JakTV", "Chinese Drama", "Aljazeera", "idx", "TV Edukasi"};

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, so the
     * grid and banner exist when it returns.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Gets a fresh tile from the adapter for performItemClick, then returns the next intent the
     * activity started, or null when none was started; each call consumes the intent it returns.
     */
    private static Intent tap(MainActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gvGridView1);
        View tile = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(tile, position, grid.getAdapter().getItemId(position));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Picks an item of the action bar's menu, as a tap on it does. */
    private static void pickMenuItem(MainActivity activity, int id) {
        // Runs pending main-thread work first, so the action bar's menu has been built before it
        // is searched.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        // performIdentifierAction returns false when no item has this id or nothing handles it,
        // which fails the test instead of letting it pass silently.
        assertTrue(bar.getMenu().performIdentifierAction(id, 0));
    }

    @Test
    public void launchShowsTheTwentyTilesInOrderAndTheBanner() {
        MainActivity activity = launch();
        GridView grid = activity.findViewById(R.id.gvGridView1);
        assertEquals(NAMES.length, grid.getAdapter().getCount());
        for (int i = 0; i < NAMES.length; i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            assertEquals(NAMES[i], ((TextView) tile.findViewById(R.id.item_text)).getText().toString());
            assertNotNull(((ImageView) tile.findViewById(R.id.item_image)).getDrawable());
        }
        AdView banner = activity.findViewById(R.id.adView);
        // The stub banner gets its "Ad" child only from loadAd, so this shows that the activity
        // loaded the banner.
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void tapOpensTheChannelsStreamPage() {
        MainActivity.INTERSTITIAL_TRACKER = 0;
        MainActivity activity = launch();
        Intent first = tap(activity, 0);
        assertEquals(Intent.ACTION_VIEW, first.getAction());
        assertEquals("https://www.vidio.com/live/665-rcti-tv-stream", first.getDataString());
        assertEquals("https://www.useetv.com/livetv/tvedukasi", tap(activity, 19).getDataString());
    }

    @Test
    public void everyThirdTapShowsAnInterstitialAndTheCountResetsNearTheLimit() {
        MainActivity.INTERSTITIAL_TRACKER = 0;
        MainActivity activity = launch();
        tap(activity, 0);
        tap(activity, 1);
        assertNull(ShadowDialog.getLatestDialog());
        tap(activity, 2);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());

        // Closing the ad has the next one loaded, so the sixth tap shows one again.
        first.dismiss();
        // Dialog runs its dismiss listener from a posted message, so idling the looper is what
        // delivers onAdClosed to the activity.
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity, 3);
        tap(activity, 4);
        // Taps four and five show no new dialog, so the latest dialog is still the first one.
        assertEquals(first, ShadowDialog.getLatestDialog());
        tap(activity, 5);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());

        second.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Set close to Integer.MAX_VALUE; the test expects this single tap to reset the counter to
        // 0 and still show a new interstitial.
        MainActivity.INTERSTITIAL_TRACKER = Integer.MAX_VALUE - 101;
        tap(activity, 6);
        assertEquals(0, MainActivity.INTERSTITIAL_TRACKER);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateOpensTheStoreListingOrElseTheWebListing() {
        MainActivity activity = launch();
        pickMenuItem(activity, R.id.rate_item);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.normedor.idtvhd", market.getDataString());

        // With no app for market:// but one for the web, the web listing opens instead.
        String web = "http://play.google.com/store/apps/details?id=com.normedor.idtvhd";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        pickMenuItem(activity, R.id.rate_item);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void disclaimerShowsTheDialogWithItsTextAtFourteenSp() {
        MainActivity activity = launch();
        pickMenuItem(activity, R.id.disclaimer_item);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is the support AlertDialog, so its title view is found under the appcompat
        // id.
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.dialog_disclaimer_title), title.getText().toString());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.dialog_disclaimer_text), message.getText().toString());
        // Converts 14 sp to pixels with the display's metrics, then compares it with a 0.01
        // tolerance for float rounding.
        float fourteenSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                activity.getResources().getDisplayMetrics());
        assertEquals(fourteenSp, message.getTextSize(), 0.01f);
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void bannerIsDestroyedWithTheActivity() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AdView banner = controller.get().findViewById(R.id.adView);
        // The stub AdView.destroy removes all its children, so a count of 0 shows that the
        // activity destroyed the banner during teardown.
        controller.pause().stop().destroy();
        assertEquals(0, banner.getChildCount());
    }
}
