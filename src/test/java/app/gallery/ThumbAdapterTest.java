/*
 * Robolectric test of ThumbAdapter with one URL item. Binding shows the holder's progress bar
 * until Picasso has loaded the image from a file URI, and then hides it. A tap on the thumbnail
 * hands the item to the adapter's callback only while a network is active; otherwise it shows the
 * no-connection toast.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.model.ImageItem;

import com.tordarix.turbansafa.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThumbAdapterTest {

    @Test
    public void urlItemLoadsUnderItsProgressBarAndIsHandedOnOnlyWithANetwork() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A real 8x8 PNG in the cache directory gives the loader something it can decode without a
        // network.
        File png = new File(activity.getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<ImageItem> handedOn = new ArrayList<>();
        ArrayList<ImageItem> items = new ArrayList<>(List.of(new ImageItem(false, 0, Uri.fromFile(png).toString())));
        ThumbAdapter adapter = new ThumbAdapter(activity, items, handedOn::add);
        // The holder is created and bound by hand, with no RecyclerView, so its views exist
        // without any layout pass.
        ThumbAdapter.ThumbHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);

        adapter.onBindViewHolder(holder, 0);

        assertEquals(View.VISIBLE, holder.progressBar.getVisibility());
        // Picasso hands its result to the main thread after its dispatcher's 200 ms batch.
        for (int i = 0; i < 250 && holder.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            // Sleeping lets Picasso's worker threads run, and idling the main looper then delivers
            // their posted results; the loop stops once the bar is hidden, or after about five
            // seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals(View.GONE, holder.progressBar.getVisibility());
        ImageView thumbnail = holder.itemView.findViewById(R.id.imagethumb);
        assertNotNull("loaded from the URL", thumbnail.getDrawable());

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network, the click must be refused.
        shadowOf(manager).setActiveNetworkInfo(null);
        thumbnail.performClick();
        assertEquals(0, handedOn.size());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());

        // Putting back the saved info makes the network available again.
        shadowOf(manager).setActiveNetworkInfo(network);
        thumbnail.performClick();
        // List equality compares elements, so this checks that the one item was handed on exactly
        // once.
        assertEquals(items, handedOn);
    }
}
