/*
 * Shows six R.layout.xqsz_adapter rows whose content comes from the layout alone, since
 * onBindViewHolder sets nothing. Tapping a row's xa_chakan image opens XiangQActivity with an
 * intent that carries no extras, so every row leads to the same screen.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnovo.R;
import com.calnovo.activity.twoActivity.XiangQActivity;
import com.calnovo.bean.Homepage_Javabean;

import java.util.ArrayList;
import java.util.List;

public class DetailsSzAdapter extends RecyclerView.Adapter<DetailsSzAdapter.MyViewHolder> {
    List<Homepage_Javabean.DataBean.TopcourseBean> list =new ArrayList<>();
    Context context;

    public DetailsSzAdapter(Context context, List<Homepage_Javabean.DataBean.TopcourseBean> list) {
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
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.xqsz_adapter, parent, false));
        // The handler is set once per holder at creation rather than on each bind, because the
        // action does not depend on the row. Recycled holders keep it.
        holder.dk_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, XiangQActivity.class);
                context.startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at six, whatever size the list has.
        return 6;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView dk_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The field named dk_image holds the view with id xa_chakan.
            dk_image = (ImageView) itemView.findViewById(R.id.xa_chakan);

        }
    }

}
