/*
 * On each run, refetches the app list only when it already exists, then always reposts itself to
 * run again 30 seconds later.
 */
package editor.manphoto.ps.com.boyphotoeditor;

class ScheduledRefreshTask implements Runnable {
    final MainActivity activity;

    ScheduledRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {

        if(activity.appItems != null) {
            activity.fetchApps();
        }
        activity.handler.postDelayed(this, 30 * 1000);

    }
}
