/*
 * Binds ShiTiLei6 class cards into the same calltwo_adapter2 row layout used for joining classes,
 * but the button here leads to an evaluation. Its label comes from the item's speed and its icon
 * is qu_ping_jia. The card colour, icon, class name and HTML introduction are filled the same way
 * as for joining. A tap on the button image passes the row's adapter position to the callback
 * registered with setOnItemClickLinstener, which must be set before the first tap.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.ShiTiLei6;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CallAdapter4 extends RecyclerView.Adapter<CallAdapter4.My>{
    Context context;
    /**
     * Replaced by the constructor with the caller's list object; the adapter keeps no copy.
     */
    List<ShiTiLei6> lists=new ArrayList<>();
    private CallAdapter4.OnItemClickLinstener  mOnItemClickLinstener;
    public  CallAdapter4(List<ShiTiLei6> lists,Context context){
        this.lists=lists;
        this.context=context;
    }
    @Override
    public My onCreateViewHolder(ViewGroup parent, int viewType) {
        final View inflate = LayoutInflater.from(context).inflate(R.layout.calltwo_adapter2, parent, false);
        My my = new My(inflate);
        return my;
    }

    @Override
    public void onBindViewHolder(final My holder, int position) {
        // getColor must be a string Color.parseColor accepts, such as "#RRGGBB"; any other value,
        // null included, throws during the bind.
        holder.fcf2_jiaju_cp.setBackgroundColor(Color.parseColor(lists.get(position).getColor()));
        Picasso.with(context).load(lists.get(position).getIcon()).into(holder.call_img1);
        holder.call_text1.setText(lists.get(position).getClassname());
        String introduction = lists.get(position).getIntroduction();
        holder.call_t1.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The second setMovementMethod replaces the first, so LinkMovementMethod is the one in
        // effect and links in the introduction respond to taps.
        holder.call_t1.setMovementMethod(LinkMovementMethod.getInstance());
        holder.call_t1.setText(Html.fromHtml(introduction,null,null));
        String speed = lists.get(position).getSpeed();
        // speed is compared as text and must be non-null. Exactly "100" shows "去评测" (go evaluate).
        // Any other value, for example "40", shows "已完成40%" (40% done), and so would "100.0".
        if (speed.equals("100")){
            holder.call_te1.setText("去评测");
        }else{
            holder.call_te1.setText("已完成"+speed+"%");
        }
        // The icon is a local resource, so Picasso needs no network for it, but it is reloaded on
        // every bind.
        Picasso.with(context).load(R.mipmap.qu_ping_jia).into(holder.calltwo_img);
        holder.calltwo_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken from the holder when tapped, so later inserts or removals
                // do not misreport the row. It may be NO_POSITION (-1) while an update is pending.
                int position1 = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(position1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public  class  My extends  RecyclerView.ViewHolder{

        TextView call_text1;
        TextView call_t1;
        TextView call_te1;
        ImageView call_img1;
        ImageView calltwo_img;
        LinearLayout fcf2_jiaju_cp;

        public My(View itemView) {
            super(itemView);
            fcf2_jiaju_cp = (LinearLayout) itemView.findViewById(R.id.fcf2_jiaju_cp);
            call_img1 = (ImageView) itemView.findViewById(R.id.call_img1);
            call_text1 = (TextView) itemView.findViewById(R.id.call_text1);
            call_t1 = (TextView) itemView.findViewById(R.id.call_t1);
            call_te1 = (TextView) itemView.findViewById(R.id.call_te1);
            calltwo_img = (ImageView) itemView.findViewById(R.id.calltwo_img);
        }
    }

    public interface   OnItemClickLinstener{
        void OnItemClick(int position);
    }
    public void setOnItemClickLinstener(CallAdapter4.OnItemClickLinstener onItemClickLinstener){
        mOnItemClickLinstener=onItemClickLinstener;
    }
}
