/*
 * Robolectric tests of the photo gallery and zoom screens. Before each test, two photos and a text
 * file are saved in the shared photo folder, the gallery is started and its grid is laid out at
 * 480x800. The tests check the two-column grid and its title, that a tap opens ZoomActivity with
 * the photo's path, and that deletion waits for a yes in a dialog. They also check that zoom
 * shares through a chooser, and does so only once after an interstitial closes and its reloads
 * fail, and that a pinch enlarges the zoomed photo.
 */
package com.tordarix.turbansafa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.tordarix.turbansafa.R;
import com.tordarix.turbansafa.util_.AppHelper;
import com.tordarix.turbansafa.util_.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private File first;
    private File second;
    private MyPhotoActivity gallery;
    private RecyclerView grid;

    @Before
    public void savePhotosAndOpenGallery() throws IOException {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppHelper.PHOTO_FOLDER);
        // mkdirs is asserted true, so the folder must not exist before the test.
        assertTrue(folder.mkdirs());
        first = savePhoto(new File(folder, "a.png"));
        // The .jpg name holds PNG data; AppHelper.getImagePaths picks files by extension only.
        second = savePhoto(new File(folder, "b.jpg"));
        // A non-image file that getImagePaths must skip, so the grid shows two items, not three.
        assertTrue(new File(folder, "notes.txt").createNewFile());

        gallery = Robolectric.setupActivity(MyPhotoActivity.class);
        grid = gallery.findViewById(R.id.my_recycler_view);
        layOut();
    }

    private static File savePhoto(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Runs posted main-thread work, then measures and lays out the grid so that RecyclerView
     * creates the view holders that findViewHolderForAdapterPosition returns.
     */
    private void layOut() {
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
    }

    @Test
    public void launcherShowsTheSavedPhotosInTwoColumnsAndHomeClosesIt() {
        // Sorting by name puts a.png at position 0 and b.jpg at 1, and the later tests rely on
        // that order.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        TextView title = gallery.findViewById(R.id.toolbar_title);
        assertEquals("My Photo Gallery", title.getText().toString());
        assertEquals(Typeface.createFromAsset(gallery.getAssets(), "fonts/baskvl.ttf"), title.getTypeface());

        // android.R.id.home is the toolbar's up button, and pressing it must finish the gallery.
        shadowOf(gallery).clickMenuItem(android.R.id.home);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void tappingAPhotoOpensItInZoom() {
        // Position 1 is b.jpg, so the intent must carry the second file's path.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivItemGridImage).performClick();

        Intent zoom = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(second.getAbsolutePath(), zoom.getStringExtra("ImagePath"));
    }

    @Test
    public void deleteAsksFirstAndOnlyYesDeletes() {
        // No comes first: both the file and its grid item must survive it.
        answerDelete(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists());
        assertEquals(2, grid.getAdapter().getItemCount());

        answerDelete(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    private void answerDelete(int button) {
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteicon).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Lays out again so that the next tap finds the view holders as they are after a removal.
        layOut();
    }

    @Test
    public void zoomSharesThePhotoThroughAChooser() {
        ZoomActivity zoom = openZoom();

        shadowOf(zoom).clickMenuItem(R.id.action_done);

        Intent chooser = shadowOf(zoom).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("file://" + first.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(zoom).clickMenuItem(android.R.id.home);
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void zoomSharesOnceWhenTheInterstitialClosesAndItsReloadsFail() {
        ZoomActivity zoom = openZoom();
        ReadyAd ad = new ReadyAd(zoom);
        // ReadyAd reports itself loaded, so sharing must wait for the ad to close instead of
        // starting at once.
        zoom.interstitialAd = ad;

        shadowOf(zoom).clickMenuItem(R.id.action_done);
        // No chooser yet, because sharing waits on the ad.
        assertNull(shadowOf(zoom).getNextStartedActivity());

        // The stand-in's reload, started on close, fails at once; so does a later one.
        ad.listener.onAdClosed();
        // A second failure must not share again; only one chooser is expected in all.
        ad.listener.onAdFailedToLoad(3);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(zoom).getNextStartedActivity().getAction());
        assertNull(shadowOf(zoom).getNextStartedActivity());
    }

    /** An interstitial that is ready to show, keeping the listener that the screen gives it. */
    private static class ReadyAd extends InterstitialAd {

        /**
         * The listener that the screen registered, kept so the test can fire ad events itself.
         */
        private AdListener listener;

        ReadyAd(Context context) {
            super(context);
        }

        @Override
        public void setAdListener(AdListener listener) {
            super.setAdListener(listener);
            this.listener = listener;
        }

        @Override
        public boolean isLoaded() {
            // Always reporting loaded sends the screen down its show-the-ad path.
            return true;
        }
    }

    @Test
    public void zoomShowsThePhotoAndAPinchEnlargesIt() throws InterruptedException {
        TouchImageView image = openZoom().findViewById(R.id.image);
        // Glide decodes on its own threads and hands the photo to the main thread.
        for (int i = 0; i < 250 && !(image.getDrawable() instanceof GlideBitmapDrawable); i++) {
            Thread.sleep(20);
            // Each pass sleeps so Glide's threads can work, then idles the main looper; the loop
            // gives up after about five seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(image.getDrawable() instanceof GlideBitmapDrawable);
        // The scale that the fitted matrix gives the 40x30 photo before any pinch.
        float fitted = scaleOf(image);

        long down = SystemClock.uptimeMillis();
        pinch(image, down, MotionEvent.ACTION_DOWN, 1, 100);
        // The second finger's pointer index 1 is packed into the action with
        // ACTION_POINTER_INDEX_SHIFT, as for a real second touch.
        pinch(image, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100);
        // Ten moves widen the span on each axis from 200 to 600 pixels, a total factor of 3, which
        // stays under the view's 5x cap.
        for (int spread = 120; spread <= 300; spread += 20) {
            pinch(image, down, MotionEvent.ACTION_MOVE, 2, spread);
        }

        // Only the first onScale switches the view to MATRIX, so this shows that the scale gesture
        // reached TouchImageView.
        assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
        assertTrue(scaleOf(image) > fitted);
    }

    private ZoomActivity openZoom() {
        Intent intent = new Intent(gallery, ZoomActivity.class).putExtra("ImagePath", first.getAbsolutePath());
        // The intent carries ImagePath, and setup() takes the activity through its start-up
        // lifecycle until it is visible.
        ZoomActivity zoom = Robolectric.buildActivity(ZoomActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return zoom;
    }

    private static float scaleOf(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // MSCALE_X is the horizontal scale; because both the fit and the pinch scale uniformly, it
        // stands for both axes.
        return values[Matrix.MSCALE_X];
    }

    /** Two fingers on a diagonal through (200, 200), the given distance from it on each axis. */
    private static void pinch(ImageView image, long down, int action, int fingers, int spread) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits at (200-spread, 200-spread) and finger 1 at (200+spread, 200+spread);
            // with a spread of 100 that gives (100,100) and (300,300).
            coords[i].x = coords[i].y = 200 + (i == 0 ? -spread : spread);
        }
        // All events share one down time, so the detector sees them as one gesture; meta and
        // button state are 0 and both precisions are 1.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        image.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once the view has handled it.
        event.recycle();
    }
}
