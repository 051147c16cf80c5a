/*
 * Each pager page builds its grid in code. The page position picks a slice of ten entries from the
 * shared list. Each cell shows the drawable resource named by its item and gets the accent
 * background while picked. A tap flips the item's flag, recounts picks across the whole list,
 * stores the total in InitialCropActivity.requestCount and shows it through the hosting
 * OverlayActivity.
 */
package com;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.prinotor.photoblendeditor.R;
import com.prinotor.photoblendeditor.ui.InitialCropActivity;
import com.prinotor.photoblendeditor.ui.OverlayActivity;

/**
 * One tab of the sticker picker: a grid of the ten stickers of its tab position, taken from
 * InitialCropActivity.items. A tap toggles a sticker's pick and updates the picked count.
 */
public class StickerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Example: page 2 starts at index 20, so its cells show items 20 to 29. The shared list
        // must hold at least first + 10 items.
        final int first = FragmentPagerItem.getPosition(getArguments()) * 10;
        // 72 dp converted to pixels; at density 2.0 that is 144 px, with 144 / 8 = 18 px padding
        // on each side.
        final int cellHeight = (int) (72 * getResources().getDisplayMetrics().density);
        final int padding = cellHeight / 8;
        final GridView grid = new GridView(getActivity());
        // Five columns for ten items give two rows per page.
        grid.setNumColumns(5);
        // Items are read from the shared list on every bind, since OverlayActivity replaces them
        // whenever the picker closes.
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return 10;
            }

            @Override
            public Object getItem(int position) {
                return InitialCropActivity.items.get(first + position);
            }

            @Override
            public long getItemId(int position) {
                // Ids are positions within this page, not indices into the shared list.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A reused cell keeps the size and padding set when it was created; only its image
                // and background change on each bind.
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(getActivity());
                    image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
                    image.setPadding(padding, padding, padding, padding);
                }
                PhotoItem item = (PhotoItem) getItem(position);
                image.setImageResource(getResources().getIdentifier(item.name, "drawable", getActivity().getPackageName()));
                image.setBackgroundColor(item.selected ? ContextCompat.getColor(getActivity(), R.color.accent) : Color.TRANSPARENT);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoItem item = (PhotoItem) adapter.getItem(position);
                item.selected = !item.selected;
                // The count covers the whole list, not just this page, so the total stays right
                // when picks span several tabs.
                int count = 0;
                for (PhotoItem photoItem : InitialCropActivity.items) {
                    if (photoItem.selected) {
                        count++;
                    }
                }
                InitialCropActivity.requestCount = count;
                ((OverlayActivity) getActivity()).setStickerCountText(String.valueOf(count));
                // Rebinds this page so the tapped cell's background shows the new flag.
                adapter.notifyDataSetChanged();
            }
        });
        return grid;
    }
}
