/*
 * Callback type that receives a parsed API result and an error message.
 */
package com.dorteto.android.API.Handler;

public abstract class APIResponse {
    public abstract void onSuccess(Object result,String errMessage);
}
