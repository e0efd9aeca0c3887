/*
 * Shows a list of SouChangLei rows in a RecyclerView, each with a cover image, title and subtitle,
 * and turns taps into navigation. Tapping the image or the surrounding dk_qb layout opens
 * DcDetailsActivity with that row's course id, while tapping sou_text passes the holder's current
 * position to the registered item click listener. The adapter works on the caller's list itself,
 * so removeData changes that same list. It also keeps two adapter-wide fields, nameid and userid,
 * that every bind overwrites.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.SouChangLei;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.activity.IntentActivity.DetailsActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SouChangAdapter1 extends RecyclerView.Adapter<SouChangAdapter1.My> {

   /**
    * Holds the caller's list, not a copy; the constructor replaces this initial empty list.
    */
   List<SouChangLei> arr = new ArrayList<>();
    Context context;

    public SouChangAdapter1(List<SouChangLei> arr, Context context) {
        this.arr = arr;
        this.context = context;
    }

    @Override
    public My onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated against the parent with attachToRoot false, so its layout params
        // come from the RecyclerView while RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.souchang_adapter1, parent, false);
        My souChangViewHolder = new My(view);

        return souChangViewHolder;
    }



    @Override
    public void onBindViewHolder(final My holder, final int position) {
        // Reads the "id" entry from the "uid" preferences on every bind, and falls back to empty
        // text when nothing is stored there.
        SharedPreferences prefs = context.getSharedPreferences("uid", Context.MODE_PRIVATE);
        userid = prefs.getString("id", "");

        Picasso.with(context).load(arr.get(position).getImg()).into(holder.dk_fm);
        holder.tex1.setText(arr.get(position).getTitle());
        holder.tex2.setText(arr.get(position).getSubtitle());
        // nameid is a single field for the whole adapter, so after any bind it holds the course id
        // of the row bound most recently, not the id of a particular holder.
        nameid = arr.get(position).getCourseid();

        holder.sou_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it reflects inserts or removals made after
                // binding; it is NO_POSITION (-1) while the row is being removed.
                final int adapterPosition = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(adapterPosition);
            }
        });

        // These listeners read the holder's current position, which stays right after removeData
        // shifts rows without rebinding; a row being removed has none, and a tap on it does
        // nothing.
        holder.dk_fm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(context, DcDetailsActivity.class);
                intent.putExtra("nameid", arr.get(holder.getAdapterPosition()).getCourseid());
                context.startActivity(intent);
            }
        });
        holder.dk_qb.setOnClickListener(new RelativeLayout.OnClickListener() {
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(context, DcDetailsActivity.class);
                intent.putExtra("nameid", arr.get(holder.getAdapterPosition()).getCourseid());
                context.startActivity(intent);
            }
        });

    }



    @Override
    public int getItemCount() {
        return arr.size();
    }

    /**
     * The listener stored here is called directly by the sou_text click handler that
     * onBindViewHolder installs.
     */
    public void setOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        this.mOnItemClickLinstener = onItemClickLinstener;

    }
    private SouChangAdapter1.OnItemClickLinstener mOnItemClickLinstener;

    public interface OnItemClickLinstener {
        public void OnItemClick(int position);
    }
    /**
     * Removes the row from the shared list and animates only that row; rows after it are not
     * rebound.
     */
    public void removeData(int position){
        // The list must change before notifyItemRemoved, because RecyclerView reads getItemCount
        // during the removal; a position outside the list throws from remove before any
        // notification is sent.
        arr.remove(position);
        notifyItemRemoved(position);
    }
    public class My extends RecyclerView.ViewHolder {


        ImageView dk_fm;
        TextView tex1;
        TextView tex2;
        TextView sou_text;
        RelativeLayout dk_qb;

        public My(View view) {
            super(view);
           dk_fm = (ImageView) view.findViewById(R.id.dk_fm);
            tex1 = (TextView) view.findViewById(R.id.tex1);
            tex2 = (TextView) view.findViewById(R.id.tex2);
            sou_text = (TextView) view.findViewById(R.id.sou_text);
            dk_qb = (RelativeLayout) view.findViewById(R.id.dk_qb);


            // This handler opens DetailsActivity with the shared nameid, but every bind sets a new
            // listener on sou_text, so it stays in effect only until the holder is first bound.
            sou_text.setOnClickListener(new TextView.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailsActivity.class);

                    intent.putExtra("room", ""+nameid);

                    context.startActivity(intent);
                }
            });

        }
    }
    /**
     * Both are rewritten on every bind: userid from preferences and nameid from the row being
     * bound.
     */
    String nameid,userid;
}
