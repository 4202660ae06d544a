package com.lorvaria.videostatusandsms.View;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lorvaria.videostatusandsms.R;

/**
 * A small "NEW" label shown on new items. Text set in XML replaces the default word.
 */
public class LabelView extends AppCompatTextView {

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(getText())) {
            setText(R.string.category_label_new);
        }
    }
}
