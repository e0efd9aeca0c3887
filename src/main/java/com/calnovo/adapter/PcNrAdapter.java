/*
 * Lists existing course reviews, one row per Evaluate.DataBean.DataList entry. Each row shows the
 * reviewer name, time, progress text, content, avatar image and a five-star score. PcAdapter
 * creates this adapter for its nested RecyclerView and may pass it a null list.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.Evaluate;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PcNrAdapter extends RecyclerView.Adapter<PcNrAdapter.MyViewHolder> {
    Context context;
    List<Evaluate.DataBean.DataList> list=new ArrayList<>();

    public PcNrAdapter(Context context,List<Evaluate.DataBean.DataList> list){
        this.context=context;
        this.list=list;
    }


    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return new PcNrAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_evaluate,parent,false));
    }


    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Every field is read from the entry at the bound position, and the progress text is the
        // meta value placed after a fixed label.
        holder.fe_name.setText(list.get(position).getName());
        holder.fe_sj.setText(list.get(position).getTime());
        holder.fe_wcjd.setText("完成进度"+list.get(position).getMeta());
        holder.fe_nr.setText(list.get(position).getContent());
        // Picasso loads the avatar from the entry's image address into fe_taoxiang.
        Picasso.with(context).load(list.get(position).getImg())
                                .into(holder. fe_taoxiang);

        // The score is turned into an Integer so it can be compared with each star index below.
        Integer score=new Integer(list.get(position).getScore());

        // Stars whose index is below the score are filled and the rest are reset, so a recycled
        // row never keeps old stars. Example: a score of 3 fills stars 0–2 and resets stars 3 and
        // 4. A score of 0 or less leaves all five empty, and a score above 5 fills all five.
        for (int i=0;i<holder.fe_xing.length;i++) {
            if (i<score){
                holder.fe_xing[i].setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.xing1));
            }else {
                holder.fe_xing[i].setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.mo_ren_xing));
            }
        }
    }



    public int getItemCount() {
        try {
            // A null list throws here, and the catch reports that as 0 rows.
            return list.size();
        }catch (Exception e){
            return 0;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView fe_name ;
        TextView fe_wcjd ;
        ImageView fe_taoxiang ;
        TextView fe_nr ;
        TextView fe_sj;
        LinearLayout[] fe_xing=new LinearLayout[5];
        /**
         * Ids of the five star containers in display order; they are index-matched to fe_xing.
         */
        int[] fe_xingid = {R.id.fe_xing1,R.id.fe_xing2,R.id.fe_xing3,R.id.fe_xing4,R.id.fe_xing5};
        public MyViewHolder(View itemView) {
            super(itemView);

            fe_name=(TextView) itemView.findViewById(R.id.fe_name);
            fe_wcjd=(TextView) itemView.findViewById(R.id.fe_wcjd);
            fe_sj=(TextView) itemView.findViewById(R.id.fe_sj);
            fe_nr=(TextView) itemView.findViewById(R.id.fe_nr);
            fe_taoxiang=(ImageView) itemView.findViewById(R.id.fe_taoxiang);

            for (int i=0;i<fe_xingid.length;i++) {
                fe_xing[i]=(LinearLayout) itemView.findViewById(fe_xingid[i]);
            }
        }
    }

    public interface OnItemClickLinstener {
        public void OnItemClick(int position);
    }


    private  OnItemClickLinstener mOnItemClickLinstener;

    public void setOnItemClickLinstener(OnItemClickLinstener listener){
        this.mOnItemClickLinstener=listener;
    }


    private int starsImgHeight;

}
