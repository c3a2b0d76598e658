/*
 * Runs Android's runtime permission flow for activities that extend this class. isNeedPermission
 * copies the requested names into a mutable list and hands it to isNeedPermissions. That method
 * drops already-granted entries and asks the system for the rest, keeping requestCode and callBack
 * in fields for onRequestPermissionsResult to read later. The results end in one of three
 * PermissionCallBack outcomes. requestPermissionRationales opens the app settings screen, and
 * onActivityResult re-checks needPermissions on return. Only one request is tracked at a time:
 * starting a new one overwrites the stored code and callback.
 */
package com.renvenix.golo3.six.control;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.control.SuperActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 需要手动获取权限的基类
 *
 */
public class PermissionBaseActivity extends SuperActivity {

	/** 请求的code */
	private int requestCode;

	/**请求权限回调 */
	private PermissionCallBack callBack;

	/** 定义一个获取失败,需要再次申请的权限的全局成员变量  */
	public List<String> needPermissions;

	/**
	 * 权限请求顺序:
	 * 系统权限是否获取 -- 没有则向系统申请 -- 全部成功执行回调 | 失败执行对应回调
	 * 
	 * @param requestCode 请求码code
	 * @param callBack 成功回调
	 * @param permissions 请求的权限 ，传null或长度为0的对象，默认成功
	 */
	private void isNeedPermissions(int requestCode, PermissionCallBack callBack, List<String> permissions) {
		// Below API 23 permissions are granted at install, so success is reported without any
		// check.
		if (Build.VERSION.SDK_INT >= 23) {

			// Null is also reached from onActivityResult while needPermissions is still unset, and
			// that path reports success too.
			if (permissions == null || permissions.isEmpty()) {
				if (callBack != null) {
					callBack.onAllSuccessful(requestCode);
				}
				return;
			}

			// 判断每一个权限是否获取成功,获取成功的移除
			Iterator<String> iterator = permissions.iterator();
			// Removes granted entries in place through the iterator, so the list must be mutable.
			while (iterator.hasNext()) {
				String next = iterator.next();
				// 某个权限申请的状态,0成功,-1失败,0的移除
				int checkPermission = ContextCompat.checkSelfPermission(this, next);
				if (checkPermission == PackageManager.PERMISSION_GRANTED) {
					iterator.remove();
				}
			}
			// 不为空,再请求系统提示框
			if (!permissions.isEmpty()) {
				// 每次请求之前,修改上次的请求码
				this.requestCode = requestCode;
				// 保存回调,申请结果返回后执行
				this.callBack = callBack;
				// 申请系统提示框
				ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), requestCode);
			} else {
				// Everything is already granted, so no system dialog is shown and the stored
				// requestCode and callBack keep their old values.
				if (callBack != null) {
					callBack.onAllSuccessful(requestCode);
				}
			}

		} else {
			if (callBack != null) {
				callBack.onAllSuccessful(requestCode);
			}
		}
	}

	/**
	 * 判断某些权限是否获取,若都获取则执行回调
	 * 
	 * @param requestCode 请求码code
	 * @param callBack 成功回调
	 * @param requestPermission 请求的权限 ，传null或长度为0的对象，默认成功
	 */
	public void isNeedPermission(int requestCode, PermissionCallBack callBack, String... requestPermission) {
		List<String> permissions = null;
		if (requestPermission != null && requestPermission.length > 0) {
			// Arrays.asList gives a fixed-size list whose iterator cannot remove. The ArrayList
			// copy below lets isNeedPermissions prune it. For example, with CAMERA granted and
			// LOCATION not, only LOCATION is requested.
			permissions = Arrays.asList(requestPermission);
		}
		if (permissions != null && !permissions.isEmpty()) {
			isNeedPermissions(requestCode, callBack, new ArrayList<String>(permissions));
		} else {
			isNeedPermissions(requestCode, callBack, null);
		}
	}

    /**
     * Only a result carrying the stored requestCode is handled here. Any other code goes to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
    		@NonNull String[] permissions,@NonNull int[] grantResults) {
    	// 如果请求码是创建对象的请求码
        if (requestCode == this.requestCode) {
        	// 返回的权限的长度
			int length = grantResults.length;
			// 请求被中断时返回空数组,按未获取处理
			if (length == 0) {
				if (callBack != null) {
					callBack.otherPermissionNotGet(requestCode);
				}
				return;
			}
        	
			// 定义一个获取失败,需要再次申请的权限  
			needPermissions = new ArrayList<String>();
			// 定义一个申请失败,并点击了不再显示,需要到设置界面手动申请的权限 
			List<String> cannelGetPermission = new ArrayList<String>();
			
			// permissions[j] and grantResults[j] describe the same entry.
			for (int j = 0; j < length; j++) {
				// 循环遍历申请的所有的权限条目
				String singlePermission = permissions[j];
				// 判断这个申请的权限状态,-1失败,0成功
				int permission = grantResults[j];
				if (permission != PackageManager.PERMISSION_GRANTED) {
					// 把这个权限添加到下一次的申请队列
					needPermissions.add(singlePermission);
					// 判断是否点击了不允许后再也不显示
					// false就是点击了后再也不显示
					if (!ActivityCompat.shouldShowRequestPermissionRationale(this,singlePermission)) {
						// 再点击过不再显示之后,我们可以提醒用户权限获取失败,需要去设置获取权限,所以把用户不允许后再也不显示的权限都添加到不允许申请的列表中去,最后只需要判断两个队列是不是一样大小
						cannelGetPermission.add(singlePermission);
					}
				}
			}
			// 如果获取失败再次申请的权限队列是空的,就是全部都申请成功了
			if (needPermissions.isEmpty()) {
				if (callBack != null) {
					callBack.onAllSuccessful(requestCode);
				}
				return;
			} else if (cannelGetPermission.size() == needPermissions.size()) {
				// cannelGetPermission is a subset of needPermissions, so equal sizes mean every
				// denied permission is blocked from the dialog. For example, if A and B are denied
				// and only A is blocked, the sizes are 1 and 2 and the code falls through to
				// otherPermissionNotGet.
				if (callBack != null) {
					callBack.allPermissionDialogsNotShow(requestCode);
				}
				return;
			}

			// Some denied permissions can still be asked for again through the system dialog.
			if (callBack != null) {
				callBack.otherPermissionNotGet(requestCode);
			}

        } else {
        	// 如果不是创建对象的请求code就给父类处理
        	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
	
	/**
	 * 系统弹出框没有显示权限功能说明,自己定义提供
	 */
	public void requestPermissionRationales(String... permission) {
		// Joins the names with newlines and no trailing newline: A and B become "A\nB". Passing no
		// names leaves it empty.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < permission.length; i++) {
			if (i != permission.length - 1) {
				sb.append(permission[i]).append("\n");
			} else {
				sb.append(permission[i]);
			}
		}

		// Back and outside touches are disabled, so the user must pick a button. The negative
		// button calls cannelSetting, and the positive one opens settings.
		new MaterialDialog.Builder(this)
				.title("权限设置")
				.content("为了更好的服务,golo需要获取以下权限\n" + sb.toString())
				.negativeText("取消")
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						if (callBack != null) {
							callBack.cannelSetting();
						}
					}
				})
				.positiveText("设置")
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						dialog.dismiss();
						// Opens this package's app details screen with request code 1999 so
						// onActivityResult can recognise the return.
						Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
						Uri uri = Uri.fromParts("package", getPackageName(), null);
						localIntent.setData(uri);
						startActivityForResult(localIntent, 1999);
					}
				}).cancelable(false).canceledOnTouchOutside(false).show();
	}
	
	/**
	 * 设置界面返回后
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reruns the check with the code, callback and denied list saved from the last result.
		// Permissions granted in settings are removed from that same list.
		if (requestCode == 1999) {
			isNeedPermissions(this.requestCode, callBack, needPermissions);
		}
	}
	
	/** 返回回调  */
	public interface PermissionCallBack {

		/**
		 * 所有请求的权限都申请成功
		 * @param permissionRequestCode 请求码
		 */
		void onAllSuccessful(int permissionRequestCode);

		/**
		 * 其他的权限没有获取到
		 * @param permissionRequestCode 请求码
		 */
		void otherPermissionNotGet(int permissionRequestCode);

		/**
		 * 全部都点了；不在提示并且系统没有完全禁用，再次提示用户到设置界面手动添加，点击取消，不在提供服务
		 * @param permissionRequestCode 请求码
		 */
		void allPermissionDialogsNotShow(int permissionRequestCode);

		/**
		 * 提示用户到设置界面手动添加权限而选择了取消,不在提供服务
		 */
		void cannelSetting();

	}
	
}
