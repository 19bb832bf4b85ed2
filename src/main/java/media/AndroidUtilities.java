/*
 * Posts runnables to the main thread through ApplicationLoader's handler and caches the screen
 * density; both rely on ApplicationLoader.onCreate having already run.
 */
package media;

public class AndroidUtilities {
    public static float density = 1;

    static {
        // Runs on first use of the class; if appContext is still null this throws and the class
        // fails to initialize.
        density = ApplicationLoader.appContext.getResources().getDisplayMetrics().density;
    }
    public static void runOnUiThread(Runnable runnable) {
        runOnUiThread(runnable, 0);
    }

    public static void runOnUiThread(Runnable runnable, long delay) {
        if (delay == 0) {
            ApplicationLoader.mainHandler.post(runnable);
        } else {
            ApplicationLoader.mainHandler.postDelayed(runnable, delay);
        }
    }
}
