/*
 * Robolectric tests of the sticker picker, Material_Activity. It opens with its category drawer
 * open, ten categories and a two-column grid of two stickers. Tapping a sticker finishes the
 * screen with RESULT_OK and that sticker's drawable id, and choosing a category closes the drawer
 * and shows that category's stickers. The toolbar icon opens a closed drawer but closes the screen
 * when the drawer is open. The bottom banner hides when there is no network.
 */
package com.tordarix.turbansafa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.tordarix.turbansafa.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerPickerTest {

    private Material_Activity open() {
        Material_Activity picker = Robolectric.setupActivity(Material_Activity.class);
        // Idles the main looper so that work posted during start-up has run before the tests
        // inspect the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static RecyclerView grid(Activity picker) {
        RecyclerView grid = picker.findViewById(R.id.card_recycler_view);
        // A fixed 480x800 layout makes the RecyclerView bind its first view holders.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    /** Taps the grid's first sticker and returns the drawable id handed back. */
    private static int tapFirstSticker(Material_Activity picker) {
        grid(picker).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imagethumb).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        // The fallback 0 is never a resource id, so a missing extra cannot pass for a sticker.
        return shadowOf(picker).getResultIntent().getIntExtra("Image", 0);
    }

    @Test
    public void opensWithTheDrawerOnTheCategoriesAndSantaInTwoColumns() {
        Material_Activity picker = open();

        assertTrue(((DrawerLayout) picker.findViewById(R.id.drawer)).isDrawerOpen(GravityCompat.START));
        NavigationView categories = picker.findViewById(R.id.navigation_view);
        // The navigation menu must list ten categories.
        assertEquals(10, categories.getMenu().size());
        RecyclerView grid = grid(picker);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void tappingAStickerReturnsTheChoice() {
        Material_Activity picker = open();

        assertEquals(R.drawable.santa_1, tapFirstSticker(picker));

        Intent result = shadowOf(picker).getResultIntent();
        assertTrue(result.getBooleanExtra("IsLocal_Image", false));
        // Only the presence of Image_Url is checked, not its value.
        assertTrue(result.hasExtra("Image_Url"));
    }

    @Test
    public void choosingACategoryClosesTheDrawerAndShowsIt() {
        Material_Activity picker = open();
        NavigationView categories = picker.findViewById(R.id.navigation_view);

        // performIdentifierAction runs the item as a tap would, which reaches the navigation
        // view's selection listener.
        categories.getMenu().performIdentifierAction(R.id.action_heart, 0);
        slide(picker);

        assertFalse(((DrawerLayout) picker.findViewById(R.id.drawer)).isDrawerOpen(GravityCompat.START));
        assertEquals(R.drawable.heart_1, tapFirstSticker(picker));
    }

    @Test
    public void toolbarIconClosesTheScreenWhenTheDrawerIsOpenElseOpensIt() {
        Material_Activity picker = open();
        DrawerLayout drawer = picker.findViewById(R.id.drawer);
        // Closed without animation, so the test starts from a settled, closed drawer.
        drawer.closeDrawer(GravityCompat.START, false);

        navigationIcon(picker).performClick();
        slide(picker);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(picker.isFinishing());
        // Once the drawer is fully open, the frame's translation must equal the navigation view's
        // width, within half a pixel.
        assertEquals("the content moves with the drawer", picker.findViewById(R.id.navigation_view).getWidth(),
                picker.findViewById(R.id.frame).getTranslationX(), 0.5f);

        // The second tap comes while the drawer is open, so it must finish the activity.
        navigationIcon(picker).performClick();
        assertTrue(picker.isFinishing());
    }

    /** Draws a second of frames, as the screen does while the drawer slides. */
    private static void slide(Activity picker) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms come to about 0.96 s; idling advances the clock, and drawing calls
        // computeScroll, which is how DrawerLayout steps its slide.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            picker.getWindow().getDecorView().draw(canvas);
        }
    }

    private static View navigationIcon(Activity picker) {
        Toolbar toolbar = picker.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The first ImageButton child is taken as the navigation icon, since Toolbar adds that
            // icon as an ImageButton.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation icon");
    }

    @Test
    public void bottomBannerShowsOnlyWhenAdsAreOn() {
        // Robolectric's default connectivity reports a connected network, so the first picker must
        // show its banner.
        assertEquals(View.VISIBLE, open().findViewById(R.id.bottomAddView).getVisibility());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, AppHelper.shouldShowAds returns false, and a newly opened picker
        // must hide the banner.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(View.GONE, open().findViewById(R.id.bottomAddView).getVisibility());
    }
}
