/*
 * Holds the service's code, message and nested Obj, with getters only; the class never assigns its
 * fields itself. toString prints the nested Obj through Obj.toString. A null obj prints as
 * obj=null, because string concatenation turns a null reference into that text.
 */
package com.quamedex.yjhtub.kbdwry.entity;

/**
 * Answer of the policy service (api/getPolicyInfo): code 200 carries the page of the asked
 * policy in obj.pageUrl, relative to the service's page address.
 */
public class PolicyInfoModel {
    private int code;
    private String msg;
    private Obj obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Obj getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "PolicyInfoModel{code=" + code + ", msg=" + msg + ", obj=" + obj + "}";
    }

    public static class Obj {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }

        @Override
        public String toString() {
            return "Obj{pageUrl=" + pageUrl + "}";
        }
    }
}
