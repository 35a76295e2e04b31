/*
 * Parses SQL expressions and the pieces built around them (names, literals, data types, function
 * calls, ORDER BY and window clauses) into parse-tree nodes, for many database dialects at once.
 * It is a recursive-descent parser: parseExpr descends through one method per precedence level
 * down to parsePrimary and parsePostfix, and each binary level loops so that a chain such as a - b
 * - c folds to the left into (a - b) - c. Every method reads and moves the cursor g.pos that it
 * shares with the rest of the grammar object g. Multi-token operators are found by checking that
 * their tokens touch, and are then skipped by adding their token count to g.pos. Vendor checks
 * switch dialect forms on and off. Nested data type calls share typeDepth and gtPending, so that
 * one ">>" token can close two angle-bracket lists.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDataTypeAttribute;
import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.EFunctionType;
import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TCaseExpression;
import evriro.gsqlparser.nodes.TClusterBy;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDatatypeAttribute;
import evriro.gsqlparser.nodes.TDistributeBy;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TIndices;
import evriro.gsqlparser.nodes.TIndirection;
import evriro.gsqlparser.nodes.TJsonObjectKeyValue;
import evriro.gsqlparser.nodes.TKeepDenseRankClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TPartitionClause;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TSortBy;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TWhenClauseItem;
import evriro.gsqlparser.nodes.TWhenClauseItemList;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.nodes.TWindowDef;
import evriro.gsqlparser.nodes.TWindowFrame;
import evriro.gsqlparser.nodes.TWithinGroup;
import evriro.gsqlparser.nodes.functions.TFlattenFunction;
import evriro.gsqlparser.nodes.functions.TJsonFunction;
import evriro.gsqlparser.nodes.functions.TJsonObjectFunction;
import evriro.gsqlparser.nodes.functions.TRangeNFunction;
import evriro.gsqlparser.nodes.functions.TUnPackFunction;
import evriro.gsqlparser.nodes.functions.TUnpackOption;
import evriro.gsqlparser.nodes.teradata.TDataConversion;
import evriro.gsqlparser.nodes.teradata.TDataConversionItem;
import evriro.gsqlparser.nodes.teradata.TRangeNFunctionItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static evriro.gsqlparser.EExpressionType.*;

/**
 * The grammar of expressions, names, literals, function calls, data types, ORDER BY and windows.
 * Precedence, loosest first: OR (MySQL XOR, ||) < AND < NOT < comparison, IS, IN, BETWEEN, LIKE
 * < other operators (bitwise, JSON) < || + - < * / % < ** ^ < unary < postfix (:: [] .f COLLATE
 * AT TIME ZONE). Subqueries come from g.query.parseSelect().
 */
public class TExpressionGrammar extends TParserBase {

    /** words that never stand as an operand, so an expression cannot start with them */
    private static final Set<String> HARD = words("SELECT FROM WHERE GROUP ORDER HAVING UNION INTERSECT EXCEPT MINUS"
            + " JOIN INNER LEFT RIGHT FULL CROSS OUTER NATURAL ON USING INTO VALUES SET WHEN THEN ELSE END AND OR NOT"
            + " IN IS LIKE ILIKE RLIKE REGEXP BETWEEN AS WITH LIMIT FETCH FOR QUALIFY WINDOW CONNECT RETURNING"
            + " DISTINCT ALL BY ASC DESC OVER PARTITION ESCAPE COLLATE");
    /** hard words that are function names before "(": LEFT(s, 2), VALUES(col) */
    private static final Set<String> FUNC_OK = words("LEFT RIGHT VALUES");
    /**
     * Date and time unit words, looked up through upper() and so stored in upper case.
     * parseInterval and the INTERVAL case of dataType use them for the unit after the value, and
     * parsePostfix uses them for DB2 labeled durations; the list includes MySQL compound units
     * such as DAY_SECOND.
     */
    private static final Set<String> UNITS = words("YEAR YEARS MONTH MONTHS DAY DAYS HOUR HOURS MINUTE MINUTES SECOND"
            + " SECONDS WEEK WEEKS QUARTER MILLISECOND MILLISECONDS MICROSECOND MICROSECONDS NANOSECOND YEAR_MONTH"
            + " DAY_HOUR DAY_MINUTE DAY_SECOND HOUR_MINUTE HOUR_SECOND MINUTE_SECOND DAY_MICROSECOND"
            + " HOUR_MICROSECOND MINUTE_MICROSECOND SECOND_MICROSECOND");
    /**
     * In parseCast, when the word after AS is one of these, no data type is parsed and only
     * Teradata attributes follow, as in CAST(x AS FORMAT 'YYYY').
     */
    private static final Set<String> TD_ATTRIBUTES = words("FORMAT NAMED TITLE CASESPECIFIC CS UPPERCASE UC COMPRESS");
    /**
     * tdConversionAhead treats "(" plus one of these words plus ")", "," or "(" as a Teradata
     * conversion such as x (INTEGER) or x (DECIMAL(10,2)).
     */
    private static final Set<String> TD_TYPES = words("INTEGER INT SMALLINT BIGINT BYTEINT DECIMAL DEC NUMERIC NUMBER"
            + " FLOAT REAL DOUBLE CHAR CHARACTER VARCHAR BYTE VARBYTE CLOB BLOB DATE TIME TIMESTAMP INTERVAL");
    /**
     * The words accepted after "%" in the Oracle cursor attribute branch of parsePostfix, such as
     * c%ROWCOUNT.
     */
    private static final Set<String> CURSOR_ATTRIBUTES = words("FOUND NOTFOUND ISOPEN ROWCOUNT BULK_ROWCOUNT BULK_EXCEPTIONS");
    /**
     * The index of a word here is the option code handed to setOptionType and compared with the
     * TUnpackOption constants in parseUnpackOptions, so this order and those constants have to
     * agree. The empty string holds index 0, which means every real option gets a code of 1 or
     * more, and the check code <= 0 rejects both an unknown word (indexOf gives -1) and index 0.
     */
    private static final List<String> UNPACK_OPTIONS = Arrays.asList("", "TARGETCOLUMN", "DELIMITER", "OUTPUTCOLUMNS",
            "OUTPUTDATATYPES", "COLUMNLENGTH", "REGEX", "REGEXSET", "IGNOREINVALID", "ACCUMULATE", "TARGETCOLUMNS",
            "INCLUDECOLUMNNAME", "OUTPUTCOLUMN", "COLCAST");

    /** a ">>" that closed an inner type argument list and still closes the outer one */
    private boolean gtPending;
    /**
     * How many parseDataType calls are active at once; only the outermost call (depth going from 0
     * to 1) resets gtPending, so nested element types see the state that their inner closeAngle
     * left behind.
     */
    private int typeDepth;

    /**
     * g is the shared grammar state: cursor, token list, node factory, vendor, and the query
     * grammar that subqueries are handed to.
     */
    TExpressionGrammar(TSqlGrammar g) {
        super(g);
    }

    /** builds the tree of stmt from the cursor when stmt is one of this part's statements */
    boolean parse(TCustomSqlStatement stmt) {
        return false;
    }

    /**
     * Splits on single blanks, so the constant word lists above have to be written with exactly
     * one blank between words.
     */
    private static Set<String> words(String s) {
        return new HashSet<>(Arrays.asList(s.split(" ")));
    }

    private static String upper(TSourceToken t) {
        // Locale.ENGLISH keeps case folding independent of the default locale; under a Turkish
        // locale, for instance, "i" would not map to "I" and keywords such as LIMIT would stop
        // matching.
        return t.astext.toUpperCase(Locale.ENGLISH);
    }

    // ---- vendor groups ----

    private boolean pg() {
        // Dialects that share PostgreSQL operators: "::" casts, JSON arrows, "@>" and "<@", "?",
        // "^" as power, "#" as xor, prefix "|/" and "@", postfix "!".
        return isVendor(EDbVendor.dbvpostgresql, EDbVendor.dbvredshift, EDbVendor.dbvgreenplum, EDbVendor.dbvgaussdb,
                EDbVendor.dbvvertica);
    }

    private boolean mssql() {
        return isVendor(EDbVendor.dbvmssql, EDbVendor.dbvazuresql, EDbVendor.dbvsybase);
    }

    private boolean mysql() {
        return isVendor(EDbVendor.dbvmysql);
    }

    private boolean teradata() {
        return isVendor(EDbVendor.dbvteradata);
    }

    /**
     * Dialects in which lambdaAhead looks for x -> body and (x, y) -> body; for all others an
     * arrow is read as a JSON operator in parseOther.
     */
    private boolean lambdaVendor() {
        return isVendor(EDbVendor.dbvsparksql, EDbVendor.dbvdatabricks, EDbVendor.dbvhive, EDbVendor.dbvsnowflake,
                EDbVendor.dbvpresto, EDbVendor.dbvathena);
    }

    // ---- token helpers ----

    /** a name token: an identifier (plain, quoted, @var, :bind, #temp) or any word */
    private boolean nameTok(int k) {
        // A token of code 264 qualifies outright; any other token must be a word and must not
        // carry code 262.
        TSourceToken t = la(k);
        return t.tokencode == 264 || (t.tokencode != 262 && isWord(t));
    }

    private boolean literal(int k) {
        // The three token codes accepted here are the ones constant() and parseConstant turn into
        // TConstant nodes; NULL, TRUE and FALSE are words and are tested by name elsewhere.
        int c = la(k).tokencode;
        return c == 261 || c == 262 || c == 263;
    }

    private boolean hard(int k) {
        // Only words count, compared in upper case, so a quoted identifier that spells a keyword
        // is not counted as hard if the token layer does not report it as a word.
        return isWord(la(k)) && HARD.contains(upper(la(k)));
    }

    /** tokens k and k+1 are written without blanks between them */
    private boolean adjacent(int k) {
        // Compares where token k ends with where token k+1 starts. For "->" split into "-" at
        // offset 10 and ">" at offset 11, 10 + 1 == 11 holds; for "- >" it does not. A token of
        // code 0 on either side makes the result false.
        TSourceToken a = la(k), b = la(k + 1);
        return a.tokencode != 0 && b.tokencode != 0 && a.offset + a.astext.length() == b.offset;
    }

    /** tokens k, k+1 ... are the parts of an operator written without blanks between them */
    private boolean isOpAt(int k, String... parts) {
        // Each part must match its token, and each part after the first must touch the token
        // before it. So isOp("<", "@") accepts "<@" but rejects "< @", which stays a comparison
        // with a parameter.
        for (int i = 0; i < parts.length; i++) {
            if (!is(k + i, parts[i])) return false;
            if (i > 0 && !adjacent(k + i - 1)) return false;
        }
        return true;
    }

    private boolean isOp(String... parts) {
        return isOpAt(0, parts);
    }

    /** a T-SQL compound assignment operator: SELECT @v += x */
    private boolean compound() {
        // Only for SQL Server dialects: the current token is one of these operators and an "="
        // touches it, as in "+=". The arithmetic and bitwise levels test this first and return,
        // which leaves both tokens for isComparison and parsePredicate to take together.
        return mssql() && isAny("+", "-", "*", "/", "%", "&", "|", "^") && isOp(cur().astext, "=");
    }

    private boolean arrowAhead() {
        // Lets parseAdditive leave a "-" that begins "->" or "->>", so the arrow climbs back to
        // parseOther and becomes a JSON access instead of a minus followed by ">".
        return isOp("-", ">") || isOp("-", ">>");
    }

    /** whether token k can begin an operand */
    private boolean canStartOperand(int k) {
        // Used to tell word operators (DIV, MOD, PRIOR, BINARY, the Teradata EQ family) apart from
        // plain names: such a word is an operator only when something that can begin an operand
        // comes after it.
        TSourceToken t = la(k);
        if (t.tokencode == 0) return false;
        if (literal(k) || t.tokencode == 264) return true;
        for (String s : new String[]{"(", "-", "+", "?", "[", "~", "$", "@", "{"}) if (is(k, s)) return true;
        return isWord(t) && !hard(k);
    }

    private boolean queryAt(int k) {
        // SEL is Teradata's short form of SELECT; both this and WITH make a parenthesised group a
        // subquery instead of an expression list.
        return is(k, "SELECT") || is(k, "WITH") || (teradata() && is(k, "SEL"));
    }

    // ---- node helpers ----

