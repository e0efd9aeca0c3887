/*
 * Lists downloadable videos as rows showing title, length and size, and greys out rows the given
 * user has already downloaded. On each bind it looks up the item's task id and the user id in the
 * t_video table, through a writable database opened in the constructor. If a stored route points
 * to a file that no longer exists, that record is deleted; if the file is present, the row is
 * greyed and the item is marked. A tap passes the adapter position to the listener set via
 * setOnItemClickLinstener and greys the row at once.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.XiaZhaiLei1;
import com.calnovo.gongju.DBHelper;
import com.calnovo.gongju.ToUpdate;

import java.util.ArrayList;
import java.util.List;

public class Adapter1 extends RecyclerView.Adapter<Adapter1.MyViewHolder> {
    List<XiaZhaiLei1> list=new ArrayList<>();
    ArrayList<String> items = new ArrayList<>();
    /**
     * Every bind appends its holder, so the list grows as rows are bound and can hold the same
     * holder more than once. It is public, so callers can reach each holder's public progress_ipl.
     */
    public ArrayList<MyViewHolder> myViewHolder = new ArrayList<>();
    Context context;
    SQLiteDatabase db;
    String uid = "";
    @Override
    public Adapter1.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Adapter1.MyViewHolder holder = new Adapter1.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_popup_list,parent,false));
        return holder;
    }


    public Adapter1(List<XiaZhaiLei1> list, Context context,  ArrayList<String> items,String uid){
        this.list = list;
        this.context = context;
        this.items = items;
        DBHelper dbHelper = new DBHelper(context);
        // Opened once here and kept for the adapter's lifetime; every onBindViewHolder call runs a
        // query on it.
        db = dbHelper.getWritableDatabase();
        this.uid = uid;
    }

    @Override
    public void onBindViewHolder(final Adapter1.MyViewHolder holder, final int position) {
        holder.item_text.setText(""+list.get(position).getTitle());
        holder.popup_text11.setText(""+list.get(position).getLength());
        // Size is shown with an M suffix, e.g. a size of 12 reads "12M".
        holder.popup_textt1.setText(list.get(position).getSize()+"M");
        myViewHolder.add(holder);

        String route = "";
        String _id = "";
        Cursor cursor = db.rawQuery("Select * from t_video where task_id = ? and user_id=?",
                new String[]{String.valueOf(list.get(position).getTaskid()), String.valueOf(uid)});
        // If several records match, the loop keeps route and _id from the last one; with no match
        // both stay empty and the row is not changed.
        while (cursor.moveToNext()) {
            route = cursor.getString(cursor.getColumnIndex("route"));
            _id = cursor.getString(cursor.getColumnIndex("_id"));
        }
        cursor.close();
        // A route whose file is gone marks a stale record, which is deleted while the row keeps
        // its current colors. A route whose file exists greys all three texts and sets the item's
        // media uri to a fixed marker string.
        if (!"".equals(route) && !ToUpdate.fileIsExists(route)){
            db.execSQL("delete from t_video where _id=?", new Object[]{_id});
        }else if (!"".equals(route)){
            holder.item_text.setTextColor(Color.parseColor("#888888"));
            holder.popup_text11.setTextColor(Color.parseColor("#888888"));
            holder.popup_textt1.setTextColor(Color.parseColor("#888888"));
            list.get(position).setMediaUri("已经下载了！！！");
        }


        //点击事件触发
        holder.relatie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first; then the row is greyed and marked the same way as on
                // bind.
                int adapterPosition = holder.getAdapterPosition();
                mOnItemClickLinstener.OnItemClick(adapterPosition);
                holder.item_text.setTextColor(Color.parseColor("#888888"));
                holder.popup_text11.setTextColor(Color.parseColor("#888888"));
                holder.popup_textt1.setTextColor(Color.parseColor("#888888"));
                list.get(position).setMediaUri("已经下载了！！！");
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_text;
        LinearLayout relatie;
        TextView popup_text11;
        TextView popup_textt1;
        public ProgressBar progress_ipl;
        public MyViewHolder(View itemView) {
            super(itemView);
            item_text = (TextView) itemView.findViewById(R.id.item_text);
            relatie = (LinearLayout) itemView.findViewById(R.id.relatie);
            popup_text11 = (TextView)itemView.findViewById(R.id.popup_text11);
            popup_textt1 = (TextView)itemView.findViewById(R.id.popup_textt1);
            progress_ipl = (ProgressBar)itemView.findViewById(R.id.progress_ipl);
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
