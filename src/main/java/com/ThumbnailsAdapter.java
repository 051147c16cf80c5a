package com;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinotor.photoblendeditor.R;

import java.util.List;

/**
 * Cells of the filter strip: each shows its thumb's filtered image, and a tap on the image passes
 * that thumb's filter to the callback.
 */
public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsAdapter.ThumbnailHolder> {
    private final List<ThumbnailItem> thumbs;
    private final FilterCallback callback;
    private final Context context;

    public ThumbnailsAdapter(List<ThumbnailItem> thumbs, FilterCallback callback, Context context) {
        this.thumbs = thumbs;
        this.callback = callback;
        this.context = context;
    }

    public static class ThumbnailHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ThumbnailHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbnailHolder(LayoutInflater.from(context).inflate(R.layout.adapter_background, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbnailHolder holder, int position) {
        final ThumbnailItem thumb = thumbs.get(position);
        holder.image.setImageBitmap(thumb.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                callback.onFilterSelected(thumb.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }
}
