package com.calnovo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.calnovo.R;
import com.calnovo.activity.fragmentLayout.Call_fragment2;
import com.calnovo.activity.fragmentLayout.Curriculum_load;
import com.calnovo.activity.fragmentLayout.Homepage;
import com.calnovo.activity.fragmentLayout.Personal_fragment;
import com.calnovo.application.MyApplication;
import com.calnovo.utils.BaseActivity;

/**
 * The main screen: a bottom bar of four tabs (首页 / 课程 / 班级 / 我的) that switches the tab
 * fragments in one container.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
        // The listener is set first so this check fires onCheckedChanged and the home tab's
        // fragment is shown at start.
        tabs.check(R.id.main_tab_home);
        // Registers the activity in the app's list so removeAllAct can finish it; onDestroy takes
        // it out again.
        MyApplication.app.getMap().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.map.remove(this);
    }

    /** The tab shown now (RadioGroup.check reports one change twice; a tab is made once). */
    private int shownTab;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A repeated report of the tab already shown returns here, so that tab's fragment is not
        // built a second time.
        if (checkedId == shownTab) {
            return;
        }
        shownTab = checkedId;
        Fragment fragment = tabFragment(checkedId);
        // An id that is no tab still becomes shownTab but leaves the current fragment in place.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
        }
    }

    /** The fragment of a tab. */
    private Fragment tabFragment(int checkedId) {
        if (checkedId == R.id.main_tab_home) {
            return new Homepage();
        }
        if (checkedId == R.id.main_tab_course) {
            return new Curriculum_load();
        }
        if (checkedId == R.id.main_tab_class) {
            return new Call_fragment2();
        }
        if (checkedId == R.id.main_tab_mine) {
            return new Personal_fragment(this);
        }
        return null;
    }
}
