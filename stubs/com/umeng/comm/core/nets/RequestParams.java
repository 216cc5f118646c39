/*
 * Stand-in for the Umeng community SDK's request params (com.umeng.comm.core.nets.RequestParams): only its
 * file pair, a named block of bytes sent as a multipart file part.
 */
package com.umeng.comm.core.nets;

public class RequestParams {

    public static class FilePair {
        /** 文件名，作为上传的filename */
        public String name;
        public byte[] bytes;

        public FilePair(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }
}
