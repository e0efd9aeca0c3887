/*
 * Binds a list of ClassListJavabea records to RecyclerView rows. Each row gets its image loaded
 * through Picasso, four text fields filled from the record, and five xing slots set from the
 * record's rating. Tapping the image or kp2_quan starts DetailsActivity with the record's package
 * id under "room". When a stored "id" is present, tapping kp2_fenxiang opens a bottom PopupWindow
 * that sends the record's URL to WeChat through the IWXAPI created in the constructor. updateList
 * appends further records to the same list and rebinds everything.
 */
package com.calnovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovo.ClassListJavabea;
import com.calnovo.R;
import com.calnovo.activity.IntentActivity.DetailsActivity;
import com.calnovo.activity.fragmentLayout.zhifu.util.OrderInfoUtil2_0;
import com.calnovo.activity.tabLayout.TaoFragment2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class KeCAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored by reference from the constructor, so updateList's addAll also grows the list the
     * caller passed in, until resetDatas swaps in a new one.
     */
    private List<ClassListJavabea> datas;
    private FragmentActivity context;
    private int normalType = 0;  //正常条目
    private int footType = 1;    //脚布局
    private boolean hasMore = true;
    private boolean fadeTips = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private OnItemClickLinstener mOnItemClickLins;
    /**
     * Created once per adapter and shared by every row's share action for the version check, the
     * install check and sendReq.
     */
    private com.tencent.mm.opensdk.openapi.IWXAPI api;
    /**
     * Read once at construction, so an "id" written to the "uid" preferences later is not seen by
     * this adapter; getString falls back to "" when the key is absent.
     */
    private String userId;
    private TaoFragment2 taoFragment;

    public KeCAdapter2(List<ClassListJavabea> datas, FragmentActivity context, boolean hasMore, TaoFragment2 taoFragment) {
        this.datas = datas;
        this.context = context;
        this.hasMore = hasMore;
        //微信接口
        api = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID");
        SharedPreferences wx = this.context.getSharedPreferences("uid", Context.MODE_PRIVATE);
        this.userId = wx.getString("id","");
        this.taoFragment = taoFragment;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root element's layout_ attributes from the XML are not
        // applied and RecyclerView supplies its own default layout params; the same layout is used
        // whatever viewType is passed.
        RecyclerView.ViewHolder holder = new NormalHolder(LayoutInflater.from(context).inflate(R.layout.kecadapter2, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        if (holder1 instanceof NormalHolder) {
            // Picasso loads asynchronously and cancels any earlier request aimed at the same
            // ImageView, so a recycled row does not end up with the previous record's image.
            RequestCreator load = Picasso.with(context).load(datas.get(position).getImg());
            NormalHolder holder = (NormalHolder) holder1;
            load.into( holder.kec_img);
            holder.kp2_renshu.setText(datas.get(position).getStudentnum());
            holder.kp2_kechengshu.setText(datas.get(position).getCoursenum());
            holder.kp2_taolun.setText(datas.get(position).getThreadnum());
            holder.kp2_niaoti.setText(datas.get(position).getTitle());
            BigDecimal rating = new BigDecimal(datas.get(position).getRating());
            // Whole stars come from the integer part and the half star from the first decimal
            // digit, e.g. "3.6" gives fullStars = 3 and tenths = 6: three full stars, a half star in slot 3,
            // one empty star.
            int fullStars = rating.intValue();
            // The product is taken in BigDecimal so the tenths digit comes straight from the
            // decimal value held, e.g. 3.6 times 10 is exactly 36 and 36 % 10 gives 6.
            BigDecimal ratingTimesTen = rating.multiply(new BigDecimal(10));
            // Taking intValue of rating times ten, mod ten, truncates rather than rounds, so
            // "3.49" gives tenths = 4 and no half star.
            int tenths = ratingTimesTen.intValue()%10;
            // Every slot is assigned on every bind because holders are recycled; without the two
            // empty-star branches a reused row would keep stars from an earlier record. A rating
            // of 5 or more fills all five slots, since no index reaches fullStars.
            for (int i = 0; i<holder.xing.length;i++){
                if (fullStars>i){
                    holder.xing[i].setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.xing1));
                }else if (fullStars==i){
                    if (tenths>=5){
                        holder.xing[i].setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.hongxing02));
                    }else {
                        holder.xing[i].setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.mo_ren_xing));
                    }
                }else {
                    holder.xing[i].setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.mo_ren_xing));
                }
            }
            //图片跳转至详情页
            holder.kec_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is looked up when the tap happens, so it reflects whatever datas
                    // holds at that index at that moment.
                    String id = datas.get(position).getPackageid();
                    //跳转到详情页面
                    Intent intent = new Intent(context,DetailsActivity.class);
                    intent.putExtra("room",id);
                    context.startActivity(intent);
                }
            });
            //标题跳转至详情页
            holder.kp2_quan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String id = datas.get(position).getPackageid();
                    //跳转到详情页面
                    Intent intent = new Intent(context,DetailsActivity.class);
                    intent.putExtra("room",id);
                    context.startActivity(intent);
                }
            });


            //分享
            holder.kp2_fenxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    //uid为空时不处理
                    if (!"".equals(userId)){
                        //微信分享
                        View popupView = View.inflate(context, R.layout.share_camera_need, null);

                        RelativeLayout rl_weixin = (RelativeLayout) popupView.findViewById(R.id.scn_weixin);//微信
                        RelativeLayout rl_pengyouquan = (RelativeLayout) popupView.findViewById(R.id.scn_pengyouquan);//朋友圈
                        Button btn = (Button) popupView.findViewById(R.id.scn_btn_pop_cancel);//取消按钮
                        // For a 1080 x 1920 px screen the popup is 1080 px wide and 1920 / 3 = 640
                        // px tall; multiplying before dividing keeps integer truncation to a
                        // single step.
                        int width = context.getResources().getDisplayMetrics().widthPixels;//宽为屏幕宽度，高为屏幕高度的1/3
                        int height = 1 * context.getResources().getDisplayMetrics().heightPixels / 3;
                        final PopupWindow pw = new PopupWindow(popupView, width, height);

                        //设置PopupWindow以外部分是否可点击
                        pw.setFocusable(true);
                        // Together with setFocusable(true), this lets a touch outside the popup or
                        // the back key dismiss it, which also runs the dismiss listener.
                        pw.setOutsideTouchable(true);

                        //点击背景关闭popupwindow
                        RelativeLayout rl_beijiang = (RelativeLayout) popupView.findViewById(R.id.scn_beijing);
                        // The background view fills the popup area, so tapping anywhere other than
                        // the three controls closes it.
                        rl_beijiang.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pw.dismiss();
                            }
                        });

                        // wxfx(true) targets a chat session and wxfx(false) the timeline;
                        // dismissing afterwards goes through the same listener that restores the
                        // window alpha.
                        rl_weixin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                wxfx(true);
                                pw.dismiss();
                            }
                        });
                        rl_pengyouquan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                wxfx(false);
                                pw.dismiss();
                            }
                        });
                        btn.setOnClickListener(new View.OnClickListener() {//取消按钮点击事件
                            @Override
                            public void onClick(View v) {
                                pw.dismiss();
                            }
                        });
                        /**设置PopupWindow的OnDismissListener，因为在PopupWindow消失的时候恢复透明度
                         */
                        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                //取消popupwindow后,使页面不透明
                                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                                lp.alpha = 1.0f;
                                context.getWindow().setAttributes(lp);
                            }
                        });
                        // The window is dimmed to half opacity right before showing. Every dismiss
                        // path (background, cancel, either share target, outside touch, back) runs
                        // the OnDismissListener, which sets alpha back to 1.0.
                        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                        lp.alpha = 0.5f;
                        context.getWindow().setAttributes(lp);
                        // Gravity.BOTTOM with zero offsets pins the popup to the bottom edge of
                        // the activity window.
                        pw.showAtLocation(popupView, Gravity.BOTTOM,0,0);
                    }

                }

                //微信分享，toSession为true时分享给好友，否则分享到朋友圈
                public void wxfx(boolean toSession) {
                        // The version gate comes before the install check and applies to both
                        // targets, so a reported level below the timeline minimum shows the
                        // version toast even for a chat-session share.
                        if (api.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT) {
                            // 检查手机或者模拟器是否安装了微信
                            if (!api.isWXAppInstalled()) {
                                Toast.makeText(context, "您还未安装微信", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            try {
                                WXWebpageObject localWXWebpageObject = new WXWebpageObject();
                                // The shared link is the row's URL, the title is the shared
                                // OrderInfoUtil2_0.title value for every row, and the description
                                // is the row's own title.
                                localWXWebpageObject.webpageUrl = datas.get(position).getUrl();
                                WXMediaMessage msg = new WXMediaMessage(localWXWebpageObject);
                                msg.title = OrderInfoUtil2_0.title;
                                msg.description = datas.get(position).getTitle();
                                // The launcher icon is decoded again on every share and used as
                                // the message thumbnail.
                                Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher1);
                                msg.setThumbImage(thumb);
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                // The current time in milliseconds becomes the transaction tag, so
                                // two shares made in the same millisecond would carry the same
                                // tag.
                                req.transaction = String.valueOf(System.currentTimeMillis());
                                req.message = msg;
                                req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                                api.sendReq(req);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(context, "微信版本不支持", Toast.LENGTH_SHORT).show();
                        }
                    }

                // Returns just the millisecond time for a null type, otherwise the type followed
                // by that time, e.g. "webpage" followed by the digits.
                private String buildTransaction(final String type) {
                    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
                }
            });

        }
    }

    /**
     * Views are looked up once per holder, so binding only sets values and listeners without
     * searching the view tree.
     */
    class NormalHolder extends RecyclerView.ViewHolder {
        LinearLayout kp2_quan,kp2_fenxiang;
        TextView kp2_kechengshu,
                kp2_renshu,
                kp2_taolun,
                kp2_niaoti;
        LinearLayout[] xing = new LinearLayout[5];
        /**
         * Array order fixes slot order: index 0 is kp2_xing1 and index 4 is kp2_xing5, matching
         * the left-to-right fill in onBindViewHolder.
         */
        int[] xingid = {R.id.kp2_xing1,R.id.kp2_xing2,R.id.kp2_xing3,R.id.kp2_xing4,R.id.kp2_xing5};

        ImageView kec_img;
        public NormalHolder(View itemView) {
            super(itemView);
            for (int i = 0;i<xing.length;i++){
                xing[i] = (LinearLayout) itemView.findViewById(xingid[i]);
            }
            kp2_quan = (LinearLayout) itemView.findViewById(R.id.kp2_quan);
            kp2_kechengshu = (TextView) itemView.findViewById(R.id.kp2_kechengshu);
            kp2_renshu = (TextView) itemView.findViewById(R.id.kp2_renshu);
            kp2_taolun = (TextView) itemView.findViewById(R.id.kp2_taolun);
            kp2_niaoti = (TextView) itemView.findViewById(R.id.kp2_niaoti);
            kp2_fenxiang = (LinearLayout) itemView.findViewById(R.id.kp2_fenxiang);
            kec_img = (ImageView) itemView.findViewById(R.id.kp2_img2);
        }
    }

    class FootHolder extends RecyclerView.ViewHolder {
        private TextView tips;

        public FootHolder(View view) {
            super(view);
            tips = (TextView) view.findViewById(R.id.tips);
        }
    }

    //返回数据条数
    @Override
    public int getItemCount() {
        // Counts only data records and adds no extra footer row, so the footType position is the
        // last real record.
        return datas.size();
    }

    /**
     * Returns the size, which is one past the last valid index; for 10 records it gives 10, while
     * the last row is at 9.
     */
    public int getRealLastPosition() {
        return datas.size();
    }

    /**
     * A null newDatas leaves the rows unchanged but still updates hasMore and rebinds every
     * visible row through notifyDataSetChanged.
     */
    public void updateList(List<ClassListJavabea> newDatas, boolean hasMore) {
        if (newDatas != null)
            datas.addAll(newDatas);
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public boolean isFadeTips() {
        return fadeTips;
    }

    /**
     * Only the reference changes and no notify method is called, so the RecyclerView keeps showing
     * the old rows until a later notify, such as the one in updateList.
     */
    public void resetDatas() {
        datas = new ArrayList<ClassListJavabea>();
    }

    //决定元素的布局使用哪种类型
    @Override
    public int getItemViewType(int position) {
        // With 10 records, position 9 returns footType and positions 0 to 8 return normalType;
        // with an empty list getItemCount() - 1 is -1, so no position matches.
        if (position == getItemCount() - 1) {
            return footType;
        } else {
            return normalType;
        }
    }
    public interface OnItemClickLinstener {
        //点击事件
        void OnItemCli(int pos);
    }

    //定义set方法
    public void setOnItemClickLinstener(OnItemClickLinstener l){
        // The listener is only stored here in mOnItemClickLins.
        mOnItemClickLins =l;
    }
}
