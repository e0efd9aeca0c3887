/*
 * Shows a list of named chips and highlights the one whose position equals picked. The adapter
 * keeps the highlighted holder's title and layout views in its own fields. A tap restores the
 * plain style on those views, highlights the tapped holder, stores its adapter position in picked
 * and passes that position to the listener. The listener must be set before any tap.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.SHTL2;

import java.util.ArrayList;
import java.util.List;

public class DanAdapter1 extends RecyclerView.Adapter<DanAdapter1.MyViewHolder> {
    List<SHTL2> list = new ArrayList<>();
    Context context;
    private OnItemClickLinstener mOnItemClickLinstener;

    public DanAdapter1(List<SHTL2> list, Context context) {
        this.list = list;
        this.context=context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder( LayoutInflater.from(context).inflate(R.layout.layout_adapter1, parent,  false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Sets the model's b flag when its jl value equals this row's position.
        if (list.get(position).getJl() == position) {
            list.get(position).setB(true);

        }
        holder.titleView.setText(list.get(position).getName());
        // The picked chip is drawn highlighted on every bind and any other plain, as holders are
        // recycled between positions.
        if (position == picked) {
            holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bianxian25));
            holder.titleView.setTextColor(Color.parseColor("#ffffff"));
            // Remembers this holder's views so the next tap can restore their plain style.
            itemLayout = holder.itemLayout;
            titleView = holder.titleView;
        } else {
            holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bianxian));
            holder.titleView.setTextColor(Color.parseColor("#3f3d3d"));
        }
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a chip has been highlighted, these fields are null. The resulting
                // exception is caught and the un-highlight step is skipped.
                try {

                    itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bianxian));
                    titleView.setTextColor(Color.parseColor("#3f3d3d"));
                } catch (Exception e) {
                }
                holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bianxian25));
                holder.titleView.setTextColor(Color.parseColor("#ffffff"));
                itemLayout = holder.itemLayout;
                titleView = holder.titleView;
                // The position is read at tap time and can differ from the bind-time position.
                int adapterPosition = holder.getAdapterPosition();
                picked = adapterPosition;
                mOnItemClickLinstener.OnItemClick(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views of the chip highlighted most recently, shared across all holders.
     */
    TextView titleView;
    LinearLayout itemLayout;
    /**
     * -1 means nothing is picked, so no row matches on bind.
     */
    int picked = -1;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        LinearLayout itemLayout;
        boolean selected = true;
        RelativeLayout hong;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.htrhfds);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.htrhfdsda);
        }
    }

    //点击接口里面的方法需要实现
    public interface OnItemClickLinstener{
        void OnItemClick(int position);
    }
    //点击调用的方法
    public void setOnItemClickLinstener(OnItemClickLinstener mOnItemClickLinstener){
        this.mOnItemClickLinstener=mOnItemClickLinstener;
    }
}
