/*
 * Shares text or a file with other apps through the system chooser, given a title, a MIME type and
 * either the text itself or a file name. Text types go straight into EXTRA_TEXT. Any other type
 * first passes a permission check chosen by SDK level; the named file is then copied out of
 * internal storage and attached as a stream Uri. The double result is 1.0 when the chooser opens,
 * 0.0 without permission and -2.0 when the copy fails.
 */
package jp.co.welrenix.yasumimasu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class MobileUtils_Share  extends RunnerSocial {
	
	/**
	 * Read from RunnerActivity.CurrentActivity once, when the object is built; the share method
	 * uses it for directories, the FileProvider and startActivity, while its permission checks
	 * read CurrentActivity afresh.
	 */
	Activity activity = RunnerActivity.CurrentActivity;
	/**
	 * Overwrites destFile with the full contents of srcFile. Both streams are closed, also when
	 * the copy fails.
	 */
	public void copy(File srcFile, File destFile) throws Exception {
		try (FileInputStream fis = new FileInputStream(srcFile);
				FileOutputStream fos = new FileOutputStream(destFile)) {
			FileChannel inChannel = fis.getChannel();
			FileChannel outChannel = fos.getChannel();
			// Transfers from offset zero in one call; FileOutputStream has already truncated
			// destFile, so a longer old copy leaves no tail.
			inChannel.transferTo(0, inChannel.size(), outChannel);
			Log.i("yoyo", "File Size: " + inChannel.size());
		}
	}
	public double MobileUtils_Share_Open(String title, String mimetype, String attachDir)
	{
		Log.i("yoyo", "Share (Java)");    
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		String sharePackageName = "jp.co.welrenix.yasumimasu";
		Log.i("yoyo", sharePackageName);
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType(mimetype);
		boolean result = false;
		File dest = null;
    	switch(mimetype){
			case "text/json":
			case "text/rtf":
			case "text/html":
			case "text/plain":
				// For text types attachDir carries the text to share, not a path.
				shareIntent.putExtra(Intent.EXTRA_TEXT, attachDir);
				break;
			default: {
				Log.i("yoyo", ""+Build.VERSION.SDK_INT);
				//Permission処理
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				{
					Log.i("yoyo", "SDK_INT >= 33");
					List<String> perlist = new ArrayList<String>();
					if (ContextCompat.checkSelfPermission(RunnerActivity.CurrentActivity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
						perlist.add(Manifest.permission.READ_MEDIA_IMAGES);
					}
					if (!perlist.isEmpty()) {
						// The request is asynchronous, so the check below usually still sees the
						// old state; a first call can return 0.0 and a later call succeeds once
						// the user allows access.
						ActivityCompat.requestPermissions(
								RunnerActivity.CurrentActivity, perlist.toArray(new String[perlist.size()]), 777);
					}
					//実際に使用する時に許可が下りていればOK
					if (ContextCompat.checkSelfPermission(RunnerActivity.CurrentActivity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
						Log.i("yoyo", "READ_MEDIA_IMAGES: OK");
						result = true;
					}
				}
				else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
				{
					Log.i("yoyo", "SDK_INT >= R");
					// No runtime permission is asked here, because the copy goes to the app's own
					// cache.
					result = true;
				}
				else
				{
					Log.i("yoyo", "SDK_INT < R");
					List<String> perlist = new ArrayList<String>();
					if (ContextCompat.checkSelfPermission(RunnerActivity .CurrentActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						perlist.add(Manifest.permission.READ_EXTERNAL_STORAGE);
					}
					if (ContextCompat.checkSelfPermission(RunnerActivity.CurrentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						perlist.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					}
					if (!perlist.isEmpty()) {
						ActivityCompat.requestPermissions(
								RunnerActivity.CurrentActivity, perlist.toArray(new String[perlist.size()]), 777);
					}
					//実際に使用する時に許可が下りていればOK
					if (ContextCompat.checkSelfPermission(RunnerActivity.CurrentActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
						Log.i("yoyo", "READ_EXTERNAL_STORAGE: OK");
						if (ContextCompat.checkSelfPermission(RunnerActivity.CurrentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
							Log.i("yoyo", "WRITE_EXTERNAL_STORAGE: OK");
							result = true;
						}
					}
				}
				Log.i("yoyo", "Permission: "+ result);
				if (!result) return 0.0;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
				{
					Log.i("yoyo", "dir: "+attachDir);
					File orgpath = new File(activity.getFilesDir() + "/" + attachDir);
					// Example: attachDir "shot.png" copies filesDir/shot.png to cacheDir/shot.png,
					// overwriting any earlier copy of that name.
					dest = new File(activity.getCacheDir() + "/" + attachDir);
					try{
						copy(orgpath, dest);
					} catch(Exception e){
						Log.i("yoyo", "something wrong");
						return -2.0;
					}
					// The authority is the package name, so the manifest's provider must declare
					// it and expose the cache path, or getUriForFile throws.
					Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName(), dest);
					shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
					}
					else
					{
						File orgpath = new File(activity.getFilesDir() + "/" + attachDir);
						dest = new File(Environment.getExternalStorageDirectory() + "/" + attachDir);
						try{
							copy(orgpath, dest);
						} catch(Exception e){
							Log.i("yoyo", "something wrong");
							return -2.0;
						}
						Uri contentUri;        	
						if (mimetype.equals("application/pdf") || mimetype.equals("*/*"))
						{
							contentUri = FileProvider.getUriForFile(activity, activity.getPackageName(), dest);
						}
						else
							contentUri = Uri.fromFile(dest);	// Android 10以前の処理
						shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
						}
			}
		}
        // setFlags replaces any earlier flags; the read grant lets the chosen app open a content
        // Uri.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(shareIntent, title));
        return 1.0;    	
    }
	    	
}
