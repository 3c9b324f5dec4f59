/*
 * Lazily created singleton that owns the Google sign-in client and the result listener for Unity.
 * Initialize must run first: it stores the listener and builds a client for default sign-in plus
 * email on Unity's current activity. Login checks Play services and then starts
 * GooglePlayAccountActivity, which reads the client and listener back through the getters and
 * reports the result; if the check fails or the activity can't start, Login reports OnLoginFailure.
 * Logout signs out and then calls OnLogout.
 */
package com.sysaria.googleplay.account;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GooglePlayAccount {
	static String LogTag = "GooglePlayAccount";
	
    private String _clientId;
    private GooglePlayAccountListener _listener;
    private GoogleSignInClient _signInClient;
    private Activity _activityUnity = null;

    static GooglePlayAccount _instance = null;
    static public GooglePlayAccount instance()
    {
        if ( _instance == null )
        {
            _instance = new GooglePlayAccount();
        }
        return _instance;
    }
    
    public GooglePlayAccountListener GetListener()
    {
    	return _listener;
    }
    
    public GoogleSignInClient GetGoogleSignInClient()
    {
    	return _signInClient;
    }

    public void Initialize(String clientId, GooglePlayAccountListener listener)
    {
        try
        {
            _clientId = clientId; 
            _listener = listener;
	    	// UnityPlayer is reached by reflection, so this class has no compile-time dependency
	    	// on it. If the class or field is missing, the exception is logged and the client
	    	// stays null.
	    	Class classType = Class.forName("com.unity3d.player.UnityPlayer");
	    	_activityUnity = (Activity) classType.getField("currentActivity").get(null);
	    	
	    	GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
	                .requestEmail()
	                .build();
	    	_signInClient = GoogleSignIn.getClient(_activityUnity, gso);
        }
        catch (Exception e) {
			Log.w(LogTag,"Initialize failed", e);
		}
    }

    public void Login()
    {
        try {
			if (!CheckGoogleService()) { _listener.OnLoginFailure(); return; }
			Intent intent = new Intent(_activityUnity, GooglePlayAccountActivity.class);
			_activityUnity.startActivity(intent);
		} 
        catch (Exception e) 
        {
			e.printStackTrace();
			_listener.OnLoginFailure();
		}
    }

    public void Logout()
    {
        try
		{
        	// The completion listener fires whether sign-out succeeded or failed, so OnLogout is
        	// called in both cases. If Initialize failed, _signInClient is null and the exception
        	// is only printed.
        	_signInClient.signOut().addOnCompleteListener(_activityUnity, 
             	new OnCompleteListener<Void>() {
                     @Override
                     public void onComplete(Task<Void> task) {
                    	 _listener.OnLogout();
                     }
             	});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }

    /**
     * Returns true only when Play services report SUCCESS; any other status or any exception gives
     * false. On false, Login reports OnLoginFailure without starting the sign-in activity.
     */
    public boolean CheckGoogleService()
    {
    	try 
    	{
        	int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(_activityUnity);  
        	if(status != ConnectionResult.SUCCESS)  
        	{
        		if(GoogleApiAvailability.getInstance().isUserResolvableError(status))  
        		{
        			GoogleApiAvailability.getInstance().getErrorDialog(_activityUnity, status, 1).show();               
        		}
    			Log.w(LogTag, "googleservice is not avaliable!");
        		return false;
        	}
    		return true;
		} 
    	catch (Exception e) 
    	{
    		e.printStackTrace();
    		return false;
		}
    }
}
