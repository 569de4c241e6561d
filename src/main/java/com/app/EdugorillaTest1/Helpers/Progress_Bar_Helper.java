/*
 * Holds a context, an arbitrary object and an OnProgressClick callback, all fixed at construction;
 * the callback hands an Object back to its implementer.
 */
package com.app.EdugorillaTest1.Helpers;

import android.content.Context;

public class Progress_Bar_Helper {
    private Context context;
    private Object object;
    private OnProgressClick onProgressClick;

    public Progress_Bar_Helper(Context context, Object object, OnProgressClick onProgressClick) {
        this.context = context;
        this.object = object;
        this.onProgressClick = onProgressClick;
    }

    public interface OnProgressClick {
        void onClick(Object object);
    }
}
