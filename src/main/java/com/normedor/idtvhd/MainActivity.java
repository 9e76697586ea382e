/*
 * Shows a grid of television channels and opens each channel's live-stream web page when its tile
 * is tapped, with a banner ad and occasional interstitial ads. onCreate builds the channel list,
 * binds it to the grid through CustomGridViewAdapter and installs a click listener. The listener
 * first counts the tap toward an interstitial and then maps the tapped position to a URL handed to
 * openWebsite. An options menu offers rating the app in the store or reading a disclaimer dialog.
 * The lifecycle overrides pause, resume and destroy the banner along with the activity.
 */
package com.normedor.idtvhd;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Tap counter for interstitials; being static, it is shared by every instance of this activity
     * and survives the activity being recreated within the same process.
     */
    public static int INTERSTITIAL_TRACKER = 0;
    private AdView mAdView;
    private InterstitialAd interstitialAd;
    GridView gridView;
    ArrayList<Item> gridArray = new ArrayList<Item>();
    CustomGridViewAdapter customGridAdapter;
    /**
     * Holds the URL of the most recently tapped channel; each click case overwrites it before
     * opening it.
     */
    String url = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs before the grid is built, so the first interstitial starts loading as early as
        // possible and has time to be ready by the third tap.
        adMobAdUnitSetUp();

        // Every tile decodes the same launcher drawable into its own Bitmap, so all tiles share
        // one picture and differ only by label.
        Bitmap rcti = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        Bitmap antv = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        Bitmap sctv = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        Bitmap trans7 = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        Bitmap transTv = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        Bitmap indosiar = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);

        Bitmap gtv = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        Bitmap net = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        Bitmap mnctv = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        Bitmap tvOne = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        Bitmap metroTv = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        Bitmap kompasTv = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);

        Bitmap iNewsTv = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        Bitmap rtv = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        Bitmap tvri = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        Bitmap jakTv = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        Bitmap chineseDrama = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        Bitmap aljazeera = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        Bitmap idx = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        Bitmap tvEdukasi = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        // The order of these adds fixes each tile's grid position, and the switch in the click
        // listener relies on it: position 0 is the first item added, position 19 the last, so
        // reordering or inserting items here means renumbering the cases below.
        gridArray.add(new Item(rcti, "RCTI"));
        gridArray.add(new Item(antv, "antv"));
        gridArray.add(new Item(sctv, "SCTV"));
        gridArray.add(new Item(trans7, "TRANS7"));
        gridArray.add(new Item(transTv, "TRANS TV"));
        gridArray.add(new Item(indosiar, "INDOSIAR"));
        gridArray.add(new Item(gtv, "GTV "));


        gridArray.add(new Item(net, "NET"));
        gridArray.add(new Item(mnctv, "MNCTV"));
        gridArray.add(new Item(tvOne, "tvOne"));
        gridArray.add(new Item(metroTv, "METRO TV"));
        gridArray.add(new Item(kompasTv, "KOMPASTV"));
        gridArray.add(new Item(iNewsTv, "iNews TV"));
        gridArray.add(new Item(rtv, "rtv"));
        gridArray.add(new Item(tvri, "TVRI"));
        gridArray.add(new Item(jakTv, "JakTV"));
        gridArray.add(new Item(chineseDrama, "Chinese Drama"));
        gridArray.add(new Item(aljazeera, "Aljazeera"));
        gridArray.add(new Item(idx, "idx"));
        gridArray.add(new Item(tvEdukasi, "TV Edukasi"));


        // The adapter receives gridArray itself, so it draws whatever the list holds at the time
        // it renders.
        gridView = findViewById(R.id.gvGridView1);
        customGridAdapter = new CustomGridViewAdapter(this, R.layout.row_grid,
                gridArray);
        gridView.setAdapter(customGridAdapter);

        // implement setOnItemClickListener event on GridView
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The counter rises on every tap, so taps 3, 6, 9 and so on request an ad, for
                // example the third tap gives 3 % 3 == 0.
                INTERSTITIAL_TRACKER++;
                // AdMob interstitial ad will appear after every 3 user activities.
                if (INTERSTITIAL_TRACKER % 3 == 0) {
                    // Guards against int overflow: once a multiple of 3 reaches within 100 of
                    // Integer.MAX_VALUE, the counter restarts at 0 after that tap, so the next ad
                    // comes three taps later.
                    if (INTERSTITIAL_TRACKER < (Integer.MAX_VALUE - 100)) {
                        showAd();
                    } else {
                        INTERSTITIAL_TRACKER = 0;
                        showAd();
                    }
                }

                // The website opens on the same tap that may show an interstitial; showAd returns
                // at once whether or not an ad is ready, so the channel page always starts.
                switch (position) {
                    case 0:
                        url = "https://www.vidio.com/live/665-rcti-tv-stream";
                        openWebsite(url);
                        break;
                    case 1:
                        url = "https://www.useetv.com/livetv/antv";
                        openWebsite(url);
                        break;
                    case 2:
                        url = "https://www.vidio.com/live/204-sctv-tv-stream";
                        openWebsite(url);
                        break;
                    case 3:
                        url = "https://www.vidio.com/live/734-trans7-tv-stream";
                        openWebsite(url);
                        break;
                    case 4:
                        url = "https://www.vidio.com/live/733-trans-tv-stream";
                        openWebsite(url);
                        break;
                    case 5:
                        url = "https://www.vidio.com/live/205-indosiar-tv-stream";
                        openWebsite(url);
                        break;
                    case 6:
                        url = "https://www.vidio.com/live/778-global-tv-stream";
                        openWebsite(url);
                        break;
                    case 7:
                        url = "https://www.useetv.com/livetv/net";
                        openWebsite(url);
                        break;
                    case 8:
                        url = "https://www.vidio.com/live/870-mnc-tv-stream";
                        openWebsite(url);
                        break;
                    case 9:
                        url = "https://www.useetv.com/livetv/tvone";
                        openWebsite(url);
                        break;
                    case 10:
                        url = "https://www.useetv.com/livetv/metrotv";
                        openWebsite(url);
                        break;
                    case 11:
                        url = "https://www.useetv.com/livetv/kompastv";
                        openWebsite(url);
                        break;
                    case 12:
                        url = "https://www.vidio.com/live/5409-inews-tv-stream";
                        openWebsite(url);
                        break;
                    case 13:
                        url = "https://www.useetv.com/livetv/rtv";
                        openWebsite(url);
                        break;
                    case 14:
                        url = "https://www.useetv.com/livetv/tvri";
                        openWebsite(url);
                        break;
                    case 15:
                        url = "https://www.vidio.com/live/5415-jaktv-tv-stream";
                        openWebsite(url);
                        break;
                    case 16:
                        url = "https://www.useetv.com/livetv/chinesedrama";
                        openWebsite(url);
                        break;
                    case 17:
                        url = "https://www.useetv.com/livetv/aljazeera";
                        openWebsite(url);
                        break;
                    case 18:
                        url = "https://www.useetv.com/livetv/idx";
                        openWebsite(url);
                        break;
                    case 19:
                        url = "https://www.useetv.com/livetv/tvedukasi";
                        openWebsite(url);
                        break;
                    // Any position outside 0 to 19 falls back to the same URL as position 0.
                    default:
                        url = "https://www.vidio.com/live/665-rcti-tv-stream";
                        openWebsite(url);
                        break;
                }
            }
        });
    }

    /**
     * Starts loading both the banner and the first interstitial; later interstitials are loaded
     * only by the close listener below.
     */
    private void adMobAdUnitSetUp() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // An interstitial can be shown once, so loading a fresh one when it closes is what makes
        // the next third tap find an ad ready.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Hands the URL to whichever installed app handles ACTION_VIEW for it, usually a browser, and
     * does not wait for a result.
     */
    private void openWebsite(String url) {
        Uri uri = Uri.parse(url);
        Intent websiteIntent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(websiteIntent);
    }

    public void showAd() {
        // If no interstitial has finished loading, the tap is only logged and no ad is shown for
        // that multiple of 3; the counter is not rewound, so the next attempt is three taps later.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("MainActivity", "The interstitial wasn't loaded yet.");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        getMenuInflater().inflate(R.menu.options_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean optionItemSelected;

        // Returns true for the two items handled here; other ids are passed to the superclass,
        // which decides whether they were consumed.
        switch (item.getItemId()) {
            case R.id.rate_item:
                optionItemSelected = true;
                rateApp();
                break;

            case R.id.disclaimer_item:
                optionItemSelected = true;
                showDisclaimer();
                break;

            default:
                optionItemSelected = super.onOptionsItemSelected(item);
        }
        return optionItemSelected;
    }

    /**
     * Builds a one-button dialog whose OK button only dismisses it, because its listener is null.
     */
    private void showDisclaimer() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(getResources().getString(R.string.dialog_disclaimer_title));
        builder.setMessage(getResources().getString(R.string.dialog_disclaimer_text));
        builder.setPositiveButton("OK", null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The message TextView exists only after show() has built the dialog's views, so this
        // lookup must come after dialog.show(); done earlier it would return null.
        TextView messageText = dialog.findViewById(android.R.id.message);
        // A single-argument setTextSize takes scaled pixels, so the text still follows the user's
        // font-size setting.
        messageText.setTextSize(14); // In SP
    }

    /**
     * Tries the store app's market scheme first and, if no app can handle it, opens the same
     * listing as a web page; both use this app's package name so the link always points to the
     * installed build.
     */
    private void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public void onPause() {
        // mAdView is set only in onCreate, so this check avoids a crash if the activity is paused
        // before onCreate finished setting it.
        if (mAdView != null) {
            // The banner is paused before the superclass pause so it stops refreshing while the
            // activity is still in a known state.
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The superclass resumes first, then the banner restarts, mirroring the order used in
        // onPause.
        super.onResume();
        // Resume the AdView.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
            // Releases the banner before the activity itself is torn down.
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
