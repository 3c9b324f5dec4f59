/*
 * Performs a Google sign-in for GooglePlayAccount and reports it to that class's listener. Each
 * onStart tries a silent sign-in; if that throws ApiException, it falls back to the interactive
 * sign-in intent, whose result returns through onActivityResult. Both paths end in
 * handleSignInResult, which calls OnLoginSuccess or OnLoginFailure and finishes the activity. The
 * client and listener come from GooglePlayAccount.instance(), so Initialize must have run first.
 */
package com.sysaria.googleplay.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class GooglePlayAccountActivity extends Activity {
	private String LogTag = GooglePlayAccount.LogTag;
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the two flows apart
     * by them, so they must differ.
     */
    private int RC_SIGN_IN = 9527;
    private int PICK_ACCOUNT_REQUEST = 9528;
    
    @Override
    protected void onStart() {
    	try {
    		Log.w(LogTag, "onStart");
    		super.onStart();
            doSignInSilent();//先静默登录
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Opens the system account chooser, limited to the given account of type com.google. A
     * RESULT_OK pick is handled in onActivityResult by onRequestAccounts.
     */
    protected void doRequestAccounts(final Account account) {
    	try 
    	{
    	    ArrayList<Account> allowableAccounts = new ArrayList<Account>();
    	    allowableAccounts.add(account);
    	    Intent picker = AccountManager.newChooseAccountIntent(account, allowableAccounts, new String[]{"com.google"}, false, null, null, null, null);
    	    startActivityForResult(picker, PICK_ACCOUNT_REQUEST);
		} 
    	catch (Exception e) 
    	{
			e.printStackTrace();
		}
	}
    protected void onRequestAccounts(String email) {
    	try {
            AccountManager accountManager = AccountManager.get(this);  
            Account[] accounts = accountManager.getAccountsByType("com.google");  
            Log.w(LogTag, "设备上有" + accounts.length + "个账号");
        	for (Account act : accounts) {
        		Log.w(LogTag, "已有账号 " + act.name + " " + act.type);
        	}
        	Log.w(LogTag, "email=" + email);
        	if ((accounts.length > 0) && (accounts[0].name.equals(email))) {
        		Log.w(LogTag, "外部已登录，直接成功！");
    			handleSignInResult(GoogleSignIn.getLastSignedInAccount(this));
                return;
			}
        	doSignInAfterSignout();
        	return;
		}
    	catch (Exception e) {
    		e.printStackTrace();
		}
	}

    protected void doSignInSilent() {
    	try {
			Log.w(LogTag, "后台登录");
			GoogleSignInClient signInClient = GooglePlayAccount.instance().GetGoogleSignInClient();
			//先静默登录
			GoogleSignInAccount lastAcc = GoogleSignIn.getLastSignedInAccount(this);
            // This check only logs the previous account; the silent sign-in below runs either way.
            if (lastAcc != null && GoogleSignIn.hasPermissions(lastAcc, signInClient.getApiOptions().getScopeArray())) {
                String email = lastAcc.getEmail();
                Log.w(LogTag, "发现上一次登录账号 " + email);
    		}

            Task<GoogleSignInAccount> task = signInClient.silentSignIn();
        	task.addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
        			try {
    	                // getResult rethrows a failed silent sign-in as ApiException. That sends
    	                // control to the interactive sign-in instead of reporting a failure.
    	                GoogleSignInAccount account = task.getResult(ApiException.class);
                    	handleSignInResult(account);
                    	Log.w(LogTag, "后台登录成功！");
        			} catch (ApiException e) {
        				Log.w(LogTag, "后台登录失败！" + e.getStatusCode());
        				doSignIn();//无法后台登录
        			}
                }
            });
			
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    protected void doSignIn() {
    	try {
            Log.w(LogTag, "前台登录！");
        	GoogleSignInClient signInClient = GooglePlayAccount.instance().GetGoogleSignInClient();

            Intent signInIntent = signInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Signing out first clears the cached account before the interactive sign-in. doSignIn runs
     * when the sign-out task completes, whether or not it succeeded.
     */
    protected void doSignInAfterSignout() {
    	try {
            Log.w(LogTag, "重新登录！");
			GooglePlayAccount.instance().GetGoogleSignInClient().signOut()
	    	.addOnCompleteListener(this, new OnCompleteListener<Void>() {
	    		@Override
	  		  	public void onComplete(Task<Void> task) {
    				doSignIn();										
	  		  	}
	  	  	});
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
    }

    /**
     * Revokes the app's access and then retries from the silent sign-in. The retry runs when the
     * revoke task completes, whether or not the revoke succeeded.
     */
    protected void doSignInAfterRevokeAccess() {
    	try 
    	{
    		GooglePlayAccount.instance().GetGoogleSignInClient().revokeAccess()
	    	.addOnCompleteListener(this, new OnCompleteListener<Void>() {
	    		@Override
	  		  	public void onComplete(Task<Void> task) {
					doSignInSilent();										
	  		  	}
	  	  	});
		} 
    	catch (Exception e) 
    	{
			e.printStackTrace();
		}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	try 
    	{
    		Log.w(LogTag, "onActivityResult ");
            if (requestCode == RC_SIGN_IN) 
            {  
                // A failed or cancelled sign-in gives a non-success result, and one without result
                // data gives none; both are reported as a failure through handleSignInResult(null).
                GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                Log.w(LogTag, "signInResult: status =" + (signInResult == null ? null : signInResult.getStatus()));
                if (signInResult != null && signInResult.isSuccess()) {
                	GoogleSignInAccount acc = signInResult.getSignInAccount();
                	handleSignInResult(acc);
        		} else {
        			handleSignInResult(null);
        		}
    		}
    		else if (requestCode == PICK_ACCOUNT_REQUEST) {
    	        // Any other result code, such as a cancelled pick, ends here without a callback.
    	        if (resultCode == RESULT_OK) {
    	            String email = data.getStringExtra("authAccount");
    	            onRequestAccounts(email);
    	        }
    	    }
		} 
    	catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * A null account or a null display name counts as a failure. On success, the id, display name
     * and photo URL (an empty string when absent) go to OnLoginSuccess. Every path that does not
     * throw finishes the activity.
     */
    protected void handleSignInResult(GoogleSignInAccount account)
    {
        try
		{
        	GooglePlayAccountListener listener =  GooglePlayAccount.instance().GetListener();
            if (account == null) {
            	Log.w(LogTag, "前台登录失败！");
				listener.OnLoginFailure();
				finish();
				return;
            }

            String accountid = account.getId();
            String username = account.getDisplayName();
            if(username == null) {
            	Log.w(LogTag, "前台登录失败！");
				listener.OnLoginFailure();
				finish();
            	return;
            }
            Uri photourl = account.getPhotoUrl();
            Log.w(LogTag, " successed accountid:"+accountid+" username:"+username+ " photourl:"+photourl);
            listener.OnLoginSuccess(accountid,username,(photourl==null)?"":photourl.toString());
			finish();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
}
