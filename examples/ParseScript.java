import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TTable;

/**
 * Parses the script given on the command line (vendor first, e.g. oracle, then the SQL text) and
 * prints each statement's type, its tables and the columns linked to each table.
 */
public class ParseScript {
    public static void main(String[] args) {
        TGSqlParser parser = new TGSqlParser(EDbVendor.valueOf("dbv" + args[0]));
        parser.sqltext = args[1];
        if (parser.parse() != 0) {
            parser.getSyntaxErrors().forEach(e -> System.out.println("error at " + e.lineNo + "," + e.columnNo + ": " + e.hint));
        }
        for (TCustomSqlStatement stmt : parser.sqlstatements) {
            System.out.println(stmt.sqlstatementtype);
            for (int i = 0; i < stmt.tables.size(); i++) {
                TTable table = stmt.tables.getTable(i);
                StringBuilder columns = new StringBuilder();
                for (TObjectName column : table.getLinkedColumns()) columns.append(' ').append(column.getColumnNameOnly());
                System.out.println("  " + table.getFullName() + ":" + columns);
            }
        }
    }
}
