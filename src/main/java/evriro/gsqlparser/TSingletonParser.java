package evriro.gsqlparser;

import java.util.EnumMap;

/**
 * One shared parser per vendor, for code that parses small pieces of SQL text on the side.
 */
public class TSingletonParser {

    private static final TSingletonParser INSTANCE = new TSingletonParser();

    private final EnumMap<EDbVendor, TGSqlParser> parsers = new EnumMap<>(EDbVendor.class);

    public static TSingletonParser getInstance() {
        return INSTANCE;
    }

    /** the statements of sql, parsed by the vendor's shared parser */
    public synchronized TStatementList getStmts(EDbVendor vendor, String sql) {
        TGSqlParser parser = parsers.computeIfAbsent(vendor, TGSqlParser::new);
        parser.sqltext = sql;
        parser.parse();
        return parser.sqlstatements;
    }
}
