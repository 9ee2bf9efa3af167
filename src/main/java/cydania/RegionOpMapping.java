/*
 * Pairs each of the six android.graphics.Region.Op values with the RegionOp constant of the same
 * name; the static block fills the map once, when the class loads.
 */
package cydania;

import android.graphics.Region;

import java.util.HashMap;
import java.util.Map;

public class RegionOpMapping {
    private static final Map regionOpMap = new HashMap();

    static {
        regionOpMap.put(Region.Op.DIFFERENCE, RegionOp.DIFFERENCE);
        regionOpMap.put(Region.Op.INTERSECT, RegionOp.INTERSECT);
        regionOpMap.put(Region.Op.UNION, RegionOp.UNION);
        regionOpMap.put(Region.Op.XOR, RegionOp.XOR);
        regionOpMap.put(Region.Op.REVERSE_DIFFERENCE, RegionOp.REVERSE_DIFFERENCE);
        regionOpMap.put(Region.Op.REPLACE, RegionOp.REPLACE);
    }
}
