/*
 * Binds each ShiTiLei4 to a class row of R.layout.dan_ke_banji. Picasso loads the cover and the
 * teacher's head picture, and text views show title, subtitle and teacher name. Three views in the
 * row (the dkb_quan container, the dk_fm cover and the dkb_cxpj block) all report the row's
 * current adapter position to one OnItemClickLinstener. The listener therefore gets the same call
 * whichever of them was tapped. The list from the constructor is kept by reference.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.ShiTiLei4;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DkBjAdapter extends RecyclerView.Adapter<DkBjAdapter.MyViewHolder> {

    Context context;
    List<ShiTiLei4> lis = new ArrayList<>();

    public DkBjAdapter(Context context, List<ShiTiLei4> lis) {
        this.context = context;
        this.lis = lis;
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
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.dan_ke_banji, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        Picasso.with(context).load(lis.get(position).getImg()).into(holder.dk_fm);
        Picasso.with(context).load(lis.get(position).getHead()).into(holder.danke_img1);
        holder.dk_wenhua.setText(lis.get(position).getTitle());
        holder.dk_cs.setText(lis.get(position).getSubtitle());
        holder.danke_text1.setText(lis.get(position).getTeacher());
        // The handlers are set again on every bind. Each setOnClickListener call replaces the
        // handler left by the holder's previous bind, so a recycled row never keeps two.
        holder.dkb_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than taken from the bind-time value,
                // so a row shifted by later inserts or removals reports its current index. It is
                // RecyclerView.NO_POSITION while the row is being removed.
                final int pos = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(pos);
            }
        });
        holder.dk_fm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int pos = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(pos);
            }
        });



        holder.dkb_cxpj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int pos = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lis.size();
    }


    /**
     * Views are found once per holder. danke_img1 receives the head picture and danke_text1 the
     * teacher name.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout dkb_quan;
        LinearLayout dkb_cxpj;
        ImageView dk_fm;
        TextView dk_wenhua;
        TextView dk_cs;
        TextView danke_text1;
        ImageView danke_img1;

        public MyViewHolder(View itemView) {
            super(itemView);
            dkb_quan = (RelativeLayout) itemView.findViewById(R.id.dkb_quan);
            dkb_cxpj = (LinearLayout) itemView.findViewById(R.id.dkb_cxpj);
            dk_fm = (ImageView) itemView.findViewById(R.id.dk_fm);
            dk_wenhua = (TextView) itemView.findViewById(R.id.dk_wenhua);
            dk_cs = (TextView) itemView.findViewById(R.id.dk_cs);
            danke_text1 = (TextView) itemView.findViewById(R.id.danke_text1);
            danke_img1 = (ImageView) itemView.findViewById(R.id.danke_img1);

        }
    }
}
