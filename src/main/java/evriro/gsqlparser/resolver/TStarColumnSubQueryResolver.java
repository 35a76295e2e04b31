/*
 * Fills in the attribute nodes that star columns such as * or t.* stand for, and prepares the
 * attribute lists of tables, CTEs and joins that those star columns draw on. resolve walks the
 * children of every statement with this visitor. Post-visits of subquery, CTE, pivot, join and
 * unnest tables, CTEs and join expressions build each source's attributes. The post-visit of a
 * select then copies the matching ones into each star column and drops any EXCEPT columns.
 * sqlStack holds the selects being visited, with the innermost on top, so unnest tables can reach
 * their enclosing select.
 */
package evriro.gsqlparser.resolver;

import evriro.gsqlparser.TAttributeNode;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.compiler.TContext;
import evriro.gsqlparser.compiler.TScope;
import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.sqlenv.ESQLDataObjectType;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.util.Stack;

public class TStarColumnSubQueryResolver extends TParseTreeVisitor {
    private TContext globalScope;
    private TStatementList sqlStatements;

    private Stack<TScope> scopeStack = new Stack<TScope>( );
    /**
     * Holds only select statements. preVisit pushes each one, and every exit path of postVisit
     * pops it, so the stack stays balanced.
     */
    private Stack<TCustomSqlStatement> sqlStack = new Stack<TCustomSqlStatement>( );

    public TStarColumnSubQueryResolver( TStatementList sqls, TContext scope ) {
        globalScope = scope;
        sqlStatements = sqls;
        scopeStack.push( globalScope );
    }

    public void resolve( ) {
        // Visits the children of each statement in list order, using this visitor's pre- and
        // post-visit hooks.
        for ( int i = 0; i < sqlStatements.size( ); i++ ) {
            sqlStatements.get( i ).acceptChildren( this );
        }
    }

    /**
     * Cuts the text after the last dot, e.g. "db.t.*" gives "db.t" and "t.id" gives "t". A string
     * with no dot is returned unchanged.
     */
    String removeLastDottedName( String sub ) {
        String sub_prefix = sub;
        for ( int i = sub.length( ) - 1; i >= 0; i-- ) {
            if ( sub.charAt( i ) == '.' ) {
                sub_prefix = sub.substring( 0, i );
                break;
            }
        }
        return sub_prefix;
    }

    public void preVisit( TSelectSqlStatement stmt ) {
        sqlStack.push( stmt );
    }

    public void postVisit( TSelectSqlStatement stmt ) {
        // Each early return pops the statement pushed in preVisit. Selects with no FROM clause, no
        // select list, or a set operation are left untouched.
        if ( stmt.getFromClause( ) == null ) { sqlStack.pop( ); return; }
        if ( stmt.getResultColumnList( ) == null ) { sqlStack.pop( ); return; }
        if ( stmt.isCombinedQuery( ) ) { sqlStack.pop( ); return; }

        for ( TResultColumn r : stmt.getResultColumnList( ) ) {
            // If object name is `star column` e.g. * or t.*
            // Get all columns by using attribute nodes of `stmt`
            // `stmt.getAttribute()` will return all columns of current select statement.
            TObjectName objectName = r.getExpr( ).getObjectOperand( );
            // Result columns that are not a plain object name, such as expressions or literals,
            // are skipped.
            if ( objectName == null ) continue;

            // A bare * takes every attribute of this select's FROM sources.
            if ( objectName.toString( ).equalsIgnoreCase( "*" ) ) {
                objectName.getAttributeNodesDerivedFromFromClause( ).addAll( stmt.getAttributes( ) );
            }
            else if ( objectName.toString( ).endsWith( ".*" ) ) {
                for ( TAttributeNode attributeNode : stmt.getAttributes( ) ) {
                    // For t.*, the qualifier "t" is compared with each attribute's name minus its
                    // last segment, e.g. "t.id" gives "t", using the vendor's table-name matching
                    // rules.
                    if ( TSQLEnv.matchSubObjectNameToWhole( stmt.dbvendor,
                            ESQLDataObjectType.dotTable,
                            removeLastDottedName( objectName.toString( ) ),
                            removeLastDottedName( attributeNode.getName( ) ) ) ) {
                        objectName.getAttributeNodesDerivedFromFromClause( ).add( attributeNode );
                    }
                }
            }

            // Remove the columns listed in the EXCEPT clause
            if ( r.getExceptColumnList( ) != null ) {
                // For each EXCEPT name, at most one attribute is removed: the first whose name
                // equals it or ends with "." plus it. For EXCEPT (id), "t.id" matches. This
                // comparison is case-sensitive, unlike the "*" check above.
                int cnt = 0;
                for ( TObjectName obj : r.getExceptColumnList( ) ) {
                    for ( TAttributeNode node : objectName.getAttributeNodesDerivedFromFromClause( ) ) {
                        if ( node.getName( ).equals( obj.toString( ) ) || node.getName( ).endsWith( "." + obj.toString( ) ) ) {
                            if ( objectName.getAttributeNodesDerivedFromFromClause( ).remove( node ) ) {
                                cnt++;
                                // Leaves the inner loop right after the removal, so iteration does
                                // not continue over the changed list.
                                break;
                            }
                        }
                    }
                }
                if ( cnt > 0 ) {
                    TBaseType.log( String.format( "%d attributes removed from star column due to EXCEPT clause", cnt ), 4, r.getStartToken( ) );
                }
            }

            // Only star columns are logged, which includes a bare "*" and "t.*".
            if ( objectName.toString( ).endsWith( "*" ) ) {
                int c = 0;
                TBaseType.log( String.format(
                        "Star column (num = %d) derived columns from FROM clause:",
                        objectName.getAttributeNodesDerivedFromFromClause( ).size( ) ),
                        4,
                        objectName );

                for ( TAttributeNode node : objectName.getAttributeNodesDerivedFromFromClause( ) ) {
                    if ( node.getSqlColumn( ) != null ) {
                        TBaseType.log( String.format(
                                "\t<%s>, SQL column: <%s>",
                                node.getName( ),
                                node.getSqlColumn( ) != null ? node.getSqlColumn( ).toString( ) : "N/A" ),
                                4 );

                    }
                    else {
                        TBaseType.log( String.format(
                                "\t<%s>, Select list column: <%s>",
                                node.getName( ),
                                node.getSubLevelResultColumn( ) != null ? node.getSubLevelResultColumn( ).toString( ) : "N/A" ),
                                4 );
                    }

                    c++;
                    // The check runs after the node is logged, so the loop stops on the 21st node
                    // and reports 20.
                    if ( c > 20 ) {
                        TBaseType.log( String.format( "\t...skipped after output %d attributes", ( c - 1 ) ), 4, objectName.getStartToken( ) );
                        break;
                    }
                }
            }

        }
        sqlStack.pop( );
    }

