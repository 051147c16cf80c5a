/*
 * Binds a list of ThumbnailItem objects into a RecyclerView strip. onCreateViewHolder inflates one
 * cell layout per holder. onBindViewHolder shows the item's prepared bitmap and wires a click that
 * forwards the item's filter to the FilterCallback given at construction. The list is kept by
 * reference, so the caller must notify the adapter after changing it.
 */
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
public class ThumbnailsAdapter extends RecyclerView.Adapter {
    List<ThumbnailItem> thumbs;
    FilterCallback callback;
    Context context;

    /**
     * All three references are stored as given and used on every create and bind.
     */
    public ThumbnailsAdapter(List<ThumbnailItem> thumbList, FilterCallback filterCallback, Context contxt) {
        thumbs = thumbList;
        callback = filterCallback;
        context = contxt;
    }

    public final class ThumbnailHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ThumbnailHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int view) {
        // Inflates with the stored context rather than the parent's. attachToRoot is false because
        // RecyclerView adds the view itself.
        return new ThumbnailHolder(LayoutInflater.from(context).inflate(R.layout.adapter_background, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ThumbnailHolder thumbnailHolder = (ThumbnailHolder) viewHolder;
        final ThumbnailItem thumb = thumbs.get(position);
        thumbnailHolder.image.setImageBitmap(thumb.image);
        // The listener is replaced on every bind, so a recycled holder reports the thumb it now
        // shows, not the one it showed before.
        thumbnailHolder.image.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                callback.onFilterSelected(thumb.filter);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return thumbs.size();
    }
}
