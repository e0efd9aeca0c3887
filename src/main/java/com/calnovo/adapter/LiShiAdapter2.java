/*
 * Binds ShiTl2 records into rows showing an image, title, subtitle and a fixed watched label.
 * Tapping re2 passes the holder's live adapter position to the listener registered through
 * setOnItemClickLinstener.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.ShiTl2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LiShiAdapter2  extends RecyclerView.Adapter<LiShiAdapter2.MyViewHolder> {
    /**
     * Replaced by the caller's list in the constructor, so rows reflect later changes to that list
     * only after a notify call.
     */
    List<ShiTl2> list = new ArrayList<ShiTl2>();
    Context context;
    public LiShiAdapter2(List<ShiTl2> list, Context context){
        this.list = list;
        this.context = context;
    }

    @Override
    public LiShiAdapter2.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflating with the parent and false keeps the XML layout params while leaving attachment
        // to RecyclerView.
        LiShiAdapter2.MyViewHolder holder = new LiShiAdapter2.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.lishi_adapter2,viewGroup,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final LiShiAdapter2.MyViewHolder holder, final int i) {
        // Picasso cancels any pending load for the same ImageView, so a recycled row shows this
        // record's image, not an earlier one.
        Picasso.with(context).load(list.get(i).getImg()).into(holder.lishi_img1);

        holder.lishi_text1.setText(list.get(i).getTitle());
        holder.lishi_text2.setText(list.get(i).getSubtitle());
        // The label text is the same for every row and does not depend on the record.
        holder.lishi_text3.setText("已观看");

       holder.re2.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The position is read at tap time rather than taken from i, so it stays correct
               // after the list shifts; it is -1 while the row is being removed.
               int position = holder.getAdapterPosition();
               mOnItemClickLinstener.OnItemClick(position);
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
        ImageView lishi_img1;
        TextView lishi_text1,lishi_text2,lishi_text3;
        RelativeLayout re2;
        public MyViewHolder(View view) {
            super(view);
            // The ids use the lishi1_ prefix, so the lishi_adapter2 layout must define lishi1_img1
            // through lishi1_text3 and re2.
            lishi_img1 = (ImageView) view.findViewById(R.id.lishi1_img1);
            lishi_text1 = (TextView) view.findViewById(R.id.lishi1_text1);
            lishi_text2 = (TextView) view.findViewById(R.id.lishi1_text2);
            lishi_text3 = (TextView) view.findViewById(R.id.lishi1_text3);
            re2 = (RelativeLayout) view.findViewById(R.id.re2);
        }
    }
}
