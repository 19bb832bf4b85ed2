package editor.manphoto.ps.com.boyphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.asvance.boy.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.StubDataServer;

/**
 * Starts the app as a user would, not a test: the manifest's launcher activity under Robolectric,
 * with the stand-in data server on a loopback port. Once the splash is gone and the app row has
 * loaded, it writes a PNG of the main screen to target/main-screen.png and prints its path and the
 * row's titles. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.setUpMedia();
        StubDataServer server = TestSupport.startServer("stubs/server/data");
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher is read from the manifest, so renaming or swapping it needs no change here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView row = (RecyclerView) activity.findViewById(R.id.recycle_view_more_app);
        // Waits for three things: the splash is hidden, the row has items, and every item's
        // progress bar is gone.
        TestSupport.waitFor(() -> activity.findViewById(R.id.splash_container).getVisibility() != View.VISIBLE
                && row.getChildCount() > 0 && iconsLoaded(row));
        // The first icon may still be animating, and without this wait the shot could catch it
        // mid-way.
        TestSupport.waitFor(() -> row.getChildAt(0).findViewById(R.id.ivImage).getAnimation() == null
                || row.getChildAt(0).findViewById(R.id.ivImage).getAnimation().hasEnded());
        View screen = activity.getWindow().getDecorView();
        // w360dp-h640dp-xhdpi is 2 px per dp, so the screen is 720 x 1280 pixels.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // Relative to the working directory. The target folder must already exist, or
        // FileOutputStream throws.
        File out = new File("target/main-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Main screen: " + out.getAbsolutePath());
        for (int i = 0; i < row.getChildCount(); i++) {
            System.out.println("App: " + ((TextView) row.getChildAt(i).findViewById(R.id.tvTitle)).getText());
        }
        server.stop();
    }

    private static boolean iconsLoaded(RecyclerView row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            // A visible progress bar means that item's icon has not loaded yet.
            if (row.getChildAt(i).findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }
}
