/*
 * Reads the name of the first Google account on the device, with helpers to check for and request
 * the GET_ACCOUNTS permission. Check with CheckUserAccounntPermission, request through
 * requestGetAccountsPermission if needed, then call getEmail.
 */
package com.dorteto.android.Utils;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class UserEmailFetcher {

    public static final int REQUEST_GET_ACCOUNT=112;
    /**
     * Takes the first account of type com.google in the order AccountManager returns them, or null
     * when there is none.
     */
    private static Account getAccount(AccountManager accountManager) {
        Account[] accounts = accountManager.getAccountsByType("com.google");
        Account account;
        if (accounts.length > 0) {
            account = accounts[0];
        } else {
            account = null;
        }
        return account;
    }

    /**
     * Lint's permission check is turned off here, so callers must hold GET_ACCOUNTS themselves.
     * Returns null when no Google account is visible.
     */
    @SuppressLint("MissingPermission")
    public static String getEmail(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account account = getAccount(accountManager);

        if (account == null) {
            return null;
        } else {
            return account.name;
        }
    }

    /**
     * The answer arrives in the activity's permission-result callback under REQUEST_GET_ACCOUNT,
     * which is 112.
     */
    public static void requestGetAccountsPermission(Activity activity){
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.GET_ACCOUNTS)){

            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.GET_ACCOUNTS},REQUEST_GET_ACCOUNT);

        }else{
            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.GET_ACCOUNTS},REQUEST_GET_ACCOUNT);
        }
    }

    public static boolean CheckUserAccounntPermission(Context mCon){
        int result = ContextCompat.checkSelfPermission(mCon, Manifest.permission.GET_ACCOUNTS);

        if(result == PackageManager.PERMISSION_GRANTED){

            return true;

        } else {

            return false;

        }
    }
}
