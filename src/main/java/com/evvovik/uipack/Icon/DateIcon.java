/*
 * Adapter for the Date grid; it keeps GoogleAdepter's behavior unchanged.
 */
package com.evvovik.uipack.Icon;

import android.content.Context;

import java.util.ArrayList;

public class DateIcon extends GoogleAdepter {

    public DateIcon(Context context, ArrayList myList) {
        super(context, myList);
    }
}
