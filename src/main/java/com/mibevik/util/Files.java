/*
 * Static helpers: one lists the names of the subdirectories directly inside a given path while
 * external storage is mounted, and two read the language and the country of the default locale.
 * The methods share only the private debug flag, which decides whether diagnostic lines go to the
 * console.
 */
package com.mibevik.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Files {
	
	/**
	 * Starts false and is not reassigned in this class, so the prints below run only if this
	 * initial value is changed.
	 */
	private static boolean debug = false;
	 /**
	  * Returns null when storage is not mounted, when the path is null, or when listFiles gives
	  * null or no entries (for example on a plain file or an empty folder). Otherwise it returns a
	  * list, possibly empty, of directory names only; a folder holding a/, b/ and x.txt yields [a,
	  * b].
	  */
	 public static List<String> getFilePathFromSD(String paht){
	        List<String> fileList = new ArrayList<String>();
	        //判断SD卡是否存在
	        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   
	        if(sdCardExist)
	        {
	            if (paht == null){
	                return null;
	            }
	            //实例化一个文件对象
	            File mfile = new File(paht);
	            //获得该目录下所有文件
	            File[] files = mfile.listFiles();
	            //如果文件数量大于0个
	            if(files != null && files.length > 0)
	            {
	                //遍历输出每个文件的名字
	                for(int i=0;i<files.length;i++){
	                    if (files[i].isDirectory()){
	                    	if (debug){
		                        System.out.println(files[i].getName());
	                    	}
	                    	fileList.add(files[i].getName());
	                    }
	                    try {
                            files[i].getPath().lastIndexOf(".");
                        }catch (Exception e){
	                        e.printStackTrace();
                        }
	                }
	                return fileList;
	            }else{
	                if (debug){
		                System.out.println("没有文件");
	                }
	            }
	        }else{
	            if (debug){
	                System.out.println("没有sd卡");
	            }
	        }

	        return null;
	    }
	 
	 /**
	     * 获取系统语言
	     */
	    public static String getLanguage(){
	        // Reads the JVM default locale on each call, so a locale change shows up on the next
	        // call.
	        return Locale.getDefault().getLanguage();
	    }
	    /**
	     * 获取系统国家
	     */
	    public static String getCountry(){
	        return Locale.getDefault().getCountry();
	    }
}
