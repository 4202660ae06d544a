/*
 * Subclasses the platform button and adds no behaviour. Each of its three constructors only passes
 * its arguments to the matching platform constructor, so layouts can name it by this package.
 */
package com.lorvaria.videostatusandsms.Material;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain button, usable in XML layouts.
 */
public class Button extends android.widget.Button {

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
