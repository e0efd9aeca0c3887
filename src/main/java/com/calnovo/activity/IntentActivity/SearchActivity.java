/*
 * Shows the user's saved search history and a server-provided list of hot keywords as two
 * four-column grids, and runs a search when a term is submitted from the keyboard or tapped in
 * either grid. History is kept in a HashMap keyed by term. onCreate loads it from the "lishi"
 * preference, and ini() writes it back each time it rebuilds the history grid. Submitting goes
 * through initDate(), which records the term, opens SouShou1 with it, then calls ini() again so
 * both grids refresh. Every click or keyboard entry point first checks the stored user id and only
 * shows a login toast when it is empty.
 */
package com.calnovo.activity.IntentActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calnovo.R;
import com.calnovo.ShiTi1.SearAdapter2;
import com.calnovo.ShiTi1.ShiT1;
import com.calnovo.activity.ReMenSouSuo;
import com.calnovo.adapter.DcDrtailAdapter1;
import com.calnovo.application.MyApplication;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：
 * 搜索
 */

public class SearchActivity extends Activity implements View.OnClickListener {

    private RecyclerView sear_adapter2,sear_adapter3,sear_adapter;
    private LinearLayout sou_t1,linear;
    private EditText sou_edtext1;
    /**
     * Set to true for two seconds after a keyboard search and cleared by a Timer task, so repeated
     * Enter or send actions in that window are consumed without searching again.
     */
    private boolean searchBlocked = false;
    private EditText searc_edt1,searc_edt2,searc_edt3,searc_edt4,searc_edt5,searc_edt6,searc_edt7,searc_edt8;


    //记录历史搜索的集合
    List<ShiT1> list1 =new ArrayList<>();
    List<ShiT1> list2 =new ArrayList<>();


    /**
     * History terms as keys with unused empty-string values, so entering a term already present
     * adds no second chip. Grid order follows HashMap iteration, not the order the terms were
     * entered.
     */
    private HashMap<String,String> hashMap=new HashMap<>();

    /**
     * Empty when no "id" preference is stored; the click and keyboard handlers treat empty as
     * logged out.
     */
    private String userid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        SharedPreferences uid = getSharedPreferences("uid", MODE_PRIVATE);
        userid=uid.getString("id","");
        sou_edtext1 = (EditText) findViewById(R.id.sou_edtext1);
        sou_t1=(LinearLayout)findViewById(R.id.sou_t1);
        linear=(LinearLayout)findViewById(R.id.linear123);
        sear_adapter2=(RecyclerView)findViewById(R.id.sear_adapter2);
        sear_adapter3=(RecyclerView)findViewById(R.id.sear_adapter3);

        initView();
        String s = uid.getString("lishi", "");
        // Each stored term is followed by "!/", so "java!/ui!/" splits into "java" and "ui". An
        // empty preference yields one empty string, which the check below skips.
        String[] split = s.split("!/");
        for(int i=0;i<split.length;i++){
            if(!"".equals(split[i])){
                hashMap.put(split[i],"");
            }

        }



        // Must run after the loop above so the history grid is drawn from the loaded map.
        ini();

        MyApplication.app.getMap().add(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }

    private void initView() {
        sou_t1.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sou_t1:
                finish();
                break;
        }
    }

    /**
     * Runs one search. Blank input is ignored. The term is added to history and passed on trimmed.
     */
    private void initDate(){
        if("".equals(sou_edtext1.getText().toString().trim())){
            return;
        }
        hashMap.put(sou_edtext1.getText().toString().trim(),"");

        Intent intent=new Intent(SearchActivity.this,SouShou1.class);
        intent.putExtra("jieguo",sou_edtext1.getText().toString().trim());
        startActivity(intent);

        // Rebuilds both grids so the new term shows in history and the preference is rewritten.
        ini();

    }

    private void ini() {

        // Posts one empty-named parameter with a 100-second connect timeout. onError does nothing,
        // so a failed request leaves the hot grid as it was.
        OkHttpUtils.post().url("https://server.example/v2/hotkeyword")
                .addParams("","")
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }
                    @Override
                    public void onResponse(String s) {


                        try {
                            // A fresh list each time, taken on only once the answer is read, so
                            // the click handler reads the same items the adapter is showing.
                            List<ShiT1> keywords=new ArrayList<>();
                            // A null data list or any parse failure falls into the empty catch
                            // below, leaving list2 and the grid untouched.
                            ReMenSouSuo reMenSouSuo = JSONObject.parseObject(s, ReMenSouSuo.class);
                            for(int i=0;i<reMenSouSuo.getData().size();i++){

                                String contentTitle = reMenSouSuo.getData().get(i).getName();
                                ShiT1 shiT1=new ShiT1(contentTitle);
                                keywords.add(shiT1);
                            }
                            list2=keywords;


                            //        适配器
                            SearAdapter2 searAdapter2=new SearAdapter2(list2,SearchActivity.this);
                            sear_adapter3.setLayoutManager(new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL));
                            sear_adapter3.setAdapter(searAdapter2);

                            searAdapter2.setOnItemClickLinstener(new DcDrtailAdapter1.OnItemClickLinstener() {
                                @Override
                                public void OnItemClick(int position) {
                                    // A tapped hot keyword is put in the search box and follows
                                    // the same path as a typed search, but only for a logged-in
                                    // user.
                                    if(userid.equals("")){
                                        Toast.makeText(SearchActivity.this, "请登录", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    String name = list2.get(position).getName();
                                    sou_edtext1.setText(name);
                                    initDate();
                                }
                            });
                        }catch (Exception e){
                        }

                    }
                });







        // Recreated on every call so repeated refreshes do not append the same terms again.
        list1 =new ArrayList<>();
        String salist = "";
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {

            ShiT1 shiT1=new ShiT1(entry.getKey());
            // salist grows by one "term!/" per entry and is committed on each pass, so after the
            // last pass the preference holds every key. With an empty map the loop never runs and
            // the stored value is left unchanged.
            salist+=entry.getKey()+"!/";
            SharedPreferences uid = getSharedPreferences("uid", MODE_PRIVATE);
            list1.add(shiT1);
            SharedPreferences.Editor edit = uid.edit();
            edit.putString("lishi",salist);
            edit.commit();

        }



        //        适配器
        SearAdapter2 searAdapter2=new SearAdapter2(list1,SearchActivity.this);
        sear_adapter2.setLayoutManager(new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL));
        sear_adapter2.setAdapter(searAdapter2);

        searAdapter2.setOnItemClickLinstener(new DcDrtailAdapter1.OnItemClickLinstener() {
            @Override
            public void OnItemClick(int position) {
                if(userid.equals("")){
                    Toast.makeText(SearchActivity.this, "请登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                String name = list1.get(position).getName();
                sou_edtext1.setText(name);
                initDate();
            }
        });



        sou_edtext1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                // Fires on the IME send action or on any Enter key event. The event can be null
                // for IME actions, hence the null check. Returning true consumes the action even
                // when the search is refused or blocked.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event!=null&&event.getKeyCode()== KeyEvent.KEYCODE_ENTER)) {

                    if(userid.equals("")){
                        Toast.makeText(SearchActivity.this, "请登录", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    if (searchBlocked == false) {
                        initDate();
                        searchBlocked = true;
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            public void run() {
                                searchBlocked = false;
                            }
                        }, 2000); // 2秒内忽略重复的搜索操作
                    }

                    return true;
                }
                return false;
            }
        });
    }
}
