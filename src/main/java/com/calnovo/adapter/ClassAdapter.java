/*
 * Shows classes from STL1 items in the fragment_class row layout, each with a Picasso image and a
 * title. Three views act as tap targets: the row frame fc_quan, the image class_img1 and the
 * banji_img1 icon. All three report the same thing, the row's current adapter position, to the
 * single callback set through setOnItemClickLinstener. The caller therefore cannot tell which of
 * the three was tapped.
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
import com.calnovo.ShiTi1.STL1;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.MyViewHolder> {
    Context context;
    private OnItemClickLinstener  mOnItemClickLinstener;
    /**
     * The constructor swaps in the caller's list object, so items and count come straight from it.
     */
    List<STL1> list = new ArrayList<>();
    public  ClassAdapter(Context context,List<STL1> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View inflate = LayoutInflater.from(context).inflate(R.layout.fragment_class, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(inflate);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Picasso.with(context).load(list.get(position).getImg()).into(holder.class_img1);
        holder.class_text1.setText(list.get(position).getTitle());
        // Each bind sets three fresh listeners, overwriting those left by the view's previous row,
        // so the position is never stale.
        holder.class_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped, not captured at bind. setOnItemClickLinstener
                // must have been called before any of the three views is tapped.
                int position1 = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(position1);
            }
        });

        holder.fc_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position1 = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(position1);
            }
        });

        holder.banji_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position1 = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(position1);
            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Finds the four row views once per inflated fragment_class layout; the casts are inferred
     * from the field types.
     */
    public class MyViewHolder extends  RecyclerView.ViewHolder{

        RelativeLayout fc_quan;
        ImageView class_img1;
        TextView class_text1;
        ImageView banji_img1;
        public MyViewHolder(View itemView) {
            super(itemView);
            fc_quan=itemView.findViewById(R.id.fc_quan);
            class_img1=itemView.findViewById(R.id.class_img1);
            class_text1=itemView.findViewById(R.id.class_text1);
            banji_img1=itemView.findViewById(R.id.banji_img1);
        }
    }
    public interface   OnItemClickLinstener{
        void OnItemClick(int position);
    }
    public void setOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener){
        mOnItemClickLinstener=onItemClickLinstener;
    }
}
