/*
 * Image view that fetches ads through LoadAdLoader when clicked. It starts a support Loader keyed
 * by its own hash code. The first non-empty result builds a dialog holding a three-column
 * RecyclerView grid, and later results reuse that dialog. Each new result replaces the adapter's
 * list and clears the selection. setActivity must be called with a FragmentActivity before the
 * first click, since both the loader manager and the dialog use it.
 */
package com.melvabex.ad.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.library.R;
import com.melvabex.ad.holder.ViewHolderSmall;
import com.melvabex.ad.loader.LoadAdLoader;

import java.util.ArrayList;
import java.util.List;

// 点击后加载广告，以3x3宫格弹窗展示
public class AdView extends ImageView implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<List<LoadAdLoader.AdWrapper>> {

    private FragmentActivity activity;
    private Dialog dialog;
    private final AdAdapter adapter = new AdAdapter();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setActivity(Activity activity) {
        // The cast throws ClassCastException for an Activity that is not a FragmentActivity.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onClick(View v) {
        // restartLoader drops any earlier load with the same id, so each click starts a fresh
        // fetch. Using hashCode as the id keeps several AdViews in one activity on separate
        // loaders.
        activity.getSupportLoaderManager().restartLoader(hashCode(), new Bundle(), this);
    }

    @Override
    public Loader<List<LoadAdLoader.AdWrapper>> onCreateLoader(int id, Bundle args) {
        return new LoadAdLoader(activity, args);
    }

    @Override
    public void onLoadFinished(Loader<List<LoadAdLoader.AdWrapper>> loader, List<LoadAdLoader.AdWrapper> data) {
        // An empty result shows nothing and leaves the dialog's earlier content as it was.
        if (data.isEmpty()) {
            return;
        }
        if (dialog == null) {
            RecyclerView recyclerView = new RecyclerView(activity);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            recyclerView.setAdapter(adapter);
            dialog = new Dialog(activity);
            dialog.setContentView(recyclerView);
        }
        adapter.setData(data);
        dialog.show();
    }

    @Override
    public void onLoaderReset(Loader<List<LoadAdLoader.AdWrapper>> loader) {
    }

    private class AdAdapter extends RecyclerView.Adapter<ViewHolderSmall> {

        private List<LoadAdLoader.AdWrapper> data = new ArrayList<>();
        /**
         * -1 means no item is selected; onBindViewHolder highlights only the item at this
         * position.
         */
        private int selectedPosition = -1;

        void setData(List<LoadAdLoader.AdWrapper> data) {
            this.data = data;
            selectedPosition = -1;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolderSmall onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolderSmall(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_item_small, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolderSmall holder, int position) {
            holder.bindViewWithData(activity, data.get(position), position == selectedPosition);
            holder.root_view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, since the
                    // bound position can be stale after the list changes.
                    selectedPosition = holder.getAdapterPosition();
                    // Rebinds every item, so the old selection loses its highlight and the new one
                    // gains it.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
