/*
 * Shows each entry of the given list as one row holding a single image. Picasso loads the image
 * from the entry's img value into the row's ImageView. The adapter keeps the caller's list
 * reference, so it draws whatever that list holds when the RecyclerView next binds.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnovo.R;
import com.calnovo.bean.DYJavabean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

//我的下载课程适配器
public class DownloadCourseAdapter extends RecyclerView.Adapter<DownloadCourseAdapter.MyViewHolder> {
    Context context;
    private OnItemClickLinstener mOnItemClickLinstener;
    /**
     * The constructor replaces this empty default, so the adapter reads the caller's own list
     * object and the row count follows that list's size.
     */
    List<DYJavabean.DataBean> list = new ArrayList<>();

    //构造方法
    public DownloadCourseAdapter(Context context, List<DYJavabean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    //定义点击回调接口
    public interface OnItemClickLinstener {
        void OnItemClick(int position);
    }

    //暴露点击回调接口
    public void setOnItemClickLinstener(OnItemClickLinstener mOnItemClickLinstener) {
        this.mOnItemClickLinstener = mOnItemClickLinstener;
    }

    //加载布局文件
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row layout's size attributes and
        // leaves attaching the view to the RecyclerView.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.xzdk_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Picasso loads asynchronously. Reusing the same ImageView for a recycled row replaces its
        // earlier request, so the image shown matches the row last bound.
        Picasso.with(context).load(list.get(position).getImg()).into(holder.dk_image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //初始化控件的类
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView dk_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            dk_image = (ImageView) itemView.findViewById(R.id.kec_img);
        }
    }

}
