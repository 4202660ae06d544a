package com;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvaria.videostatusandsms.R;

import java.util.ArrayList;

/**
 * The promoted apps, each with its icon and name; a tap opens the app's link. With grid true each
 * app is a card (the first kind of holder), else a list row (the second kind).
 */
public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CARD = 0;
    private static final int TYPE_ROW = 1;

    private final ArrayList<AppItem> apps;
    private final boolean grid;
    private final ViewHolderFactory factory = new DefaultHolderFactory();

    public StatusAdapter(ArrayList<AppItem> apps, boolean grid) {
        this.apps = apps;
        this.grid = grid;
    }

    @Override
    public int getItemViewType(int position) {
        return grid ? TYPE_CARD : TYPE_ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CARD) {
            return factory.createFirstHolder(inflater.inflate(R.layout.home_app_card, parent, false));
        }
        return factory.createSecondHolder(inflater.inflate(R.layout.home_app_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppItem app = apps.get(position);
        if (holder instanceof BaseItemHolder) {
            BaseItemHolder card = (BaseItemHolder) holder;
            showApp(card.itemView, card.icon, card.name, app);
        } else {
            BaseRowHolder row = (BaseRowHolder) holder;
            showApp(row.itemView, row.icon, row.name, app);
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Shows the app's icon and name in a cell and makes a tap on the cell open the app's link.
     */
    static void showApp(View cell, ImageView icon, TextView name, final AppItem app) {
        final Context context = cell.getContext();
        name.setText(app.getName());
        Glide.with(context).load(app.getImageUrl()).placeholder(R.drawable.icon).error(R.drawable.icon).into(icon);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
