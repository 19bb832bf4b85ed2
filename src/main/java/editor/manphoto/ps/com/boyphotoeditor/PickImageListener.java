package editor.manphoto.ps.com.boyphotoeditor;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import utils.GlobalState;

/**
 * Opens the system image picker; the result comes back to the editor with request code 98.
 */
class PickImageListener implements View.OnClickListener {

    final MainFlowerEdt activity;

    PickImageListener(MainFlowerEdt activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The picked content Uri is decoded through the content resolver in the crop screen.
        GlobalState.needsUriLoad = true;
        // The editor's result handling must match request code 98, which the tests expect. The
        // flag is set before launch so it is already in place when the result returns.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 98);
    }
}
