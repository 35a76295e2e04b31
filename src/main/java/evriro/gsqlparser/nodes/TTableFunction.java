/*
 * A function call used as a table source, whose result columns are exposed as relation attributes
 * so it can be treated like a table. For struct functions, the three- and four-argument init
 * overloads add field values and column definitions after the base name and type are set.
 * initAttributes then pairs each definition with the value at the same position. doParse takes the
 * vendor from the statement, resolves parts of the call by function type, then parses the
 * within-group, analytic, filter and window parts. acceptChildren visits the name, the
 * type-specific parts and the analytic, filter and window parts between preVisit and postVisit.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.IRelation;
import evriro.gsqlparser.TAttributeNode;
import evriro.gsqlparser.TCustomSqlStatement;

import java.util.ArrayList;

public class TTableFunction extends TFunctionCall implements IRelation
{
    /**
     * Filled by initAttributes. getAttributes returns this same list.
     */
    ArrayList<TAttributeNode> relationAttributes = new ArrayList<TAttributeNode>();



    /**
     * Without column definitions, no attributes are built. Each definition gets the result column
     * at the same index when values exist: definitions a, b with values 1, 2 give attributes a
     * with 1 and b with 2. Without values, the column part is null. The list is never cleared, so
     * calling this twice adds each attribute again.
     */
    public void initAttributes(){
        if (fieldDefs == null)
        {
            return;
        }

        int c = 0;
        TResultColumn rc = null;
        for (TColumnDefinition cd: fieldDefs){
           // c advances only when values exist, which keeps the definition index and the value
           // index aligned.
           if (fieldValues != null){
               rc = fieldValues.getResultColumn(c);
               c++;
              }
           TAttributeNode node =  new TAttributeNode(cd.getColumnName().toString(),null,cd,rc);
            relationAttributes.add(node);
        }
    }

    @Override
    public ArrayList<TAttributeNode> getAttributes() {
        return relationAttributes;
    }

    @Override
    public String getRelationName() {
        // The relation name is the text of the function name.
        return this.getFunctionName().toString();
    }

    public void init( Object nameArg, Object typeArg, Object valuesArg )
    {
        // The switch reads functionType after the two-argument init has run. valuesArg is kept as
        // the field values only for struct functions.
        this.init( nameArg, typeArg );
        switch ( functionType )
        {
            case struct_t :
                this.fieldValues = (TResultColumnList) valuesArg;
                 break;
            default :
                break;
        }
    }

    public void init( Object nameArg, Object typeArg, Object valuesArg, Object defsArg )
    {
        // defsArg is kept as the column definitions only for struct functions. For every other
        // type it is ignored.
        this.init( nameArg, typeArg, valuesArg );
        switch ( functionType )
        {
            case struct_t :
                this.fieldDefs = (TColumnDefinitionList) defsArg;
                break;
            default :
                break;
        }
    }

    public void doParse( TCustomSqlStatement psql, ESqlClause plocation )
    {
        // The vendor is taken from the enclosing statement before any part of the call is parsed.
        dbvendor = psql.dbvendor;

        switch ( getFunctionType( ) )
        {
            case struct_t :
                if ( this.fieldValues != null )
                {
                    this.fieldValues.doParse( psql, plocation );
                }
                if ( this.fieldDefs != null )
                {
                    this.fieldDefs.doParse( psql, plocation );
                }
                break;

            case unknown_t :
            case chr_t :
            case udf_t :
            case builtin_t :
            case listagg_t :
            case year_t :
                if ( Args != null )
                {
                           /*
                               dateadd( datepart , number , date )
                               datediff( datepart , startdate , enddate )
                               datename( datepart , date )
                               datepart( datepart , date )
                             */
                    boolean check_first_arg = true;

                    // For SQL Server and Sybase, these four date functions get check_first_arg
                    // false. Their first argument is marked as a date part instead of being parsed
                    // as an expression, so datediff(day, a, b) parses only a and b.
                    if ( ( psql.dbvendor == EDbVendor.dbvsybase )
                            || ( psql.dbvendor == EDbVendor.dbvmssql ) )
                    {
                        check_first_arg =
                                !functionName.toString( ).equalsIgnoreCase( "dateadd" )
                                        && !functionName.toString( ).equalsIgnoreCase( "datediff" )
                                        && !functionName.toString( ).equalsIgnoreCase( "datename" )
                                        && !functionName.toString( ).equalsIgnoreCase( "datepart" );
                    }

                    for ( int i = 0; i < Args.size( ); i++ )
                    {
                        if ( !check_first_arg && ( i == 0 ) )
                        {
                            setFirstArgAsDateTimePart( i );
                        }
                        else
                        {
                            Args.getExpression( i ).doParse( psql, plocation );
                        }
                    }
                }

                // For x.y.m() on SQL Server, where m is recognised as an OGC method, the schema
                // part and any database part get object type codes. They are then rebuilt into an
                // object name x.y, which is linked to a table in the statement as a column
                // reference. A call without a schema part is left as it is.
                if ( psql.dbvendor == EDbVendor.dbvmssql )
                {
                    if ( isSQLServerOGCMethod( functionName.getObjectToken( ) ) )
                    {
                        if ( functionName.getSchemaToken( ) != null )
                        {
                            functionName.getSchemaToken( )
                                    .setDbObjType( 1 );
                            if ( functionName.getDatabaseToken( ) != null )
                            {
                                functionName.getDatabaseToken( )
                                        .setDbObjType( 3 );
                            }
                            TObjectName objectName = new TObjectName( );
                            objectName.init( functionName.getDatabaseToken( ),
                                    functionName.getSchemaToken( ) );
                            objectName.setGsqlparser( psql.getGsqlparser( ) );
                            psql.linkColumnReferenceToTable( objectName,
                                    plocation );
                            psql.linkColumnToTable( objectName, plocation );
                        }
                    }
                    else if ( isSQLServerFunctionsONXMLColumn( ) )
                    {
                         			/* to be implemented */
                    }
                }
                else if ( ( psql.dbvendor == EDbVendor.dbvoracle )
                        && ( plocation == ESqlClause.spAssignValue )
                        && ( functionName.getNumberOfPart( ) == 3 ) )
                {
                    // An Oracle three-part name x.y.z inside an assigned value is shifted down one
                    // level: x becomes the schema, y the package and z stays the function. The
                    // server part is cleared.
                    functionName.setPackageToken( functionName.getSchemaToken( ) );
                    functionName.setSchemaToken( functionName.getDatabaseToken( ) );
                    functionName.setServerToken( null );
                }
                break;

            case xmlquery_t :
                if ( this.xmlPassingClause != null )
                {
                    xmlPassingClause.doParse( psql, plocation );
                }
                break;

            case if_t :
                // expr1 to expr3 are parsed without null checks, so all three must be set for an
                // if call.
                expr1.doParse( psql, plocation );
                expr2.doParse( psql, plocation );
                expr3.doParse( psql, plocation );
                break;
            case array_t :
                // Array and array_agg calls parse only their first argument.
                getArgs( ).getExpression( 0 ).doParse( psql, plocation );
                break;
            case array_agg_t :
                getArgs( ).getExpression( 0 ).doParse( psql, plocation );
                break;
            default :
                break;
        }

        // These clauses are parsed for every function type, after the type-specific part.
        if ( withinGroup != null )
        {
            withinGroup.doParse( psql, plocation );
        }

        if ( analyticFunction != null )
        {
            analyticFunction.doParse( psql, plocation );
        }

        if ( filterClause != null )
        {
            filterClause.doParse( psql, plocation );
        }

        if ( windowDef != null )
        {
            windowDef.doParse( psql, plocation );
        }

    }

    public void accept( TParseTreeVisitor v )
    {
        v.preVisit( this );
        v.postVisit( this );
    }

    public void acceptChildren( TParseTreeVisitor v )
    {
        v.preVisit( this );

        // The function name is visited first, before the arguments and clauses.
        this.getFunctionName( ).acceptChildren( v );

        switch ( getFunctionType( ) )
        {
            case struct_t :
                if ( this.fieldValues != null )
                {
                    this.fieldValues.acceptChildren( v );
                }
                if ( this.fieldDefs != null )
                {
                    this.fieldDefs.acceptChildren( v );
                }
                break;

            case unknown_t :
                if ( getArgs( ) != null )
                {
                    getArgs( ).acceptChildren( v );
                }
                break;

            case udf_t :
                if ( getArgs( ) != null )
                {
                    getArgs( ).acceptChildren( v );
                }
                break;

            // XML query and XML cast calls visit no arguments.
            case xmlquery_t :
            case xmlcast_t :
                break;

            case case_n_t :
                // case_n calls visit their arguments with no null check.
                getArgs( ).acceptChildren( v );
                break;

            case match_against_t :
                // match_against visits only the against expression, not the arguments.
                getAgainstExpr( ).acceptChildren( v );
                break;            
            default :
                if ( getArgs( ) != null )
                {
                    getArgs( ).acceptChildren( v );
                }
                break;
        }

        // The analytic, filter and window parts are visited last, in that order, and each only
        // when present.
        if ( getAnalyticFunction( ) != null )
        {
            getAnalyticFunction( ).acceptChildren( v );
        }

        if ( getFilterClause( ) != null )
        {
            getFilterClause( ).acceptChildren( v );
        }

        if ( getWindowDef( ) != null )
        {
            getWindowDef( ).acceptChildren( v );
        }

        v.postVisit( this );
    }
}
