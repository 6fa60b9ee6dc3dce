// Stand-in for NativeFunctionUtils (com.neocean.app.neoceansoftnativefunctionutils): toDial opens
// the dialler with the number filled in (Intent.ACTION_DIAL, tel: Uri; needs no call permission).
package com.neocean.app.neoceansoftnativefunctionutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class NativeFunctionUtils {

    public static void toDial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
