/*
 * Keeps the picked images and, when there is room, one placeholder ImageItem at the end as the add
 * cell. setImages rebuilds the backing list and the isAdded flag together. getItemCount, getImages
 * and the holder's bind all rely on that pair staying in step. Each cell is an 80 dp square
 * ImageView that shows the image decoded from its file path. A click is forwarded from the holder
 * to the one registered listener.
 */
package com.zenmeno.instago.common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked images, followed by an "add" cell while fewer than maxImgCount are picked.
 * A click reports the image's position, or IMAGE_ITEM_ADD for the add cell.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    /**
     * Negative, so it can never equal a real adapter position, which starts at 0.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    private final Context mContext;
    private final int maxImgCount;
    private List<ImageItem> mData;
    /**
     * True exactly when the last entry of mData is the placeholder; only setImages changes it.
     */
    private boolean isAdded;
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageItem> data) {
        // Copies the caller's list, so adding the placeholder never alters it; null becomes an
        // empty list.
        mData = new ArrayList<>(data == null ? new ArrayList<ImageItem>() : data);
        // Example: with maxImgCount 3, two images give isAdded true and three cells, while three
        // images give no add cell; a maxImgCount of 0 or less never shows one.
        isAdded = mData.size() < maxImgCount;
        if (isAdded) {
            mData.add(new ImageItem());
        }
        notifyDataSetChanged();
    }

    /** The picked images (without the add cell). */
    public List<ImageItem> getImages() {
        // Returns a copy of everything but the trailing placeholder; with no placeholder it
        // returns the internal list itself, so a caller's edits would change the adapter's data.
        return isAdded ? new ArrayList<>(mData.subList(0, mData.size() - 1)) : mData;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(mContext);
        // Converts 80 dp to pixels; for example, a density of 2.0 gives a 160-pixel square.
        int side = (int) (80 * mContext.getResources().getDisplayMetrics().density);
        iv.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new SelectedPicViewHolder(iv);
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView ivImg;
        /**
         * Reset on every bind, so a recycled holder reports its current item rather than a stale
         * one.
         */
        private int clickPosition;

        SelectedPicViewHolder(ImageView view) {
            super(view);
            ivImg = view;
        }

        void bind(int position) {
            itemView.setOnClickListener(this);
            // Only the last cell can be the add cell, and only while isAdded is set.
            if (isAdded && position == getItemCount() - 1) {
                ivImg.setImageResource(android.R.drawable.ic_input_add);
                clickPosition = IMAGE_ITEM_ADD;
            } else {
                String path = mData.get(position).path;
                // A null path clears the image; BitmapFactory.decodeFile also yields null for a
                // file it cannot decode.
                ivImg.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks made before setOnItemClickListener is called are dropped.
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }
}
