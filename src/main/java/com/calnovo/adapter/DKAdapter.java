/*
 * Feeds a RecyclerView with course rows followed by one footer row that reports paging state. Each
 * bound row shows the course image, title, subtitle and price. Tapping the image or the row opens
 * DcDetailsActivity, and the share icon opens a bottom popup that sends the course to WeChat. The
 * star icon adds or removes a favourite by posting to the server. Share and favourite taps do
 * nothing unless a user id is stored under "id" in the "uid" preferences. The owner appends pages
 * through updateList, whose hasMore flag picks the footer text, and can poll isFadeTips to learn
 * that a "no more data" footer has hidden itself.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calnovo.R;
import com.calnovo.ShiTi1.ShiTiLei1;
import com.calnovo.activity.DcdetailShiTi1;
import com.calnovo.activity.IntentActivity.DcDetailsActivity;
import com.calnovo.activity.fragmentLayout.zhifu.util.OrderInfoUtil2_0;
import com.calnovo.activity.tabLayout.DanFragment;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class DKAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * Backing rows. The constructor keeps the caller's list rather than a copy, so updateList
     * appends into that same list until resetDatas swaps in a new one.
     */
    List<ShiTiLei1> list = new ArrayList<>();
    Context context;
    private int normalType = 0; //普通item的type
    private int footType = 1; //最后一个item的type
    /**
     * Whether more pages may follow. It picks the footer text and is set back to true 500 ms after
     * a "no more data" footer appears.
     */
    private boolean hasMore = true;
    /**
     * Becomes true once the end footer has hidden itself and false again when a loading footer is
     * bound. It is read through isFadeTips.
     */
    private boolean fadeTips = false;
    /**
     * Main-thread handler that delays hiding the footer.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private OnItemClickLinstener mOnItemClickLinstener;//点击接口监听
    /**
     * WeChat API handle created once in the constructor and used by every row's share action.
     */
    private IWXAPI api;
    /**
     * Host fragment. Its resources give the popup size, and its activity's window is dimmed while
     * the popup is open.
     */
    private DanFragment danFragment;

    public DKAdapter(Context context, List<ShiTiLei1> list, boolean hasMore, DanFragment danFragment) {
        this.context = context;
        this.list = list;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        this.hasMore = hasMore;
        this.danFragment = danFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than normalType falls through to the footer layout. Both layouts are
        // inflated with no parent, so their root layout_ attributes are not applied as
        // LayoutParams.
        if (viewType == normalType) {
            return new NormalHolder(LayoutInflater.from(context).inflate(R.layout.dk_adapter, null));
        }
        return new FootHolder(LayoutInflater.from(context).inflate(R.layout.footview, null));
    }


    /**
     * User id refreshed on every bind. The share and favourite handlers read this shared field at
     * click time, so they see the value from the latest bind of any row.
     */
    String nameida;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences("uid",
                context.MODE_PRIVATE);

        // An empty string, the default when no id is stored, marks a signed-out user.
        nameida = mySharedPreferences.getString("id", "");
        if (holder instanceof NormalHolder) {
            Picasso.with(context).load(list.get(position).getImg()).into(((NormalHolder) holder).dkk_image);
            // Despite its name, favorited is the opposite of the stored state. It is true when the
            // course is not a favourite, meaning the next tap on the star will add it.
            if (list.get(position).getFavorite()==1)
            {
                ((NormalHolder) holder).dk_soucang.setImageResource(R.mipmap.hongxing01);

                ((NormalHolder) holder).favorited = false;
            }else {
                ((NormalHolder) holder).dk_soucang.setImageResource(R.mipmap.huixing33);
                ((NormalHolder) holder).favorited = true;
            }
            ((NormalHolder) holder).fenxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Signed-out users get no share popup.
                    if ("" .equals(nameida)) {

                    } else {
                        View contentView = View.inflate(context, R.layout.share_camera_need, null);
                        RelativeLayout wechat_ll = (RelativeLayout) contentView.findViewById(R.id.scn_weixin);
                        RelativeLayout friends_ll = (RelativeLayout) contentView.findViewById(R.id.scn_pengyouquan);
                        Button cannelBtn = (Button) contentView.findViewById(R.id.scn_btn_pop_cancel);
                        // The popup spans the full screen width and one third of the screen
                        // height. For example, a 1080×1920 screen gives a 1080×640 popup.
                        int width = danFragment.getResources().getDisplayMetrics().widthPixels;//屏幕宽度
                        int height = danFragment.getResources().getDisplayMetrics().heightPixels * 1 / 3;
                        final PopupWindow popupWindow = new PopupWindow(contentView, width, height);
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(true);
                        // Clicking this layout also closes the popup.
                        RelativeLayout deletes = (RelativeLayout) contentView.findViewById(R.id.scn_beijing);
                        deletes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                        /**
                         * 微信好友
                         */
                        wechat_ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareToWeChat(true);
                                popupWindow.dismiss();

                            }
                        });
                        /**
                         * 微信朋友圈
                         */
                        friends_ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareToWeChat(false);
                                popupWindow.dismiss();

                            }
                        });
                        cannelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                        // Every way of closing the popup ends here and restores the window opacity
                        // that is dimmed below.
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                WindowManager.LayoutParams lp = danFragment.getActivity().getWindow().getAttributes();
                                lp.alpha = 1f;
                                danFragment.getActivity().getWindow().setAttributes(lp);
                            }
                        });

                        // 设置好参数之后再show
                        WindowManager.LayoutParams lp = danFragment.getActivity().getWindow().getAttributes();
                        // Dims the activity to half opacity before the popup is shown.
                        lp.alpha = 0.5f;
                        danFragment.getActivity().getWindow().setAttributes(lp);
                        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);//在底部显示
                    }
                }

                /**
                 * 微信分享网页
                 *
                 * @param flag true:分享到微信好友，false：分享到微信朋友圈
                 */
                public void shareToWeChat(boolean flag) {
                    // Sharing is attempted only when the installed WeChat reports an API level at
                    // or above the timeline-support level; otherwise a "not supported" toast is
                    // shown.
                    if (api.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT) {//判断微信版本是否支持分享

                        if (!api.isWXAppInstalled()) {
                            Toast.makeText(context, "您还未安装微信", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Any exception while building or sending the request is caught and
                        // ignored, so a failed share shows nothing to the user.
                        try {
                            WXWebpageObject webpage = new WXWebpageObject();
                            // The page URL and the description both take the course title, looked
                            // up with the position captured when this row was bound.
                            webpage.webpageUrl = list.get(position).getTitle();
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            // The share title comes from a static field of OrderInfoUtil2_0, so it
                            // is the same for every course.
                            msg.title = OrderInfoUtil2_0.title;//分享标题
                            msg.description = list.get(position).getTitle();//分享简介
                            // The thumbnail is whatever the row image's drawing cache holds at
                            // share time.
                            msg.setThumbImage(((NormalHolder) holder).dkk_image.getDrawingCache());//设置缩略图
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // The current time in milliseconds serves as the request's transaction
                            // id.
                            req.transaction = String.valueOf(System.currentTimeMillis());//构造一个唯一标识
                            req.message = msg;
                            req.scene = flag ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;//flag为true时在微信好友分享，否则在微信朋友圈分享
                            api.sendReq(req);


                        } catch (Exception e) {
                        }
                        return;


                    } else {
                        Toast.makeText(context, "微信版本不支持", Toast.LENGTH_SHORT).show();
                    }

                }
                private String buildTransaction(String paramString) {
                    return paramString == null ? String.valueOf(System.currentTimeMillis()) : paramString + System.currentTimeMillis();
                }
            });

            ((NormalHolder) holder).txt_biaoti.setText(list.get(position).getTitle());
            // A subtitle equal to the literal text "null" is shown as empty.
            if (!"null" .equals(list.get(position).getSubtitle())) {
                ((NormalHolder) holder).txt_js.setText(list.get(position).getSubtitle());
            } else {
                ((NormalHolder) holder).txt_js.setText("");
            }
            // Holds the course id of the most recently bound row, not of any tapped row.
            classid = list.get(position).getCourseid() + "";
            // "0", null and the empty string all show as free. Any other price gets a ¥ prefix, so
            // "29.9" becomes "¥29.9".
            if ("0" .equals(list.get(position).getPrice())) {
                ((NormalHolder) holder).txt_money.setText("免费");
            } else {

                if (list.get(position).getPrice() == null || "" .equals(list.get(position).getPrice())) {
                    ((NormalHolder) holder).txt_money.setText("免费");
                } else {
                    ((NormalHolder) holder).txt_money.setText("¥" + list.get(position).getPrice());
                }
            }
            ((NormalHolder) holder).dkk_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("abvdbae", list.get(position).getCourseid() + "                 0");
                    // Image taps and whole-row taps both open the detail screen, passing the
                    // course id as text under "nameid".
                    Intent intent_collect = new Intent(context, DcDetailsActivity.class);

                    intent_collect.putExtra("nameid", list.get(position).getCourseid() + "");
                    context.startActivity(intent_collect);
                }
            });
            ((NormalHolder) holder).re.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("abvdbae", list.get(position).getCourseid() + "                 0");
                    Intent intent_collect = new Intent(context, DcDetailsActivity.class);

                    intent_collect.putExtra("nameid", list.get(position).getCourseid() + "");
                    context.startActivity(intent_collect);
                }
            });

            ((NormalHolder) holder).dk_soucang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Signed-out users cannot change favourites.
                    if ("" .equals(nameida)) {

                    } else {


                        // The icon is swapped and the holder flag is flipped at once, before the
                        // server replies. A failed or unparsable reply only shows a toast and
                        // leaves the icon as tapped.
                        if (((NormalHolder) holder).favorited) {
                            ((NormalHolder) holder).dk_soucang.setImageResource(R.mipmap.hongxing01);
                            // Records the last requested action, 1 to add and 2 to remove,
                            // matching the favorite parameter sent below.
                            favoriteAction = 1;
                            // Posts uid, courseid and favorite=1 as form parameters. The reply
                            // arrives through the StringCallback.
                            OkHttpUtils
                                    .post()
                                    .url("https://api.example/v2/favorite")
                                    .addParams("uid", nameida)
                                    .addParams("courseid", list.get(position).getCourseid() + "")
                                    .addParams("favorite", "1")
                                    .build()
                                    .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                                        @Override
                                        public void onError(Request request, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            try {

                                                Log.e("bfdsbfdbfds", response);
                                                // A reply counts as success only when its data field
                                                // equals 1. The model's favorite is then set to 1 so
                                                // that a later rebind draws the filled star; any
                                                // parse exception is treated as failure.
                                                DcdetailShiTi1 dcdetailShiTi = JSONObject.parseObject(response, DcdetailShiTi1.class);
                                                if (dcdetailShiTi.getData() == 1) {
                                                    Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                                                    list.get(position).setFavorite(1);
                                                } else {
                                                    Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                        } else {
                            ((NormalHolder) holder).dk_soucang.setImageResource(R.mipmap.huixing33);
                            favoriteAction = 2;
                            OkHttpUtils
                                    .post()
                                    .url("https://api.example/v2/favorite")
                                    .addParams("uid", nameida)
                                    .addParams("courseid", list.get(position).getCourseid() + "")
                                    .addParams("favorite", "2")
                                    .build()
                                    .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                                        @Override
                                        public void onError(Request request, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                DcdetailShiTi1 dcdetailShiTi = JSONObject.parseObject(response, DcdetailShiTi1.class);
                                                if (dcdetailShiTi.getData() == 1) {
                                                    Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                                                    // A successful removal sets the model's favorite to
                                                    // 0, so a rebind draws the grey star and the next
                                                    // tap adds the course again.
                                                    list.get(position).setFavorite(0);
                                                } else {
                                                    Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    });
                        }
                        ((NormalHolder) holder).favorited =! ((NormalHolder) holder).favorited;
                    }
                }
            });
        } else {
            ((FootHolder) holder).tipss.setVisibility(View.VISIBLE);
            // With more pages pending, the loading text is set only when rows exist. For an empty
            // list the footer keeps the text it already had.
            if (hasMore) { //如果有更多数据则显示加载更多

                fadeTips = false;
                if (list.size() > 0) {
                    ((FootHolder) holder).tipss.setText("正在加载更多...");
                }

            } else {
                // With no more pages, the end text is shown. After 500 ms the footer hides,
                // fadeTips turns true and hasMore is re-armed, so the next footer bind shows the
                // loading text again. An empty list changes nothing here.
                if (list.size() > 0) {
                    ((FootHolder) holder).tipss.setText("没有更多数据了");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((FootHolder) holder).tipss.setVisibility(View.GONE);
                            fadeTips = true;
                            hasMore = true;
                        }
                    }, 500);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position. With 10 rows, getItemCount is 11 and position 10
        // is the footer.
        if (position == getItemCount() - 1) {
            return footType;
        }
        return normalType;
    }

    String classid;

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so even an empty list yields a single footer row.
        return list.size() + 1;
    }

    /**
     * Footer row holding the tips text view that shows the paging state.
     */
    class FootHolder extends RecyclerView.ViewHolder {
        private TextView tipss;

        public FootHolder(View view) {
            super(view);
            tipss = (TextView) view.findViewById(R.id.tips);
        }
    }

    /**
     * Caches a course row's views. Its favorited flag is per-holder state that every bind resets
     * from the model.
     */
    class NormalHolder extends RecyclerView.ViewHolder {
        ImageView kec_img;
        TextView txt_name1;
        boolean favorited = false;
        RelativeLayout re;
        ImageView dkk_image;
        ImageView dk_image;
        RelativeLayout dk_kuang;

        TextView txt_js;//副标题
        TextView txt_money;//价格
        TextView dk_text1;
        ImageView dk_soucang;//收藏
        TextView txt_money1;
        ImageView dk_imageView5;
        ImageView fenxiang;//分享
        TextView txt_biaoti;

        public NormalHolder(View view) {
            super(view);
            re = (RelativeLayout) view.findViewById(R.id.re);
            dkk_image = (ImageView) view.findViewById(R.id.dkk_image);
            fenxiang = (ImageView) view.findViewById(R.id.fenxiang);
            dk_image = (ImageView) view.findViewById(R.id.dk_image);
            dk_kuang = (RelativeLayout) view.findViewById(R.id.dk_kuang);
            txt_biaoti = (TextView) view.findViewById(R.id.txt_biaoti);
            txt_js = (TextView) view.findViewById(R.id.txt_js);
            txt_money = (TextView) view.findViewById(R.id.txt_money);
            dk_text1 = (TextView) view.findViewById(R.id.dk_text1);
            dk_imageView5 = (ImageView) view.findViewById(R.id.dk_imageView5);
            txt_money1 = (TextView) view.findViewById(R.id.txt_money1);
            dk_soucang = (ImageView) view.findViewById(R.id.dk_soucang);
        }
    }

    /**
     * 更新列表
     *
     * @param newDatas 新增的数据
     * @param hasMore  是否显示尾布局
     */
    public void updateList(List<ShiTiLei1> newDatas, boolean hasMore) {
        // A null page adds nothing, but hasMore is still stored and every row, footer included, is
        // redrawn.
        if (null != newDatas) {
            list.addAll(newDatas);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }


    /**
     * True once the end footer has hidden itself after its 500 ms delay.
     */
    public boolean isFadeTips() {
        return fadeTips;
    }


    /**
     * 清空数据
     */
    public void resetDatas() {
        // Swaps in a fresh empty list instead of clearing the old one, so the list given to the
        // constructor keeps its rows.
        list = new ArrayList<>();
    }

    /**
     * Equals the number of course rows, which is also the footer's position.
     */
    public int getRealLastPosition() {
        return list.size();
    }

    //点击接口里面的方法需要实现
    public interface OnItemClickLinstener{
        void OnItemClick(int position);
    }
    //点击调用的方法
    public void setOnItemClickLinstener(OnItemClickLinstener mOnItemClickLinstener){
        this.mOnItemClickLinstener=mOnItemClickLinstener;
    }
    /**
     * Last favourite action requested from any row: 1 for add, 2 for remove.
     */
    int favoriteAction;
}
