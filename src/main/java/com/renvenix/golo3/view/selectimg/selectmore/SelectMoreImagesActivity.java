/*
 * Lets the user pick several photos in two steps, first a folder list and then the photos of one
 * folder, and returns compressed results to the caller. PhotoFolderFragment reports a chosen
 * folder through onPageLodingClickListener, which stacks a PhotoFragment over it. That fragment
 * reports the current selection through onPhotoSelectClickListener. Its confirm button and the
 * title's right button both end in setResultImg. backInt records which page is showing, 0 for
 * folders and 1 for photos, so the back key and the left title button either finish or return to
 * the folders.
 */
package com.renvenix.golo3.view.selectimg.selectmore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.tools.CompressImgManager;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.util.ArrayList;
import java.util.List;

public class SelectMoreImagesActivity extends BaseWithLoadingViewActivity
		implements PhotoFolderFragment.OnPageLodingClickListener, PhotoFragment.OnPhotoSelectClickListener,
		PhotoFragment.IClickConfimButtonListener {

	private FragmentManager manager;
	private PhotoFolderFragment photoFolderFragment;
	private PhotoFragment photoFragment;
	// 选中集合
	private List<PhotoInfo> hasList = new ArrayList<PhotoInfo>();
	// 判断应置于左键还是回退

	private int backInt = 0;
	private int count = 0;
	/**
	 * Upper limit shown in the title as selected/max and passed to PhotoFragment as maxNum; it is
	 * 6 unless the starting intent carries a maxNum extra.
	 */
	private int maxCount = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Only an explicit maxNum extra replaces the default; for example, maxNum=3 makes the
		// title read (0/3).
		if (intent != null && intent.hasExtra("maxNum")) {
			maxCount = getIntent().getIntExtra("maxNum", 6);

		}

		manager = getSupportFragmentManager();

		hasList = new ArrayList<PhotoInfo>();

		initView(R.drawable.six_back, R.string.selector_img_str,R.layout.activity_selectphoto);
		photoFolderFragment = new PhotoFolderFragment();
		FragmentTransaction transaction = manager.beginTransaction();
		// 显示在图库中
		transaction.add(R.id.body, photoFolderFragment);
		// This is the first back-stack entry, so it is the one popBackStack(0, 0) keeps when the
		// user leaves the photo page.
		transaction.addToBackStack(null);
		transaction.commit();

	}



	@SuppressLint("NewApi")
	@Override
	protected void leftClick(View v) {
		// backInt 0 means the folder list is showing, so the left button closes the activity; 1
		// means a folder's photos are showing.
		if (backInt == 0) {

			this.finishActivity();
		} else if (backInt == 1) {

			this.resetTitleRightMenu();
			backInt--;
			// Dropping the selection means a folder reopened later starts empty;
			// onPageLodingClickListener clears it as well.
			hasList.clear();
			this.resetTitleMiddleMenu(R.string.selector_img_str);
			this.resetTitleRightMenu();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.show(photoFolderFragment).commit();
			// Pops every entry above id 0, which removes the PhotoFragment added in
			// onPageLodingClickListener; the folder entry from onCreate stays because the flags
			// are not inclusive.
			manager.popBackStack(0, 0);

		}
	}

	@Override
	protected void rightClick(int index, View v) {
		super.rightClick(index, v);
		setResultImg();
	}

	/**
	 * 确定返回结果
	 */
	private void setResultImg() {
		// With nothing selected the call does nothing and the screen stays open.
		if (hasList != null && hasList.size() > 0) {
			ArrayList<String> path = new ArrayList<String>();
			for (PhotoInfo phootoInfo : hasList) {
				path.add(phootoInfo.getPath_absolute());
			}
			
			// photoFragment is only set in onPageLodingClickListener, and hasList is filled only
			// from the photo page, so a non-empty selection means it exists.
			getCompressImg(path, photoFragment.getCheboxStatus());
		}
	}
	
	private void getCompressImg(ArrayList<String> path,boolean presentgif){
		CompressImgManager compressImgManager = new CompressImgManager(this);
		// The dialog stays up until the compression callback fires; that callback also finishes
		// with RESULT_OK and puts the results under the paths extra.
		showProgressDialog(getString(R.string.string_loading));
		compressImgManager.getCompressImgList(path, new EventListener() {
			@Override
			public void onEvent(Event<?> event) {
				dismissProgressDialog();
				Intent intent = new Intent();
				ArrayList<ImgThumbBean> paths = (ArrayList<ImgThumbBean>)event.getResult();
				intent.putExtra("paths", paths);
				setResult(Activity.RESULT_OK, intent);
				finishActivity();
			}
		});
	}
		

	@Override
	protected void onStart() {

		super.onStart();
	}


	@SuppressLint("NewApi")
	@Override
	public void onPhotoSelectClickListener(List<PhotoInfo> list) {
		// Keeps the fragment's own list object rather than a copy, so later changes made on either
		// side are shared.
		hasList = list;

		if (hasList != null && !hasList.isEmpty()) {
			this.resetTitleRightMenu(R.string.confirm);
		}else{
			this.resetTitleRightMenu();
		}
		// The title shows the count against the limit; for example, two picks with maxCount 6 give
		// (2/6).
		this.resetTitleMiddleMenu(getString(R.string.selector_img_already_select_str)+"("+hasList.size()+"/"+maxCount+")");
	}

	/**
	 * Finds infoBean by image id in hasList and removes that entry when infoBean is no longer
	 * chosen; the result says whether it was present before any removal.
	 */
	private boolean isHas(PhotoInfo infoBean) {
		boolean ishave = false;
		int pos = 0;
		for (int i = 0; i < hasList.size(); i++) {
			PhotoInfo photoInfo = hasList.get(i);
			if (infoBean.getImage_id() == photoInfo.getImage_id()) {
				ishave = true;
				pos = i;
				break;
			}
		}
		
		if (!infoBean.isChoose()&&ishave) {
			hasList.remove(pos);
		}
		return ishave;
	}


	@Override
	public void onPageLodingClickListener(List<PhotoInfo> list) {
		this.resetTitleMiddleMenu(getString(R.string.selector_img_already_select_str)+"(0/"+maxCount+")");
		manager.beginTransaction();
		photoFragment = new PhotoFragment();
		photoFragment.setClickConfimButtonListener(this);
		Bundle b = new Bundle();
		PhotoSerializable serializable = new PhotoSerializable();
		hasList.clear();
		for (PhotoInfo photoInfoBean : list) {
			// Every photo of the folder is reset to unchosen, matching the cleared hasList.
			photoInfoBean.setChoose(false);
			
		}
		serializable.setList(list);
		// hasList was just cleared, so count is always 0 here.
		b.putInt("count", hasList.size());
		b.putInt("maxNum", maxCount);
		b.putSerializable("list", serializable);
		photoFragment.setArguments(b);
		FragmentTransaction transaction = manager.beginTransaction();
		// The folder fragment is hidden rather than removed, so the back handling can show it
		// again with its state.
		transaction.hide(photoFolderFragment).commit();
	
		transaction = manager.beginTransaction();
		transaction.add(R.id.body, photoFragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		transaction.commit();
		
		// Marks the photo page as showing, so the next back step returns to the folders.
		backInt++;
	}


	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK && backInt == 0) {
			this.finishActivity();
		} else if (keyCode == android.view.KeyEvent.KEYCODE_BACK && backInt == 1) {

			this.resetTitleRightMenu();
			backInt--;
			this.resetTitleMiddleMenu(R.string.selector_img_str);
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.show(photoFolderFragment).commit();
			manager.popBackStack(0, 0);
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// hasList may be the very list PhotoFragment passed in, so this empties that shared list
		// as well.
		if (hasList != null) {
			hasList.clear();
		}
	}


	@Override
	public void clickConfim() {
		this.setResultImg();
	}

	
}
