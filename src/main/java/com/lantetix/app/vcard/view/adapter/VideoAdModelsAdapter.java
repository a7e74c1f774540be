/*
 * Supplies rows for video-ad offers, each with a thumbnail, name, description, coin amount and a
 * badge marking ads that are ready. Readiness is asked of the hosting MainActivity during every
 * bind, and a local "video-ads" broadcast triggers notifyDataSetChanged so the badges are
 * evaluated again.
 */
package com.lantetix.app.vcard.view.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantetix.app.vcard.R;
import com.lantetix.app.vcard.view.activity.MainActivity;
import com.lantetix.app.vcard.view.customview.BadgeView;

import java.util.List;

import android.support.v4.content.LocalBroadcastManager;
import com.bumptech.glide.Glide;
import unnamed.VideoAdModel;

public class VideoAdModelsAdapter extends BaseAdapter {
    private Context context;
    private List<VideoAdModel> items;

    public VideoAdModelsAdapter(Context context, List<VideoAdModel> items) {
        this.context = context;
        this.items = items;

        // updateReceiver is a field initializer, so it is already set when this constructor body
        // registers it. Any "video-ads" broadcast then redraws every row.
        // release() unregisters it once the list it fills is destroyed.
        LocalBroadcastManager.getInstance(context).registerReceiver(updateReceiver, new IntentFilter("video-ads"));
    }

    /**
     * Uses the LocalBroadcastManager of the same context the constructor registered with; after
     * it, "video-ads" broadcasts no longer refresh this adapter.
     */
    public void release() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(updateReceiver);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        return items.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.item_video_ad_model, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The badge is created once per inflated row around the thumbnail and starts hidden;
            // recycled rows reuse it from the holder.
            viewHolder.badgeView = new BadgeView(context, viewHolder.thumbnailVideoAdModel);
            viewHolder.badgeView.hide();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        VideoAdModel videoAdModel = (VideoAdModel) getItem(position);
        Glide.with(context).load(videoAdModel.getThumbnailUrl()).into(viewHolder.thumbnailVideoAdModel);
        viewHolder.titleVideoAd.setText(videoAdModel.getName());
        viewHolder.descVideoAd.setText(videoAdModel.getDesc());
        // The amount is shown as given with a plus prefix and no grouping, e.g. 50 becomes "+50C".
        viewHolder.txtVideoAdCoin.setText("+" + videoAdModel.getAmount() + "C");

        // The context passed to the constructor must be a MainActivity, or this cast throws
        // ClassCastException.
        boolean isAdReady = ((MainActivity) context).isAdReady(videoAdModel.getType());
        // Both branches set the badge state, so a recycled row never keeps a badge from the
        // previous ad.
        if (isAdReady) {
            viewHolder.badgeView.setText("1");
            viewHolder.badgeView.setTextSize(10);
            viewHolder.badgeView.show();
        } else {
            viewHolder.badgeView.hide();
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.thumbnailVideoAdModel) ImageView thumbnailVideoAdModel;
        @BindView(R.id.titleVideoAd) TextView titleVideoAd;
        @BindView(R.id.descVideoAd) TextView descVideoAd;
        @BindView(R.id.txtVideoAdCoin) TextView txtVideoAdCoin;
        /**
         * Not bound by ButterKnife; getView sets it when the row is first inflated.
         */
        BadgeView badgeView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // Refreshes the list when a "video-ads" broadcast arrives
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Redraws all visible rows, which checks isAdReady again for each.
            VideoAdModelsAdapter.this.notifyDataSetChanged();
        }
    };
}
