/*
 * Decides whether one argument position of a SQL function call counts as a relation, keyed by
 * database vendor, upper-cased function name and argument count. isRelation loads a vendor's table
 * from a classpath properties resource on its first lookup for that vendor. It then caches the
 * table in the shared static map and reads it from there on later calls. Any name and count pair
 * missing from the table counts as a relation at every position.
 */
package evriro.gsqlparser.dlineage.util;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.util.SQLUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class FunctionUtility {
    static Map<EDbVendor, Map<String,Set<Integer>>> dbFunctionMap = new HashMap<EDbVendor, Map<String,Set<Integer>>>();

    public static boolean isRelation(EDbVendor vendor, String function,int argCount,int argIndex ){
        if(!dbFunctionMap.containsKey(vendor)){
            initFunctionMap(vendor);
        }

        Map<String, Set<Integer>> functionMap = dbFunctionMap.get(vendor);
        // Keys join the upper-cased name and the count, so lower(x) looks up LOWER_1, and each
        // argument count of a function gets its own entry.
        Set<Integer> relationsArgs = functionMap.get(function.toUpperCase()+"_"+argCount);

        if(relationsArgs != null){
            // argIndex is zero-based, matching the indexes stored when the table is built.
            return relationsArgs.contains(argIndex);
        }

        // functions not listed for the vendor treat every argument as a relation
        return true;
    }

    private static void initFunctionMap(EDbVendor vendor) {
        Map<String,Set<Integer>> functionMap = new HashMap<String,Set<Integer>>();
        try {
            InputStream is = FunctionUtility.class
                    .getResourceAsStream("/evriro/gsqlparser/dataflow/"+vendor.name().replace("dbv","")+"/function.properties");
            if(is != null) {
                String[] lines = SQLUtil.getInputStreamContent(is, false).split("\n");
                for (String line : lines) {
                    // each line reads like NAME(arg1, arg2, ...); arguments marked "fdd" are relations
                    String[] function = line.trim().replace("(",",").replace(")","").split("\\s*,\\s*",-1);
                    // Blank lines and lines without a parenthesis or comma split to one element
                    // and are skipped.
                    if(function.length>1) {
                        String functionName = function[0].toUpperCase();
                        Integer argCount = function.length-1;

                        Set<Integer> relationArgs = new HashSet<Integer>();
                        for(int i=1;i<=argCount;i++) {
                            if("fdd".equalsIgnoreCase(function[i])) {
                                relationArgs.add(i - 1);
                            }
                        }
                        // A listed function with no "fdd" argument stores an empty set, so every
                        // position is then not a relation, unlike the true default for unlisted
                        // functions; a repeated key keeps the last line.
                        functionMap.put(functionName+"_"+argCount, relationArgs);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The map is stored even when the resource is missing or reading fails, so loading isn't
        // retried and every lookup for that vendor returns true.
        dbFunctionMap.put(vendor,functionMap);
    }
}
