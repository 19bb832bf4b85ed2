package editor.manphoto.ps.com.boyphotoeditor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.StubDataServer;
import utils.AppConfig;

/** What the tests share: the device's MediaStore, the data server, photos, and waiting. */
public class TestSupport {

    /** Registers the MediaStore provider, empty. */
    public static void setUpMedia() {
        // paths is static, so without this clear, rows from an earlier test would remain.
        MediaProvider.paths.clear();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** Starts the stand-in data server and points the app's data endpoint and icon base at it. */
    public static StubDataServer startServer(String dataDir) throws IOException {
        StubDataServer server = new StubDataServer(new File(dataDir));
        // AppConfig's fields are static, so every later request in the process goes to this
        // server.
        AppConfig.apiUrl = server.baseUrl() + "psindex.php?tag=getData";
        AppConfig.iconUrl = server.baseUrl() + "ApplicationIcon/";
        return server;
    }

    /** A JPEG of one colour. */
    public static File photo(File dir, String name, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Runs the main looper, 20 ms of its clock at a time, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            // Advances the looper clock and runs what is due. The real sleep below lets background
            // threads, such as HTTP, make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // 500 rounds is 10 s of looper clock and at least 5 s of real time.
        fail("condition not met");
    }
}
