/*
 * Lists ClassListJavabea entries in a RecyclerView, each with a cover image, title, rating text
 * and lesson count. Tapping either the image or the tc_quan layout opens DetailsActivity, with the
 * row's package id under the "room" extra. The list passed to the constructor is held directly,
 * and a separate item click listener can be registered through its setter.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovo.ClassListJavabea;
import com.calnovo.R;
import com.calnovo.activity.IntentActivity.DetailsActivity;
import com.calnovo.utils.MLImageViewClass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TJClassLiveAdapterss extends RecyclerView.Adapter<TJClassLiveAdapterss.MyViewHolder> {
    Context context;
    /**
     * The caller's list is used as is; the constructor replaces this empty initial list.
     */
    List<ClassListJavabea> list = new ArrayList<>();
    int i = 1;
    public TJClassLiveAdapterss(Context context, List<ClassListJavabea> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The row is inflated with the parent for layout params but not attached, because
        // RecyclerView attaches it itself.
        View v = LayoutInflater.from(context).inflate(R.layout.tjclass_curriculum, parent, false);
        MyViewHolder holder = new MyViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tc_text1.setText(list.get(position).getTitle());
        Picasso.with(context).load(list.get(position).getImg()).into(holder.tc_image);

        // Compares against the literal text "null", which marks a missing rating; when it matches,
        // tc_fbt is cleared, so a recycled view does not show another row's rating.
        if(!"null".equals(list.get(position).getRating())){
            String rating = list.get(position).getRating();
            // Html.fromHtml is given no image getter and no tag handler, so only the markup it
            // handles on its own is turned into styled text.
            holder.tc_fbt.setText(Html.fromHtml(rating,null,null));
        }else {
            holder.tc_fbt.setText("");
        }
        // Appends a fixed unit suffix to the thread count; for example, a threadnum of 12 shows as
        // 12 followed by that suffix.
        holder.tc_ks.setText(list.get(position).getThreadnum()+"课时");

        holder.tc_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailsActivity.class);
                // Uses the position captured when this row was bound, not one looked up at tap
                // time.
                intent.putExtra("room",list.get(position).getPackageid());
                context.startActivity(intent);
            }
        });
        holder.tc_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same target and extra as the image tap, so both parts of the row lead to the
                // same details screen.
                Intent intent = new Intent(context, DetailsActivity.class);
                intent.putExtra("room",list.get(position).getPackageid());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tc_ks, tc_fbt, tc_text1;
        MLImageViewClass tc_image;
        LinearLayout tc_quan;

        public MyViewHolder(View itemView) {
            super(itemView);
            tc_ks = (TextView) itemView.findViewById(R.id.tc_ks);
            tc_quan = (LinearLayout) itemView.findViewById(R.id.tc_quan);
            tc_text1 = (TextView) itemView.findViewById(R.id.tc_text1);
            tc_fbt = (TextView) itemView.findViewById(R.id.tc_fbt);
            // The cast requires tc_image in the layout to be an MLImageViewClass; any other view
            // type throws ClassCastException here.
            tc_image = (MLImageViewClass) itemView.findViewById(R.id.tc_image);
        }
    }

    private OnItemClickLinstener mOnItemClickLinstener;

    /**
     * The listener is only stored here; binding sets its own image and layout click handlers.
     */
    public void setOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        this.mOnItemClickLinstener = onItemClickLinstener;

    }

    public interface OnItemClickLinstener {
        public void OnItemClick(int position);
    }

}