    private TExpression expr(TSourceToken start, EExpressionType t, Object... operands) {
        // Puts the expression type in front of the operands and passes them all to node with the
        // given start token; expr(start, list_t, l), for example, becomes node(start,
        // TExpression.class, list_t, l).
        Object[] a = new Object[operands.length + 1];
        a[0] = t;
        System.arraycopy(operands, 0, a, 1, operands.length);
        return node(start, TExpression.class, a);
    }

    private TExpression binary(EExpressionType t, TSourceToken op, TExpression l, TExpression r) {
        // The node starts at the left operand's first token, so a + b * c spans from a even though
        // it is built after the right side is parsed.
        return node(l.getStartToken(), TExpression.class, t, op, l, r);
    }

    private TExpression prefix(EExpressionType t, TSourceToken op, TExpression r) {
        // Unlike binary, the span starts at the operator itself, and the operator token is stored
        // on the node.
        TExpression e = node(op, TExpression.class, t, r);
        e.setOperatorToken(op);
        return e;
    }

    /** a list node holding items, spanning from the first item to the last */
    @SuppressWarnings("unchecked")
    private <L extends TParseTreeNodeList<?>> L list(Class<L> c, List<? extends TParseTreeNode> items) {
        // An empty list is created without a span; otherwise the span runs from the first item's
        // start to the last item's end. The unchecked cast is needed only to call addElement on
        // the generic list type.
        L l = items.isEmpty() ? g.nf.createNode(c)
                : g.nf.createNode(items.get(0).getStartToken(), items.get(items.size() - 1).getEndToken(), c);
        for (TParseTreeNode n : items) ((TParseTreeNodeList<TParseTreeNode>) l).addElement(n);
        return l;
    }

    private TObjectName name(EDbObjectType type, TSourceToken start, TSourceToken end, TSourceToken... parts) {
        // Start and end are set explicitly because the span can differ from the parts: Oracle
        // @dblink tokens and Informix CURRENT qualifiers, for instance, lie inside the span but
        // are not parts.
        TObjectName n = TObjectName.createObjectName(g.vendor, type, parts);
        n.setGsqlparser(g.parser);
        n.setStartToken(start);
        n.setEndToken(end);
        return n;
    }

    private static final Set<String> INFORMIX_UNITS = Set.of("YEAR", "MONTH", "DAY", "HOUR", "MINUTE", "SECOND", "FRACTION");

    /** Informix CURRENT [first TO last], or a qualifier first TO last (EXTEND(d, YEAR TO DAY)), as a constant name */
    private TExpression informixDatetime(TSourceToken start, boolean current) {
        // With current set, CURRENT itself is skipped first. Then a UNIT TO UNIT qualifier takes
        // three tokens and an optional "(n)" after it. For CURRENT YEAR TO FRACTION(3) the name
        // has the single part CURRENT but spans to ")". Any other form ends right after the start
        // token. The name is a constant with validate-column status 3, as used for the other
        // constant-like names here.
        if (current) next();
        if (isWord(cur()) && INFORMIX_UNITS.contains(upper(cur())) && is(1, "TO") && isWord(la(2)) && INFORMIX_UNITS.contains(upper(la(2)))) {
            g.pos += 3;
            if (accept("(")) {
                next();
                expect(")");
            }
        }
        TObjectName n = name(EDbObjectType.constant, start, prev(), start);
        n.setValidate_column_status(3);
        return nameExpr(n);
    }

    private TExpression nameExpr(TObjectName n) {
        // Wraps a name as simple_object_name_t, spanning exactly the name's own tokens.
        return g.nf.createNode(n.getStartToken(), n.getEndToken(), TExpression.class, simple_object_name_t, n);
    }

    // ---- expressions ----

    /** a whole expression at the cursor */
    public TExpression parseExpr() {
        // The MySQL ":=" is taken only when the left side starts with an "@" token. Because the
        // right side calls parseExpr again, the operator groups to the right: @a := @b := 1
        // becomes @a := (@b := 1).
        TExpression e = parseOr();
        if (mysql() && is(":=") && e.getStartToken().astext.startsWith("@")) {
            TSourceToken op = next();
            return binary(assignment_t, op, e, parseExpr());
        }
        return e;
    }

    /** expressions separated by commas */
    public TExpressionList parseExprList() {
        // Always parses at least one expression, so an empty list has to be checked for by the
        // caller, as parseGroup and parseArray do.
        List<TExpression> l = new ArrayList<>();
        do l.add(parseExpr()); while (accept(","));
        return list(TExpressionList.class, l);
    }

    /**
     * Folds to the left: a OR b OR c becomes (a OR b) OR c. In MySQL, "||" is OR at this level,
     * which is why parseAdditive does not take "||" as concatenation there; XOR sits at the same
     * level with its own type.
     */
    private TExpression parseOr() {
        TExpression l = parseAnd();
        while (true) {
            EExpressionType t = logical_or_t;
            if (!(is("OR") || (mysql() && is("||")))) {
                if (mysql() && is("XOR")) t = logical_xor_t;
                else return l;
            }
            TSourceToken op = next();
            l = binary(t, op, l, parseAnd());
        }
    }

    private TExpression parseAnd() {
        TExpression l = parseNot();
        // MySQL "&&" is logical AND here; in PostgreSQL dialects parseOther has already taken "&&"
        // before control returns to this loop.
        while (is("AND") || (mysql() && is("&&"))) {
            TSourceToken op = next();
            l = binary(logical_and_t, op, l, parseNot());
        }
        return l;
    }

    private TExpression parseNot() {
        // NOT calls itself, so NOT NOT x nests, and it binds looser than predicates: NOT a = b
        // becomes NOT (a = b). A NOT that follows an operand (a NOT IN ...) is handled in
        // parsePredicate instead.
        if (is("NOT")) {
            TSourceToken op = next();
            return prefix(logical_not_t, op, parseNot());
        }
        return parsePredicate();
    }

    private boolean isComparison() {
        // Returns true without consuming anything; parsePredicate decides how many tokens the
        // operator takes. "<" is not a comparison in PostgreSQL dialects when "<@" is written,
        // because parseOther owns that operator.
        if (isAny("=", "<>", "!=", "<=", ">=", "^=", "~=", "!<", "!>") || compound()) return true;
        if (is("<")) return !(pg() && isOp("<", "@"));
        if (is(">")) return true;
        // A Teradata word comparison needs an operand after it, so that a name such as LT in
        // another position is not read as an operator.
        return teradata() && isAny("EQ", "NE", "LT", "GT", "LE", "GE") && canStartOperand(1);
    }

    private TExpression parsePredicate() {
        TExpression l = parseOther();
        while (true) {
            TSourceToken not = null;
            // Computed before NOT is consumed, which is why it also accepts the pair NOT MATCHES.
            boolean matches = isVendor(EDbVendor.dbvinformix) && (is("MATCHES") || isSeq("NOT", "MATCHES"));
            // NOT is consumed only when the next token is one of these keywords (or MATCHES);
            // otherwise `not` stays null, no branch below matches NOT, and the loop returns it to
            // the caller.
            if (is("NOT") && (isAny1("IN", "LIKE", "ILIKE", "RLIKE", "REGEXP", "BETWEEN", "SIMILAR", "MEMBER",
                    "SUBMULTISET", "GLOB") || matches)) not = next();
            // op is taken after any NOT, so for "a NOT LIKE b" it is LIKE, while for MySQL "SOUNDS
            // LIKE" it is SOUNDS.
            TSourceToken op = cur();
            if (not == null && isComparison()) {
                // Two tokens for "<=" followed by a touching ">" (the MySQL "<=>"), for "==", and
                // for a T-SQL compound assignment; one token otherwise. For a <=> b, g.pos moves
                // by 2 and op stays the "<=" token.
                int n = isOp("<=", ">") || isOp("=", "=") || compound() ? 2 : 1;
                g.pos += n;
                // ANY, SOME or ALL counts as a quantifier only when "(" follows it, so x = ANY
                // (SELECT ...) becomes group_comparison_t with a subquery or list on the right.
                TSourceToken q = is(1, "(") ? acceptAny("ANY", "SOME", "ALL") : null;
                if (q != null) {
                    TExpression e = node(l.getStartToken(), TExpression.class, group_comparison_t, op, l, parseGroup());
                    e.setQuantifierToken(q);
                    l = e;
                } else {
                    // The right side is parsed at the next tighter level, and the loop then folds
                    // to the left: a = b = c becomes (a = b) = c.
                    l = binary(simple_comparison_t, op, l, parseOther());
                }
            } else if (is("IN")) {
                next();
                // A parenthesised right side goes through parseGroup (a subquery or list); without
                // parentheses a single operand is taken.
                TExpression r = is("(") ? parseGroup() : parseOther();
                l = binary(in_t, op, l, r);
                l.setNotToken(not);
            } else if (is("BETWEEN")) {
                next();
                // Both bounds are parsed by parseOther, which stops at AND. So x BETWEEN 1 AND 2
                // AND y becomes (x BETWEEN 1 AND 2) AND y: the second AND is left for parseAnd.
                // The tested value is stored with setBetweenOperand, while the node's two operands
                // are the bounds.
                acceptAny("SYMMETRIC", "ASYMMETRIC");
                TExpression lo = parseOther();
                expect("AND");
                TExpression hi = parseOther();
                TExpression e = node(l.getStartToken(), TExpression.class, between_t, op, lo, hi);
                e.setBetweenOperand(l);
                e.setNotToken(not);
                l = e;
            } else if (isAny("LIKE", "ILIKE", "RLIKE", "REGEXP", "GLOB", "SIMILAR") || (mysql() && isSeq("SOUNDS", "LIKE")) || matches) {
                // next() consumes the operator word; SIMILAR must be followed by TO, and SOUNDS by
                // LIKE.
                if (next().astext.equalsIgnoreCase("SIMILAR")) expect("TO");
                else if (op.astext.equalsIgnoreCase("SOUNDS")) expect("LIKE");
                // Same quantifier rule as for comparisons: LIKE ANY ('a%', 'b%') is accepted only
                // when "(" follows the quantifier word.
                TSourceToken q = is(1, "(") ? acceptAny("ANY", "SOME", "ALL") : null;
                TExpression r = q != null ? parseGroup() : parseOther();
                TExpression esc = accept("ESCAPE") ? parseOther() : null;
                if (esc == null && isSeq("{", "ESCAPE")) { // ODBC {escape 'c'}
                    g.pos += 2;
                    esc = parseOther();
                    expect("}");
                }
                TExpression e = binary(pattern_matching_t, op, l, r);
                e.setLikeEscapeOperand(esc);
                e.setNotToken(not);
                e.setQuantifierToken(q);
                l = e;
            } else if (not == null && isAny("~", "!~", "~*", "!~*", "~~", "~~*", "!~~", "!~~*")) {
                next();
                l = binary(pattern_matching_t, op, l, parseOther());
            } else if (not == null && is("IS")) {
                l = parseIs(l);
            } else if (isAny("MEMBER", "SUBMULTISET") && (is(1, "OF") || canStartOperand(1))) {
                next();
                accept("OF");
                l = binary(op.astext.equalsIgnoreCase("MEMBER") ? member_of_t : submultiset_t, op, l, parseOther());
                l.setNotToken(not);
            } else if (not == null && is("OVERLAPS")) {
                next();
                l = binary(overlaps_t, op, l, parseOther());
            } else if (not == null && pg() && isAny("ISNULL", "NOTNULL") && !is(1, "(")) {
                next();
                l = node(l.getStartToken(), TExpression.class, op.astext.equalsIgnoreCase("ISNULL") ? null_t : is_not_null_t, op, l, null);
            } else {
                return l;
            }
        }
    }

    private boolean isAny1(String... ss) {
        for (String s : ss) if (is(1, s)) return true;
        return false;
    }

