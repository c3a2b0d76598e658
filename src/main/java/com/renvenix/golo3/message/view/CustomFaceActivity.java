/*
 * Shows the current user's saved custom stickers in a grid and lets the user add or delete them.
 * init lists the files in a per-user folder on external storage and builds face_list as name/value
 * maps. Two marker entries, "add" and "delete", are kept at the end of face_list, and the list is
 * bound to CustomFaceAdapter. Tapping "add" opens SelectMoreImagesActivity; onActivityResult then
 * writes a thumbnail into the folder and posts TRANSMISSON_END so the grid refreshes. Tapping
 * "delete" toggles per-cell delete buttons, and tapping a cell whose button is showing deletes its
 * file and entry.
 */
package com.renvenix.golo3.message.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.BitmapTool;
import com.renvenix.golo3.view.selectimg.FileConstant;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.renvenix.golo3.view.selectimg.selectmore.SelectMoreImagesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import message.tools.LogUtilMsg;

/**
 *自定义表情
 */
public class CustomFaceActivity extends BaseActivity {
	private GridView custom_face_gv;
	private CustomFaceAdapter adapter;
	/**
	 * The adapter is given this same list instance, so edits here followed by notifyDataSetChanged
	 * are what the grid shows.
	 */
	private ArrayList<Map<String, Object>> face_list;
	/**
	 * Passed to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int REQUEST_CODE_SELECT_PICTURE = 0;
	/**
	 * Message code that handler answers by refreshing the adapter.
	 */
	public static final int TRANSMISSON_END = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.drawable.six_back, R.string.custom_face,R.layout.aamsg_custom_face,new int[]{});
		init();
	}

	private void init() {
		face_list = new ArrayList<Map<String, Object>>();
		custom_face_gv = (GridView) findViewById(R.id.custom_face_gv);
		//读文件
		File[] files;
		ArrayList<String> custom_paths = new ArrayList<String>();
		ArrayList<String> custom_names = new ArrayList<String>();
		// The path includes the user id, so each user has a separate folder; listFiles returns
		// null when the folder is missing, and then the grid holds only the two markers.
		File f = new File(Environment.getExternalStorageDirectory() + "/renvenix/golo3/"+ApplicationConfig.getUserId()+"/customface/");
		files = f.listFiles();
		if(files != null){
			for (File file : files) {
				custom_paths.add(file.getAbsolutePath());
				custom_names.add(file.getName());
			}
		}
		
		// Both lists are filled in the same loop, so index i pairs a file name with its absolute
		// path.
		for (int i = 0; i < custom_names.size(); i++) {
			if(i < custom_names.size()&& i < custom_paths.size()){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", custom_names.get(i));
				map.put("value", custom_paths.get(i));
				face_list.add(map);
			}
		}
		Map<String, Object> add_map = new HashMap<String, Object>();
		add_map.put("name", "add");
		add_map.put("value", "add");
		
		Map<String, Object> delete_map = new HashMap<String, Object>();
		delete_map.put("name", "delete");
		delete_map.put("value", "delete");
		
		// The markers go last because the click handler finds them by position. For example, with
		// 3 stickers the size is 5, "add" is at 3 and "delete" at 4.
		face_list.add(add_map);
		face_list.add(delete_map);
		adapter = new CustomFaceAdapter(this, face_list);
		custom_face_gv.setAdapter(adapter);
		
		custom_face_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				if(arg2==face_list.size()-2){//add
					// The first child's delete button stands for the whole grid's delete mode;
					// that mode is cleared before the picker opens.
					if(arg0.getChildAt(0).findViewById(R.id.delete_custom_face_btn).getVisibility() == View.VISIBLE){
						//如果已处于删除按钮可见的状态
						for(int i=0;i<arg0.getChildCount()-2;i++){
							arg0.getChildAt(i).findViewById(R.id.delete_custom_face_btn).setVisibility(View.GONE);
						}
					}
					
					Intent intent = new Intent();
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					// Asks the picker for a single image.
					intent.putExtra("maxNum", 1);
					intent.setType("image/*");
					// Makes sure the picker's working folder exists before it starts.
					File file = new File(FileConstant.SELECT_IMG_PATH);
					if (!file.exists()) {
						file.mkdirs();
					}
					intent.setClass(context, SelectMoreImagesActivity.class);
					CustomFaceActivity.this.startActivityForResult(intent,REQUEST_CODE_SELECT_PICTURE);
				}
				
				// Acts only when size is above 2, that is, when at least one sticker exists.
				if(arg2==face_list.size()-1 && face_list.size()>2){//delete
					if(arg0.getChildAt(0).findViewById(R.id.delete_custom_face_btn).getVisibility() == View.VISIBLE){
						//如果已处于删除按钮可见的状态
						for(int i=0;i<arg0.getChildCount()-2;i++){
							arg0.getChildAt(i).findViewById(R.id.delete_custom_face_btn).setVisibility(View.GONE);
						}
					}else{
						// Only the visible children are changed, and the last two visible children
						// are skipped because they are taken to be the markers.
						for(int i=0;i<arg0.getChildCount()-2;i++){
							arg0.getChildAt(i).findViewById(R.id.delete_custom_face_btn).setVisibility(View.VISIBLE);
						}
					}
				}
				// Runs after the marker branches for any tapped cell, and removes the cell only
				// when its delete button is showing; "value" holds the file's absolute path.
				if(arg1.findViewById(R.id.delete_custom_face_btn).getVisibility() == View.VISIBLE){
					//如果已处于删除按钮可见的状态:删除
					File file = new File((String) face_list.get(arg2).get("value"));
					file.delete();	
					face_list.remove(arg2);
					adapter.notifyDataSetChanged();
					//删除的都是gone最后一个
					View last_child = custom_face_gv.getChildAt(face_list.size()-2-custom_face_gv.getFirstVisiblePosition());
					if(last_child != null){
						last_child.findViewById(R.id.delete_custom_face_btn).setVisibility(View.GONE);
					}
				}
			}
	       });
		//最后一个默认增加和删除按钮
	}
	
	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TRANSMISSON_END:
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};
	
	/**
	 * Cells whose name is "add" or "delete" get built-in drawables; every other entry's value is
	 * loaded as an image path through ImageLoader.
	 */
	class CustomFaceAdapter extends BaseAdapter {

		Context context;
		ArrayList<Map<String, Object>> custom_list;
		int mCount = 0;
		Resources res;

		public CustomFaceAdapter(Context context,
				ArrayList<Map<String, Object>> list) {
			this.context = context;
			this.custom_list = list;
			res = context.getResources();
		}

		@Override
		public int getCount() {
			return custom_list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return custom_list.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void release() {

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a layout only when no recycled view is given, and caches the ImageView in
			// the tag; index keeps the position from that first inflation.
			if (convertView == null) {
				holder = new ViewHolder();
                convertView = (LayoutInflater.from(context).inflate(
                		R.layout.aamsg_custom_face_item, null));
                holder.head = (ImageView) convertView.findViewById(R.id.custom_face_item_logo);
                holder.index = position;
                convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();
			
			//获得图片地址
			if(("delete").equals(custom_list.get(position).get("name")))
				holder.head.setImageResource(R.drawable.custom_face_reduce);
			else if(("add").equals(custom_list.get(position).get("name"))){
				holder.head.setImageResource(R.drawable.custom_face_add);
			}else{
				//从本地读取
				LogUtilMsg.e("---",(String) custom_list.get(position).get("value"));
				ImageLoader.getInstance().loadImg((String) custom_list.get(position).get("value"), holder.head, context);
			}

			return convertView;
		}

		class ViewHolder {
			ImageView head;
			int index;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker does nothing.
		if (resultCode == RESULT_OK){
			switch (requestCode) {
			case REQUEST_CODE_SELECT_PICTURE:
				String out_path = null;
				ArrayList<ImgThumbBean> list = (ArrayList<ImgThumbBean>) data
						.getSerializableExtra("paths");
				// out_path ends as the last returned path, which is the only one when a single
				// image was requested.
				for (int i = 0; i < list.size(); i++) {
					out_path = list.get(i).getImg();
				}
				LogUtilMsg.e("REQUEST_CODE_SELECT_PICTURE", out_path+"-");
				
				
				//读文件
				File[] files;
				File old_f = new File(Environment.getExternalStorageDirectory() + "/renvenix/golo3/"+ApplicationConfig.getUserId()+"/customface/");
				// Creating the folder first lets listFiles return an array, possibly empty, rather
				// than null on a first add.
				old_f.mkdirs();
				files = old_f.listFiles();
				if(files != null){
					
					int custom_i = files.length;
					
					///新文件名
					File old_file = new File(Environment.getExternalStorageDirectory() + "/renvenix/golo3/"+ApplicationConfig.getUserId()+"/customface/"+(custom_i+1));
					while(old_file.exists()){
						custom_i++;
						old_file = new File(Environment.getExternalStorageDirectory() + "/renvenix/golo3/"+ApplicationConfig.getUserId()+"/customface/"+(custom_i+1));
					}
					try {
						// If writing the thumbnail throws, face_list is left unchanged.
						WorkTask.cache(old_file,BitmapTool.BitmapCreateAssignThumb(out_path));
						
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", old_file.getName());
						map.put("value", old_file.getAbsolutePath());
						// Drops both markers, appends the new sticker, and re-adds the markers so
						// they stay last.
						face_list.remove(face_list.size() - 1);
						face_list.remove(face_list.size() - 1);
						face_list.add(map);
						
						Map<String, Object> add_map = new HashMap<String, Object>();
						add_map.put("name", "add");
						add_map.put("value", "add");
						
						Map<String, Object> delete_map = new HashMap<String, Object>();
						delete_map.put("name", "delete");
						delete_map.put("value", "delete");
						
						face_list.add(add_map);
						face_list.add(delete_map);
						
						handler.sendEmptyMessage(TRANSMISSON_END);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}



}
