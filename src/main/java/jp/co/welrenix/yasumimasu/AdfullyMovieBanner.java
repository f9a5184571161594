package jp.co.welrenix.yasumimasu;

import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieError;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieNativeAdView;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieNativeAdViewListener;

public class AdfullyMovieBanner extends ExtensionBase implements AdfurikunMovieNativeAdViewListener {

	private static final String	ADFURIKUN_APPID					= "YOUR_ADFURIKUN_APP_ID";

	private AdfurikunMovieNativeAdView			mNativeAdView			= null;

	// ---------------------------------------------------------------------------------------------------------------------------------
	// State Machine
	// ---------------------------------------------------------------------------------------------------------------------------------

	public enum AdState { NONE, LOADING, READY, PLAYING }

	public  AdState			adState			= AdState.NONE;
	public  LinearLayout	root			= null;

	private void SetAdState(AdState state)
	{
		adState = state;
	}

	public void AdfullyInit()
	{
		Log.d("yoyo", "AdfullyInit()");
	}

	// BANNER:

	// Position and size are given as percentages of the real display size
	public double AdfullyLoadAd(double xp, double yp, double wp, double hp)
	{
		// Only one ad at a time: a second load while loading, ready or playing is refused and
		// returns 0.
		if (adState != AdState.NONE) return 0.0;
		// LOADING is set before the work is queued, so a repeated call is refused at once.
		SetAdState(AdState.LOADING);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		root		= new LinearLayout(RunnerActivity.CurrentActivity);
		root.setLayoutParams( layoutParams );

		// Find out the device width and height
		Display display = RunnerActivity.CurrentActivity.getWindowManager().getDefaultDisplay();
		Point    size   = new Point();
		display.getRealSize(size);

		final double dw		= size.x;
		final double dh		= size.y;

		// Percentages map to pixels of the real display, e.g. xp 10 on a 1080-wide screen gives x
		// 108; the int casts below truncate.
		final double xx = (xp / 100.0) * dw;
		final double yy = (yp / 100.0) * dh;
		final double ww = (wp / 100.0) * dw;
		final double hh = (hp / 100.0) * dh;

		final int width  = (int)ww;
		final int height = (int)hh;
		final int x      = (int)xx;
		final int y      = (int)yy;

		RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				mNativeAdView = new AdfurikunMovieNativeAdView(RunnerActivity.CurrentActivity, width, height);

				mNativeAdView.init(RunnerActivity.CurrentActivity, ADFURIKUN_APPID, AdfurikunMovieNativeAdView.LayoutPattern.LAYOUT_PATTERN_1, AdfullyMovieBanner.this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = x;
				layoutParams.topMargin = y;
				root.addView(mNativeAdView, layoutParams);

				mNativeAdView.load();

			}
		});

		// Returns 1 as soon as the work is queued, before the ad view exists or loading starts.
		return 1.0;
	}


	// Called when the ad fails to load.
	@Override
	public void onNativeMovieAdViewLoadError(AdfurikunMovieError error, String appID) {
		Log.d("yoyo", "Adfully Load error...");

		// NOTE: Do not view ad when any error has occurred.
		AdfullyRemoveAd();
	}

	// Called when the ad has loaded; it can then be played.
	@Override
	public void onNativeMovieAdViewLoadFinish(String appID) {
		SetAdState(AdState.READY);
	}

	// Attaches the loaded ad to the content view and starts playback
	public double	AdfullyPlayAd()
	{
		// Play is only allowed after the load-finish callback has set READY.
		if (adState != AdState.READY) return 0.0;

		RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ViewGroup parentView = RunnerActivity.CurrentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
				// Detaches root from any earlier parent first, since a view can have only one
				// parent and addView would throw otherwise.
				if (root != null) {
					ViewGroup old_parent = (ViewGroup)root.getParent();
					if (old_parent != null) {
						old_parent.removeView(root);
					}
				}
				parentView.addView(root);
				mNativeAdView.setVisibility(View.VISIBLE);
				mNativeAdView.playVideo();
				SetAdState(AdState.PLAYING);
			}
		});

		return 1.0;
	}

	// Removes the ad and resets the state
	public void		AdfullyRemoveAd()
	{
		// Runs on the UI thread, so the state returns to NONE only after this runnable has
		// executed.
		RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mNativeAdView != null) {
					mNativeAdView.remove();
				}
				if (root!=null) {
					ViewGroup parentView = RunnerActivity.CurrentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
					parentView.removeView(root);
				}
				mNativeAdView = null;
				root    = null;
				SetAdState(AdState.NONE);
			}
		});
	}

	/**
	 * Always reports support as 1.
	 */
	public double	AdfullySupported()
	{
		return 1.0;
	}


	// Forward the android life-cycle events to the ad view

	@Override
	public void onResume()
	{
		super.onResume();
		if (mNativeAdView != null) {
			mNativeAdView.onResume();
		}

	}

	@Override
	public void onPause()
	{
		super.onPause();

		if (mNativeAdView != null) {
			mNativeAdView.onPause();
		}

	}

	// Release the ad view
	@Override
	public void onDestroy()
	{
		// Removes the ad view before the base class tears down.
		if (mNativeAdView != null) {
			mNativeAdView.remove();
		}
		super.onDestroy();
	}

}