    /** after IS: [NOT] NULL | TRUE | FALSE | UNKNOWN | DISTINCT FROM x | OF (types) | DOCUMENT | A SET | EMPTY | JSON */
    private TExpression parseIs(TExpression l) {
        // NOT after IS is recorded on the node and picks the negated type for NULL, TRUE and
        // FALSE; for UNKNOWN and the later forms the type does not change and only the NOT token
        // marks the negation. Any other word after IS raises an error.
        TSourceToken op = next();
        TSourceToken not = acceptAny("NOT");
        TExpression r = null;
        EExpressionType t;
        if (accept("NULL")) t = not == null ? null_t : is_not_null_t;
        else if (accept("TRUE")) t = not == null ? is_true_t : is_not_true_t;
        else if (accept("FALSE")) t = not == null ? is_false_t : is_not_false_t;
        else if (accept("UNKNOWN")) t = is_unknown_t;
        else if (acceptSeq("DISTINCT", "FROM")) {
            t = is_distinct_from_t;
            r = parseOther();
        } else if (accept("OF")) {
            t = is_of_type_t;
            accept("TYPE");
            expect("(");
            do {
                accept("ONLY");
                parseDataType();
            } while (accept(","));
            expect(")");
        } else if (accept("DOCUMENT")) t = is_document_t;
        else if (acceptSeq("A", "SET")) t = is_a_set_t;
        else if (accept("EMPTY") || accept("JSON") || isVendor(EDbVendor.dbvcouchbase) && acceptAny("MISSING", "VALUED") != null) t = is_t;
        else throw error("NULL, TRUE, FALSE, DISTINCT FROM ... expected after IS");
        TExpression e = node(l.getStartToken(), TExpression.class, t, op, l, r);
        e.setNotToken(not);
        return e;
    }

    /** the right side of IN, ANY/ALL and LIKE ANY: a parenthesised subquery or list */
    private TExpression parseGroup() {
        // A subquery is tried first; otherwise a list that may be empty, so IN (1, 2) gives list_t
        // with two items and IN () gives list_t with none. A missing "(" raises an error from
        // expect.
        TSourceToken start = cur();
        TExpression q = parseQueryInParens();
        if (q != null) return q;
        expect("(");
        TExpressionList l = is(")") ? list(TExpressionList.class, new ArrayList<>()) : parseExprList();
        expect(")");
        return expr(start, list_t, l);
    }

    /** "(" query ")" as a subquery_t expression when a query follows the parentheses; else null */
    private TExpression parseQueryInParens() {
        // "(SELECT" is parsed directly. For "((SELECT ...", k counts the opening parentheses (2
        // here) and the attempt goes through tryParse; a null result makes the caller read the
        // parentheses as an ordinary expression.
        if (!is("(")) return null;
        if (queryAt(1)) return parseSubquery();
        int k = 1;
        while (is(k, "(")) k++;
        return k > 1 && queryAt(k) ? tryParse(this::parseSubquery) : null;
    }

    private TExpression parseSubquery() {
        // The query between the parentheses is parsed by the query grammar, and the node starts at
        // "(".
        TSourceToken start = expect("(");
        TSelectSqlNode q = g.query.parseSelect();
        expect(")");
        return expr(start, subquery_t, q);
    }

    /** bitwise, shift and JSON operators */
    private TExpression parseOther() {
        // Each operator takes n tokens (2 for operators whose tokens must touch, such as "-" ">>"
        // or "@" ">"), and its right side comes from parseAdditive, so these operators bind looser
        // than + and -. "^" is xor outside PostgreSQL dialects; there it is left for parsePower,
        // and "#" is xor instead. The arrows map to specific JSON types in PostgreSQL dialects and
        // to json_access_t elsewhere.
        TExpression l = parseAdditive();
        while (true) {
            TSourceToken op = cur();
            EExpressionType t;
            int n = 1;
            // T-SQL "|=", "&=" and "^=" have to reach the comparison level whole, so the loop
            // stops here before "|", "&" or "^" could be taken alone.
            if (compound()) return l;
            if (is("|")) t = bitwise_or_t;
            else if (is("&")) t = bitwise_and_t;
            else if (is("^") && !pg()) t = bitwise_xor_t;
            else if (is("<<")) t = bitwise_shift_left_t;
            else if (is(">>")) t = bitwise_shift_right_t;
            else if (isOp("-", ">>")) {
                n = 2;
                t = pg() ? json_get_text : json_access_t;
            } else if (isOp("-", ">")) {
                n = 2;
                t = pg() ? json_get_object : json_access_t;
            } else if (is("#>")) t = json_get_object_at_path;
            else if (is("#>>")) t = json_get_text_at_path;
            else if (pg() && is("#")) t = bitwise_xor_t;
            else if (pg() && isOp("@", ">")) {
                n = 2;
                t = json_left_contain;
            } else if (pg() && isOp("<", "@")) {
                n = 2;
                t = json_right_contain;
            } else if (pg() && isOp("@", "@")) {
                n = 2;
                t = text_search_t;
            } else if (pg() && (isOp("?", "|") || isOp("?", "&"))) {
                n = 2;
                t = is(1, "|") ? json_any_exist : json_all_exist;
            } else if (pg() && is("?")) t = json_exist;
            else if (pg() && is("&&")) t = logical_and_t;
            else return l;
            g.pos += n;
            l = binary(t, op, l, parseAdditive());
        }
    }

    /**
     * True for a concatenation or a string constant; only the parsed operand itself is checked,
     * not what a name or function would return.
     */
    private static boolean isString(TExpression e) {
        return e.getExpressionType() == concatenate_t || (e.getExpressionType() == simple_constant_t
                && e.getConstantOperand().getLiteralType() == ELiteralType.etString);
    }

    /**
     * In SQL Server dialects a "+" becomes concatenate_t when either side is a string by isString.
     * For 'a' + 'b' + c, the first step gives concatenate_t, and because that result is itself
     * counted as a string, the outer "+" becomes concatenate_t too.
     */
    private TExpression parseAdditive() {
        TExpression l = parseMultiplicative();
        while (true) {
            TSourceToken op = cur();
            EExpressionType t;
            if (compound()) return l;
            if (is("+")) t = arithmetic_plus_t;
            else if (is("-") && !arrowAhead()) t = arithmetic_minus_t;
            else if (is("||") && !mysql()) t = concatenate_t;
            else return l;
            next();
            TExpression r = parseMultiplicative();
            if (t == arithmetic_plus_t && mssql() && (isString(l) || isString(r))) t = concatenate_t;
            l = binary(t, op, l, r);
        }
    }

    /**
     * An Oracle "/" is not division when it is on a later line than the token before it and the
     * token after it has code 0 or is on a later line again, that is, when the "/" stands alone on
     * its line. DIV and MOD are operators only when an operand follows.
     */
    private TExpression parseMultiplicative() {
        TExpression l = parsePower();
        while (true) {
            TSourceToken op = cur();
            EExpressionType t;
            if (compound()) return l;
            if (is("*")) t = arithmetic_times_t;
            else if (is("/") && !(isVendor(EDbVendor.dbvoracle) && prev().lineNo < op.lineNo
                    && (la(1).tokencode == 0 || la(1).lineNo > op.lineNo))) t = arithmetic_divide_t; // not a SQL*Plus "/" line
            else if (is("%")) t = arithmetic_modulo_t;
            else if (mysql() && is("DIV") && canStartOperand(1)) t = arithmetic_divide_t;
            else if ((mysql() || teradata()) && is("MOD") && canStartOperand(1)) t = arithmetic_modulo_t;
            else return l;
            next();
            l = binary(t, op, l, parsePower());
        }
    }

    /**
     * "**" is two touching "*" tokens, and PostgreSQL dialects use "^" as well. The loop folds to
     * the left, so 2 ^ 3 ^ 2 becomes (2 ^ 3) ^ 2, and g.pos moves by 1 or 2 to match.
     */
    private TExpression parsePower() {
        TExpression l = parseUnary();
        while (isOp("*", "*") || (pg() && is("^"))) {
            TSourceToken op = cur();
            g.pos += is("^") ? 1 : 2;
            l = binary(arithmetic_exponentiation_t, op, l, parseUnary());
        }
        return l;
    }

    /**
     * Prefix operators call parseUnary again, so - - x nests, and the power level gets its
     * operands from here: -2 ^ 2 becomes (-2) ^ 2. Two-token forms set n = 2. PRIOR and
     * CONNECT_BY_ROOT count only when an operand follows, so a column with either name still
     * parses.
     */
    private TExpression parseUnary() {
        TSourceToken op = cur();
        EExpressionType t = null;
        int n = 1;
        if (is("-")) t = unary_minus_t;
        else if (is("+")) t = unary_plus_t;
        else if (is("~")) t = unary_bitwise_not_t;
        else if (mysql() && is("!")) t = logical_not_t;
        else if (mysql() && is("BINARY") && canStartOperand(1)) t = unary_binary_operator_t;
        else if (pg() && is("|/")) t = unary_squareroot_t;
        else if (pg() && isOp("||", "/")) {
            t = unary_cuberoot_t;
            n = 2;
        } else if (pg() && is("@")) t = unary_absolutevalue_t;
        else if (pg() && isOp("!", "!")) {
            t = unary_factorialprefix_t;
            n = 2;
        } else if (is("PRIOR") && canStartOperand(1)) t = unary_prior_t;
        else if (is("CONNECT_BY_ROOT") && canStartOperand(1)) t = unary_connect_by_root_t;
        // With no prefix operator, a primary is parsed and every postfix form after it is applied.
        if (t == null) return parsePostfix(parsePrimary());
        g.pos += n;
        return prefix(t, op, parseUnary());
    }

    /** casts, subscripts, field selections, COLLATE, AT TIME ZONE and the vendors' postfix forms after e */
    private TExpression parsePostfix(TExpression e) {
        // The loop keeps wrapping e until no postfix form matches, so v::text COLLATE "C" becomes
        // a typecast, and that typecast is then the left side of collate_t.
        while (true) {
            EExpressionType et = e.getExpressionType();
            // T-SQL static method calls such as geography::Point(...): the function name takes the
            // type's first token and the method token as its parts.
            if (is("::") && mssql() && et == simple_object_name_t && nameTok(1) && is(2, "(")) {
                // SQL Server static method: geography::Point(...)
                TObjectName type = e.getObjectOperand();
                next();
                TSourceToken m = next();
                TObjectName fn = name(EDbObjectType.function, e.getStartToken(), m, type.getStartToken(), m);
                e = expr(e.getStartToken(), function_t, parseFunctionCall(fn));
            } else if (mssql() && is(".") && et != simple_object_name_t && nameTok(1) && is(2, "(")) {
                // a method of a value: (SELECT ... FOR XML PATH(''), TYPE).value('.', 'nvarchar(max)')
                next();
                TSourceToken m = next();
                TFunctionCall fc = parseFunctionCall(name(EDbObjectType.function, m, m, m));
                fc.setExpr1(e);
                fc.setFunctionType(EFunctionType.xmlmethod_t);
                fc.setStartToken(e.getStartToken());
                e = expr(e.getStartToken(), function_t, fc);
            } else if (is("::") && !mssql()) {
                TSourceToken op = next();
                TTypeName type = parseDataType();
                e = node(e.getStartToken(), TExpression.class, typecast_t, op, e, type);
            } else if (is("[") || (is(".") && et != simple_object_name_t && (isName(1) || is(1, "*")))) {
                e = parseIndirection(e);
            } else if (cur().tokencode == 267) {
                // Oracle outer join marker (+) after a column
                e.setOperatorToken(next());
                e.setEndToken(prev());
            } else if (isVendor(EDbVendor.dbvsnowflake, EDbVendor.dbvdatabricks) && is(":") && isName(1)
                    && et == simple_object_name_t) {
                // semi-structured path: v:a.b
                TObjectName n = e.getObjectOperand();
                next();
                n.setPropertyToken(next());
                while (is(".") && isName(1)) g.pos += 2;
                n.setEndToken(prev());
                e.setEndToken(prev());
            } else if (is("COLLATE")) {
                TSourceToken op = next();
                TObjectName n = parseObjectName(EDbObjectType.collation);
                n.setValidate_column_status(3);
                TExpression r = nameExpr(n);
                e = binary(collate_t, op, e, r);
            } else if (isSeq("AT", "TIME", "ZONE")) {
                TSourceToken op = next();
                g.pos += 2;
                e = binary(at_time_zone_t, op, e, parsePrimary());
            } else if (isSeq("AT", "LOCAL")) {
                TSourceToken op = next();
                next();
                e = node(e.getStartToken(), TExpression.class, at_local_t, op, e, null);
            } else if (pg() && is("!") && !is(1, "!")) {
                TSourceToken op = next();
                e = node(e.getStartToken(), TExpression.class, unary_factorial_t, op, e, null);
            } else if (isVendor(EDbVendor.dbvoracle) && et == simple_object_name_t && is("%") && adjacent(-1)
                    && adjacent(0) && isWord(la(1)) && CURSOR_ATTRIBUTES.contains(upper(la(1)))) {
                // PL/SQL cursor attribute: c%FOUND, SQL%ROWCOUNT
                TObjectName n = e.getObjectOperand();
                next();
                n.setDbObjectType(EDbObjectType.attribute);
                n.setPropertyToken(next());
                n.setEndToken(prev());
                e.setEndToken(prev());
            } else if (teradata() && tdConversionAhead(et == simple_object_name_t)) {
                parseTdConversion(e);
            } else if (isVendor(EDbVendor.dbvdb2) && (et == simple_constant_t || et == parenthesis_t) && isWord(cur())
                    && UNITS.contains(upper(cur()))) {
                TSourceToken unit = next(); // DB2 labeled duration: 30 DAYS
                e = expr(e.getStartToken(), interval_t, e);
                e.setOperatorToken(unit);
            } else {
                return e;
            }
        }
    }

