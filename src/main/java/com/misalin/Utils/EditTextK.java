/*
 * EditText that can take its font from an asset file named in the fontAsset XML attribute; each of
 * the three constructors passes the attributes, or null when built from code, to init.
 */
package com.misalin.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.misalin.R;

public class EditTextK extends EditText {
    public EditTextK(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public EditTextK(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EditTextK(Context context) {
        super(context);
        init(null);
    }

    /**
     * With null attrs nothing is read and the default typeface stays; otherwise a fontAsset value
     * is loaded as a new Typeface every time, and Typeface.createFromAsset throws a
     * RuntimeException if the asset cannot be found.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.EditTextK);
            String fontName = typedArray
                    .getString(R.styleable.EditTextK_fontAsset);

            if (fontName != null) {
                Typeface myTypeface = Typeface.createFromAsset(getContext()
                        .getAssets(), fontName);
                setTypeface(myTypeface);
            }

            // Returns the TypedArray to the framework; it must not be used after this.
            typedArray.recycle();
        }
    }
}
