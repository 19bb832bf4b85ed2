/*
 * Photo grid for picking several photos. onCreate colours the bar from PickerSettings and wires
 * the grid and the Done button. It loads photos at once if storage permission is held, and
 * otherwise after onRequestPermissionsResult reports a grant. loadPhotos registers the activity as
 * MediaGalleryLoader's static listener, and onAlbumsLoaded fills entries. The click listeners keep
 * each entry's selected flag and the ordered picked list in step. The adapter reads both lists, so
 * each change to them here is followed by notifyDataSetChanged.
 */
package com.sangcomz.fishbun.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.asvance.boy.editor.R;
import com.sangcomz.fishbun.config.PickerSettings;
import com.sangcomz.fishbun.model.Selection;
import com.sangcomz.fishbun.permission.PermissionChecker;
import com.sangcomz.fishbun.util.SquareTextView;

import java.io.File;
import java.util.ArrayList;

import editor.manphoto.ps.com.boyphotoeditor.ImageUtils;
import media.GalleryCallback;
import media.MediaGalleryLoader;

/**
 * Shows the device's photos, the All Photos album of MediaGalleryLoader, in a grid. A tap picks a
 * photo, numbered in pick order, or unpicks it; Done returns the picked paths under
 * PickerSettings.extraPath.
 */
public class PickerActivity extends Activity implements GalleryCallback {

    /**
     * Must equal the code the storage permission request is made under, since
     * onRequestPermissionsResult ignores answers that carry any other code.
     */
    static final int REQUEST_STORAGE = 28;

    /**
     * One Selection per photo of the first album, in album order; each Selection's position is its
     * index in this list.
     */
    final ArrayList<Selection> entries = new ArrayList<Selection>();
    /**
     * The picked entries in tap order: an entry's index plus one is the number its cell shows, and
     * the list's size is checked against maxCount.
     */
    final ArrayList<Selection> picked = new ArrayList<Selection>();
    PermissionChecker permissionChecker;
    BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity);
        findViewById(R.id.picker_bar).setBackgroundColor(PickerSettings.primaryColor);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(PickerSettings.primaryDarkColor);
        }
        GridView grid = (GridView) findViewById(R.id.picker_grid);
        adapter = new ThumbnailAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new PhotoClickListener());
        findViewById(R.id.picker_done).setOnClickListener(new DoneClickListener());
        permissionChecker = new PermissionChecker(this);
        // Without permission nothing loads here; the answer to the request arrives in
        // onRequestPermissionsResult, which loads only on a full grant.
        if (permissionChecker.checkStoragePermission()) {
            loadPhotos();
        }
    }

    void loadPhotos() {
        // The listener is a static field, so it is set before the load starts so that
        // onAlbumsLoaded reaches this instance; onDestroy unsets it.
        MediaGalleryLoader.listener = this;
        new MediaGalleryLoader().loadAlbums(getApplicationContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        // A single denial stops the load, while an empty grantResults array skips the loop and
        // loads.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionChecker.showPermissionDenied();
                return;
            }
        }
        loadPhotos();
    }

    @Override
    public void onAlbumsLoaded() {
        // Cleared first so that a second load replaces the grid instead of appending to it.
        entries.clear();
        if (!MediaGalleryLoader.albums.isEmpty()) {
            for (MediaGalleryLoader.PhotoItem photo : MediaGalleryLoader.albums.get(0).photos) {
                // The position is the list size before the add, giving 0, 1, 2 and so on.
                entries.add(new Selection(entries.size(), photo.path));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points here, so a picker that registered later keeps its
        // callback.
        if (MediaGalleryLoader.listener == this) {
            MediaGalleryLoader.listener = null;
        }
        super.onDestroy();
    }

    class PhotoClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Selection entry = entries.get(position);
            if (entry.isSelected()) {
                entry.setSelected(false);
                picked.remove(entry);
            } else if (picked.size() >= PickerSettings.maxCount) {
                Toast.makeText(PickerActivity.this, PickerSettings.limitReachedText, Toast.LENGTH_SHORT).show();
                return;
            } else {
                entry.setSelected(true);
                picked.add(entry);
            }
            // Numbers come from indexOf, so unpicking pick 1 of 3 redraws the other two as 1 and
            // 2.
            adapter.notifyDataSetChanged();
        }
    }

    class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Stays open with a toast rather than returning an empty list.
            if (picked.isEmpty()) {
                Toast.makeText(PickerActivity.this, PickerSettings.nothingSelectedText, Toast.LENGTH_SHORT).show();
                return;
            }
            ArrayList<String> paths = new ArrayList<String>();
            // Paths go back in pick order, not grid order.
            for (Selection entry : picked) {
                paths.add(entry.getPath());
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PickerSettings.extraPath, paths));
            finish();
        }
    }

    /**
     * Each cell is a square thumbnail with the pick number written over it.
     */
    class ThumbnailAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell keeps the style set up below; only its background and text are reset
            // for each position.
            SquareTextView cell = (SquareTextView) convertView;
            if (cell == null) {
                cell = new SquareTextView(PickerActivity.this);
                cell.setGravity(Gravity.CENTER);
                cell.setTextColor(Color.WHITE);
                cell.setShadowLayer(4, 0, 0, Color.BLACK);
            }
            Selection entry = entries.get(position);
            int size = PickerSettings.thumbnailSize;
            // The decoded bitmap is centre-cropped by extractThumbnail to a size-by-size square; a
            // null decode sets a null background, so a reused cell does not keep an older photo.
            Bitmap photo = ImageUtils.decodeSampledBitmap(new File(entry.getPath()), size, size);
            cell.setBackground(photo == null ? null
                    : new BitmapDrawable(getResources(), ThumbnailUtils.extractThumbnail(photo, size, size)));
            // Empty text clears any number a reused cell still carries.
            cell.setText(entry.isSelected() ? String.valueOf(picked.indexOf(entry) + 1) : "");
            return cell;
        }
    }
}
