/*
 * TextView that takes its font from the asset path in the fontAsset attribute. A static map shared
 * by all instances caches one Typeface per path, so each font file is loaded only once per
 * process. The full constructor does the work, and the two shorter ones pass null attrs and a 0
 * style.
 */
package com.misalin.Utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.misalin.R;

import java.util.HashMap;
import java.util.Map;

public class TypefaceTextView extends AppCompatTextView {

    /**
     * Keyed by the asset path string; created lazily by the first instance and never cleared.
     */
    private static Map<String, Typeface> mTypefaces;

    public TypefaceTextView(Context context) {
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (mTypefaces == null) {
            mTypefaces = new HashMap<>();
        }

        // In the layout editor preview it returns before reading attributes, so the preview keeps
        // the default font.
        if (isInEditMode()) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);

        if (typedArray != null) {
            String typefaceAssetPath = typedArray.getString(R.styleable.TypefaceTextView_fontAsset);

            if (typefaceAssetPath != null) {
                Typeface typeface;

                // On a cache hit the stored Typeface is reused; on a miss it is created from the
                // assets and stored, and if the asset is missing createFromAsset throws before
                // anything is stored.
                if (mTypefaces.containsKey(typefaceAssetPath)) {
                    typeface = mTypefaces.get(typefaceAssetPath);
                } else {
                    AssetManager assets = context.getAssets();
                    typeface = Typeface.createFromAsset(assets, typefaceAssetPath);
                    mTypefaces.put(typefaceAssetPath, typeface);
                }

                setTypeface(typeface);
            }

            typedArray.recycle();
        }
    }
}
