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
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppHolder> {
    private final List<AppListItem> apps;

    public AppListAdapter(List<AppListItem> apps) {
        this.apps = apps;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_app_list, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        final AppListItem item = apps.get(position);
        holder.name.setText(item.name);
        Glide.with(holder.icon.getContext()).load(item.icon).apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.path)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static final class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
        }
    }
}
