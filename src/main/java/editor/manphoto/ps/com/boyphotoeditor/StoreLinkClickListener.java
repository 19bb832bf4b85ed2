/*
 * Opens a Play Store search for a fixed developer query in whatever app handles the link, and
 * shows a toast if none can.
 */
package editor.manphoto.ps.com.boyphotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class StoreLinkClickListener implements View.OnClickListener {

    final MainActivity activity;

    StoreLinkClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/search?q="
                +"Sample+Developer");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws when no installed app handles ACTION_VIEW for the URI; the catch
        // turns that into a toast instead of a crash.
        try {
            activity.startActivity(goToMarket);
        } catch (Exception e){
            Toast.makeText(activity.getApplicationContext(), " unable to find market app",
                    Toast.LENGTH_LONG).show();
        }
    }

}
