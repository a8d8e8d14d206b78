package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import unnamed.AdRequest;
import unnamed.AdSizes;

/**
 * Stand-in for the Google Mobile Ads banner view, which no registry here serves. It is a View
 * that shows nothing and makes no network call; it only keeps what the app hands it.
 */
public class AdView extends View {

    private String adUnitId;
    private AdSizes adSize;
    private AdRequest lastRequest;
    private boolean paused;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSizes adSize) {
        this.adSize = adSize;
    }

    /**
     * Takes no room: the stand-in shows nothing.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }
}
