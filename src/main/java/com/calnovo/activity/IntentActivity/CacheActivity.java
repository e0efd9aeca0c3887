/*
 * Lists the files cached in the signed-in user's folder under the app's external storage
 * directory. A file can be deleted straight through the adapter's item callback, or several can be
 * picked in an edit mode and deleted together; after edit mode is left, tapping a row opens its
 * video. onCreate binds the views and wires them in initView. When a login id is stored, it then
 * calls loadCachedFiles, which fills items through getFileDir and builds a new LiXianAdapter. Edit
 * mode rebinds click listeners on the view holders that LiXianAdapter keeps in a static list, and
 * the chosen names go into selectedNames for deleteSelectedFiles.
 */
package com.calnovo.activity.IntentActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovo.R;
import com.calnovo.ShiTi1.ShiTiL1;
import com.calnovo.adapter.LiXianAdapter;
import com.calnovo.application.MyApplication;
import com.calnovo.utils.BaseActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView lishi_recycler;
    private TextView ac_bianji;
    private RelativeLayout ah_bianji;
    private RelativeLayout ah_adtuichu;
    private ImageView lxian_moren;
    private String nameid;
    List<ShiTiL1> list = new ArrayList<>();
    private LiXianAdapter liXianAdapter;
    private LinearLayout deleteButton;
    private int mEditMode = MYLIVE_MODE_CHECK;
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1; // 编辑模式
    private boolean isSelectAll = false;
    private boolean editorStatus = false;
    private int index = 0;
    /**
     * Number of entries found by the last load; zero makes the edit toggle do nothing.
     */
    private int itemCount = 0;
    /**
     * Names chosen in edit mode, each already carrying the .mp4 suffix so they compare directly
     * with File.getName() during deletion.
     */
    ArrayList<String> selectedNames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache);
        SharedPreferences shname = getSharedPreferences("uid", MODE_PRIVATE);
        nameid = shname.getString("id", "");
        deleteButton = (LinearLayout) findViewById(R.id.txt_sc);
        ac_bianji = (TextView) findViewById(R.id.ac_bianji);
        ah_bianji = (RelativeLayout) findViewById(R.id.ah_bianji);
        ah_adtuichu = (RelativeLayout) findViewById(R.id.ah_adtuichu);
        lxian_moren = (ImageView) findViewById(R.id.lxian_moren);
        lishi_recycler = (RecyclerView) findViewById(R.id.lishi_recycler);
        // initView must run after the views above are bound, because it attaches listeners to
        // them.
        initView();
        deleteButton.setVisibility(View.GONE);
        // An empty stored id counts as not logged in, and the cached list is then never loaded.
        if (nameid.equals("")) {
            Toast.makeText(CacheActivity.this, "请登录", Toast.LENGTH_SHORT).show();
        } else {
            try {
                loadCachedFiles();
            } catch (Exception e) {

            }
        }
        // Registers this activity in the application-wide collection; onDestroy removes it again.
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
        // LiXianAdapter.myViewHodlers is static and outlives this activity, so holders created for
        // this context are dropped here; walking from the end keeps the indices of entries not yet
        // visited stable while removing.
        for (int i = LiXianAdapter.myViewHodlers.size() - 1; i >= 0; i--) {
            if (LiXianAdapter.myViewHodlers.get(i).itemView.getContext() == this) {
                LiXianAdapter.myViewHodlers.remove(i);
            }
        }
    }

    private void initView() {
        ah_adtuichu.setOnClickListener(this);
        ah_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no cached entries there is nothing to edit, so the toggle is ignored.
                if(itemCount==0){
                    return;
                }
                ArrayList<LiXianAdapter.MyViewHolder> myViewHodlers = LiXianAdapter.myViewHodlers;
                // The label doubles as the mode flag: 取消 means edit mode is on, so this branch
                // switches back to browsing.
                if ("取消".equals(ac_bianji.getText())) {
                    ac_bianji.setText("编辑");
                    deleteButton.setVisibility(View.GONE);
                    // Leaving edit mode discards the selection and resets every row's marker to
                    // the unselected image.
                    selectedNames.clear();
                    for(int i=0;i<myViewHodlers.size();i++){
                        final LinearLayout lixian_img1 = myViewHodlers.get(i).id_xuanzheanniong;
                        final String fileName = myViewHodlers.get(i).lixian_text1.getText().toString();
                        lixian_img1.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ke_cheng_wei_xuan_zhong));
                         // Rebinding the row click to play the video replaces the selection toggle
                         // set when edit mode was entered.
                         myViewHodlers.get(i).dianji1.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {
                               Intent intent = new Intent(Intent.ACTION_VIEW);
                               // The file is found from the row's text plus .mp4; for example, a
                               // row showing lesson1 opens files/userid/lesson1.mp4 inside the
                               // app's folder under external storage, the same folder getFileDir
                               // reads.
                               String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName() + "/files/" + MyApplication.app.userid + "/" + fileName + ".mp4";
                               intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
                               startActivity(intent);
                         }
                    });
            }
                }else{
                    ac_bianji.setText("取消");
                    deleteButton.setVisibility(View.VISIBLE);
                    for(int i=0;i<myViewHodlers.size();i++){
                        final LinearLayout lixian_img1 = myViewHodlers.get(i).id_xuanzheanniong;
                        // The suffix is added here so the stored name equals the on-disk file
                        // name.
                        final String fileName = myViewHodlers.get(i).lixian_text1.getText().toString()+".mp4";
                        myViewHodlers.get(i).dianji1.setOnClickListener(new View.OnClickListener() {
                             @Override
                              public void onClick(View view) {
                                 // Clicking toggles membership: a name already present is removed,
                                 // its marker is cleared and the return skips the add below;
                                 // otherwise the name is added and marked.
                                 for(int i=0;i<selectedNames.size();i++){
                                  boolean isThereIs = selectedNames.get(i).equals(fileName);
                                if(isThereIs){
                                    selectedNames.remove(fileName);
                                    lixian_img1.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ke_cheng_wei_xuan_zhong));
                                    return;
                                }
                            }
                          selectedNames.add(fileName);
                          lixian_img1.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ke_cheng_xuan_zhong));
                           }
                   });
            }
                }
        }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting also ends edit mode and resets the label, so the next tap on ah_bianji
                // enters edit mode again.
                ac_bianji.setText("编辑");
                deleteButton.setVisibility(View.GONE);
                // Deletes each file in the user's folder whose name equals a selected name; for
                // example, selecting rows lesson1 and lesson2 removes lesson1.mp4 and lesson2.mp4.
                deleteSelectedFiles("/Android/data/" + CacheActivity.this.getPackageName() + "/files/" + MyApplication.app.userid);
                // The selection is cleared only after deletion, because deleteSelectedFiles reads
                // it.
                selectedNames.clear();
                Toast.makeText(CacheActivity.this.getBaseContext(), "删除成功", Toast.LENGTH_SHORT).show();
                // The old adapter is detached and the list is rebuilt from a fresh directory
                // listing, so deleted files disappear and itemCount is updated.
                lishi_recycler.setAdapter(null);
                loadCachedFiles();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ah_adtuichu:
                CacheActivity.this.finish();
                break;
        }
    }

    private void loadCachedFiles() {
        // Reads the same per-user folder that playback and deletion use; getFileDir replaces items
        // with a new list on each call.
        getFileDir("/Android/data/" + CacheActivity.this.getPackageName() + "/files/" + MyApplication.app.userid);
        // An empty folder loads the placeholder image into lxian_moren.
        if (items.size() == 0) {
            Picasso.with(CacheActivity.this).load(R.mipmap.huancunmoren).into(lxian_moren);
        }
        ShiTiL1 shiTiL1 = new ShiTiL1();
        list.add(shiTiL1);
        itemCount = items.size();
        // A single-column vertical staggered grid, which lays the rows out as a plain list.
        lishi_recycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        liXianAdapter = new LiXianAdapter(items, CacheActivity.this);
        lishi_recycler.setAdapter(liXianAdapter);
        // The item callback deletes the file at that position and then reloads; the reload
        // registers this same callback on the new adapter, so it keeps working after each
        // deletion.
        liXianAdapter.setOnItemClickLinstener(new LiXianAdapter.OnItemClickLinstener() {
            @Override
            public void OnItemClick(int position) {
                items.get(position).delete();
                Toast.makeText(CacheActivity.this.getBaseContext(), "删除成功", Toast.LENGTH_SHORT).show();
                lishi_recycler.setAdapter(null);
                loadCachedFiles();
            }
        });
    }

    private ArrayList<File> items = new ArrayList<>();

    /**
     * Builds items from the direct children of the folder at the external storage root plus
     * filePath, taking files and subfolders alike in the order listFiles returns them, which is
     * not guaranteed to be sorted.
     */
    public void getFileDir(String filePath) {
        try {
            String path = Environment.getExternalStorageDirectory().toString() + filePath;
            items = new ArrayList<>();
            File f = new File(path);
            File[] files = f.listFiles();// 列出所有文件
            // listFiles returns null when the path is not a readable directory, which leaves items
            // empty.
            if (files != null) {
                for (File file : files) {
                    items.add(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares each folder entry with every selected name and deletes exact matches; selected
     * names that have no matching file are passed over.
     */
    private void deleteSelectedFiles(String filePath) {
        try {
            String path = Environment.getExternalStorageDirectory().toString() + filePath;
            File f = new File(path);
            File[] files = f.listFiles();// 列出所有文件
            if (files != null) {
                for (File file : files) {
                    for (int i = 0; i < selectedNames.size(); i++) {
                        boolean isThereIs = selectedNames.get(i).equals(file.getName());
                        if (isThereIs) {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
