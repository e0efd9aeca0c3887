/*
 * Shows a list of ShiT1 names in a RecyclerView and reports taps on them. Each row inflates
 * sear_adapter2 and binds the item's name into one TextView. A tap reads the row's current adapter
 * position and hands it to a listener of the DcDrtailAdapter1 click type, which must be registered
 * through setOnItemClickLinstener before any row is tapped.
 */
package com.calnovo.ShiTi1;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.adapter.DcDrtailAdapter1;

import java.util.ArrayList;
import java.util.List;

public class SearAdapter2 extends RecyclerView.Adapter<SearAdapter2.MyHolder> {
    /**
     * The list given to the constructor replaces this empty default, so the adapter shows that
     * list itself and getItemCount follows its size.
     */
    List<ShiT1> list = new ArrayList<>();
    Context context;
    private DcDrtailAdapter1.OnItemClickLinstener mOnItemClickLinstener;

    public SearAdapter2(List<ShiT1> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.sear_adapter2, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.sear2_text1.setText(list.get(position).getName());
        holder.sear2_text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not taken from the bound position, so it
                // stays correct after items move without a rebind.
                int p = holder.getAdapterPosition();
                // No null check is made, so the listener must be set before the first tap.
                mOnItemClickLinstener.OnItemClick(p);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView sear2_text1;

        public MyHolder(View itemView) {
            super(itemView);
            sear2_text1 = (TextView) itemView.findViewById(R.id.sear2_text1);
        }
    }

    public void setOnItemClickLinstener(DcDrtailAdapter1.OnItemClickLinstener l) {
        this.mOnItemClickLinstener = l;
    }
}
