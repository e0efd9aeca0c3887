/*
 * Binds a list of STLei11 courses into rows that show a cover, title, subtitle, price, VIP price
 * and a favorite icon. Tapping the icon posts favorite=1 or favorite=2 for the row's course, flips
 * the row's icon and the item's collect value at once, and uses the reply only for a toast. Cover
 * and row taps are passed to a listener as the adapter position. The user id is re-read from
 * shared preferences on every bind, and an empty id brings up a login prompt instead of a request.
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

public class XiangQAdapter extends RecyclerView.Adapter<XiangQAdapter.MyViewHolder> {
    /**
     * Replaced by the constructor's argument, so the adapter works on the caller's list, and
     * setCollect changes are visible to the caller too.
     */
    List<STLei11> list = new ArrayList<>();
    Context context;
    String userid;
    /**
     * Favorite action value shared by all rows; each tap sets it just before building its request,
     * and the value is read into the params at once.
     */
    int i;
    String nameida;

    public XiangQAdapter(Context context, List<STLei11> list) {
        this.context = context;
        this.list = list;
    }


    // 2.重写onCreateViewHolder方法，返回一个自定义的ViewHolder
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Rows are inflated with attachToRoot false because RecyclerView adds them to the parent
        // itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.xiangq_adatper, parent, false));
        return holder;
    }

    // 3.重写onBindViewHolder方法，对控件进行重新加载
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // Read on each bind, so a login or logout shows up in rows bound afterwards; the click
        // handler reads this shared field when tapped.
        SharedPreferences mainActivitySP = context.getSharedPreferences("uid", Context.MODE_PRIVATE);
        userid = mainActivitySP.getString("id", "");

        Picasso.with(context)
                .load(list.get(position).getImg())
                .into(holder.xiangqing_fm);

        holder.dk_wenhua.setText(list.get(position).getTitlle());
        holder.dk_cs.setText(list.get(position).getSubtitle());
        holder.xiangqing_text1.setText("¥" + list.get(position).getPrice());
        // A vip value of 0 is shown as free; any other value is prefixed, e.g. 30 gives "VIP ¥30".
        if (list.get(position).getVip() == 0) {
            holder.xiangqing_text2.setText("VIP 免费");
        } else {
            holder.xiangqing_text2.setText("VIP ¥" + list.get(position).getVip());
        }
//        收藏颜色
        if (list.get(position).getCollect() != 0) {
            holder.xianghqing_img1.setImageDrawable(context.getResources().getDrawable(R.mipmap.xq_soucang1));
            holder.uncollected = false;
        } else {
            holder.xianghqing_img1.setImageResource(R.mipmap.xq_soucang);
            holder.uncollected = true;
        }

//        收藏
        holder.xianghqing_img1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty user id shows a login prompt; its confirm button starts LoginActivity
                // from the adapter's context.
                if (userid.equals("")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("您还未登录");
                    //设置正面按钮
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    //设置反面按钮
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    //显示出该对话框
                    builder.show();

                } else {
                    // When uncollected is true, the tap sends favorite=1 and shows the filled
                    // icon; otherwise it sends favorite=2 and shows the outline icon. The icon
                    // changes before the reply arrives.
                    if (holder.uncollected) {
                        holder.xianghqing_img1.setImageResource(R.mipmap.xq_soucang1);
                        i=1;
                        //收藏
                        OkHttpUtils
                                .post()
                                .url("https://server.example/v2/favorite")

                                .addParams("uid", userid)
                                .addParams("courseid", list.get(position).getCourseid())
                                .addParams("favorite", i + "")
                                .build()
                                .connTimeOut(100000)
                                .execute(new StringCallback() {

                                    @Override
                                    public void onResponse(String s) {

                                        // fastjson parses the reply into DcdetailShiTi1; data 1
                                        // means success, and any other value only shows a failure
                                        // toast without touching the icon.
                                        DcdetailShiTi1 baseinfor = JSONObject.parseObject(s, DcdetailShiTi1.class);
                                        int data = baseinfor.getData();
                                        if (data == 1) {
                                            Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }


                                    // A network error shows nothing and leaves the icon as already
                                    // changed.
                                    @Override
                                    public void onError(Request request, Exception e) {

                                    }

                                });
                    } else {
                        holder.xianghqing_img1.setImageResource(R.mipmap.xq_soucang);
                        i=2;
                        //取消收藏
                        OkHttpUtils
                                .post()
                                .url("https://server.example/v2/favorite")
                                .addParams("uid", userid)
                                .addParams("courseid", list.get(position).getCourseid())
                                .addParams("favorite", i + "")
                                .build()
                                .connTimeOut(100000)
                                .execute(new StringCallback() {

                                    @Override
                                    public void onResponse(String s) {

                                        DcdetailShiTi1 baseinfor = JSONObject.parseObject(s, DcdetailShiTi1.class);
                                        int data = baseinfor.getData();
                                        if (data == 1) {
                                            Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }


                                    @Override
                                    public void onError(Request request, Exception e) {

                                    }

                                });
                    }
                    // Flipping the flag and writing collect back keeps the item in step with the
                    // icon, so rebinding after a scroll shows the new state. Example: collect 0
                    // gives uncollected true; a tap sends favorite=1, uncollected becomes false
                    // and collect is set to 1.
                    holder.uncollected = !holder.uncollected;
                    list.get(position).setCollect(holder.uncollected ? 0 : 1);


                }
            }
        });


            nameida= list.get(position).getCourseid();




        // 4.添加item的点击事件
        if (mOnItemClickLinstener != null) {
            // Row and cover clicks are wired only when a listener was set before this bind; rows
            // bound earlier get no handler.
            holder.xa_puanbu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it follows any moves made since
                    // binding.
                    int position = holder.getAdapterPosition();//获取当前点击的索引
                    mOnItemClickLinstener.OnItemClick(position);
                }
            });

            holder.xiangqing_fm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();//获取当前点击的索引
                    mOnItemClickLinstener.OnItemClick(position);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so the count tracks the caller's list size.
        return list.size();
    }

    private OnItemClickLinstener mOnItemClickLinstener;

    public void setOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        this.mOnItemClickLinstener = onItemClickLinstener;
    }

    /**
     * Callback that receives the clicked row's adapter position; the activity uses it to index its
     * own list.
     */
    public interface OnItemClickLinstener {
        void OnItemClick(int position);
    }


    // 1.创建ViewHolder类，初始化控件
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dk_wenhua;
        TextView dk_cs;
        TextView xiangqing_text1;
        ImageView xiangqing_fm;
        TextView xiangqing_text2;
        ImageView xianghqing_img1;
        /**
         * Boxed flag set from collect at every bind and flipped on each favorite tap; true means
         * the item is not a favorite.
         */
        Boolean uncollected = true;
        RelativeLayout xa_puanbu;

        public MyViewHolder(View itemView) {
            super(itemView);

            xiangqing_fm = (ImageView) itemView.findViewById(R.id.xiangqing_fm);
            dk_wenhua = (TextView) itemView.findViewById(R.id.dk_wenhua);
            dk_cs = (TextView) itemView.findViewById(R.id.dk_cs);
            xianghqing_img1 = (ImageView) itemView.findViewById(R.id.xianghqing_img1);
            xiangqing_text1 = (TextView) itemView.findViewById(R.id.xiangqing_text1);
            xiangqing_text2 = (TextView) itemView.findViewById(R.id.xiangqing_text2);
            xa_puanbu = (RelativeLayout) itemView.findViewById(R.id.xa_puanbu);

        }
    }
}
