/*
 * Fills report rows from ShiTi1 items: a Picasso-loaded cover, the title and two price labels.
 * txt_qian carries the price. report_t1 and the vip2 badge in txt_qian1 carry the vip figure, and
 * both are hidden for a free item. Taps on the row layout or the cover report the row's current
 * adapter position, wired only if a listener was set before the bind.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.ShiTi1;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LiveAdapters extends RecyclerView.Adapter<LiveAdapters.MyViewHolder> {
    private OnItemClickLinstener mOnItemClickLinstener;
    List<ShiTi1> list = new ArrayList<>();
    Context context;

    public LiveAdapters(Context context, List<ShiTi1> list) {

        this.context = context;
        this.list = list;
    }

    @Override
    public LiveAdapters.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LiveAdapters.MyViewHolder holder = new LiveAdapters.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(final LiveAdapters.MyViewHolder holder, final int i) {
        Picasso.with(context).load(list.get(i).getImg()).into(holder.baoban);//加载图片
        holder.report_terxt1.setText(list.get(i).getTitle());//标题
        list.get(i).getScore();
        // getVip() is an int, compared with 0 below and printed after "¥".
        int dd2 = list.get(i).getVip();
        // Only the exact string "0" counts as free; "0.00" takes the paid branch and shows
        // "¥0.00".
        if ("0".equals(list.get(i).getPrice())) {
            holder.txt_qian.setText("免费");
            // Views hidden here are made visible again in the other branches, as a recycled row
            // may once have shown a free item.
            holder.txt_qian1.setVisibility(View.GONE);
            holder.report_t1.setVisibility(View.GONE);
        } else {
            holder.report_t1.setVisibility(View.VISIBLE);
            holder.txt_qian.setText("¥" + list.get(i).getPrice());
            // Example: price "199" with vip 0 shows "¥199" and "免费" with no badge. With vip 99, it
            // shows "¥199", "¥99" and the badge.
            if (dd2 == 0) {
                holder.txt_qian1.setVisibility(View.GONE);
                holder.report_t1.setText("免费");
            } else {
                holder.report_t1.setText("¥" + dd2);
                holder.txt_qian1.setVisibility(View.VISIBLE);
                // The badge comes from a local drawable, loaded through Picasso each time a row
                // with a nonzero vip is bound.
                Picasso.with(context).load(R.drawable.vip2).into(holder.txt_qian1);

            }
        }

        if (mOnItemClickLinstener != null) {
            // The whole row and the cover both give the same callback with the same position.
            holder.lnearl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, as i goes stale once rows move; it is -1 if the row has
                    // no current position.
                    int adapterPosition = holder.getAdapterPosition();

                    mOnItemClickLinstener.OnItemClick(adapterPosition);
                }
            });

            holder.baoban.setOnClickListener(new View.OnClickListener() {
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
        ImageView baoban, txt_qian1;
        TextView report_terxt1, txt_qian, report_t1;
        LinearLayout lnearl;

        public MyViewHolder(View view) {
            super(view);
            // Views are found once per holder; binds only change their content.
            baoban = (ImageView) view.findViewById(R.id.baoban);
            report_terxt1 = (TextView) view.findViewById(R.id.report_terxt1);
            txt_qian = (TextView) view.findViewById(R.id.txt_qian);
            report_t1 = (TextView) view.findViewById(R.id.report_t1);
            txt_qian1 = (ImageView) view.findViewById(R.id.txt_qian1);
            lnearl = (LinearLayout) view.findViewById(R.id.lnearl);






        }


    }


    public interface OnItemClickLinstener {
        void OnItemClick(int position);
    }

    public void setOnItemClickLinstener(LiveAdapters.OnItemClickLinstener mOnItemClickLinstener) {
        this.mOnItemClickLinstener = mOnItemClickLinstener;
    }
}
