/*
 * Enumerates BTEQ command kinds with one constant per command, plus unknown, which is declared
 * first and so has ordinal zero.
 */
package evriro.gsqlparser;

/*
 * BTEQ(Basic Teradata Query) commands
 */
public enum EBTEQCmdType {
	unknown,
	comment, // -- as comment when session transaction mode is ANSI
	repeatEqual, // =, repeat the last SQL statement
	AUTOKEYRETRIEVE,
	BEGINTRANSACTION,
	BRANCHMSG,
	COMPILE,
	CONNECTSTRING,
	DECIMALDIGITS,
	DEFAULTS,
	ECHOREQ,
	ENCRYPTION,
	ENDTRANSACTION,
	ERRORLEVEL,
	ERRORONDBSWARNING,
	ERROROUT,
	EXIT,
	QUIT,
	EXITONDELAY,
	EXPORT,
	EXPORTEJECT,
	FOLDLINE,
	FOOTING,
	FORMAT,
	FORMCHAR,
	FULLYEAR,
	GOTO,
	HANG,
	HEADING,
	RTITLE,
	HELP_BTEQ,
	/**
	 * NULL, IF and ELSE are legal identifiers only because Java keywords are lower case;
	 * lower-casing them would not compile.
	 */
	IF,
	ELSEIF,
	ELSE,
	ENDIF,
	IMPORT,
	INDICATORMODE,
	LABEL,
	LARGEDATAMODE,
	LOGMECH,
	LOGDATA,
	LOGOFF,
	LOGON,
	LOGONPROMPT,
	MAXERROR,
	MESSAGEOUT,
	NOTIFY,
	NULL,
	OMIT,
	OS,
	PACK,
	PAGEBREAK,
	PAGELENGTH,
	QUIET,
	RECORDLENGTH,
	RECORDMODE,
	REMARK,
	REPEAT,
	REPEATSTOP,
	REPORTALIGN,
	RETCANCEL,
	RETLIMIT,
	RETRY,
	RUN,
	SEPARATOR,
	SESSION,
	SESSION_CHARSET,
	SESSION_RESPBUFLEN,
	SESSION_SQLFLAG,
	SESSION_TRANSACTION,
	SESSION_TWORESPBUFS,
	SESSIONS,
	SHOW,
	SHOW_CONTROLS,
	SHOW_ERRORMAP,
	SHOW_VERSIONS,
	SIDETITLES,
	SKIPDOUBLE,
	SKIPLINE,
	STATEMENTINDEPENDENCE,
	SUPPRESS,
	TDP,
	TIMEMSG,
	TIMEOUT,
	TITLEDASHES,
	TMSMMSG,
	TRAILINGLINES,
	TRANSLATECTRLSTOSPACES,
	TRIMTRAILINGSPACES,
	TSO,
	UNDERLINE,
	/**
	 * Appending after WIDTH keeps every existing ordinal unchanged; inserting a constant earlier
	 * shifts the ordinal of each constant below it.
	 */
	WIDTH
}