    // prepare the attribute nodes of a table according to its table type
    @Override
    public void postVisit( TTable table ) {
        // Table types not listed here get no attributes prepared by this visitor.
        switch ( table.getTableType( ) ) {
            case subquery :
                // Without an alias the prefix stays empty; with alias "s" it becomes "s.".
                String prefix = "";
                if ( table.getAliasClause( ) != null ) {
                    prefix = table.getAliasClause( ).toString( ) + ".";

                }
                table.initAttributesFromSubquery( table.getSubquery( ), prefix );
                TBaseType.log( String.format( "Prepare attributes for table: %s", table.getDisplayName( ) ), 4, table.getStartToken( ) );
                for ( TAttributeNode attribute : table.getAttributes( ) ) {
                    TBaseType.log( String.format( "\tAttriubte: %s", attribute.getName( ) ), 4, table.getStartToken( ) );
                }
                break;
            case objectname:
                // Only names that refer to a CTE get attributes; ordinary table names are left as
                // they are.
                if ( table.isCTEName( ) ) {
                    table.initAttributesFromCTE( table.getCTE( ) );
                }
                break;
            case pivoted_table :
                table.initAttributesForPivotTable( );
                TBaseType.log( String.format( "Prepare attributes for pivot table: %s", table.getDisplayName( ) ), 4, table.getStartToken( ) );
                for ( TAttributeNode attribute : table.getAttributes( ) ) {
                    TBaseType.log( String.format( "\tAttriubte: %s", attribute.getName( ) ), 4, table.getStartToken( ) );
                }
                break;
            case join:
                table.initAttributesForJoin( );
                break;
            case unnest :
                // The cast holds because sqlStack only ever holds selects. If the stack is empty,
                // peek throws EmptyStackException.
                TSelectSqlStatement select = (TSelectSqlStatement) sqlStack.peek( );
                table.initAttributesForUnnest( globalScope.getSqlEnv( ), select );
                break;

        }
    }

    /**
     * Runs before the CTE's children, since an explicit column list alone gives the attribute
     * names.
     */
    @Override
    public void preVisit( TCTE cte ) {
        // prepare cte's attribute nodes
        // a. if there's column list on cte for fields, use column list
        if ( cte.getColumnList( ) != null ) {
            cte.initAttributesFromColumnList( );
        }
    }

    /**
     * Runs after the CTE's children, so its subquery has been visited before its select list is
     * used.
     */
    @Override
    public void postVisit( TCTE cte ) {
        // b. if there's no column list on cte, use the columns on select list of sub query
        if ( cte.getColumnList( ) == null ) {
            cte.initAttributesFromSubQuery( );
        }
    }

    /**
     * Runs after the join's children, so the tables it joins have had their attributes prepared
     * first.
     */
    @Override
    public void postVisit( TJoinExpr joinExpr ) {
        joinExpr.initAttributes( );

    }

}
