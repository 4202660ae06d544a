/*
 * Shows saved image files as square tiles, each with delete and share buttons. getView binds a
 * cached ViewHolder, sizes the tile to half the screen width and loads the file with Glide.
 * Deleting asks for confirmation, removes the file, then asks the media scanner for the file's
 * content Uri and deletes that entry. Sharing decodes the file into a bitmap, inserts it into the
 * MediaStore images table and sends the resulting Uri through a chooser. The paths list is the one
 * passed to the ArrayAdapter superclass, so removals here are seen by both.
 */
package com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorvaria.videostatusandsms.R;

import java.io.File;
import java.util.List;

public class MyCreationAdapter extends ArrayAdapter {

    Context context;
    LayoutInflater inflater;
    List<String> paths;

    private SparseBooleanArray checkedItems = new SparseBooleanArray();
    /**
     * Holds the path of the row bound most recently; the click handlers read paths.get(position)
     * instead, so they do not depend on it.
     */
    private String currentPath;
    /**
     * Holds the bitmap decoded for the last share; each share click replaces it.
     */
    private Bitmap shareBitmap;

    public MyCreationAdapter(Context context, int textViewResourceId,
                          List paths) {
        super(context, textViewResourceId, paths);
        this.context = context;
        this.paths = paths;

        inflater = LayoutInflater.from(context);
    }

    /**
     * Scanning the path makes the scanner report the file's content Uri, and the row is deleted
     * through the content resolver in the completion callback, once the scan finishes.
     */
    private void removeFromMediaStore(String path) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String scannedPath, Uri uri) {
                    context.getContentResolver().delete(uri, null, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the path from the list shared with the ArrayAdapter superclass, deletes the file on
     * disk and redraws; the media-store entry is left as it is.
     */
    public void deleteItem(String path) {
        paths.remove(path);
        File file = new File(path);
        file.delete();
        notifyDataSetChanged();
    }

    class ViewHolder {
        public ImageView deleteButton;
        ImageView thumbnail;
        public RelativeLayout topLayout;
        public ImageView shareButton;


        private ViewHolder() {}
    }

    /**
     * Routes ArrayAdapter removals through deleteItem, so removing an item also deletes its file;
     * the item is cast to String, so only path strings can be passed.
     */
    @Override
    public void remove(Object item) {
        deleteItem((String) item);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_mycreation, null);
            viewHolder.thumbnail = (ImageView) view.findViewById(R.id.myCreationImage);
            viewHolder.deleteButton = (ImageView) view.findViewById(R.id.delete);
            viewHolder.shareButton = (ImageView) view.findViewById(R.id.sharebutton);
            viewHolder.topLayout = (RelativeLayout) view.findViewById(R.id.top);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();

        }
        // The listeners are set on every bind, so a recycled row acts on its new position.
        currentPath = paths.get(position);
        currentPath.substring(currentPath.lastIndexOf("/") + 1);
        // The confirmation dialog is built with the adapter's context, so that context must be
        // able to show a dialog.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context).setMessage("Are you Sure to delete Image ?").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // The media-store cleanup runs only when the file was really deleted,
                            // but the path is removed from the list either way;
                            // notifyDataSetChanged then rebinds the visible rows, so their
                            // captured positions match the shortened list.
                            if (new File(paths.get(position)).delete()) {
                                Toast.makeText(getContext(), "Image deleted", Toast.LENGTH_SHORT).show();
                                removeFromMediaStore(paths.get(position));
                            }
                            paths.remove(position);
                            notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                }).setNegativeButton(android.R.string.no, null).show();
            }
        });

        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The file is decoded in full into memory before being inserted, so a large
                    // image costs a full-size bitmap for each share.
                    shareBitmap = BitmapFactory.decodeFile(paths.get(position));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // insertImage copies the bitmap into the images table with the title "photo"
                    // and returns the new row's content Uri as a string, so each share adds
                    // another entry.
                    Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContext().getContentResolver(), shareBitmap, "photo", null));
                    intent.setType("image/*");
                    // The text extra joins AppUtils.shareText, the literal "Create By:" and
                    // AppUtils.creatorName with no separator added.
                    intent.putExtra(Intent.EXTRA_TEXT, AppUtils.shareText+"Create By:"+AppUtils.creatorName);
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    Intent chooser = Intent.createChooser(intent, "Share image using");
                    Toast.makeText(getContext(), "Share Image", Toast.LENGTH_SHORT).show();
                    getContext().startActivity(chooser);
                } catch (Exception e) {
                }
            }
        });
        // Display metrics are read on every bind through a cast of the context to Activity, which
        // throws if the adapter was built with any other context.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        int widthPixels = metrics.widthPixels;

        // Width and height both get half the screen width, so tiles are square; on a
        // 1080-pixel-wide screen each is 540 by 540.
        int boxSize = widthPixels / 2;
        viewHolder.topLayout.getLayoutParams().width = boxSize;
        viewHolder.topLayout.getLayoutParams().height = boxSize;
        // The file path is loaded straight into the thumbnail, with no placeholder or error image.
        Glide.with(context)
                .load(paths.get(position)).into(viewHolder.thumbnail);

        return view;
    }
}
