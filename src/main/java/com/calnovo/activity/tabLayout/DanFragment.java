/*
 * Course-list tab. When its view is created, it requests the first page of courses filtered by
 * yuan_name and a list of sub-categories keyed by yuan_name. Sub-categories appear in a horizontal
 * strip above the course list, and courses appear in a one-column grid. Fetched courses build up
 * in lists, and the DKAdapter is fed slices of at most PAGE_COUNT items through getDatas and
 * updateRecyclerView. Scrolling to the end either fetches the next server page or shows the next
 * local slice. Tapping a sub-category replaces the filter and reloads page 1. fc_jiazai is a
 * loading overlay, and lxian_moren appears on errors or empty results.
 */
package com.calnovo.activity.tabLayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovo.R;
import com.calnovo.ShiTi1.SHTL2;
import com.calnovo.ShiTi1.ShiTiLei1;
import com.calnovo.adapter.DKAdapter;
import com.calnovo.adapter.DanAdapter1;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class DanFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	private RecyclerView recycler_dan;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * All courses fetched so far for the current filter; each page response appends here, and the
	 * adapter only ever receives new lists holding slices of it.
	 */
	private List<ShiTiLei1> lists = new ArrayList<>();
	DKAdapter liveAdapters;
	private GridLayoutManager mLayoutManager;
	/**
	 * Adapter position of the last visible row, refreshed on every scroll callback and compared
	 * with getItemCount() to detect the end of the list.
	 */
	private int lastVisibleItem = 0;
	/**
	 * Slice size: each updateRecyclerView call reveals up to eight more courses.
	 */
	private final int PAGE_COUNT = 8;
	/**
	 * Bound to the main looper, so delayed runnables posted here touch views on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	RecyclerView fenleiadapter1;
	private FragmentManager fragmentManager;
	private String nameid;
	private TextView biaoqian, leibie;
	private LinearLayout butto1;
	private RecyclerView recycler_daoqian;
	private RelativeLayout lxian_moren, fc_jiazai;
	/**
	 * Category key passed to the constructor. An empty value or "全部" hides the sub-category strip,
	 * and a sub-category tap overwrites it with that sub-category's name.
	 */
	private String yuan = "";
	/**
	 * Last server page requested. It is incremented before each load-more request and rolled back
	 * if that request fails.
	 */
	private int pageIndex = 1;
	/**
	 * When true, reaching the end of the list triggers a server request; when false, only the next
	 * local slice is shown. The shown code never sets it to false.
	 */
	private boolean jl = true;
	private String url = "";
	private String categoryid;
	private String tagid;
	private String categoryid1 = "";
	private String tagid1 = "";
	/**
	 * Sent as "name" in course-list requests and as "parentId" in the sub-category request; "全部课程"
	 * is turned into an empty string before the first request.
	 */
	private String yuan_name;

	@SuppressLint("ValidFragment")
	public DanFragment(String yuan, String yuan_name) {
		this.yuan = yuan;
		this.yuan_name = yuan_name;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_course, container, false);
		nameid = getActivity().getSharedPreferences("uid", Activity.MODE_PRIVATE).getString("id", "");
		recycler_daoqian = (RecyclerView) view.findViewById(R.id.recycler_daoqian);
		lxian_moren = (RelativeLayout) view.findViewById(R.id.lxian_moren);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.course_refreshLayout);
		recycler_dan = (RecyclerView) view.findViewById(R.id.recycler_dan);
		fragmentManager = getFragmentManager();
		fc_jiazai = (RelativeLayout) view.findViewById(R.id.fc_jiazai);
		// The overlay is shown before initView starts its requests, and the first-page callbacks
		// hide it whether they succeed or fail.
		fc_jiazai.setVisibility(View.VISIBLE);
		initView(view);
		initRefreshLayout();
		return view;
	}


	private void initView(View view) {
		// The strip starts with an adapter over datas, which is still empty here; it is replaced
		// once the sub-category response arrives.
		recycler_daoqian.setAdapter(null);
		recycler_daoqian.setVisibility(view.VISIBLE);
		recycler_daoqian.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
		DanAdapter1 adapter = new DanAdapter1(datas, getActivity());
		recycler_daoqian.setAdapter(adapter);

		//加载课程列表第一页
		lists.clear();
		// Resetting lists and pageIndex makes the first load start again from page 1 and drop
		// earlier results.
		pageIndex = 1;
		// "全部课程" means no filter, so an empty name is sent and the server is asked for all
		// courses.
		if ("全部课程".equals(yuan_name)) {
			yuan_name = "";
		}
		// Asynchronous: initRecyclerView runs before this response arrives and builds its adapter
		// over an empty list, and the callback below replaces that adapter.
		OkHttpUtils.post().url("https://api.example/v2/course/list").addParams("uid", nameid).addParams("page", "1").addParams("name", yuan_name)
				.build().execute(new StringCallback() {
			@Override
			public void onError(com.squareup.okhttp.Request request, Exception e) {

				lxian_moren.setVisibility(View.VISIBLE);
				fc_jiazai.setVisibility(View.GONE);
			}

			@Override
			public void onResponse(String response) {
				// The response can arrive after the fragment is detached; getActivity() is then
				// null and the views are left untouched.
				if (getActivity() == null) {
					return;
				}
				try {
					JSONObject object = new JSONObject(response);
					JSONArray jsonArray = object.getJSONArray("data");
					Log.v("sss", nameid + "\t" + yuan_name + " | " + yuan + " | " + lists.size() + " | " + jsonArray.length() + "   下拉");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject teacherList = jsonArray.getJSONObject(i);
						String image = teacherList.getString("img");
						String courseid = teacherList.getString("courseid");
						String title = teacherList.getString("title");
						String subtitle = teacherList.getString("subtitle");
						String price = teacherList.getString("price");
						String favorite = teacherList.getString("favorite");
						ShiTiLei1 shiTiLei1 = new ShiTiLei1(image, courseid, title, favorite, 0, subtitle, price);
						lists.add(shiTiLei1);
					}
					// The empty placeholder is shown only when nothing has been collected and this
					// response has no items.
					if (lists.size() == 0 && jsonArray.length() == 0) { //加载完成但数据为空
						lxian_moren.setVisibility(View.VISIBLE);
						fc_jiazai.setVisibility(View.GONE);
					}
					mLayoutManager = new GridLayoutManager(getActivity(), 1);
					recycler_dan.setLayoutManager(mLayoutManager);
					// With fewer than 6 courses, the adapter's boolean argument is false.
					// Otherwise it is true because the first slice is non-empty. For example, 3
					// courses give a 3-item slice with false, and 10 courses give an 8-item slice
					// with true.
					if (lists.size() < 6) {
						liveAdapters = new DKAdapter(getActivity(), getDatas(0, PAGE_COUNT), false, DanFragment.this);
					} else {
						liveAdapters = new DKAdapter(getActivity(), getDatas(0, PAGE_COUNT), getDatas(0, PAGE_COUNT).size() > 0 ? true : false, DanFragment.this);
					}
					recycler_dan.setAdapter(liveAdapters);

				} catch (JSONException e) {
					e.printStackTrace();
					lxian_moren.setVisibility(View.VISIBLE);
				}
				// Runs after both success and parse failure, so the overlay never stays up once a
				// response arrives.
				fc_jiazai.setVisibility(View.GONE);
			}
		});

		//上方的子分类列表
		if ("".equals(yuan)) {
			// An empty or "全部" key hides the strip early; the sub-category response below shows it
			// again if it returns any items.
			recycler_daoqian.setVisibility(View.GONE);
		}
		if ("全部".equals(yuan)) {
			recycler_daoqian.setVisibility(View.GONE);
		}
		Log.v("sss", yuan + " | " + yuan_name);
		// Uses yuan_name as parentId, which is empty after the "全部课程" rewrite. Errors and parse
		// failures (any Exception) leave the strip as it is.
		OkHttpUtils.post().url("https://api.example/v2/first").addParams("parentId", yuan_name).build().execute(new StringCallback() {
			@Override
			public void onError(com.squareup.okhttp.Request request, Exception e) {

			}

			@Override
			public void onResponse(String response) {
				try {
					JSONObject object = new JSONObject(response);
					JSONArray array = object.getJSONArray("data");
					if (array.length() == 0) {
						recycler_daoqian.setVisibility(View.GONE);
					} else {
						recycler_daoqian.setVisibility(View.VISIBLE);
					}
					// Clearing before refilling keeps a repeated response from duplicating
					// entries.
					datas.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						String name = json.getString("name");
						String cid = json.getString("cid");
						SHTL2 shtl2 = new SHTL2(name, cid);
						datas.add(shtl2);
					}
					recycler_daoqian.setAdapter(null);
					recycler_daoqian.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
					DanAdapter1 adapter1 = new DanAdapter1(datas, getActivity());
					recycler_daoqian.setAdapter(adapter1);
					adapter1.setOnItemClickLinstener(new DanAdapter1.OnItemClickLinstener() {

						@Override
						public void OnItemClick(int i) {
							// Both yuan and yuan_name take the tapped name, so later load-more
							// requests, which send yuan_name, stay on the chosen sub-category.
							yuan_name = yuan = datas.get(i).getName();
							Log.v("sss", nameid + "\t" + yuan + "   点击");
							DanFragment.this.pageIndex = 1;
							fc_jiazai.setVisibility(View.GONE);
							// Detaching the adapter and starting a fresh list removes the old
							// category's rows while the new page loads.
							recycler_dan.setAdapter(null);
							lists = new ArrayList<ShiTiLei1>();
							OkHttpUtils.post().url("https://api.example/v2/course/list").addParams("uid", nameid).addParams("page", "1").addParams("name", yuan)
									.build().execute(new StringCallback() {
								@Override
								public void onError(com.squareup.okhttp.Request request, Exception e) {
									lxian_moren.setVisibility(View.VISIBLE);
									fc_jiazai.setVisibility(View.GONE);
								}

								@Override
								public void onResponse(String response) {
									if (getActivity() == null) {
										return;
									}
									try {
										JSONObject object = new JSONObject(response);
										JSONArray jsonArray = object.getJSONArray("data");
										// Here the placeholder follows only whether this response
										// is empty, and it is hidden again when items arrive.
										if (jsonArray.length() == 0) {
											lxian_moren.setVisibility(View.VISIBLE); //数据为空
										} else {
											lxian_moren.setVisibility(View.GONE);
										}
										// Cleared again so that only this response's courses
										// remain, even if other results were added meanwhile.
										lists.clear();
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject teacherList = jsonArray.getJSONObject(i);
											String image = teacherList.getString("img");
											String courseid = teacherList.getString("courseid");
											String title = teacherList.getString("title");
											String subtitle = teacherList.getString("subtitle");
											String price = teacherList.getString("price");
											String favorite = teacherList.getString("favorite");
											ShiTiLei1 shiTiLei1 = new ShiTiLei1(image, courseid, title, favorite, 0, subtitle, price);
											lists.add(shiTiLei1);
										}
										mLayoutManager = new GridLayoutManager(getActivity(), 1);
										recycler_dan.setLayoutManager(mLayoutManager);
										// Unlike the first load, there is no under-6 check: any
										// non-empty result passes true.
										liveAdapters = new DKAdapter(getActivity(), getDatas(0, PAGE_COUNT), getDatas(0, PAGE_COUNT).size() > 0 ? true : false, DanFragment.this);
										recycler_dan.setAdapter(liveAdapters);
									} catch (JSONException e) {
										e.printStackTrace();
										lxian_moren.setVisibility(View.VISIBLE);
									}
									fc_jiazai.setVisibility(View.GONE);
								}
							});
						}
					});
				} catch (Exception e) {
				}
			}
		});
		initRecyclerView();
	}

	private void initRefreshLayout() {
		refreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		refreshLayout.setOnRefreshListener(this);
	}

	/**
	 * Builds the list's adapter and layout manager from the current contents of lists, attaches
	 * the item-tap handler, and installs the scroll listener that drives paging.
	 */
	private void initRecyclerView() {
		//设置adapter
		liveAdapters = new DKAdapter(getActivity(), getDatas(0, PAGE_COUNT), getDatas(0, PAGE_COUNT).size() > 0 ? true : false, DanFragment.this);
		//设置recycler_dan的layoutManager
		mLayoutManager = new GridLayoutManager(getActivity(), 1);
		recycler_dan.setLayoutManager(mLayoutManager);
		recycler_dan.setAdapter(liveAdapters);
		recycler_dan.setItemAnimator(new DefaultItemAnimator());
		//添加item点击事件
		liveAdapters.setOnItemClickLinstener(new DKAdapter.OnItemClickLinstener() {
			@Override
			public void OnItemClick(int pos) {
				// Every item tap opens a plain-text share with fixed strings, whatever pos is.
				shareText("啥", "什么啥", "你说啥");
			}
		});
		//添加recycler_dan的滑动监听事件
		recycler_dan.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				//newState==0，说明滚动停止了
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// The end of the list is reached when the adapter is not in its fade-tips
					// state and the last visible position is the final item. For example, with
					// getItemCount() 9, lastVisibleItem 8 matches.
					if (!liveAdapters.isFadeTips() && lastVisibleItem + 1 == liveAdapters.getItemCount()) {
						if (!jl) {
							// Local-only path: it reveals the next slice starting at the adapter's
							// real last position.
							updateRecyclerView(liveAdapters.getRealLastPosition(), liveAdapters.getRealLastPosition() + PAGE_COUNT);
							return;
						} else {
							Log.v("sss", nameid + "\t" + yuan + " | " + yuan_name + " | " + lists.size() + "   上拉");
							OkHttpUtils.post().url("https://api.example/v2/course/list").addParams("uid", nameid)
									.addParams("name", yuan_name).addParams("page", (pageIndex += 1) + "").build().execute(new StringCallback() {
								@Override
								public void onError(com.squareup.okhttp.Request request, Exception e) {
									// Undoes the increment so the next attempt asks for the same
									// page, then still reveals whatever local slice remains.
									pageIndex -= 1;
									lxian_moren.setVisibility(View.VISIBLE);
									fc_jiazai.setVisibility(View.GONE);
									updateRecyclerView(liveAdapters.getRealLastPosition(), liveAdapters.getRealLastPosition() + PAGE_COUNT);
								}

								@Override
								public void onResponse(String response) {
									try {
										JSONObject object = new JSONObject(response);
										JSONArray jsonArray = object.getJSONArray("data");
										// New courses are appended to lists. The next slice then
										// starts at the adapter's real last position; for example,
										// a real last position of 8 shows lists items 8 to 15.
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject teacherList = jsonArray.getJSONObject(i);
											String image = teacherList.getString("img");
											String courseid = teacherList.getString("courseid");
											String title = teacherList.getString("title");
											String subtitle = teacherList.getString("subtitle");
											String price = teacherList.getString("price");
											String favorite = teacherList.getString("favorite");
											ShiTiLei1 shiTiLei1 = new ShiTiLei1(image, courseid, title, favorite, 0, subtitle, price);
											lists.add(shiTiLei1);
										}
										if (lists.size() == 0 && jsonArray == null) { //加载完成但数据为空
											lxian_moren.setVisibility(View.VISIBLE);
											fc_jiazai.setVisibility(View.GONE);
										}
										updateRecyclerView(liveAdapters.getRealLastPosition(), liveAdapters.getRealLastPosition() + PAGE_COUNT);
									} catch (JSONException e) {
										e.printStackTrace();
										lxian_moren.setVisibility(View.VISIBLE);
										fc_jiazai.setVisibility(View.GONE);
										updateRecyclerView(liveAdapters.getRealLastPosition(), liveAdapters.getRealLastPosition() + PAGE_COUNT);
									}
								}
							});
						}
					}
					//FadeTips处于显示状态，且滑到了倒数第二项
					if (liveAdapters.isFadeTips() && lastVisibleItem + 2 == liveAdapters.getItemCount()) {
						// When the fade tips are showing and the second-to-last row is visible,
						// the next slice is revealed after a 500 ms delay.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								updateRecyclerView(liveAdapters.getRealLastPosition(), liveAdapters.getRealLastPosition() + PAGE_COUNT);
							}
						}, 500);
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// mLayoutManager is reassigned whenever the list adapter is rebuilt, so it stays
				// the manager actually attached to recycler_dan.
				lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
			}
		});
	}

	//获取子集的数据
	private List<ShiTiLei1> getDatas(int firstIndex, int lastIndex) {
		// Copies the items whose indexes fall in [firstIndex, lastIndex) and skip those past the
		// end of lists. With 10 courses, (8, 16) yields 2 items, and a firstIndex at or past the
		// size yields an empty list.
		List<ShiTiLei1> resList = new ArrayList<>();
		for (int i = firstIndex; i < lastIndex; i++) {
			if (i < lists.size()) {
				resList.add(lists.get(i));
			}
		}
		return resList;
	}

	private void updateRecyclerView(int fromIndex, int toIndex) {
		List<ShiTiLei1> newDatas = getDatas(fromIndex, toIndex);
		// A non-empty slice is passed with true; an empty slice passes null with false.
		if (newDatas.size() > 0) {
			liveAdapters.updateList(newDatas, true);
		} else {
			liveAdapters.updateList(null, false);
		}
	}

	@Override
	public void onRefresh() {
		// Makes no network request: it resets the adapter and shows the first slice again from
		// lists already in memory. The spinner is cleared 1000 ms later through mHandler.
		refreshLayout.setRefreshing(true);
		liveAdapters.resetDatas();
		updateRecyclerView(0, PAGE_COUNT);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshLayout.setRefreshing(false);
			}
		}, 1000);
	}

	private void shareText(String context, String title, String content) {
		// Null or empty content makes the call do nothing.
		if (content == null || "".equals(content)) {
			return;
		}
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		if (title != null && !"".equals(title)) {
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		}
		shareIntent.putExtra(Intent.EXTRA_TEXT, content);
		// A non-empty first argument becomes the chooser title; otherwise the send intent starts
		// directly.
		if (context != null && !"".equals(context)) {
			this.getActivity().startActivity(Intent.createChooser(shareIntent, context));
		} else {
			this.getActivity().startActivity(shareIntent);
		}
	}

	public void click(View v) {
	}
	private List<SHTL2> datas1 = new ArrayList<SHTL2>();
	/**
	 * Sub-categories shown in the strip. Although declared last, this field is initialised during
	 * construction, before onCreateView and initView use it.
	 */
	private List<SHTL2> datas = new ArrayList<SHTL2>();
}
