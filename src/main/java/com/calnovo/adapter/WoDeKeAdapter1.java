/*
 * Lists KeChengLei1 courses in a RecyclerView, each with a teacher avatar and name, a course
 * image, a title and an introduction. Binding runs inside a try block whose catch ignores every
 * exception. A tap on the relativeeee layout passes the holder's current position to the
 * registered item click listener.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.KeChengLei1;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class WoDeKeAdapter1 extends RecyclerView.Adapter<WoDeKeAdapter1.MyViewHolder> {
    Context context;
    /**
     * The caller's list, held directly; the constructor replaces this empty initial list.
     */
    List<KeChengLei1> lei1s = new ArrayList<>();

    public WoDeKeAdapter1(Context context, List<KeChengLei1> lei1s) {
        this.context = context;
        this.lei1s = lei1s;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wodeke_adapter, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Any exception is caught and dropped, so a failure partway through leaves the steps
        // before it applied and the rest showing what the holder had before; for example, if
        // setting the teacher name threw, the course image, title, introduction and click handler
        // would not be updated for this row.
        try {
            lei1s.get(position).getHead();
            // An empty head string skips the avatar load, so a recycled holder keeps the avatar
            // from the row it showed before.
            if (!"".equals( lei1s.get(position).getHead())){
                Picasso.with(context).load( lei1s.get(position).getHead()).into(holder. sear_touxiang_wa);
            }

            holder. sear_name1_wa.setText(lei1s.get(position).getTeacher());
            Picasso.with(context).load(lei1s.get(position).getImg()).into(holder.wode_img1);
            holder.wode_text1.setMovementMethod(ScrollingMovementMethod.getInstance());
            // This replaces the scrolling method just set; LinkMovementMethod extends
            // ScrollingMovementMethod, so the title still scrolls and links in it respond to taps.
            holder.wode_text1.setMovementMethod(LinkMovementMethod.getInstance());
            holder.wode_text1.setText(lei1s.get(position).getTitle());
            holder.wode_text2.setText(lei1s.get(position).getIntroduction());
            holder.relativeeee.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Read at tap time, so it follows inserts and removals made after binding; it
                    // is NO_POSITION (-1) if the row has been removed.
                    final int adapterPosition = holder.getAdapterPosition();
                    mOnItemClickLinstener.OnItemClick(adapterPosition);
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        return lei1s.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView sear_name1_wa, wode_text1, wode_text2;
        ImageView sear_touxiang_wa, wode_img1;
        LinearLayout relativeeee;

        public MyViewHolder(View itemView) {
            super(itemView);
            sear_name1_wa = (TextView) itemView.findViewById(R.id.sear_name1_wa);
            sear_touxiang_wa = (ImageView) itemView.findViewById(R.id.sear_touxiang_wa);
            wode_text1 = (TextView) itemView.findViewById(R.id.wode_text1);
            wode_text2 = (TextView) itemView.findViewById(R.id.wode_text2);
            wode_img1 = (ImageView) itemView.findViewById(R.id.wode_img1);
            relativeeee = (LinearLayout) itemView.findViewById(R.id.relativeeee);
        }
    }

    /**
     * Called by the relativeeee tap handler that onBindViewHolder installs, and set through
     * setOnItemClickLinstener.
     */
    private OnItemClickLinstener mOnItemClickLinstener;

    public void setOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        this.mOnItemClickLinstener = onItemClickLinstener;

    }

    public interface OnItemClickLinstener {
        public void OnItemClick(int position);
    }


}
