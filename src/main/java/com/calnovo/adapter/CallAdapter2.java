/*
 * Fills a RecyclerView with class cards from a list of ShiTiLei6. Each card has a coloured panel,
 * an icon loaded by Picasso, a class name, an HTML introduction and a fixed "加入班级" (join class)
 * button. The caller passes the list and a Context to the constructor and registers a callback
 * with setOnItemClickLinstener. Tapping the button image reports the row's current adapter
 * position to that callback, and the caller decides what joining means.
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

public class CallAdapter2 extends RecyclerView.Adapter<CallAdapter2.My>{
    Context context;
    /**
     * The constructor replaces this empty list with the caller's own list object, so getItemCount
     * follows the caller's later changes once the adapter is notified of them.
     */
    List<ShiTiLei6> lists=new ArrayList<>();
    private CallAdapter2.OnItemClickLinstener  mOnItemClickLinstener;
    public  CallAdapter2(List<ShiTiLei6> lists,Context context){
        this.lists=lists;
        this.context=context;
    }
    @Override
    public My onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still given so
        // the row root's layout params take effect.
        final View inflate = LayoutInflater.from(context).inflate(R.layout.calltwo_adapter2, parent, false);
        My my = new My(inflate);
        return my;
    }

    @Override
    public void onBindViewHolder(final My holder, int position) {
        // getColor must be a string Color.parseColor accepts, such as "#RRGGBB"; anything else,
        // including null, throws and the bind fails.
        holder.fcf2_jiaju_cp.setBackgroundColor(Color.parseColor(lists.get(position).getColor()));
        Picasso.with(context).load(lists.get(position).getIcon()).into(holder.call_img1);
        holder.call_text1.setText(lists.get(position).getClassname());
        String introduction = lists.get(position).getIntroduction();
        holder.call_t1.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Only the last setMovementMethod call stays in effect, so call_t1 ends with
        // LinkMovementMethod, which makes links in the HTML introduction tappable.
        holder.call_t1.setMovementMethod(LinkMovementMethod.getInstance());
        holder.call_t1.setText(Html.fromHtml(introduction,null,null));
        holder.call_te1.setText("加入班级");
        Picasso.with(context).load(R.mipmap.jia_ru_ban_ji).into(holder.calltwo_img);
        holder.calltwo_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, so rows inserted
                // or removed after the bind do not shift it. It can be NO_POSITION (-1) while an
                // update is pending, and setOnItemClickLinstener must already have been called.
                int position1 = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(position1);
            }
        });
    }
    @Override
    public int getItemCount() {
        return lists.size();
    }

    public interface   OnItemClickLinstener{
        void OnItemClick(int position);
    }
    public void setOnItemClickLinstener(CallAdapter2.OnItemClickLinstener onItemClickLinstener){
        mOnItemClickLinstener=onItemClickLinstener;
    }
    /**
     * Finds the six row views once per inflated calltwo_adapter2 layout so each bind only writes
     * to them.
     */
    public class My extends RecyclerView.ViewHolder{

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
}
