/*
 * Wraps the AdColony SDK as the ad-network worker keyed 6002. initWorker configures the SDK from
 * options, and preload releases any old ad and requests a new interstitial for mZoneId. One shared
 * listener stores the filled ad, records one impression per opening and, on close, notifies
 * listeners and starts the next preload. isPrepared and play read the ad that this listener
 * stored, so play shows something only after a request has filled and the ad has not expired.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

class MovieBase_6002 extends AdnetworkWorker {

    static public final String ADNETWORK_NAME = "AdColony";
    public static final String ADNETWORK_KEY = "6002";

    public AdColonyInterstitial mAdInterstitial;

    public String mAppId;
    public String mZoneId;
    public String[] mZoneIdList;

    /**
     * isLoadAd is true while a request is outstanding and blocks duplicate preloads; isSentImp
     * keeps onOpened from recording more than one impression per show.
     */
    public boolean isLoadAd = false;
    public boolean isSentImp = false;

    /**
     * Builds the listener once and keeps it in mAdListener, so every request shares the same
     * callbacks and flags.
     */
    AdColonyInterstitialListener getAdListener() {
        if (mAdListener == null) {
            mAdListener = new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                    // Clearing isLoadAd in both the filled and the not-filled callback lets the
                    // next preload through; otherwise preload would keep returning early.
                    isLoadAd = false;
                    mLog.detail("adfurikun", getClassName() + ": adListener.onRequestFilled");
                    mAdInterstitial = adColonyInterstitial;
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    isLoadAd = false;
                    mLog.detail("adfurikun", getClassName() + ": adListener.onRequestNotFilled");
                }

                @Override
                public void onOpened(AdColonyInterstitial ad) {
                    mLog.detail("adfurikun", getClassName() + ": adListener.onOpened");

                    if (!isSentImp) {
                        callRecImpression();
                    }
                    isSentImp = true;
                }

                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    mLog.detail("adfurikun", getClassName() + ": adListener.onClosed");
                    // End Playing
                    notifyFinishedPlaying(MovieBase_6002.this, getMovieData());
                    callRecFinished();

                    if (isInterstitial()) {
                        notifyMrListenerFinishedPlaying(getMovieData());
                    }
                    notifyMrListenerAdClose(getMovieData());
                    preload();
                    isSentImp = false;
                }

                @Override
                public void onClicked(AdColonyInterstitial ad) {
                    mLog.detail("adfurikun", getClassName() + ": adListener.onClicked");
                }

                @Override
                public void onExpiring(AdColonyInterstitial ad) {
                    mLog.detail("adfurikun", getClassName() + ": adListener.onExpiring");
                    // An expiring ad is replaced by a new request; preload destroys the old ad
                    // first, unless a request is already pending.
                    preload();
                }
            };
        }
        return mAdListener;
    }
    private AdColonyInterstitialListener mAdListener;

    private void adRelease() {
        if (mAdInterstitial != null) {
            mAdInterstitial.destroy();
        }
        mAdInterstitial = null;
    }

    @Override
    public void preload() {
        if (isLoadAd) {
            return;
        }
        isLoadAd = true;

        // Destroying the previous interstitial before requesting means isPrepared reports false
        // until onRequestFilled stores the new ad.
        adRelease();

        AdColony.requestInterstitial(mZoneId, getAdListener(), null);
    }

    @Override
    public boolean isPrepared() {
        boolean rtn = false;
        if (mAdInterstitial != null && !mAdInterstitial.isExpired()) {
            rtn = true;
        }
        mLog.debug("adfurikun", getClassName() + ": try isPrepared: " + rtn);
        return rtn;
    }

    @Override
    public void play(MovieMediater mediater) {
        mLog.debug("adfurikun", getClassName() + ": play");
        // When nothing is prepared, play does nothing and no listener is notified.
        if (isPrepared()) {
            notifyMrListenerStartPlaying(getMovieData());

            setRewardListener();

            mAdInterstitial.show();
        }
    }

    @Override
    public void initWorker() {
        mLog.debug("adfurikun", getClassName() + ": AdColony init");
        mAppId = mOptions.getString("app_id");
        mZoneId = mOptions.getString("zone_id");
        // all_zones, when present and non-empty, is passed to configure; otherwise the single
        // zone_id is wrapped in a one-element array.
        mZoneIdList = mOptions.getStringArray("all_zones");
        if (mZoneIdList != null && mZoneIdList.length > 0) {
            AdColony.configure(mActivity, mAppId, mZoneIdList);

        } else {
            AdColony.configure(mActivity, mAppId, new String[] {mZoneId});
        }
    }

    @Override
    public void destroy() {
        adRelease();
    }

    @Override
    public boolean isEnable() {
        boolean rtn = false;
        try {
            // If the AdColony class cannot be loaded, the ClassNotFoundException is caught and
            // false is returned.
            if (Class.forName("com.adcolony.sdk.AdColony") != null) {
                rtn = true;
            }
            if (!rtn) {
                mLog.debug_w("adfurikun", getClassName() + ": sdk not found.");
            }
        } catch (ClassNotFoundException e) {
        }
        return rtn;
    }

    public boolean isInterstitial() {
        // Counts as interstitial only when the movie data is a MovieInterData; null movie data
        // yields false.
        MovieData mdata = getMovieData();
        if (mdata != null && mdata instanceof MovieInterData) {
            return true;
        }
        return false;
    }

    @Override
    public void pause() {}

    @Override
    public void resume(Activity activity) {}

    @Override
    public boolean isProvideTestMode() {
        return false;
    }

    public String getClassName() {
        return null;
    }

    @Override
    public String getAdnetworkKey() {
        return ADNETWORK_KEY;
    }

    public void setRewardListener() {}

    @Override
    public MovieData getMovieData() {
        return null;
    }
}
