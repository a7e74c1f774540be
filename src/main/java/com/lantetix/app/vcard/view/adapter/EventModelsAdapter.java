/*
 * Lists EventModel entries in recycled item_event_model rows whose holders are kept in the row
 * tags. getView loads the image via Glide and shows the name and the HTML rendering of the
 * description followed by its suffix. The coin value is shown either as a grouped signed amount or
 * as the raw string. The owner's list is read directly, so edits show after notifyDataSetChanged.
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

import unnamed.EventModel;
import com.bumptech.glide.Glide;

public class EventModelsAdapter extends BaseAdapter {

    private Context context;
    private List<EventModel> items;
    private DecimalFormat formatter;

    public EventModelsAdapter(Context context, List<EventModel> items) {
        this.context = context;
        this.items = items;

        DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance();
        otherSymbols.setGroupingSeparator('.');
        // Three-digit groups with '.' for any locale, so 45000 becomes 45.000.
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
        // The position serves as the id, so ids shift when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_event_model, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        EventModel item = (EventModel) getItem(i);
        Glide.with(context)
                .load(item.getImageUrl())
                .into(holder.thumbnailEvent);
        holder.nameEvent.setText(item.getName());
        // The description and suffix are joined before HTML parsing, so markup may span both
        // parts.
        holder.descEvent.setText(Html.fromHtml(item.getDescription() + item.getDescriptionSuffix()));
        // The coin string is parsed once for the sign test and again for formatting. Positive
        // values are grouped with a plus and a C, so "12000" gives +12.000C, while zero or a
        // negative shows the string unchanged, so "0" stays 0 without the C. A string that is not
        // an integer makes parseInt throw.
        if (Integer.parseInt(item.getCoin()) > 0) {
            holder.tvEventCoin.setText("+" + formatter.format(Integer.parseInt(item.getCoin())) + "C");
        } else {
            holder.tvEventCoin.setText(item.getCoin());
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.thumnailEvent)
        ImageView thumbnailEvent;
        @BindView(R.id.nameEvent)
        TextView nameEvent;
        @BindView(R.id.descEvent)
        TextView descEvent;
        @BindView(R.id.tvEventCoin)
        TextView tvEventCoin;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
