package com.tordarix.turbansafa.util_;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Saved photos, network state and ad sizes, shared by the screens.
 */
public class AppHelper {

    /**
     * Folder of the shared Pictures directory that holds the saved photos.
     */
    public static final String PHOTO_FOLDER = "MyPhotos";

    /**
     * Paths of the image files in the photo folder, sorted by name; empty when there is none.
     */
    public static ArrayList<String> getImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        // listFiles gives null, not an empty array, when the folder is missing or cannot be
        // listed.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), PHOTO_FOLDER).listFiles();
        if (files == null)
            return paths;
        for (File file : files) {
            // Lower-cased so "A.JPG" matches too; folders and other extensions such as .txt are
            // left out.
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")))
                paths.add(file.getAbsolutePath());
        }
        // listFiles returns no set order, so sorting fixes the grid's order.
        Collections.sort(paths);
        return paths;
    }

    /**
     * A banner as wide as the activity's screen, in dp.
     */
    public AdSize getAdSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels over density gives dp: 1080 px at density 2.625 makes a banner 411 dp wide and 50
        // dp high.
        return new AdSize((int) (metrics.widthPixels / metrics.density), 50);
    }

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNetworkError(Activity activity) {
        Toast.makeText(activity, "No internet connection", Toast.LENGTH_LONG).show();
    }

    /**
     * No ad loads offline, so ads show only with a network.
     */
    public static boolean shouldShowAds(Activity activity) {
        return isNetworkAvailable(activity);
    }
}
