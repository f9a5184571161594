// Stand-in for the Adfurikun ad SDK's native movie ad view: no ad service is reached; the view is
// a solid placeholder of the size it is built with, and a load answers on the main looper.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class AdfurikunMovieNativeAdView extends View {
    private static final String TAG = "adfurikun";

    public enum LayoutPattern { LAYOUT_PATTERN_1 }

    private final int mWidth;
    private final int mHeight;
    private String mAppId;
    private AdfurikunMovieNativeAdViewListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AdfurikunMovieNativeAdView(Context context, int width, int height) {
        super(context);
        mWidth = width;
        mHeight = height;
        setBackgroundColor(Color.DKGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mWidth, mHeight);
    }

    public void init(Activity activity, String appId, LayoutPattern pattern,
                     AdfurikunMovieNativeAdViewListener listener) {
        mAppId = appId;
        mListener = listener;
    }

    public void load() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAppId == null || mAppId.isEmpty()) {
                    mListener.onNativeMovieAdViewLoadError(new AdfurikunMovieError(), mAppId);
                } else {
                    mListener.onNativeMovieAdViewLoadFinish(mAppId);
                }
            }
        });
    }

    public void playVideo() {
        Log.d(TAG, "playVideo " + mAppId);
    }

    /** Takes the view off its parent; a load still under way no longer answers. */
    public void remove() {
        mHandler.removeCallbacksAndMessages(null);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void onResume() {
        Log.d(TAG, "onResume " + mAppId);
    }

    public void onPause() {
        Log.d(TAG, "onPause " + mAppId);
    }
}