    /** [subscripts] and .fields after base: arrayaccess_t (or field_access_t with fields only) */
    private TExpression parseIndirection(TExpression base) {
        // Reads a run of "[lo]", "[lo:hi]" (Informix "[lo, hi]") and ".field" steps. Callers enter
        // only on "[" or ".name", so items has at least one element. Any subscript makes it
        // arrayaccess_t; fields alone, as in (x).a.b, give field_access_t with two indices.
        List<TIndices> items = new ArrayList<>();
        boolean real = false;
        while (true) {
            TSourceToken s = cur();
            if (accept("[")) {
                // Either bound can be missing: [:3] gives lo null, and [] gives a single index
                // with lo null.
                TExpression lo = is(":") || is("]") ? null : parseExpr();
                if (accept(":") || isVendor(EDbVendor.dbvinformix) && accept(",")) { // Informix c[first, last]
                    TExpression hi = is("]") ? null : parseExpr();
                    expect("]");
                    items.add(node(s, TIndices.class, lo, hi));
                } else {
                    expect("]");
                    items.add(node(s, TIndices.class, lo));
                }
                real = true;
            } else if (is(".") && (isName(1) || is(1, "*"))) {
                next();
                TSourceToken f = next();
                items.add(node(s, TIndices.class, name(EDbObjectType.fieldName, f, f, f)));
            } else {
                break;
            }
        }
        @SuppressWarnings("unchecked")
        TPTNodeList<TIndices> il = list(TPTNodeList.class, items);
        TIndirection ind = node(items.get(0).getStartToken(), TIndirection.class, il);
        return node(base.getStartToken(), TExpression.class, real ? arrayaccess_t : field_access_t, base, ind);
    }

    private TExpression constant() {
        TSourceToken t = cur();
        return expr(t, simple_constant_t, parseConstant());
    }

    private TExpression parsePrimary() {
        TSourceToken start = cur();
        // A token of code 0 cannot begin an operand; it raises an error here.
        if (start.tokencode == 0) throw error("expression expected");
        if (literal(0)) return constant();
        // The introducer must touch the literal, and the constant's start is moved back to include
        // it.
        if (mysql() && start.astext.startsWith("_") && la(1).tokencode == 262 && adjacent(0)) { // _utf8mb4'text'
            next();
            TExpression c = constant();
            c.setStartToken(start);
            return c;
        }
        // The lambda check comes before "(" so that (x, y) -> ... is not parsed as a list followed
        // by an arrow.
        if (lambdaAhead()) return parseLambda();
        if (is("(")) return parseParen();
        if (is("?")) return expr(next(), place_holder_t, start);
        // "$" must touch the token after it, so $1 or $name is a placeholder whose operand is that
        // following token.
        if (is("$") && adjacent(0) && (la(1).tokencode == 263 || nameTok(1))) {
            next();
            return expr(start, place_holder_t, next());
        }
        // Every token up to the closing "}" is skipped, and the node keeps only the "$" token as
        // its operand.
        if (is("$") && is(1, "{")) {
            // Hive ${hivevar:name}
            while (!atEnd() && !is("}")) next();
            expect("}");
            return expr(start, hive_variable_t, start);
        }
        // Skipped in PostgreSQL dialects, where parseUnary has already taken "@" as absolute
        // value. One or two "@" come before the name.
        if (is("@") && !pg() && (nameTok(1) || is(1, "@"))) {
            // BigQuery @param, @@system_variable
            next();
            accept("@");
            return expr(start, namedParameter_t, expectName());
        }
        // A bare "*" becomes a column name whose only part is "*", as in SELECT *.
        if (is("*")) {
            next();
            return nameExpr(name(EDbObjectType.column, start, start, start));
        }
        if (is("[")) return parseArray();
        // The escape keyword and "{" (two tokens) are skipped, the inner primary is parsed, and
        // the returned node is re-spanned to cover the braces.
        if (is("{") && (is(1, "FN") || isAny1("D", "T", "TS") && la(2).tokencode == 262)) { // ODBC {fn f(..)}, {d 'v'}
            g.pos += 2;
            TExpression e = parsePrimary();
            expect("}");
            e.setStartToken(start);
            e.setEndToken(prev());
            return e;
        }
        if (is("{")) return parseObjectConstant();
        if (isVendor(EDbVendor.dbvhana) && is("::") && isName(1)) { // SQLScript ::SQL_ERROR_CODE
            next();
            TObjectName v = parseObjectName(EDbObjectType.variable);
            v.setDbObjectType(EDbObjectType.variable);
            return nameExpr(v);
        }
        // From here on the token has to be a name; for a token that is not a word, w is empty, so
        // no keyword case below can match it.
        if (!nameTok(0)) throw error("expression expected");
        String w = isWord(start) ? upper(start) : "";
        switch (w) {
            case "NULL":
            case "TRUE":
            case "FALSE":
                return constant();
            case "CASE":
                return parseCase();
            case "ANY":
            case "SOME":
            case "EVERY":
                if (isVendor(EDbVendor.dbvcouchbase) && (nameTok(1) && isAny2("IN", "WITHIN") || is(1, "AND") && is(2, "EVERY"))) return parseCollection();
                break;
            // APPROXIMATE is skipped only when a name and "(" follow; the call after it is parsed
            // and its start moved back to include APPROXIMATE.
            case "APPROXIMATE": // Redshift APPROXIMATE COUNT(DISTINCT x), APPROXIMATE PERCENTILE_DISC(...)
                if (!nameTok(1) || !is(2, "(")) break;
                next();
                TExpression approx = parsePrimary();
                approx.setStartToken(start);
                return approx;
            // EXISTS without "(" falls through and is parsed as a name.
            case "EXISTS":
                if (!is(1, "(")) break;
                next();
                expect("(");
                TSelectSqlNode q = g.query.parseSelect();
                expect(")");
                return expr(start, exists_t, q);
            case "CAST":
            case "TRY_CAST":
            case "SAFE_CAST":
            case "TREAT":
            case "XMLCAST":
                if (is(1, "(")) return parseCast();
                break;
            case "PARSE":
            case "TRY_PARSE":
                if (mssql() && is(1, "(")) return parseCast();
                break;
            // INTERVAL without an operand after it falls through and becomes an ordinary name.
            case "INTERVAL":
                if (canStartOperand(1)) return parseInterval();
                break;
            // For other vendors these words break out; for BigQuery, Presto and Athena they fall
            // through into the DATE case on purpose, so NUMERIC '1.5' becomes datetime_t with the
            // type NUMERIC.
            case "NUMERIC":
            case "BIGNUMERIC":
            case "DECIMAL":
            case "JSON": // typed literals of BigQuery and Presto, as DATE '...'
                if (!isVendor(EDbVendor.dbvbigquery, EDbVendor.dbvpresto, EDbVendor.dbvathena)) break;
            case "DATE":
            case "TIME":
            case "TIMESTAMP":
            case "DATETIME":
            case "TIMESTAMPTZ":
                // A type word followed by a token of code 262 is a typed literal: the type node is
                // built from the single word, and the next token becomes the constant.
                if (la(1).tokencode == 262) {
                    TTypeName type = g.nf.createNode(start, start, TTypeName.class, start);
                    next();
                    return expr(start, datetime_t, constant(), type);
                }
                // For the multi-word form, parseDataType consumes TIMESTAMP WITH TIME ZONE, and
                // the constant after it is taken.
                if (isAny1("WITH", "WITHOUT") && is(2, "TIME") && is(3, "ZONE") && la(4).tokencode == 262) { // TIMESTAMP WITH TIME ZONE '...'
                    TTypeName type = parseDataType();
                    return expr(start, datetime_t, constant(), type);
                }
                break;
            case "ARRAY":
                // ARRAY[...], ARRAY<type>[...] and ARRAY(SELECT ...) are array constructors; in
                // Couchbase any other ARRAY starts a collection expression.
                if (is(1, "[") || is(1, "<") || (is(1, "(") && queryAt(2))) return parseArray();
                if (isVendor(EDbVendor.dbvcouchbase)) return parseCollection();
                break;
            case "STRUCT":
                // STRUCT<...>(...): parseDataType consumes STRUCT and the angle list, then the
                // call parses the values and the type is attached to it.
                if (is(1, "<")) {
                    TObjectName n = name(EDbObjectType.function, start, start, start);
                    TTypeName type = parseDataType();
                    TFunctionCall f = parseFunctionCall(n);
                    f.setTypename(type);
                    return expr(start, function_t, f);
                }
                break;
            case "ROW":
                if (!is(1, "(")) break;
                next();
                expect("(");
                TExpressionList items = parseExprList();
                expect(")");
                return expr(start, row_constructor_t, items);
            // NEXT VALUE FOR takes three tokens, and the sequence is parsed as a sequence-type
            // name.
            case "NEXT":
                if (!isSeq("NEXT", "VALUE", "FOR")) break;
                g.pos += 3;
                return expr(start, next_value_for_t, parseObjectName(EDbObjectType.sequence));
            // Informix turns any CURRENT that is not CURRENT OF into a datetime constant. In DB2
            // the pair CURRENT name takes two tokens and becomes a constant whose only part is the
            // register token, while the span starts at CURRENT.
            case "CURRENT":
                if (isVendor(EDbVendor.dbvinformix) && !is(1, "OF")) return informixDatetime(start, true);
                if (!isVendor(EDbVendor.dbvdb2) || !isName(1) || is(1, "OF")) break;
                TSourceToken register = la(1); // DB2 special registers: CURRENT DATE, CURRENT SCHEMA, ...
                g.pos += 2;
                TObjectName reg = name(EDbObjectType.constant, start, register, register);
                reg.setValidate_column_status(3);
                return nameExpr(reg);
            // next() skips the keyword so parseSubquery starts at "("; MULTISET keeps subquery_t
            // and moves its start back, while CURSOR wraps the query node in cursor_t.
            case "CURSOR":
            case "MULTISET":
                if (!is(1, "(") || !queryAt(2)) break;
                next();
                TExpression sq = parseSubquery();
                if (w.equals("MULTISET")) {
                    sq.setStartToken(start);
                    return sq;
                }
                return expr(start, cursor_t, sq.getSubQueryNode());
            default:
                break;
        }
        // An Informix qualifier such as YEAR TO DAY written without CURRENT, as in EXTEND(d, YEAR
        // TO DAY).
        if (isVendor(EDbVendor.dbvinformix) && INFORMIX_UNITS.contains(w) && is(1, "TO") && INFORMIX_UNITS.contains(upper(la(2)))) {
            return informixDatetime(start, false);
        }
        // Hard keywords cannot be operands, except LEFT, RIGHT and VALUES, and Teradata END, when
        // "(" follows them.
        if (hard(0) && !((FUNC_OK.contains(w) || teradata() && w.equals("END")) && is(1, "("))) throw error("expression expected"); // Teradata END(period)
        TObjectName n = parseObjectName(EDbObjectType.column);
        // In Teradata, a name followed by "(FORMAT 'x')" or a similar attribute is left for
        // parsePostfix as a conversion of the column instead of being read as a call.
        if (is("(") && !(teradata() && tdConversionAhead(true))) return expr(start, function_t, parseFunctionCall(n));
        // A one-part name starting with "@", ":" or "&" is typed as a variable; a dotted name
        // keeps the column type.
        if (n.getNumberOfPart() == 1 && (start.astext.startsWith("@") || start.astext.startsWith(":") || start.astext.startsWith("&"))) {
            n.setDbObjectType(EDbObjectType.variable);
        }
        return nameExpr(n);
    }

