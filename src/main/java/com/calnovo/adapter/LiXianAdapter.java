/*
 * Lists downloaded video files as rows showing a frame from the file, its name with the first
 * ".mp4" cut out, and its size in whole megabytes. Tapping the delete icon passes the row's
 * current adapter position to the listener from setOnItemClickLinstener. Tapping the row asks the
 * system to play the file through an ACTION_VIEW intent. Bound holders go into the static
 * myViewHodlers list, which the constructor empties. The whole bind sits in one try with an empty
 * catch, so an exception ends that row's remaining steps.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.application.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiXianAdapter extends RecyclerView.Adapter<LiXianAdapter.MyViewHolder> {
    /**
     * The constructor stores the caller's list itself, so rows show what that list holds at bind
     * time.
     */
    List<File> list = new ArrayList<>();
    Context context;
    /**
     * Static: the holders of the newest adapter, each once; a new adapter lets the earlier
     * screen's holders go, and CacheActivity lets its own go when it is destroyed.
     */
    public static ArrayList<MyViewHolder> myViewHodlers = new ArrayList<>();

    public LiXianAdapter(List<File> list, Context context) {
        this.list = list;
        this.context = context;
        myViewHodlers.clear();
    }

    @Override
    public LiXianAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        LiXianAdapter.MyViewHolder holder = new LiXianAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.lixian_adapter, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final LiXianAdapter.MyViewHolder myViewHodler, final int position) {
        MediaMetadataRetriever media = null;
        try {
            final String filePath = list.get(position).toString();
            // A recycled holder is bound again for other positions, and this check stops it being
            // added twice.
            if (!myViewHodlers.contains(myViewHodler)) {
                myViewHodlers.add(myViewHodler);
            }

            media = new MediaMetadataRetriever();
            // setDataSource throws on a missing or unreadable file; such a row gets no thumbnail
            // but the rest of the bind.
            try {
                media.setDataSource(filePath);
                // With no time given, the retriever picks the frame; a null result leaves the
                // image empty.
                Bitmap bitmap = media.getFrameAtTime();
                myViewHodler.lixian_img1.setImageBitmap(bitmap);
            } catch (Exception e) {
                // Clearing keeps a recycled row from showing the previous file's thumbnail.
                myViewHodler.lixian_img1.setImageBitmap(null);
            }
            media.release();
            String fileName = list.get(position).getName();
            // A name without ".mp4" is shown whole. Example: "a.mp4b" gives "a" + "b" = "ab".
            int startindex = fileName.indexOf(".mp4");
            int suffixLength = ".mp4".length();
            int endindex = fileName.length();
            if (startindex < 0) {
                startindex = endindex;
                suffixLength = 0;
            }
            // Example: "clip.mp4" gives startindex 4, so "clip" plus the empty tail after index 8.
            // With no match, both indices equal the length, which keeps substring in range.
            String beforeSuffix = fileName.substring(0, startindex);
            String afterSuffix = fileName.substring(startindex + suffixLength, endindex);
            String displayName = beforeSuffix + afterSuffix;

            try {
                myViewHodler.lixian_text1.setText(displayName);
            } catch (Exception e) {
            }

            try { //计算视频大小
                // Integer division truncates twice: 5,000,000 bytes gives 4882 KB, then 4 MB.
                // Anything under 1,048,576 bytes shows "0MB".
                long sizeMb = (list.get(position).length()) / 1024 / 1024;
                myViewHodler.lixian_text3.setText(sizeMb + "MB");
            } catch (Exception e) {
                myViewHodler.lixian_text3.setText("0MB");
            }

            myViewHodler.shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time because rows shift after inserts or removals; it is
                    // RecyclerView.NO_POSITION (-1) if the row has no current position.
                    int adapterPosition = myViewHodler.getAdapterPosition();
                    mOnItemClickLinstener.OnItemClick(adapterPosition);
                }
                });


            myViewHodler.dianji1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The path is rebuilt from the name under the current user's folder, not
                        // taken from the list entry. For example, a.mp4 with userid 7 gives a path
                        // ending in /files/7/a.mp4.
                        String path=Environment.getExternalStorageDirectory().toString()+"/Android/data/"+context.getPackageName()+"/files/"+MyApplication.app.userid+"/"+list.get(position).getName();
                        Intent intent_sp=new Intent(Intent.ACTION_VIEW);
                        File file_sp=new File(path);
                        Uri u=Uri.fromFile(file_sp);
                        intent_sp.setDataAndType(u, "video/*");// 设置类型
                        context.startActivity(intent_sp);
                    } catch (Exception e) {
                        // Any exception in the try, including one from startActivity, brings the
                        // same path here as a Uri parsed from the bare string, without the file
                        // scheme.
                        Intent intent_sp=new Intent(Intent.ACTION_VIEW);
                        String path=Environment.getExternalStorageDirectory().toString()+"/Android/data/"+context.getPackageName()+"/files/"+MyApplication.app.userid+"/"+list.get(position).getName();
                        intent_sp.setDataAndType(Uri.parse(path), "video/*");
                        context.startActivity(intent_sp);
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return list.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);

            id_xuanzheanniong = (LinearLayout) view.findViewById(R.id.id_xuanzheanniong);

            lixian_img1 = (ImageView) view.findViewById(R.id.lixian_img1);
            lixian_text1 = (TextView) view.findViewById(R.id.lixian_text1);
            lixian_text3 = (TextView) view.findViewById(R.id.lixian_text3);
            dianji1 = (LinearLayout) view.findViewById(R.id.dianji1);
            shanchu = (ImageView) view.findViewById(R.id.shanchu);

        }

        public LinearLayout id_xuanzheanniong;
        public ImageView lixian_img1;
        public TextView lixian_text1, lixian_text2, lixian_text3, lixian_text4;
        public LinearLayout dianji1;
        ImageView shanchu;

    }

    /**
     * The delete icon's click handler is its only caller.
     */
    private LiXianAdapter.OnItemClickLinstener mOnItemClickLinstener;
    public interface OnItemClickLinstener {
        void OnItemClick(int position);
    }
    public void setOnItemClickLinstener(LiXianAdapter.OnItemClickLinstener mOnItemClickLinstener) {
        this.mOnItemClickLinstener = mOnItemClickLinstener;
    }

}
