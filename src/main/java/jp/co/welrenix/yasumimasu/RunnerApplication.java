/*
 * Starts the native runner when the application is created, unless its native library failed to
 * load.
 */
package jp.co.welrenix.yasumimasu;

import androidx.multidex.MultiDexApplication;

import com.yoyogames.runner.RunnerJNILib;

public class RunnerApplication extends MultiDexApplication
{
    public void onCreate()
    {
        super.onCreate();
        if (!RunnerJNILib.ms_loadLibraryFailed)
    	    RunnerJNILib.Init();
    }
}