    /** "(": a subquery, a list (a, b), or a parenthesised expression */
    private TExpression parseParen() {
        // After a failed subquery check, a comma after the first expression makes a list: (1, 2,
        // 3) gives list_t with three items, and (a) gives parenthesis_t.
        TExpression q = parseQueryInParens();
        if (q != null) return q;
        TSourceToken start = next();
        TExpression first = parseExpr();
        if (is(",")) {
            List<TExpression> l = new ArrayList<>();
            l.add(first);
            while (accept(",")) l.add(parseExpr());
            TExpressionList items = list(TExpressionList.class, l);
            expect(")");
            return expr(start, list_t, items);
        }
        expect(")");
        return expr(start, parenthesis_t, first);
    }

    /**
     * Looks ahead without consuming anything. For (a, b) -> a + b: k = 1 is a and is(2, ",") moves
     * k to 3; b at 3 is followed by ")" at 4 and by the touching "-" ">" at 5 and 6, so the result
     * is true.
     */
    private boolean lambdaAhead() {
        if (!lambdaVendor()) return false;
        if (nameTok(0) && !hard(0)) return isOpAt(1, "-", ">");
        if (!is("(")) return false;
        int k = 1;
        while (nameTok(k) && is(k + 1, ",")) k += 2;
        return nameTok(k) && is(k + 1, ")") && isOpAt(k + 2, "-", ">");
    }

    /** x -> body, (x, y) -> body: the names of the parameters in the body are not columns */
    private TExpression parseLambda() {
        // Each parameter becomes a variable name; a parenthesised group becomes list_t. The two
        // arrow tokens are consumed, with the "-" kept as the operator token. The names are then
        // compared in upper case against the names in the body through bind.
        TSourceToken start = cur();
        List<TExpression> ps = new ArrayList<>();
        boolean paren = accept("(");
        do {
            TSourceToken p = next();
            ps.add(nameExpr(name(EDbObjectType.variable, p, p, p)));
        } while (paren && accept(","));
        TExpression params = ps.get(0);
        if (paren) {
            TExpressionList l = list(TExpressionList.class, ps);
            expect(")");
            params = expr(start, list_t, l);
        }
        TSourceToken op = next();
        next();
        TExpression body = parseExpr();
        Set<String> names = new HashSet<>();
        for (TExpression p : ps) names.add(p.toString().toUpperCase(Locale.ENGLISH));
        bind(body, names);
        return node(start, TExpression.class, lambda_t, op, params, body);
    }

    /**
     * Couchbase {ANY | SOME | EVERY | ANY AND EVERY} v IN e [, ...] SATISFIES c END (collectionCondition_t) and
     * ARRAY x FOR v {IN | WITHIN} e [, ...] [WHEN c] END (collectionArray_t): the list of x, the e and c.
     */
    private TExpression parseCollection() {
        // The first token is ANY, SOME, EVERY or ARRAY, and ANY AND EVERY also consumes AND EVERY.
        // Each "v IN e" adds v to the bound names and e to parts. For ANY v IN arr SATISFIES v > 1
        // END, parts are [arr, v > 1] and v inside the condition becomes a variable. ARRAY puts
        // its mapping expression first and makes the WHEN condition optional.
        TSourceToken start = cur();
        boolean array = upper(next()).equals("ARRAY");
        acceptSeq("AND", "EVERY");
        List<TExpression> parts = new ArrayList<>();
        if (array) {
            parts.add(parseExpr());
            expect("FOR");
        }
        Set<String> names = new HashSet<>();
        do {
            names.add(upper(next()));
            if (acceptAny("IN", "WITHIN") == null) throw error("IN expected");
            parts.add(parseExpr());
        } while (accept(","));
        if (!array) expect("SATISFIES");
        if (!array || accept("WHEN")) parts.add(parseExpr());
        expect("END");
        for (TExpression p : parts) bind(p, names);
        return expr(start, array ? collectionArray_t : collectionCondition_t, list(TExpressionList.class, parts));
    }

    /** the names in e that start with one of the bound names are variables */
    private void bind(TExpression e, Set<String> names) {
        // Visits every name under e; a column-typed name whose first token matches a bound name,
        // in upper case, becomes a variable, so a qualified v.f is retyped along with v.
        e.acceptChildren(new TParseTreeVisitor() {
            @Override
            public void preVisit(TObjectName n) {
                if (n.getDbObjectType() == EDbObjectType.column && n.getStartToken() != null
                        && names.contains(upper(n.getStartToken()))) {
                    n.setDbObjectType(EDbObjectType.variable);
                }
            }
        });
    }

    /**
     * Without an input expression this is a searched CASE; at least one WHEN ... THEN pair is
     * required, and ELSE is optional.
     */
    private TExpression parseCase() {
        TSourceToken start = next();
        TExpression input = is("WHEN") ? null : parseExpr();
        List<TWhenClauseItem> items = new ArrayList<>();
        while (is("WHEN")) {
            TSourceToken s = next();
            TExpression when = parseExpr();
            expect("THEN");
            TExpression then = parseExpr();
            items.add(node(s, TWhenClauseItem.class, when, then));
        }
        if (items.isEmpty()) throw error("WHEN expected");
        TWhenClauseItemList wl = list(TWhenClauseItemList.class, items);
        TExpression otherwise = accept("ELSE") ? parseExpr() : null;
        expect("END");
        return expr(start, case_t, node(start, TCaseExpression.class, input, wl, otherwise));
    }

    /** CAST(x AS type), TRY_CAST, SAFE_CAST, SQL Server PARSE: typecast_t with the CAST token as operator */
    private TExpression parseCast() {
        // The node starts at the CAST keyword, which is also its operator. In Teradata, attributes
        // such as FORMAT 'x' or NAMED n after the type, each optionally followed by a comma,
        // become one TDataConversion whose span runs from the first item to the last token read.
        TSourceToken op = next();
        expect("(");
        TExpression x = parseExpr();
        expect("AS");
        TTypeName type = teradata() && isWord(cur()) && TD_ATTRIBUTES.contains(upper(cur())) ? null : parseDataType();
        TExpression e = node(op, TExpression.class, typecast_t, op, x, type);
        if (teradata() && !is(")")) {
            List<TDataConversionItem> items = new ArrayList<>();
            TDatatypeAttribute a;
            while ((a = parseDatatypeAttribute()) != null) {
                items.add(node(a.getStartToken(), TDataConversionItem.class,
                        TDataConversionItem.EDataConversionype.dataAttribute, a));
                accept(",");
            }
            if (!items.isEmpty()) e.getDataConversions().add(g.nf.createNode(items.get(0).getStartToken(), prev(),
                    TDataConversion.class, items));
        }
        // The later clauses (CHARACTER SET, FORMAT, USING, DEFAULT ... ON CONVERSION ERROR, and
        // extra comma arguments) are read without being attached to the node; the end token is
        // then moved to ")".
        skipCharacterSet();
        if (accept("FORMAT")) {
            parseExpr();
        }
        if (accept("USING")) parseExpr();
        if (accept("DEFAULT")) {
            parseExpr();
            expectSeq("ON", "CONVERSION", "ERROR");
        }
        while (accept(",")) parseExpr();
        expect(")");
        e.setEndToken(prev());
        return e;
    }

    private void skipCharacterSet() {
        // Consumes CHARACTER SET name or CHARSET name if present; otherwise nothing.
        if (acceptSeq("CHARACTER", "SET") || accept("CHARSET")) expectName();
    }

    /** INTERVAL value [unit [(p)] [TO unit [(p)]]]: interval_t with the value as left operand */
    private TExpression parseInterval() {
        // A literal value becomes a constant, and anything else comes from parseUnary, so INTERVAL
        // -5 DAY works. The unit, its precision and a TO unit are read but not stored; INTERVAL
        // itself is the operator token.
        TSourceToken start = next();
        TExpression v = literal(0) ? constant() : parseUnary();
        if (isWord(cur()) && UNITS.contains(upper(cur()))) {
            next();
            skipPrecision();
            if (accept("TO")) {
                expectName();
                skipPrecision();
            }
        }
        TExpression e = expr(start, interval_t, v);
        e.setOperatorToken(start);
        return e;
    }

    private void skipPrecision() {
        // Only a "(" followed by a literal counts; the literals and the commas between them are
        // consumed, as in DAY(2) or (10, 2).
        if (is("(") && literal(1)) {
            next();
            do next(); while (accept(","));
            expect(")");
        }
    }

    /** [a, b], ARRAY[a, b], ARRAY<type>[...], ARRAY(subquery): array_constructor_t */
    private TExpression parseArray() {
        // ARRAY<type> is read whole by parseDataType; ARRAY( starts a subquery whose query node
        // becomes the operand. Otherwise "[" ... "]" is required, and an empty [] gives an empty
        // item list.
        TSourceToken start = cur();
        TTypeName type = null;
        if (is("ARRAY")) {
            if (is(1, "<")) type = parseDataType();
            else next();
            if (is("(")) {
                TExpression sq = parseSubquery();
                return expr(start, array_constructor_t, sq.getSubQueryNode());
            }
        }
        expect("[");
        TExpressionList items = is("]") ? list(TExpressionList.class, new ArrayList<>()) : parseExprList();
        expect("]");
        TExpression e = expr(start, array_constructor_t, items);
        e.setTypeName(type);
        return e;
    }

    /** {'key': value, ...}: objectConstruct_t with the keys and values in turn */
    private TExpression parseObjectConstant() {
        // Keys and values go into one list in turn, so {'a': 1, 'b': 2} gives the four items 'a',
        // 1, 'b', 2; {} gives an empty list, and a comma just before "}" ends the loop.
        TSourceToken start = next();
        List<TExpression> l = new ArrayList<>();
        while (!is("}")) {
            l.add(parseExpr());
            expect(":");
            l.add(parseExpr());
            if (!accept(",")) break;
        }
        TExpressionList items = list(TExpressionList.class, l);
        expect("}");
        return expr(start, objectConstruct_t, items);
    }

    // ---- Teradata data conversions ----

    /** "(" starts a Teradata conversion after an expression: (FORMAT 'x'), (NAMED n), (INTEGER) ... */
    private boolean tdConversionAhead(boolean afterName) {
        // Only "(" followed by a word qualifies; "closes" means the word is followed at once by
        // ")" or ",". FORMAT and TITLE need a token of code 262 next, NAMED needs a name and then
        // a closing token, and COMPRESS may be bare, take a literal or a list.
        if (!is("(") || !isWord(la(1))) return false;
        String w = upper(la(1));
        boolean closes = is(2, ")") || is(2, ",");
        switch (w) {
            case "FORMAT":
            case "TITLE":
                return la(2).tokencode == 262;
            case "NAMED":
                return nameTok(2) && (is(3, ")") || is(3, ","));
            case "CASESPECIFIC":
            case "CS":
            case "UPPERCASE":
            case "UC":
                return closes;
            case "NOT":
                return isAny2("CASESPECIFIC", "CS") && (is(3, ")") || is(3, ","));
            case "COMPRESS":
                return closes || literal(2) || is(2, "(");
            case "CHARACTER":
                if (is(2, "SET")) return true;
                break;
            default:
                break;
        }
        // After a plain name, DATE, TIME and TIMESTAMP in parentheses are not conversions, so
        // f(DATE) stays a call; after other expressions they are.
        if (!TD_TYPES.contains(w) || !(is(2, ")") || is(2, ",") || is(2, "("))) return false;
        return !afterName || !(w.equals("DATE") || w.equals("TIME") || w.equals("TIMESTAMP"));
    }

    private boolean isAny2(String... ss) {
        for (String s : ss) if (is(2, s)) return true;
        return false;
    }

