/*
 * Shows course categories as a single-selection list: one row has a gold background with white
 * text and the rest are white with dark text. Binding paints each row from selectedPosition. A tap
 * repaints the previous and new rows directly through the remembered kcc_quan and kcc_lx views,
 * records the new position and reports it to the listener. The category named as the all-courses
 * label is written into the second text view instead of the first.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.Classification;

import java.util.ArrayList;
import java.util.List;

/*课程分类列表适配器*/
public class KclxClassLiveAdapterss extends RecyclerView.Adapter<KclxClassLiveAdapterss.MyViewHolder> {
    Context context;
    /**
     * These two adapter-level fields point at the views of the currently highlighted row. A tap
     * uses them to un-highlight that row without rebinding. They stay null until the selected row
     * has been bound once.
     */
    LinearLayout kcc_quan;
    TextView kcc_lx;
    List<Classification> list = new ArrayList<>();
    private OnItemClickLinstener mOnItemClickLinstener;
    /**
     * Updated on each tap and read on each bind, so a highlighted row that scrolls away comes back
     * highlighted.
     */
    int selectedPosition = 0;

    public interface OnItemClickLinstener {
        void OnItemClick(int position);
    }

    public KclxClassLiveAdapterss(Context context, List<Classification> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickLinstener(OnItemClickLinstener mOnItemClickLinstener) {
        this.mOnItemClickLinstener = mOnItemClickLinstener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.kclx_class_curriculum, parent, false));

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // For the all-courses row the name goes to kcc_l2 and kcc_lx is emptied. Only kcc_lx has
        // its colour changed, so that row's text colour stays the same when it is selected.
        if ("全部课程".equals(list.get(position).getName())) {
            holder.kcc_l2.setText(list.get(position).getName());
            holder.kcc_lx.setText("");
        } else {
            holder.kcc_lx.setText(list.get(position).getName());
            holder.kcc_l2.setText("");

        }
        // Position 0 starts highlighted, then the tapped row. Every other row is set back to white
        // with dark text, because holders are recycled between rows.
        if (position == selectedPosition) {
            holder.kcc_quan.setBackgroundColor(Color.parseColor("#dbb867"));
            holder.kcc_lx.setTextColor(Color.parseColor("#FFFFFF"));
            // Remembering the selected row's views here lets the next tap reset them.
            kcc_quan = holder.kcc_quan;
            kcc_lx = holder.kcc_lx;
        } else {
            holder.kcc_quan.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.kcc_lx.setTextColor(Color.parseColor("#221815"));
        }

        holder.kcc_quan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Steps run in order: reset the previous row to white and dark text, paint this
                // row gold with white text, then remember this row's views for the next tap.
                // Example: row 0 highlighted, tap row 3: row 0 turns white, row 3 turns gold,
                // selectedPosition becomes 3.
                kcc_quan.setBackgroundColor(Color.parseColor("#FFFFFF"));
                kcc_lx.setTextColor(Color.parseColor("#221815"));
                holder.kcc_lx.setTextColor(Color.parseColor("#FFFFFF"));
                holder.kcc_quan.setBackgroundColor(Color.parseColor("#dbb867"));
                kcc_quan = holder.kcc_quan;
                kcc_lx = holder.kcc_lx;
                int position = holder.getAdapterPosition();
                selectedPosition = position;
                // A listener must be set before the first tap, or this call throws
                // NullPointerException.
                mOnItemClickLinstener.OnItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Converts pixels to density-independent units by dividing by the screen density, then adding
     * 0.5 and truncating to round. Example: 100 px at density 3.0 gives 33.33 + 0.5 = 33.83, which
     * becomes 33. Truncation goes toward zero, so negative inputs do not round the same way.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView kcc_lx, kcc_l2;
        LinearLayout kcc_quan;

        public MyViewHolder(View itemView) {

            super(itemView);
            kcc_lx = (TextView) itemView.findViewById(R.id.kcc_lx);
            kcc_l2 = (TextView) itemView.findViewById(R.id.kcc_l2);
            kcc_quan = (LinearLayout) itemView.findViewById(R.id.kcc_quan);
        }
    }
}
