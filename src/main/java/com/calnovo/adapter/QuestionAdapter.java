/*
 * Inflates fragment_question rows for a RecyclerView. It reports ten rows whatever the held
 * TxJavabean list contains, and binding leaves each inflated row as the layout defines it.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnovo.R;
import com.calnovo.bean.TxJavabean;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.MyViewHolder> {
    Context context;
    List<TxJavabean.DataBean> list=new ArrayList<>();

    public QuestionAdapter(Context context,List<TxJavabean.DataBean> list){
        this.context=context;
        this.list=list;
    }

    public  void setOnItemClickLinstener(OnItemClickLinstener listener){
        this.mOnItemClickLinstener=listener;
    }


    public QuestionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_question,parent,false));
    }


    public int getItemCount() {
        // The count is fixed at ten and does not depend on the size of list.
        return 10;
    }

    /**
     * Binding sets nothing, so each row keeps the content and appearance the layout gives it.
     */
    public void onBindViewHolder(final QuestionAdapter.MyViewHolder holder, final int position) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        // 图片
        ImageView round_edge;

        public MyViewHolder(View itemView) {
            super(itemView);


        }
    }

    public interface OnItemClickLinstener {
        public void OnItemClick(int position);
    }

    private OnItemClickLinstener mOnItemClickLinstener;
}