    /**
     * Each item is an attribute if parseDatatypeAttribute finds one and a data type otherwise; the
     * list is added to e's conversions and e's end moves to ")".
     */
    private void parseTdConversion(TExpression e) {
        TSourceToken s = expect("(");
        List<TDataConversionItem> items = new ArrayList<>();
        do {
            TSourceToken st = cur();
            TDatatypeAttribute a = parseDatatypeAttribute();
            if (a != null) {
                items.add(node(st, TDataConversionItem.class, TDataConversionItem.EDataConversionype.dataAttribute, a));
            } else {
                items.add(node(st, TDataConversionItem.class, TDataConversionItem.EDataConversionype.dataType,
                        parseDataType()));
            }
        } while (accept(","));
        expect(")");
        e.getDataConversions().add(node(s, TDataConversion.class, items));
        e.setEndToken(prev());
    }

    /**
     * A Teradata data type attribute at the cursor (NAMED n, FORMAT 'x', TITLE 'x', CHARACTER SET n,
     * [NOT] CASESPECIFIC|CS, UPPERCASE|UC, COMPRESS [value | (values)]), or null when none is there.
     */
    public TDatatypeAttribute parseDatatypeAttribute() {
        // Returns null without consuming when nothing matches, except that a NOT directly before
        // CASESPECIFIC or CS is consumed. COMPRESS takes a parenthesised group, a literal or NULL,
        // or no value.
        TSourceToken s = cur();
        if (accept("NAMED")) return node(s, TDatatypeAttribute.class, EDataTypeAttribute.named_t, next());
        if (accept("FORMAT")) return node(s, TDatatypeAttribute.class, EDataTypeAttribute.format_t, parseConstant());
        if (accept("TITLE")) return node(s, TDatatypeAttribute.class, EDataTypeAttribute.title_t, parseConstant());
        if (acceptSeq("CHARACTER", "SET")) {
            TObjectName n = parseObjectName(EDbObjectType.characterSet);
            return node(s, TDatatypeAttribute.class, EDataTypeAttribute.characterset_t, n);
        }
        if (isSeq("NOT", "CASESPECIFIC") || isSeq("NOT", "CS")) next();
        if (acceptAny("CASESPECIFIC", "CS") != null) return node(s, TDatatypeAttribute.class, EDataTypeAttribute.casespecific_t);
        if (acceptAny("UPPERCASE", "UC") != null) return node(s, TDatatypeAttribute.class, EDataTypeAttribute.uppercase_t);
        if (accept("COMPRESS")) {
            TParseTreeNode v = is("(") ? parseGroup() : literal(0) || is("NULL") ? parseConstant() : null;
            return node(s, TDatatypeAttribute.class, EDataTypeAttribute.compress_t, v);
        }
        return null;
    }

    // ---- names, literals, data types ----

    /**
     * A name of the given type at the cursor: dotted parts (quoted or not, a trailing .* for
     * columns), SQL Server db..object, Oracle name@dblink.
     */
    public TObjectName parseObjectName(EDbObjectType type) {
        // Parts are separated by "." (and by ":" for Informix tables), and nothing more is read
        // after a "*" part. SQL Server "db..obj" adds obj after the double dot and marks the
        // skipped schema. Oracle "@link.a.b" tokens are skipped and only extend the span, through
        // prev().
        TSourceToken start = cur();
        if (!nameTok(0) && !is("*")) throw error("name expected");
        List<TSourceToken> parts = new ArrayList<>();
        parts.add(next());
        boolean skippedSchema = false;
        while (!parts.get(parts.size() - 1).astext.equals("*")) {
            if ((is(".") || is(":") && type == EDbObjectType.table && isVendor(EDbVendor.dbvinformix)) // Informix db:owner.table
                    && (isName(1) || nameTok(1) || is(1, "*"))) {
                next();
                parts.add(next());
            } else if (is("..") && mssql() && nameTok(1)) {
                next();
                parts.add(next());
                skippedSchema = true;
            } else {
                break;
            }
        }
        if (isVendor(EDbVendor.dbvoracle) && is("@") && nameTok(1)) {
            g.pos += 2;
            while (is(".") && isName(1)) g.pos += 2;
        }
        TObjectName n = name(type, start, prev(), parts.toArray(new TSourceToken[0]));
        // For a double-dot name that is not a column or unknown, the tokens move one level up: the
        // server takes the database token, the database takes the schema token, and the schema is
        // cleared.
        if (skippedSchema && type != EDbObjectType.column && type != EDbObjectType.unknown) {
            n.setServerToken(n.getDatabaseToken());
            n.setDatabaseToken(n.getSchemaToken());
            n.setSchemaToken(null);
        }
        return n;
    }

    /** a literal at the cursor: a string, a number, NULL, TRUE or FALSE */
    public TConstant parseConstant() {
        // Besides literal tokens, the words NULL, TRUE and FALSE are accepted; anything else
        // raises an error.
        TSourceToken t = cur();
        if (!literal(0) && !isAny("NULL", "TRUE", "FALSE")) throw error("literal expected");
        next();
        return node(t, TConstant.class, t);
    }

    /**
     * A data type at the cursor: a (possibly qualified) name with its multi-word forms (DOUBLE
     * PRECISION, CHARACTER VARYING, TIMESTAMP WITH TIME ZONE, INTERVAL DAY TO SECOND, ...),
     * (length) or (precision, scale), %TYPE/%ROWTYPE, ARRAY&lt;t&gt;, MAP&lt;k, v&gt;, STRUCT&lt;name t, ...&gt;,
     * and PostgreSQL t[] arrays.
     */
    public TTypeName parseDataType() {
        // The outermost call resets gtPending; the finally block keeps typeDepth right even when a
        // nested call throws.
        if (typeDepth++ == 0) gtPending = false;
        try {
            return dataType();
        } finally {
            typeDepth--;
        }
    }

    /**
     * The first token, any dotted parts and one "%..." token longer than one character (such as
     * %TYPE) form the name; the switch then consumes the extra words of multi-word types.
     */
    private TTypeName dataType() {
        TSourceToken start = cur();
        if (!nameTok(0)) throw error("data type expected");
        String w = isWord(start) ? upper(start) : "";
        next();
        while (is(".") && (isName(1) || nameTok(1))) g.pos += 2;
        if (cur().astext.startsWith("%") && cur().astext.length() > 1) next();
        switch (w) {
            case "DOUBLE":
                accept("PRECISION");
                break;
            case "LONG":
                acceptAny("RAW", "VARCHAR", "VARBINARY");
                break;
            case "NATIONAL":
                acceptAny("CHARACTER", "CHAR");
                accept("VARYING");
                break;
            case "CHARACTER":
            case "CHAR":
            case "NCHAR":
            case "BIT":
            case "BINARY":
                accept("VARYING");
                break;
            case "SIGNED":
            case "UNSIGNED":
                acceptAny("INTEGER", "INT");
                break;
            case "INTERVAL":
                if (isWord(cur()) && UNITS.contains(upper(cur()))) {
                    next();
                    skipPrecision();
                    if (accept("TO")) {
                        expectName();
                    }
                }
                break;
            default:
                break;
        }
        // nameEnd marks the last token of the type name before any arguments, so text(start,
        // nameEnd) gives names such as "DOUBLE PRECISION".
        TSourceToken nameEnd = prev();
        TTypeName element = null;
        TColumnDefinitionList fields = null;
        // Presto and Athena write ROW, ARRAY and MAP with parentheses, and TABLE always takes
        // them; the other compound types use angle brackets.
        boolean paren = (isVendor(EDbVendor.dbvpresto, EDbVendor.dbvathena) && (w.equals("ROW") || w.equals("ARRAY") || w.equals("MAP")) || w.equals("TABLE")) && is("(");
        if ((w.equals("ARRAY") || w.equals("MAP") || w.equals("STRUCT") || w.equals("UNIONTYPE")) && accept("<") || paren && accept("(")) {
            List<TColumnDefinition> defs = new ArrayList<>();
            do {
                // In STRUCT, ROW and TABLE, an entry written as "name type" or "name: type"
                // becomes a field definition; any other entry is parsed as a type into element.
                if ((w.equals("STRUCT") || w.equals("ROW") || w.equals("TABLE")) && nameTok(0) && (nameTok(1) || is(1, ":"))) {
                    TSourceToken f = next();
                    accept(":");
                    TObjectName fn = name(EDbObjectType.column, f, f, f);
                    defs.add(node(f, TColumnDefinition.class, fn, parseDataType()));
                } else {
                    element = parseDataType();
                }
            } while (accept(","));
            if (paren) expect(")");
            else closeAngle();
            if (!defs.isEmpty()) fields = list(TColumnDefinitionList.class, defs);
        }
        TParseTreeNode p1 = null, p2 = null;
        // Arguments are read only when no element type or fields were found; each token becomes a
        // constant, and a unit word after it is skipped. VARCHAR(20 CHAR) gives p1 = 20;
        // NUMBER(10, 2) gives p1 = 10 and p2 = 2. A token of code 0 or ';' raises an error.
        if (is("(") && element == null && fields == null) {
            next();
            List<TParseTreeNode> ps = new ArrayList<>();
            do {
                TSourceToken t = next();
                if (t.tokencode == 0 || t.tokencode == ';') throw error("')' expected");
                ps.add(g.nf.createNode(t, t, TConstant.class, t));
                acceptAny("CHAR", "BYTE", "CHARACTERS", "OCTETS", "K", "M", "G"); // DB2 BLOB(1M)
            } while (accept(","));
            expect(")");
            p1 = ps.get(0);
            p2 = ps.size() > 1 ? ps.get(1) : null;
        }
        // WITH or WITHOUT is consumed, then LOCAL if present, then TIME ZONE (two tokens); nameEnd
        // moves so the type's text includes the suffix.
        if ((w.startsWith("TIMESTAMP") || w.equals("TIME")) && (isSeq("WITH", "TIME", "ZONE")
                || isSeq("WITH", "LOCAL", "TIME", "ZONE") || isSeq("WITHOUT", "TIME", "ZONE"))) {
            next();
            accept("LOCAL");
            g.pos += 2;
            nameEnd = prev();
        }
        if (mysql()) while (acceptAny("UNSIGNED", "SIGNED", "ZEROFILL") != null) nameEnd = prev();
        // A one-token name passes the token itself; a longer name passes its joined text.
        Object nameArg = start == nameEnd ? start : text(start, nameEnd);
        TTypeName type = element != null ? node(start, TTypeName.class, nameArg, element)
                : fields != null ? node(start, TTypeName.class, nameArg, fields)
                : node(start, TTypeName.class, nameArg, p1, p2);
        // Each "[]", "[n]", "ARRAY" or "ARRAY[n]" suffix in PostgreSQL dialects wraps the type
        // built so far in a new node named after the base text plus "[]".
        while (pg() && isAny("[", "ARRAY")) {
            if (accept("ARRAY")) {
                if (!is("[")) {
                    type = node(start, TTypeName.class, text(start, nameEnd) + "[]", type);
                    continue;
                }
            }
            next();
            if (literal(0)) next();
            expect("]");
            type = node(start, TTypeName.class, text(start, nameEnd) + "[]", type);
        }
        return type;
    }

    /** the source text of the tokens from a to b, words separated by one blank */
    private String text(TSourceToken a, TSourceToken b) {
        // Tokens for which isnonsolidtoken is true are skipped; one blank is added wherever the
        // next token does not touch the last, so "a.b" stays joined and DOUBLE PRECISION gets one
        // blank. The loop also stops at the end of g.all.
        StringBuilder sb = new StringBuilder();
        TSourceToken last = null;
        for (int i = a.posinlist; i <= b.posinlist && i < g.all.size(); i++) {
            TSourceToken t = g.all.get(i);
            if (t.isnonsolidtoken()) continue;
            if (last != null && last.offset + last.astext.length() != t.offset) sb.append(' ');
            sb.append(t.astext);
            last = t;
        }
        return sb.toString();
    }

    /**
     * A ">>" closes two lists in two calls. For ARRAY<ARRAY<INT>>, the inner call sees ">>" with
     * gtPending false, leaves the token and sets it true; the outer call sees the same ">>",
     * consumes it and sets gtPending back to false.
     */
    private void closeAngle() {
        if (accept(">")) return;
        if (!is(">>")) throw error("'>' expected");
        if (gtPending) next();
        gtPending = !gtPending;
    }

    // ---- function calls ----

