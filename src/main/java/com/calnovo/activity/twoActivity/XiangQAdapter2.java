/*
 * Shows a list of courses as RecyclerView rows with cover image, title, subtitle and a price line,
 * and lets the user toggle each course's favorite state from the row. Each bind reads the stored
 * user id from the "uid" preferences. A tap on the favorite icon either asks a logged-out user to
 * log in, or flips the icon at once, posts the change to the favorite endpoint and reports the
 * server's answer in a toast. Taps on the cover or the row container go to the listener set
 * through setOnItemClickLinstener, which must be set before such a tap. The favorite state is kept
 * both in the holder and in the list item, so rebinding shows the latest choice.
 */
package com.calnovo.activity.twoActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calnovo.R;
import com.calnovo.ShiTi1.STLei11;
import com.calnovo.activity.DcdetailShiTi1;
import com.calnovo.activity.LoginActivity;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class XiangQAdapter2 extends RecyclerView.Adapter<XiangQAdapter2.MyViewHolder>  {
    /**
     * Replaced by the constructor's list, so setCollect calls made on tap change the caller's own
     * items.
     */
    List<STLei11> list=new ArrayList<>();
    Context context;
    /**
     * One field for all rows, refreshed on every bind; a click reads this field when it fires, so
     * it gets the id loaded by the most recent bind of any row.
     */
    String userid;
    String nameid;
    /**
     * Value sent as the favorite parameter: 1 when adding and 2 when removing. It is shared across
     * rows and set just before each request.
     */
    int favoriteAction;
    @Override
    public XiangQAdapter2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        XiangQAdapter2.MyViewHolder holder = new XiangQAdapter2.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.xiangq_adatper2,parent,false));
        return holder;
    }


    public XiangQAdapter2(Context context, List<STLei11> list){

        this.context = context;
        this.list=list;

    }

    @Override
    public void onBindViewHolder(final XiangQAdapter2.MyViewHolder holder, final int position) {
        // When no "id" is stored, the default empty string is kept, and the click handler treats
        // that as logged out.
        SharedPreferences shared = context.getSharedPreferences("uid",Context.MODE_PRIVATE);
        userid = shared.getString("id", "");
        // A collect value of 1 shows the xq_soucang1 icon and sets collected false; any other
        // value shows xq_soucang and sets collected true. So collected true means the next tap
        // adds the favorite, e.g. collect 0 gives collected true, and a tap then sends favorite=1.
        if (list.get(position).getCollect() == 1) {
            holder.xiang2_sc.setImageResource(R.mipmap.xq_soucang1);
            holder.collected = false;
        } else {
            holder.xiang2_sc.setImageResource(R.mipmap.xq_soucang);
            holder.collected = true;
        }
        Picasso.with(context).load(list.get(position).getImg()).into(holder.dk_fm);
        holder.dk_wenhua.setText(list.get(position).getTitlle());
        holder.dk_cs.setText(list.get(position).getSubtitle());
        String price = list.get(position).getPrice();
        list.get(position).getScore();
        // Price is compared as a string, so only exactly "0" counts as free, and the VIP line is
        // then cleared. Otherwise the VIP price from getVip is shown, and 0 is shown as VIP free,
        // e.g. price "99" with vip 0 gives "¥99" and "VIP 免费".
        if ("0".equals(price)){
            holder.xiangqing_text1.setText("免费");
            holder.xiangqing_text2.setText("");
        }else{
            holder.xiangqing_text1.setText("¥"+list.get(position).getPrice());
            int vip = list.get(position).getVip();
            if (vip == 0){
                holder.xiangqing_text2.setText("VIP 免费");
            }else{
                holder.xiangqing_text2.setText("VIP ¥"+list.get(position).getVip());
            }
        }
        nameid = list.get(position).getCourseid();
        holder.xiang2_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged out: show a dialog whose positive button opens LoginActivity and whose
                // negative button only closes it; the favorite state stays as it is.
                if (userid.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("您还未登录");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    builder.show();
                }else {
                    // The icon switches before the request returns. The toast from onResponse is
                    // the only report of the outcome, and onError shows nothing.
                    if (holder.collected) {
                        holder.xiang2_sc.setImageResource(R.mipmap.xq_soucang1);
                        favoriteAction = 1;
                        // The course id comes from the position captured at bind time, not from
                        // getAdapterPosition.
                        OkHttpUtils.post()
                                .url("https://courses.example/v2/favorite")
                                .addParams("uid", userid)
                                .addParams("courseid", list.get(position).getCourseid())
                                .addParams("favorite", ""+favoriteAction)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        // The response is parsed into DcdetailShiTi1, and its data
                                        // field picks the toast: 1 means success, any other value
                                        // means failure.
                                        DcdetailShiTi1 result = JSONObject.parseObject(response, DcdetailShiTi1.class);
                                        int data = result.getData();
                                        if (data == 1){
                                            Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                                        }else{
                                            Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    } else {
                        holder.xiang2_sc.setImageResource(R.mipmap.xq_soucang);
                        favoriteAction = 2;
                        OkHttpUtils.post()
                                .url("https://courses.example/v2/favorite")
                                .addParams("uid", userid)
                                .addParams("courseid", list.get(position).getCourseid())
                                .addParams("favorite", ""+favoriteAction)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        DcdetailShiTi1 result = JSONObject.parseObject(response, DcdetailShiTi1.class);
                                        int data = result.getData();
                                        if (data == 1){
                                            Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                                        }else{
                                            Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                    // Flipped after the request is sent, so the next tap does the opposite action.
                    // The item stores collected true as collect 0 and false as 1, the same mapping
                    // bind reads back, so a rebound row shows the new icon.
                    holder.collected = !holder.collected;
                    list.get(position).setCollect(holder.collected ? 0 : 1);
                }

            }
        });
        holder.my_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition gives the holder's position at tap time, which can differ
                // from the bound position after the list changes.
                int adapterPosition = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(adapterPosition);
            }
        });
        holder.dk_fm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(adapterPosition);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row views and the per-row favorite flag. The flag starts true but both branches in
     * onBindViewHolder overwrite it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView dk_fm;
        TextView dk_wenhua;
        TextView dk_cs;
        RelativeLayout my_img;
        ImageView xiang2_sc;
        TextView xiangqing_text1;
        TextView xiangqing_text2;
        Boolean collected = true;
        public MyViewHolder(View itemView) {
            super(itemView);
            my_img = (RelativeLayout) itemView.findViewById(R.id.my_img);
            dk_fm = (ImageView) itemView.findViewById(R.id.dk_fm);
            dk_wenhua =(TextView) itemView.findViewById(R.id.dk_wenhua);
            dk_cs = (TextView)itemView.findViewById(R.id.dk_cs);
            xiang2_sc = (ImageView) itemView.findViewById(R.id.xiang2_sc);
            xiangqing_text1 = (TextView) itemView.findViewById(R.id.xiangqing_text1);
            xiangqing_text2 = (TextView) itemView.findViewById(R.id.xiangqing_text2);

        }
    }
    private OnItemClickLinstener mOnItemClickLinstener;

    public void setOnItemClickLinstener( OnItemClickLinstener onItemClickLinstener) {
        mOnItemClickLinstener = onItemClickLinstener;
    }
    /**
     * Callback for taps on a row's cover or container; it receives the adapter position.
     */
    public interface OnItemClickLinstener {
        void OnItemClick(int  position);
    }
}
