/*
 * Resolves app resource IDs by name at run time through Resources.getIdentifier, using a package
 * name and a Resources object cached in static fields by init. Until init has run with a non-null
 * Context, every lookup returns 0, an empty string or an empty array without touching Resources,
 * so init must come before any lookup. The value getters first resolve an ID with the matching
 * type getter and read the value only when that ID is above 0. findResourceField instead walks the
 * generated R class by reflection, and the two styleable getters build on it.
 */
package com.cyvelix.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.lang.reflect.Field;

public class ResourceUtils {
    /**
     * Set only by init, from the application context; shared by every lookup as the package to
     * search and as the prefix of the R class name.
     */
    private static String packageName;
    /**
     * Application-level Resources; a null value here or an empty packageName means lookups are not
     * ready.
     */
    private static Resources resources;

    /**
     * Resource type names passed as the defType argument of getIdentifier; each getter below pairs
     * one of them with its lookup.
     */
    private static final String ANIM_TYPE = "anim";
    private static final String ANIMATOR_TYPE = "animator";
    private static final String INTERPOLATOR_TYPE = "interpolator";
    private static final String MENU_TYPE = "menu";
    private static final String MIPMAP_TYPE = "mipmap";

    private static final String ARRAY_TYPE = "array";
    private static final String BOOL_TYPE = "bool";
    private static final String STRING_ARRAY_TYPE = "string-array";

    private static final String ATTR_TYPE = "attr";
    private static final String COLOR_TYPE = "color";
    private static final String DIMEN_TYPE = "dimen";
    private static final String DRAWABLE_TYPE = "drawable";
    private static final String ID_TYPE = "id";
    private static final String LAYOUT_TYPE = "layout";
    private static final String RAW_TYPE = "raw";
    private static final String STRING_TYPE = "string";

    private static final String STYLE_TYPE = "style";
    private static final String XML_TYPE = "xml";
    private static final String STYLEABLE_TYPE = "styleable";
    private static final String INTEGER_TYPE = "integer";

    private static final String INTEGER_ARRAY_TYPE = "integer-array";


    /**
     * Both values come from the application context, so an Activity or any other Context yields
     * the same package and Resources. A null context leaves any earlier values in place.
     */
    public static void init(Context context) {
        if (context != null) {
            packageName = context.getApplicationContext().getPackageName();
            resources = context.getApplicationContext().getResources();
        }
    }

