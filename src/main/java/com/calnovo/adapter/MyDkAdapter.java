/*
 * Fills rows from ShiTiLei2 entries: a cover and a teacher avatar loaded with Picasso, then the
 * title, introduction and teacher name. Taps on the cover or on the my_img1 layout pass the row's
 * current adapter position to the listener. The listener field is read only when a tap happens, so
 * one set after binding still receives taps.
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
import com.calnovo.ShiTi1.ShiTiLei2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyDkAdapter extends RecyclerView.Adapter<MyDkAdapter.MyViewHolder> {
    private OnItemClickLinstener mOnItemClickLinstener;
       List<ShiTiLei2> list = new ArrayList<>();
    Context context;

    public MyDkAdapter(Context context, List<ShiTiLei2> list) {

        this.context = context;
        // Keeps the caller's list itself, not a copy.
        this.list = list;
    }

    @Override
    public MyDkAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        MyDkAdapter.MyViewHolder holder = new MyDkAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.my_ke_dk, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyDkAdapter.MyViewHolder holder, final int i) {
        // Two separate loads: getImg() for the cover and getPicture() for the avatar. into()
        // replaces any earlier request on each view, so recycled rows switch to this entry's
        // pictures.
        Picasso.with(context).load(list.get(i).getImg()).into(holder.dk_fm);//加载图片
        Picasso.with(context).load(list.get(i).getPicture()).into(holder.dk_head);//加载头像
        holder.dk_wenhua.setText(list.get(i).getTitle());
        holder.dk_cs.setText(list.get(i).getIntroduction());
        holder.dk_name.setText(list.get(i).getTeacher());


        // Set on every bind whatever the listener's state; each bind replaces the handler a
        // recycled row had.
        holder.dk_fm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, as i goes stale once rows move; it is -1 if the row has no
                // current position.
                int adapterPosition = holder.getAdapterPosition();

                mOnItemClickLinstener.OnItemClick(adapterPosition);

            }
        });


        holder.my_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();

                mOnItemClickLinstener.OnItemClick(adapterPosition);

            }
        });


    }


    //获取数据的数量
    @Override
    public int getItemCount() {
        return list.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each view is found once per holder; binds only change content.
         */
        public MyViewHolder(View view) {
            super(view);

            my_img1 = (RelativeLayout) view.findViewById(R.id.my_img1);
            dk_wenhua = (TextView) view.findViewById(R.id.dk_wenhua);
            dk_cs = (TextView) view.findViewById(R.id.dk_cs);
            dk_name = (TextView) view.findViewById(R.id.dk_name);

            dk_fm = (ImageView) view.findViewById(R.id.dk_fm);
            dk_head = (ImageView) view.findViewById(R.id.dk_head);
        }

        public RelativeLayout my_img1;
        public TextView dk_wenhua, dk_cs, dk_name;
        public ImageView dk_fm, dk_head;

    }


    public interface OnItemClickLinstener {
        void OnItemClick(int position);
    }

    public void setOnItemClickLinstener(MyDkAdapter.OnItemClickLinstener mOnItemClickLinstener) {
        this.mOnItemClickLinstener = mOnItemClickLinstener;
    }
}
