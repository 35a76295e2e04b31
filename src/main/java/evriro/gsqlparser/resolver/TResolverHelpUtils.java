/*
 * Finds the field names of a struct returned by a function call that forms a result column. The
 * function is looked up by name in the given SQL environment. The result is null when the column
 * is null or is not a function call, or when the function is unknown, has no return type, or does
 * not return a struct.
 */
package evriro.gsqlparser.resolver;

import evriro.gsqlparser.EDataType;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.sqlenv.TSQLFunction;

import java.util.ArrayList;

public class TResolverHelpUtils {
    public static ArrayList<String> searchTypedStruct(TSQLEnv sqlEnv, TResultColumn resultColumn) {
        if (resultColumn == null) return null;
        // Only a result column whose expression is a function call qualifies.
        if (resultColumn.getExpr().getExpressionType() != EExpressionType.function_t) return null;
        TFunctionCall f = resultColumn.getExpr().getFunctionCall();
        TSQLFunction sqlFunction = sqlEnv.searchFunction(f.getFunctionName().toString());
        if (sqlFunction == null || sqlFunction.getReturnType() == null) return null;

        TTypeName struct_t = null;
        // An array of structs counts too, through its element type. A function returning either a
        // struct with fields a and b, or an array of that struct, yields [a, b].
        if (sqlFunction.getReturnType().getDataType() == EDataType.array_t && sqlFunction.getReturnType().getTypeOfList() != null
                && (sqlFunction.getReturnType().getTypeOfList().getDataType() == EDataType.struct_t)) {
            struct_t = sqlFunction.getReturnType().getTypeOfList();
        } else if (sqlFunction.getReturnType().getDataType() == EDataType.struct_t) {
            struct_t = sqlFunction.getReturnType();
        }
        if (struct_t == null) return null;

        ArrayList<String> columnList = new ArrayList<String>();
        for (int k = 0; k < struct_t.getColumnDefList().size(); k++) {
            columnList.add(struct_t.getColumnDefList().getColumn(k).getColumnName().toString());
        }

        return columnList;
    }
}
