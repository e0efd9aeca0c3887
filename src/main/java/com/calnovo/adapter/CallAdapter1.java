/*
 * Lists the user's courses with cover, title, subtitle and a study status built from each item's
 * complete and mark values. The status decides which of two action areas is visible, and a tap on
 * either passes the adapter position to the listener set through setOnItemClickLinstener. Taps on
 * the row container, the cover image or the dk_fm area open DcDetailsActivity with the course id
 * as the "nameid" extra. The name field holds the course id from the latest bind. The dk_fm
 * handler, created once per holder, uses it as a fallback when the holder has no adapter position.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.ShiTiLei5;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CallAdapter1 extends RecyclerView.Adapter<CallAdapter1.My> {
    List<ShiTiLei5> lists=new ArrayList<>();
    Context context;
    /**
     * Course id of the most recently bound row, across all rows. Only the dk_fm handler reads it,
     * when getAdapterPosition is negative.
     */
    String name;
    @Override
    public CallAdapter1.My onCreateViewHolder(ViewGroup parent, int viewType) {
        CallAdapter1.My holder = new CallAdapter1.My(LayoutInflater.from(context).inflate(R.layout.calltwo_adapter3,parent,false));
        return holder;
    }


    public CallAdapter1(List<ShiTiLei5> lists, Context context){
        this.lists = lists;
        this.context = context;

    }

    @Override
    public void onBindViewHolder(final CallAdapter1.My holder, final int position) {

        Picasso.with(context).load(lists.get(position).getImg()).into(holder.callad3_img1);
        holder.callad3_text1.setText(lists.get(position).getTitle());
        name = lists.get(position).getCourseid();

        holder.callad3_text2.setText(lists.get(position).getSubtitle());
        // Branches are checked in order: complete 0 comes first whatever the mark, then a mark of
        // "-1", then complete of 80 or more passes and 0 to 79 fails. Examples: complete 85 with
        // mark "92" shows green 已通过 and "92分"; complete 50 with mark "60" shows red 未通过 and "60分";
        // complete 70 with mark "-1" shows 完成学习 and callad3_cxpj1. The pass test uses complete,
        // not mark.
        int complete = lists.get(position).getComplete();
        String mark = lists.get(position).getMark();
        if (complete == 0) {
            holder.callad3_t1.setText("未完成学习");
            holder.callad3_t1.setTextColor(Color.parseColor("#FF888888"));
            holder.callad3_t2.setVisibility(View.GONE);
            holder.callad3_cxpj.setVisibility(View.GONE);
            holder.callad3_cxpj1.setVisibility(View.GONE);
        } else if ("-1".equals(mark)) {
            holder.callad3_t1.setText("完成学习");
            holder.callad3_t1.setTextColor(Color.parseColor("#FF888888"));
            holder.callad3_t2.setVisibility(View.GONE);
            holder.callad3_cxpj.setVisibility(View.GONE);
            holder.callad3_cxpj1.setVisibility(View.VISIBLE);
        } else if (complete >= 80) {
            holder.callad3_t2.setTextColor(context.getResources().getColor(R.color.main_green));
            holder.callad3_t1.setTextColor(context.getResources().getColor(R.color.main_green));
            holder.callad3_t2.setText("已通过");
            holder.callad3_t1.setText(lists.get(position).getMark()+"分");
            holder.callad3_t2.setVisibility(View.VISIBLE);
            holder.callad3_cxpj.setVisibility(View.VISIBLE);
            holder.callad3_cxpj1.setVisibility(View.GONE);
        } else if (complete < 80 && complete >= 0) {
            holder.callad3_t2.setTextColor(Color.parseColor("#ff0000"));
            holder.callad3_t1.setTextColor(Color.parseColor("#ff0000"));
            holder.callad3_t2.setText("未通过");
            holder.callad3_t1.setText(lists.get(position).getMark()+"分");
            holder.callad3_t2.setVisibility(View.VISIBLE);
            holder.callad3_cxpj.setVisibility(View.VISIBLE);
            holder.callad3_cxpj1.setVisibility(View.GONE);
        }
        Log.e("fddfbsdba",complete+"     0");
        // callad3_cxpj and callad3_cxpj1 both pass the current adapter position, so the listener
        // has to tell the two cases apart from the item's data. The listener must be set before a
        // tap.
        holder.callad3_cxpj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(adapterPosition);

            }
        });
        holder.callad3_cxpj1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(adapterPosition);
            }
        });
        // These two handlers use the position captured at bind, not getAdapterPosition, to pick
        // the course id.
        holder.ca3_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DcDetailsActivity.class);
                intent.putExtra("nameid", lists.get(position).getCourseid());
                Log.e("abfdfba",lists.get(position).getCourseid()+"              0");
                context.startActivity(intent);
            }
        });
        holder.callad3_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DcDetailsActivity.class);
                intent.putExtra("nameid", lists.get(position).getCourseid());
                Log.e("abfdfba",lists.get(position).getCourseid()+"              0");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * An inner class, so through its adapter it reaches lists, context and name, which its dk_fm
     * handler needs.
     */
    public class My extends RecyclerView.ViewHolder {
        ImageView callad3_img1;
        TextView callad3_text1;
        TextView callad3_text2;
        TextView callad3_t1;
        TextView callad3_t2;
        LinearLayout callad3_cxpj;
        LinearLayout callad3_cxpj1;
        RelativeLayout ca3_quan;
        RelativeLayout dk_fm;
        public My(View itemView) {
            super(itemView);
            ca3_quan = (RelativeLayout) itemView.findViewById(R.id.ca3_quan);
            callad3_cxpj1 = (LinearLayout) itemView.findViewById(R.id.callad3_cxpj1);
            callad3_img1 = (ImageView) itemView.findViewById(R.id.callad3_img1);
            callad3_text1 = (TextView)itemView.findViewById(R.id.callad3_text1);
            callad3_text2 = (TextView)itemView.findViewById(R.id.callad3_text2);
            callad3_t1 = (TextView) itemView.findViewById(R.id.callad3_t1);
            callad3_t2 = (TextView) itemView.findViewById(R.id.callad3_t2);
            callad3_cxpj = (LinearLayout) itemView.findViewById(R.id.callad3_cxpj);
            dk_fm = (RelativeLayout) itemView.findViewById(R.id.dk_fm);
            // Set once per holder, unlike the handlers set at bind, so it looks up the position
            // when tapped.
            dk_fm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // use this holder's own course; fall back to the last bound one when detached
                    int adapterPosition = getAdapterPosition();
                    String courseid = adapterPosition >= 0 ? lists.get(adapterPosition).getCourseid() : name;
                    Intent intent = new Intent(context, DcDetailsActivity.class);
                    intent.putExtra("nameid", courseid);
                    context.startActivity(intent);
                }
            });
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
