/*
 * Launches an external map app with directions between two points or addresses, and resolves a
 * default icon URL for report types. startMapUri is the entry point: it stores the
 * MapUriDescriptionInfo, scans installed packages into mlistAppInfo, and either shows a chooser
 * dialog or picks the installed app directly. judgeMapType then routes to a per-app use*Map
 * method. That method may convert coordinates asynchronously through LcLatlonTransUtils and fills
 * startlatlng and endlatlng. Once both are set, JumpToOtherMap builds the app-specific URI in the
 * shared resultBuilder and starts it as an Intent.
 */
package com.velneria.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.six.logic.map.utils.LcLatlonTransUtils;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.CheckBoxNotifyDialog;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class MapUri{
	private static MapUri mMapUri = null;
	/**
	 * Type keys returned by getIntalledMapType and compared in judgeMapType, getMapPosInList and
	 * the dialog click handler.
	 */
	public static String MAP_BAIDU = "baidu";
	public static String MAP_GAODE = "gaode";
	public static String MAP_GOOGLE = "google";
	
	
	/**
	 * Only jumpToGaoDeMapUriDirection compares against these; the Baidu URI copies getMode() into
	 * the query unchanged.
	 */
	public static String MODE_WALKING = "walking";
	public static String MODE_DRIVING = "driving";
	public static String MODE_TRANSIT = "transit";

	/**
	 * Static, so each new MapUri overwrites it for every instance; the use*Map switches act only
	 * on 0 (and 1 for Baidu) and do nothing for other values.
	 */
	private static int curGoloMapType = -1;
	private static LcLatlonTransUtils mPointTrans = null;
	private static CheckBoxNotifyDialog mCheckBoxNotifyDialog;
	
	private Context mcontext;
	private BrowseApplicationInfoAdapter madapter;
	private String baseUrl = null;
	private String sPointDes = null;
	private String ePointDes = null;
	private String otherDes = null;
	
	/**
	 * startlatlng and endlatlng are the converted endpoints; transPointAndJumpMap launches the map
	 * only once both are non-null, so startMapUri resets them before each run.
	 */
	private LcLatlng curlatlng = null;
	private LcLatlng startlatlng = null;
	private LcLatlng endlatlng = null; 
	
	
	/**
	 * Created in the constructor and reused by every jumpTo* method, which clear it with
	 * setLength(0) before appending.
	 */
	private StringBuilder resultBuilder = null;
	private Intent intent = null;
	
	private MapUriDescriptionInfo mMapUriDesInfo = null;
	
	/**
	 * mapType selects the switch case in the use*Map methods; it also replaces the static point
	 * converter with one bound to this context.
	 */
	public MapUri(Context context,int mapType){
		mcontext = context;
		curGoloMapType = mapType;
		GoloLog.v("MapUri", "MapUridddddd" + context.getClass().toString());
		resultBuilder = new StringBuilder();
		mPointTrans = new LcLatlonTransUtils(context);
	}
	
	/**
	 * Filled by queryAppInfo; getMapPosInList and getMapVersionNum read it, so they need a prior
	 * startMapUri or queryAppInfo call or this is still null.
	 */
	private List<PackageInfo> mlistAppInfo = null;
	/**
	 * Detects an app by whether its private data directory path exists, not through
	 * PackageManager.
	 */
	public boolean isInstallByRead(String packageName) { 
        return new File("/data/data/" + packageName).exists(); 
    }
	
	/**
	 * Checked in fixed priority Baidu, Gaode, Google, so with several apps present the first match
	 * wins; returns null when none are found.
	 */
	public String getIntalledMapType(){
		if(isInstallByRead("com.baidu.BaiduMap")){
			return MAP_BAIDU;
		}else if(isInstallByRead("com.autonavi.minimap")){
			return MAP_GAODE;
		}else if(isInstallByRead("com.google.android.apps.maps")){
			return MAP_GOOGLE;
		}
		return null;
	}
	
	/**
	 * Clears endpoints left from an earlier call so a late conversion result cannot pair with
	 * stale data.
	 */
	public void startMapUri(MapUriDescriptionInfo mDesinfo){
		mMapUriDesInfo = mDesinfo;
		startlatlng=null;
		endlatlng = null;
		queryAppInfo();
		// mlistAppInfo only ever holds the Baidu and Gaode packages, so more than one entry means
		// both are installed and the user chooses.
		if(mlistAppInfo.size() > 1){
			GoloLog.v("jumpToMapDirection", "startMapUri000:");
			// Casts the context to Activity, so the constructor must have been given an Activity
			// when two map apps are present.
			if( !(((Activity)mcontext).isFinishing()) ){
				GoloLog.v("jumpToMapDirection", "startMapUri:");
				showDialog();
			}
			
		}else{
			if(mDesinfo != null){
				// With zero or one listed app the directory probe picks the type, which can also
				// find the Google app that the package scan skips.
				String mapType = getIntalledMapType();
				judgeMapType(mapType);
			}
		}
	}
	
	public void showDownLoadMapNotifyJudge(final String mapType,final boolean isExistMap)
	{
	}
	
	/**
	 * Returns the index of the matching package in mlistAppInfo, or -1 when the type is unknown or
	 * the app is not listed.
	 */
	public int getMapPosInList(final String mapType){
		String packName = null;
		int pos = -1;
		if(mapType.equals(MAP_BAIDU))
		{
			packName = "com.baidu.BaiduMap";
		}else if(mapType.equals(MAP_GAODE))
		{
			packName = "com.autonavi.minimap";
		}else if(mapType.equals(MAP_GOOGLE))
		{
			packName = "com.google.android.apps.maps";
		}	
		
		for(int i = 0; i < mlistAppInfo.size(); i++){
			if(mlistAppInfo.get(i).packageName.equals(packName)){
				pos = i;
				break;
			}
		}
		
		return pos;
	}
	
	/**
	 * Returns the major version as an int, e.g. versionName "10.2.1" splits on dots to "10" and
	 * yields 10; returns -1 when the app is not listed or the name is empty.
	 */
	public int getMapVersionNum(final String mapType)
	{
		int versionNum = -1;
		String verTemp = null;
		String pakVer =null;
		if(mlistAppInfo != null && mlistAppInfo.size() > 0)
		{
			int pos = getMapPosInList(mapType);
			if(pos >= 0)
			{
				verTemp = mlistAppInfo.get(pos).versionName;
			}
			if(!StringUtils.isEmpty(verTemp))
			{
				pakVer = verTemp.split("\\.")[0];
			}
		}
		if(!StringUtils.isEmpty(pakVer))
		{
			// A first segment that is not digits makes Integer.valueOf throw
			// NumberFormatException.
			versionNum=Integer.valueOf(pakVer);
		}
		return versionNum;
	}

	
	
	
	/**
	 * Shows a "no related map software installed" toast when the info or type is missing. With
	 * both points set, it goes through the coordinate path; otherwise it goes to the address path.
	 */
	public void judgeMapType(String mapType){
		if(mMapUriDesInfo == null || StringUtils.isEmpty(mapType)){
			Toast.makeText(mcontext, "没有安装相关地图软件", Toast.LENGTH_SHORT).show();
			return;
		}else if(mapType.equals(MAP_BAIDU)){
			if(mMapUriDesInfo.getsPoint() != null && mMapUriDesInfo.getePoint() != null){
				useBaiduMap(mMapUriDesInfo);
			}else{
				if( !StringUtils.isEmpty(mMapUriDesInfo.getsAddress()) && !StringUtils.isEmpty(mMapUriDesInfo.geteAddress())){
					// Indexes for JumpToOtherMap are 0 Baidu, 1 Google, 2 Gaode; true selects the
					// address-based URI.
					JumpToOtherMap(0,true);
				}
			}
		}else if(mapType.equals(MAP_GAODE)){
			if(mMapUriDesInfo.getsPoint() != null && mMapUriDesInfo.getePoint() != null){
				useGaodeMap(mMapUriDesInfo);
			}else{
				if( !StringUtils.isEmpty(mMapUriDesInfo.geteAddress()) && !StringUtils.isEmpty(mMapUriDesInfo.geteAddress())){
					JumpToOtherMap(2,true);
				}else{
					Toast.makeText(mcontext, "获取地址信息失败", Toast.LENGTH_SHORT).show();
				}
			}
		}else if(mapType.equals(MAP_GOOGLE)){
			if(mMapUriDesInfo.getsPoint() != null && mMapUriDesInfo.getePoint() != null){
				useGoogleMap(mMapUriDesInfo);
			}else{
				if( !StringUtils.isEmpty(mMapUriDesInfo.getsAddress()) && !StringUtils.isEmpty(mMapUriDesInfo.geteAddress())){
					JumpToOtherMap(1,true);
				}else{
					Toast.makeText(mcontext, "获取地址信息失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}
	
	/** 
	 * 地图选择引导
	 * 
	 */
	
	public void showDialog() {
		
		// The custom view is set on the window after show(), so it replaces the layout the
		// AlertDialog installs when it is shown.
		final AlertDialog dialog = new AlertDialog.Builder(mcontext).create();
		View view = LayoutInflater.from(mcontext).inflate(
				R.layout.map_uri_layout, null);
		TextView titlename = (TextView) view.findViewById(R.id.title_name);
		ListView listView = (ListView) view.findViewById(R.id.info_list);
		titlename.setText("选择地图");
		
		listView.setFadingEdgeLength(0);
		madapter = new BrowseApplicationInfoAdapter(mcontext,mlistAppInfo);
		listView.setAdapter(madapter);
		

		dialog.show();
		dialog.getWindow().setContentView(view);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						
						// arg2 indexes mlistAppInfo, which is the same list the adapter was built
						// from.
						PackageInfo curapp = mlistAppInfo.get(arg2);
						final String packageName = curapp.packageName;
						String mapType=null;
						GoloLog.v("jumpToMapDirection", "showDialog:" + packageName);
						if(packageName.equals("com.baidu.BaiduMap")){
							mapType = MAP_BAIDU;
						}else if(packageName.equals("com.autonavi.minimap")){
							mapType = MAP_GAODE;
						}else if(packageName.equals("com.google.android.apps.maps")){
							mapType = MAP_GOOGLE;
						}
						
						if( !StringUtils.isEmpty(mapType)){
							judgeMapType(mapType);
						}
						// Dismissed even when the package maps to no known type.
						dialog.dismiss();
					}
				});

	}
	
	/**
	 * Reuses the existing list by clearing it, so the adapter and the position lookups see only
	 * the latest scan.
	 */
	public void queryAppInfo() {
		PackageManager pm = mcontext.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<PackageInfo> paklist = (List<PackageInfo>) pm.getInstalledPackages(0);
		if(mlistAppInfo == null)
		{
			mlistAppInfo= new ArrayList<PackageInfo>();
		}else
		{
			mlistAppInfo.clear();
		}
		for (int i = 0; i < paklist.size(); i++) {
			PackageInfo pak = paklist.get(i);
			// Only the Baidu and Gaode packages are kept; the Google package is never added here.
			if(pak.packageName.equals("com.baidu.BaiduMap") || pak.packageName.equals("com.autonavi.minimap")){
				mlistAppInfo.add(pak);
			}
			
		}
	}
	
	/**
	 * Returns null for a null point or an empty type, which the use*Map methods treat as "do
	 * nothing".
	 */
	public String getPointType(LcLatlng mpoint){
	      String type = null;
	      if(mpoint == null || StringUtils.isEmpty(mpoint.getType())){
	    	  return null;
	      }else{
	    	  type = mpoint.getType();
	      }
	      
	      return type;
	}

	public void useBaiduMap(MapUriDescriptionInfo mDesinfo){
		//根据起点和终点的坐标类型进行坐标转换后跳转地图
		String sPointType=null;
		String ePointType=null;
	      // For type 0 with start and end both BD09, it launches directly. With a BD09 start and
	      // WGS end, only the end is converted. Any other pair launches nothing.
	      switch(curGoloMapType){
			case 0:

				 sPointType = getPointType(mDesinfo.getsPoint());  //获得起点类型
				 ePointType = getPointType(mDesinfo.getePoint()); //获得终点类型

				if(StringUtils.isEmpty(sPointType) || StringUtils.isEmpty(ePointType)){ //如果有起点或终点有为空的情况
					break;
				}else if(sPointType.equals(LcLatlng.MAP_POINT_BD09) && ePointType.equals(LcLatlng.MAP_POINT_BD09)){ //如果起点和终点都是Baidu类型
					
					  JumpToOtherMap(0,false);//启动第三方应用地图
				}else if(sPointType.equals(LcLatlng.MAP_POINT_BD09) && ePointType.equals(LcLatlng.MAP_POINT_WGS)){ //如果起点是Baidu,终点是GPS坐标
					  
					  // Preset so the end's conversion callback finds both endpoints set and
					  // launches.
					  startlatlng = mDesinfo.getsPoint();
					  transPointAndJumpMap(0, 1, 1, mDesinfo.getePoint());
				}
				
                break;
			case 1:
				 // Type 1 converts both points; whichever callback finishes second triggers the
				 // launch.
				 transPointAndJumpMap(0, 3, 0, mDesinfo.getsPoint());
				 transPointAndJumpMap(0, 1, 1, mDesinfo.getePoint());
				 break;
		default:
			break;
	      }

	}
	
	public void useGaodeMap(MapUriDescriptionInfo mDesinfo){
		//根据起点和终点的坐标类型进行坐标转换后跳转地图
		String sPointType=null;
		String ePointType=null;
          switch(curGoloMapType){
		case 0:

			 sPointType = getPointType(mDesinfo.getsPoint());  //获得起点类型
			 ePointType = getPointType(mDesinfo.getePoint()); //获得终点类型

			if(StringUtils.isEmpty(sPointType) || StringUtils.isEmpty(ePointType)){ //如果有起点或终点有为空的情况
				break;
			}else if(sPointType.equals(LcLatlng.MAP_POINT_BD09) && ePointType.equals(LcLatlng.MAP_POINT_BD09)){ //如果起点和终点都是Baidu类型
				
				  // Both endpoints are converted with the same transType; position 0 and 1 tell
				  // the callback which endpoint to store.
				  transPointAndJumpMap(2, 0, 0, mDesinfo.getsPoint());
				  transPointAndJumpMap(2, 0, 1, mDesinfo.getePoint());
			}else if(sPointType.equals(LcLatlng.MAP_POINT_BD09) && ePointType.equals(LcLatlng.MAP_POINT_WGS)){ //如果起点是Baidu,终点是GPS坐标
				  
				  // The WGS end is kept as is, so only the start needs converting before launch.
				  endlatlng = mDesinfo.getePoint();
				  transPointAndJumpMap(2, 0, 0, mDesinfo.getsPoint());
			}else if(sPointType.equals(LcLatlng.MAP_POINT_BD09) && ePointType.equals(LcLatlng.MAP_POINT_GCJ02)){ //如果起点是Baidu,终点采用高德
				  // A GCJ02 end uses a different transType from the BD09 start.
				  transPointAndJumpMap(2, 0, 0, mDesinfo.getsPoint());
				  transPointAndJumpMap(2, 5, 1, mDesinfo.getePoint());
			}
			
	         break;
			
		default:
			break;
		      }

	}
	
	public void useGoogleMap(MapUriDescriptionInfo mDesinfo){
		//根据起点和终点的坐标类型进行坐标转换后跳转地图
		String sPointType=null;
		String ePointType=null;
		switch(curGoloMapType){
		case 0:

			sPointType = getPointType(mDesinfo.getsPoint());  //获得起点类型
			ePointType = getPointType(mDesinfo.getePoint()); //获得终点类型

			if(StringUtils.isEmpty(sPointType) || StringUtils.isEmpty(ePointType)){ //如果有起点或终点有为空的情况
				break;
			}else if(sPointType.equals(LcLatlng.MAP_POINT_BD09) && ePointType.equals(LcLatlng.MAP_POINT_BD09)){ //如果起点和终点都是Baidu类型

				transPointAndJumpMap(1, 0, 0, mDesinfo.getsPoint());
				transPointAndJumpMap(1, 0, 1, mDesinfo.getePoint());
			}else if(sPointType.equals(LcLatlng.MAP_POINT_BD09) && ePointType.equals(LcLatlng.MAP_POINT_WGS)){ //如果起点是Baidu,终点是GPS坐标
				// As in the Gaode case, the raw end is preset and only the start is converted.
				endlatlng = mDesinfo.getePoint();
				transPointAndJumpMap(1, 0, 0, mDesinfo.getsPoint());

			}
			break;
		default:
			break;
		}



	}
	
	/**
	 * The conversion reports asynchronously. pos is echoed back as position, so 0 stores the start
	 * and 1 stores the end, in both the fields and mMapUriDesInfo. A null result leaves the
	 * endpoint unset, and then no launch happens.
	 */
	public void transPointAndJumpMap(final int mapType,int transType, int pos,LcLatlng point){
		
		
		mPointTrans.transLatlng(transType, pos,point.getLatitude(), point.getLongitude(), new LcLatlonTransUtils.OnTransResult() {
			
			@Override
			public void OnResult(int position, LcLatlng latlng) {
				
				if(position == 0){
					if(latlng != null){
						startlatlng = latlng;
						mMapUriDesInfo.setsPoint(startlatlng);
					}
				}else if(position == 1){
					if(latlng != null){
						endlatlng = latlng;
						mMapUriDesInfo.setePoint(endlatlng);
					}
				}
				
				// When both points are converted, two callbacks arrive; only the one that sees
				// both set launches, since the first sees one still null.
				if(startlatlng != null && endlatlng != null){
					JumpToOtherMap(mapType,false);
				}
				
				
			}
		});
	}
	
	public void JumpToOtherMap(int mapType,boolean isAddress){

		//0：百度地图 1：谷歌地图 2：高德地图
			switch(mapType){
				case 0:
					jumpToBaiduMapUriDirection(isAddress);
					
					break;
				case 1:
					jumpToGoogleMapUriDirection(isAddress);
					break;
				case 2:
					jumpToGaoDeMapUriDirection(isAddress);
					break;
				default:
					break;
			}
		
	}

	public void jumpToBaiduMapUriDirection(boolean isAddress){
		try{
			baseUrl = "baidumap://map/direction?";
			
			if(isAddress)
			{
				// Address text is URL encoded before it is concatenated.
				sPointDes = "origin="+Uri.encode(mMapUriDesInfo.getsAddress());
				ePointDes = "&destination="+Uri.encode(mMapUriDesInfo.geteAddress());
			}else
			{
				// The coordinate form appends the address text as the name without encoding,
				// unlike the address branch.
				sPointDes = "origin=latlng:"+mMapUriDesInfo.getsPoint().latitude+","+mMapUriDesInfo.getsPoint().longitude
						+ "|name:"+mMapUriDesInfo.getsAddress();
				ePointDes = "&destination=latlng:"+mMapUriDesInfo.getePoint().latitude+"," + mMapUriDesInfo.getePoint().longitude
						+"|name:"+mMapUriDesInfo.geteAddress();
			}
			
			otherDes = "&mode="+mMapUriDesInfo.getMode();
			
			if(resultBuilder != null){
				resultBuilder.setLength(0);
			}
			
			resultBuilder.append(baseUrl).append(sPointDes).append(ePointDes).append(otherDes);
			if(resultBuilder != null){
				intent = Intent.getIntent(resultBuilder.toString());
			}
			
			if(intent != null){
				mcontext.startActivity(intent);
			}
			
		    }catch(URISyntaxException e){
		      e.printStackTrace();
		    }
		
	}
	
	//高德地图导航
	public void jumpToGaoDeMapUriDirection(boolean isAddress){
		
		// The address form navigates by the destination keyword only and sends no start point.
		if(isAddress)
		{
			baseUrl = "androidamap://keywordNavi?sourceApplication="+mMapUriDesInfo.getSrc();
			sPointDes = "&keyword="+Uri.encode(mMapUriDesInfo.geteAddress());
			ePointDes = "";
			otherDes = "&style=2";
		}else
		{
			baseUrl = "androidamap://route?sourceApplication="+mMapUriDesInfo.getSrc();
			sPointDes = "&slat="+mMapUriDesInfo.getsPoint().latitude+"&slon="+mMapUriDesInfo.getsPoint().longitude+"&sname="+mMapUriDesInfo.getsAddress();
			ePointDes = "&dlat="+mMapUriDesInfo.getePoint().latitude+"&dlon="+mMapUriDesInfo.getePoint().longitude+"&dname="+mMapUriDesInfo.geteAddress();
			// An empty or unrecognised mode keeps 2. For example, "transit" yields otherDes
			// "&dev=1&m=2&t=1".
			String tranTool = "2";//交通工具 1：公交 2：驾车 4：步行
			if(!StringUtils.isEmpty(mMapUriDesInfo.getMode()))
			{
				if(mMapUriDesInfo.getMode().equals(MODE_WALKING))
				{
					tranTool = "4";
				}else if(mMapUriDesInfo.getMode().equals(MODE_DRIVING))
				{
					tranTool = "2";
				}else if(mMapUriDesInfo.getMode().equals(MODE_TRANSIT))
				{
					tranTool = "1";
				}
			}
			otherDes="&dev=1&m=2&t=" + tranTool;
		}
		
		if(resultBuilder != null){
			resultBuilder.setLength(0);
		}
		resultBuilder.append(baseUrl).append(sPointDes).append(ePointDes).append(otherDes);
		Uri uri = Uri.parse(resultBuilder.toString());
		GoloLog.v("jumpToGaoDeMapUriDirection","jumpToGaoDeMapUriDirection:" + resultBuilder.toString());
		
		 try{
			 // If no activity handles the VIEW intent, the ActivityNotFoundException is logged and
			 // no map opens.
			 if(resultBuilder != null){
				 intent = new Intent("android.intent.action.VIEW",uri);
			 }
			 if(mcontext != null && intent != null){
				 mcontext.startActivity(intent);
			 }
			 
		 }catch (ActivityNotFoundException anfe) {   
		        anfe.printStackTrace();
		        GoloLog.e("ActivityNotFoundException: No Activity found to handle Intent");
		 }  
		
	}
	
	/**
	 * Returns true even when loading throws a Throwable other than ClassNotFoundException, because
	 * that catch leaves isExist true.
	 */
	public boolean isClassExist(String className) {
		boolean isExist = true;
		try {
			Class.forName(className);
		} catch (ClassNotFoundException e) {
			isExist = false;
			return isExist;
		}catch (Throwable e){
			
		}
		return isExist;
	}
	
	//谷歌地图导航
	public void jumpToGoogleMapUriDirection(boolean isAddress){
		baseUrl = "http://ditu.google.cn/maps?f=d&source=s_d";
		if(isAddress)
		{
			// The address form sends a blank saddr/daddr (%20) and puts the encoded addresses in
			// sname/dname.
			sPointDes = "&saddr=%20&sname="+Uri.encode(mMapUriDesInfo.getsAddress());
			ePointDes = "&daddr=%20&dname="+Uri.encode(mMapUriDesInfo.geteAddress());
		}else
		{
			// Coordinates are joined as "lat%20lon", e.g. saddr=39.9%20116.4; the names come from
			// each point's description.
			sPointDes = "&saddr="+mMapUriDesInfo.getsPoint().latitude+"%20"+mMapUriDesInfo.getsPoint().longitude+"&sname="+mMapUriDesInfo.getsPoint().getDescription();
			ePointDes = "&daddr="+mMapUriDesInfo.getePoint().latitude+"%20"+ mMapUriDesInfo.getePoint().longitude+"&dname="+mMapUriDesInfo.getePoint().getDescription();
		}
		otherDes = "&hl=en";
		if(resultBuilder != null){
			resultBuilder.setLength(0);
		}
		
		resultBuilder.append(baseUrl).append(sPointDes).append(ePointDes).append(otherDes);
		
		Uri uri = Uri.parse(resultBuilder.toString());
		GoloLog.v("jumpToGoogleMapUriDirection","jumpToGoogleMapUriDirection:" + resultBuilder.toString());
		
		if(uri != null){
			intent = new Intent(Intent.ACTION_VIEW,uri);
		}
		
		if(intent != null){
			intent.addFlags(0);
			GoloLog.v("jumpToGoogleMapUriDirection","jumpToGoogleMapUriDirection1111:");
			GoloLog.v("jumpToGoogleMapUriDirection","jumpToGoogleMapUriDirection2222:");
			// The explicit class name pins the intent to the Google Maps activity. startActivity
			// here has no catch, so ActivityNotFoundException reaches the caller.
			intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity"); 
			mcontext.startActivity(intent);
		}
		
	
		
	}
	
}