    /** a call of name at "(": arguments, the clauses inside them and WITHIN GROUP, FILTER, KEEP, OVER after them */
    public TFunctionCall parseFunctionCall(TObjectName name) {
        // Uses TFunctionCall as the class of the node it builds.
        return parseFunctionCall(name, TFunctionCall.class);
    }

    /** as parseFunctionCall(name), making a node of class cls (TFunctionCall or a subclass with its init(name, type)) */
    public TFunctionCall parseFunctionCall(TObjectName name, Class<? extends TFunctionCall> cls) {
        // Steps: special argument forms chosen by the name, or generic arguments; clauses inside
        // the parentheses; ")"; MySQL AGAINST; then WITHIN GROUP, FILTER, KEEP and OVER after the
        // call; and finally a node of the chosen class.
        TSourceToken start = name.getStartToken();
        name.setDbObjectType(EDbObjectType.function);
        // fn is empty for a qualified name, so schema.TRIM(...) and similar calls go through the
        // generic argument path.
        String fn = name.getNumberOfPart() == 1 ? upper(name.getObjectToken()) : "";
        expect("(");
        EFunctionType ft = EFunctionType.unknown_t;
        List<TExpression> args = new ArrayList<>();
        TResultColumnList fields = null;
        TExpression x1 = null, x2 = null;
        TTypeName type = null;
        TWithinGroup order = null;
        TExpressionList passing = null;
        // s is the first token inside the parentheses; the inner clause loop skips ASC or DESC
        // only when the cursor has moved past it.
        TSourceToken s = cur();
        Object special = null, special2 = null;
        Class<? extends TFunctionCall> made = cls;
        if (fn.equals("OPENROWSET") && mssql() && is("BULK")) { // OPENROWSET(BULK 'file', options): read and left out
            // Skips to the matching ")" while counting depth: "(" adds 1 and ")" subtracts 1, and
            // the loop stops at a ")" seen at depth 0.
            for (int d = 0; !atEnd() && (d > 0 || !is(")")); next()) d += is("(") ? 1 : is(")") ? -1 : 0;
        } else if (fn.equals("IDENTITY") && mssql() && !is(")")) { // SELECT IDENTITY(int, 1, 1) AS id INTO ...
            type = parseDataType();
            while (accept(",")) args.add(parseExpr());
        } else if ((fn.equals("CONVERT") || fn.equals("TRY_CONVERT")) && mssql()) {
            ft = EFunctionType.convert_t;
            type = parseDataType();
            expect(",");
            x1 = parseExpr();
            if (accept(",")) x2 = parseExpr();
        } else if (fn.equals("CONVERT") && mysql()) {
            ft = EFunctionType.convert_t;
            x1 = parseExpr();
            if (accept("USING")) expectName();
            else {
                expect(",");
                type = parseDataType();
                skipCharacterSet();
            }
        } else if (fn.equals("EXTRACT") && !is(1, ",")) {
            ft = EFunctionType.extract_t;
            args.add(datePart());
            if (!accept("FROM")) expect(",");
            args.add(parseExpr());
        } else if (fn.equals("POSITION")) {
            args.add(parseOther());
            if (accept("IN")) {
                ft = EFunctionType.position_t;
                args.add(parseExpr());
            } else while (accept(",")) args.add(parseExpr());
        } else if (fn.equals("TRIM")) {
            ft = EFunctionType.trim_t;
            acceptAny("LEADING", "TRAILING", "BOTH");
            if (accept("FROM")) args.add(parseExpr());
            else if (!is(")")) {
                args.add(parseExpr());
                if (accept("FROM")) args.add(parseExpr());
                else while (accept(",")) args.add(parseExpr());
            }
        } else if (fn.equals("RANGE_N") && teradata()) {
            made = TRangeNFunction.class;
            x1 = parseOther();
            expect("BETWEEN");
            List<TRangeNFunctionItem> items = new ArrayList<>();
            TDummy spec = g.nf.createNode(TDummy.class);
            while (true) {
                if (isSeq("NO", "RANGE")) {
                    g.pos += 2;
                    spec.int1 = acceptSeq("OR", "UNKNOWN") ? 2 : isSeq(",", "UNKNOWN") ? 3 : 1;
                    if (spec.int1 == 3) g.pos += 2;
                    break;
                }
                if (accept("UNKNOWN")) {
                    spec.int1 = 4;
                    break;
                }
                TSourceToken st = cur();
                TExpression lo = rangeBound(), hi = accept("AND") ? rangeBound() : null;
                TExpression each = accept("EACH") ? parseOther() : null;
                items.add(node(st, TRangeNFunctionItem.class, lo, hi, each));
                if (!accept(",")) break;
            }
            special = items;
            special2 = spec;
        } else if (fn.equals("CASE_N") && teradata()) {
            ft = EFunctionType.case_n_t;
            do {
                if (isSeq("NO", "CASE")) {
                    g.pos += 2;
                    acceptSeq("OR", "UNKNOWN");
                } else if (is("UNKNOWN") && (is(1, ")") || is(1, ","))) next();
                else args.add(parseExpr());
            } while (accept(","));
        } else if (teradata() && is("ON") && (fn.endsWith("UNPACK") || fn.endsWith("PACK"))) {
            made = TUnPackFunction.class;
            next();
            special = g.query.parseFromTable();
            expect("USING");
            special2 = parseUnpackOptions();
        } else if (fn.equals("JSON_OBJECT") && !is(")")
                && (special = tryParse(this::parseJsonKeyValues)) != null) {
            made = TJsonObjectFunction.class;
        } else if (fn.equals("STRUCT") || (teradata() && (fn.equals("JSON_AGG") || fn.equals("JSON_COMPOSE")))) {
            if (fn.equals("STRUCT")) ft = EFunctionType.struct_t;
            else made = TJsonFunction.class;
            fields = is(")") ? list(TResultColumnList.class, new ArrayList<>()) : parseFieldValues();
        } else {
            // DISTINCT or ALL is consumed. With an XML function, NAME, CONTENT or DOCUMENT is
            // skipped when an operand follows. COUNT(*) gives a "*" column name with status 3.
            acceptAny("DISTINCT", "ALL");
            boolean xml = fn.startsWith("XML");
            if (xml && isAny("NAME", "CONTENT", "DOCUMENT") && canStartOperand(1)) next();
            if (is("*") && is(1, ")")) {
                TObjectName star = name(EDbObjectType.column, cur(), cur(), cur());
                star.setValidate_column_status(3);
                next();
                args.add(nameExpr(star));
            } else if (!is(")")) {
                // SUBSTRING(s FROM 2 FOR 3) gives args [s, 2, 3] and substring_t; OVERLAY(s
                // PLACING 'x' FROM 2 FOR 3) gives four args and overlay_t. Both commas and these
                // keywords separate arguments.
                String[] separators = fn.startsWith("SUBSTR") ? new String[]{"FROM", "FOR"}
                        : fn.equals("OVERLAY") ? new String[]{"PLACING", "FROM", "FOR"} : new String[0];
                while (true) {
                    args.add(parseArgument());
                    if (xml && accept("AS")) parseDataType();
                    if (accept(",")) continue;
                    if (acceptAny(separators) == null) break;
                    ft = fn.equals("OVERLAY") ? EFunctionType.overlay_t : EFunctionType.substring_t;
                }
            }
            if (fn.equals("FLATTEN") && isVendor(EDbVendor.dbvsnowflake)) made = TFlattenFunction.class;
            // XMLELEMENT's first argument is an element name, not a column, so its name is retyped
            // and given status 3.
            if (fn.equals("XMLELEMENT") && !args.isEmpty() && args.get(0).getObjectOperand() != null) {
                args.get(0).getObjectOperand().setDbObjectType(EDbObjectType.xmlElement);
                args.get(0).getObjectOperand().setValidate_column_status(3);
            }
        }
        // clauses inside the parentheses of aggregates
        while (true) {
            TSourceToken c = cur();
            if (isSeq("ORDER", "BY")) order = node(c, TWithinGroup.class, parseOrderBy());
            else if (accept("SEPARATOR")) parseExpr();
            else if (accept("PASSING")) {
                acceptSeq("BY", "VALUE");
                List<TExpression> l = new ArrayList<>();
                do {
                    l.add(parseExpr());
                    if (accept("AS")) expectName();
                } while (accept(","));
                passing = list(TExpressionList.class, l);
            }
            else if (acceptSeq("ON", "OVERFLOW")) {
                if (accept("TRUNCATE")) {
                    if (literal(0)) next();
                    if (acceptAny("WITH", "WITHOUT") != null) expect("COUNT");
                } else expect("ERROR");
            } else if ((isAny("IGNORE", "RESPECT") && is(1, "NULLS")) || (isAny("ASC", "DESC") && c != s)) {
                // IGNORE NULLS or RESPECT NULLS takes two tokens; a lone ASC or DESC takes one.
                g.pos += is(1, "NULLS") ? 2 : 1;
            } else if (accept("LIMIT")) parseExpr();
            else if (isSeq("HAVING", "MAX") || isSeq("HAVING", "MIN")) {
                g.pos += 2;
                parseExpr();
            } else if (isAny("NULL", "ABSENT", "ERROR", "EMPTY") && is(1, "ON")) g.pos += 3;
            else if (accept("RETURNING")) parseDataType();
            else if (is("COLUMNS") && is(1, "(")) { // JSON_TABLE(doc, path COLUMNS (...)): read and left out
                next();
                g.query.skipParens();
            } else if (acceptAny("WITH", "WITHOUT") != null) {
                accept("UNIQUE");
                accept("KEYS");
            } else if (acceptSeq("FORMAT", "JSON")) {
                // FORMAT JSON
            } else break;
        }
        expect(")");
        TExpression against = null;
        // The search expression comes from parseOther so that IN starts the mode; all words up to
        // MODE are skipped, and WITH QUERY EXPANSION is optional.
        if (fn.equals("MATCH") && mysql() && accept("AGAINST")) {
            ft = EFunctionType.match_against_t;
            expect("(");
            against = parseOther();
            if (accept("IN")) {
                while (!atEnd() && !is("MODE")) next();
                expect("MODE");
            }
            acceptSeq("WITH", "QUERY", "EXPANSION");
            expect(")");
        }
        // An ORDER BY read inside the parentheses is used unless a WITHIN GROUP clause after the
        // call replaces it.
        TWithinGroup within = order;
        TWhereClause filter = null;
        TKeepDenseRankClause keep = null;
        TWindowDef window = null;
        while (true) {
            TSourceToken c = cur();
            if (isSeq("WITHIN", "GROUP")) {
                g.pos += 2;
                expect("(");
                TOrderBy ob = parseOrderBy();
                expect(")");
                within = node(c, TWithinGroup.class, ob);
            } else if (is("FILTER") && is(1, "(")) {
                next();
                expect("(");
                TSourceToken ws = expect("WHERE");
                filter = node(ws, TWhereClause.class, parseExpr());
                expect(")");
            } else if (isAny("IGNORE", "RESPECT") && is(1, "NULLS")) {
                g.pos += 2;
            } else if (is("FROM") && isAny1("FIRST", "LAST") && (is(2, "OVER") || is(2, "IGNORE") || is(2, "RESPECT"))) {
                g.pos += 2;
            } else if (is("KEEP") && is(1, "(")) {
                next();
                expect("(");
                expect("DENSE_RANK");
                TSourceToken fl = acceptAny("FIRST", "LAST");
                if (fl == null) throw error("FIRST or LAST expected");
                TOrderBy ob = parseOrderBy();
                expect(")");
                keep = node(c, TKeepDenseRankClause.class, fl, ob);
            } else if (is("OVER")) {
                window = parseOver();
            } else break;
        }
        // KEEP without OVER gets a window node marked as having no OVER clause, so the KEEP clause
        // always ends up stored on a window.
        if (keep != null) {
            if (window == null) {
                window = node(keep.getStartToken(), TWindowDef.class);
                window.setIncludingOverClause(false);
            }
            window.setKeepDenseRankClause(keep);
        }
        TExpressionList argList = list(TExpressionList.class, args);
        TFunctionCall f;
        // RangeN keeps its items as special and its NO RANGE/UNKNOWN state as special2; that state
        // is attached only when int1 is above 0.
        if (made == TRangeNFunction.class) {
            f = node(start, TRangeNFunction.class, x1, special);
            f.setFunctionName(name);
            if (((TDummy) special2).int1 > 0) ((TRangeNFunction) f).setRangeSpecByDummy((TDummy) special2);
        } else if (made == TUnPackFunction.class) {
            f = node(start, TUnPackFunction.class, name, special, special2);
        } else if (made == TJsonObjectFunction.class) {
            f = node(start, TJsonObjectFunction.class, name, special);
        } else if (made == TJsonFunction.class) {
            f = node(start, TJsonFunction.class, name, fields);
        } else if (made == TFlattenFunction.class) {
            f = node(start, TFlattenFunction.class, name, argList);
        } else {
            // Field values replace args; args are attached only when x1 is null, so a call such as
            // MySQL CONVERT(x, CHAR) carries x in expr1 and CHAR as its type name.
            f = node(start, made, name, ft);
            if (fields != null) f.setFieldValues(fields);
            else if (x1 == null) f.setArgs(argList);
            f.setExpr1(x1);
            f.setExpr2(x2);
            f.setTypename(type);
            f.setAgainstExpr(against);
        }
        if (within != null) f.setWithinGroup(within);
        if (filter != null) f.setFilterClause(filter);
        if (window != null) f.setWindowDef(window);
        if (passing != null) f.setXmlPassingClause(passing);
        return f;
    }

