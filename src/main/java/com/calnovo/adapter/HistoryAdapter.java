/*
 * Holds a context and a list of TxJavabean.DataBean and inflates the history_adapter layout for
 * rows. Because the item count is fixed at zero, RecyclerView shows no rows from this adapter.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnovo.R;
import com.calnovo.bean.TxJavabean;

import java.util.ArrayList;
import java.util.List;

//历史记录适配器
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {
    Context context;
    private OnItemClickLinstener mOnItemClickLinstener;
    /**
     * The constructor overwrites this default with the caller's list. No method reads it, so its
     * contents do not affect what is shown.
     */
    List<TxJavabean.DataBean> list = new ArrayList<>();

    //构造方法
    public HistoryAdapter(Context context, List<TxJavabean.DataBean> list) {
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
        // The parent is passed with attachToRoot false, so the layout's size attributes apply and
        // RecyclerView attaches the view itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.history_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Returning 0 without reading list means RecyclerView never calls onCreateViewHolder or
        // onBindViewHolder for this adapter.
        return 0;
    }

    //初始化控件的类
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
