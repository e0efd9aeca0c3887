/*
 * Fills rows from ShiTiLei3 entries: a Picasso-loaded image, the title, a progress bar and HTML
 * content. The bar is 8 dp high, and its width scales getSpeed() so that 100 gives 61 dp, with
 * dip2px turning dp into pixels for the screen. Tapping the row starts DetailsActivity with the
 * entry's classroom id under the "room" extra.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.ShiTiLei3;
import com.calnovo.activity.IntentActivity.DetailsActivity;
import com.calnovo.application.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyTxAdapter extends RecyclerView.Adapter<MyTxAdapter.MyViewHolder> {
    private OnItemClickLinstener mOnItemClickLinstener;
    List<ShiTiLei3> list = new ArrayList<>();
    Context context;

    public MyTxAdapter(Context context, List<ShiTiLei3> list) {

        this.context = context;
        this.list = list;
    }

    @Override
    public MyTxAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        MyTxAdapter.MyViewHolder holder = new MyTxAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.my_ke_tx, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyTxAdapter.MyViewHolder holder, final int position) {
        Picasso.with(context).load(list.get(position).getImg()).into(holder.img_tx);//加载图片
        holder.tx_title.setText(list.get(position).getTitle());

        int speed = list.get(position).getSpeed();

        // Example: speed 50 gives 30.5, truncated to 30 dp; speed 100 gives 61 dp. Speed 0 skips
        // the math and leaves 0. Nothing caps values above 100, so 150 gives 91 dp.
        int barWidthDp = 0;
        if (speed != 0) {
            double barWidth = speed / 100.0 * 61.0;
            barWidthDp = (int) barWidth;
        }
        // Fresh parameters on each bind resize a recycled bar to this entry.
        holder.img_jdt.setLayoutParams(new LinearLayout.LayoutParams(dip2px(barWidthDp), dip2px(8)));   //进度条

        String content = list.get(position).getCoutent();
        holder.tx_nr.setMovementMethod(ScrollingMovementMethod.getInstance());
        // This call replaces the one above. LinkMovementMethod extends ScrollingMovementMethod, so
        // the text still scrolls and links become tappable.
        holder.tx_nr.setMovementMethod(LinkMovementMethod.getInstance());
        // With a null image getter, img tags show a placeholder, and with a null tag handler,
        // unknown tags are dropped.
        holder.tx_nr.setText(Html.fromHtml(content, null, null));

        list.get(position).getCoutent().equals("");

        holder.linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The intent is built with the application as its context but started from the
                // adapter's context.
                Intent intent = new Intent(MyApplication.app, DetailsActivity.class);
                // position is the one captured at bind time.
                intent.putExtra("room", list.get(position).getClassroomid());
                context.startActivity(intent);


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
        public MyViewHolder(View view) {
            super(view);

            linear1 = (RelativeLayout) view.findViewById(R.id.linear1);
            img_tx = (ImageView) view.findViewById(R.id.img_tx);
            tx_xx = (ImageView) view.findViewById(R.id.tx_xx);
            tx_title = (TextView) view.findViewById(R.id.tx_title);
            tx_nr = (TextView) view.findViewById(R.id.tx_nr);
            img_jdt = (LinearLayout) view.findViewById(R.id.img_jdt);

        }

        public RelativeLayout linear1;
        public ImageView img_tx, tx_xx;
        public TextView tx_title, tx_nr;
        LinearLayout img_jdt;

    }


    public interface OnItemClickLinstener {
        void OnItemClick(int position);
    }

    public void setOnItemClickLinstener(MyTxAdapter.OnItemClickLinstener mOnItemClickLinstener) {
        this.mOnItemClickLinstener = mOnItemClickLinstener;
    }


    /**
     * Rounds to the nearest pixel for positive values: 30 dp at density 2.75 gives 82.5 + 0.5 = 83
     * px.
     */
    public int dip2px(int dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5);
    }//根据屏幕进行自适应


}
