/*
 * Supplies list rows for history entries, each with a time, a content text and a signed coin
 * reward. getView reuses the holder kept in a recycled row's tag and rewrites all three texts, so
 * nothing from an earlier position remains.
 */
package com.lantetix.app.vcard.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantetix.app.vcard.R;

import java.util.List;

import unnamed.HistoryItem;

public class HistoryAdapter extends BaseAdapter {
    private Context context;
    private List<HistoryItem> items;

    public HistoryAdapter(Context context, List<HistoryItem> items) {
        this.context = context;
        this.items = items;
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
            convertView = layoutInflater.inflate(R.layout.item_history_model, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HistoryItem historyItem = (HistoryItem) getItem(position);
        // Time and content are parsed as HTML, so markup in them shows as styling rather than as
        // literal tags.
        viewHolder.tvTimeHistory.setText(Html.fromHtml(historyItem.getTime()));
        viewHolder.tvContentHistory.setText(Html.fromHtml(historyItem.getContent()));
        // The reward string must be an integer, or parseInt throws NumberFormatException. Positive
        // values get a plus sign: "5" becomes "+5C", while "0" stays "0C" and "-3" keeps its own
        // sign as "-3C".
        if (Integer.parseInt(historyItem.getReward()) > 0) {
            viewHolder.tvRewardHistory.setText("+" + historyItem.getReward() + "C");
        } else {
            viewHolder.tvRewardHistory.setText(historyItem.getReward() + "C");
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tvTimeHistory) TextView tvTimeHistory;
        @BindView(R.id.tvContentHistory) TextView tvContentHistory;
        @BindView(R.id.tvRewardHistory) TextView tvRewardHistory;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
