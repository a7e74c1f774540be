/*
 * Adapts a list of WorldActionItem objects to a ListView, inflating item_world_action rows and
 * reusing them through a tagged holder. getView loads the item's image with Glide and fills the
 * title, the HTML-rendered description, the date and a signed coin amount. The list is held by
 * reference, so the owner changes it in place and then calls notifyDataSetChanged.
 */
package com.lantetix.app.vcard.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantetix.app.vcard.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.WorldActionItem;

public class ActionWorldAdapter extends BaseAdapter {

    private Context context;
    private List<WorldActionItem> items;

    private DecimalFormat formatter;

    public ActionWorldAdapter(Context context, List<WorldActionItem> items) {
        this.context = context;
        this.items = items;

        DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance();
        otherSymbols.setGroupingSeparator('.');
        // The pattern groups digits by three and the separator is forced to '.' whatever the
        // locale, so 1234567 formats as 1.234.567.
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
        // Ids are just positions, so they change whenever the list is reordered or cleared.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no row to recycle. The layout is inflated without attaching
        // to the parent, and its holder is stored as the tag so later reuse skips the lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_world_action, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        WorldActionItem item = (WorldActionItem) getItem(i);
        Glide.with(context)
                .load(item.getImageUrl())
                .into(holder.ivAvtWorldAction);

        holder.tvTitleWorldAction.setText(item.getTitle());
        holder.tvDescWorldAction.setText(Html.fromHtml(item.getDescription()));
        holder.tvDateWorldAction.setText(item.getDate());
        // Positive amounts get a plus sign, while zero and negatives do not, since a negative
        // already carries its minus: 2500 shows +2.500C, 0 shows 0C and -300 shows -300C.
        if(item.getCoin() > 0){
            holder.tvCoinWorldAction.setText("+" + formatter.format(item.getCoin()) + "C");
        } else {
            holder.tvCoinWorldAction.setText(formatter.format(item.getCoin()) + "C");
        }

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.ivAvtWorldAction)
        ImageView ivAvtWorldAction;
        @BindView(R.id.tvTitleWorldAction)
        TextView tvTitleWorldAction;
        @BindView(R.id.tvDescWorldAction)
        TextView tvDescWorldAction;
        @BindView(R.id.tvCoinWorldAction)
        TextView tvCoinWorldAction;
        @BindView(R.id.tvDateWorldAction)
        TextView tvDateWorldAction;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
