/*
 * Binds ShiTl1 records into rows showing an image, title, subtitle and a progress text derived
 * from the speed value. Tapping dianji1 or the image starts DcDetailsActivity with the row's
 * course id under "nameid". The row is resolved from the holder's live adapter position, because
 * removeData shifts rows with notifyItemRemoved instead of rebinding them. Tapping person_text1
 * forwards that live position to the listener registered through setOnItemClickLinstener.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.ShiTl1;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LiShiAdapter1 extends RecyclerView.Adapter<LiShiAdapter1.MyViewHolder> {
    /**
     * The initial empty list is replaced by the caller's list in the constructor, so removeData
     * also removes from the caller's list.
     */
    List<ShiTl1> list = new ArrayList<ShiTl1>();
    Context context;
    LiShiAdapter1 liShiAdapter1;
    /**
     * Each holder is appended on its first bind and never removed, so this list holds each holder
     * once.
     */
    public  ArrayList<MyViewHolder> holders = new ArrayList<MyViewHolder>();
    public LiShiAdapter1(List<ShiTl1> list , Context context) {
        this.list = list;
        this.context = context;
        this.liShiAdapter1 = this;
    }

    @Override
    public LiShiAdapter1.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent and false applies the XML layout params without attaching the
        // view; RecyclerView attaches it itself.
        LiShiAdapter1.MyViewHolder holder = new LiShiAdapter1.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.lishi_adapter1, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final LiShiAdapter1.MyViewHolder holder, final int i) {
        Picasso.with(context).load(list.get(i).getImg()).into(holder.lishi_img1);
        holder.lishi_text1.setText(list.get(i).getTitle());
        holder.lishi_text2.setText(list.get(i).getSubtitle());
        // Comparing the literal against the value also handles null, which takes the second
        // branch; any value other than exactly "0" is inserted into the remaining-count text as
        // is.
        if("0".equals(list.get(i).getSpeed())){
            holder.lishi_text4.setText("已学完");
        }else {
            holder.lishi_text4.setText("剩余"+list.get(i).getSpeed()+"节课程未学习");
        }
        // contains is a linear scan, but the list only grows with the number of distinct holders
        // RecyclerView creates, not with the number of binds.
        if (!holders.contains(holder)) {
            holders.add(holder);
        }
        // Rewritten on every bind, so id always belongs to the record most recently bound into
        // this holder.
        holder.id = list.get(i).getCourseid();
        holder.dianji1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is taken at click time so the intent matches the current row after
                // removals; it is -1 if the row is being removed, and then the tap does nothing.
                int position1 = holder.getAdapterPosition();
                if (position1 == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(context, DcDetailsActivity.class);
                intent.putExtra("nameid",list.get(position1).getCourseid());
                context.startActivity(intent);
            }
        });
        // Same lookup and guard as the dianji1 handler, so both tap areas open the same record.
        holder.lishi_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position1 = holder.getAdapterPosition();
                if (position1 == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(context,DcDetailsActivity.class);
                intent.putExtra("nameid",list.get(position1).getCourseid());
                context.startActivity(intent);
            }
        });
        holder.person_text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the live adapter position, which is
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                int position1 = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(position1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //定义接口
    public interface OnItemClickLinstener {
        //点击事件
        void OnItemClick(int position);
    }

    //定义set方法
    public void setOnItemClickLinstener(OnItemClickLinstener ls) {
        this.mOnItemClickLinstener = ls;
    }

    private OnItemClickLinstener mOnItemClickLinstener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public String id;
        public RelativeLayout dianji1;
        public ImageView lishi_img1;
        public TextView lishi_text1, lishi_text2, lishi_text3, lishi_text4;
        public LinearLayout la_xuanzhe;
        public LinearLayout id_xuanzheanniong;
        LinearLayout person_text1;
        public LinearLayout re1;

        public MyViewHolder(View view) {
            super(view);
            dianji1 = (RelativeLayout) view.findViewById(R.id.dianji1);
            id_xuanzheanniong = (LinearLayout) view.findViewById(R.id.id_xuanzheanniong);
            la_xuanzhe = (LinearLayout) view.findViewById(R.id.la_xuanzhe);
            lishi_img1 = (ImageView) view.findViewById(R.id.lishi_img1);
            lishi_text1 = (TextView) view.findViewById(R.id.lishi_text1);
            lishi_text2 = (TextView) view.findViewById(R.id.lishi_text2);
            lishi_text3 = (TextView) view.findViewById(R.id.lishi_text3);
            lishi_text4 = (TextView) view.findViewById(R.id.lishi_text4);
            person_text1 = (LinearLayout) view.findViewById(R.id.person_text1);
            re1 = (LinearLayout) view.findViewById(R.id.re1);

        }
    }

    //删除数据需要的方法
    public void removeData(int position) {
        // List.remove shifts later records down one index, e.g. with four records removeData(1)
        // moves the record at 2 to 1. notifyItemRemoved animates only that row and leaves the rest
        // unbound, and an index outside the list throws IndexOutOfBoundsException.
        list.remove(position);
        notifyItemRemoved(position);
    }
}
