/*
 * Shows status items as tiles, each with a 1-based number, the item name, a hashtag label, an
 * optional "new" badge and a Glide thumbnail. The constructor reads the screen size once from the
 * Activity window, and getView sets each tile's width to half of it. Tiles whose ad text is
 * non-empty show "#Ads" instead of the category label. A tap reports the position to the
 * ItemClickListener, which must be set before any tap because the click handler calls it without a
 * null check.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvaria.videostatusandsms.R;
import com.lorvaria.videostatusandsms.View.LabelView;

import java.util.ArrayList;

public class StatusIconAdapter extends BaseAdapter {
    private Context context;
    ItemClickListener listener;
    private final DisplayMetrics metrics;
    private final String label;
    private final int heightPixels;
    private final int widthPixels;
    private ArrayList<StatusItem> items = new ArrayList<StatusItem>();

    /**
     * The context must be an Activity: the constructor casts it to read display metrics, and
     * getView casts it again to get the layout inflater.
     */
    public StatusIconAdapter(Context context, ArrayList<StatusItem> items,String label){
        this.context = context;
        this.items = items;
        this.label = label;

        metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        heightPixels = metrics.heightPixels;
        widthPixels = metrics.widthPixels;
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem always returns null and getItemId always 0, so callers work with positions
        // through ItemClickListener and index the list themselves.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {

        IconViewHolder holder;
        // The holder caches only the number and name views; the label, badge, thumbnail and tile
        // are looked up with findViewById on every bind.
        if(row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(R.layout.item_statusicon, parent, false);
            holder = new IconViewHolder();

            holder.numberText = (TextView)row.findViewById(R.id.ddTextNum);
            holder.nameText =(TextView)row.findViewById(R.id.ddTextName);

            row.setTag(holder);
        } else {
            holder = (IconViewHolder)row.getTag();
        }
        // The label is set first and then overwritten for ad items, so a recycled row never keeps
        // "#Ads" from an earlier item; a failure here is only logged.
        try {
            ((TextView) row.findViewById(R.id.ddText)).setText("#" + label);
            if (!TextUtils.isEmpty(items.get(position).getAdText())) {
                ((TextView) row.findViewById(R.id.ddText)).setText("#Ads");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Both branches set visibility, so a recycled row never keeps the badge of its
            // previous item; a failure here is ignored.
            if (!TextUtils.isEmpty(items.get(position).getNewLabel())) {
                ((LabelView) row.findViewById(R.id.lblNew)).setVisibility(View.VISIBLE);
            } else {
                ((LabelView) row.findViewById(R.id.lblNew)).setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

        try {
            if (!TextUtils.isEmpty(items.get(position).getThumbnailUrl())) {
                Glide.with(context)
                        .load(items.get(position).getThumbnailUrl())
                        .centerCrop()
                        .into((ImageView) row.findViewById(R.id.imgThumb));
            } else {
                // A recycled row drops the previous item's thumbnail.
                Glide.clear((ImageView) row.findViewById(R.id.imgThumb));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Half the width read in the constructor; on a 1080-pixel-wide screen each tile is 540
        // pixels wide.
        row.findViewById(R.id.cvApp).getLayoutParams().width = widthPixels/2;

        // The number is position plus one, and the name is padded with two leading spaces and one
        // trailing space.
        holder.numberText.setText(""+(position+1));
        holder.nameText.setText("  "+items.get(position).getName()+" ");


        // Each bind sets a fresh listener with the captured position, so a recycled tile reports
        // its current position.
        row.findViewById(R.id.cvApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });

        return row;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Static, so holders keep no reference to the adapter instance.
     */
    static class IconViewHolder
    {
        TextView numberText;
        TextView nameText;

    }

}
