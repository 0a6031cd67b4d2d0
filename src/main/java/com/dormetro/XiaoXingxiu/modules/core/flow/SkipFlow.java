/*
 * Contract pairing skip, which acts on a Context, with getIntent, which builds an Intent.
 */
package com.dormetro.XiaoXingxiu.modules.core.flow;

import android.content.Context;
import android.content.Intent;

public interface SkipFlow {
    public void skip(Context context);
    public Intent getIntent(Context context);
}
