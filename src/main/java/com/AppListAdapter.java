/*
 * Binds a list of AppListItem entries into RecyclerView cells. Each holder keeps the icon and name
 * views found once in the inflated layout. Each bind sets the name, starts a Glide load of the
 * icon URL with a placeholder, and replaces the cell's click listener. The list is used as given,
 * not copied, so whoever changes it must notify the adapter.
 */
package com;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinotor.photoblendeditor.R;

import java.util.List;

/**
 * The start screen's more-apps cells: icon and name; a tap opens the app's store link.
 */
public class AppListAdapter extends RecyclerView.Adapter {
    /**
     * The same list object passed to the constructor; getItemCount and onBindViewHolder read it
     * directly.
     */
    List<AppListItem> apps;

    public AppListAdapter(List<AppListItem> appList) {
        apps = appList;
    }

    public final class AppHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        public AppHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.app_icon);
            name = (TextView) itemView.findViewById(R.id.app_name);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int view) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_app_list, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final AppHolder appHolder = (AppHolder) viewHolder;
        final AppListItem item = apps.get(position);
        appHolder.name.setText(item.name);
        // Glide ties the load to the icon's context, and a new load into the same ImageView
        // replaces the one from the holder's previous bind.
        Glide.with(appHolder.icon.getContext()).load(item.icon).apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(appHolder.icon);
        appHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // item.path is parsed as a URI for ACTION_VIEW. If no installed app handles it,
                // startActivity throws ActivityNotFoundException.
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.path)));
            }
        });
    }

    @Override
    public final int getItemCount() {
        return apps.size();
    }
}
