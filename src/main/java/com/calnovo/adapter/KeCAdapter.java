/*
 * Shows an incrementally loaded image list followed by one footer row. The item count is the data
 * size plus one, and only the last position uses the footer type. updateList appends a page, sets
 * hasMore and rebinds everything. While hasMore is true the footer reads as loading. Once it is
 * false, the footer shows an end message and hides itself 500 ms later, then resets hasMore. Image
 * taps are delivered through MyApplication.app.mOnItemClickLins, which setOnItemClickLinstener
 * assigns along with this adapter's own field.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.TxJavabea;
import com.calnovo.application.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class KeCAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TxJavabea> datas;//信息集
    private Context context;//上下文
    private int normalType = 0;//普通布局
    private int footType = 1;//脚布局
    private boolean hasMore = true;//标记，是否有下面数据
    private boolean fadeTips = false;//标记，是否隐藏
    private OnItemClickLinstener mOnItemClickLins;
    /**
     * Bound to the main looper, so the delayed footer hide runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    public KeCAdapter(List<TxJavabea> datas, Context context, boolean hasMore) {
        this.datas = datas;
        this.context = context;
        this.hasMore = hasMore;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == normalType) {
            // Inflating with a null parent means the row layout's root layout_* attributes are not
            // applied.
            return new NormalHolder(LayoutInflater.from(context).inflate(R.layout.kecadapter, null));
        } else {
            return new FootHolder(LayoutInflater.from(context).inflate(R.layout.footview, null));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalHolder) {
            // The footer always takes the last position, so a normal holder's position lies within
            // datas.
            Picasso.with(context).load(datas.get(position).getImg111()).into(((NormalHolder) holder).kec_img);

            ((NormalHolder) holder).kec_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position1 = ((NormalHolder) holder).getAdapterPosition();
                    // The tap goes to the application-wide listener, so it reaches whichever
                    // listener was set most recently through any KeCAdapter. That listener must be
                    // set before a tap.
                    MyApplication.app.mOnItemClickLins.OnItemCli(position1);

                }
            });
        } else {
            FootHolder footHolder = (FootHolder) holder;
            footHolder.tips.setVisibility(View.VISIBLE);//让脚布局可见
            if (hasMore == true) {//如果还有更多数据
                fadeTips = false;//关闭FootView字体隐藏
                // With no data the footer text is left as it was, so an empty list shows no
                // loading message from this code.
                if (datas.size() > 0) {
                    footHolder.tips.setText("正在加载更多...");//FootView的内容变为"正在加载更多..."
                }
            } else {//没有更多数据
                if (datas.size() > 0) {
                    footHolder.tips.setText("没有更多数据了");//FootView的内容变为"没有更多数据了"
                    // After 500 ms the footer is hidden, fadeTips is set so isFadeTips reports the
                    // hidden state, and hasMore goes back to true. The next footer bind then shows
                    // the loading text unless updateList passes false again.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            ((FootHolder) holder).tips.setVisibility(View.GONE);//隐藏布局
                            fadeTips = true;//开关FootView字体隐藏
                            hasMore = true;
                        }
                    }, 500);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer, so an empty list still has one item.
        return datas.size() + 1;
    }

    /**
     * This equals the footer's position. For example, with 10 entries data uses positions 0–9 and
     * the footer is at 10.
     */
    public int getRealLastPosition() {
        return datas.size();
    }

    public void updateList(List<TxJavabea> newDatas, boolean hasMore) {
        if (newDatas != null) {
            // A null page adds nothing, but hasMore is still updated and all rows are rebound.
            datas.addAll(newDatas);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public boolean isFadeTips() {
        return fadeTips;
    }

    public void resetDatas() {
        // Swaps in a new empty list without notifying, so the screen keeps the old rows until
        // updateList or another notify call. The caller's original list is no longer referenced.
        datas = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Comparing with getItemCount() - 1 makes the last position the footer for any data size,
        // including zero.
        if (position == getItemCount() - 1) {

            return footType;
        }
        return normalType;
    }

    public interface OnItemClickLinstener {
        void OnItemCli(int position);
    }

    public void setOnItemClickLinstener(OnItemClickLinstener mOnItemClickLins) {
        this.mOnItemClickLins = mOnItemClickLins;
        // The assignment is stored on the application object as well, which is the value the image
        // tap handler actually calls.
        MyApplication.app.mOnItemClickLins = mOnItemClickLins;
    }

    class NormalHolder extends RecyclerView.ViewHolder {
        private ImageView kec_img;


        public NormalHolder(View itemView) {
            super(itemView);
            kec_img = (ImageView) itemView.findViewById(R.id.kec_img);

        }
    }

    class FootHolder extends RecyclerView.ViewHolder {
        private TextView tips;

        public FootHolder(View itemView) {
            super(itemView);
            tips = (TextView) itemView.findViewById(R.id.tips);
        }

    }
}
