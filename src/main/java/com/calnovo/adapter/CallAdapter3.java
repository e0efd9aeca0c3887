/*
 * Lists tasks or tests from ShiTiLei5 items, each with a Picasso image, a title, a subtitle, the
 * mark followed by "分" and a pass/fail state derived from mark and complete. onBindViewHolder
 * picks which of two panels is visible: callada_cxpj1 for an unmarked item (mark "-1"), or
 * callada_cxpj with a pass or fail label otherwise. Taps on callada_cxpj go to the callback set
 * with setOnItemClickLinstener, carrying the row's adapter position at tap time.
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
import com.calnovo.ShiTi1.ShiTiLei5;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CallAdapter3 extends RecyclerView.Adapter<CallAdapter3.My> {
    Context context;
    /**
     * The constructor replaces this list with the caller's list object, which the adapter reads
     * directly on every bind and count.
     */
    List<ShiTiLei5> lists=new ArrayList<>();
    private CallAdapter3.OnItemClickLinstener  mOnItemClickLinstener;
    public  CallAdapter3(List<ShiTiLei5> lists,Context context){
        this.lists=lists;
        this.context=context;
    }
    @Override
    public My onCreateViewHolder(ViewGroup parent, int viewType) {
        final View inflate = LayoutInflater.from(context).inflate(R.layout.calltwo_adapter1, parent, false);
        My my = new My(inflate);
        return my;
    }

    @Override
    public void onBindViewHolder(final My holder, final int position) {
        Picasso.with(context).load(lists.get(position).getImg()).into(holder.callada_img1);
        holder.callada_text1.setText(lists.get(position).getTitle());
        holder.callada_text2.setText(lists.get(position).getSubtitle());
        // The mark is shown verbatim before the check below, so an unmarked item still reads "-1分"
        // in callada_t1.
        holder.callada_t1.setText(lists.get(position).getMark()+ "分");
        String mark = lists.get(position).getMark();
        int complete =lists.get(position).getComplete();
        // Writing the comparison as "-1".equals(mark) means a null mark takes the else branch
        // instead of throwing.
        if ("-1".equals(mark)) {
            holder.callada_cxpj1.setVisibility(View.VISIBLE);
            holder.callada_cxpj.setVisibility(View.GONE);
            holder.callada_t2.setText("");
        } else {
            // Any marked item hides the unmarked panel first, so a recycled holder from an
            // unmarked row does not keep showing it.
            holder.callada_cxpj1.setVisibility(View.GONE);
            // The 80 threshold is inclusive. For example, complete 80 shows "已通过" (passed), while
            // 79 goes to the branch below and shows "未通过" (not passed).
            if (complete >= 80) {
                holder.callada_t2.setText("已通过");
                holder.callada_cxpj.setVisibility(View.VISIBLE);
            } else {
                // A negative complete with a mark other than "-1" leaves callada_t2 and
                // callada_cxpj untouched, so a recycled holder keeps the previous row's state.
                if (complete < 80 && complete >= 0) {
                    holder.callada_t2.setText("未通过");
                    holder.callada_cxpj.setVisibility(View.VISIBLE);
                }
            }
        }
        // A new listener is attached on every bind and replaces the one from the view's previous
        // row. It can only be tapped while callada_cxpj is visible. It reads the position when
        // tapped, and setOnItemClickLinstener must have been called before then.
        holder.callada_cxpj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position2 = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(position2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Holds the seven row views found once per inflated calltwo_adapter1 layout. callada_cxpj and
     * callada_cxpj1 are the two alternative panels that onBindViewHolder toggles.
     */
    public class My extends  RecyclerView.ViewHolder{

        ImageView callada_img1;
        TextView callada_text1;
        TextView callada_text2;
        TextView callada_t1;
        TextView callada_t2;
        LinearLayout callada_cxpj;
        LinearLayout callada_cxpj1;

        public My(View itemView) {
            super(itemView);
            callada_img1 = (ImageView) itemView.findViewById(R.id.callada_img1);
            callada_text1 = (TextView) itemView.findViewById(R.id.callada_text1);
            callada_text2 = (TextView) itemView.findViewById(R.id.callada_text2);
            callada_t1 = (TextView) itemView.findViewById(R.id.callada_t1);
            callada_t2 = (TextView) itemView.findViewById(R.id.callada_t2);
            callada_cxpj = (LinearLayout) itemView.findViewById(R.id.callada_cxpj);
            callada_cxpj1 = (LinearLayout) itemView.findViewById(R.id.callada_cxpj1);
        }
    }
    public interface   OnItemClickLinstener{
        void OnItemClick(int position);
    }
    public void setOnItemClickLinstener(CallAdapter3.OnItemClickLinstener onItemClickLinstener){
        mOnItemClickLinstener=onItemClickLinstener;
    }
}
