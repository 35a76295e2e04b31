package evriro.gsqlparser.compiler.builtinFunction;

import evriro.gsqlparser.TBaseType;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * This class runs evaluation of some specific functions in Oracle.
 * Methods are looked up by name through searchMethod; package functions use PACKAGE_DELIMITER between package and function name.
 */

public class TOracleBuiltFunction {
    /**
     * Joins package and function names into one method name, so DBMS_OUTPUT.PUT_LINE is looked up
     * as DBMS_OUTPUT___PUT_LINE.
     */
    public static final String PACKAGE_DELIMITER = "___";
    static TOracleBuiltFunction oracleBuiltFunction;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static TOracleBuiltFunction getOracleBuiltFunctionInstance(){
        if ( oracleBuiltFunction == null) oracleBuiltFunction = new TOracleBuiltFunction();
        return oracleBuiltFunction;
    }

    public Integer ABS(Integer n){
        return Math.abs(n);
    }

    public Double ABS(Double n){
        return Math.abs(n);
    }

    public Double ACOS(Double n){
        return Math.acos(n);
    }

    public String CHR(Integer n){
        // Arguments above 256 return an empty string rather than a character.
        if ( n > 256 ) return "";
        char c = (char)(n%256); // The argument to the CHR function must be in the range 0 through 255. The behavior of CHR is undefined for arguments outside this range.
        return String.valueOf(c);
    }

    public String CONCAT(String char1, String char2){
        return char1 + char2;
    }

    public Double COS(Double n){
        return Math.cos(n);
    }

    public Double COSH(Double n){
        return Math.cosh(n);
    }

    public void DBMS_OUTPUT___PUT_LINE(String message){
        TBaseType.log(message, 256);
    }

    /**
     * d1 is the base and d2 the value, so LOG(2.0, 8.0) gives about 3.0.
     */
    public  Double LOG(Double d1, Double d2){
        return Math.log(d2) / Math.log(d1);
    }

    public String LOWER(String text){
        if ( text == null) return "";
        return text.toLowerCase();
    }

    /**
     * A zero divisor returns the dividend instead of throwing. Otherwise the result keeps the sign
     * of n2, so MOD(-7, 3) is -1.
     */
    public Integer MOD(Integer n2, Integer n1){
        if ( n1 == 0 ) return n2;
        return n2 % n1;
    }

    public String REPLACE(String text, String search, String replacement){
        if ( text == null) return "";
        return text.replace(search, replacement);
    }

    /**
     * The decimal value of d (1.005 as written, not its binary neighbour) rounded half away from
     * zero; a negative scale rounds left of the point, so ROUND(1234.5, -2) gives 1200.
     */
    public Double ROUND(Double d, Integer newScale){
        return BigDecimal.valueOf(d).setScale(newScale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Rounds to a whole number, half away from zero: 2.5 gives 3.0 and -2.5 gives -3.0.
     */
    public Double ROUND(Double d){
        BigDecimal bd = new BigDecimal(d.doubleValue()).setScale(0, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    public Integer SIGN(Double n){
        if ( n > 0 ) return 1;
        else if( n == 0 ) return 0;
        else return -1;

    }

    public Double SIN(Double n){
        return Math.sin(n);
    }

    /**
     * start is 1-based, and 0 is taken as 1. A negative start counts from the end, so
     * SUBSTR('abcdef', -3, 2) gives 'de'. The text ends the substring: SUBSTR('abc', 2, 10) gives 'bc'.
     */
    public String SUBSTR(String text, Integer start, Integer size){
        if ( start == 0 ) start = 1;
        if ( start < 0) start = text.length()+start+1;
        return text.substring(Math.min(start - 1, text.length()), Math.min(start + size - 1, text.length()));
    }

    public String SUBSTR(String text, Integer start){
        if ( start == 0 ) start = 1;
        if ( start < 0) start = text.length()+start+1;
        return text.substring(Math.min(start - 1, text.length()));
    }

    /**
     * The tangent is rounded to 10 decimal places before it is returned.
     */
    public Double TAN(Double n){
        BigDecimal bd = new BigDecimal(Math.tan(n.doubleValue())).setScale(10, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    public String TO_CHAR(Double n){
        return Double.toString(n.doubleValue());
    }

    public String TO_CHAR(Integer n){
        return Integer.toString(n.intValue());
    }

    public String TRIM(String text){
        if ( text == null) return "";
        return text.trim();
    }

    public String UPPER(String text){
        if ( text == null) return "";
        return text.toUpperCase();
    }

    /**
     * Finds a declared method whose name matches the upper-cased name and whose return type and
     * parameter classes are identical. Integer does not match int, and there is no widening or
     * subclass match. Returns the first match in reflection order, or null.
     */
    public static Method searchMethod(String packageName, String functionName, Class<?>[] parameterTypes, Class<?> returnType) {
        Method ret = null;
        Class<?> clazz = null;
        try {
            clazz = Class.forName ("evriro.gsqlparser.compiler.builtinFunction.TOracleBuiltFunction");
        } catch (ClassNotFoundException e) {
            return null;
        }
        String fullName = functionName.toUpperCase();
        if(packageName != null)
        {
            fullName = packageName.toUpperCase() + PACKAGE_DELIMITER + fullName;
        }
        Method[] allMethods = clazz.getDeclaredMethods();
        for (Method m : allMethods) {
            if (    m.getName().equals(fullName) &&
                    returnType == m.getReturnType() &&
                    parameterTypes.length == m.getParameterTypes().length
                    )
            {
                if ( parameterTypes.length == 0 &&
                     m.getParameterTypes().length == 0
                    ) {
                    ret = m;
                    return ret;
                }
                // Stops at the first parameter class that differs.
                int i = 0;
                for (; i < parameterTypes.length; i++) {
                    if (m.getParameterTypes()[i] != parameterTypes[i]) break;
                }

                // i reaches the length only if every parameter class matched.
                if (i == parameterTypes.length) {
                    ret = m;
                    return ret;
                }
            }
        }
        return ret;
    }
}
