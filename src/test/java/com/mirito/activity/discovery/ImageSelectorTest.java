/*
 * Drives the image picker end to end under Robolectric. A fake media provider supplies two photo
 * paths, the caller activity launches the picker through the launcher, and the intent the caller
 * recorded is replayed to build the picker itself. Taps on the picker's grid are simulated, and
 * the result code, the returned path list and the finishing state are read from the picker's
 * shadow. One test checks that with external storage removed the launcher starts nothing.
 */
package com.mirito.activity.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.custom.upload.GlideLoader;
import com.mirito.activity.custom.upload.ImageConfig;
import com.mirito.activity.custom.upload.ImageSelectorActivity;
import com.mirito.activity.custom.upload.ImageSelectorLauncher;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The image selector: the device's images in a grid (the camera first), a pick returned under
 * "select_result" to the screen that started it.
 */
public class ImageSelectorTest extends DiscoveryCase {

    private static final String PHOTO_A = "/sdcard/DCIM/a.jpg";
    private static final String PHOTO_B = "/sdcard/DCIM/b.jpg";

    private Activity caller;

    /** The device's media store, holding two photos. */
    public static class DeviceMedia extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Answers every query with the same two rows whatever the URI, projection or
            // selection, so the picker sees exactly PHOTO_A and then PHOTO_B in its DATA column.
            MatrixCursor images = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            images.addRow(new Object[]{PHOTO_A});
            images.addRow(new Object[]{PHOTO_B});
            return images;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void deviceImages() {
        // Mounted storage is set first because the launcher starts nothing without it, as the last
        // test shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering under the media store's authority makes content-resolver image queries reach
        // DeviceMedia.
        Robolectric.buildContentProvider(DeviceMedia.class).create(MediaStore.AUTHORITY);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The picker as the avatar screen configures it, except for the single pick. */
    private static ImageConfig.Builder config() {
        return new ImageConfig.Builder(new GlideLoader())
                .mutiSelectMaxSize(1)
                .pathList(new ArrayList<String>())
                .filePath("/rrjc/pictures")
                .showCamera()
                .requestCode(1000);
    }

    private ImageSelectorActivity startSelector(ImageConfig config) {
        ImageSelectorLauncher.start(caller, config);
        // Reads the launch the caller recorded instead of running it; the request code must be the
        // 1000 set in config().
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        // Builds the picker from the recorded intent so it receives the configuration the launcher
        // packed into it.
        return Robolectric.buildActivity(ImageSelectorActivity.class, started.intent).setup().get();
    }

    private static void tapImage(ImageSelectorActivity selector, int position) {
        GridView grid = (GridView) selector.findViewById(R.id.grid_images);
        // A fresh item view is made for the position, and the click carries the position as its id
        // as well.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void aSinglePickIsReturnedUnderSelectResult() {
        ImageSelectorActivity selector = startSelector(config().singleSelect().build());
        GridView grid = (GridView) selector.findViewById(R.id.grid_images);
        // Three cells: the camera cell from showCamera() comes first, then the two provider
        // photos, so position 2 is PHOTO_B.
        assertEquals(3, grid.getAdapter().getCount());

        // In single-select mode one tap finishes the picker with RESULT_OK and that single path.
        tapImage(selector, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals(Arrays.asList(PHOTO_B),
                shadowOf(selector).getResultIntent().getStringArrayListExtra(ImageSelectorActivity.RESULT_KEY));
        assertTrue(selector.isFinishing());
    }

    @Test
    public void aMultiplePickKeepsToTheMaximumAndIsReturnedByFinish() {
        // Without singleSelect() the picker stays in multiple mode, capped at one image by
        // mutiSelectMaxSize(1).
        ImageSelectorActivity selector = startSelector(config().build());
        TextView finish = (TextView) selector.findViewById(R.id.title_right);
        tapImage(selector, 1);
        // The second tap would exceed the maximum of one, so the count stays at 1/1 with PHOTO_A
        // still selected.
        tapImage(selector, 2);
        assertEquals("完成(1/1)", finish.getText().toString());

        // Tapping PHOTO_A again deselects it, and with nothing chosen the finish text is disabled.
        tapImage(selector, 1);
        assertEnabled(finish, false);
        tapImage(selector, 2);
        // The finish text returns the current selection, which is now PHOTO_B alone.
        finish.performClick();
        Intent result = shadowOf(selector).getResultIntent();
        assertEquals(Arrays.asList(PHOTO_B), result.getStringArrayListExtra(ImageSelectorActivity.RESULT_KEY));
    }

    private static void assertEnabled(TextView view, boolean enabled) {
        assertEquals(enabled, view.isEnabled());
    }

    @Test
    public void withoutStorageNothingStarts() {
        // Overrides the mounted state from the setup, so the launcher records no started activity.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ImageSelectorLauncher.start(caller, config().singleSelect().build());
        assertNull(shadowOf(caller).getNextStartedActivityForResult());
    }
}
