/*
 * Binds each ShiTi5 to a row of R.layout.fragment_kc, with a Picasso picture, teacher, course and
 * follower text, and an HTML introduction shown in a WebView. onBindViewHolder rewrites the
 * introduction markup before loading it. A tap on the fk_xq image reports the row's current
 * adapter position through OnItemClickLinstener. The constructor keeps the given list by
 * reference.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.RatingBarView;
import com.calnovo.ShiTi1.ShiTi5;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DcAdapter extends RecyclerView.Adapter<DcAdapter.MyViewHolder> {


    Context context;
    List<ShiTi5> list = new ArrayList<>();
    /**
     * This is overwritten on every bind, so it holds the teacher id of the row bound most
     * recently, not of any particular visible row.
     */
    String teacherid;
    private OnItemClickLinstener mOnItemClickLinstener;

    public DcAdapter(Context context, List<ShiTi5> list) {
        this.context = context;
        this.list = list;
    }

    //点击事件接口
    public interface OnItemClickLinstener {
        void OnItemClick(int position);
    }


    //点击事件
    public void setOnItemClickLinstener(OnItemClickLinstener mOnItemClickLinstener) {
        this.mOnItemClickLinstener = mOnItemClickLinstener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_kc, parent, false));
        return holder;
    }

    @Override

    public void onBindViewHolder(final MyViewHolder holder, int position) {

        Picasso.with(context).load(list.get(position).getImg()).into(holder.dcadapter_img1);
        holder.sy_tx.setText(list.get(position).getTeacher());
        holder.shuliang.setText(list.get(position).getCourses());
        // Adding an empty string turns the follower value into text. If it is an int, passing it
        // directly would pick the setText(int) overload, which reads it as a string resource id.
        holder.txt_time.setText(list.get(position).getFollower()+"");

        String subdesc = list.get(position).getIntroduce();

        // Three regex rewrites: each image src gets a fixed host prefix so relative paths become
        // absolute, paragraphs holding only a non-breaking space become empty, and a color
        // declaration goes at the front of every span's inline style.
        String introHtml = subdesc
                .replaceAll("<img alt=\"\" src=\"", "<img alt=\"\" src=\"http://img.host.example")
                .replaceAll("<p style=\"margin:0cm 0cm .0001pt;text-align:justify;\">\u00a0</p>", "<p></p>")
                .replaceAll("<span style=\"", "<span style=\"color:595757;");

        // Scripts in the introduction do not run.
        holder.webView.getSettings().setJavaScriptEnabled(false);
        // Turns "&amp;" back into "&", leaving other entities for the WebView, and gives each img
        // tag width="100%" so pictures scale to the row width.
        String html = introHtml.replaceAll("&amp;", "&").replaceAll("\"", "\"")
                .replaceAll("<", "<").replaceAll(">", ">").replaceAll("<img", "<img width=\"100%\"");

        WebSettings webSettings = holder.webView.getSettings();
        //设置为最小
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        // With a null base URL, relative links in the markup have nothing to resolve against,
        // which is why image sources were made absolute above.
        holder.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        teacherid = list.get(position).getTeacherid();
        holder.fk_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind, so a row moved
                // by later inserts or removals reports where it is now. It is
                // RecyclerView.NO_POSITION while the row is being removed.
                final int pos = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView main_tv_hidden;
        TextView main_tv_show;
        TextView main_tv_click;
        TextView gf_txt;
        ImageView main_tv_img1;
        RatingBarView ratingBarView;
        WebView webView;
        ImageView fk_xq,dcadapter_img1;
        TextView shuliang, zhou, txt_time, sy_tx, kcs_txet1;

        public MyViewHolder(View itemView) {
            super(itemView);
            webView = (WebView) itemView.findViewById(R.id.fk_text1);
            fk_xq = (ImageView) itemView.findViewById(R.id.fk_xq);
            dcadapter_img1 = (ImageView) itemView.findViewById(R.id.dcadapter_img1);
            sy_tx = (TextView) itemView.findViewById(R.id.sy_tx);
            shuliang = (TextView) itemView.findViewById(R.id.shuliang);
            zhou = (TextView) itemView.findViewById(R.id.zhou);
            txt_time = (TextView) itemView.findViewById(R.id.txt_time);
            main_tv_show = (TextView) itemView.findViewById(R.id.main_tv_show);


        }
    }
}
