/*
 * Shows a single course-review panel: a five-star picker, a text box and a submit button, plus a
 * nested list of existing reviews that PcNrAdapter draws from the same Evaluate.DataBean. The
 * constructor records the course id, user id, purchase flag and reviewed marker, and these decide
 * whether the submit click may send anything. Submitting posts uid, courseid, rating and content
 * with OkHttpUtils. When a response arrives, the input area is hidden and the listener set through
 * setOnItemClickLinstener receives the holder's adapter position. The chosen rating is kept on the
 * view holder, not on the adapter.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovo.R;
import com.calnovo.ShiTi1.Evaluate;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.utils.ToatUtil;
import com.calnovo.view.CustomEditText;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class PcAdapter extends RecyclerView.Adapter<PcAdapter.MyViewHolder> {
    Context context;
    Evaluate.DataBean list;
    int buy;

    /**
     * If list is null, list.getReviewed() throws and the empty catch leaves reviewed at its
     * default "0". The fields assigned before that call keep their values.
     */
    public PcAdapter(DcDetailsActivity context,Evaluate.DataBean list,String nameid,String userid,int buy){
        try {
            this.context=context;
            this.list=list;
            this.nameid=nameid;
            this.userid=userid;
            this.buy=buy;
            this.reviewed=list.getReviewed();
        }catch (Exception e){

        }

    }






    public PcAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return new PcAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_pj,parent,false));
    }





    public void onBindViewHolder(final PcAdapter.MyViewHolder holder, final int position){
        // Each star index gets a listener that captures finalI. Clicking star k sets the rating to
        // k+1 and fills stars 0 to k. Example: tapping the third star (finalI 2) gives rating 3,
        // draws xing1 on stars 0–2 and mo_ren_xing on stars 3 and 4.
        for (int i=0;i<holder.xing.length;i++) {
            final int finalI = i;
            holder.xing[finalI].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i=0;i<holder.xing.length;i++) {
                        if (finalI ==i) {
                            holder.rating=finalI+1;
                        }

                        if (finalI>=i) {
                            holder.xingtu[i].setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.xing1));
                        }else {holder.xingtu[i].setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.mo_ren_xing));}
                    }
                }
            });

            holder.fp_AAAviewpager1.setNestedScrollingEnabled(false);
            StaggeredGridLayoutManager manager=new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            manager.setAutoMeasureEnabled(true);
            holder.fp_AAAviewpager1.setLayoutManager(manager);
            // The nested adapter gets null when list is null, and PcNrAdapter.getItemCount then
            // reports 0 rows.
            PcNrAdapter adapter=new PcNrAdapter(context,list==null?null:list.getList());
            holder.fp_AAAviewpager1.setAdapter(adapter);
        }

        holder.fp_bc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. Any reviewed value other than "0", including null,
                // stops with an already-reviewed toast. Next, buy must be exactly 1 or a buy-first
                // toast is shown. Only after both checks pass is the request sent.
                if (!"0".equals(reviewed)){
                    Toast.makeText(context,"您已评论过该课程！！！",Toast.LENGTH_SHORT).show();
                }else {
                    if (1!=buy) {
                        Toast.makeText(context,"请先购买课程后在进行评价",Toast.LENGTH_SHORT).show();
                    }else {
                        String PC=holder.fp_edtext1.getEditableText().toString().trim();
                        // The request uses the trimmed text-box content and the holder's rating,
                        // which stays 5 until a star is tapped.
                        OkHttpUtils
                                .post()
                                .url("https://backend.example/v2/review/create")
                                .addParams("uid", userid)
                                .addParams("courseid", nameid)
                                .addParams("rating", holder.rating+"")
                                .addParams("content", holder.fp_edtext1.getText().toString().trim())
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        // On failure a toast shows the exception text after the
                                        // error-code prefix, and the form stays visible so the
                                        // user can try again.
                                        ToatUtil.showToast(context,"错误码："+e);
                                    }

                                    @Override
                                    public void onResponse(String s) {
                                        // On success the input block is hidden and the holder's
                                        // current adapter position, 0 for the single row, is
                                        // reported to the registered listener.
                                        holder.fp_pinglun.setVisibility(View.GONE);
                                        int position1 = holder.getAdapterPosition();
                                        mOnItemClickLinstener.OnItemClick(position1);
                                    }
                                });
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {

        // There is always exactly one row, and it holds the whole review panel.
        return 1;
    }

    /**
     * Keeps the five star containers in two parallel arrays: xing receives the clicks and xingtu
     * shows the filled or empty drawable for the same index.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CustomEditText fp_edtext1;
        TextView fp_bc;
        LinearLayout[] xingtu = new LinearLayout[5];
        LinearLayout[] xing = new LinearLayout[5];
        RecyclerView fp_AAAviewpager1;
        LinearLayout fp_pinglun;
        /**
         * Selected star count from 1 to 5; it starts at 5.
         */
        int rating=5;
        public MyViewHolder(View itemView) {
            super(itemView);

            fp_edtext1=(CustomEditText) itemView.findViewById(R.id.fp_edtext1);

            fp_bc=(TextView) itemView.findViewById(R.id.fp_bc);

            fp_AAAviewpager1=(RecyclerView) itemView.findViewById(R.id.fp_AAAviewpager1);

            int[] xingtuid = {R.id.xingtu1,R.id.xingtu2,R.id.xingtu3,R.id.xingtu4,R.id.xingtu5};
            int[] xingid = {R.id.xing1,R.id.xing2,R.id.xing3,R.id.xing4,R.id.xing5};

            fp_pinglun=(LinearLayout) itemView.findViewById(R.id.fp_pinglun);

            // Both id arrays have five entries, which match the five slots of the view arrays.
            for (int i=0;i<xingid.length;i++) {
                xing[i]=(LinearLayout) itemView.findViewById(xingid[i]);
                xingtu[i]=(LinearLayout) itemView.findViewById(xingtuid[i]);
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

    /**
     * Review marker from the server; only the value "0" lets the submit click go on to the
     * purchase check.
     */
    String reviewed="0";
    private int starsImgHeight;
    String nameid;
    String userid;

}
