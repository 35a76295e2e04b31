/*
 * Holds one option clause parsed from a CREATE TABLE, CREATE STAGE or Snowflake COPY INTO
 * statement, such as a cluster, partition, comment, file format or BigQuery OPTIONS list. The init
 * methods record the option kind first and then store the parser's value in the field that kind
 * selects; some kinds are filled through setters instead. doParse later checks the class of the
 * owning statement and copies the stored data onto it, so init or setCreateTableOptionType must
 * run before doParse. For the BigQuery external kind, doParse also takes this node's own text
 * apart with regular expressions and fills the typed fields near the end of the class.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ECreateTableOption;
import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.stmt.TCreateTableSqlStatement;
import evriro.gsqlparser.stmt.snowflake.TCreateStageStmt;
import evriro.gsqlparser.stmt.snowflake.TSnowflakeCopyIntoStmt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CLUSTERED BY( [tag_formatted_timestamp] )<br/>
 * | PARTITIONED BY email_domain <br/>
 * | COMMENT 'An implementation using a map.' <br/>
 * | TBLPROPERTIES ('hive.serialization.extend.nesting.levels'='true','hive.convert.join.bucket.mapjoin.tez'='false');<br/>
 *
 */
public class TCreateTableOption extends TParseTreeNode {


    /**
     * Filled only by init for etoDistributeBy; doParse never reads it.
     */
    private TDistributeBy distributeBy;

    public TDistributeBy getDistributeBy() {
        return distributeBy;
    }

    /**
     * Filled only by init for etoPartitionSpec.
     */
    private TBaseTablePartition partitionSpec;
    /**
     * Filled by init for etoComment, but doParse builds the table comment from commentToken, not
     * from this field.
     */
    private TObjectName comment;

    public TBaseTablePartition getPartitionSpec() {
        return partitionSpec;
    }

    public TObjectName getComment() {
        return comment;
    }

    /**
     * Shared by etoDistributeOn and etoOrganizeOn, which init stores in the same list.
     */
    public TObjectNameList getColumnNamelist() {
        return columnNamelist;
    }

    /**
     * When set, doParse hands this list to the create-table statement and ignores partitionByExpr.
     */
    private TObjectNameList partitionColumnList;

    /**
     * Holds the token text rather than the token, so it stays a plain string when copied to the
     * statement.
     */
    private String awsSnsTopic = null;

    private TExpression partitionByExpr;

    public TExpression getPartitionByExpr() {
        return partitionByExpr;
    }

    /**
     * The token and name overloads keep only the toString text, so doParse can pass the same
     * String field to every statement type.
     */
    public void setFileFormatName(TSourceToken fileFormatName) {
        this.fileFormatName = fileFormatName.toString();
    }

    public void setFileFormatName(TObjectName fileFormatName) {
        this.fileFormatName = fileFormatName.toString();
    }

    public void setFileFormatType(TSourceToken fileFormatType) {
        this.fileFormatType = fileFormatType.toString();
    }

    private String fileFormatName = null;

    private String fileFormatType = null;

    public String getFileFormatName() {
        return fileFormatName;
    }

    public String getFileFormatType() {
        return fileFormatType;
    }

    /**
     * Set only through this setter; doParse copies it to the create-table statement for
     * etoWithLocation.
     */
    public void setStageLocation(TStageLocation stageLocation) {
        this.stageLocation = stageLocation;
    }

    public TStageLocation getStageLocation() {
        return stageLocation;
    }

    private TStageLocation stageLocation;

    public String getAwsSnsTopic() {
        return awsSnsTopic;
    }

    public void setAwsSnsTopic(String awsSnsTopic) {
        this.awsSnsTopic = awsSnsTopic;
    }

    public TObjectNameList getPartitionColumnList() {
        return partitionColumnList;
    }

    public void setPartitionColumnList(TObjectNameList partitionColumnList) {
        this.partitionColumnList = partitionColumnList;
    }

    public String getCompression() {
        return compression;
    }

