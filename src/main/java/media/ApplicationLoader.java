/*
 * In onCreate, stores the application context and a Handler on the main looper as static fields
 * for code that has no context; attachBaseContext installs MultiDex first, since Android calls it
 * before onCreate.
 */
package media;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

public class ApplicationLoader extends Application {

    public static volatile Context appContext = null;
    public static volatile Handler mainHandler = null;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        mainHandler = new Handler(appContext.getMainLooper());
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        android.support.multidex.MultiDex.install(this);
    }

}
