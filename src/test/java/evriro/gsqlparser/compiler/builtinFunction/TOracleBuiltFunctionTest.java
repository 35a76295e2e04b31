package evriro.gsqlparser.compiler.builtinFunction;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Method;

import static org.junit.jupiter.api.Assertions.*;

/** Oracle built-in functions found by searchMethod and run on the instance. */
class TOracleBuiltFunctionTest {

    @Test
    void searchMethodFindsAndRunsTheFunction() throws Exception {
        TOracleBuiltFunction f = TOracleBuiltFunction.getOracleBuiltFunctionInstance();
        assertEquals("ABC", TOracleBuiltFunction.searchMethod(null, "upper", new Class<?>[]{String.class}, String.class).invoke(f, "abc"));
        Method substr = TOracleBuiltFunction.searchMethod(null, "substr", new Class<?>[]{String.class, Integer.class, Integer.class}, String.class);
        assertEquals("bcd", substr.invoke(f, "abcdef", 2, 3));
        assertEquals("de", substr.invoke(f, "abcdef", -3, 2));
        assertEquals("bc", substr.invoke(f, "abc", 2, 10));
        // half away from zero, left of the point too, on the decimal value as written
        Method round = TOracleBuiltFunction.searchMethod(null, "ROUND", new Class<?>[]{Double.class, Integer.class}, Double.class);
        assertEquals(110.0, round.invoke(f, 105.0, -1));
        assertEquals(1.01, round.invoke(f, 1.005, 2));
    }
}
