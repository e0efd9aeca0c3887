/*
 * Adapter for cache rows: tapping a row calls the item listener and opens DownloadCourseActivity.
 * getItemCount returns 0, so RecyclerView requests no rows, and binding does nothing.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calnovo.R;
import com.calnovo.activity.IntentActivity.DownloadCourseActivity;
import com.calnovo.bean.TxJavabean;

import java.util.ArrayList;
import java.util.List;

public class CacheAdapter extends RecyclerView.Adapter<CacheAdapter.MyViewHolder> {
    List<TxJavabean.DataBean> list=new ArrayList<>();
    Context context;

    public CacheAdapter(Context context, List<TxJavabean.DataBean> list){
        this.context = context;
        this.list=list;

    }
    @Override
    public CacheAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final CacheAdapter.MyViewHolder holder = new CacheAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.cache_adapter,parent,false));
        // Attached once per created holder, so it carries no row data. It passes viewType to the
        // listener, not a position; viewType is 0 unless getItemViewType is overridden. It then
        // starts DownloadCourseActivity. The listener must be set before a tap.
        holder.ca_dianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickLinstener.OnItemClick(viewType);
                Intent intent = new Intent(context, DownloadCourseActivity.class);
                context.startActivity(intent);
            }
        });
        return holder;
    }


    @Override
    public void onBindViewHolder(final CacheAdapter.MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Returns 0 whatever the list holds, so no rows are created.
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ca_dianji;
        public MyViewHolder(View itemView) {
            super(itemView);
            ca_dianji = (LinearLayout)itemView.findViewById(R.id.ca_dianji);
        }
    }

    private OnItemClickLinstener mOnItemClickLinstener;
    public void setOnItemClickLinstener( OnItemClickLinstener onItemClickLinstener) {
        mOnItemClickLinstener = onItemClickLinstener;
    }
    public interface OnItemClickLinstener {
        void OnItemClick(int  position);
    }

}
