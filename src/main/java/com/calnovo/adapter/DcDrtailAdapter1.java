/*
 * Shows each ShiTi3 as a row of R.layout.my_ke_dk with a cover picture and a head portrait loaded
 * by Picasso, plus title, subtitle and teacher name. Tapping the cover reports the row's current
 * adapter position to the registered OnItemClickLinstener. The list given to the constructor is
 * kept by reference.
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
import com.calnovo.ShiTi1.ShiTi3;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DcDrtailAdapter1 extends RecyclerView.Adapter<DcDrtailAdapter1.MyViewHolder> {
    Context context;
    List<ShiTi3> list =new ArrayList<>();

    public DcDrtailAdapter1(Context context, List<ShiTi3> list) {
        this.context = context;
        this.list = list;
    }

    private OnItemClickLinstener mOnItemClickLinstener;
    //点击事件接口
    public interface OnItemClickLinstener {
        void OnItemClick(int position);
    }
    //点击事件
    public void setOnItemClickLinstener(OnItemClickLinstener mOnItemClickLinstener) {
        this.mOnItemClickLinstener = mOnItemClickLinstener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.my_ke_dk, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Picasso.with(context).load(list.get(position).getImg()).into(holder.dk_fm);
        Picasso.with(context).load(list.get(position).getHeadportrait()).into(holder.dk_head);
        holder.dk_wenhua.setText(list.get(position).getTitle());
        holder.dk_cs.setText(list.get(position).getSubtitle());
        holder.dk_name.setText(list.get(position).getTeacher());

        // The click handler is attached only when a listener is already registered at bind time.
        // Rows bound before setOnItemClickLinstener stay without one until they are bound again.
        if (mOnItemClickLinstener!=null){
            holder.dk_fm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is taken at click time, so a row that moved since binding
                    // reports its present index. It is RecyclerView.NO_POSITION while the row is
                    // being removed.
                    final int pos = holder.getAdapterPosition();
                    mOnItemClickLinstener.OnItemClick(pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Each holder looks up its five views once, so binding only has to set content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView dk_fm,dk_head;
        TextView dk_wenhua,dk_cs,dk_name;
        public MyViewHolder(View itemView) {
            super(itemView);
            dk_fm = (ImageView) itemView.findViewById(R.id.dk_fm);
            dk_wenhua = (TextView) itemView.findViewById(R.id.dk_wenhua);
            dk_cs = (TextView) itemView.findViewById(R.id.dk_cs);
            dk_head = (ImageView) itemView.findViewById(R.id.dk_head);
            dk_name = (TextView) itemView.findViewById(R.id.dk_name);

        }
    }
}