    public void setCompression(String compression) {
        this.compression = compression;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public void setExpirationTimestamp(String expirationTimestamp) {
        this.expirationTimestamp = expirationTimestamp;
    }

    public String getFieldDelimiter() {
        return fieldDelimiter;
    }

    public void setFieldDelimiter(String fieldDelimiter) {
        this.fieldDelimiter = fieldDelimiter;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public List<String> getDecimalTargetTypes() {
        return decimalTargetTypes;
    }

    public void setDecimalTargetTypes(List<String> decimalTargetTypes) {
        this.decimalTargetTypes = decimalTargetTypes;
    }

    public String getHivePartitionUriPrefix() {
        return hivePartitionUriPrefix;
    }

    public void setHivePartitionUriPrefix(String hivePartitionUriPrefix) {
        this.hivePartitionUriPrefix = hivePartitionUriPrefix;
    }

    public Boolean getIgnoreUnknownValues() {
        return ignoreUnknownValues;
    }

    public void setIgnoreUnknownValues(Boolean ignoreUnknownValues) {
        this.ignoreUnknownValues = ignoreUnknownValues;
    }

    public Long getMaxBadRecords() {
        return maxBadRecords;
    }

    public void setMaxBadRecords(Long maxBadRecords) {
        this.maxBadRecords = maxBadRecords;
    }

    public void setRequireHivePartitionFilter(Boolean requireHivePartitionFilter) {
        this.requireHivePartitionFilter = requireHivePartitionFilter;
    }

    public String getNullMarker() {
        return nullMarker;
    }

    public void setNullMarker(String nullMarker) {
        this.nullMarker = nullMarker;
    }

    public String getProjectionFields() {
        return projectionFields;
    }

    public void setProjectionFields(String projectionFields) {
        this.projectionFields = projectionFields;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public Boolean getRequireHivePartitionFilter() {
        return requireHivePartitionFilter;
    }

    public String getSheetRange() {
        return sheetRange;
    }

    public void setSheetRange(String sheetRange) {
        this.sheetRange = sheetRange;
    }

    public Long getSkipLeadingRows() {
        return skipLeadingRows;
    }

    public void setSkipLeadingRows(Long skipLeadingRows) {
        this.skipLeadingRows = skipLeadingRows;
    }

    public List<String> getUris() {
        return uris;
    }

    public void setUris(List<String> uris) {
        this.uris = uris;
    }

    public Boolean getAllowJaggedRows() {
        return allowJaggedRows;
    }

    public void setAllowJaggedRows(Boolean allowJaggedRows) {
        this.allowJaggedRows = allowJaggedRows;
    }

    public Boolean getAllowQuotedNewlines() {
        return allowQuotedNewlines;
    }

    public void setAllowQuotedNewlines(Boolean allowQuotedNewlines) {
        this.allowQuotedNewlines = allowQuotedNewlines;
    }

    public Boolean getEnableLogicalTypes() {
        return enableLogicalTypes;
    }

    public void setEnableLogicalTypes(Boolean enableLogicalTypes) {
        this.enableLogicalTypes = enableLogicalTypes;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * The token overload keeps the token text, matching the String value that the BigQuery parse
     * stores.
     */
    public void setEncoding(TSourceToken encoding) {
        this.encoding = encoding.toString();
    }

    public String getExternalStageURL() {
        return externalStageURL;
    }

    public void setExternalStageURL(String externalStageURL) {
        this.externalStageURL = externalStageURL;
    }

    public void setPartitionByExpr(TExpression partitionByExpr) {
        this.partitionByExpr = partitionByExpr;
    }

    public void setFileFormatName(String fileFormatName) {
        this.fileFormatName = fileFormatName;
    }

    public void setFileFormatType(String fileFormatType) {
        this.fileFormatType = fileFormatType;
    }

    public void setDateRetentionInDays(TSourceToken dateRetentionInDays) {
        this.dateRetentionInDays = dateRetentionInDays;
    }

    public void setCommentToken(TSourceToken commentToken) {
        this.commentToken = commentToken;
    }

    public void setStageFileFormat(TDummy stageFileFormat) {
        this.stageFileFormat = stageFileFormat;
    }

    public void setCopyOptions(TDummy copyOptions) {
        this.copyOptions = copyOptions;
    }

    public void setExpressionList(TExpressionList expressionList) {
        this.expressionList = expressionList;
    }

    private TSourceToken dateRetentionInDays;

    private TSourceToken commentToken;

    public TSourceToken getDateRetentionInDays() {
        return dateRetentionInDays;
    }

    public TSourceToken getCommentToken() {
        return commentToken;
    }

    public TDummy getCopyOptions() {
        return copyOptions;
    }

    private TDummy stageFileFormat;
    private TDummy copyOptions;

    public void setCreateTableOptionType(ECreateTableOption createTableOptionType) {
        this.createTableOptionType = createTableOptionType;
    }

    public ECreateTableOption getCreateTableOptionType() {
        return createTableOptionType;
    }

    /**
     * Drives the switches in init and doParse; switching on a null enum throws
     * NullPointerException, so it must be set before doParse.
     */
    protected ECreateTableOption createTableOptionType;

    /**
     * Casts without a check, so anything other than an ECreateTableOption throws
     * ClassCastException.
     */
    @Override
    public void init(Object optionType) {
        createTableOptionType = (ECreateTableOption) optionType;
    }

    public TExpressionList getExpressionList() {
        return expressionList;
    }

    private TExpressionList expressionList;

    public TDummy getStageFileFormat() {
        return stageFileFormat;
    }

    private String externalStageURL = null;

    /**
     * Records the kind through init(Object) first, because the switch below reads
     * createTableOptionType. Kinds with no case here, such as etoPattern, etoFileFormat,
     * etoWithLocation and etoBigQueryExternal, drop the value and rely on setters or the node's
     * text.
     */
    @Override
    public void init(Object optionType, Object value) {
        init(optionType);
        switch (createTableOptionType) {
            // etoClusterBy and etoFiles both store into expressionList; doParse tells them apart
            // by option kind and statement class.
            case etoClusterBy:
                expressionList = (TExpressionList) value;
                break;
            case etoStageCopyOptions:
                copyOptions = (TDummy) value;
                break;
            case etoStageFileFormat:
                stageFileFormat = (TDummy) value;
                break;
            case etoComment:
                this.comment = (TObjectName) value;
                break;
            case etoDateRetentionTimeInDays:
                this.dateRetentionInDays = (TSourceToken) value;
                break;
            case etoPartitionBy:
                // Accepts either a column list or a single expression; any other value type leaves
                // both fields null, and doParse then copies nothing.
                if (value instanceof TObjectNameList) {
                    partitionColumnList = (TObjectNameList) value;
                } else if (value instanceof TExpression) {
                    partitionByExpr = (TExpression) value;
                }
                break;
            case etoAWSSnsTopic:
                awsSnsTopic = ((TSourceToken) value).toString();
                break;
            case etoStageURL:
                externalStageURL = ((TSourceToken) value).toString();
                break;
            case etoFiles:
                expressionList = (TExpressionList) value;
                break;
            case etoDistributeOn:
            case etoOrganizeOn:
                this.columnNamelist = (TObjectNameList) value;
                break;
            case etoReloptions:
                // Unchecked cast: the list's element type is not verified here.
                this.attributeOptions = (ArrayList<TAttributeOption>) value;
                break;
            case etoPartitionSpec:
                this.partitionSpec = (TBaseTablePartition) value;
                break;
            case etoDistributeBy:
                this.distributeBy = (TDistributeBy) value;
                break;
        }
    }

    public ArrayList<TAttributeOption> getAttributeOptions() {
        return attributeOptions;
    }

    private ArrayList<TAttributeOption> attributeOptions;

    /**
     * Reads this node's full source text. For example, OPTIONS (format = 'CSV', uris = ['a.csv'])
     * loses the keyword, then its first and last characters, giving format = 'CSV', uris =
     * ['a.csv'], and a comma is appended. Every extractor below expects a comma after each value,
     * and the appended one gives the last key its comma too.
     */
    private void parseBigQueryTableOption() {
        String options = this.toString().trim();
        // Text that does not begin with OPTIONS in any case leaves all BigQuery fields null.
        if (!options.toUpperCase().startsWith("OPTIONS")) {
            return;
        }
        options = options.replaceFirst( "(?i)OPTIONS", "").trim();
        // Assumes the list is wrapped in one pair of brackets, which the substring drops by
        // position without checking which characters they are.
        options = options.substring(1,options.length()-1 ).trim();
        if (!options.endsWith(",")) {
            options +=",";
        }
        allowJaggedRows = getPatternBoolean(options, "allow_jagged_rows");
        allowQuotedNewlines = getPatternBoolean(options, "allow_quoted_newlines");

        compression = getPatternString(options, "compression");
        description = getPatternString(options, "description");

        enableLogicalTypes = getPatternBoolean(options, "enable_logical_types");
        encoding = getPatternString(options, "encoding");

        // Uses its own extractor because the value is not a simple quoted string or a single
        // token. It cuts the value off where the next key begins.
        expirationTimestamp = getTimestampString(options, "expiration_timestamp");

        fieldDelimiter = getPatternString(options, "field_delimiter");
        format = getPatternString(options, "format");
        decimalTargetTypes = getPatternArray(options, "decimal_target_types");

        hivePartitionUriPrefix = getPatternString(options, "hive_partition_uri_prefix");
        ignoreUnknownValues = getPatternBoolean(options, "ignore_unknown_values");
        maxBadRecords = getPatternLong(options, "max_bad_records");

        nullMarker = getPatternString(options, "null_marker");
        projectionFields = getPatternString(options, "projection_fields");
        quote = getPatternString(options, "quote");

        requireHivePartitionFilter = getPatternBoolean(options, "require_hive_partition_filter");
        sheetRange = getPatternString(options, "sheet_range");
        skipLeadingRows = getPatternLong(options, "skip_leading_rows");
        uris = getPatternArray(options, "uris");
    }

    /**
     * Runs of whitespace before commas first collapse to a single comma. If another key=value
     * follows, the lazy capture stops at the next '=', which takes in the next key's name, and the
     * cut at the last comma removes it. For example, expiration_timestamp = X, format = 'CSV',
     * captures " X, format ", which becomes "X". If no '=' follows, the greedy second pattern
     * takes everything up to the final comma. For example, expiration_timestamp = X, gives "X".
     */
    private String getTimestampString(String content, String field) {
        content =  content.replaceAll( "(\\s*,)+", ",");
        if (content.matches("(?is).*"+field+"\\s*=(.+?)=.+")) {
            String patternExp = "(?is)" + field + "\\s*=(.+?)=";
            Pattern pattern = Pattern.compile(patternExp);
            Matcher matcher = pattern.matcher(content);

            if (matcher.find()) {
                String timestamp = matcher.group(1).trim();
                timestamp = timestamp.substring(0,timestamp.lastIndexOf(",")).trim();
                return timestamp;
            }
        }
        else if (content.matches("(?is).*"+field+"\\s*=(.+),")) {
            String patternExp = "(?is)" + field + "\\s*=(.+),";
            Pattern pattern = Pattern.compile(patternExp);
            Matcher matcher = pattern.matcher(content);

            if (matcher.find()) {
                String timestamp = matcher.group(1).trim();
                return timestamp;
            }
        }
        return null;
    }

    /**
     * Tries a double-quoted value first, then a single-quoted one, and keeps the quotes in the
     * result. The lazy capture ends at the first closing quote that is followed by a comma, so
     * description = "a, b", yields "a, b" with its quotes. An unquoted value returns null.
     */
    private String getPatternString(String content, String field) {
        String patternExp = "(?is)" + field + "\\s*=\\s*(\".+?\"),";
        Pattern pattern = Pattern.compile(patternExp);
        Matcher matcher = pattern.matcher(content);

        if (matcher.find()) {
            return matcher.group(1).trim();
        }
        patternExp = "(?is)" + field + "\\s*=\\s*('.+?'),";
        pattern = Pattern.compile(patternExp);
        matcher = pattern.matcher(content);

        if (matcher.find()) {
            return matcher.group(1).trim();
        }
        return null;
    }

    /**
     * Captures up to the first comma after the key. Boolean.parseBoolean returns true only for
     * "true" in any case, so allow_jagged_rows = TRUE, gives TRUE, and any other text gives FALSE.
     * A missing key gives null.
     */
    private Boolean getPatternBoolean(String content, String field) {
        String patternExp = "(?is)" + field + "\\s*=(.+?),";
        Pattern pattern = Pattern.compile(patternExp);
        Matcher matcher = pattern.matcher(content);

        if (matcher.find()) {
            return Boolean.parseBoolean(matcher.group(1).trim());
        }
        return null;
    }

    /**
     * Same capture as the Boolean extractor: max_bad_records = 10, gives 10. Text that is not an
     * integer, including a quoted number, makes Long.parseLong throw NumberFormatException.
     */
    private Long getPatternLong(String content, String field) {
        String patternExp = "(?is)" + field + "\\s*=(.+?),";
        Pattern pattern = Pattern.compile(patternExp);
        Matcher matcher = pattern.matcher(content);

        if (matcher.find()) {
            return Long.parseLong(matcher.group(1).trim());
        }
        return null;
    }
    /**
     * Needs square brackets followed by a comma, which the appended trailing comma supplies for
     * the last key. One enclosing parenthesis pair inside the brackets is removed, then the items
     * are split on commas and the whitespace around them. For example, uris = ['a.csv', 'b.csv'],
     * gives the items 'a.csv' and 'b.csv' with their quotes kept. Arrays.asList returns a
     * fixed-size list.
     */
    private List<String> getPatternArray(String content, String field) {
        String patternExp = "(?is)" + field + "\\s*=\\s*\\[(.+?)\\]\\s*,";
        Pattern pattern = Pattern.compile(patternExp);
        Matcher matcher = pattern.matcher(content);

        if (matcher.find()) {
            String arrayItems = matcher.group(1).trim();
            if (arrayItems.startsWith("(") && arrayItems.endsWith(")")) {
                arrayItems = arrayItems.substring(1,arrayItems.length()-1).trim();
            }
            return Arrays.asList(arrayItems.split( "\\s*,\\s*"));
        }
        return null;
    }

    /**
     * These BigQuery fields stay null unless doParse ran for etoBigQueryExternal and found the
     * matching key in the OPTIONS text.
     */
    private Boolean allowJaggedRows;
    private Boolean allowQuotedNewlines ;
    private String compression;
    private String description;
    private Boolean enableLogicalTypes;
    private String encoding;
    private String expirationTimestamp ;
    private String fieldDelimiter ;
    private String format;
    private List<String> decimalTargetTypes;
    private String hivePartitionUriPrefix;
    private Boolean ignoreUnknownValues ;
    private Long maxBadRecords;
    private String nullMarker;

    private String projectionFields;
    private String quote;

    private Boolean requireHivePartitionFilter;
    private String sheetRange;
    private Long skipLeadingRows;
    private List<String> uris;

    private TObjectNameList columnNamelist;

    /**
     * Dispatches on the owning statement's class, then on the option kind, and copies the stored
     * values onto that statement. A kind with no case for that statement class, or a statement of
     * any other class, is ignored.
     */
    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (psql instanceof TCreateTableSqlStatement) {
            TCreateTableSqlStatement c = (TCreateTableSqlStatement) psql;
            switch (createTableOptionType) {
                case etoClusterBy:
                    // A cluster option may carry no expressions; only an existing list is parsed
                    // in the caller's clause.
                    if (expressionList != null)
                        expressionList.doParse(psql, plocation);
                    break;
                case etoComment:
                    // Builds the comment name from commentToken using the statement's vendor, so
                    // the commentToken setter must have run.
                    c.setTableComment(TObjectName.createObjectName(psql.dbvendor, EDbObjectType.comment, commentToken));
                    break;
                case etoPartitionBy:
                    // The column list wins over the expression. Only the expression is parsed
                    // further, with the createTable clause.
                    if (partitionColumnList != null)
                        c.setPartitionColumnList(partitionColumnList);
                    else if (partitionByExpr != null) {
                        c.setPartitionByExpr(partitionByExpr);
                        partitionByExpr.doParse(c, ESqlClause.createTable);
                    }
                    break;
                case etoAWSSnsTopic:
                    c.setAwsSnsTopic(awsSnsTopic);
                    break;
                case etoPattern:
                    // The pattern value is the text of the last token this node covers.
                    c.setRegex_pattern(this.getEndToken().toString());
                    break;
                case etoWithLocation:
                    c.setStageLocation(this.getStageLocation());
                    break;
                case etoFileFormat:
                    c.setFileFormatName(fileFormatName);
                    c.setFileFormatType(fileFormatType);
                    break;
                case etoBigQueryExternal:
                    // The parsed values stay on this node; nothing is copied to the create-table
                    // statement here.
                    parseBigQueryTableOption();
                    break;

            }
        } else if (psql instanceof TCreateStageStmt) {
            TCreateStageStmt c = (TCreateStageStmt) psql;
            switch (createTableOptionType) {
                case etoStageURL:
                    c.setExternalStageURL(externalStageURL);
                    break;

                case etoFileFormat:
                    c.setFileFormatName(fileFormatName);
                    c.setFileFormatType(fileFormatType);
                    break;
            }
        } else if (psql instanceof TSnowflakeCopyIntoStmt) {
            TSnowflakeCopyIntoStmt c = (TSnowflakeCopyIntoStmt) psql;
            switch (createTableOptionType) {
                case etoFiles:
                    // Adds each expression's text to the statement's file list; expressionList
                    // must have been supplied by init for etoFiles, since iterating over null
                    // throws.
                    for (TExpression e : expressionList) {
                        c.getFileList().add(e.toString());
                    }
                    break;
                case etoPattern:
                    // Same last-token rule as the pattern option on CREATE TABLE.
                    c.setRegex_pattern(this.getEndToken().toString());
                    break;

                case etoFileFormat:
                    c.setFileFormatName(fileFormatName);
                    c.setFileFormatType(fileFormatType);
                    break;
            }
        }
    }

    /**
     * Visits only this node; none of the stored lists or expressions are walked.
     */
    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Also only pre- and post-visits this node, so a visitor never reaches its child objects
     * through this method.
     */
    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
