/*
 * RecyclerView adapter that renders a list of STLei2 courses with the she layout. Each row shows
 * the image loaded with Picasso, the title, the subtitle, a learner count and a lesson count. When
 * a listener has been set, tapping either the row container or the image reports that row's
 * current position.
 */
package com.calnovo.activity.twoActivity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.STLei2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TjAdapter extends RecyclerView.Adapter<TjAdapter.MyViewHolder> {
    Context context;
    /**
     * Replaced by the caller's list in the constructor. getItemCount reads the size from this same
     * list, so changes to it appear after the adapter is notified.
     */
    List<STLei2> list=new ArrayList<>();
    public TjAdapter(Context context, List<STLei2> list) {
        this.context=context;
        this.list = list;
    }

    @Override
    public TjAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.she,parent,false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {

        Picasso.with(context).load(list.get(i).getImg()).into(holder.dk_image);
        holder.txt_biaoti.setText(list.get(i).getTitle());
        holder.txt_js.setText(list.get(i).getSubtitle());
        // For example, a hit count of 120 shows "120人学习过", and a material count of 8 shows "8课时".
        holder.she_text1.setText(list.get(i).getHitNum()+"人学习过");
        holder.she_text2.setText(list.get(i).getMaterialNum()+"课时");


        // The listener is checked at bind time, so rows bound before setOnItemClickLinstener is
        // called get no click handlers until they are bound again.
        if (mOnItemClickLinstener!=null){
            holder.s_quanbu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not the i from binding, so it
                    // stays correct after items move. It can be RecyclerView.NO_POSITION (-1)
                    // while the layout is changing.
                    int position=holder.getAdapterPosition();
                    mOnItemClickLinstener.OnItemClick(position);
                }
            });
            holder.dk_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position=holder.getAdapterPosition();
                    mOnItemClickLinstener.OnItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView fengm;
        ImageView dk_image;
        TextView txt_biaoti;
        TextView txt_js;
        TextView she_text1;
        TextView she_text2;
        LinearLayout s_quanbu;

        public MyViewHolder(View itemView) {
            super(itemView);
            s_quanbu= (LinearLayout) itemView.findViewById(R.id.s_quanbu);
            dk_image= (ImageView) itemView.findViewById(R.id.dk_image);
            txt_biaoti= (TextView) itemView.findViewById(R.id.txt_biaoti);
            txt_js= (TextView) itemView.findViewById(R.id.txt_js);
            she_text1= (TextView) itemView.findViewById(R.id.she_text1);
            she_text2= (TextView) itemView.findViewById(R.id.she_text2);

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
