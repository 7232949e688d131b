package app.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base of the gallery's adapters and their view holders.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseAdapter.BaseHolder> {

    /**
     * Each adapter's own holder extends this, as the adapter's type parameter requires.
     */
    public static class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(View view) {
            super(view);
        }
    }
}
