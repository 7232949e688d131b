/*
 * Shows a list of image file paths as cells, each loaded through Picasso, and lets the user open
 * or delete each one. The constructor reads the screen width once; onBindViewHolder uses it to
 * size every image to half the width by 300 pixels. Tapping an image starts ZoomActivity with the
 * path, and the delete icon asks for confirmation before removing the file and its entry. The
 * adapter keeps the caller's list object itself, so deletions change that list and then trigger
 * notifyDataSetChanged.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.tordarix.turbansafa.R;
import com.tordarix.turbansafa.activity.ZoomActivity;

import java.io.File;
import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter {

    /**
     * The same list object the caller passed in; deletions remove entries from it directly.
     */
    private ArrayList<String> paths;
    private Activity activity;
    /**
     * Width in pixels at construction time, used to size each decoded image to half the screen.
     */
    private int screenWidth;

    public PhotoAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.screenWidth = size.x;

    }

    public class PhotoHolder extends BaseHolder {

        private ImageView image;
        private ImageView deleteIcon;

        public PhotoHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ivItemGridImage);
            deleteIcon = view.findViewById(R.id.deleteicon);
        }

    }

    @Override
    public void onBindViewHolder(BaseAdapter.BaseHolder viewHolder, final int position) {

        // The cast holds because onCreateViewHolder always returns a PhotoHolder.
        final PhotoHolder holder = (PhotoHolder) viewHolder;
        final File file = new File(paths.get(position));

        RequestCreator request = Picasso.with(activity)
                .load(file);
        // The same drawable shows while loading and when loading fails.
        request.placeholder(R.drawable.ic_empty);
        request.error(R.drawable.ic_empty);
        // On a 1080-pixel-wide screen this decodes to 540 by 300; centerCrop then fills that box
        // without distorting the image.
        request.resize(screenWidth / 2, 300);
        request.centerCrop();
        request.into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, ZoomActivity.class);
                // The path is read when the click happens, using the position captured at bind
                // time.
                i.putExtra("ImagePath", paths.get(position));
                activity.startActivity(i);
            }
        });

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setTitle("Delete Photo!");
                builder.setMessage("Are you sure you want to delete this photo?");
                // With cancel disabled, only Yes or No can close the dialog.
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        File delFile = new File(paths.get(position));
                        // The list entry is removed whether or not the file existed or its
                        // deletion succeeded.
                        if (delFile.exists()) {
                            delFile.delete();
                        }
                        paths.remove(position);
                        // Refreshes every row, so the remaining cells rebind with their shifted
                        // positions and paths.
                        notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    @Override
    public BaseAdapter.BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.myphoto_item, parent, false);
        return new PhotoHolder(view);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
