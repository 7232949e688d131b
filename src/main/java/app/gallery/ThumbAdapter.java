/*
 * RecyclerView adapter showing ImageItem thumbnails, either local images or remote URLs, loaded
 * with Picasso into each row. A progress bar covers the load, and both the success and error
 * callbacks hide it, so it never stays up after loading ends. Taps go to an optional
 * ItemClickListener. Local items are always forwarded, while remote items are forwarded only when
 * AppHelper reports a network connection; otherwise AppHelper shows a network error.
 */
package app.gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ImageItem;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.tordarix.turbansafa.R;
import com.tordarix.turbansafa.util_.AppHelper;

import java.util.ArrayList;

public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbHolder> {

    private ArrayList<ImageItem> images;
    private Activity activity;
    /**
     * May be null, in which case taps on thumbnails do nothing.
     */
    private ItemClickListener listener = null;



    public class ThumbHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        /**
         * Shown while a remote image loads and hidden from either Picasso callback.
         */
        ProgressBar progressBar;

        public ThumbHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.imagethumb);
            progressBar = view.findViewById(R.id.progress);

        }
    }

    public ThumbAdapter(Activity activity, ArrayList<ImageItem> images, ItemClickListener listener) {
        this.images = images;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout, parent, false);
        return new ThumbHolder(view);
    }


    @Override
    public int getItemCount () {
        return images.size();
    }

    @Override
    public void onBindViewHolder (final ThumbHolder holder, final int position){

        ImageItem item = images.get(position);



        // The local branch does not make the bar visible; it keeps its current visibility until a
        // callback hides it.
        if (item.islocal_image())
        {
            Picasso.with(activity)
                    .load(item.getLocal_image())
                    .into(holder.thumbnail, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    });
        }else {

            // Made visible explicitly because a recycled holder may still have it hidden from an
            // earlier load.
            holder.progressBar.setVisibility(View.VISIBLE);
            Picasso.with(activity)
                    .load(item.getImage_url())
                    .into(holder.thumbnail, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    });
        }


      // A new listener is set on each bind, so a recycled view always reports the item at its
      // latest position.
      holder.thumbnail.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if (listener != null){

                  // The item is looked up again at click time from the captured position, not
                  // taken from the bound item variable.
                  if(images.get(position).islocal_image()){

                      listener.onItemClick(images.get(position));

                  }else {
                      // Remote images can only be opened with a network connection
                      if (AppHelper.isNetworkAvailable(activity)){
                          listener.onItemClick(images.get(position));

                      }else {
                          AppHelper.showNetworkError(activity);
                      }
                  }

              }

          }
      });
    }


    /**
     * Implemented by the host to receive the tapped item once the local or network check passes.
     */
    public interface ItemClickListener {
        void onItemClick(ImageItem item);
    }
}
