/*
 * Binds each TaoXiShiTi2 to a course row of R.layout.xqkc_adapter, with a Picasso cover, a title,
 * a subtitle, a learner count and a class-hour count. The row container and the cover image both
 * report the row's current adapter position to the same OnItemClickLinstener. The list is kept by
 * reference, so the caller must notify the adapter after changing it.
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
import com.calnovo.ShiTi1.TaoXiShiTi2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DetailsKcAdapter extends RecyclerView.Adapter<DetailsKcAdapter.MyViewHolder> {
    Context context;
    List<TaoXiShiTi2> list =new ArrayList<>();

    public DetailsKcAdapter(Context context, List<TaoXiShiTi2> list) {
        this.context = context;
        this.list = list;
    }
    private OnItemClickLinstener mOnItemClickLinstener;
    public interface OnItemClickLinstener {
        void OnItemClick(int position);
    }
    //点击事件
    public void setOnItemClickLinstener(OnItemClickLinstener mOnItemClickLinstener) {
        this.mOnItemClickLinstener = mOnItemClickLinstener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.xqkc_adapter, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Picasso.with(context).load(list.get(position).getImg()).into(holder.taoadapter_img1);
        // A missing title leaves the title view blank.
        if (list.get(position).getTitle() == null){
            holder.taoadapter2_text1.setText("");
        }else {
            holder.taoadapter2_text1.setText(list.get(position).getTitle());
        }
        holder.taoadapter2_text2.setText(list.get(position).getSubtitle());
        // The count is joined with fixed text, so 120 shows as "120人学习过". The concatenation also
        // turns whatever the getter returns into a string before it reaches setText.
        holder.taoadapter2_text3.setText(list.get(position).getPeoplenumber()+"人学习过");
        // Same pattern as above: a class-hour value of 12 shows as "12课时".
        holder.taoadapter2_text4.setText(list.get(position).getClasshour()+"课时");


        // Handlers exist only when a listener was registered before this bind. Rows bound earlier
        // stay unclickable until they are bound again.
        if (mOnItemClickLinstener!=null){
            holder.ka_quan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it follows moves made since binding.
                    // It is NO_POSITION while the row is being removed.
                    final int pos = holder.getAdapterPosition();
                    mOnItemClickLinstener.OnItemClick(pos);
                }
            });
            holder.dk_image.setOnClickListener(new View.OnClickListener() {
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

        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView taoadapter_img1,dk_image;
        TextView taoadapter2_text1,taoadapter2_text2,taoadapter2_text3,taoadapter2_text4;
        LinearLayout ka_quan;
        public MyViewHolder(View itemView) {
            super(itemView);
            ka_quan = (LinearLayout) itemView.findViewById(R.id.ka_quan);
            taoadapter2_text1 = (TextView) itemView.findViewById(R.id.txt_biaoti);
            taoadapter2_text2 = (TextView) itemView.findViewById(R.id.txt_js);
            taoadapter2_text3 = (TextView) itemView.findViewById(R.id.taoadapter2_text3);
            taoadapter2_text4 = (TextView) itemView.findViewById(R.id.taoadapter2_text4);
            // Both image fields look up R.id.dk_image, so the view Picasso loads the cover into is
            // the same view that gets the second click handler.
            taoadapter_img1 = (ImageView) itemView.findViewById(R.id.dk_image);
            dk_image = (ImageView) itemView.findViewById(R.id.dk_image);

        }
    }
}
