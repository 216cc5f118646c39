/*
 * Stand-in for the Umeng community SDK's listener types (com.umeng.comm.core.listeners.Listeners), with
 * the method names the app and the request classes use: onStart() when a call starts, onComplete(result) with
 * its answer.
 */
package com.umeng.comm.core.listeners;

import com.umeng.comm.core.nets.Response;

public class Listeners {

    public interface FetchListener<T> {
        /** 请求开始 */
        void onStart();

        /** 请求结果，在主线程回调 */
        void onComplete(T response);
    }

    public interface CommListener extends FetchListener<Response> {
    }

    public static abstract class SimpleFetchListener<T> implements FetchListener<T> {
        @Override
        public void onStart() {
        }
    }

    public interface OnResultListener {
        void onResult(int code);
    }
}
