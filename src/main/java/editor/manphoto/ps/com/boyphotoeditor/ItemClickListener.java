/*
 * Click handler bound to one list item. It starts an ACTION_VIEW activity on the item's
 * description parsed as a Uri, and shows a long toast when starting it throws, for example when no
 * installed app handles that Uri.
 */
package editor.manphoto.ps.com.boyphotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import utils.PhotoInfo;

/**
 * Opens the tapped app's address, which parseApps keeps in the item's description.
 */
class ItemClickListener implements View.OnClickListener {

    final MainActivity.AppAdapter adapter;
    final PhotoInfo item;

    ItemClickListener(MainActivity.AppAdapter adapter, PhotoInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getDescription())));
        } catch (Exception e) {
            Toast.makeText(view.getContext().getApplicationContext(), " unable to find market app",
                    Toast.LENGTH_LONG).show();
        }
    }
}
