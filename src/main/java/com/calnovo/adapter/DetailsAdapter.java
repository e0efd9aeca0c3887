/*
 * Lists DetaShiTi1 items as rows of R.layout.taoxi_adapter1, each with a Picasso head picture and
 * a teacher name. Both the ta1_quan area and the taoxiadapter_button1 block forward to the same
 * OnItemClickLinstener with the row's current position, so the listener cannot tell which one was
 * tapped. The constructor takes the list before the context, unlike the other adapters here, and
 * keeps it by reference.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.DetaShiTi1;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.MyViewHolder> {
    Context context;
    List<DetaShiTi1> arr = new ArrayList<>();


    public DetailsAdapter(List<DetaShiTi1> arr, Context context) {
        this.arr = arr;
        this.context = context;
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
        // No parent is passed to the inflater, so the layout_ attributes on the row's root are not
        // applied and RecyclerView gives the row default layout params.
        View inflate = View.inflate(context, R.layout.taoxi_adapter1, null);
        MyViewHolder holder = new MyViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        Picasso.with(context).load(arr.get(position).getHead()).into(holder.taoxiadapter_img1);
        holder.taoxiadapter_text1.setText(arr.get(position).getTeacher());
        // Handlers are set only if a listener exists when the row is bound. Registering one later
        // leaves rows that are already bound unclickable until they are rebound.
        if (mOnItemClickLinstener != null) {
            holder.ta1_quan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when tapped, not at bind, so the index follows later
                    // inserts and removals. It is NO_POSITION while the row is being removed.
                    final int pos = holder.getAdapterPosition();
                    mOnItemClickLinstener.OnItemClick(pos);
                }
            });
            holder.taoxiadapter_button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int pos = holder.getAdapterPosition();
                    mOnItemClickLinstener.OnItemClick(pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arr.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ta1_quan;
        ImageView taoxiadapter_img1;
        TextView taoxiadapter_text1;
        LinearLayout taoxiadapter_button1;

        public MyViewHolder(View itemView) {
            super(itemView);
            ta1_quan = (RelativeLayout) itemView.findViewById(R.id.ta1_quan);
            taoxiadapter_img1 = (ImageView) itemView.findViewById(R.id.taoxiadapter_img1);
            taoxiadapter_text1 = (TextView) itemView.findViewById(R.id.taoxiadapter_text1);
            taoxiadapter_button1 = (LinearLayout) itemView.findViewById(R.id.taoxiadapter_button1);
        }
    }
}
