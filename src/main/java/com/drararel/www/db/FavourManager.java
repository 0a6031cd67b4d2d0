/*
 * Keeps, for each post id, whether the user voted it up (TOP) or down (DOWN), both in memory and
 * in SharedPreferences as two string sets. The single instance loads both sets once in its
 * constructor, trims them, and fills the state map from them. addTop, addDown and removeTop change
 * the map first and then rewrite the matching preference set. checkTopDownState reads the map
 * only. Below Honeycomb nothing is loaded or stored, so every lookup there returns null.
 */
package com.drararel.www.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.drararel.www.comm.BDJGlobalConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 记录用户点赞和点踩的管理类
 */
public class FavourManager {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static FavourManager mInstance;
    /**记录每个id的点赞点踩状态*/
    private Map<String,TopDownState> mPostStateMap;
    /**按id的字符串次序排列*/
    private Set<String> topSet, downSet;
    private SharedPreferences mPreferences;

    @SuppressLint("NewApi")
    private FavourManager() {
        // The only source for checkTopDownState; the two sets only mirror it for storage.
        mPostStateMap = new HashMap<>();
        // Ids compare as strings, so the TreeSet can find each id again to remove it.
        comparator = new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        };
        topSet = new TreeSet<>(comparator);
        downSet = new TreeSet<>(comparator);
        // Preferences file is named after this class.
        mPreferences = BDJGlobalConfig.getInstance().mContext.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
        // String sets in SharedPreferences exist only from Honeycomb on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Copied into the TreeSets: a set that preferences return must not be changed in place.
            topSet.addAll(mPreferences.getStringSet(TopDownState.TOP.name(), new HashSet<String>()));
            downSet.addAll(mPreferences.getStringSet(TopDownState.DOWN.name(), new HashSet<String>()));
            // Trimming changes only the in-memory sets; the stored sets shrink when the next add
            // or remove writes a copy.
            checkSize(topSet);
            checkSize(downSet);
            Iterator iterator = topSet.iterator();
            String wid;
            while (iterator.hasNext()) {
                wid = (String)iterator.next();
                mPostStateMap.put(wid, TopDownState.TOP);
            }
            // Runs after the TOP loop, so an id found in both sets ends up as DOWN.
            iterator = downSet.iterator();
            while (iterator.hasNext()) {
                wid = (String)iterator.next();
                mPostStateMap.put(wid, TopDownState.DOWN);
            }
        }

    }

    /**
     * 保证列表数量不会过多，导致性能丢失
     */
    private void checkSize(Set<String> set) {
        // Example: with 801 ids, the list follows the TreeSet's string order, so the 400 smallest
        // strings are removed and 401 stay. String order puts "10" before "9".
        if (set.size() > 800) {
            //重新构建次序表
            List<String> list = new ArrayList<>(set);
            //删除前400条
            for (int i = 0; i < 400; i++) {
                set.remove(list.get(i));
            }
        }
    }

    /**
     * The second null check inside the lock stops two racing threads from each building an
     * instance. BDJGlobalConfig's context must be set before the first call, because the
     * constructor reads it.
     */
    public static FavourManager getInstance() {
        if (mInstance == null) {
            synchronized (FavourManager.class) {
                if (mInstance == null) {
                    mInstance = new FavourManager();
                }
            }
        }
        return mInstance;
    }

    // 存入副本，否则SharedPreferences会认为集合未变而不写入
    @SuppressLint("NewApi")
    public void addTop(String id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // put returns the earlier state, so the set and preferences change only for an id with
            // no state yet, and repeated taps write nothing.
            if (mPostStateMap.put(id, TopDownState.TOP) == null) {
                topSet.add(id);
                mPreferences.edit().putStringSet(TopDownState.TOP.name(), new HashSet<>(topSet)).apply();
            }
        }
    }

    @SuppressLint("NewApi")
    public void addDown(String id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (mPostStateMap.put(id, TopDownState.DOWN) == null) {
                downSet.add(id);
                mPreferences.edit().putStringSet(TopDownState.DOWN.name(), new HashSet<>(downSet)).apply();
            }
        }
    }

    @SuppressLint("NewApi")
    public void removeTop(String id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The TOP set is rewritten only when the id had some state to remove.
            if (mPostStateMap.remove(id) != null) {
                topSet.remove(id);
                mPreferences.edit().putStringSet(TopDownState.TOP.name(), new HashSet<>(topSet)).apply();
            }
        }
    }

    /**
     * Assigned in the constructor and shared by both TreeSets.
     */
    private Comparator<String> comparator;

    public TopDownState checkTopDownState(String id) {
        // Returns null for an id never voted on.
        return mPostStateMap.get(id);
    }

    /**点赞/点踩状态*/
    public enum TopDownState {
        TOP, DOWN
    }
}
