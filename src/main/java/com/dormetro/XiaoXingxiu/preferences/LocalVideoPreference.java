/*
 * Keeps locally saved Post objects as Gson JSON in the "localVideo" preferences file, one entry
 * per post, keyed by the post id as a string. Saving the same id again overwrites the earlier
 * entry, and deleting removes the entry by that key.
 */
package com.dormetro.XiaoXingxiu.preferences;

import android.content.Context;

import com.google.gson.Gson;
import com.dormetro.XiaoXingxiu.models.bean.Post;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocalVideoPreference extends AppPreference {
	public static final String PREF_TAG = "localVideo";

	public static final String LOCAL_VIDEO_RESOURCE = PREF_TAG + "_resource";

	public LocalVideoPreference(Context context) {
		super(context, PREF_TAG);
	}

	@Override
	public AppPreference instance(Context context) {
		return new LocalVideoPreference(context);
	}
	//保存本地视频
	public void saveLocalVideo(Post post) {
        Gson gson=new Gson();
        saveValue(post.getId()+"", gson.toJson(post));
	}
	//获取本地视频
	public List<Post> loadLocalVideo() {
       List<Post> list=new ArrayList<>();
       // Reads every entry in the file, so anything stored here must be a Post JSON string; a
       // value of another type fails the String cast.
       Map<String, ?> maps = preferences.getAll();
        if(maps==null || maps.isEmpty()){
        	return list;
        }
        // The list order follows the map returned by getAll, not the save order.
        for(Map.Entry<String, ?> entry:maps.entrySet()){
        	 String json=(String) entry.getValue();
        	 Gson gson=new Gson();
             Post post= gson.fromJson(json, Post.class);
             list.add(post);
        }
		return list;
	}
	//删除本地视频
	public void delectLocalVideo(Post post) {
        preferences.edit().remove(post.getId()+"").commit();
		
	}

}
