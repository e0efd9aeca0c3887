/*
 * Settings screen. onCreate reads the user id, the name, and the "btn_wifi" and "pf_tstz" flags
 * from the "uid" preferences, where "0" means enabled. It shows the push toggle state and the
 * cache size, and hides the logout row when no name is stored. The onClick switch handles back,
 * logout, cache clearing after a confirmation, password change or a login prompt, and the about
 * page. The push icon has its own listener that stops or resumes JPush and saves the new flag.
 */
package com.calnovo.activity.twoActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.calnovo.R;
import com.calnovo.activity.GuanYuWoMen;
import com.calnovo.activity.IntentActivity.ModifyLogPassActivity;
import com.calnovo.activity.LoginActivity;
import com.calnovo.activity.MenegerEvent;
import com.calnovo.application.MyApplication;
import com.calnovo.gongju.Cache;
import com.calnovo.huancun.AppConfig;
import com.calnovo.huancun.DataCleanManager;
import com.calnovo.huancun.FileUtil;
import com.calnovo.huancun.MethodsCompat;

import java.io.File;
import java.util.Properties;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

//设置界面
public class SheZhiLei1 extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout shezhi_fanhui;
    RelativeLayout recycler2;
    RelativeLayout recycler5;
    RelativeLayout recycler7;
    TextView shezhi_button;
    TextView shezhi_phone;
    ImageView shezhi_img1;
    ImageView shezhi_img2;
    TextView tvCache;
    private final int CLEAN_SUC = 1001;
    private final int CLEAN_FAIL = 1002;
    private String userid;
    private RelativeLayout shezhi_tuichu;
    /**
     * True only when the stored "btn_wifi" value is exactly "0".
     */
    boolean wifiEnabled=false;
    /**
     * True only when the stored "pf_tstz" value is exactly "0".
     */
    boolean pushEnabled=false;
    private ImageView wifi,tstz;
    // 消息处理器，目前只读取消息类型，不做任何处理
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_she_zhi_lei1);
        shezhi_tuichu= (RelativeLayout) findViewById(R.id.shezhi_tuichu);
        shezhi_fanhui = (LinearLayout) findViewById(R.id.shezhi_fanhui);
        tvCache= (TextView) findViewById(R.id.shezhi_text1);
        SharedPreferences spf=getSharedPreferences("uid", MODE_PRIVATE);
        userid=spf.getString("id","");
        String name=spf.getString("name","");
        String wifi_enabled=spf.getString("btn_wifi","");
        String pf_pushTongzhi=spf.getString("pf_tstz","");
        // The else branch covers every value other than "0", including the "" default for a
        // missing key. A fresh install therefore starts with both flags false and the push icon
        // off.
        if ("0".equals(wifi_enabled)){
            wifiEnabled=true;
        }else if(!"0".equals(wifi_enabled)){
            wifiEnabled=false;
        }


        if ("0".equals(pf_pushTongzhi)){
            pushEnabled=true;
        }else if(!"0".equals(pf_pushTongzhi)){
            pushEnabled=false;
        }

        tstz= (ImageView) findViewById(R.id.pf_tstz);

        if (pushEnabled){
            tstz.setImageDrawable(getResources().getDrawable(R.drawable.on));
        }else {
            tstz.setImageDrawable(getResources().getDrawable(R.drawable.off));
        }

        shezhi_button= (TextView) findViewById(R.id.shezhi_button);
        // An empty stored name is treated as not logged in, so the logout row is hidden.
        if ("".equals(name)){
            shezhi_tuichu.setVisibility(View.GONE);
        }
        recycler2 = (RelativeLayout) findViewById(R.id.recycler2);

        recycler5 = (RelativeLayout) findViewById(R.id.recycler5);
        recycler7 = (RelativeLayout) findViewById(R.id.recycler7);
        shezhi_button = (TextView) findViewById(R.id.shezhi_button);
        // Any failure while measuring the cache is swallowed, and the label keeps its layout text.
        try {
            tvCache.setText(Cache.getTotalCacheSize(this));
        }catch (Exception e){

        }
        initView();
        MyApplication.app.getMap().add(SheZhiLei1.this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }
    private void initView() {
        shezhi_fanhui.setOnClickListener(SheZhiLei1.this);
        shezhi_button.setOnClickListener(SheZhiLei1.this);
        recycler2.setOnClickListener(SheZhiLei1.this);
        recycler5.setOnClickListener(SheZhiLei1.this);
        recycler7.setOnClickListener(SheZhiLei1.this);
        shezhi_button.setOnClickListener(SheZhiLei1.this);
        // Writes btn_wifi back each time the screen opens: a stored "0" stays "0", and any other
        // value, including a missing one, becomes "1".
        SharedPreferences.Editor editor=getSharedPreferences("uid",MODE_PRIVATE).edit();
        editor.putString("btn_wifi",wifiEnabled?"0":"1");
        editor.commit();
        tstz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns push on when it was off and off when it was on, then flips and saves the flag.
                if(!pushEnabled){
                    tstz.setImageDrawable(getResources().getDrawable(R.drawable.on));
                    JPushInterface.resumePush(SheZhiLei1.this);
                }else{
                    JPushInterface.stopPush(SheZhiLei1.this);
                    tstz.setImageDrawable(getResources().getDrawable(R.drawable.off));
                }

                // The flag is flipped after the JPush call and saved in the same "0"-means-on
                // form, so off, then a tap, gives pushEnabled true and stores "0".
                pushEnabled=!pushEnabled;
                SharedPreferences.Editor editor=getSharedPreferences("uid",MODE_PRIVATE).edit();
                editor.putString("pf_tstz",pushEnabled?"0":"1");
                editor.commit();

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.shezhi_fanhui://返回

                finish();

                break;
            case R.id.shezhi_button:

                SharedPreferences prefs = getSharedPreferences("uid",MODE_PRIVATE);
                if (prefs != null) {
                    // 得到编辑器并清空
                    final SharedPreferences.Editor edit = prefs.edit();
                    // clear() empties the whole "uid" file: user id, name, and the btn_wifi and
                    // pf_tstz flags. Those flags then read as disabled on the next visit.
                    edit.clear().commit();

                }
                EventBus.getDefault().post(new MenegerEvent("", "点击登录"));
                // createInstance is called before CookieManager is used, then removeAllCookie
                // drops every stored WebView cookie.
                CookieSyncManager.createInstance(getApplicationContext());
                CookieManager.getInstance().removeAllCookie();
                // The registered activities are handled through removeAllAct before LoginActivity
                // is started from this context.
                MyApplication.app.removeAllAct();
                Intent intent=new Intent(SheZhiLei1.this, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.recycler2://清除缓存
                onClickCleanCache();
                break;
            case R.id.recycler5://修改密码
                // userid was read once in onCreate, so this check reflects the login state when
                // the screen opened.
                if ("".equals(userid)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("您还未登录");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(SheZhiLei1.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                } else {
                    // This reuses the intent variable declared in the logout case. A switch body
                    // is one scope, so the name is visible here, and it is assigned before use.
                    intent = new Intent(SheZhiLei1.this, ModifyLogPassActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.recycler7://关于我们
                Intent intent2 = new Intent(SheZhiLei1.this, GuanYuWoMen.class);
                startActivity(intent2);
                break;
        }
    }

    //清理缓存操作
    private void onClickCleanCache() {
        // Only the positive button clears the cache. The label is set to "0KB" right away, while
        // the deletion itself still runs on a background thread.
        getConfirmDialog(SheZhiLei1.this, "是否清空缓存?", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                clearAppCache();

                tvCache.setText("0KB");
            }
        }).show();
    }

    /**
     * The message is parsed with Html.fromHtml, so markup in msg is rendered. The negative button
     * has a null listener, so it only closes the dialog.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String msg, DialogInterface.OnClickListener l) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(Html.fromHtml(msg));
        builder.setPositiveButton("确定", l);
        builder.setNegativeButton("取消", null);
        return builder;
    }

    public static AlertDialog.Builder getDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        return builder;
    }

    private void caculateCacheSize() {
        // Sums the sizes of the internal files and cache directories, plus the external cache on
        // API 8 (FROYO) and above.
        long fileSize = 0;
        File filesDir = this.getFilesDir();
        File cacheDir = this.getCacheDir();

        fileSize += FileUtil.getDirSize(filesDir);
        fileSize += FileUtil.getDirSize(cacheDir);
        // 2.2版本才有将应用缓存转移到sd卡的功能
        if (isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
            File externalCacheDir = MethodsCompat
                    .getExternalCacheDir(this);
            fileSize += FileUtil.getDirSize(externalCacheDir);
        }
        if (fileSize > 0)
            FileUtil.formatFileSize(fileSize);
    }

    /**
     * Returns true when the device API level is at least VersionCode.
     */
    public static boolean isMethodsCompat(int VersionCode) {
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        return currentVersion >= VersionCode;
    }

    /**
     * 清除app缓存
     */
    public void myclearaAppCache() {
        // Deletes the databases and the internal cache, the external cache directory on API 8 and
        // above, and every configuration key that starts with "temp".
        DataCleanManager.cleanDatabases(this);
        DataCleanManager.cleanInternalCache(this);
        // 2.2版本才有将应用缓存转移到sd卡的功能
        if (isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
            DataCleanManager.cleanCustomCache(String.valueOf(MethodsCompat.getExternalCacheDir(this)));

        }
        Set<Object> set = this.getProperties().keySet();
        for (Object string : set) {
            if (string.toString().startsWith("temp"))
                removeProperty(string.toString());
        }

    }

    /**
     * 获取App配置信息
     */
    public Properties getProperties() {
        // Loads the configuration through AppConfig for this context; removeProperty goes through
        // the same AppConfig.
        return AppConfig.getAppConfig(this).get();
    }

    /**
     * 删除配置项
     */
    public void removeProperty(String... key) {
        AppConfig.getAppConfig(this).remove(key);
    }

    /**
     * The deletion runs on a new thread that is not joined, so the method returns at once and the
     * caller cannot tell when clearing has finished.
     */
    public void clearAppCache() {
        new Thread() {
            public void run() {
                new Cache();
                Cache.clearAllCache(SheZhiLei1.this);
            }
        }.start();
    }
}
