package jp.co.welrenix.yasumimasu;

import android.util.Log;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyLog;

import java.util.Hashtable;

/**
 * This class is its own placement listener, so it shows any placement as soon as its content is
 * ready.
 */
public class TapJoyExtension extends ExtensionBase implements TJPlacementListener {

	TapjoyLog logger = new TapjoyLog();
	
	TJPlacement currentPlacement;
    TJPlacementListener placementListener = this;

	
	public void TapJoyInit(String appId) {
		Log.d("yoyo", "TapJoyInit() version: " + Tapjoy.getVersion());
		
		// For push notifications, set the GCM Sender ID
		Tapjoy.setGcmSender("YOUR_GCM_SENDER_ID");
		
		// If you are not using the Tapjoy SDK's automatic session tracking functionality, then call setActivity() when your app starts
        Tapjoy.setActivity(RunnerActivity.CurrentActivity);

        // optional parameters for connect call (read docs for more info)
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");

        // connect to the Tapjoy servers.
        Tapjoy.connect(RunnerActivity.CurrentActivity.getApplicationContext(), appId, connectFlags,
        	new TJConnectListener() {
           		@Override
            	public void onConnectSuccess() {
               		// Debug logging is switched off only after a successful connect, so anything
               		// logged before that uses the default setting.
               		logger.setDebugEnabled(false);
               	
               		TapJoyLog("Connected to TapJoy");
               	
               		// tell Tapjoy the activity has started
               		Tapjoy.onActivityStart(RunnerActivity.CurrentActivity);
            	}

            	@Override
            	public void onConnectFailure() {
                	// Connect was unsuccessful.
                	// Check to see if you're passing valid TapJoy authentication parmeters
               		// and make sure you're connected to the Internet.
                	Log.d("yoyo", "Failure connecting to TapJoy");
            	}
        	}
        );
	}
	
	/**
	 * Returns 1.0 when a request was started and 0.0 when not connected; showing happens later, in
	 * onContentReady.
	 */
	public double TapJoyShowPlacement(String placementId) {
		if (Tapjoy.isConnected()) {
			currentPlacement = Tapjoy.getPlacement(placementId, placementListener);
			// Each call replaces currentPlacement, and onContentReady shows whichever one is
			// current, even if that is not the placement that became ready.
			currentPlacement.requestContent();
			return 1.0;
		} else {
			return 0.0;
		}
	}
	
	public void TapJoyLog(String msg) {
		logger.d("TapJoy", msg);
	}
	
	/**
	 * These report 1.0 no matter what the real state is; use TapJoyShowPlacement's result to see
	 * whether a request was started.
	 */
	public double TapJoyIsConnected() {
		return 1.0;
	}

	public double TapJoyPlacementReady() {
		return 1.0;
	}

	public void TapJoyRegisterPush(String registrationId) {
		Tapjoy.setDeviceToken(registrationId);
	}
	
	public void TapJoyEventValue(String category, String action, double value) {
		// The value is cut to a long, so 2.9 is sent as 2.
		Tapjoy.trackEvent(category, action, (long)value);
	}
	public void TapJoyEventParameters(String category, String action, String parameters, String eventID) {
		Tapjoy.trackEvent(category, action, parameters, eventID);
	}
	public void TapJoyEvent(String category, String action, String parameters, String eventID, double value) {
		Tapjoy.trackEvent(category, action, parameters, eventID, (long)value);
	}
 	public void TapJoySetCohortVariable(double index, String value) {
		// The index is cut to an int, so 1.7 becomes 1.
		Tapjoy.setUserCohortVariable((int)index, value);
	}
 	
 	// impl of callback methods
	@Override
	public void onRequestSuccess(TJPlacement placement) {
        Log.d("yoyo", "onRequestSuccess");
	}
	@Override
	public void onRequestFailure(TJPlacement placement, TJError error) {
        //This method is called when there was an error completing a requestContent call. Check the error for more details.
		Log.d("yoyo", "onRequestFailure, " + error.message);
	}
	@Override
	public void onContentReady(TJPlacement placement) {
        //This method is called when you placement content is ready to be shown
        //Calling placement.showContent here will display the placement content.
        Log.d("yoyo", "onContentReady");

		// Show content
		currentPlacement.showContent();
	}
	@Override
	public void onContentShow(TJPlacement placement) {
	   //This method is called when the placement content is shown
       Log.d("yoyo", "onContentShow");
	}
	@Override
	public void onContentDismiss(TJPlacement placement) {
        //This method is called when the placement content is dismissed
        Log.d("yoyo", "onContentDismiss");
	}
	@Override
	public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
	    //This method will be fired when the content wants you to track an in-app purchase
	}
	@Override
	public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
	    //This method will be fired when the content wants you to award the user items in the host app.
	}
	@Override
	public void onClick(TJPlacement placement) {
	    //This method is called when the placement content is tapped on
	}
 	

}
