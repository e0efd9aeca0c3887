/*
 * Renders one row per Coursemobilerecommended group, showing the group name, the image of its
 * first classroom, a two-column grid of its courses through LiveAdapterss, and a more link. Each
 * click opens a different screen. The image opens DetailsActivity with the first classroom id
 * under "room", a course cell opens DcDetailsActivity with that course id under "nameid", and the
 * more link opens Curriculum_yuan with the shown name under "yuan". The click handlers read the
 * list at the position captured when the row was bound.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.Coursemobilerecommended;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.activity.IntentActivity.DetailsActivity;
import com.calnovo.activity.fragmentLayout.Curriculum_yuan;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecommendedclassAdapterss extends RecyclerView.Adapter<RecommendedclassAdapterss.MyViewHolder> {
    Context context;
    int i=1;


    List<Coursemobilerecommended> list=new ArrayList<>();

    public RecommendedclassAdapterss(Context context, List<Coursemobilerecommended>  list){
        this.context=context;
        this.list=list;
    }

    public  void setOnItemClickLinstener(OnItemClickLinstener listener){
        this.mOnItemClickLinstener=listener;
    }


    public RecommendedclassAdapterss.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendedclassAdapterss.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_yuanzhanshi,parent,false));
    }


    public int getItemCount() {
        return list.size();
    }

    public void onBindViewHolder(final RecommendedclassAdapterss.MyViewHolder holder, final int position) {

        //画像课程
        if (list.get(position).getClassroom().size()>0) {
            // The image is loaded only when the group has at least one classroom, and only the
            // first classroom's image is used.
            Picasso.with(context).load(list.get(position).getClassroom().get(0).getImg())
                    .into(holder.shangxueyuan);
        }


        //文字名字
        holder.xueyuantext.setText(list.get(position).getName());
        //画像点击事件
        holder.shangxueyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same empty case is checked again at click time, so a group with no
                // classrooms opens nothing.
                if (list.get(position).getClassroom().size()==0) {
                    return;
                }
                Intent intent=new Intent(context,DetailsActivity.class);
                String room=list.get(position).getClassroom().get(0).getClassroomid();
                intent.putExtra("room",room);
                context.startActivity(intent);
            }
        });

        //文字课程
        holder.shangxueyuan_course.setNestedScrollingEnabled(false);
        // The inner grid has nested scrolling turned off and does not take focus, so it sizes
        // itself inside the outer list.
        holder.shangxueyuan_course.setFocusable(false);
        // The grid has two vertical columns, and auto-measure lets it wrap its content height.
        StaggeredGridLayoutManager manager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        holder.shangxueyuan_course.setLayoutManager(manager);

        // A new LiveAdapterss is created on every bind for this group's courses.
        LiveAdapterss adapter=new LiveAdapterss(context,list.get(position).getCourse());
        holder.shangxueyuan_course.setAdapter(adapter);

        adapter.setOnItemClickLinstener(new LiveAdapterss.OnItemClickLinstener() {
            @Override
            public void OnItemClick(int i) {
                Intent intent=new Intent(context,DcDetailsActivity.class);
                intent.putExtra("nameid",list.get(position).getCourse().get(i).getCourseid());
                context.startActivity(intent);
            }
        });

        //更多
        holder.fy_yuangengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,Curriculum_yuan.class);
                // Sends the group name read back from the TextView rather than from the list.
                intent.putExtra("yuan", ""+holder.xueyuantext.getText());
                context.startActivity(intent);
            }
        });

    }





    /**
     * Holds the four views of a group row, which are looked up from fragment_yuanzhanshi.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        // 图片
        ImageView shangxueyuan;
        //文字
        TextView xueyuantext;
        //课程
        RecyclerView shangxueyuan_course;
        TextView fy_yuangengduo;


        public MyViewHolder(View itemView) {
            super(itemView);

            fy_yuangengduo=(TextView) itemView.findViewById(R.id.fy_yuangengduo);
            shangxueyuan=(ImageView)itemView.findViewById(R.id.shangxueyuan_class_img);
            xueyuantext=(TextView) itemView.findViewById(R.id.fb_xueyuantext);
            shangxueyuan_course = (RecyclerView) itemView.findViewById(R.id.shangxueyuan_course);

        }
    }

    public interface OnItemClickLinstener {
        public void OnItemClick(int position);
    }

    private  OnItemClickLinstener mOnItemClickLinstener;

}
