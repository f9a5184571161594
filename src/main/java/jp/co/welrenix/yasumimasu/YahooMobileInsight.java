/*
 * Connects the host runner to the analytics SDK. YMI_init starts the SDK with the current
 * activity's application and creates a referrer receiver, and YMI_openURL passes an opened URL on
 * to the SDK.
 */
package jp.co.welrenix.yasumimasu;

import android.net.Uri;
import android.util.Log;

import jp.co.weltalin.android.mobileinsight.MobileInsight;

public class YahooMobileInsight extends ExtensionBase
{
  InstallReferrerReceiver receiver;

  public void YMI_init()
  {
    Log.d("yoyo", "YMI_init()");
    MobileInsight.init(RunnerActivity.CurrentActivity.getApplication(), "YOUR_SPACE_ID", "YOUR_SECRET_KEY");
    receiver = new InstallReferrerReceiver();
  }

  public void YMI_openURL(String url)
  {
    MobileInsight.setOpenURL(Uri.parse(url));
  }
}
