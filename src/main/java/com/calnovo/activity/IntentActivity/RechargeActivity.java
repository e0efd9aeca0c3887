/*
 * Lets the user choose one of five top-up amounts and then move on to SettlementActivity. The
 * option layouts in chong are in the same order as the amounts in zhongjias, so index i pairs a
 * layout with its amount. A click moves the selected frame from the previous choice (chongjl) to
 * the clicked layout and shows its amount. The confirm layout starts SettlementActivity. initView
 * must run before initViewOper, which attaches listeners to the views initView finds.
 */
package com.calnovo.activity.IntentActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.application.MyApplication;

/**
 * 在线充值
 */
public class RechargeActivity extends Activity {


    /**
     * Index order matches zhongjias: 0 is "50", 1 is "500", and so on up to 4, which is "3000".
     */
    private LinearLayout[] chong = new LinearLayout[5];

    /**
     * The currently selected option. The next click resets its background to the plain frame.
     */
    private LinearLayout chongjl;

    private LinearLayout queren;

    private String zhongjias[] = {"50", "500", "1000", "2000", "3000"};
    private TextView zhongjia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_recharge);

        initView();
        initDatas();
        initViewOper();
        initRecyclerSz();
        initRecyclerLb();
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }


    private void initRecyclerLb() {

    }


    private void initRecyclerSz() {

    }


    private void initView() {

        chong[0] = (LinearLayout) findViewById(R.id.aor_chong_50);
        chong[1] = (LinearLayout) findViewById(R.id.aor_chong_500);
        chong[2] = (LinearLayout) findViewById(R.id.aor_chong_1000);
        chong[3] = (LinearLayout) findViewById(R.id.aor_chong_2000);
        chong[4] = (LinearLayout) findViewById(R.id.aor_chong_3000);
        //默认为500
        chongjl = chong[1];
        zhongjia = (TextView) findViewById(R.id.aor_zhongjia);

        queren = (LinearLayout) findViewById(R.id.aor_queren);
    }

    private void initViewOper() {

        for (int i = 0; i < chong.length; i++) {
            // Each listener captures a final copy of i, so it shows its own amount. For example,
            // clicking chong[3] sets the text to "2000".
            final int j = i;
            chong[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old selection is reset before chongjl moves. Clicking the option that is
                    // already selected clears its frame and then sets it again, so it stays
                    // selected.
                    chongjl.setBackgroundDrawable(getResources().getDrawable(R.mipmap.hui_she_bian_kuang));
                    v.setBackgroundDrawable(getResources().getDrawable(R.mipmap.xuan_zhong_kuang));
                    chongjl = (LinearLayout) v;
                    //数据也相对应
                    zhongjia.setText(zhongjias[j]);
                }
            });
        }
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到结算界面
                Intent intent = new Intent(RechargeActivity.this, SettlementActivity.class);
                // The intent carries no extra, so SettlementActivity gets no amount from it.
                startActivity(intent);
            }
        });
    }

    private void initDatas() {


    }

}
