/*
 * Checks two utility rules with Robolectric: the response handler's retry limit for a failing
 * request, and the preferences cache that reports whether a save changed the stored body.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import editor.manphoto.ps.com.boyphotoeditor.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ApiAndPrefsTest {

    @Test
    public void aFailedRequestIsRetriedThreeTimesThenGivenUp() {
        // A loopback address keeps the activity's own startup request from leaving the machine.
        AppConfig.apiUrl = "http://127.0.0.1:9/psindex.php?tag=getData";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ApiRequest request = new ApiRequest(2, activity, false);
        ApiResponseHandler handler = new ApiResponseHandler(request, AppConfig.apiUrl);

        for (int failure = 1; failure <= 3; failure++) {
            // Each failure raises retryCount by exactly one while below the limit.
            handler.onFailure(0, null, null, new IOException());
            assertEquals(failure, request.retryCount);
        }
        handler.onFailure(0, null, null, new IOException());
        // A fourth failure leaves the count at 3, so retries stop there.
        assertEquals(3, request.retryCount);
    }

    @Test
    public void theCacheIsWrittenOnlyWhenTheBodyChanges() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(PrefsHelper.saveString("res", "a", context));
        assertFalse(PrefsHelper.saveString("res", "a", context));
        // Null reports no write either.
        assertFalse(PrefsHelper.saveString("res", null, context));
        assertTrue(PrefsHelper.saveString("res", "b", context));
        // The last changed value is what reads back.
        assertEquals("b", PrefsHelper.getString("res", "", context));
    }
}
