package com.drararel.www.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.drararel.www.R;
import com.drararel.www.activity.fragment.BDJPostListFragment;

/**
 * Bare host that places BDJPostListFragment into R.id.container when first created.
 */
public class BDJPostListActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bdj_activity_posts_list_layout);

        // A restored state already brings the fragment back into the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, BDJPostListFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }
}
