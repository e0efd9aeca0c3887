/*
 * Lists courses from ShiTiLei1 items in the cur_curriculum row layout, showing a title, a Picasso
 * image and an optional subtitle. Taps do not go to a callback. Instead, both the image and the
 * whole row frame open DcDetailsActivity directly, passing the item's course id under the extra
 * "nameid". The Context given to the constructor starts that activity with no extra flags, so it
 * must be able to start activities, as an Activity can.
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
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.ShiTiLei1;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CurLiveAdapterss extends RecyclerView.Adapter<CurLiveAdapterss.MyViewHolder> {
    Context context;
    private OnItemClickLinstener mOnItemClickLinstener;
    /**
     * Replaced by the constructor with the caller's list, which the click handlers also read when
     * tapped.
     */
    List<ShiTiLei1> list = new ArrayList<>();

    int i = 1;

    public CurLiveAdapterss(Context context, List<ShiTiLei1> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CurLiveAdapterss.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View inflate = LayoutInflater.from(context).inflate(R.layout.cur_curriculum, parent, false);
        CurLiveAdapterss.MyViewHolder myViewHolder = new CurLiveAdapterss.MyViewHolder(inflate);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final CurLiveAdapterss.MyViewHolder holder, final int position) {
        holder.tc_text1.setText(list.get(position).getTitle());
        Picasso.with(context).load(list.get(position).getImg()).into(holder.tc_image);
        // The literal text "null" counts as no subtitle. In that case tc_fbt is not written, so it
        // keeps its layout text or the text left by a recycled row.
        if (!"null".equals(list.get(position).getSubtitle())) {
            holder.tc_fbt.setText(list.get(position).getSubtitle());
        }
        // The handler captures position from bind time rather than asking the holder. It opens
        // whatever item sits at that index in list when the tap happens.
        holder.tc_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DcDetailsActivity.class);
                // The course id is turned into a String by concatenation, so DcDetailsActivity has
                // to read "nameid" as a String extra.
                intent.putExtra("nameid", "" + list.get(position).getCourseid());
                context.startActivity(intent);
            }
        });

        // The whole row repeats the image's action, so a tap anywhere on it opens the same course
        // details.
        holder.tc_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DcDetailsActivity.class);
                intent.putExtra("nameid", "" + list.get(position).getCourseid());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the four row views once per inflated cur_curriculum layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout tc_quan;
        TextView tc_text1;
        ImageView tc_image;
        TextView tc_fbt;

        public MyViewHolder(View itemView) {
            super(itemView);
            tc_quan = itemView.findViewById(R.id.tc_quan);
            tc_text1 = itemView.findViewById(R.id.tc_text1);
            tc_fbt = itemView.findViewById(R.id.tc_fbt);
            tc_image = itemView.findViewById(R.id.tc_image);
        }
    }

    public interface OnItemClickLinstener {
        void OnItemClick(int position);
    }

    public void setOnItemClickLinstener(CurLiveAdapterss.OnItemClickLinstener onItemClickLinstener) {
        mOnItemClickLinstener = onItemClickLinstener;
    }

}
