/*
 * Static lookup tables filled once when the class initializes. Five of them map each key to
 * itself, so get returns the key when present and null when not; qualityModes instead maps three
 * names to 0, 1 and 2. The fields are final, so the references are fixed, but the HashMap contents
 * can still be changed by any code that reaches them.
 */
package camera.session;

import java.util.HashMap;
import java.util.Map;

/**
 * Identity maps of accepted byte, integer and string parameter values.
 */

public class ValueMaps {
    /**
     * Keys 0 and 2 through 16, then 19 and 20; 1, 17 and 18 are absent. Lookups need Byte keys,
     * since get(1) with an Integer finds nothing.
     */
    public final static Map<Byte,Byte> byteSelfMap;
    /**
     * Same entries as byteSelfMap, held as a separate map.
     */
    public final static Map<Byte,Byte> byteSelfMapAlt;
    /**
     * Keys -1 through 7, each mapped to itself.
     */
    public final static Map<Integer,Integer> intSelfMap;
    /**
     * Same entries as intSelfMap in a separate map.
     */
    public final static Map<Integer,Integer> intSelfMapAlt;
    /**
     * Keys -3 to -1 and 1 to 5; 0 is absent, so get(0) returns null.
     */
    public final static Map<Integer,Integer> rangeSelfMap;
    /**
     * Unlike the other maps, keys are strings and values differ from keys: "off" gives 0, "fast" 1
     * and "high_quality" 2.
     */
    public final static Map<String,Integer> qualityModes;

    static {
        byteSelfMap = new HashMap<>();
        byteSelfMap.put((byte)0,(byte)0);
        byteSelfMap.put((byte)2,(byte)2);
        byteSelfMap.put((byte)3,(byte)3);
        byteSelfMap.put((byte)4,(byte)4);
        byteSelfMap.put((byte)5,(byte)5);
        byteSelfMap.put((byte)6,(byte)6);
        byteSelfMap.put((byte)7,(byte)7);
        byteSelfMap.put((byte)8,(byte)8);
        byteSelfMap.put((byte)9,(byte)9);
        byteSelfMap.put((byte)10,(byte)10);
        byteSelfMap.put((byte)11,(byte)11);
        byteSelfMap.put((byte)12,(byte)12);
        byteSelfMap.put((byte)13,(byte)13);
        byteSelfMap.put((byte)14,(byte)14);
        byteSelfMap.put((byte)15,(byte)15);
        byteSelfMap.put((byte)16,(byte)16);
        byteSelfMap.put((byte)19,(byte)19);
        byteSelfMap.put((byte)20,(byte)20);

        byteSelfMapAlt = new HashMap<>();
        byteSelfMapAlt.put((byte)0,(byte)0);
        byteSelfMapAlt.put((byte)2,(byte)2);
        byteSelfMapAlt.put((byte)3,(byte)3);
        byteSelfMapAlt.put((byte)4,(byte)4);
        byteSelfMapAlt.put((byte)5,(byte)5);
        byteSelfMapAlt.put((byte)6,(byte)6);
        byteSelfMapAlt.put((byte)7,(byte)7);
        byteSelfMapAlt.put((byte)8,(byte)8);
        byteSelfMapAlt.put((byte)9,(byte)9);
        byteSelfMapAlt.put((byte)10,(byte)10);
        byteSelfMapAlt.put((byte)11,(byte)11);
        byteSelfMapAlt.put((byte)12,(byte)12);
        byteSelfMapAlt.put((byte)13,(byte)13);
        byteSelfMapAlt.put((byte)14,(byte)14);
        byteSelfMapAlt.put((byte)15,(byte)15);
        byteSelfMapAlt.put((byte)16,(byte)16);
        byteSelfMapAlt.put((byte)19,(byte)19);
        byteSelfMapAlt.put((byte)20,(byte)20);

        intSelfMap = new HashMap<>();
        intSelfMap.put(-1,-1);
        intSelfMap.put(0,0);
        intSelfMap.put(1,1);
        intSelfMap.put(2,2);
        intSelfMap.put(3,3);
        intSelfMap.put(4,4);
        intSelfMap.put(5,5);
        intSelfMap.put(6,6);
        intSelfMap.put(7,7);

        intSelfMapAlt = new HashMap<>();
        intSelfMapAlt.put(-1,-1);
        intSelfMapAlt.put(0,0);
        intSelfMapAlt.put(1,1);
        intSelfMapAlt.put(2,2);
        intSelfMapAlt.put(3,3);
        intSelfMapAlt.put(4,4);
        intSelfMapAlt.put(5,5);
        intSelfMapAlt.put(6,6);
        intSelfMapAlt.put(7,7);

        rangeSelfMap = new HashMap<>();
        rangeSelfMap.put(-3,-3);
        rangeSelfMap.put(-2,-2);
        rangeSelfMap.put(-1,-1);
        rangeSelfMap.put(1,1);
        rangeSelfMap.put(2,2);
        rangeSelfMap.put(3,3);
        rangeSelfMap.put(4,4);
        rangeSelfMap.put(5,5);

        qualityModes = new HashMap<>();
        qualityModes.put("fast",1);
        qualityModes.put("high_quality",2);
        qualityModes.put("off",0);

    }
}
