/*
 * Checks MobileUtils_Share_Open's results: 1 when the share chooser started, 0 when a permission
 * had to be requested first, and -2 when the named file is missing from the files dir. Text types
 * send the text itself as EXTRA_TEXT; other types treat the text as a file name in the app's files
 * dir, copy that file and share a URI to the copy. SDK_INT is lowered by reflection in one test
 * and reset after every test, and FileProvider's static cache is cleared before each test, because
 * both outlive a single test.
 */
package jp.co.welrenix.yasumimasu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MobileUtils_ShareTest {
    private RunnerActivity activity;
    private MobileUtils_Share share;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots for the process; each test here has new storage dirs
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        activity = Robolectric.buildActivity(RunnerActivity.class).setup().get();
        share = new MobileUtils_Share();
        // Every test starts with files/shot.png holding the bytes of "picture".
        Files.write(new File(activity.getFilesDir(), "shot.png").toPath(), "picture".getBytes());
    }

    @After
    public void restoreSdk() {
        // Sets SDK_INT back to 35 after each test so a lowered level does not carry into later
        // tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    /** The ACTION_SEND intent inside the chooser that the call started. */
    private Intent shared() {
        // getNextStartedActivity removes the intent it returns, so each Open call needs its own
        // shared() call.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The ACTION_SEND intent is wrapped as EXTRA_INTENT inside the chooser.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    private void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void textTypesShareTheTextItself() {
        // All four text types share the text directly, with no file lookup and no permission
        // request.
        for (String type : new String[] {"text/plain", "text/json", "text/rtf", "text/html"}) {
            assertEquals(1.0, share.MobileUtils_Share_Open("Share", type, "I scored 120!"), 0);
            Intent send = shared();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("I scored 120!", send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void aFileNeedsReadMediaImagesAndIsServedFromTheCache() throws Exception {
        // Without READ_MEDIA_IMAGES the call requests that single permission and returns 0; the
        // same call after the grant returns 1.
        assertEquals(0.0, share.MobileUtils_Share_Open("Share", "image/png", "shot.png"), 0);
        assertArrayEquals(new String[] {Manifest.permission.READ_MEDIA_IMAGES},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        grant(Manifest.permission.READ_MEDIA_IMAGES);
        assertEquals(1.0, share.MobileUtils_Share_Open("Share", "image/png", "shot.png"), 0);
        Intent send = shared();
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", uri.getScheme());
        // The content URI's authority is the app's package name, and the read-URI grant flag lets
        // the receiving app open it.
        assertEquals("jp.co.welrenix.yasumimasu", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file is copied into the cache dir, and the URI serves the copy's bytes.
        assertEquals("picture", new String(Files.readAllBytes(new File(activity.getCacheDir(), "shot.png").toPath())));
        assertEquals("picture", new String(activity.getContentResolver().openInputStream(uri).readAllBytes()));
    }

    @Test
    public void aMissingFileGivesMinusTwo() {
        grant(Manifest.permission.READ_MEDIA_IMAGES);
        // A missing file gives -2 even with the permission granted.
        assertEquals(-2.0, share.MobileUtils_Share_Open("Share", "image/png", "missing.png"), 0);
    }

    @Test
    public void beforeSdk30TheCopyGoesToExternalStorage() {
        // At SDK 29 a PDF asks for the external storage read and write pair instead of
        // READ_MEDIA_IMAGES.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        assertEquals(0.0, share.MobileUtils_Share_Open("Share", "application/pdf", "shot.png"), 0);

        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(1.0, share.MobileUtils_Share_Open("Share", "application/pdf", "shot.png"), 0);
        Uri pdf = shared().getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", pdf.getScheme());
        // At this level the copy goes to external storage rather than the cache dir.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "shot.png").exists());

        assertEquals(1.0, share.MobileUtils_Share_Open("Share", "image/png", "shot.png"), 0);
        Uri png = shared().getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // An image at SDK 29 is shared as a plain file URI to the external copy, while the PDF
        // above got a content URI.
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "shot.png")), png);
    }
}
