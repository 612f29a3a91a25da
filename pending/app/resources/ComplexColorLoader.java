/*
 * Turns a color attribute into a ComplexColor, and obtains attribute arrays themed or unthemed.
 * loadComplexColor checks the raw parser for the attribute in the Android namespace, then reads
 * the TypedArray value at the given index.
 */
package app.resources;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public final class ComplexColorLoader {
    /**
     * Every path returns a non-null ComplexColor; an absent attribute, a failed inflation or a
     * null result all fall back to one with color 0.
     */
    public static ComplexColor loadComplexColor(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String attrName, int i) {
        if (hasAttribute(xmlPullParser, attrName)) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(i, typedValue);
            int type = typedValue.type;
            // Types 28..31 are plain color ints; anything else is inflated as a resource
            if (type < 28 || type > 31) {
                Resources resources = typedArray.getResources();
                // A missing resource id reads as 0, which is handed to ComplexColor.inflate
                // unchanged.
                int resourceId = typedArray.getResourceId(i, 0);
                try {
                    ComplexColor inflate = ComplexColor.inflate(theme, resources, resourceId);
                    if (inflate != null) {
                        return inflate;
                    }
                } catch (Exception e) {
                    // The error is logged, not rethrown, so control reaches the color-0 fallback
                    // below.
                    Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                }
            } else {
                return new ComplexColor(null, null, typedValue.data);
            }
        }
        return new ComplexColor(null, null, 0);
    }

    public static boolean hasAttribute(XmlPullParser xmlPullParser, String attrName) {
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
    }

    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        // With no theme, values resolve against resources alone, without theme attributes.
        if (theme == null) {
            return resources.obtainAttributes(attributeSet, attrs);
        }
        return theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }
}
