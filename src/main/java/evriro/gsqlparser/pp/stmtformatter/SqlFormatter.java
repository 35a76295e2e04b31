/*
 * Formats parsed SQL and returns it as a string. When comment removal is on, a comment-stripped
 * copy of the text is parsed first. The shared all-statements formatter then runs beforeFormat,
 * each statement goes through processStatement, and doFormat and afterFormat follow. The resulting
 * tokens are printed into an in-memory buffer. Objects kept for the option's sessionId are cleared
 * last, whatever happened, so the factory state is per call.
 */
package evriro.gsqlparser.pp.stmtformatter;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.pp.output.OutputConfigFactory;
import evriro.gsqlparser.pp.para.GFmtOpt;
import evriro.gsqlparser.pp.para.GFmtOptFactory;
import evriro.gsqlparser.pp.para.styleenums.TAlignStyle;
import evriro.gsqlparser.pp.para.styleenums.TCaseOption;
import evriro.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;
import evriro.gsqlparser.pp.print.IPrinter;
import evriro.gsqlparser.pp.print.PrinterFactory;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class SqlFormatter {
    public String format(TGSqlParser parser, GFmtOpt option) {
        if (option.removeComment){
            // From here on the method works on a new parser built from the stripped text. The
            // statements of the parser passed in are not the ones formatted.
            parser = preHandleRemoveComment(parser);
        }
        OutputStream o = new ByteArrayOutputStream();
        IPrinter printer = PrinterFactory.createTextPrinter(o);

        FormatterFactory.createAllStmtsFormatter(option).beforeFormat(parser.sqlstatements);

        for (int i = 0; i < parser.sqlstatements.size(); i++) {
            TCustomSqlStatement sql = parser.sqlstatements.get(i);
            FormatterFactory.processStatement(option,sql);
        }
        // With no statements nothing is printed, and the buffer gives back an empty string.
        if (parser.sqlstatements != null && parser.sqlstatements.size() > 0) {

            FormatterFactory.createAllStmtsFormatter(option).doFormat(parser.sqlstatements);
            FormatterFactory.createAllStmtsFormatter(option).afterFormat(parser.sqlstatements);
            if (FormatterFactory.getOutputConfig() == null) {
                // An output config already held by FormatterFactory wins. Only without one is a
                // config built from the options and the parser's vendor.
                printer.setOutputConfig(OutputConfigFactory.getOutputConfig(option, parser.getDbVendor()));
            } else {
                printer.setOutputConfig(FormatterFactory.getOutputConfig());
            }
            // Statements are not printed one by one. The printer walks the token container of the
            // first statement's start token.
            printer.print(parser.sqlstatements.get(0).getStartToken().container);
        }
        FormatterFactory.clearAllObject(option.sessionId);
        return o.toString();
    }

    /**
     * Runs the stripping on a separate thread and blocks until it finishes. The stripped text is
     * then parsed with the same vendor as the original.
     */
    public static TGSqlParser preHandleRemoveComment(TGSqlParser parser) {
        Callable<String> removeCommenTask = new Callable<String>() {
            @Override
            public String call() throws Exception {
                // A fresh option set with removeComment on is used only to build the printer
                // config. Its own sessionId is cleared afterwards.
                GFmtOpt removeCommentOption = GFmtOptFactory.newInstance();
                removeCommentOption.removeComment = true;
                OutputStream o = new ByteArrayOutputStream();
                IPrinter printer = PrinterFactory.createTextPrinter(o);
                // This needs at least one statement. With none, get(0) throws inside call, get
                // reports it, and the original parser is returned.
                TSourceToken startToken = parser.sqlstatements.get(0).getStartToken();
                TSourceTokenList list = startToken.container;
                for (int i = 0; i < list.size(); i++) {
                    TSourceToken t = list.get(i);
                    if (t.tokentype == ETokenType.ttsimplecomment ||
                            t.tokentype == ETokenType.ttbracketedcomment) {
                        if (!t.toString().startsWith("/*+")) {
                            t.astext = " ";
                            t.tokentype = ETokenType.ttwhitespace;
                        }
                    }
                }
                if (FormatterFactory.getOutputConfig() == null) {
                    printer.setOutputConfig(OutputConfigFactory.getOutputConfig(removeCommentOption, parser.getDbVendor()));
                } else {
                    printer.setOutputConfig(FormatterFactory.getOutputConfig());
                }
                printer.print(parser.sqlstatements.get(0).getStartToken().container);
                FormatterFactory.clearAllObject(removeCommentOption.sessionId);
                return o.toString();
            }
        };
        FutureTask<String> futureTask = new FutureTask<>(removeCommenTask);
        Thread thread = new Thread(futureTask);
        thread.start();
        try {
            String removeCommentSql = futureTask.get();
            TGSqlParser removeCommentParser = new TGSqlParser(parser.getDbVendor());
            removeCommentParser.sqltext = removeCommentSql;
            removeCommentParser.parse();
            return removeCommentParser;
        } catch (Exception e) {
            return parser;
        }
    }

    /**
     * Demo that parses a sample query full of line comments and prints the formatted result to
     * standard output.
     */
    public static void main(String[] args) {
        GFmtOpt option = GFmtOptFactory.newInstance();
        option.linenumberEnabled = false;
        // Parameters are stacked one per line, with each line feed placed before the comma,
        // followed by a space.
        option.parametersStyle = TAlignStyle.AsStacked;
        option.parametersComma = TLinefeedsCommaOption.LfbeforeCommaWithSpace;
        option.beStyleFunctionRightBEOnNewline = false;
        // Keywords come out lowercase, and CASE WHEN and THEN stay on the same line.
        option.caseKeywords = TCaseOption.CoLowercase;
        option.caseWhenThenInSameLine = true;

        TGSqlParser sqlparser = new TGSqlParser(EDbVendor.dbvsnowflake);
        sqlparser.sqltext = "with person as ( -- reference query 7\n" +
                " select c.id as person_id, c.name as -- reference query 8\n" +
                " full_name " +
                "from hive.extended_comments_test_db_hive2.Contacts as c -- reference query 8\n" +
                " where -- reference query 8\n" +
                " c.name like -- reference query 8\n" +
                " \'s%\' -- reference query 6\n and ( -- reference query 8\n" +
                " c.age > 18 -- reference query 8\n or -- reference query 8\n" +
                " c.age < 12 -- reference query 8\n" +
                " ) and c.id <= 122321213 union all -- reference query 8\n" +
                " select l.id " +
                "-- reference query 8\n as person_id," +
                "-- reference query 8\n" +
                " l.name as fullname " +
                "-- reference query 8\n" +
                " from hive.extended_comments_test_db_hive2.Leads as l where l.name like \'s%\' " +
                ") " +
                "-- reference query 9\n select person_id, full_name " +
                "-- reference query 10\n from person where full_name like \'s%\' order by full_name; -- reference query 11";

        sqlparser.parse();
        String result = new SqlFormatter().format(sqlparser, option);
        System.out.println(result);
    }
}
