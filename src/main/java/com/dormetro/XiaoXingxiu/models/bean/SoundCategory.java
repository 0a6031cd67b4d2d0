package com.dormetro.XiaoXingxiu.models.bean;

import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * A sound category {"id","name"}. It travels in a fragment's arguments Bundle, so the fragment
 * that shows it is transient.
 */
public class SoundCategory implements Serializable {
    private int id;
    private String name;
    private transient Fragment fragment;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
