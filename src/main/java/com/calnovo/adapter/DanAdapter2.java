/*
 * Shows chips that toggle one by one, with each chip's state kept in its SHTL2 model. A b value of
 * true draws the plain style, and false draws white text on the highlighted background. A tap
 * flips b and passes the adapter position to the listener, which must be set before any tap. The
 * chip's look changes only when the row is bound again.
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

public class DanAdapter2 extends RecyclerView.Adapter<DanAdapter2.MyViewHolder> {
    List<SHTL2> list = new ArrayList<>();
    Context context;
    private OnItemClickLinstener mOnItemClickLinstener;

    public DanAdapter2(List<SHTL2> list, Context context) {
        this.list = list;
        this.context=context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder( LayoutInflater.from(context).inflate(R.layout.layout_adapter1, parent,  false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
                //将数据传递进去
        holder.titleView.setText(list.get(position).getName());
        // The style depends on b alone. The jl check below runs after drawing, so it affects only
        // later binds.
        if(list.get(position).isB())
        {
            holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bianxian));
            holder.titleView.setTextColor(Color.parseColor("#3f3d3d"));
        }else {
            holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bianxian10));
            holder.titleView.setTextColor(Color.parseColor("#ffffff"));
        }

        // A row whose jl equals its position is forced to b true, matching the state a tap leaves
        // when it stores the position.
        if (list.get(position).getJl() == position) {
            list.get(position).setB(true);

        }
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, at position 3 with b false, a tap sets jl to 3 and b to true. With
                // b true, a tap sets jl to -1 and b to false.
                list.get(position).setJl(list.get(position).isB() ? -1 : position);
                list.get(position).setB(!list.get(position).isB());

                int adapterPosition = holder.getAdapterPosition();
                // Passes the tap-time adapter position, which can differ from the position
                // captured at bind.
                mOnItemClickLinstener.OnItemClick(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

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
