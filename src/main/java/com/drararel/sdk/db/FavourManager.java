/*
 * Lazily created singleton that remembers which posts the user marked up (TOP) or down (DOWN).
 * Marks live in an in-memory map for lookup and in two sorted sets mirrored to SharedPreferences.
 * The sets are loaded in the constructor, which must run after BDJGlobalConfig.init. Below API 11
 * nothing is loaded or stored, and every lookup returns null.
 */
package com.drararel.sdk.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.drararel.sdk.comm.BDJGlobalConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FavourManager {
	
	public enum TopDownState{
		TOP , DOWN
	}
	
	private Map<String, TopDownState> mPostStateMap = new HashMap<String, FavourManager.TopDownState>();
	/**
	 * Natural string order, so the TreeSets keep ids sorted and checkSize trims from the lexically
	 * smallest.
	 */
	private Comparator<String> comparator = new Comparator<String>() {  
        public int compare(String s1, String s2) {  
            return s1.compareTo(s2);  
        }  
    };
    private Set<String> topSet = new TreeSet<String>(comparator);
	private Set<String> downSet = new TreeSet<String>(comparator);
	
	private SharedPreferences mPreferences;
	
	private static FavourManager mInstance;
	
	public static FavourManager getInstance(){
		if(mInstance == null)
			synchronized (FavourManager.class) {
				if(mInstance == null){
					mInstance = new FavourManager();
				}
			}
		return mInstance;
	}
	
	@SuppressLint("NewApi")
	private FavourManager(){
		// Below Honeycomb mPreferences stays null; each mutator repeats this check so it never
		// touches it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			mPreferences = BDJGlobalConfig.getInstance().mContext.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
			// Copied: a set that preferences return must not be changed in place.
			topSet.addAll(mPreferences.getStringSet(TopDownState.TOP.name(), new HashSet<String>()));
			downSet.addAll(mPreferences.getStringSet(TopDownState.DOWN.name(), new HashSet<String>()));
			// Trimming happens only here at load, so a set can grow past 800 during a run.
			checkSize(topSet);
			checkSize(downSet);
			
			for(String postId : topSet){
				mPostStateMap.put(postId, TopDownState.TOP);
			}
			for(String postId : downSet){
				mPostStateMap.put(postId, TopDownState.DOWN);
			}
		}
	}
	
	@SuppressLint("NewApi")
	public void addTop(String postId){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		if(mPostStateMap.put(postId, TopDownState.TOP) == null){ // post 不存在hashmap中
			topSet.add(postId);
			mPreferences.edit().putStringSet(TopDownState.TOP.name(), topSet).apply();
		}
	}
	@SuppressLint("NewApi")
	public void addDown(String postId){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		if(mPostStateMap.put(postId, TopDownState.DOWN) == null){
			downSet.add(postId);
			mPreferences.edit().putStringSet(TopDownState.DOWN.name(), downSet).apply();
		}
	}
	@SuppressLint("NewApi")
	public void removeTop(String postId){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		if(mPostStateMap.remove(postId) != null){
			topSet.remove(postId);
			mPreferences.edit().putStringSet(TopDownState.TOP.name(), topSet).apply();
		}
	}
	public TopDownState checkTopDownState(String postId){
		return mPostStateMap.get(postId);
	}
	
	private void checkSize(Set<String> set){
		// Example: 801 ids leave 401, with the 400 smallest in sort order removed; 800 or fewer
		// stay untouched.
		if(set.size()>800){	//移除400个
			List<String> list = new ArrayList<String>(set);
			for(int i = 0; i<400 ; i++){
				set.remove(list.get(i));
			}
		}
	}
}
