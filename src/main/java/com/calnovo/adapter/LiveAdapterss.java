/*
 * Fills course rows from Coursemobilerecommended.Course entries: a Picasso-loaded cover, title,
 * subtitle and a price area. A price of exactly "0.00" shows "免费" and hides aaa1 and curr_te1. Any
 * other price is shown as given, with curr_te1 holding the vip price after "¥", or "免费" when that
 * is "0.00". Taps on the cover image or on the image2 layout report the row's current adapter
 * position, wired only if a listener was set before the bind.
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
import com.calnovo.ShiTi1.Coursemobilerecommended;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LiveAdapterss extends RecyclerView.Adapter<LiveAdapterss.MyViewHolder> {
    private OnItemClickLinstener mOnItemClickLinstener;
    List<Coursemobilerecommended.Course> list = new ArrayList<>();
    Context context;
    /**
     * onBindViewHolder's parameter i hides this field, so each i inside that method is the row
     * position.
     */
    int i = 1;

    public LiveAdapterss(Context context, List<Coursemobilerecommended.Course> list) {

        this.context = context;
        this.list = list;
        i = 1;
    }

    @Override
    public LiveAdapterss.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LiveAdapterss.MyViewHolder holder = new LiveAdapterss.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_curriculum2, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(final LiveAdapterss.MyViewHolder holder, final int i) {
        Picasso.with(context).load(list.get(i).getImg()).into(holder.image1);//加载图片
        holder.name_max.setText(list.get(i).getTitle());//标题名称
        holder.mas_text.setText(list.get(i).getSubtitle());//简介
        String dd10 = list.get(i).getPrice(); //价格
        // This is a string comparison: "0" or "0.0" is not free here and would be shown as a
        // price.
        if ("0.00".equals(dd10)) {
            // aaa1 and curr_te1 hidden here are shown again below when the holder is recycled for
            // a paid course.
            holder.aaa1.setVisibility(View.GONE);
            holder.jiaqian.setText("免费");
            holder.curr_te1.setVisibility(View.GONE);
        } else {
            holder.aaa1.setVisibility(View.VISIBLE);
            holder.curr_te1.setVisibility(View.VISIBLE);
            // The price goes in without "¥" while the vip price gets one: price "99.00" with vip
            // "59.00" shows "99.00" and "¥59.00".
            holder.jiaqian.setText(dd10);
            // getVip() is compared as a string, so the same exact "0.00" rule applies.
            if ("0.00".equals(list.get(i).getVip())) {
                holder.curr_te1.setText("免费");
            } else {
                holder.curr_te1.setText("¥" + list.get(i).getVip());
            }

        }


        if (mOnItemClickLinstener != null) {
            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, as i goes stale once rows move; it is -1 if the row has
                    // no current position.
                    int adapterPosition = holder.getAdapterPosition();

                    mOnItemClickLinstener.OnItemClick(adapterPosition);

                }
            });


            // image2 is the whole RelativeLayout, so taps on it and on the cover reach the same
            // callback.
            holder.image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        ImageView curr_img1,
                image1, curr_imageView5;
        RelativeLayout image2, biaoqian;
        TextView aaa1, name_max, mas_text, jiaqian, curr_t1, curr_te1;

        public MyViewHolder(View view) {
            super(view);
            aaa1 = (TextView) view.findViewById(R.id.aaa);
            // Field names and ids cross here: image2 takes the layout with id image1, and image1
            // below takes the view with id image.
            image2 = (RelativeLayout) view.findViewById(R.id.image1);
            biaoqian = (RelativeLayout) view.findViewById(R.id.biaoqian);
            image1 = (ImageView) view.findViewById(R.id.image);

            name_max = (TextView) view.findViewById(R.id.name_max);
            mas_text = (TextView) view.findViewById(R.id.mas_text);
            jiaqian = (TextView) view.findViewById(R.id.jiaqian);
            curr_t1 = (TextView) view.findViewById(R.id.curr_t1);

            curr_imageView5 = (ImageView) view.findViewById(R.id.curr_imageView5);
            curr_te1 = (TextView) view.findViewById(R.id.curr_te1);


        }


    }


    public interface OnItemClickLinstener {
        void OnItemClick(int position);
    }

    public void setOnItemClickLinstener(LiveAdapterss.OnItemClickLinstener mOnItemClickLinstener) {
        this.mOnItemClickLinstener = mOnItemClickLinstener;
    }
}
