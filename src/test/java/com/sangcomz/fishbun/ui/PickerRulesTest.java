/*
 * Robolectric tests of the picker's rules: the pick limit and its toast, the toast for Done with
 * nothing picked, the storage denial path, and a Selection's Parcel round trip. setUp puts
 * PickerSettings into a known state. openWithTwoPhotos grants storage, adds two photos to the
 * media store double, and waits for the background load to fill the grid.
 */
package com.sangcomz.fishbun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Parcel;
import android.widget.GridView;
import android.widget.TextView;

import com.asvance.boy.editor.R;
import com.sangcomz.fishbun.config.PickerSettings;
import com.sangcomz.fishbun.model.Selection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import editor.manphoto.ps.com.boyphotoeditor.MediaProvider;
import editor.manphoto.ps.com.boyphotoeditor.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PickerRulesTest {

    @Before
    public void setUp() {
        TestSupport.setUpMedia();
        // A limit of 1 makes the tap on the second photo the one that overflows.
        PickerSettings.maxCount = 1;
        PickerSettings.limitReachedText = "Please select one image!";
        PickerSettings.nothingSelectedText = "Nothing Selected";
    }

    PickerActivity openWithTwoPhotos() throws Exception {
        // Granted before the activity is built, so that onCreate loads at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaProvider.add(TestSupport.photo(Environment.getExternalStorageDirectory(), "a.jpg", 20, 20, 0xFFFF0000));
        MediaProvider.add(TestSupport.photo(Environment.getExternalStorageDirectory(), "b.jpg", 20, 20, 0xFF0000FF));
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class).setup().get();
        // The album load finishes asynchronously, so the grid is used only after both entries
        // exist.
        TestSupport.waitFor(() -> picker.entries.size() == 2);
        return picker;
    }

    @Test
    public void aPickPastTheLimitIsRefusedWithItsMessage() throws Exception {
        PickerActivity picker = openWithTwoPhotos();
        GridView grid = (GridView) picker.findViewById(R.id.picker_grid);

        grid.performItemClick(null, 0, 0);
        // A null convertView makes getView build a fresh cell, whose text is the pick number.
        assertEquals("1", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
        grid.performItemClick(null, 1, 1);
        assertEquals("Please select one image!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, picker.picked.size());
        assertFalse(picker.entries.get(1).isSelected());

        // Tapping the picked photo again unpicks it, even at the limit.
        grid.performItemClick(null, 0, 0);
        assertTrue(picker.picked.isEmpty());
    }

    @Test
    public void confirmingWithNothingPickedShowsItsMessageAndStays() throws Exception {
        PickerActivity picker = openWithTwoPhotos();

        picker.findViewById(R.id.picker_done).performClick();
        assertEquals("Nothing Selected", ShadowToast.getTextOfLatestToast());
        // Done with nothing picked must not finish the activity.
        assertFalse(picker.isFinishing());
    }

    @Test
    public void deniedStoragePermissionShowsItsToastAndLoadsNothing() {
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class).setup().get();
        // With no grant, creating the activity asks for storage under 28, the code
        // onRequestPermissionsResult accepts.
        assertEquals(28, shadowOf(picker).getLastRequestedPermission().requestCode);

        picker.onRequestPermissionsResult(28, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The denial toast comes from showPermissionDenied, and no load is started.
        assertEquals("permission deny", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.entries.isEmpty());
    }

    @Test
    public void aSelectionSurvivesAParcel() {
        Selection selection = new Selection(4, "/photos/a.jpg");
        selection.setSelected(true);
        Parcel parcel = Parcel.obtain();
        selection.writeToParcel(parcel, 0);
        // Rewound so that the creator reads from the first written byte.
        parcel.setDataPosition(0);

        Selection read = Selection.CREATOR.createFromParcel(parcel);
        assertEquals(4, read.getPosition());
        assertEquals("/photos/a.jpg", read.getPath());
        assertTrue(read.isSelected());
    }
}
