/*
 * Maps upper-cased built-in function names to sets of integers, loaded lazily per vendor from a
 * properties resource named after that vendor. The first lookup or listing for a vendor reads the
 * file and caches the result in the static dbFunctionMap; later calls reuse that map. The cache is
 * a plain HashMap shared by all callers.
 */
package evriro.gsqlparser.util;

import evriro.gsqlparser.EDbVendor;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TBuiltFunctionUtil {
    static Map<EDbVendor, Map<String, Set<Integer>>> dbFunctionMap = new HashMap<>();

    public static Set<Integer> argumentsIncludeKeyword(EDbVendor vendor, String function){

        // A vendor whose resource is missing still gets an empty map cached, so the file is not
        // looked up again and lookups return null.
        if (!dbFunctionMap.containsKey(vendor)){
            initFunctionMap(vendor);
        }
        Map<String, Set<Integer>> functionMap = dbFunctionMap.get(vendor);
        // Keys are upper-cased at load, so any letter case of the function name matches. An
        // unknown function yields null, and a null name throws.
        return functionMap.get(function.toUpperCase());
    }

    public static void list(EDbVendor vendor){
        if (!dbFunctionMap.containsKey(vendor)){
            initFunctionMap(vendor);
        }
        Map<String, Set<Integer>> functionMap = dbFunctionMap.get(vendor);
        for (Map.Entry<String, Set<Integer>> entry : functionMap.entrySet()) {
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            Iterator<Integer> namesIterator = entry.getValue().iterator();
            while(namesIterator.hasNext()){
                System.out.println(namesIterator.next());
            }
        }
    }
    private static void initFunctionMap(EDbVendor vendor) {
        Map<String, Set<Integer>> functionMap = new HashMap<>();
        try {
            // The resource name drops dbv from the vendor name: a vendor named dbvabc reads
            // abc.function.argumentswithkeywords.properties.
            String resourceFile =  "/evriro/gsqlparser/builtinFunctions/" + vendor.name().replace("dbv","") + ".function.argumentswithkeywords.properties";
          InputStream is = TBuiltFunctionUtil.class.getResourceAsStream(resourceFile);
            if (is != null) {
                String[] lines = SQLUtil.getInputStreamContent(is, false).split("\n");
              for(String line : lines){
                  // Each line is a name followed by comma-separated integers, with spaces around
                  // commas ignored: "F, 1, 3" maps F to {1, 3}. The -1 limit keeps trailing empty
                  // fields.
                  String[] function = line.trim().split("\\s*,\\s*",-1);
                  // Lines with no comma, blank ones included, are skipped.
                  if (function.length > 1){
                      String functionName = function[0].toUpperCase();
                      Integer  argCount = function.length -1;
                      Set<Integer> relationArgs = new HashSet<>();
                      for(int i=1;i<=argCount;i++){
                          relationArgs.add(Integer.valueOf(function[i]));
                      }
                      functionMap.put(functionName,relationArgs);
                   }
              }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after an exception, so a non-numeric field stops loading but keeps the entries
        // read before it.
        dbFunctionMap.put(vendor,functionMap);
    }
}
