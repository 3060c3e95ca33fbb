/*
 * Shows toasts through one shared Toast, so a new message replaces the text of the toast on screen
 * instead of queuing behind it.
 */
package com.mibelix.coesearch.myview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtil {

    private static Toast toast = null;
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static final Object synObj = new Object();
    
    public static void show(Context context, String content, int duration) {
        if (toast == null) {
            // The toast is created with the first caller's context and keeps that context for
            // every later call.
            toast = Toast.makeText(context, content, duration);
        } else {
            toast.setText(content);
        }
        toast.show();
    }
 
}
