/*
 * Shows ShiTi4 items as image-only rows, loading each item's getImg1() into round_edge with
 * Picasso. When a listener has been set before a row is bound, tapping that row's image reports
 * its current adapter position.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnovo.R;
import com.calnovo.ShiTi1.ShiTi4;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.MyViewHolder> {
    private OnItemClickLinstener mOnItemClickLinstener;
    List<ShiTi4> list = new ArrayList<>();
    Context context;

    public LiveAdapter(Context context, List<ShiTi4> list) {

        this.context = context;
        // Keeps the caller's list itself, not a copy.
        this.list = list;
    }

    @Override
    public LiveAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LiveAdapter.MyViewHolder holder = new LiveAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.liveadapter, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(final LiveAdapter.MyViewHolder holder, int i) {
        // Picasso's into() cancels any earlier request for the same view, so a recycled row ends
        // up with this item's image.
        Picasso.with(context).load(list.get(i).getImg1()).into(holder.round_edge);
        // Checked at bind time: a listener set after rows are bound reaches them only once they
        // are bound again.
        if (mOnItemClickLinstener != null) {
            holder.round_edge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taken at click time instead of i, which goes stale when rows move; it is -1
                    // if the row has no current position.
                    int adapterPosition = holder.getAdapterPosition();
                    mOnItemClickLinstener.OnItemClick(adapterPosition);
                }
            });
        }

    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return list.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_kuang, img_kuang1, img_kuang2, live_imgl, round_edge;

        public MyViewHolder(View view) {
            super(view);
            round_edge=(ImageView) view.findViewById(R.id.round_edge);


        }



    }


    public interface OnItemClickLinstener {
        void OnItemClick(int position);
    }

    public void setOnItemClickLinstener(LiveAdapter.OnItemClickLinstener mOnItemClickLinstener) {
        this.mOnItemClickLinstener = mOnItemClickLinstener;
    }
}
