/*
 * Builds a trip-replay map view from a RecordPlayList by storing its speed records and GPS points,
 * tagging GPS points that sit near alarm records, and then, on a pool thread, adding labelled
 * alarm markers, start and end markers and speed-colored route lines through MapControlImp. Speed
 * is matched to each GPS point by a time difference of at most five, and each alarm goes on the
 * first GPS point whose time is at or after the alarm's time; both searches assume lists sorted by
 * ascending time. Marker bitmaps are rendered from one inflated layout and cached by alarm code
 * until clear is called. When a Handler is supplied, it receives the converted point list as
 * message what 3.
 */
package com.velneria.activity.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.RecordPlay;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.interfaces.map.model.RecordPlayList;
import com.renvenix.golo3.six.logic.map.ColorPoint;
import com.renvenix.golo3.six.logic.map.utils.MapControlImp;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 轨迹回放 显示(Mark的类型和点)
 */


   public class MapHistoryMarkLogic {
    private Context context;
    private View markerView;
    /**
     * Speed records from the last setHistory call, or null when it had none; the background task
     * replaces them with getDFIndex output, one entry per GPS point.
     */
    public List<RecordPlay> playData;
    public List<RecordPlayGps> playGps;
    /**
     * One count per alarm record that setMarkType attached to a GPS point, so a point hit by two
     * alarms is counted twice.
     */
    public int badCount;
    private Handler mHandler;
    private MapControlImp mMapControlImp;
    /**
     * Rendered marker bitmaps keyed by alarm code, filled lazily by getWranIcon and emptied by
     * clear.
     */
    private HashMap<String, BitmapDescriptor> cache = new HashMap<>();

       /**
        * Without a Handler, mHandler stays null and setHistory sends no point-list message.
        * markerView is inflated once with no parent and reused for every label bitmap.
        */
       public MapHistoryMarkLogic(Context context,MapControlImp mMapControlImp) {
        this.context = context;
        this.mMapControlImp=mMapControlImp;
        markerView = (LayoutInflater.from(context).inflate(R.layout.six_record_bad_drivie,null));
    }
    public MapHistoryMarkLogic(Context context,MapControlImp mMapControlImp,Handler handler) {
        this.context = context;
        this.mMapControlImp=mMapControlImp;
        this.mHandler=handler;
        markerView = (LayoutInflater.from(context).inflate(R.layout.six_record_bad_drivie,null));
    }
    /**
     * Any bitmapDescriptor array that is passed needs at least two entries, because index 0
     * becomes the start marker and index 1 the end marker.
     */
    public void setHistory(RecordPlayList result,final BitmapDescriptor... bitmapDescriptor){
        // With no speed data a toast is shown but drawing continues, and playData is cleared.
        if (result.getRoutePlay()==null||result.getRoutePlay().isEmpty()){
            Toast.makeText(context, context.getString(R.string.no_spedd_data), Toast.LENGTH_SHORT).show();
            playData=null;
        }else {
            playData=result.getRoutePlay();
        }
        // Returning here leaves playGps and badCount as the previous call set them, while playData
        // has already been replaced, and nothing is drawn.
        if (result.getRoutePlayGps()==null||result.getRoutePlayGps().isEmpty()){
            return;
        }else {
            playGps=result.getRoutePlayGps();
        }
        badCount=0;
        if (result.getAlarm() !=  null
                && !result.getAlarm().isEmpty()){
            // Tags GPS points with alarm types before the background task reads them. badCount
            // stays zero when there are no alarms.
            List<LcLatlng> lcLatlngs=setMarkType(playGps,result.getAlarm());
            if(lcLatlngs !=  null){
                 badCount=lcLatlngs.size();
            }

        }
        // All marker and route calls run on this pool thread, and it reads the playGps and
        // playData fields when it runs, not when it is queued.
        ThreadPoolManager.getInstance(MapHistoryPlayActivity.class.getName()).startTaskThread(new Runnable()
        {
            @Override
            public void run() {
                if (playData !=  null
                        && playGps!=null){
                    // Replaces playData with a list the same length as playGps and writes a speed
                    // string onto each GPS point's LcLatlng.
                    playData=  getDFIndex(playGps,playData);
                }
                ArrayList<LatLng> lc=new ArrayList<LatLng>();
                ArrayList<LcLatlng> lcatlngs=new ArrayList<LcLatlng>();
                // The sentinel never equals a speed band, so the first point always opens a new
                // colored run.
                String lastColor="nocolor";
                LcLatlng lastPoint=null;
                List<ColorPoint> colorPoint=new ArrayList<ColorPoint>();
                for (RecordPlayGps point :playGps){
                    LcLatlng lng=MapUtils.getGps(context,point);
                    lcatlngs.add(lng);
                    LatLng lngb=new LatLng(lng.getLatitude(),lng.getLongitude());
                    // Only types that getWarnText maps to non-empty text get a label marker, so an
                    // unknown alarm code is tagged but not shown.
                    if(lng.getType()!=null&&!StringUtils.isEmpty(getWarnText(lng.getType()))){
                        mMapControlImp.addMark(lngb,getWranIcon(lng.getType()),0.05f,0.5f);
                    }
                    lc.add(lngb);

                    String curColor;
                    // Bands: a speed of 15 gives orienge, 20 and 60 both give blue, 61 gives
                    // green, and a missing speed gives blue. parseInt throws on a value that is
                    // not an integer.
                    if(!StringUtils.isEmpty(lng.getCarSpeedValue())){
                        int  speed=Integer.parseInt(lng.getCarSpeedValue());
                        if(speed<20){
                            curColor="orienge";
                        }else  if (speed>=20&&speed<=60){
                            curColor="blue";
                        }else{
                            curColor="green";
                        }
                    }else{
                        curColor="blue";
                    }
                    if(lastColor.equals(curColor)){
                        ColorPoint mColorPoint=colorPoint.get(colorPoint.size()-1);
                        mColorPoint.getPoints().add(lng);
                    }else {
                        ArrayList<LcLatlng> lcPoint=new ArrayList<LcLatlng>();
                        if(lastPoint!=null){
                            lcPoint.add(lastPoint);
                        }
                        lcPoint.add(lng);
                        ColorPoint mColorPoint=new ColorPoint();
                        mColorPoint.setColor(curColor);
                        mColorPoint.setPoints(lcPoint);
                        colorPoint.add(mColorPoint);
                    }
                    lastColor=curColor;
                    lastPoint=lng;
                }
                // lc is never empty here, because playGps was checked to be non-empty before the
                // task was queued.
                if(bitmapDescriptor.length>0){
                    mMapControlImp.addMark(lc.get(0),bitmapDescriptor[0]);
                    mMapControlImp.addMark(lc.get(lc.size()-1),bitmapDescriptor[1]);
                }else{
                    mMapControlImp.addMark(lc.get(0),BitmapDescriptorFactory.fromResource(R.drawable.six_map_history_start ));
                    mMapControlImp.addMark(lc.get(lc.size()-1),BitmapDescriptorFactory.fromResource(R.drawable.six_map_history_end));
                }
                if(mHandler!=null){
                    // The message object holds every converted point in GPS order.
                    mHandler.sendMessage(Message.obtain(mHandler,3,lcatlngs));
                }
                drawHistory(colorPoint);
                // Fits the whole track inside 80% of the screen width and 70% of the screen
                // height.
                mMapControlImp.moveToPoint(false,lc,(int)(WindowUtils.getScreenWidthAndHeight()[0]*0.8),(int)(WindowUtils.getScreenWidthAndHeight()[1]*0.7));

            }
        });

    }
    //绘制轨迹
    public void drawHistory(List<ColorPoint> colorPoint) {
        // A run with fewer than two points cannot form a line, so it is skipped; a track of one
        // GPS point therefore draws no route.
        if (colorPoint == null || colorPoint.isEmpty()) {
            return;
        }
        for (int i = 0; i < colorPoint.size(); i++) {
            ColorPoint points=colorPoint.get(i);
            String curColor=points.getColor();
            List<LcLatlng> routeDataTemp = points.getPoints();
            if (routeDataTemp.isEmpty()
                    || routeDataTemp.size() <= 1) {
                continue;
            }

            // A color name not listed below keeps this blue default.
            int color=Color.BLUE;
            if (curColor.equals("orienge")) {
                // ARGB values with full alpha.
                color = 0xFFFF6100;
            } else if (curColor.equals("blue")) {
                color = Color.BLUE;
            } else if (curColor.equals("green")) {
                color = 0xFF009100;
            }
            List<LatLng> lng=MapUtils.converLat(routeDataTemp);
            mMapControlImp.drawRoute(lng,color);
        }
    }
    //对相关速度和坐标进行排序 获取速度点的位置
    public List<RecordPlay> getDFIndex(List<RecordPlayGps> playGps,List<RecordPlay> playData){
        RecordPlay data;
        LcLatlng lng;
        List<RecordPlay> da=new ArrayList<RecordPlay>();
        for (int i=0;i<playGps.size();i++){
            RecordPlayGps gps= playGps.get(i);
            lng=gps.getPoint();
            String time=gps.getTime();
            data=getSingleData(time,playData);
            if(data==null){
                data=new RecordPlay();
                if(i!=0){
                    data.setCarSpeedValue(da.get(da.size()-1).getCarSpeedValue());
                }else{
                    data.setCarSpeedValue("0");
                }
            }
            lng.setCarSpeedValue(data.getCarSpeedValue());
            da.add(data);
        }
        return da;
    }

    // 查找时间相差不超过5的速度数据
    public RecordPlay getSingleData(String time,List<RecordPlay> playData ){
        RecordPlay data=null;
        // A null time, the literal string "null" or an empty time means there is nothing to match.
        if(time==null ||time.equals("null")
                ||time.equals("")){
            return data;
        }
        if(playData!=null
                &&playData.size()!=0){
            for (int n=0;n<playData.size();n++){
                RecordPlay record=playData.get(n);
                String time2=record.getTime();
                if(StringUtils.isEmpty(time2)){
                    continue;
                }
                if(Math.abs(Integer.parseInt(time2)-Integer.parseInt(time))<=5){
                    return record;
                }else if (Integer.parseInt(time2)>Integer.parseInt(time)){
                    data=null;
                    return data;
                }
            }
        }
        return data;
    }

    //对数据进行排序 从而设置高速 go 标签类型
    public List<LcLatlng> setMarkType(List<RecordPlayGps> playGps,List<RecordPlay> playData){
        List<LcLatlng> lca = null;
        if(playData==null||playData.size()<=0){
            return lca;
        }
        lca=new ArrayList<LcLatlng>();
        for (int n=0;n<playData.size();n++){
            RecordPlay data=playData.get(n);
            String behaviorTime=data.getTime();//行为时间点
            for (int i=0;i<playGps.size();i++){
                RecordPlayGps gps=playGps.get(i);
                LcLatlng lat=gps.getPoint();
                String gpsTime=gps.getTime();//点时间点
                // An empty time on either side ends the search for this alarm, so that alarm tags
                // no point.
                if(gpsTime.equals("")||behaviorTime.equals("")){
                    break;
                }
                int bet = Math.abs(Integer.parseInt(behaviorTime)- Integer.parseInt(gpsTime));
                // Earlier points are passed over; an alarm later than every GPS point tags
                // nothing.
                if(Integer.parseInt(gpsTime)<Integer.parseInt(behaviorTime)){
                    continue;
                }else {
                    if(i!=0){
                        RecordPlayGps lastGps=playGps.get(i-1);
                        // Every earlier point was skipped for being before the alarm, so this
                        // holds whenever ordering is ascending.
                        if(Integer.parseInt(lastGps.getTime())<Integer.parseInt(behaviorTime)){
                            int lastBet=Math.abs(Integer.parseInt(lastGps.getTime())-Integer.parseInt(behaviorTime));
                            // The tag always goes on the later point, but its stored time is the
                            // alarm time when the later point is nearer, and otherwise the
                            // previous point's time. With GPS times 100 and 110, an alarm at 108
                            // stores 108, while an alarm at 103 stores 100.
                            if(lastBet>bet){
                                lat.setTime(Integer.parseInt(behaviorTime));
                                lat.setType(data.getName());
                            }else{
                                lat.setTime(Integer.parseInt(lastGps.getTime()));
                                lat.setType(data.getName());
                            }
                            lca.add(lat);
                        }
                    }else{
                        lat.setTime(Integer.parseInt(behaviorTime));
                        lat.setType(data.getName());
                        lca.add(lat);
                    }
                    break;
                }
            }
        }
        return lca;
    }

    /**
     * Maps an alarm code to a marker drawable id, falling back to default_car_logo for any
     * unlisted code. A null name throws.
     */
    public static int getWarnMarkIcon(String name){

        int drawable= R.drawable.default_car_logo;
        if(name.equals("0000EFFD")){//超速
            drawable=R.drawable.play_chaosu_icon;
        }else if (name.equals("0000EFFE")){
            drawable=R.drawable.play_daisu_icon;
        }else if (name.equals("0000F002")){
            drawable=R.drawable.play_jijiayou_icon;
        }else if (name.equals("0000F003")){
            drawable=R.drawable.play_yur_toolong_icon;
        }else if (name.equals("0000F004")){//冷车高速
            drawable=R.drawable.play_cold_gaosu_icon;
        }else if (name.equals("0000F006")){//驻车未拉手刹
            drawable=R.drawable.play_handbrake_icon;
        }else if (name.equals("0000F008")){//空挡滑行
            drawable=R.drawable.play_kong_dang_icon;
        }else if (name.equals("0000F009")){//P档驾驶
            drawable=R.drawable.play_p_n_icon;
        }else if (name.equals("0000F010")){//熄火滑行
            drawable=R.drawable.play_safety_icon;
        }else if (name.equals("00000517")){//急加速
            drawable=R.drawable.play_jijiasu_icon;
        }else if (name.equals("00000518")){//急减速
            drawable=R.drawable.play_jijiansu_icon;
        }
        return drawable;
    }
    /**
     * Like getWarnMarkIcon, but uses a separate drawable set and accepts two codes each for the
     * last two drawables.
     */
    public static int getWarnIcoc(String name){
           int drawable= R.drawable.default_car_logo;
            if(name.equals("0000EFFD")){//超速
                drawable=R.drawable.play_chaosu;
            }else if (name.equals("0000EFFE")){
                drawable=R.drawable.play_daisu;
            }else if (name.equals("0000F002")){
                drawable=R.drawable.play_jijiayou;
            }else if (name.equals("0000F003")){
                drawable=R.drawable.play_yur_toolong;
            }else if (name.equals("0000F004")){//冷车高速
                drawable=R.drawable.play_cold_gaosu;
            }else if (name.equals("0000F007")){//驻车未拉手刹
                drawable=R.drawable.play_handbrake;
            }else if (name.equals("0000F008")){//空挡滑行
                drawable=R.drawable.play_kong_dang;
            }else if (name.equals("0000F009")){//P档驾驶
                drawable=R.drawable.play_p_n;
            }else if (name.equals("0000F010")){//熄火滑行
                drawable=R.drawable.play_safety;
            }else if (name.equals("00000517")||name.equals("0000056C")){//急加速
                drawable=R.drawable.play_jijiasu;
            }else if (name.equals("00000518")||name.equals("0000056D")  ){//急减速
                drawable=R.drawable.play_jijiansu;
            }
            return drawable;
    }
    /**
     * Returns an empty string for an unlisted code, which setHistory treats as "draw no label
     * marker". Some labels come from string resources and others are literals.
     */
    public String getWarnText(String name){
            String text="";

            if(name.equals("0000EFFD")){//超速
                text=context.getString(R.string.map_drive_text_23);
            }else if (name.equals("0000EFFE")){
                text=context.getString(R.string.map_drive_text_03);
            }else if (name.equals("0000F002")){
                text=context.getString(R.string.map_drive_text_07);
            }else if (name.equals("0000F003")){
                text=context.getString(R.string.map_drive_text_09);
            }else if (name.equals("0000F004")){//冷车高速
                text=context.getString(R.string.map_drive_text_11);
            }else if (name.equals("0000F006")){//驻车未拉手刹
                text=context.getString(R.string.map_drive_text_15);
            }else if (name.equals("0000F007")){//驻车未拉手刹
                text=context.getString(R.string.map_drive_text_17);
            }else if (name.equals("0000F009")){//P档驾驶
                text=context.getString(R.string.map_drive_text_21);
            }else if (name.equals("0000F010")){//熄火滑行
                text=context.getString(R.string.map_drive_text_25);
            }else if (name.equals("0000056C")){//急加速
                text="急加速";
            }else if (name.equals("0000056D")){//急减速
                text="急减速";
            }else if (name.equals("00000517")){//急加速
                text="急加速";
            }else if (name.equals("00000518")){//急减速
                text="急减速";
            }else if (name.equals("0000F01B")){//急转弯
                text="急转弯";
            }else if (name.equals("0000F013")){//尾箱未关
                text="尾箱未关";
            }
            return text;
        }
        /**
         * On a cache miss, this sets the shared markerView's text and captures the view as a
         * bitmap straight away, because the next miss will overwrite the same TextView.
         */
        public BitmapDescriptor getWranIcon(String name){
            BitmapDescriptor descriptor;
            if(cache.containsKey(name)){
                descriptor=cache.get(name);
            }else {
                TextView textView=(TextView) markerView.findViewById(R.id.text);
                textView.setText(getWarnText(name));
                cache.put(name, BitmapDescriptorFactory.fromView(markerView));
                descriptor=cache.get(name);
            }
            return descriptor;
        }

       /**
        * Later getWranIcon calls will render and cache bitmaps again.
        */
       public void clear(){
           cache.clear();
       }
}
