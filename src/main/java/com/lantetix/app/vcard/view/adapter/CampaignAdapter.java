/*
 * Lists CampaignItem entries in recycled item_app_model rows, keeping each row's holder in its
 * tag. getView loads the image with Glide and shows the HTML-rendered name and a grouped coin
 * amount with a plus sign. It then picks the row's icon and its fixed description text from the
 * item's type code. The list is read by reference, so the owner edits it and calls
 * notifyDataSetChanged.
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

import unnamed.CampaignItem;
import com.bumptech.glide.Glide;

public class CampaignAdapter extends BaseAdapter {

    private Context context;
    private List<CampaignItem> items;

    private DecimalFormat formatter;

    public CampaignAdapter(Context context, List<CampaignItem> items) {
        this.context = context;
        this.items = items;

        DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance();
        otherSymbols.setGroupingSeparator('.');
        // Forces '.' as the grouping separator for any locale, with three digits per group, so
        // 1200000 prints as 1.200.000.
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
        // Ids are positions and are not tied to the items.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Reuses the row layout of AppModelsAdapter. Without a view to recycle, it is inflated
            // unattached and gets a new holder as its tag.
            view = LayoutInflater.from(context).inflate(R.layout.item_app_model, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CampaignItem item = (CampaignItem) getItem(i);
        Glide.with(context)
                .load(item.getImageUrl())
                .into(holder.itemThumnail);

        holder.itemTitle.setText(Html.fromHtml(item.getName()));
        // The plus is always prepended, so a coin of 3000 shows +3.000C.
        holder.tvAppCoin.setText("+"+formatter.format(item.getCoin())+"C");

        // Types 1 and 2 share the download icon and differ only in text, 3 uses the search icon
        // and 4 the open icon. Any other code sets neither, so the icon and description stay as
        // the layout has them in a fresh row, or as the last item set them in a recycled one.
        int type = item.getType();
        if(type == 1){
            holder.ivTypeCampain.setImageResource(R.drawable.down);
            holder.itemDesc.setText("Cài đặt => Xác nhận cộng coin.");
        } else if (type == 2){
            holder.ivTypeCampain.setImageResource(R.drawable.down);
            holder.itemDesc.setText("Cài đặt => Tự động cộng coin.");
        } else if (type == 3){
            holder.ivTypeCampain.setImageResource(R.drawable.find);
            holder.itemDesc.setText("Tìm kiếm => Xác nhận cộng coin.");
        } else if (type == 4){
            holder.ivTypeCampain.setImageResource(R.drawable.open);
            holder.itemDesc.setText("Xem video Youtube");
        }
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
        @BindView(R.id.ivTypeCampain)
        ImageView ivTypeCampain;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
