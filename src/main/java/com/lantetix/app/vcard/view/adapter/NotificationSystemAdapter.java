/*
 * Feeds a ListView one row per NotificationItem, each showing only the item's message. The list is
 * held by reference. If the caller changes it, the new items appear only after the adapter is
 * notified or set again.
 */
package com.lantetix.app.vcard.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantetix.app.vcard.R;

import java.util.List;

import unnamed.NotificationItem;

/**
 * Shows the system notifications, one message per row.
 */
public class NotificationSystemAdapter extends BaseAdapter {
    private Context context;
    private List<NotificationItem> items;

    public NotificationSystemAdapter(Context context, List<NotificationItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size() is called on it directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only a missing row is inflated. The message is written on
        // every call so reused rows never show stale text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notification_system, parent, false);
        }
        TextView tvNotificationMessage = (TextView) convertView.findViewById(R.id.tvNotificationMessage);
        tvNotificationMessage.setText(items.get(position).getMessage());
        return convertView;
    }
}
