/*
 * Binds search results of type SearShiTi1 to rows that show a cover image, a head image, the
 * title, the introduction, the price and the teacher name. Tapping either of two row areas passes
 * the holder's current adapter position to the listener set with setOnItemClickLinstener. A
 * private helper builds a plain-text share intent and can send it through a chooser. Each bind
 * also rewrites the userid and nameid fields, so they always hold the values of the row bound most
 * recently.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.SearShiTi1;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearAdapter1 extends RecyclerView.Adapter<SearAdapter1.MyHolder> {

    List<SearShiTi1> list=new ArrayList<>();
    Context context;
    public SearAdapter1(List<SearShiTi1> list,Context context){
        this.list=list;
        this.context=context;
    }



    public  void setOnItemClickLinstener(OnItemClickLinstener listener){
        this.mOnItemClickLinstener=listener;
    }


    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.sear_adapter1,parent,false));
    }

    public void onBindViewHolder(final MyHolder holder, final int position) {

        // Two separate Picasso loads fill the course image and the head image.
        Picasso.with(context)
                .load(list.get(position).getImg())
                .into(holder.sear_image);

        Picasso.with(context)
                .load(list.get(position).getHead())
                .into(holder.sear_touxiang);

        holder.sear_biaoti.setText(list.get(position).getTitle());
        holder.sear_js.setText(list.get(position). getIntroduction());

        "0.00".equals(list.get(position).getVip());

        // Only the exact price text "0.00" is shown as the free label in black. Any other value,
        // for example "12.50", is shown as "￥12.50".
        if ("0.00".equals(list.get(position). getPrice())) {
            holder.sear_money.setText("免费");
            holder.sear_money.setTextColor(Color.parseColor("#000000"));
        }else {
            holder.sear_money.setText("￥"+list.get(position). getPrice());
        }

        holder.sear_name1.setText(list.get(position). getTeacher());

        // Reads the stored user id from the "uid" preferences file under key "id", with an empty
        // string as the default. Like nameid, it is overwritten on every bind.
        userid=context.getSharedPreferences("uid",Context.MODE_PRIVATE).getString("id","");
        nameid= list.get(position). getCourseid();
        // Both clickable areas read getAdapterPosition() at click time, so the reported position
        // stays correct after rows above this one are inserted or removed.
        holder.sa1_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position1 = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(position1);
            }
        });
        holder.sear_re1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position1 = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(position1);
            }
        });

    }



    public int getItemCount() {
        return list.size();
    }
    public class MyHolder extends RecyclerView.ViewHolder {

        //圆角图片
        ImageView sear_image;
        TextView sear_biaoti;
        TextView sear_js;
        TextView sear_money;
        TextView sear_name1;
        LinearLayout sa1_quan;
        RelativeLayout sear_re1;
        ImageView sear_touxiang;
        ImageView sear_fenxiang;
        ImageView sear_soucang;

        public MyHolder(View itemView) {
            super(itemView);
            // Looks up the views from sear_adapter1 by id.
            sa1_quan=(LinearLayout) itemView.findViewById(R.id.sa1_quan);
            sear_re1=(RelativeLayout) itemView.findViewById(R.id.sear_re1);
            sear_image=(ImageView) itemView.findViewById(R.id.sear_image);
            sear_biaoti=(TextView) itemView.findViewById(R.id.sear_biaoti);
            sear_js=(TextView) itemView.findViewById(R.id.sear_js);
            sear_money=(TextView) itemView.findViewById(R.id.sear_money);
            sear_touxiang=(ImageView) itemView.findViewById(R.id.sear_touxiang);
            sear_name1=(TextView) itemView.findViewById(R.id.sear_name1);
        }
    }

    public interface OnItemClickLinstener {
        public void OnItemClick(int position);
    }

    private  OnItemClickLinstener mOnItemClickLinstener;

    private Boolean b=true;
    private String userid;
    private String nameid;

    int i;

    /**
* 分享文字
*
     * @param dlgTitle ：分享文字对话框标题
     * @param subject ：分享标题
     * @param content ：分享内容（文字）
     */
    private void shareText(String dlgTitle, String subject, String content) {
        // Nothing is shared when content is null or empty.
        if (content == null || "".equals(content)) {
            return ;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);//Intent.ACTION_SEND: 表明进行分享行为
        shareIntent.setType("text/plain");
        // The subject extra is added only when the subject is not null or empty.
        if (subject != null && !"".equals(subject)) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject); //分享标题
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, content); //分享内容
        // A non-empty dialog title wraps the intent in a system chooser; otherwise the intent is
        // started directly.
        if (dlgTitle != null && !"".equals(dlgTitle)) {
            context.startActivity(Intent.createChooser(shareIntent, dlgTitle)); //设置对话框标题
        } else {
            context.startActivity(shareIntent);
        }
    }

}
