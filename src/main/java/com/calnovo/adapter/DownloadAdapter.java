/*
 * Lists XiaZhaiLei1 items as download rows showing title, length and size, and downloads an item's
 * media file when its row is tapped. The click handler lives in the view holder and looks up the
 * item at tap time. OkHttpUtils then fetches the file as an .mp4 named after the title, into a
 * folder for the current MyApplication.app.userid. Download progress is written back into the
 * tapped row's third text view.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.XiaZhaiLei1;
import com.calnovo.application.MyApplication;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.MyViewHolder> {
    Context context;
    List<XiaZhaiLei1> list =new ArrayList<>();


    public DownloadAdapter(Context context, List<XiaZhaiLei1> list) {
        this.context = context;
        this.list = list;
    }
    private OnItemClickLinstener mOnItemClickLinstener;
    public interface OnItemClickLinstener {
        void OnItemClick(int position);
    }
    //点击事件
    public void setOnItemClickLinstener(OnItemClickLinstener mOnItemClickLinstener) {
        this.mOnItemClickLinstener = mOnItemClickLinstener;
    }
    private String urll ;
    File fileTo;
    private String taskId;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.download_adapter, parent, false));
        return holder;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.xiazai_text1.setText(list.get(position).getTitle());
        holder.xiazai_text2.setText(list.get(position).getLength()+"");
        // The size gets a unit suffix, so 12.5 becomes "12.5MB". The length is only turned into
        // text.
        holder.xiazai_text3.setText(list.get(position).getSize()+"MB");
        urll = list.get(position).getMediaUri();
        taskId = list.get(position).getTaskid()+"";
        String path = Environment.getExternalStorageDirectory() + "/Downloadabc/" + MyApplication.app.userid;
        fileTo = new File(path);
        fileTo.mkdirs();
        fileTo.delete();

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the three text views and the tappable container. The third text view carries both the
     * size label from binding and the download status, so a later bind of this holder puts the
     * size back.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView xiazai_text1,xiazai_text2,xiazai_text3;
        LinearLayout xiazai_linear;
        public MyViewHolder(View itemView) {
            super(itemView);
            xiazai_text1 = (TextView) itemView.findViewById(R.id.xiazai_text1);
            xiazai_text2 = (TextView) itemView.findViewById(R.id.xiazai_text2);
            xiazai_text3 = (TextView) itemView.findViewById(R.id.xiazai_text3);
            xiazai_linear = (LinearLayout) itemView.findViewById(R.id.xiazai_linear);
            // The listener is registered once per holder in the constructor rather than in
            // onBindViewHolder. That is why a tap must look up its item by position instead of
            // using values kept from binding.
            xiazai_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // download the item this row currently shows, not the last one bound
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is being removed or is not laid out yet, so there
                    // is no item to download.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String itemUrl = list.get(position).getMediaUri();
                    String itemName = list.get(position).getTitle() + ".mp4";
                     // The file goes to the user's folder the cache screen lists, named by its
                     // title. The same title overwrites the earlier file.
                     OkHttpUtils.get().url(itemUrl).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/files/" + MyApplication.app.userid, itemName) {

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(File response) {
                        Log.e("123456789", "onResponse :" + fileTo.getAbsolutePath());
                    }

                         @Override
                         public void inProgress(float progress) {
                             // The fraction is scaled and truncated to a whole percent. 0.437
                             // gives 43 and shows "正在下载...", 0.999 gives 99, and only a full 1.0
                             // reaches 100 and shows "下载完成". At 0 the text is left unchanged.
                             int percent = (int) (progress * 100);
                             Log.e("vabfadsbsdaf", progress+"");
                             if (percent < 100 && percent > 0) {
                                 xiazai_text3.setText("正在下载...");
                             } else if (percent == 100) {
                                 xiazai_text3.setText("下载完成");
                             }
                         }

                     });
                }
            });
        }
    }
}
