/*
 * Pulls external-table options out of one block of raw option text into typed fields, on demand.
 * Each getter first calls parseTableOptions. Its first run fills every field at once through the
 * getPattern helpers and sets the init flag, so later getters read cached values. setOptionText
 * clears the flag so the next getter parses the new text. An option missing from the text leaves
 * its field null.
 */
package evriro.gsqlparser.nodes.netezza;

import evriro.gsqlparser.nodes.TParseTreeNode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TExternalTableOption extends TParseTreeNode {

    /**
     * While false, every getter starts a full parse; it turns true after a parse completes or when
     * the text is null.
     */
    private boolean init = false;

	private String delimiter;
	private String dateTimeDelim;
	private String decimalDelim;
	private String dateDelim;
	private String escapeChar;
	private String logDir;
	private String meridianDelim;
	private String nullValue;
	private String recordDelim;
	private String timeDelim;
	private String compress;
	private String includeHeader;
	private String includeZeroSeconds;
	private String requireQuotes;
	private String timeRoundNanos;
	private String timeExtraZeros;
	private String truncString;
	private String boolStyle;
	private String dateStyle;
	private String encoding;
	private String format;
	private String quotedValue;
	private String remoteSource;
	private String timeStyle;
	private String dataObject;
	private String recordLength;
	private String socketBufSize;
	private Boolean cRinString;
	private Boolean ctrlChars;
	private Boolean fillRecord;
	private Boolean ignoreZero;
	private Boolean lFinString;
	private Integer maxErrors;
	private Integer maxRows;
	private Integer y2Base;
	private Long skipRows;

	public String getDelimiter() {

		parseTableOptions();
		return delimiter;
	}

	public String getDateTimeDelim() {
		parseTableOptions();

		return dateTimeDelim;
	}

	public String getDecimalDelim() {
		parseTableOptions();

		return decimalDelim;
	}

	public String getDateDelim() {
		parseTableOptions();

		return dateDelim;
	}

	public String getEscapeChar() {
		parseTableOptions();

		return escapeChar;
	}

	public String getLogDir() {
		parseTableOptions();

		return logDir;
	}

	public String getMeridianDelim() {
		parseTableOptions();

		return meridianDelim;
	}

	public String getNullValue() {
		parseTableOptions();

		return nullValue;
	}

	public String getRecordDelim() {
		parseTableOptions();

		return recordDelim;
	}

	public String getTimeDelim() {
		parseTableOptions();

		return timeDelim;
	}

	public String getCompress() {
		parseTableOptions();

		return compress;
	}

	public String getIncludeHeader() {
		parseTableOptions();

		return includeHeader;
	}

	public String getIncludeZeroSeconds() {
		parseTableOptions();

		return includeZeroSeconds;
	}

	public String getRequireQuotes() {
		parseTableOptions();

		return requireQuotes;
	}

	public String getTimeRoundNanos() {
		parseTableOptions();

		return timeRoundNanos;
	}

	public String getTimeExtraZeros() {
		parseTableOptions();

		return timeExtraZeros;
	}

	public String getTruncString() {
		parseTableOptions();

		return truncString;
	}

	public String getBoolStyle() {
		parseTableOptions();

		return boolStyle;
	}

	public String getDateStyle() {
		parseTableOptions();

		return dateStyle;
	}

	public String getEncoding() {
		parseTableOptions();

		return encoding;
	}

	public String getFormat() {
		parseTableOptions();

		return format;
	}

	public String getQuotedValue() {
		parseTableOptions();

		return quotedValue;
	}

	public String getRemoteSource() {
		parseTableOptions();

		return remoteSource;
	}

	public String getTimeStyle() {
		parseTableOptions();

		return timeStyle;
	}

	public String getDataObject() {
		parseTableOptions();

		return dataObject;
	}

	public String getRecordLength() {
		parseTableOptions();

		return recordLength;
	}

	public String getSocketBufSize() {
		parseTableOptions();

		return socketBufSize;
	}

	public Boolean getcRinString() {
		parseTableOptions();

		return cRinString;
	}

	public Boolean getCtrlChars() {
		parseTableOptions();

		return ctrlChars;
	}

	public Boolean getFillRecord() {
		parseTableOptions();

		return fillRecord;
	}

	public Boolean getIgnoreZero() {
		parseTableOptions();

		return ignoreZero;
	}

	public Boolean getlFinString() {
		parseTableOptions();

		return lFinString;
	}

	public Integer getMaxErrors() {
		parseTableOptions();

		return maxErrors;
	}

	public Integer getMaxRows() {
		parseTableOptions();

		return maxRows;
	}

	public Integer getY2Base() {
		parseTableOptions();

		return y2Base;
	}

	public Long getSkipRows() {
		parseTableOptions();

		return skipRows;
	}

	/**
	 * The constructor stores this without parsing, so a bad numeric value only shows up as an
	 * exception on the first getter call.
	 */
	private String optionText;

	public TExternalTableOption(String optionText)
	{
	    this.optionText = optionText;
	}

	public void setOptionText( String txt)
	{
	    this.optionText = txt;
	    // Clearing the flag makes the next getter run parseTableOptions again, this time on the
	    // new text.
	    init = false;
	}

	public String getOptionText()
	{
	    return this.optionText;
	}

    
    
    /**
     * Repeated calls return at once until setOptionText clears the flag. With null text it marks
     * itself done and leaves every field untouched.
     */
    public void parseTableOptions() {
        if (init) {
            return;
        }
        if (optionText == null) {
            init = true;
            return;
        }

        // Each option is looked up by name in the raw option text
        delimiter = getPatternString(this.optionText, "delimiter");
        dateTimeDelim = getPatternString(this.optionText, "dateTimeDelim");
        decimalDelim = getPatternString(this.optionText, "decimalDelim");
        dateDelim = getPatternString(this.optionText, "dateDelim");
        escapeChar = getPatternString(this.optionText, "escapeChar");
        logDir = getPatternString(this.optionText, "logDir");
        meridianDelim = getPatternString(this.optionText, "meridianDelim");
        nullValue = getPatternString(this.optionText, "nullValue");
        recordDelim = getPatternString(this.optionText, "recordDelim");
        // The word boundary stops this case-insensitive search from matching the tail of
        // dateTimeDelim. Without it, text holding only dateTimeDelim ':' would also give timeDelim
        // the value ":".
        timeDelim = getPatternString(this.optionText, "\\btimeDelim");
        compress = getPatternString(this.optionText, "compress");
        includeHeader = getPatternString(this.optionText, "includeHeader");
        includeZeroSeconds = getPatternString(this.optionText, "includeZeroSeconds");
        requireQuotes = getPatternString(this.optionText, "requireQuotes");
        timeRoundNanos = getPatternString(this.optionText, "timeRoundNanos");
        timeExtraZeros = getPatternString(this.optionText, "timeExtraZeros");
        truncString = getPatternString(this.optionText, "truncString");
        dataObject = getPatternString(this.optionText, "dataObject");
        boolStyle = getPatternString(this.optionText, "boolStyle");
        boolStyle = getPatternString(this.optionText, "boolStyle");
        dateStyle = getPatternString(this.optionText, "dateStyle");
        encoding = getPatternString(this.optionText, "encoding");
        format = getPatternString(this.optionText, "format");
        quotedValue = getPatternString(this.optionText, "quotedValue");
        remoteSource = getPatternString(this.optionText, "remoteSource");
        timeStyle = getPatternString(this.optionText, "timeStyle");
        recordLength = getPatternString(this.optionText, "recordLength");
        socketBufSize = getPatternString(this.optionText, "socketBufSize");
        cRinString = getPatternBoolean(this.optionText, "cRinString");
        ctrlChars = getPatternBoolean(this.optionText, "ctrlChars");
        fillRecord = getPatternBoolean(this.optionText, "fillRecord");
        ignoreZero = getPatternBoolean(this.optionText, "ignoreZero");
        ignoreZero = getPatternBoolean(this.optionText, "ignoreZero");
        lFinString = getPatternBoolean(this.optionText, "lFinString");
        // A non-numeric value for any of these throws out of this method before init is set, so
        // every later getter retries the parse and throws again.
        maxErrors = getPatternInteger(this.optionText, "maxErrors");
        maxRows = getPatternInteger(this.optionText, "maxRows");
        y2Base = getPatternInteger(this.optionText, "y2Base");
        skipRows = getPatternLong(this.optionText, "skipRows");
        init = true;
    }

	/**
	 * Long.parseLong takes only an optional sign and digits, so text such as 5,000 throws
	 * NumberFormatException; an absent option stays null.
	 */
	private Long getPatternLong( String content, String field)
	{
		String value = getPatternString(content,field);
		if (null==value)
		{
			return null;
		}
		return Long.parseLong(value);
	}

	/**
	 * Same as getPatternLong but bounded by the int range, so 3000000000 throws
	 * NumberFormatException.
	 */
	private Integer getPatternInteger(String content, String field) {
		String value = getPatternString(content,field);
		if (null==value)
		{
			return null;
		}
		return Integer.parseInt(value);
	}

	/**
	 * "on" and "off" in any case are checked first, then Boolean.parseBoolean, which is true only
	 * for "true" in any case. So "yes" gives false and a missing option gives null.
	 */
	private Boolean getPatternBoolean(String content, String field) {
		String value = getPatternString(content,field);
		if (null==value)
		{
			return null;
		}
		if ("on".equalsIgnoreCase(value)){
			return true;
		}
		if ("off".equalsIgnoreCase(value)){
			return false;
		}
		return Boolean.parseBoolean(value);
	}

	/**
	 * Tries three forms in order and returns on the first hit: a quoted value after the name, then
	 * a value in parentheses, then the first word after the name. Each search ignores case, lets
	 * dot match newlines, and takes the first place in the text where the name is followed by that
	 * form.
	 */
	private String getPatternString( String content , String field)
	{
		// field 'value'
		String patternExp = "(?is)"+field+"\\s*('.+?')\\s*";
		// The lazy quoted group stops at the first closing quote after at least one character;
		// e.g. delimiter '|' puts '|' in group 1.
		Pattern pattern = Pattern.compile(patternExp);
		Matcher matcher = pattern.matcher(content);
		if (matcher.find())
		{
			String found = matcher.group(1).trim().replaceAll("'","");
			// A value made only of quotes, such as '''' (matched as '''), is empty after stripping
			// and is returned as a single quote character.
			return "".equals(found)?"'":found;
		}

		// variable(   'xxx'    )
		patternExp = "(?is)"+field+"\\s*\\((.+?)\\)";
		// Reached only when no quoted value follows the name. maxRows(100) gives 100, and quotes
		// inside are stripped too, so encoding('x') gives x.
		pattern = Pattern.compile(patternExp);
		matcher = pattern.matcher(content);
		if (matcher.find())
		{
			String found = matcher.group(1).trim().replaceAll("'","");
			return "".equals(found)?"'":found;
		}

		// DELIMITER <minus>
		patternExp = "(?is)"+field+"\\s*(.+)";
		// Fallback for a bare value. With dot-all, .+ runs to the end of the whole text, and the
		// next step cuts it down to its first word.
		pattern = Pattern.compile(patternExp);
		matcher = pattern.matcher(content);
		if (matcher.find())
		{
			String text = matcher.group(1).trim();
			// Spaces and line breaks become dots and the text is split on dots, then double quotes
			// are dropped. For maxRows in "maxRows 100 skipRows 5" the result is 100, and a value
			// like 1.5 yields 1.
			return text.replaceAll("\r\n",".")
					.replaceAll("\n",".")
					.replaceAll("\r",".")
					.replaceAll(" ",".").split("\\.")[0].replaceAll("\"","");
		}
		// No form matched, which every caller treats as the option being absent.
		return null;
	}
}
