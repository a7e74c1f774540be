/*
 * Supplies ranking rows, each with a 1-based rank number, avatar, name, coin total and, for the
 * top three positions, a crown. The list order is taken as the ranking: the row's position, not a
 * field of the item, decides the number, crown image and number colour. A shared formatter groups
 * coin totals with dots.
 */
package com.lantetix.app.vcard.view.adapter;

import android.content.Context;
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

import android.support.v4.content.ContextCompat;
import com.bumptech.glide.Glide;
import unnamed.RankItem;

public class RankAdapter extends BaseAdapter {
    private Context context;
    private List<RankItem> items;

    private DecimalFormat formatter;

    public RankAdapter(Context context, List<RankItem> items) {
        this.context = context;
        this.items = items;

        // The grouping separator is forced to '.', so 2500000 coins print as "2.500.000C".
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
        ViewHolder viewHolder = null;

        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.item_rank_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RankItem rankItem = (RankItem) getItem(position);
        // Glide loads the avatar into the recycled ImageView on each bind, replacing the previous
        // row's image.
        Glide.with(context).load(rankItem.getAvatarUrl()).into(viewHolder.ivAvatarRank);

        // A recycled row may have had its crown hidden
        viewHolder.ivRankCrown.setVisibility(View.VISIBLE);
        // Only positions 0, 1 and 2 get a crown and a colour; e.g. position 1 shows "2" in orange
        // with rank_2, and position 7 shows "8" in black with the crown hidden.
        if (position == 0) {
            viewHolder.ivRankCrown.setImageResource(R.drawable.rank_1);
            viewHolder.tvRankNumber.setText(String.valueOf(position + 1));
            viewHolder.tvRankNumber.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else if (position == 1) {
            viewHolder.ivRankCrown.setImageResource(R.drawable.rank_2);
            viewHolder.tvRankNumber.setText(String.valueOf(position + 1));
            viewHolder.tvRankNumber.setTextColor(ContextCompat.getColor(context, R.color.orange));
        } else if (position == 2) {
            viewHolder.ivRankCrown.setImageResource(R.drawable.rank_3);
            viewHolder.tvRankNumber.setText(String.valueOf(position + 1));
            viewHolder.tvRankNumber.setTextColor(ContextCompat.getColor(context, R.color.deepskyblue));
        } else {
            // INVISIBLE keeps the crown's space in the layout, unlike GONE.
            viewHolder.ivRankCrown.setVisibility(View.INVISIBLE);
            viewHolder.tvRankNumber.setText(String.valueOf(position + 1));
            // Every branch sets the text colour, because a recycled row would otherwise keep a
            // top-three colour.
            viewHolder.tvRankNumber.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        viewHolder.tvRankName.setText(rankItem.getName());
        // The coin string must parse as an integer, else parseInt throws NumberFormatException.
        viewHolder.tvRankCoin.setText(formatter.format(Integer.parseInt(rankItem.getCoin())) + "C");

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tvRankNumber) TextView tvRankNumber;
        @BindView(R.id.tvRankName) TextView tvRankName;
        @BindView(R.id.tvRankCoin) TextView tvRankCoin;
        @BindView(R.id.ivAvatarRank) ImageView ivAvatarRank;
        @BindView(R.id.ivRankCrown) ImageView ivRankCrown;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
