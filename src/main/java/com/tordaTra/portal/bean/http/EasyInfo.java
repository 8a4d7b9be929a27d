/* The server's response envelope: a success flag, a message and the data. */
package com.tordaTra.portal.bean.http;

public class EasyInfo {
    public static class EasyResp<T> {
        private boolean success;
        private String msg;
        private T data;

        public boolean success() {
            return success;
        }

        public String getMsg() {
            return msg;
        }

        public T getData() {
            return data;
        }
    }
}
