/*
 * Lists the tasks of a course from ShiTi6.DataBean.ShiTi6bean items, numbering them from 1. Each
 * row shows a title, a time and an icon chosen by the task type, and rows whose colour field is
 * "1" are drawn with a gray title and number. Taps on the row frame fc_quanbu or on curr_video1
 * report the adapter position to the callback given to setOnItemClickLinstener. That setter must
 * run before rows are bound, because binding only attaches listeners when a callback is already
 * present.
 */
package com.calnovo.adapter;

import android.content.Context;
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
import com.calnovo.ShiTi1.ShiTi6;

import java.util.ArrayList;
import java.util.List;

public class CurriculumAdapter extends RecyclerView.Adapter<CurriculumAdapter.MyViewHolder> {
    Context context;
    private int i = 1;
    private OnItemClickLinstener mOnItemClickLinstener;
    /**
     * The constructor stores the caller's list object itself, so positions and the task numbers
     * derived from them follow that list.
     */
    List<ShiTi6.DataBean.ShiTi6bean> list = new ArrayList<>();
    String video;
    private String typeJoin = "";
    public  CurriculumAdapter(Context context, List<ShiTi6.DataBean.ShiTi6bean> list){
        this.context=context;
        this.list=list;
    }
    public static String TYPE_TOOLS ="课程详情工具";

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View inflate = LayoutInflater.from(context).inflate(R.layout.fragment_curriculum, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(inflate);
        return myViewHolder;
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // curr_text2 first gets the time for every type; the "download" branch below clears it
        // again, so this order matters.
        holder.curr_text1.setText(list.get(position).getTitle());
        holder.curr_text2.setText(list.get(position).getTime());
        // Task number follows the item's position so rebinding keeps it stable
        holder.curr_text3.setText("任务" + (position + 1) + "：");
        // Colour "1" grays the title and number; other values get the default text colour back, as
        // the holder may be recycled from a gray row.
        if ("1".equals(list.get(position).getColor())){
            holder.curr_text3.setTextColor(Color.parseColor("#9d9999"));
            holder.curr_text1.setTextColor(Color.parseColor("#9d9999"));
        } else {
            holder.curr_text3.setTextColor(context.getResources().getColor(R.color.main_text));
            holder.curr_text1.setTextColor(context.getResources().getColor(R.color.main_text));
        }
        i++;
        // Types map to icons: "video" to shi_pin, "homework" to zuo_ye, "testpaper" to kao_shi and
        // "download" to course_tools. Any other type, or null, also gets kao_shi. Comparing from
        // the literal keeps a null type from throwing.
        if ("video".equals(list.get(position).getType())) {
            holder.iv.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.shi_pin));
        } else if ("homework".equals(list.get(position).getType())) {
            holder.iv.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.zuo_ye));
        } else if ("testpaper".equals(list.get(position).getType())) {
            holder.iv.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.kao_shi));
        } else if ("download".equals(list.get(position).getType())){
            // Download rows show no time, so the text set above is blanked. Other types rewrite it
            // on their next bind.
            holder.iv.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.course_tools));
            holder.curr_text2.setText("");
        } else {
            holder.iv.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.kao_shi));
        }

        video = list.get(position).getVideo();
        // The check runs per bind. Rows bound while no callback is set get no listeners, and a
        // recycled view keeps any listener an earlier bind gave it.
        if (mOnItemClickLinstener != null) {
            holder.fc_quanbu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time so inserts or removes after the bind do not
                    // shift it. It can be NO_POSITION (-1) during a pending update.
                    int laypostion = holder.getAdapterPosition();
                    mOnItemClickLinstener.OnItemClick(laypostion);
                }
            });
            // curr_video1 forwards the same position as the whole row, so the callback handles
            // both taps alike.
            holder.curr_video1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int laypostion = holder.getAdapterPosition();
                    mOnItemClickLinstener.OnItemClick(laypostion);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Looks up the row views once per inflated fragment_curriculum layout; each bind then only
     * sets their text, colour and icon.
     */
    public class MyViewHolder extends  RecyclerView.ViewHolder{

        LinearLayout fc_quanbu;
        TextView curr_text1;
        TextView curr_text2;
        TextView curr_text3;
        RelativeLayout dianji;
        LinearLayout curr_video1;
        ImageView iv;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv=itemView.findViewById(R.id.iv);
            fc_quanbu=itemView.findViewById(R.id.fc_quanbu);
            curr_text1=itemView.findViewById(R.id.curr_text1);
            curr_text2=itemView.findViewById(R.id.curr_text2);
            curr_video1=itemView.findViewById(R.id.curr_video1);
            curr_text3=itemView.findViewById(R.id.curr_text3);
        }
    }

    public interface   OnItemClickLinstener{
        void OnItemClick(int position);
    }
    public void setOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener){
        mOnItemClickLinstener=onItemClickLinstener;
    }

    public void setTypeJoin(String typeJoin){
        this.typeJoin=typeJoin;
    }
}
