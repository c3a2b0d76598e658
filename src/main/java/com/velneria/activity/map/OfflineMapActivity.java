package com.velneria.activity.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseFragmentPagerAdapter;
import com.renvenix.golo3.six.control.TabActivity;

/**
 * Hosts two tabs, downloaded maps and all cities, and owns the MKOfflineMap whose download state
 * changes refresh both tabs.
 */
public class OfflineMapActivity extends TabActivity implements
		MKOfflineMapListener {
	private MyOfficleAdapter adapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Passing this activity to init makes onGetOfflineMapState receive the offline map state
		// callbacks. The map comes first: fragments restored by super.onCreate take it in onAttach.
		mkOfflineMap = new MKOfflineMap();
		mkOfflineMap.init(this);
		adapter = new MyOfficleAdapter();
		super.onCreate(savedInstanceState);
		String[] arr = { this.getString(R.string.offline_map_down),
				this.getString(R.string.offline_map_all_city) };
		initTab(R.drawable.six_back, R.string.offline_map, arr, adapter);

	}

	private MKOfflineMap mkOfflineMap;

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Tabs restored by super.onCreate are not made again by getItem, so they are kept here too.
		if (fragment instanceof OfflineDownFragment) {
			adapter.myReleaseFragment = (OfflineDownFragment) fragment;
		} else if (fragment instanceof OfflineCityFragment) {
			adapter.myAttentionFragment = (OfflineCityFragment) fragment;
		}
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		// Relies on both tab fragments having been made by getItem, or restored and kept by
		// onAttachFragment, before the first state callback arrives.
		adapter.myReleaseFragment.notifyAdaptyer();
		adapter.myAttentionFragment.notifyAdaptyer();
	}

	public MKOfflineMap getOffLineMap() {
		return mkOfflineMap;
	}

	/**
	 * 
	 * 格式化单位
	 * 
	 * @param size
	 * @return
	 */
	public String formatDataSize(int size) {
		String ret = "";
		// Size is in bytes. Below 1 MiB it shows whole kilobytes, truncated: 1536 gives "1K" and
		// 1000 gives "0K". Otherwise it shows one decimal: 1572864 gives "1.5M".
		if (size < (1024 * 1024)) {
			ret = String.format("%dK", size / 1024);
		} else {
			ret = String.format("%.1fM", size / (1024 * 1024.0));
		}
		return ret;
	}

	public class MyOfficleAdapter extends BaseFragmentPagerAdapter {

		public OfflineDownFragment myReleaseFragment;
		public OfflineCityFragment myAttentionFragment;

		@Override
		public Fragment getItem(int position) {
			// Each fragment is created once and cached, so onGetOfflineMapState can reach it
			// later. Returns null for any other position or when creation throws.
			switch (position) {
			case 0:
				try {
					if (myReleaseFragment == null)
						myReleaseFragment = (OfflineDownFragment) BaseFragment.newInstance(null,
								OfflineDownFragment.class);
					return myReleaseFragment;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				try {
					if (myAttentionFragment == null)
						myAttentionFragment = (OfflineCityFragment) BaseFragment.newInstance(null,
								OfflineCityFragment.class);
					return myAttentionFragment;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}

			return null;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the offline map engine that onCreate initialized.
		mkOfflineMap.destroy();
	}
}
