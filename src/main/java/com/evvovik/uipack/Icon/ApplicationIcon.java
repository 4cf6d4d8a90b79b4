/*
 * Adapter for the Application grid; it keeps GoogleAdepter's behavior unchanged.
 */
package com.evvovik.uipack.Icon;

import android.content.Context;

import java.util.ArrayList;

public class ApplicationIcon extends GoogleAdepter {

    public ApplicationIcon(Context context, ArrayList myList) {
        super(context, myList);
    }
}
