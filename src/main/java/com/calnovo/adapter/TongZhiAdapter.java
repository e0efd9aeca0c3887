/*
 * Renders ST1 notices in a RecyclerView as a title, HTML-formatted content and a time string. The
 * content is parsed with Html.fromHtml, and its text view is given LinkMovementMethod so links in
 * it can be tapped.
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
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.ST1;

import java.util.ArrayList;
import java.util.List;

public class TongZhiAdapter extends RecyclerView.Adapter<TongZhiAdapter.My> {
    List<ST1> list = new ArrayList<>();
    Context context;

    public TongZhiAdapter(List<ST1> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public My onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // rows itself.
        View v = LayoutInflater.from(context).inflate(R.layout.tongzhi_adapter, parent, false);
        My tongZhiViewHolder = new My(v);
        return tongZhiViewHolder;
    }

    @Override
    public void onBindViewHolder(My holder, int position) {
            holder.tong_t1.setText(list.get(position).getTitle());
            String content = list.get(position).getContent();
            holder.tong_t2.setMovementMethod(ScrollingMovementMethod.getInstance());
            // setMovementMethod replaces the scrolling method set just before; LinkMovementMethod
            // extends ScrollingMovementMethod, so the content still scrolls and links in it also
            // respond to taps.
            holder.tong_t2.setMovementMethod(LinkMovementMethod.getInstance());
        // No image getter or tag handler is passed, so only the markup Html handles by itself is
        // styled.
        holder.tong_t2.setText(Html.fromHtml(content,null,null));
            holder.tong_text1.setText(list.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class My extends RecyclerView.ViewHolder {
        TextView tong_t1,tong_t2,tong_text1;

        public My(View itemView) {
            super(itemView);
            tong_t1 = (TextView) itemView.findViewById(R.id.tong_t1);
            tong_t2 = (TextView) itemView.findViewById(R.id.tong_t2);
            tong_text1 = (TextView) itemView.findViewById(R.id.tong_text1);
        }
    }
}
