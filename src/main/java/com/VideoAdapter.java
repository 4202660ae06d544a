/*
 * Backs a searchable, fast-scrollable RecyclerView of videos. setItems stores one list as both the
 * full list, held in a static field shared by every instance, and the visible list; the filter's
 * background pass builds a new visible list from the full one, and publishResults swaps it in and
 * redraws. bindHolder shows the name, 1-based rank, optional size in MB and a Glide thumbnail, and
 * a tap opens VideoPlayActivity with the item's details, or shows a toast when offline. Every
 * sixth tap, counted across all instances, also asks AppUtils for an interstitial.
 */
package com;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;
import com.lorvaria.videostatusandsms.R;
import com.lorvaria.videostatusandsms.Ui.VideoPlayActivity;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter implements Filterable, SectionTitleProvider {

    /**
     * Null until setItems runs; getItemCount reports that as zero rows.
     */
    private ArrayList<VideoItem> visibleItems;
    /**
     * Static, so setItems on any VideoAdapter replaces the list that every instance filters from.
     */
    public static ArrayList<VideoItem> allItems = new ArrayList<VideoItem>();

    private Context context;

    private LayoutInflater inflater;
     String videoId,videoName,thumbnailUrl,videoSize,query;
    VideoItem currentItem;
    /**
     * Static tap counter shared by all instances; it drives the every-sixth-tap interstitial.
     */
    public static int clickCount=0;


    public VideoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }


    @Override
    public int getItemCount() {
        if(visibleItems!=null)
            return visibleItems.size();
        else return 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindHolder((VideoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return createHolder(parent, viewType);
    }



    public class VideoViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        private final TextView numberText;
        private final ImageView thumbnail;
        private final TextView sizeText;
        LinearLayout container;

        public VideoViewHolder(View view) {
            super(view);

            container= (LinearLayout)view.findViewById(R.id.dLinearView);
            nameText=(TextView)view.findViewById(R.id.ddVideoName);
            numberText=(TextView)view.findViewById(R.id.ddVideoNum);

            thumbnail=(ImageView)view.findViewById(R.id.ddVideoThumb);
            sizeText =(TextView)view.findViewById(R.id.ddVideoSize);

        }
    }

    private String encodeQuery(String text) {
        query=text;
        query = query.replaceAll(" ","%20");
        query = query.replaceAll("&","%26");
         return query;
    }

    private String getNameAt(int position){
        return((visibleItems.get(position)).getName());
    }

    public VideoViewHolder createHolder(ViewGroup parent, int viewType) {

        View itemLayoutView = inflater.inflate(R.layout.item_videorow, parent, false);

        return new VideoViewHolder(itemLayoutView);
    }



    @Override
    public String getSectionTitle(int position){
        // The first character of the visible item's name is the fast-scroll section title; an
        // empty name would make substring throw.
        return(getNameAt(position).substring(0, 1));
    }

    public void bindHolder(VideoViewHolder holder, final int position){

        // currentItem is overwritten on every bind and describes only the last row bound; the
        // click listener reads visibleItems.get(position) instead.
        currentItem=visibleItems.get(position);

        holder.nameText.setText(currentItem.getName());
        try{
            holder.numberText.setText("#"+(position+1));
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if(TextUtils.isEmpty(currentItem.getSize())){
                holder.sizeText.setVisibility(View.GONE);
            }else {
                // recycled rows may have been hidden before
                holder.sizeText.setVisibility(View.VISIBLE);
                // The size string is shown as given with " MB" appended, so "4.2" reads "4.2 MB".
                holder.sizeText.setText(currentItem.getSize()+" MB");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        System.out.println("DD->"+position);
        try {
            if(!TextUtils.isEmpty(visibleItems.get(position).getThumbnail())) {
                Glide.with(context)
                        .load(visibleItems.get(position).getThumbnail())
                        .error(R.drawable.thumbnail)
                        .into(holder.thumbnail);
            }
            else {
                // Without a thumbnail, the id with spaces and ampersands escaped plus ".jpg" is
                // loaded; id "a b" gives "a%20b.jpg". Either load falls back to the thumbnail
                // drawable.
                String url = encodeQuery(currentItem.getId())+".jpg";
                Glide.with(context)
                        .load(url)
                        .error(R.drawable.thumbnail)
                        .into(holder.thumbnail);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
     holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured at bind time and indexes visibleItems as it stands at
                // tap time; publishResults calls notifyDataSetChanged, which rebinds rows with
                // current positions.
                videoId = visibleItems.get(position).getId();
                try {
                     videoName = visibleItems.get(position).getName();
                    thumbnailUrl = visibleItems.get(position).getThumbnail();
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    videoSize = visibleItems.get(position).getSize();
                }catch (Exception e){
                    e.printStackTrace();
                }
                clickCount++;

                // The counter starts at 0, so the 6th, 12th and 18th taps request an interstitial;
                // the tap then goes on to open the video as usual.
                if(clickCount%6==0){
                    AppUtils.showInterstitial(context);
                }


                // Only the connectivity check decides between the player and the toast; the item
                // id travels under the "dVideoURL" key.
                if (AppUtils.isNetworkConnected(context)) {
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putExtra("dVideoURL", videoId);
                    intent.putExtra("dVideoNAME", videoName);
                    intent.putExtra("dVideoTHUMB", thumbnailUrl);
                    intent.putExtra("dVideoSIZE", videoSize);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Check Intenet Connection ..", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void setItems(ArrayList<VideoItem> items) {
        // Both fields point to the caller's list, so filtering starts from it and an empty query
        // restores it.
        allItems = items;
        visibleItems = items;
        // Reports a change over positions 0 to size minus one; with 20 new items that is positions
        // 0 to 19.
        this.notifyItemRangeChanged(0, visibleItems.size());
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {


            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Matching is a case-insensitive substring test on the name, and an empty query
                // restores the full list. If an exception occurs, visibleItems keeps its previous
                // contents. This runs on a background thread, so only publishResults replaces
                // visibleItems, on the UI thread, right before it notifies.
                String query = charSequence.toString();
                System.out.println("DD->1" + query);
                ArrayList<VideoItem> filtered = visibleItems;
                try {

                    if (query.isEmpty()) {
                        filtered = allItems;


                    } else {
                        ArrayList<VideoItem> matches = new ArrayList<VideoItem>();
                        for (VideoItem item : allItems) {
                            System.out.println("DD->" + item.getName().toLowerCase());
                            // Both sides are lowercased, so a name "Love Song" matches the query
                            // "lOV".
                            if (item.getName().toLowerCase().contains(query.toLowerCase()))
                                matches.add(item);
                        }
                        filtered = matches;


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }


            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast assumes values holds an ArrayList of VideoItem, which performFiltering
                // supplies.
                visibleItems = (ArrayList<VideoItem>) filterResults.values;
                System.out.println("DD->3" + charSequence);

                notifyDataSetChanged();

            }
        };
        return filter;
    }





}
