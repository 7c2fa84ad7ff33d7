/*
 * Inflates layoutId for each row and leaves the binding to the subclass's bindItem, which finds
 * its views through BaseViewHolder.getView. One ItemClickListener, which may be set at any time,
 * receives each tap with the row's current position. refresh redraws every row after the list has
 * changed.
 */
package com.selvevik.advanc.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A row of layoutId per item of the list; subclasses fill each row in bindItem.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {

    /**
     * Kept by reference, so the row count follows the caller's list; after changing that list,
     * call refresh.
     */
    private List<?> items;
    private int layoutId;
    private ItemClickListener itemClickListener;

    public BaseRecyclerAdapter(List<?> items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }

    public abstract void bindItem(BaseViewHolder holder, int position);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = new BaseViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        // The listener is read and the position taken at tap time, not when the row is made, so a
        // listener set later and rows that have moved still report correctly.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Searches the row's views on every call; nothing is cached.
         */
        public View getView(int id) {
            return itemView.findViewById(id);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