    /**
     * Exact negation of isReady; true before init, or after an init with a null context when
     * nothing was set earlier.
     */
    public static boolean isNotReady() {
        return TextUtils.isEmpty(packageName) || resources == null;
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists, so 0 means either
     * "not ready" or "not found"; the same holds for each ID getter below.
     */
    public static int getDrawableId(String resourceName) {
        return isReady() ? resources.getIdentifier(resourceName, DRAWABLE_TYPE,
                packageName) : 0;
    }

    public static int getLayoutId(String resourceName) {
        return isReady() ? resources
                .getIdentifier(resourceName, LAYOUT_TYPE, packageName) : 0;
    }

    public static int getAnimId(String resourceName) {
        return isReady() ? resources.getIdentifier(resourceName, ANIM_TYPE,
                packageName) : 0;
    }

    public static int getAnimatorId(String resourceName) {
        return isReady() ? resources.getIdentifier(resourceName, ANIMATOR_TYPE,
                packageName) : 0;
    }

    public static int getAttrId(String resourceName) {
        return isReady() ? resources
                .getIdentifier(resourceName, ATTR_TYPE, packageName) : 0;
    }

    public static int getColorId(String resourceName) {
        return isReady() ? resources.getIdentifier(resourceName, COLOR_TYPE,
                packageName) : 0;
    }

    public static int getDimenId(String resourceName) {
        return isReady() ? resources.getIdentifier(resourceName, DIMEN_TYPE,
                packageName) : 0;
    }

    public static int getIdId(String resourceName) {
        return isReady() ? resources.getIdentifier(resourceName, ID_TYPE,
                packageName) : 0;
    }

    public static int getRawId(String resourceName) {
        return isReady() ? resources.getIdentifier(resourceName, RAW_TYPE,
                packageName) : 0;
    }

    public static int getStringId(String resourceName) {
        return isReady() ? resources.getIdentifier(resourceName, STRING_TYPE,
                packageName) : 0;
    }

    public static int getStyleId(String resourceName) {
        return isReady() ? resources.getIdentifier(resourceName, STYLE_TYPE,
                packageName) : 0;
    }

    public static int getStyleableId(String resourceName) {
        return isReady() ? resources.getIdentifier(resourceName, STYLEABLE_TYPE,
                packageName) : 0;
    }

    public static int getXmlId(String resourceName) {
        return isReady() ? resources.getIdentifier(resourceName, XML_TYPE,
                packageName) : 0;
    }

    public static int getInterpolatorId(String resourceName) {
        return isReady() ? resources.getIdentifier(resourceName, INTERPOLATOR_TYPE, packageName) : 0;
    }

    public static int getMenuId(String resourceName) {
        return isReady() ? resources.getIdentifier(resourceName, MENU_TYPE, packageName) : 0;
    }
    public static int getMipmapId(String resourceName) {
        return isReady() ? resources.getIdentifier(resourceName, MIPMAP_TYPE, packageName) : 0;
    }

    public static int getArrayId(String resourceName) {
        return isReady() ? resources.getIdentifier(resourceName, ARRAY_TYPE,
                packageName) : 0;
    }

    public static int getBoolId(String resourceName) {
        return isReady() ? resources.getIdentifier(resourceName, BOOL_TYPE,
                packageName) : 0;
    }

    public static int getStringArrayId(String resourceName) {
        return isReady() ? resources.getIdentifier(resourceName, STRING_ARRAY_TYPE,
                packageName) : 0;
    }

    /**
     * The id > 0 check keeps getString from being called with 0, which would throw; a missing
     * string or an unready state yields "" instead.
     */
    public static String getStringValue(String resourceName) {
        int id = getStringId(resourceName);
        return isReady() && id > 0 ? resources.getString(id) : "";
    }

    public static int getIntegerId(String resourceName) {
        return isReady() ? resources.getIdentifier(resourceName, INTEGER_TYPE, packageName) : 0;
    }

    public static int getIntegerArrayId(String resourceName) {
        return isReady() ? resources.getIdentifier(resourceName, INTEGER_ARRAY_TYPE, packageName) : 0;
    }

    /**
     * A missing integer resource or an unready state gives 0, which cannot be told apart from a
     * stored 0.
     */
    public static int getIntegerValue(String resourceName) {
        int id = getIntegerId(resourceName);
        return isReady() && id > 0 ? resources.getInteger(id) : 0;
    }

    /**
     * Returns a new empty array, never null, when the array is missing or not ready.
     */
    public static int[] getIntArrayValue(String resourceName) {
        int id = getIntegerArrayId(resourceName);
        return isReady() && id > 0 ? resources.getIntArray(id) : new int[0];
    }

    /**
     * Rounds by adding 0.5 before truncating: with density 2.625, 10 dp gives 26.25 + 0.5 = 26.75,
     * cast to 26. Returns 0 before init.
     */
    public static int dpToPx(int dp) {
        return isReady() ? (int) (dp * resources.getDisplayMetrics().density + 0.5f) : 0;
    }

    /**
     * Looks up a drawable named uz_icon; 0 if the app has none.
     */
    public static int getIconId() {
        return getDrawableId("uz_icon");
    }

    /**
     * Reads the string resource app_name, or "" when it is absent.
     */
    public static String getAppName() {
        return getStringValue("app_name");
    }

    /**
     * Looks up a field by name in the given nested class of the app's R class via reflection.
     */
    public static Object findResourceField(String fieldName, String subClassName) {
        // Relies on packageName from init; for a package "a.b" the class looked up is "a.b.R".
        String rClassName = packageName + ".R";

        try {
            Class rClass = Class.forName(rClassName);
            // getClasses returns the public nested classes such as drawable or styleable; matching
            // is by simple name, so subClassName is "styleable", not "R$styleable".
            for (Class c : rClass.getClasses()) {
                if (c.getSimpleName().equals(subClassName)) {
                    for (Field field : c.getFields()) {
                        String name = field.getName();
                        if (name.equals(fieldName)) {
                            // For a static R field the object argument of Field.get is ignored;
                            // int fields come back boxed as Integer, int array fields as int[].
                            return field.get(name);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any reflection failure is printed and falls through to return null, the same result
            // as a name that matches nothing.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从R文件中找到styleable里面定义的具体的数值。
     * @return 找到styleable里面定义的具体的数值。
     */
    public static int getStyleableInt(String fieldName) {
        // Unboxes the Integer returned for a styleable index field.
        return (Integer)findResourceField(fieldName, STYLEABLE_TYPE);
    }
    /**
     * 从R文件中找到styleable里面定义的具体的数值。
     * @return 找到styleable里面定义的具体的数值。
     */
    public static int[] getStyleableArray(String fieldName) {
        // Styleable entries declared as attribute arrays come back as int[].
        return (int[])findResourceField(fieldName, STYLEABLE_TYPE);
    }

    /**
     * R文件是否已经有了数据
     * @return true 有数据了可以用了。false 还没有数据！
     */
    private static boolean isReady() {
        // Guards every lookup above; both the Resources and a non-empty package name are required.
        return resources != null && !TextUtils.isEmpty(packageName);
    }

}
