/*
 * Binds ShiTl3 records into rows showing an image, title, subtitle and a fixed watched label.
 * Tapping re3 hands the holder's live adapter position to the listener registered through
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
import com.calnovo.ShiTi1.ShiTl3;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LiShiAdapter3 extends RecyclerView.Adapter<LiShiAdapter3.MyViewHolder> {
    /**
     * The caller's list replaces this initial one in the constructor, and the adapter reads from
     * it directly on every bind.
     */
    List<ShiTl3> list = new ArrayList<ShiTl3>();
    Context context;
    public LiShiAdapter3(List<ShiTl3> list, Context context){
        this.list = list;
        this.context = context;
    }

    @Override
    public LiShiAdapter3.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Passing the parent with false lets the XML layout params apply while RecyclerView
        // performs the attachment.
        LiShiAdapter3.MyViewHolder holder = new LiShiAdapter3.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.lishi_adapter3,viewGroup,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final LiShiAdapter3.MyViewHolder holder, final int i) {
        // Loads asynchronously; Picasso drops an earlier pending load aimed at the same recycled
        // ImageView.
        Picasso.with(context).load(list.get(i).getImg()).into(holder.lishi_img1);

        holder.lishi_text1.setText(list.get(i).getTitle());
        holder.lishi_text2.setText(list.get(i).getSubtitle());
        // Every row gets the same label regardless of the record's contents.
        holder.lishi_text3.setText("已观看");

       holder.re3.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // getAdapterPosition reflects the row's current place rather than the bind-time i,
               // and it returns -1 when the row is mid-removal.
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
        RelativeLayout re3;
        public MyViewHolder(View view) {
            super(view);
            // These lookups use the lishi3_ ids and re3, so the lishi_adapter3 layout must contain
            // all five of them.
            lishi_img1 = (ImageView) view.findViewById(R.id.lishi3_img1);
            lishi_text1 = (TextView) view.findViewById(R.id.lishi3_text1);
            lishi_text2 = (TextView) view.findViewById(R.id.lishi3_text2);
            lishi_text3 = (TextView) view.findViewById(R.id.lishi3_text3);
            re3 = (RelativeLayout) view.findViewById(R.id.re3);
        }
    }
}
