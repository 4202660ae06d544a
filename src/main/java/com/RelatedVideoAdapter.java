/*
 * Lists related videos in a RecyclerView, each row showing the name, a 1-based rank and a
 * thumbnail. onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder;
 * createHolder also keeps the parent's context, which bindHolder needs for Glide. A tap on a row
 * copies the item's id, name, thumbnail and size into fields and hands them to the registered
 * Callback, so setCallback must be called before the first tap.
 */
package com;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvaria.videostatusandsms.R;

import java.util.ArrayList;

public class RelatedVideoAdapter extends RecyclerView.Adapter {

    private ArrayList<VideoItem> items = new ArrayList<VideoItem>();

    private Context context;
    Callback callback;

    String videoId,videoName,thumbnailUrl,videoSize,query;
    private VideoItem currentItem;

    public interface Callback {
        void onVideoSelected(String videoId,String videoName,String thumb,String size);
    }

    /**
     * The caller's list is kept by reference, so later changes to it show after the adapter is
     * notified.
     */
    public RelatedVideoAdapter(ArrayList<VideoItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return createHolder(parent, viewType);
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView numberText;
        ImageView thumbnail;
        LinearLayout container;

        public ViewHolder(View view) {
            super(view);

            container= (LinearLayout)view.findViewById(R.id.dLinearView);
            nameText=(TextView)view.findViewById(R.id.ddVideoName);
            numberText=(TextView)view.findViewById(R.id.ddVideoNum);

            thumbnail=(ImageView)view.findViewById(R.id.ddVideoThumb);
        }

    }

    /**
     * Escapes only spaces and ampersands, to %20 and %26; "my clip&co" becomes "my%20clip%26co".
     * The result is also left in the query field.
     */
    private String encodeQuery(String text) {
        query=text;
        query = query.replaceAll(" ","%20");
        query = query.replaceAll("&","%26");
        return query;
    }

    public RelatedVideoAdapter.ViewHolder createHolder(ViewGroup parent, int viewType) {

        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relatedvideo, parent, false);
        // The context is taken from the parent here because the constructor receives none;
        // bindHolder relies on it for Glide.
        context=parent.getContext();

        return new ViewHolder(itemLayoutView);
    }

    public void bindHolder(ViewHolder holder, final int position){

        // currentItem is overwritten on every bind, so it only describes the row bound last; the
        // click handler reads items.get(position) instead.
        currentItem=items.get(position);

        try {
            holder.nameText.setText(currentItem.getName());

        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            // Shows the position plus one, so the first row reads "#1".
            holder.numberText.setText("#"+(position+1));
        }catch (Exception e){
            e.printStackTrace();
        }
        System.out.println("DD1->"+currentItem.getName());

        System.out.println("DD1->"+position);
        System.out.println("DD1->"+currentItem.getThumbnail());
        try {
            // A non-empty thumbnail is loaded as given; otherwise the escaped item id with ".jpg"
            // appended is used as the address, and the thumbnail drawable appears if either load
            // fails.
            if(!TextUtils.isEmpty(items.get(position).getThumbnail())) {
                Glide.with(context)
                        .load(items.get(position).getThumbnail())
                        .error(R.drawable.thumbnail)
                        .into(holder.thumbnail);
            }
            else {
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
                // The values go through instance fields, so a lookup that fails inside either try
                // block leaves that field holding the value from the previous tap.
                videoId = items.get(position).getId();
                try {
                    videoName = items.get(position).getName();
                    thumbnailUrl = items.get(position).getThumbnail();
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    videoSize = items.get(position).getSize();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The callback field starts out null, so this throws if setCallback was never
                // called.
                callback.onVideoSelected(videoId,videoName,thumbnailUrl,videoSize);
            }
        });
    }

    public  void setCallback(Callback callback){
        this.callback = callback;
    }
}
