/*
 * Stores a routine's name, return type, language and body, holding the language and body both as
 * plain text and as a TConstant. Nothing here parses; every value arrives through the constructor
 * defaults or the setters. Two predicates judge the routine from the language string alone, with
 * an unset language counting as SQL.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TTypeName;

public class TRoutine extends TCommonStoredProcedureSqlStatement {
    public static final int LANGUAGE_UNKNOWN = 0;
    public static final int LANGUAGE_SQL = 1;
    public static final int LANGUAGE_PLPGSQL = 2;
    /**
     * An integer code that should be one of the three constants above, defaulting to LANGUAGE_SQL;
     * nothing in this class keeps it in step with routineLanguage.
     */
    protected int language = LANGUAGE_SQL; //{unknown, sql, plpgsql}

    public TRoutine(EDbVendor dbvendor) {
        super(dbvendor);
    }

    protected TTypeName returnDataType = null;

    private TObjectName routineName;

    /**
     * Null until setRoutineLanguage is called, and null is read as SQL by isBodyInSQL.
     */
    private String routineLanguage;
    private TConstant routineLanguageInConstant;

    private String routineBody;
    private TConstant routineBodyInConstant;

    public TTypeName getReturnDataType() {
        return returnDataType;
    }

    public void setReturnDataType(TTypeName returnDataType) {
        this.returnDataType = returnDataType;
    }

    public void setRoutineName(TObjectName routineName) {
        this.routineName = routineName;
    }

    public TObjectName getRoutineName() {
        return routineName;
    }

    public void setRoutineLanguage(String routineLanguage) {
        this.routineLanguage = routineLanguage;
    }

    public String getRoutineLanguage() {
        return routineLanguage;
    }

    public void setRoutineLanguageInConstant(TConstant routineLanguageInConstant) {
        this.routineLanguageInConstant = routineLanguageInConstant;
    }

    public TConstant getRoutineLanguageInConstant() {
        return routineLanguageInConstant;
    }

    public void setRoutineBody(String routineBody) {
        this.routineBody = routineBody;
    }

    public String getRoutineBody() {
        return routineBody;
    }

    public void setRoutineBodyInConstant(TConstant routineBodyInConstant) {
        this.routineBodyInConstant = routineBodyInConstant;
    }

    public TConstant getRoutineBodyInConstant() {
        return routineBodyInConstant;
    }

    public boolean isBodyInSQL(){
        // A language that was never set counts as SQL.
        if (getRoutineLanguage() == null) {
            return true;
        }
        // This is a case-insensitive match against four names: for example PLPGSQL gives true and
        // c gives false.
        return (getRoutineLanguage().equalsIgnoreCase("sql") ||
                getRoutineLanguage().equalsIgnoreCase("plpgsql") ||
                getRoutineLanguage().equalsIgnoreCase("plvsql") ||
                getRoutineLanguage().equalsIgnoreCase("nzplsql"));
    }

    public boolean isGaussDBSpInOracle() {
        // True exactly when no language was set, the same null test that makes isBodyInSQL return
        // true.
        return getRoutineLanguage() == null;
    }
}
