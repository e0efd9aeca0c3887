/*
 * Shows one content screen whose title, header and fragment depend on the "yuan" and "yuanname"
 * intent extras, with a history shortcut that first checks for a saved login name. onCreate sets
 * the layout and calls laView, which reads the name from the "uid" preferences, fills the title,
 * wires the back button and adds the fragment. The activity adds itself to MyApplication's map
 * when created and removes itself when destroyed.
 */
package com.calnovo.activity.fragmentLayout;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.activity.IntentActivity.HistoryActivity;
import com.calnovo.activity.LoginActivity;
import com.calnovo.activity.tabLayout.DanFragment;
import com.calnovo.activity.tabLayout.TaoFragment2;
import com.calnovo.application.MyApplication;

public class Curriculum_yuan extends AppCompatActivity {

    private FragmentManager fragmentManager;
    private View view;
    private LinearLayout backButton;
    private String name;
    private TextView ay_yuan;
    private String yuan;
    private String yuanname;
    private RelativeLayout rela;
    int p=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved fragments are not restored: laView() adds this screen's one fragment from the
        // intent on every onCreate, recreation after rotation included.
        super.onCreate(null);
        setContentView(R.layout.activity_yuan);
        laView();
        // Paired with the removal in onDestroy; dropping either side leaves the shared map out of
        // step with the live activities.
        MyApplication.app.getMap().add(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }
    public void laView(){

        SharedPreferences prefs= getSharedPreferences("uid", MODE_PRIVATE);
        // An empty string, the default when nothing is saved under "name", is what click later
        // treats as not logged in.
        name = prefs.getString("name","");

        ay_yuan = (TextView)findViewById(R.id.ay_yuan);
        backButton = (LinearLayout) findViewById(R.id.sou_img1);
        rela = (RelativeLayout)findViewById(R.id.rela);

        Intent intent = getIntent();
        yuan = intent.getStringExtra("yuan");
        yuanname = intent.getStringExtra("yuanname");
        // Calling equals on the literal keeps a missing "yuan" extra, which arrives as null, from
        // throwing; null simply takes the non-class branch.
        if("班级".equals(yuan)){

            // Only the class mode hides rela; every other value of yuan leaves it as the layout
            // declares it.
            rela.setVisibility(View.GONE);
        }

        if("班级".equals(yuan)){
            ay_yuan.setText("班级");
        }else {
            ay_yuan.setText(yuanname);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A new fragment is added on every onCreate; onCreate restores no earlier one.
        fragmentManager = getSupportFragmentManager();
        if("班级".equals(yuan)){

            fragmentManager.beginTransaction().add(R.id.main_fragment,new TaoFragment2()).commit();
        }else {
            // DanFragment receives both extras through its constructor, so yuanname is null here
            // when the intent carried only "yuan".
            fragmentManager.beginTransaction().add(R.id.main_fragment,new DanFragment(yuan,yuanname)).commit();
        }
        MyApplication.getApp().setCurriculum_load_view(view);

    }
    /**
     * Acts only on the imageView2 id; any other view falls through the switch and nothing happens.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.imageView2:

                if (name.equals("")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("您还未登录");
                    //设置一个肯定按钮
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The login screen opens on top of this one, which is not finished and
                            // stays underneath.
                            Intent intent = new Intent(Curriculum_yuan.this, LoginActivity.class);
                            Curriculum_yuan.this.startActivity(intent);

                        }
                    });
                    // Cancel has an empty handler, so it only closes the dialog.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }else {
                    startActivity(new Intent(Curriculum_yuan.this, HistoryActivity.class));
                }
                break;
        }

    }
    }
