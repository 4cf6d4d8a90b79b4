/*
 * Adapter for the Game grid; it keeps GoogleAdepter's behavior unchanged.
 */
package com.evvovik.uipack.Icon;

import android.content.Context;

import java.util.ArrayList;

public class GameIcon extends GoogleAdepter {

    public GameIcon(Context context, ArrayList myList) {
        super(context, myList);
    }
}
