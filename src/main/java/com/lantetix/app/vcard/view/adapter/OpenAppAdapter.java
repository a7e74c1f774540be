/*
 * Supplies list rows for open-app reward offers, showing the app icon, name, a fixed description
 * and the total coin reward. The constructor builds one shared number formatter. getView sums the
 * reward parts, loads the icon through Glide and writes the texts into the holder kept in the row
 * tag.
 */
package com.lantetix.app.vcard.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.lantetix.app.vcard.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.OpenAppItem;

public class OpenAppAdapter extends BaseAdapter {
    private Context context;
    private List<OpenAppItem> items;

    private DecimalFormat formatter;

    public OpenAppAdapter(Context context, List<OpenAppItem> items) {
        this.context = context;
        this.items = items;

        // Grouping uses '.' regardless of locale, and the pattern groups by threes, so 1234567
        // prints as "1.234.567" and 950 as "950".
        DecimalFormatSymbols symbol = DecimalFormatSymbols.getInstance();
        symbol.setGroupingSeparator('.');
        formatter = new DecimalFormat("#,###,###", symbol);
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
        // The holder type here is CampaignAdapter.ViewHolder, not this class's own ViewHolder, and
        // the cast of recycled tags below must use the same type.
        CampaignAdapter.ViewHolder viewHolder = null;

        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.item_app_model, parent, false);
            viewHolder = new CampaignAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CampaignAdapter.ViewHolder) convertView.getTag();
        }

        OpenAppItem item = (OpenAppItem) getItem(position);
        // Total reward is the sum of the '|'-separated values
        String[] rewardString = item.getApp().getCoins().split("\\|");
        // Every part must parse as an integer, or parseInt throws; e.g. coins "100|250|1000" gives
        // 1350, shown below as "+1.350C".
        int reward = 0;
        for (int i = 0; i < rewardString.length; i++) {
            reward += Integer.parseInt(rewardString[i]);
        }

        // Load thumbnail OpenApp
        Glide.with(context).load(item.getApp().getIconUrl()).into(viewHolder.itemThumnail);
        // Load title OpenApp
        viewHolder.itemTitle.setText(Html.fromHtml(item.getApp().getName()));
        // Load icon type
        viewHolder.ivTypeCampain.setImageResource(R.drawable.open);
        // Load desc OpenApp
        viewHolder.itemDesc.setText("Mở app nhận thưởng.");
        // Load coin OpenApp
        viewHolder.tvAppCoin.setText("+" + formatter.format(reward) + "C");

        return convertView;
    }

    /**
     * Declares the same six fields and ids that the binding class in this package fills.
     */
    static class ViewHolder {
        @BindView(R.id.thumbnailAppModel) ImageView itemThumnail;
        @BindView(R.id.progressThumbnailAppModel) ProgressBar itemProgressLoading;
        @BindView(R.id.titleAppModel) TextView itemTitle;
        @BindView(R.id.descAppModel) TextView itemDesc;
        @BindView(R.id.ivTypeCampain) ImageView ivTypeCampain;
        @BindView(R.id.tvAppCoin) TextView tvAppCoin;
    }
}
