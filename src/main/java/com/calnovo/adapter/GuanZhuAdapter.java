/*
 * Lists followed teachers, one row per GuanZhuLei1, showing follower count, name, signature,
 * course count, classroom count and avatar. Tapping the whole row or the detail area opens
 * XiangQActivity with that teacher's id as the "teacherid" extra. Tapping the cancel area only
 * reports the row's current adapter position to the registered listener. removeData then drops an
 * entry from the shared list and animates its removal. Click handlers read getAdapterPosition at
 * tap time, so they stay correct after earlier rows are removed.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.GuanZhuLei1;
import com.calnovo.activity.twoActivity.XiangQActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

//关注的Adapter
public class GuanZhuAdapter extends RecyclerView.Adapter<GuanZhuAdapter.My> {
    Context context;
    /**
     * This is the caller's list, so removeData changes the caller's data as well.
     */
    public List<GuanZhuLei1> arr = new ArrayList<>();
    private OnItemClickLinstener mOnItemClickLinstener;
    Boolean flag  =true;
    String userid;
    String teacherid;
    int position;

    //构造方法
    public GuanZhuAdapter(List<GuanZhuLei1> arr, Context context) {
        this.arr = arr;
        this.context = context;
    }

    //接口回调
    public interface OnItemClickLinstener {
        void OnItemClick(int position);
    }

    //截取条目时暴露回调
    public void setOnItemClickLinstener(OnItemClickLinstener mOnItemClickLinstener) {
        this.mOnItemClickLinstener = mOnItemClickLinstener;
    }

    //显示Item
    @Override
    public GuanZhuAdapter.My onCreateViewHolder(ViewGroup parent, int viewType) {
        return new My(LayoutInflater.from(context).inflate(R.layout.guanzhu_adapter1, parent, false));
    }

    //Item加载数据
    @Override
    public void onBindViewHolder(final My holder, final int position) {
        // Reads the "id" string from the private "uid" preferences on every bind, with "" when it
        // is absent. The field keeps the value from the latest bind.
        userid = context.getSharedPreferences("uid",context.MODE_PRIVATE).getString("id", "");
        //粉丝页数
        holder.guanzhuadapter_text1.setText("" + arr.get(position).getFollower());
        //姓名
        holder.guanzhuadapter_text2.setText("" + arr.get(position).getTruename());
        //个人签名
        if ("null".equals(arr.get(position).getSignature())) {
            // Only the literal text "null" is blanked here. Any other signature value goes to
            // setText unchanged.
            holder.guanzhuadapter_text3.setText("");
        } else {
            holder.guanzhuadapter_text3.setText(arr.get(position).getSignature());
        }
        //课程
        holder.guanzhuadapter_text4.setText("" + arr.get(position).getCourse());
        //课堂
        holder.guanzhuadapter_text5.setText("" + arr.get(position).getClassroom());

        // This shared field is overwritten on each bind, so it holds the last bound row's id, not
        // the id of any particular row.
        teacherid = arr.get(position).getTeacherid();
        //头像
        Picasso.with(context).load(arr.get(position).getImg()).into(holder.dcadapter_img1);

        //Item点击跳转事件
        holder.ga_qb.setOnClickListener(new View.OnClickListener() {
            //点击跳转到详情页
            @Override
            public void onClick(View v) {
                // The current adapter position, so the tap still matches its row after removals; a
                // row being removed has none, and a tap on it does nothing.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(context, XiangQActivity.class);
                // Prefixing "" turns the id into a String extra whatever type getTeacherid
                // returns.
                intent.putExtra("teacherid", "" + arr.get(holder.getAdapterPosition()).getTeacherid());
                context.startActivity(intent);
            }
        });

        //取消关注
        holder.guanzhu_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler has no NO_POSITION check, so the listener can receive -1 for a row
                // that is already being removed.
                int position = holder.getAdapterPosition();
                // The listener must be set through setOnItemClickLinstener before this tap, or
                // this call throws NullPointerException.
                mOnItemClickLinstener.OnItemClick(position);
            }
        });

        //点击查看详情
        holder.guanzhu_tiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same guard as the row handler above: a row with no adapter position
                // ignores the tap.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(context, XiangQActivity.class);
                intent.putExtra("teacherid",arr.get(holder.getAdapterPosition()).getTeacherid());
                context.startActivity(intent);
            }
        });
    }

    //数据总数
    @Override
    public int getItemCount() {
        // The count is read live from arr, so it stays consistent with removeData's removals.
        return arr.size();
    }

    //移除条目之后列表位置数据更改
    public void removeData(int position) {
        // List.remove throws IndexOutOfBoundsException for a position outside 0..size-1, including
        // -1.
        arr.remove(position);
        // Items after the removed one shift down by one. With 3 rows, removing 1 moves the old row
        // 2 to index 1, and RecyclerView renumbers it without rebinding.
        notifyItemRemoved(position);
    }

    //绑定xml文件
    public class My extends RecyclerView.ViewHolder {
        RelativeLayout ga_qb;
        ImageView xianghqing_img1, dcadapter_img1;
        TextView guanzhuadapter_text1, guanzhuadapter_text2, guanzhuadapter_text3, guanzhuadapter_text4, guanzhuadapter_text5;
        LinearLayout guanzhu_tiao;
        RelativeLayout guanzhu_quxiao;
        /**
         * Each view is looked up once per holder, so binding only sets values and does not search
         * the view tree again.
         */
        public My(View itemView) {
            super(itemView);
            ga_qb = (RelativeLayout) itemView.findViewById(R.id.ga_qb);
            dcadapter_img1 = (ImageView) itemView.findViewById(R.id.dcadapter_img1);
            guanzhuadapter_text1 = (TextView) itemView.findViewById(R.id.guanzhuadapter_text1);
            guanzhuadapter_text2 = (TextView) itemView.findViewById(R.id.guanzhuadapter_text2);
            guanzhuadapter_text3 = (TextView) itemView.findViewById(R.id.guanzhuadapter_text3);
            guanzhuadapter_text4 = (TextView) itemView.findViewById(R.id.guanzhuadapter_text4);
            guanzhuadapter_text5 = (TextView) itemView.findViewById(R.id.guanzhuadapter_text5);
            xianghqing_img1 = (ImageView) itemView.findViewById(R.id.xianghqing_img1);
            guanzhu_tiao = (LinearLayout) itemView.findViewById(R.id.guanzhu_tiao);
            guanzhu_quxiao = (RelativeLayout) itemView.findViewById(R.id.guanzhu_quxiao);
        }
    }
}
