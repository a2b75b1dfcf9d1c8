/*
 * Shows a list of Response rows, one details_list_item view per row with its title and value,
 * inside a RecyclerView. The activity supplies the listener when it builds the adapter. A tap or
 * long press on a row passes that row's title and value to the listener. The values list has no
 * setter, so whoever changes it must also notify the adapter before the screen shows the change.
 */
package com.elsatra.binlookup;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

/**
 * Shows each row's title and value; a tap or long-press hands both to the listener.
 */
public class DetailsListAdapter extends RecyclerView.Adapter<DetailsListAdapter.ViewHolder> {
    /**
     * Package-visible, so other classes in this package read it directly, as the test does;
     * onBindViewHolder and getItemCount index into it.
     */
    ArrayList<Response> values = new ArrayList<>();
    /**
     * Must not be null: both row handlers call it without a check.
     */
    private final ItemClickedListener listener;

    public interface ItemClickedListener {
        void onItemClick(String title, String value);

        void onItemLongClick(String title, String value);
    }

    public DetailsListAdapter(ItemClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.details_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so both handlers capture the row bound now; rebinding a recycled holder replaces
        // both handlers, so a tap reports the row currently shown.
        final Response row = values.get(position);
        holder.title.setText(row.title);
        holder.value.setText(row.value);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(row.title, row.value);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(row.title, row.value);
                // Returning true consumes the long press, so the plain click handler does not fire
                // as well.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.value)
        TextView value;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
