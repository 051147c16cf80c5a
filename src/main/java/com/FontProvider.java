/*
 * Builds a fixed map from display name to Typeface once, in the constructor. Its keys are copied
 * into fontNames for a picker to show, and getTypeface maps a chosen name back to its face.
 */
package com;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fonts offered for text stickers: the platform's families and styles by display name.
 */
public class FontProvider {
    public List<String> fontNames;
    /**
     * LinkedHashMap keeps insertion order, so fontNames lists the fonts in the order they are put
     * below.
     */
    private final Map<String, Typeface> typefaces = new LinkedHashMap<>();

    public FontProvider(Resources resources) {
        typefaces.put("Sans Serif", Typeface.SANS_SERIF);
        typefaces.put("Sans Serif Bold", Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        typefaces.put("Sans Serif Italic", Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
        typefaces.put("Sans Serif Light", Typeface.create("sans-serif-light", Typeface.NORMAL));
        typefaces.put("Sans Serif Condensed", Typeface.create("sans-serif-condensed", Typeface.NORMAL));
        typefaces.put("Serif", Typeface.SERIF);
        typefaces.put("Serif Bold", Typeface.create(Typeface.SERIF, Typeface.BOLD));
        typefaces.put("Serif Italic", Typeface.create(Typeface.SERIF, Typeface.ITALIC));
        typefaces.put("Monospace", Typeface.MONOSPACE);
        typefaces.put("Monospace Bold", Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        // fontNames is a separate list of the keys. Editing it does not change which names
        // getTypeface knows.
        fontNames = new ArrayList<>(typefaces.keySet());
    }

    /**
     * Returns null for an unknown name.
     */
    public Typeface getTypeface(String name) {
        return typefaces.get(name);
    }
}
