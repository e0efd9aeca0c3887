/*
 * RecyclerView adapter that inflates the lookadapter layout for each row. getItemCount always
 * reports three rows, and binding leaves each row exactly as inflated, so the stored DataBean list
 * is never read when rendering. A click listener can be stored through setOnItemClickLinstener.
 */
package com.calnovo.activity.twoActivity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnovo.R;
import com.calnovo.bean.DYJavabean;

import java.util.ArrayList;
import java.util.List;

public class LookAdapter extends RecyclerView.Adapter<LookAdapter.MyViewHolder> {
    Context context;
    List<DYJavabean.DataBean> list=new ArrayList<>();
    /**
     * The caller's list is kept by reference, replacing the empty list created at the field.
     */
    public LookAdapter(Context context,  List<DYJavabean.DataBean> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public LookAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.lookadapter,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed at 3 and does not depend on the list, so three inflated rows appear
        // even when the list is empty.
        return 3;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView fengm;
        ImageView kaishicep;

        public MyViewHolder(View itemView) {
            super(itemView);


        }


    }

    private OnItemClickLinstener mOnItemClickLinstener;

    public void setOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener){
        mOnItemClickLinstener=onItemClickLinstener;
    }

    public interface OnItemClickLinstener{
        void OnItemClick(int position);
    }
}
