package com.dorteto.android.API.APICallHandler;

import androidx.annotation.Keep;

/**
 * Envelope of every parish API answer: {"result": {"status", "message", "data"}}. Gson reads a
 * JSON list in data as a List of LinkedTreeMap.
 */
@Keep
public class AppResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    @Keep
    public static class Result {
        private String status;
        private String message;
        private Object data;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public Object getData() {
            return data;
        }
    }
}
