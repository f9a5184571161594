// Stand-in for the game engine runner's native bridge: the engine's native library is not part of
// this project, so loading it fails and the application starts without it.
package com.yoyogames.runner;

import android.util.Log;

public class RunnerJNILib {
    public static boolean ms_loadLibraryFailed;

    static {
        try {
            System.loadLibrary("yoyo");
        } catch (UnsatisfiedLinkError e) {
            ms_loadLibraryFailed = true;
            Log.d("yoyo", "engine library not loaded: " + e.getMessage());
        }
    }

    /** The engine's own start. */
    public static void Init() {
        Log.d("yoyo", "RunnerJNILib.Init()");
    }
}
