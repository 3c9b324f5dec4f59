/*
 * Runs a one-shot Tencent SDK login for QQSDKWrapper and reports the outcome through
 * QQSDKWrapper.listener. QQSDKWrapper.Login starts this activity, and onStart then starts the SDK
 * login on the shared QQSDKWrapper.mTencent. The SDK's login screen returns through
 * onActivityResult, which hands the result to loginListener and then closes the activity. The
 * listener reports the open id on success and the literal "Failed" on every other path.
 * QQSDKWrapper.Init must therefore have set both mTencent and listener before this activity
 * starts.
 */
package com.sysaria.android.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.connect.UnionInfo;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class QQActivity extends Activity {
	private static final String TAG = "QQActivity";
	private IUiListener loginListener;
	
	/**
	 * Makes login run only once per activity instance. onStart runs each time the activity becomes
	 * visible again, and without this flag each of those runs would start another login.
	 */
	private int _run = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate:"+this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "OnDestroy:"+this);
	}
	
    @Override
    public void onStart()
    {
    	super.onStart();
    	Log.i(TAG, "onStart:"+this);
    	if(_run == 0){
    		_run = 1;
    		login();
       	}
    }
    
    @Override
    public void onStop()
    {
    	super.onStop();
    	Log.i(TAG, "onStop:"+this);
    }
    
    /**
     * For the two SDK request codes, the SDK parses the result and delivers it to loginListener;
     * any other request code is ignored. The activity finishes after every result, whether or not
     * it came from the login.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	Log.i(TAG, "onActivityResult:"+this);
    	
    	// Tencent SDK login and app bar request codes
    	if(requestCode == 11101 || requestCode == 10102)
    	{
    		Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    	}
    	finish();
    }
    
    /**
     * Builds the listener only on the first call and starts the login with the
     * "get_simple_userinfo" scope on the shared Tencent instance. The result arrives later through
     * onActivityResult, not from this call.
     */
    private void login() {
    	Log.i(TAG, "Login Done");
        Tencent mTencent = QQSDKWrapper.mTencent;
    	if (loginListener == null) {
    		loginListener = new DefaultUiListener() {
                @Override
                public void onComplete(Object response) {
                	Log.i(TAG,"QQSDKWrapper onComplete");
                	// Several inputs all end in OnLogin("Failed"): a null response, an empty JSON
                	// object, a response that is not a JSONObject (ClassCastException) and a
                	// missing key (JSONException from getString). The catch below covers the last
                	// two.
                	if(response == null)
                	{
                		Log.i(TAG,"QQSDKWrapper onComplete: response is Null");
                        QQSDKWrapper.listener.OnLogin("Failed");
                        return;
                	}
                	else
                	{
                    	try {
                        	JSONObject jsonObject = (JSONObject) response;
                        	if(jsonObject.length() == 0)
                        	{
                        		Log.i(TAG,"QQSDKWrapper onComplete: jsonObject is Null");
                                QQSDKWrapper.listener.OnLogin("Failed");
                                return;
                        	}
                            String token = jsonObject.getString("access_token");
                            String expires = jsonObject.getString("expires_in");
                            String openId = jsonObject.getString("openid");
                            // Storing the token, its expiry and the open id on the shared instance
                            // gives this session to later calls on it, such as getQQToken in
                            // getUnionId.
                            mTencent.setAccessToken(token, expires);
                            mTencent.setOpenId(openId);
                            
                            QQSDKWrapper.listener.OnLogin(openId);
                    	}
                    	catch(Exception e)
                    	{
                    		Log.i(TAG,"QQSDKWrapper onComplete catch:"+e);
                            QQSDKWrapper.listener.OnLogin("Failed");
                    	}                		
                	}
                }

                @Override
                public void onError(UiError e) {
                	Log.i(TAG,"QQSDKWrapper onError:"+e);
                    QQSDKWrapper.listener.OnLogin("Failed");
                }

                @Override
                public void onCancel() {
		    		Log.i(TAG,"QQSDKWrapper onCancel!");                	
                    QQSDKWrapper.listener.OnLogin("Failed");
                }
                
                // Warnings are treated like errors and cancellations, so the receiver only ever
                // sees an open id or "Failed".
                @Override
                public void onWarning(int s) {
		    		Log.i(TAG,"QQSDKWrapper onWarning!");                	
                    QQSDKWrapper.listener.OnLogin("Failed");
                }
    		};    
		}

		mTencent.login(this, "get_simple_userinfo", loginListener);
    }
    
    /**
     * Asks the SDK for the user's union id, using the token stored by a completed login. It
     * reports that id through the same OnLogin callback the login uses. It reports "Failed" when
     * the response is null, lacks "unionid" or the request errors or is cancelled.
     */
    private void getUnionId() {
    	
    	Log.i(TAG,"getUnionId");
    	
        Tencent mTencent = QQSDKWrapper.mTencent;
        
    	DefaultUiListener listener = new DefaultUiListener() {

    		@Override
    		public void onError(UiError e) {
            	Log.i(TAG,"getUnionId onError:"+e);
                QQSDKWrapper.listener.OnLogin("Failed");
    		}

    		@Override
    		public void onComplete(Object response) {
    			
            	Log.i(TAG,"getUnionId onComplete");
            	
    			if (response != null) {
    				JSONObject jsonResponse = (JSONObject) response;
                	
                	Log.i(TAG,"getUnionId onComplete:"+jsonResponse.toString());
                	
    				try {
    					String unionid = jsonResponse.getString("unionid");
                        QQSDKWrapper.listener.OnLogin(unionid);
    				} catch (Exception e) {
    	            	Log.i(TAG,"getUnionId onComplete catch:"+e);
                        QQSDKWrapper.listener.OnLogin("Failed");
    				}
    			} else {
                	Log.i(TAG,"getUnionId onComplete response is null");
                    QQSDKWrapper.listener.OnLogin("Failed");
    			}
    		}

    		@Override
    		public void onCancel() {
            	Log.i(TAG,"getUnionId onCancel");
                QQSDKWrapper.listener.OnLogin("Failed");
    		}

    	};
    	
    	// The request is built on UnityPlayer.currentActivity rather than on this activity.
    	UnionInfo unionInfo = new UnionInfo(UnityPlayer.currentActivity, mTencent.getQQToken());
    	unionInfo.getUnionId(listener);
    }
}
