/*
 * Shows an ad's resources in a horizontal list fed by a PortraitAdapter. A tap hands the tapped
 * resource's destination address and its position to a ListenerManager click. The list is built
 * only when the entry's change mode parses to 1; the one-argument constructor builds nothing and
 * leaves info and context unset.
 */
package com.zaldarel.sdk.show;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.zaldarel.sdk.advert.ListenerManager;
import com.zaldarel.sdk.bean.AdvertInfo;
import com.zaldarel.sdk.bean.ElvesRes;
import com.zaldarel.sdk.utils.ConvertUtil;

public class LandscapeView extends RelativeLayout implements AdapterView.OnItemClickListener {

    private AdvertInfo info;
    private Context context;

    public LandscapeView(Context context) {
        super(context);
    }

    public LandscapeView(Context context, AdvertInfo elves) {
        super(context);
        this.context = context;
        this.info = elves;
        setBindMode(elves.getEntry().getChangeMode());
    }

    private void setBindMode(String changeMode) {
        switch (ConvertUtil.str2Int(changeMode)) {
            case 1:
                bindView();
                break;
        }
    }

    private void bindView() {
        HorizontalListView landView = new HorizontalListView(context);
        PortraitAdapter adapter = new PortraitAdapter(context, info);
        landView.setAdapter(adapter);
        this.addView(landView);
        landView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> mView, View view, int position, long id) {
        // The adapter's getItem returns the ElvesRes for the play-order slot at this position.
        ElvesRes elves = (ElvesRes) mView.getItemAtPosition(position);
        new ListenerManager(context, null, elves.getDestAddr(), null, position, "", "", null, null).onClick(view);
    }
}