    /** an argument: name => value (name := value in PostgreSQL) as assignment_t, or an expression */
    private TExpression parseArgument() {
        // name => value, or name := value in PostgreSQL dialects, becomes assignment_t with a
        // parameter-typed name on the left.
        if (nameTok(0) && (is(1, "=>") || (pg() && is(1, ":=")))) {
            TSourceToken p = next();
            TSourceToken op = next();
            TExpression l = nameExpr(name(EDbObjectType.parameter, p, p, p));
            return binary(assignment_t, op, l, parseExpr());
        }
        return parseExpr();
    }

    /** the field of EXTRACT: a date part name (not a column) or a string */
    private TExpression datePart() {
        // A literal field stays a constant; otherwise the name, with an optional "(name)" after
        // it, becomes a date_time_part name spanning those tokens.
        if (literal(0)) return constant();
        TSourceToken t = expectName();
        if (accept("(")) {
            expectName();
            expect(")");
        }
        TObjectName n = name(EDbObjectType.date_time_part, t, prev(), t);
        n.setValidate_column_status(3);
        return nameExpr(n);
    }

    private TExpression rangeBound() {
        // "*" stands for an open bound and becomes simple_source_token_t holding the star token.
        if (is("*")) return expr(next(), simple_source_token_t, prev());
        return parseOther();
    }

    /** expr [AS name], ...: the fields of STRUCT(...) and of Teradata JSON_AGG(...) */
    private TResultColumnList parseFieldValues() {
        // Each item is an expression with an optional AS alias, kept as a result column; at least
        // one item is required.
        List<TResultColumn> l = new ArrayList<>();
        do {
            TSourceToken s = cur();
            TExpression e = parseExpr();
            TAliasClause alias = null;
            if (is("AS")) {
                TSourceToken as = next();
                TSourceToken a = expectName();
                alias = node(as, TAliasClause.class, name(EDbObjectType.column_alias, a, a, a));
                alias.setAsToken(as);
            }
            l.add(node(s, TResultColumn.class, e, alias));
        } while (accept(","));
        return list(TResultColumnList.class, l);
    }

    /** [KEY] 'k' VALUE v | 'k' : v, ... of JSON_OBJECT; fails when the call has another form */
    private ArrayList<TJsonObjectKeyValue> parseJsonKeyValues() {
        // Each key must pass parseConstant, which raises an error for a non-literal key; a key is
        // followed by VALUE or ":", and FORMAT JSON after a value is optional.
        ArrayList<TJsonObjectKeyValue> l = new ArrayList<>();
        do {
            TSourceToken s = cur();
            accept("KEY");
            TConstant k = parseConstant();
            if (!accept("VALUE")) expect(":");
            TExpression v = parseExpr();
            acceptSeq("FORMAT", "JSON");
            l.add(node(s, TJsonObjectKeyValue.class, k, v));
        } while (accept(","));
        return l;
    }

    /** Teradata UNPACK/PACK options: Name('value', ...) ... */
    private ArrayList<TUnpackOption> parseUnpackOptions() {
        // Reads options while a name is followed by "(". Each option has one or more constants;
        // single-valued options keep the first, list-valued ones keep all, and the default case
        // stores the value as the column cast.
        ArrayList<TUnpackOption> l = new ArrayList<>();
        while (nameTok(0) && is(1, "(")) {
            TSourceToken on = next();
            int code = UNPACK_OPTIONS.indexOf(upper(on));
            if (code <= 0) throw error("unknown option " + on.astext);
            expect("(");
            ArrayList<TConstant> vs = new ArrayList<>();
            do vs.add(parseConstant()); while (accept(","));
            expect(")");
            TUnpackOption o = node(on, TUnpackOption.class);
            o.setOptionType(code);
            TConstant v = vs.get(0);
            switch (code) {
                case TUnpackOption.UNPACK_TARGETCOLUMN: o.setTargetColumn(v); break;
                case TUnpackOption.UNPACK_DELIMITER: o.setDelimiter(v); break;
                case TUnpackOption.UNPACK_OUTPUTCOLUMNS: o.setOutputColumns(vs); break;
                case TUnpackOption.UNPACK_OUTPUTDATATYPES: o.setOutputDataTypes(vs); break;
                case TUnpackOption.UNPACK_COLUMNLENTH: o.setColumnLengths(vs); break;
                case TUnpackOption.UNPACK_REGEX: o.setRegex(v); break;
                case TUnpackOption.UNPACK_REGEXSET: o.setRegexSet(v); break;
                case TUnpackOption.UNPACK_IGNOREINVALID: o.setIgnoreInvalid(v); break;
                case TUnpackOption.UNPACK_ACCUMULATE: o.setAccumulate(vs); break;
                case TUnpackOption.PACK_TARGETCOLUMNS: o.setTargetColumns(vs); break;
                case TUnpackOption.PACK_INCLUDECOLUMNNAME: o.setIncludeColumnName(v); break;
                case TUnpackOption.PACK_OUTPUTCOLUMN: o.setOutputColumn(v); break;
                default: o.setColCast(v); break;
            }
            l.add(o);
        }
        return l;
    }

    // ---- ORDER BY and windows ----

    /** ORDER [SIBLINGS] BY items (the keywords are taken when the cursor is on them), or the items alone */
    public TOrderBy parseOrderBy() {
        // SIBLINGS is recorded on the node; when the cursor is not on ORDER, only the items are
        // read, as in SORT BY.
        TSourceToken start = cur();
        boolean siblings = false;
        if (accept("ORDER")) {
            siblings = accept("SIBLINGS");
            expect("BY");
        }
        TOrderBy ob = node(start, TOrderBy.class, parseOrderByItems());
        ob.setSiblings(siblings);
        return ob;
    }

    /** expr [ASC|DESC] [NULLS FIRST|LAST], ... */
    private TOrderByItemList parseOrderByItems() {
        // PostgreSQL USING followed by an operator token is accepted only when ASC/DESC is absent;
        // NULLS must be followed by FIRST or LAST.
        List<TOrderByItem> l = new ArrayList<>();
        do {
            TSourceToken s = cur();
            TExpression key = parseExpr();
            TSourceToken dir = acceptAny("ASC", "DESC");
            if (dir == null && pg() && accept("USING")) next(); // USING operator
            TSourceToken nulls = null;
            if (accept("NULLS")) {
                nulls = acceptAny("FIRST", "LAST");
                if (nulls == null) throw error("FIRST or LAST expected");
            }
            l.add(node(s, TOrderByItem.class, key, dir, nulls));
        } while (accept(","));
        return list(TOrderByItemList.class, l);
    }

    /** OVER (window specification) or OVER window_name */
    public TWindowDef parseOver() {
        // OVER w without parentheses yields a window node that holds only the reference name.
        TSourceToken start = expect("OVER");
        if (is("(")) return parseWindowSpecification(start, null);
        TObjectName ref = parseObjectName(EDbObjectType.unknown);
        TWindowDef wd = node(start, TWindowDef.class);
        wd.setReferenceName(ref);
        return wd;
    }

    /** ( window specification ) at the cursor, unnamed: the body of an item of the WINDOW clause */
    public TWindowDef parseWindowSpec() {
        return parseWindowSpecification(cur(), null);
    }

    /** ( [window] [PARTITION BY ...] [ORDER BY ...] [frame] ), Hive DISTRIBUTE/SORT/CLUSTER BY too */
    private TWindowDef parseWindowSpecification(TSourceToken start, TObjectName name) {
        // A leading identifier that is not a clause keyword names the base window, as in OVER (w
        // ORDER BY x). The clauses must come in the order partition, distribute, sort, cluster,
        // order, frame; any other order fails at the expect(")").
        expect("(");
        TObjectName ref = null;
        if (isIdent() && !isAny("PARTITION", "ORDER", "ROWS", "RANGE", "GROUPS", "DISTRIBUTE", "SORT", "CLUSTER")) {
            ref = parseObjectName(EDbObjectType.unknown);
        }
        TPartitionClause partition = null;
        TDistributeBy distribute = null;
        TSortBy sort = null;
        TClusterBy cluster = null;
        TOrderBy order = null;
        TSourceToken c = cur();
        if (acceptSeq("PARTITION", "BY")) partition = node(c, TPartitionClause.class, parseExprList());
        c = cur();
        if (acceptSeq("DISTRIBUTE", "BY")) distribute = node(c, TDistributeBy.class, parseExprList());
        c = cur();
        if (acceptSeq("SORT", "BY")) sort = node(c, TSortBy.class, parseOrderByItems());
        c = cur();
        if (acceptSeq("CLUSTER", "BY")) cluster = node(c, TClusterBy.class, parseExprList());
        if (isSeq("ORDER", "BY")) order = parseOrderBy();
        TWindowFrame frame = parseFrame();
        expect(")");
        TWindowDef wd = node(start, TWindowDef.class, name);
        wd.setReferenceName(ref);
        wd.setPartitionClause(partition);
        wd.setOrderBy(order);
        wd.setWindowFrame(frame);
        wd.setDistributeBy(distribute);
        wd.setSortBy(sort);
        wd.setClusterBy(cluster);
        return wd;
    }

    private TWindowFrame parseFrame() {
        // BETWEEN gives two bounds, and otherwise there is one; EXCLUDE must be followed by
        // CURRENT ROW, NO OTHERS, GROUP or TIES, and the frame's end then moves to that word.
        if (!isAny("ROWS", "RANGE", "GROUPS")) return null;
        TSourceToken unit = next();
        TWindowFrame f;
        if (accept("BETWEEN")) {
            Object[] b1 = parseBound();
            expect("AND");
            Object[] b2 = parseBound();
            f = node(unit, TWindowFrame.class, unit, b1[0], b1[1], b2[0], b2[1]);
        } else {
            Object[] b = parseBound();
            f = node(unit, TWindowFrame.class, unit, b[0], b[1]);
        }
        if (accept("EXCLUDE")) {
            if (!acceptSeq("CURRENT", "ROW") && !acceptSeq("NO", "OTHERS") && acceptAny("GROUP", "TIES") == null) {
                throw error("CURRENT ROW, GROUP, TIES or NO OTHERS expected");
            }
            f.setEndToken(prev());
        }
        return f;
    }

    /** a frame bound: its EBoundType and offset */
    private Object[] parseBound() {
        // The offset comes from parseOther, which stops at AND, so ROWS BETWEEN 2 PRECEDING AND
        // CURRENT ROW splits correctly. A bound that is not PRECEDING must be FOLLOWING; the
        // result is {bound type, offset or null}.
        if (acceptSeq("CURRENT", "ROW")) return new Object[]{TWindowFrame.EBoundType.currentRow, null};
        boolean unbounded = accept("UNBOUNDED");
        TExpression offset = unbounded ? null : parseOther();
        if (accept("PRECEDING")) {
            return new Object[]{unbounded ? TWindowFrame.EBoundType.unboundedPreceding : TWindowFrame.EBoundType.preceding, offset};
        }
        expect("FOLLOWING");
        return new Object[]{unbounded ? TWindowFrame.EBoundType.unboundedFollowing : TWindowFrame.EBoundType.following, offset};
    }
}
