/*
 * Shows TxJavabean.DataBean entries in a RecyclerView using the wei_dan_ke_banji layout, and binds
 * only each row's image into dk_fm through Picasso. The holder also finds dk_wenhua, dk_cs and
 * dk_head, which binding leaves as the layout set them. An item click listener can be stored
 * through its setter.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.bean.TxJavabean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class WDkBjAdapter extends RecyclerView.Adapter<WDkBjAdapter.MyViewHolder> {
    Context context;
    /**
     * The caller's list is kept directly; the constructor replaces this empty initial list.
     */
    List<TxJavabean.DataBean> list = new ArrayList<>();
    public WDkBjAdapter(Context context, List<TxJavabean.DataBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wei_dan_ke_banji, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Picasso cancels any earlier pending load into the same ImageView, so a recycled row does
        // not end up showing an older row's image once loading finishes.
        Picasso.with(context).load(list.get(position).getImg()).into(holder.dk_fm);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView dk_fm;
        TextView dk_wenhua;
        TextView dk_cs;
        ImageView dk_head;

        /**
         * Each view is looked up once per inflated row, and the casts require these ids to have
         * the matching view types in the layout.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            dk_fm = (ImageView) itemView.findViewById(R.id.dk_fm);
            dk_wenhua = (TextView) itemView.findViewById(R.id.dk_wenhua);
            dk_cs = (TextView) itemView.findViewById(R.id.dk_cs);
            dk_head = (ImageView) itemView.findViewById(R.id.dk_head);
        }
    }
    private OnItemClickLinstener mOnItemClickLinstener;

    /**
     * Only stores the listener; binding sets no click handlers on the row.
     */
    public void setOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener){
        this.mOnItemClickLinstener = onItemClickLinstener;
    }


    public interface OnItemClickLinstener{
        public void OnItemClick(int position);

    }
}
