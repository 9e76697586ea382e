// Stand-in for the ad service's InterstitialAd: no ad network is reached here. loadAd makes an ad
// ready at once when the ad unit id is well formed, and none otherwise; show() uses it up and
// presents a plain full-screen dialog with the word "Ad", and closing that dialog tells the
// listener. Only the members that the app calls.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {
    private final Context context;
    private AdListener adListener;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** No real ad units are served here, so the id is only checked for its form. */
    public void setAdUnitId(String adUnitId) {
        // Stored on every call here; the real class accepts an ad unit id only once and throws
        // IllegalStateException on a second set.
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // No listener is told of the result here, while the real class loads in the background and
        // reports through onAdLoaded or onAdFailedToLoad.
        loaded = adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+");
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.DKGRAY);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(text);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dismissed) {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        dialog.show();
    }
}
