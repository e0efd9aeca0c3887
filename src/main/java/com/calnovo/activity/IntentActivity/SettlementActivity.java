/*
 * Shows a single-choice selector over two rows. Clicking a row puts the selected drawable on its
 * marker and the unselected drawable on the marker chosen before, which is tracked in jilu.
 * initView must run before initViewOper so the arrays are filled when the listeners are attached.
 */
package com.calnovo.activity.IntentActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnovo.R;
import com.calnovo.application.MyApplication;

public class SettlementActivity extends Activity {

    /**
     * Has three slots, but only the first two are filled; slot 2 stays null and is skipped when
     * listeners are attached.
     */
    private LinearLayout[] zhifufs=new LinearLayout[3];
    private ImageView[] zhifufsx=new ImageView[3];
    private ImageView jilu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);

        initView();
        initDatas();
        initViewOper();

        MyApplication.app.getMap().add(this);
    }

    /**
     * 功能：销毁时从集合中移除activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }

    private void initView() {
        zhifufs[0]=(LinearLayout)findViewById(R.id.as_weixin);
        zhifufs[1]=(LinearLayout)findViewById(R.id.as_zhifubao);
        zhifufsx[0]=(ImageView)findViewById(R.id.as_weixinxuan);
        zhifufsx[1]=(ImageView)findViewById(R.id.as_zhifubaoxuan);
        // The first marker counts as selected at start, so the first click resets it.
        jilu=zhifufsx[0];

    }

    private void initViewOper() {
        for(int i=0;i<zhifufs.length;i++){
            if(zhifufs[i]==null){
                continue;
            }
            final int index=i;
            zhifufs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the row that is already selected sets its marker to unselected and
                    // then straight back to selected.
                    jilu.setBackgroundDrawable(getResources().getDrawable(R.mipmap.wei_xuan));
                    zhifufsx[index].setBackgroundDrawable(getResources().getDrawable(R.mipmap.xuan_zhong));
                    jilu=zhifufsx[index];
                }
            });
        }
    }


    private void initDatas() {


    }

    private void initRecyclerSz() {

    }

    private void initRecyclerLb() {

    }
}
