/*
 * Drives a Tencent SDK login from Unity and sends the raw result to a Unity game object. init
 * stores the context and creates the Tencent instance once. login makes the SDK call on the UI
 * thread and casts the stored context to TrinitiUnityActivity, so init must be given that
 * activity. logout clears the instance, so init has to run again before the next login.
 */
package com.sysaria.android.qqplugin;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sysaria.android.miniwarriors2.TrinitiUnityActivity;

import java.util.List;

import org.json.JSONObject;

public class TrinitiQQAdapter {

    /**
     * The single shared listener; its constructor is private, so this is the only instance.
     */
    public static LoginListener loginListener = new LoginListener();
	
	private static Tencent tencent;
	
    static Context mContext;
    public static void init(Context context, String qqAppId){
    	mContext=context;
    	// A second init keeps the first Tencent instance, even with a different app id, but still
    	// replaces the stored context.
    	if(tencent == null){
    		tencent=Tencent.createInstance(qqAppId, context);
    	}
    }

    public static void login(final String  autoScope){
        ((TrinitiUnityActivity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the session is already valid nothing happens and no callback is sent.
                if (!tencent.isSessionValid()) {
                    tencent.login((TrinitiUnityActivity) mContext, autoScope, loginListener);
                }
            }
        });
    }

    /**
     * Scans every installed package for the QQ package name. Returns false when the list is null
     * or no name matches.
     */
    public static boolean isQQAppInstalled(Context context) {
        boolean isQQInstalled = false;

        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals("com.tencent.mobileqq")) {
                    isQQInstalled = true;
                    break;
                }
            }
        }
        return isQQInstalled;
    }
    
    public static void logout(){
    	  tencent.logout(mContext);
    	  tencent=null;
    }
    public static class LoginListener implements IUiListener{
        private LoginListener() {}

 	    /**
 	     * Every outcome goes to QQLoginCallback on QQLoginGameobject: the response JSON as text on
 	     * success, and an empty string on error or cancel.
 	     */
 	    @Override
 	    public void onComplete(Object o) {
                TrinitiUnityActivity.UnityObjectCallback("QQLoginGameobject","QQLoginCallback",((JSONObject)o).toString());
 	    }

 	    @Override
	    public void onError(UiError uiError) {
                TrinitiUnityActivity.UnityObjectCallback("QQLoginGameobject","QQLoginCallback","");
 	    }

 	    @Override
	    public void onCancel() {
                TrinitiUnityActivity.UnityObjectCallback("QQLoginGameobject","QQLoginCallback","");
 	    }
    }
}
