/*
 * Shows teacher rows with avatar, name, title and an HTML "about" text, and passes taps to a
 * listener. Binding loads the avatar with Picasso and renders the about text with Html.fromHtml,
 * so links in it can be tapped. The click handlers on the about text and the row container are
 * attached only if a listener was set before the bind. setOnItemClickLinstener must therefore be
 * called before rows are bound for taps to work.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.AllShiTiLei1;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AllAdapter extends RecyclerView.Adapter<AllAdapter.MyViewHolder> {
    List<AllShiTiLei1> list=new ArrayList<>();
    Context context;

    @Override
    public AllAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AllAdapter.MyViewHolder holder = new AllAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.all_adapter,parent,false));
        return holder;
    }


    public AllAdapter(Context context, List<AllShiTiLei1> list){
        this.context = context;
        this.list=list;
    }

    @Override
    public void onBindViewHolder(final AllAdapter.MyViewHolder holder, int position) {
        Picasso.with(context).load(list.get(position).getHead()).into(holder.js_toux);
        holder.js_xm.setText(list.get(position).getTeacher());
        holder.all_text2.setText(list.get(position).getTitle());
        String about = list.get(position).getAbout();
        // The literal text "null" empties the field; any other value is rendered as HTML.
        if ("null".equals(about)){
            holder.all_text1.setText("");
        }else {
            // The second setMovementMethod replaces the first, so LinkMovementMethod is the one in
            // effect and links inside the HTML respond to taps.
            holder.all_text1.setMovementMethod(ScrollingMovementMethod.getInstance());
            holder.all_text1.setMovementMethod(LinkMovementMethod.getInstance());
            holder.all_text1.setText(Html.fromHtml(about,null,null));
        }


        // Both click handlers are inside this check. Rows bound before a listener is set get no
        // handlers, and a recycled holder keeps whatever handlers it already had.
        if (mOnItemClickLinstener != null) {
            holder.all_text1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the holder's place in the list at tap time.
                    int adapterPosition = holder.getAdapterPosition();
                    mOnItemClickLinstener.OnItemClick(adapterPosition);
                }
            });

        holder.all_relativeaaa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(adapterPosition);
            }
        });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView js_toux;
        TextView  all_text2;
        TextView  all_text1;
        TextView  js_xm;
        RelativeLayout  all_relativeaaa;
        public MyViewHolder(View itemView) {
            super(itemView);
            js_toux = (ImageView) itemView.findViewById(R.id.js_toux);
            all_text1 = (TextView) itemView.findViewById(R.id.all_text1);
            all_text2 = (TextView)itemView.findViewById(R.id.all_text2);
            js_xm = (TextView) itemView.findViewById(R.id.js_xm);
            all_relativeaaa = (RelativeLayout) itemView.findViewById(R.id.all_relativeaaa);
        }
    }
    private OnItemClickLinstener mOnItemClickLinstener;
    public void setOnItemClickLinstener( OnItemClickLinstener onItemClickLinstener) {
        mOnItemClickLinstener = onItemClickLinstener;
    }
    public interface OnItemClickLinstener {
        void OnItemClick(int  position);
    }

}
