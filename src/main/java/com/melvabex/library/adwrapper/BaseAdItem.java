/*
 * Base for ad items holding aid, pid and position strings that start empty, with setters that
 * return the subclass so calls can chain.
 */
package com.melvabex.library.adwrapper;

import android.view.View;

import com.melvabex.library.Constants;

import java.util.HashMap;

public abstract class BaseAdItem<T> {
    private String aid = "";
    private String pid = "";
    private String position = "";

    public String getPosition() {
        return position;
    }

    public T setPosition(String position) {
        this.position = position;
        // Unchecked cast: T must be the subclass itself, as in AdNativeItem extends
        // BaseAdItem<AdNativeItem>, or the chained result fails with ClassCastException.
        return (T) this;
    }

    public String getAid() {
        return aid;
    }

    public T setAid(String aid) {
        this.aid = aid;
        return (T) this;

    }

    public String getPid() {
        return pid;
    }

    public T setPid(String pid) {
        this.pid = pid;
        return (T) this;

    }


    public HashMap<String, String> getMap() {
        // Builds a new map on each call with keys aid, pid and pos.
        HashMap<String, String> map = new HashMap<>();
        map.put("aid", aid);
        map.put("pid", pid);
        map.put("pos", position);
        return map;
    }

    public abstract String getEventName(Constants.ACTION action);

    public abstract void doShow(View view);


    public abstract void doClick(View view);

    public abstract void doFail(View view, String error);
}
