/*
 * Shows AppModel entries in a ListView using recycled item_app_model rows whose holders sit in
 * each row's tag. getView loads the thumbnail through Glide, renders the title and description as
 * HTML and prints the coin string as a grouped amount with a plus sign. The list object the owner
 * passes in is read on every call, so changes to it appear after notifyDataSetChanged.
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
import butterknife.ButterKnife;

import com.lantetix.app.vcard.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

import unnamed.AppModel;
import com.bumptech.glide.Glide;

public class AppModelsAdapter extends BaseAdapter {

    private Context context;
    private List<AppModel> items;
    private DecimalFormat formatter;

    public AppModelsAdapter(Context context, List<AppModel> items) {
        this.context = context;
        this.items = items;

        DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance();
        otherSymbols.setGroupingSeparator('.');
        // Grouping is by three digits with '.' regardless of locale, so 25000 becomes 25.000.
        formatter = new DecimalFormat("#,###,###", otherSymbols);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so they are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_app_model, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        AppModel item = (AppModel) getItem(i);
        // Glide replaces any earlier request on this ImageView, so a recycled row does not end up
        // showing the previous item's image.
        Glide.with(context)
                .load(item.getImageUrl())
                .into(holder.itemThumnail);

        holder.itemTitle.setText(Html.fromHtml(item.getTitle()));
        holder.itemDesc.setText(Html.fromHtml(item.getDescription()));
        // The coin arrives as a string and is parsed before formatting, and the plus sign is
        // always prepended: "1500" shows +1.500C. A null or non-integer string makes parseInt
        // throw NumberFormatException.
        holder.tvAppCoin.setText("+"+formatter.format(Integer.parseInt(item.getCoin()))+"C");

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.thumbnailAppModel)
        ImageView itemThumnail;
        @BindView(R.id.progressThumbnailAppModel)
        ProgressBar itemProgressLoading;
        @BindView(R.id.titleAppModel)
        TextView itemTitle;
        @BindView(R.id.descAppModel)
        TextView itemDesc;
        @BindView(R.id.tvAppCoin)
        TextView tvAppCoin;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
