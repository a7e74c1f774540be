/*
 * Supplies rows for a list of friend profiles, each showing a circle-cropped picture, the name and
 * a pick checkbox. Checkbox states live in a boolean array indexed by row position, kept apart
 * from the profile list. getView reads that array on every bind, and the select and clear helpers
 * rewrite it and then call notifyDataSetChanged so visible rows redraw.
 */
package com.lantetix.app.vcard.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantetix.app.vcard.R;
import com.sromku.simple.fb.entities.Profile;

import java.util.List;

import unnamed.CircleCropTransformation;
import com.bumptech.glide.Glide;

public class FBFriendAdapter extends BaseAdapter {
    private Context context;
    private List<Profile> profiles;

    /**
     * One flag per row position, sized at 5000 in the constructor regardless of how many profiles
     * there are; indexes match those of profiles.
     */
    private boolean[] checkStates;

    public FBFriendAdapter(Context context, List<Profile> profiles) {
        this.context = context;
        this.profiles = profiles;
        checkStates = new boolean[5000];
    }

    @Override
    public int getCount() {
        return profiles.size();
    }

    @Override
    public Object getItem(int location) {
        return profiles.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isChecked(int position) {
        return checkStates[position];
    }

    public void setChecked(int position, boolean isChecked) {
        checkStates[position] = isChecked;
    }

    /**
     * Marks positions 0 to selected-1 as checked and leaves the rest unchanged, e.g.
     * selectFirst(3) sets flags 0, 1 and 2; call clearSelection first for an exact selection.
     */
    public void selectFirst(int selected) {
        for (int i = 0; i < selected; i++) {
            checkStates[i] = true;
        }
        this.notifyDataSetChanged();
    }

    public void clearSelection() {
        // Clears all 5000 flags, not only those below getCount().
        for (int i = 0; i < checkStates.length; i++) {
            checkStates[i] = false;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a freshly inflated row gets a new holder; recycled rows carry theirs in the view
        // tag.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.item_friend_model, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind because a recycled row still shows the previous position's checkbox
        // state.
        viewHolder.cbPickFriend.setChecked(isChecked(position));

        Profile profile = profiles.get(position);
        // A null profile leaves the recycled row's picture and name as they were.
        if (profile != null) {
            Glide
                    .with(context)
                    .load(Uri.parse(profile.getPicture()))
                    .transform(
                            new CircleCropTransformation(context)
                    )
                    .into(viewHolder.ivThumnail);
            viewHolder.tvName.setText(profile.getName());
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.thumnailFriend) ImageView ivThumnail;
        @BindView(R.id.nameFriend) TextView tvName;
        @BindView(R.id.cbPickFriend) CheckBox cbPickFriend;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
